/*
 * Lets the signed-in user submit a utility payment request and shows their wallet balance.
 * onCreate shows the session's cached balance, asks the server for a fresh one, and points the
 * Firebase reference at the UtilitiesPayment node. Pressing commit calls submitPayment, which
 * writes one request record keyed by a random token. It then opens the sellers' list screen at
 * once, without waiting for that write. The isserved, ispaid and sellingnumber values written here
 * are what the two list screens filter on.
 */
package com.galtetor.ybank.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import network.ApiService;

import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Payment_AllUtilities extends AppCompatActivity {

    private Activity activity;
    private SessionManager session;

    EditText contractNumberInput;


    private TextView balanceText;
    private TextView commitButton;
    private TextView previousButton;
    private Spinner utilitySpinner;
    private DatabaseReference databaseReference;

    private String accountNumber;
    private String pendingValue;
    private String transactionDate;
    private String transactionClock;
    private String transactionTime;

    private String sellingNumber;
    /**
     * Entries shown by utilitySpinner; the first entry is a prompt rather than a utility type.
     */
    private final String[] utilityTypes = {"Select Utility", "Electricity", "Water", "Tax", "Trafic Fine",
            "Immigration", "School", "Ekub", "Yoonet", "E-Birr"};
    private void submitPayment() {

        // Random token used as transaction id and voucher pin.
        long token = new SecureRandom().nextLong();

        // The contract number is taken as typed, so an empty field still produces a record with an
        // empty account_number.
        accountNumber = contractNumberInput.getText().toString();
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        transactionDate = dateFormat.format(calendar.getTime()); //date from here

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss a");
        transactionClock = clockFormat.format(calendar.getTime()); //clock.. from here.

        // Date and clock are joined with no separator, so text formatted as "MMM dd, yyyy" and
        // then "HH:mm:ss a" reads as the year immediately followed by the hour.
        transactionTime = transactionDate + transactionClock;

        // The submitting user's own mobile number becomes the sellingnumber, which is the value
        // the sellers' list later matches against the current user's mobile.
        sellingNumber = session.getUser().getMobile();



        // The same text is the record's key, its transactionid and its VoucherPin. Since nextLong
        // can return a negative value, the text may begin with a minus sign.
        String tokenText = Long.toString(token);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("transactionid", tokenText);
        hashMap.put("account_number", accountNumber);
        hashMap.put("topupamount", "");
        hashMap.put("transactiontime", transactionTime);
        hashMap.put("sellingnumber", sellingNumber);
        hashMap.put("VoucherPin", tokenText);
        // Both flags start as "No", which is what keeps the record visible in the unserved lists.
        hashMap.put("isserved", "No");
        hashMap.put("comment", "");
        hashMap.put("ispaid", "No");
        // The prompt at index 0 leaves the type this screen's layout is for, electricity.
        hashMap.put("utility_type", utilitySpinner.getSelectedItemPosition() == 0 ? "Electricity"
                : utilitySpinner.getSelectedItem().toString());

        // setValue replaces whatever is stored under this key. Only a failed write is reported,
        // through a toast; success is silent.
        databaseReference.child(tokenText).setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()){
                    String error = task.getException().toString();
                    Toast.makeText(Activity_Payment_AllUtilities.this, "Error: "+error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void loadWalletBalance() {
        try {
            Call<APIResponseModel> call = ApiService.api.getBalance(session.getUser().getID());
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    // A missing body leaves res null, and the NullPointerException from
                    // res.getStatus() is swallowed by the catch below, leaving the displayed
                    // balance unchanged.
                    APIResponseModel res = response.body();
                    try {
                        if (res.getStatus() == 0) {
                            // Status 0 is treated as success, with the data expected to come back
                            // as a Double; any other status falls back to the session's cached
                            // balance.
                            Double balance = (Double) res.getData();
                            AppUtils.log("Balance :: " + balance);
                            balanceText.setText("" + balance);
                            session.getUser().setWalletBalance(balance);
                        } else {
                            balanceText.setText("" + session.getUser().getWalletBalance());
                        }
                    } catch (Exception ignored) {}
                }

                // A network failure changes nothing, so the cached balance shown in onCreate stays
                // on screen.
                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {}
            });
        } catch (Exception ignored) {}
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_electricity);

        activity = this;
        session = new SessionManager(this);

        /*
         *Getting views from the layout.
         */
        contractNumberInput = findViewById(R.id.electricity_mass_recharge_contractnumber);
        balanceText = findViewById(R.id.electricity_mass_current_balance);
        commitButton = findViewById(R.id.electricity_mass_topup_commit_button);
        previousButton = findViewById(R.id.electricity_mass_topup_previous_button);
        utilitySpinner = findViewById(R.id.util_spinner_all);

        // The request is asynchronous and its callback runs later, so the cached balance set on
        // the next line is what shows until the response arrives.
        loadWalletBalance();
        balanceText.setText(String.valueOf(session.getUser().getWalletBalance()));
        databaseReference = FirebaseDatabase.getInstance().getReference().child("UtilitiesPayment");


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Payment_AllUtilities.this, Activity_Utilities_Payment_List_Sellers.class));
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                submitPayment();

                // This runs straight after submitPayment has only started its write, so the new
                // request appears on the next screen once that write completes.
                startActivity(new Intent(Activity_Payment_AllUtilities.this, Activity_Utilities_Payment_List_Sellers.class));

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, utilityTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        utilitySpinner.setAdapter(adapter);
    }
}
