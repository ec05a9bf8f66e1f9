/*
 * Redeems a prepaid airtime voucher for a phone number using Firebase Realtime Database. On start
 * it shows the wallet balance, fetched asynchronously through ApiService, and pre-fills the phone
 * field with the user's own mobile. Pressing commit checks that the voucher is all digits and
 * reads the voucher node once. Only if the node exists with msgarrived equal to "No" does it write
 * the claim fields and open the success screen. The balance load and the commit handler share only
 * sessionManager and the views, so neither depends on the other finishing first.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import network.ApiService;

import com.galtetor.ybank.model.AirTimeGenerate;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Top_Up_Self_Pay_AirTime extends AppCompatActivity {

    private EditText phoneInput, voucherInput;
    private TextView commitButton, balanceText;
    private String voucherNumber = "", phoneToCharge = "";

    DatabaseReference topupRef;

    private SessionManager sessionManager;
    private Context context;
    private Activity activity;

    /**
     * Requests the user's balance and updates balanceText when the callback arrives. Status 0
     * means success: the data is cast to Double, shown, and stored as the session's wallet
     * balance. Any other status shows the cached balance instead. A null body or a non-Double
     * payload throws inside the catch, and a network failure hits the empty onFailure, so in all
     * three cases the label stays unchanged.
     */
    private void loadBalance() {
        try {
            ApiService.api
                    .getBalance(sessionManager.getUser().getID())
                    .enqueue(new Callback<APIResponseModel>() {
                        @Override
                        public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                            APIResponseModel apiResponse = response.body();
                            try {
                                if (apiResponse.getStatus() == 0) {
                                    Double balance = (Double) apiResponse.getData();
                                    AppUtils.log("Balance :: " + balance);
                                    balanceText.setText(String.valueOf(balance));
                                    sessionManager.getUser().setWalletBalance(balance);
                                } else {
                                    balanceText.setText(String.valueOf(sessionManager.getUser().getWalletBalance()));
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_self_pay_airtime);
        context = this;
        sessionManager = new SessionManager(this);

        topupRef = FirebaseDatabase.getInstance().getReference().child("AirTimeGeneratePublicNeo");

        phoneInput = findViewById(R.id.mass_phone_to_charge);
        voucherInput = findViewById(R.id.mass_recharge_vouchernum);
        commitButton = findViewById(R.id.mass_topup_commit_button);
        balanceText = findViewById(R.id.mass_current_balance);

        // The call returns at once; balanceText stays empty until the response callback sets it.
        loadBalance();

        // Defaults the number to charge to the user's own mobile; it can be edited before
        // committing.
        phoneInput.setText(sessionManager.getUser().getMobile());

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phoneToCharge = phoneInput.getText().toString().trim();
                voucherNumber = voucherInput.getText().toString().trim();

                // Input is trimmed first, then must be one or more digits and nothing else. For
                // example, "12345" passes, while "12 345", "+12" or an empty field take the error
                // branch.
                if (voucherNumber.matches("[0-9]+")) {
                    // Only a voucher that was sold and not yet claimed is loaded
                    final DatabaseReference topupRef = FirebaseDatabase.getInstance().getReference("AirTimeGenerateneo");
                    topupRef.child(voucherNumber).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // exists() is checked first, so the snapshot is mapped only for a
                            // present node. A voucher whose msgarrived is "Yes", absent, or any
                            // value other than "No" is rejected; "No".equals handles a null
                            // msgarrived without throwing.
                            if (!snapshot.exists() || !"No".equals(snapshot.getValue(AirTimeGenerate.class).getMsgarrived())) {
                                Toast.makeText(context, "This voucher is not valid or already used", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Four independent setValue calls, none awaited: the success screen
                            // opens without waiting for the writes to be confirmed.
                            topupRef.child(voucherNumber + "/msgarrived").setValue("Yes");
                            topupRef.child(voucherNumber + "/incominguserphone").setValue(sessionManager.getUser().getMobile().trim());
                            topupRef.child(voucherNumber + "/topupnumber").setValue(phoneToCharge);
                            topupRef.child(voucherNumber + "/incoming_Message").setValue("Thank you for using our service");

                            // Passes the number actually charged, which may differ from the user's
                            // own mobile.
                            Intent intent = new Intent(context, Topup_successful_activity.class);
                            intent.putExtra("Topupnumber", phoneToCharge);
                            startActivity(intent);
                        }

                        // A cancelled read shows nothing and leaves the voucher node untouched.
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });

                } else {
                    voucherInput.setError("Please enetr voucher number");
                }

            }
        });
    }

}
