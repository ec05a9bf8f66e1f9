/*
 * Sends an airtime top-up. It shows the agent's wallet balance, validates the mobile number and
 * amount, and posts a send-money request. On a success status it records a voucher entry under
 * AirTimeRequestSA in Firebase and opens the success screen. onCreate fills the amount from the
 * "topupamount" extra, shows the cached session balance and starts a Retrofit call that may
 * overwrite it later. The send click checks input and balance, then runs SendMoneyTask, whose
 * OkHttp callback returns to the UI thread to save the transaction and navigate.
 */
package com.galtetor.ybank.South_Africa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.ApiService;
import network.HttpClient;

import com.galtetor.ybank.Topup_failure_Activity;
import com.galtetor.ybank.Topup_successful_activity;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.yookoo.yoonetapp.R;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Topup_AirTime_Send_Activity_SA extends AppCompatActivity {

    //region Member variables
    private Button sendButton;
    EditText amountInput, mobileInput;

    private TextView agentNumberView, commentView, balanceView;
    /**
     * Filled by saveTransaction from the views and the session just before the record is pushed.
     */
    private String transactionId, topupNumber, topupAmount,
            transactionTime, sellingNumber, deviceType,
            defaultStatus, comment, dateText, timeText;

    private SessionManager session;
    private Activity activity;

    /**
     * Both are parsed again from the views on every click rather than kept in step with them.
     */
    private double balanceValue, amountValue;
    private ProgressDialog progressDialog;

    RelativeLayout rootLayout;

    //region firebase
    private DatabaseReference databaseReference, secondaryReference;
    /**
     * normalizedMobileValue ends as the last ten digits of a valid entry, so 27821234567 becomes
     * 7821234567. topupAmountArg is the amount received from the previous screen.
     */
    private String normalizedMobileValue = "", mobileNumber, topupAmountArg;
    //endregion

    //endregion

    private void loadWalletBalance() {
        try {
            // Asynchronous: the answer arrives after onCreate has already shown the cached session
            // balance, and replaces it only as the callback below decides.
            Call<APIResponseModel> call = ApiService.api.getBalance(session.getUser().getID());
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    // A null body or data that is not a Double throws inside the try, and the
                    // catch leaves the view showing whatever it already had.
                    APIResponseModel responseModel = response.body();
                    try {
                        if (responseModel.getStatus() == 0) {
                            // On status 0 the new figure is shown and also written back into the
                            // session user, so later reads of getWalletBalance see it.
                            Double balance = (Double) responseModel.getData();
                            AppUtils.log("Balance :: " + balance);
                            balanceView.setText("" + balance);
                            session.getUser().setWalletBalance(balance);
                        } else {
                            // Any non-zero status falls back to the balance cached in the session.
                            balanceView.setText("" + session.getUser().getWalletBalance());
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds the record for a completed top-up from the current field values and the session, and
     * writes it under a key derived from one random long. It is called only from SendMoneyTask's
     * success path, on the UI thread.
     */
    private void saveTransaction() {
        Random random = new SecureRandom();
        // This single random long is the source of the voucher pin, which serves as the record key
        // and fills both transactionid and VoucherPin.
        long randomNumber = random.nextLong();
        transactionId = Long.toString(randomNumber);

        topupNumber = mobileInput.getText().toString();
        topupAmount = amountInput.getText().toString();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat paymentFormat = new SimpleDateFormat("MMM dd, yyyy");
        dateText = paymentFormat.format(calendar.getTime());

        timeText = new SimpleDateFormat("HH:mm:ss a").format(calendar.getTime());//get the time

        // Date and time are joined with no separator between them.
        transactionTime = dateText + timeText;

        sellingNumber = session.getUser().getMobile();
        deviceType = session.getUser().getDeviceType();
        defaultStatus = "Unknown";
        comment = commentView.getText().toString();

        //Generate random voucher pin and save to DB
        int voucher = random.nextInt();
        String voucherPin = Long.toString(randomNumber);
        // The pin is the 14 characters from index 2 through 15 of the long's decimal text.
        voucherPin = voucherPin.substring(2, 16);

        Map<String, Object> topup = new HashMap<String, Object>();

        // The pin is stored here as transactionid, again as VoucherPin, and used as the child key,
        // so all three hold the same value.
        topup.put("transactionid", voucherPin);
        topup.put("topupnumber", topupNumber);
        topup.put("topupamount", topupAmount);
        topup.put("transactiontime", transactionTime);
        topup.put("sellingnumber", sellingNumber);
        topup.put("VoucherPin", voucherPin);
        // Setting isserved to "No" is what makes the record appear in the unserved list of
        // Ecommerce_AirTimeRequest_List_Activity_SA, which reads this same node.
        topup.put("isserved", "No");
        topup.put("incoming_Message", "");
        topup.put("isUsed", "No");

        /*
          *Push to firebase here
         */

        databaseReference.child(voucherPin).updateChildren(topup)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        //TODO OnSuccess message
                        if (task.isSuccessful()) {

                        } else {
                            // Only failed writes are reported. The success toast was already shown
                            // before this save began.
                            String message = task.getException().toString();
                            Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Repeats the two assignments onCreate made at its start, replacing the session object and
     * activity reference with new ones.
     */
    public void initSession() {
        activity = Topup_AirTime_Send_Activity_SA.this;
        session = new SessionManager(Topup_AirTime_Send_Activity_SA.this);
    }

    /**
     * Runs the same checks as isInputValid but only shows toasts and updates
     * normalizedMobileValue, and returns nothing. An invalid mobile number is logged, not toasted.
     */
    public void showInputErrors() {
        normalizedMobileValue = mobileInput.getText().toString();

        // A number passes only if it is all digits and at least ten long; longer ones keep only
        // their last ten digits.
        if (normalizedMobileValue.matches("[0-9]+") && normalizedMobileValue.length() >= 10) {
            normalizedMobileValue = normalizedMobileValue.substring(normalizedMobileValue.length() - 10);
            AppUtils.log("String is if " + normalizedMobileValue);
        } else {
            AppUtils.log("String is else " + normalizedMobileValue);
        }

        //Ensure the topup amount field is not empty
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Please enter topup amount", Toast.LENGTH_SHORT).show();
        }

        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false if the mobile number is not at least ten digits, or if the amount is empty or
     * "0". Every check runs even after one fails, so several toasts can show at once, and the
     * mobile check only logs.
     */
    public boolean isInputValid() {
        boolean valid = true; //Forms is valid
        normalizedMobileValue = mobileInput.getText().toString();

        if (normalizedMobileValue.matches("[0-9]+") && normalizedMobileValue.length() >= 10) {
            normalizedMobileValue = normalizedMobileValue.substring(normalizedMobileValue.length() - 10);
            AppUtils.log("String is if " + normalizedMobileValue);
        } else {
            valid = false;
            AppUtils.log("String is else " + normalizedMobileValue);
        }

        //Ensure the topup amount field is not empty
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            valid = false;
            Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Please enter topup amount", Toast.LENGTH_SHORT).show();
        }

        // Only the exact text "0" is caught here, so "00" or "0.0" pass. An empty field triggers
        // both this toast and the one above.
        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString())) {
            valid = false;
            Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * Looks up three views that onCreate has already bound. The lookups return the same view
     * objects, so calling it after onCreate changes nothing.
     */
    public void bindViews() {

        agentNumberView = findViewById(R.id.sa_txtagentNumber_airtime);
        sendButton = findViewById(R.id.sa_btnSend_airtime);
        amountInput = findViewById(R.id.sa_txtAmount_airtime);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_send_layout_sa);

        activity = Topup_AirTime_Send_Activity_SA.this;
        session = new SessionManager(Topup_AirTime_Send_Activity_SA.this);

        amountInput = findViewById(R.id.sa_txtAmount_airtime);
        agentNumberView = findViewById(R.id.sa_txtagentNumber_airtime);
        mobileInput = findViewById(R.id.sa_txtMobileNumber_airtime);
        balanceView = findViewById(R.id.sa_txt_airtimebalance);
        // SendMoneyTask reads the recipient back from this view, so the text set here is the agent
        // number sent with the request.
        agentNumberView.setText("0661231234");

        topupAmountArg = getIntent().getStringExtra("topupamount");
        // A missing extra gives null, which the field shows as empty, so isInputValid rejects it
        // until the user types an amount.
        amountInput.setText(topupAmountArg);
        commentView = findViewById(R.id.sa_txtComment_airtime);

        mobileNumber = session.getUser().getMobile();

        loadWalletBalance();

        // The cached balance is shown at once and parsed into balanceValue below, because
        // loadWalletBalance answers later and may replace this text.
        balanceView.setText(String.valueOf(session.getUser().getWalletBalance()));
        commentView.setText(mobileNumber);
        balanceValue = Double.parseDouble(balanceView.getText().toString().trim());

        // The same node the request list reads, so records saved here show up there.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("AirTimeRequestSA");

        sendButton = findViewById(R.id.sa_btnSend_airtime);

        bindViews();
        initSession();

        // The comment defaults to the agent's own mobile number and is sent as the comment of the
        // send-money request.
        commentView.setText(mobileNumber);

        sendButton.setOnClickListener(new View.OnClickListener() {
            /*
             *All Button clicks will be evaluated in this event
             *For valid transactions, all fields should be not empty
             *Indicate what fields are not completely filed by the user
             */
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v)
            {
                if (isInputValid())
                {
                    // Both values are read at click time, so a balance refreshed by
                    // loadWalletBalance since onCreate is the one compared.
                    balanceValue = Double.parseDouble(balanceView.getText().toString().trim());
                    amountValue = Double.parseDouble(amountInput.getText().toString().trim());

                    // For example, a balance of 50 and an amount of 80 marks the field with an
                    // error and red text, and nothing is sent.
                    if (balanceValue < amountValue) {
                        amountInput.setError("Amount should be <= " + balanceValue);
                        amountInput.setTextColor(ContextCompat.getColor(Topup_AirTime_Send_Activity_SA.this, R.color.redprime));

                    } else if (AppUtils.isNetworkAvailable(activity) && balanceValue > amountValue) {
                        // The request is recorded and the success screen opens once the payment is made
                        new SendMoneyTask().execute();
                        // execute returns at once, so this runs while the request is in flight.
                        // With the input already valid it only logs the normalized number.
                        showInputErrors();

                    } else {
                        // Reached when no network is available or when the balance exactly equals
                        // the amount, for example 50 and 50.
                        Intent intent = new Intent(Topup_AirTime_Send_Activity_SA.this, Topup_failure_Activity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Builds and fires the send-money request off the UI thread. The outcome is handled inside the
     * callback given to HttpClient.post, not in onPostExecute.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        @Override
        protected Void doInBackground(Void... strings) {
            try {
                // Recipient, amount and comment come straight from the views. If the amount text
                // is not numeric, parseDouble throws, and the outer catch turns that into the
                // network-error toast.
                String agentNumber = agentNumberView.getText().toString();
                String amount = amountInput.getText().toString();
                String comment = commentView.getText().toString();

                SendMoneyRequestModel requestModel = new SendMoneyRequestModel(session.getUser().getID(),
                        agentNumber, Double.parseDouble(amount), comment);

                String URL = "https://www.payments.example/api/user/SendMoneyForYBank";

                String json = new Gson().toJson(requestModel);
                AppUtils.log("SEND_MONEY_API : " + json);

                HttpClient.post(URL, json, new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String responseStr = response.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);
                            // The body is parsed into an APIResponseModel, and only its status and
                            // message are used afterwards.
                            final APIResponseModel responseModel = JsonUtils.fromJson(responseStr, UserModel.class);
                            final String message = responseModel.getMessage();
                            Message msg = new Message();
                            // Status 0 means success, matching the check in loadWalletBalance.
                            if (responseModel.getStatus() == 0) {
                                // The OkHttp callback runs off the UI thread, so the UI work is
                                // posted through runOnUiThread. The order inside is the success
                                // toast, then saveTransaction reading the fields, then the success
                                // screen.
                                Thread th = new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();
                                                saveTransaction();

                                                Intent intent = new Intent(Topup_AirTime_Send_Activity_SA.this, Topup_successful_activity.class);
                                                // The entered number is passed trimmed under
                                                // "Topupnumber" for the success screen.
                                                intent.putExtra("Topupnumber", mobileInput.getText().toString().trim());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };
                                th.start();
                            } else {
                                msg.getData().putString("message", message);
                                Thread th = new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Any other status shows the server's message and
                                                // stays on this screen, so the user can try again.
                                                Toast.makeText(Topup_AirTime_Send_Activity_SA.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                };
                                th.start();
                                msg.what = 2;

                            }
                        }
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // A transport failure and an exception while building the request both end
                        // in the same toast.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Topup_AirTime_Send_Activity_SA.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Lets a dialog's cancel stop this task through cancel(true).
            cancel(true);
        }
    }

}
