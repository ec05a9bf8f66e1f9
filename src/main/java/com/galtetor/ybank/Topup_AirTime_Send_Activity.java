/*
 * Sends an airtime top-up. The amount is paid from the user's wallet to a fixed agent number
 * through an HTTP send-money call; on success, a request record is written to Firebase and the
 * success screen opens. onCreate pre-fills the amount from the "topupamount" extra, shows the
 * cached balance while loadBalance refreshes it, and wires the send button. A click runs
 * isInputValid, compares the balance, then starts SendMoneyTask, whose HTTP callback calls
 * submitTransaction on the UI thread. The views are read again at several points, so the record
 * reflects their contents when the response arrives.
 */
package com.galtetor.ybank;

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
import com.yookoo.yoonetapp.R;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Topup_AirTime_Send_Activity extends AppCompatActivity {

    private TextView agentNumberText, commentText, balanceText;
    private Button sendButton;
    private ProgressDialog progressDialog;
    private String topupAmountArg;
    private String topupAmount, topupNumber, mobileNumber = "", comment;
    /**
     * balanceValue is parsed from balanceText, not taken from the session, so it equals whatever
     * the label shows when it is parsed.
     */
    private double balanceValue, amountValue;
    EditText amountInput, mobileInput;
    RelativeLayout layout;
    /**
     * requestRef points at the AirtimeRequestneo node; it is set in onCreate and used by
     * submitTransaction to store one child per pin.
     */
    private DatabaseReference requestRef, transactionRef;
    private SessionManager sessionManager;
    private Activity activity;
    private String ownMobile, transactionTime, dateText, timeText;
    private String transactionId, sellingNumber, deviceType, sourceLabel;

    /**
     * Fetches the wallet balance asynchronously. On status 0 it updates the label and the
     * session's cached balance; otherwise it shows the cached value. A null body or non-Double
     * data is swallowed. Because the send handler parses balanceText at click time, a late
     * response changes the limit for later clicks only.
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
                                    balanceText.setText("" + balance);
                                    sessionManager.getUser().setWalletBalance(balance);
                                } else
                                    balanceText.setText("" + sessionManager.getUser().getWalletBalance());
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

    /**
     * Builds the Firebase record for a confirmed payment and merges it under
     * AirtimeRequestneo/<pinCode>. It is called from the success branch of the SendMoneyTask
     * callback on the UI thread. Number, amount and comment are reread from the views here, so
     * they are the values at response time.
     */
    private void submitTransaction() {

        Random rand = new SecureRandom();
        long number = rand.nextLong();
        transactionId = Long.toString(number);

        topupNumber = mobileInput.getText().toString();
        topupAmount = amountInput.getText().toString();
        final Calendar c = Calendar.getInstance();
        // Uses the default locale; date and time are formatted separately and joined with no
        // separator between the year and the hour.
        dateText = new SimpleDateFormat("MMM dd, yyyy").format(c.getTime());
        timeText = new SimpleDateFormat("HH:mm:ss a").format(c.getTime());
        transactionTime = dateText + timeText;
        sellingNumber = sessionManager.getUser().getMobile();
        deviceType = sessionManager.getUser().getDeviceType();
        sourceLabel = "Unknown";
        comment = commentText.getText().toString();

        int voucherNum = rand.nextInt();
        // Digits of the random long serve as both transaction id and voucher pin
        String numberText = Long.toString(number);
        // Takes characters 2 to 15 of the long's decimal text, giving 14 characters. For
        // 9123456789012345678 the result is "23456789012345". For a negative long, character 0 is
        // the minus sign, so one fewer digit is skipped from the front.
        String pinCode = numberText.substring(2, 16);


        HashMap<String, Object> map = new HashMap<>();
        // pinCode serves as the child key and as both the transactionid and VoucherPin values.
        // updateChildren merges these keys into that node instead of replacing the node.
        map.put("transactionid", pinCode);
        map.put("topupnumber", topupNumber);
        map.put("topupamount", topupAmount);
        map.put("transactiontime", transactionTime);
        map.put("sellingnumber", sellingNumber);
        map.put("VoucherPin", pinCode);
        map.put("isserved", "No");
        map.put("incoming_Message", "");
        map.put("isUsed", "No");

        requestRef.child(pinCode).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only a failed write is shown, as a toast with the exception text. The caller
                // opens the success screen right after this method returns, without waiting for
                // this listener.
                if (!task.isSuccessful()) {
                    String err = task.getException().toString();
                    Toast.makeText(Topup_AirTime_Send_Activity.this, "Error: " + err, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initSession() {
        activity = this;
        sessionManager = new SessionManager(this);
    }

    /**
     * Shows the same toasts as isInputValid but returns nothing. The send handler calls it after
     * SendMoneyTask has started, so it never gates the send.
     */
    public void validateInputs() {
        mobileNumber = mobileInput.getText().toString();

        // Keeps the last 10 digits; for example, "123456789012" becomes "3456789012". Only
        // mobileNumber is shortened. submitTransaction and the success intent read mobileInput
        // directly, so they get the full typed text.
        if (mobileNumber.matches("[0-9]+") && mobileNumber.length() >= 10) {
            mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
            AppUtils.log("String is if " + mobileNumber);
        } else {
            AppUtils.log("String is else " + mobileNumber);
        }

        if (TextUtils.isEmpty(amountInput.getText().toString()))
            Toast.makeText(this, "Please enter topup amount", Toast.LENGTH_SHORT).show();


        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString()))
            Toast.makeText(this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();

    }

    /**
     * Gate for the send button. It returns false if the mobile is not all digits with at least 10
     * of them, or if the amount is empty or exactly the text "0". Every check runs, so an empty
     * amount shows both amount toasts. A bad mobile fails with only a log line and no toast.
     */
    public boolean isInputValid() {
        boolean valid = true;
        mobileNumber = mobileInput.getText().toString();

        if (mobileNumber.matches("[0-9]+") && mobileNumber.length() >= 10) {
            mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
            AppUtils.log("String is if " + mobileNumber);
        } else {
            AppUtils.log("String is else " + mobileNumber);
            valid = false;
        }

        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(this, "Please enter topup amount", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Finds three views again. This is the only place sendButton is assigned, so it must run
     * before the click listener is set in onCreate.
     */
    public void bindViews() {

        agentNumberText = findViewById(R.id.txtagentNumber_airtime);
        sendButton = findViewById(R.id.btnSend_airtime);
        amountInput = findViewById(R.id.txtAmount_airtime);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_send_layout);
        activity = this;
        sessionManager = new SessionManager(this);

        amountInput = findViewById(R.id.txtAmount_airtime);
        agentNumberText = findViewById(R.id.txtagentNumber_airtime);
        mobileInput = findViewById(R.id.txtMobileNumber_airtime);
        balanceText = findViewById(R.id.txt_airtimebalance);
        // Fixed recipient shown in the agent field; SendMoneyTask reads this label's text as the
        // payment's destination number.
        agentNumberText.setText("0600000000");

        // Holds whatever the previous screen put in "topupamount": preset label text or raw typed
        // input.
        topupAmountArg = getIntent().getStringExtra("topupamount");

        amountInput.setText(topupAmountArg);

        commentText = findViewById(R.id.txtComment_airtime);

        ownMobile = sessionManager.getUser().getMobile();

        loadBalance();
        // loadBalance has not answered yet, so this shows the session's cached balance; the parse
        // below reads that cached value, and the server value replaces the label only when its
        // callback runs.
        balanceText.setText(String.valueOf(sessionManager.getUser().getWalletBalance()));
        // The user's own mobile becomes the comment text, which SendMoneyTask sends as the payment
        // comment.
        commentText.setText(ownMobile);


        balanceValue = Double.parseDouble(balanceText.getText().toString().trim());

        requestRef = FirebaseDatabase.getInstance().getReference().child("AirtimeRequestneo");

        bindViews();
        initSession();

        commentText.setText(ownMobile);

        sendButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                if (!isInputValid())
                    return;

                // Both values are parsed again at click time, so a balance refreshed by
                // loadBalance after onCreate is the one compared here.
                balanceValue = Double.parseDouble(balanceText.getText().toString().trim());
                amountValue = Double.parseDouble(amountInput.getText().toString().trim());

                // For example, a balance of 40.0 and an amount of 50 sets the error and red text,
                // and nothing is sent.
                if (balanceValue < amountValue) {
                    amountInput.setError("Amount should be <= " + balanceValue);
                    amountInput.setTextColor(ContextCompat.getColor(Topup_AirTime_Send_Activity.this, R.color.redprime));
                } else if (AppUtils.isNetworkAvailable(activity) &&
                        balanceValue > amountValue) {
                    // The request is recorded and the success screen opens once the payment is made
                    new SendMoneyTask().execute();
                    validateInputs();
                } else {
                    // Also reached when no network is available.
                    startActivity(new Intent(Topup_AirTime_Send_Activity.this, Topup_failure_Activity.class));
                }
            }

        });
    }

    /**
     * Builds the send-money request and posts it through HttpClient with a callback.
     * doInBackground returns once the request is handed over, so onPostExecute runs before any
     * response. The callback alone decides the outcome and reaches the UI through runOnUiThread.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String toNumber = agentNumberText.getText().toString();
                String amount = amountInput.getText().toString();
                String comment = commentText.getText().toString();

                // The amount is parsed here; non-numeric text throws into the catch below, so no
                // request is sent and no message appears.
                SendMoneyRequestModel model = new SendMoneyRequestModel(
                        sessionManager.getUser().getID(),
                        toNumber,
                        Double.parseDouble(amount),
                        comment
                );

                Gson converter = new Gson();
                String jsonPayload = converter.toJson(model);

                AppUtils.log("SEND_MONEY_API : " + jsonPayload);

                HttpClient.post("https://www.payments.example/api/user/SendMoneyForYBank", jsonPayload, new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response httpResponse) throws IOException {
                        // Only successful HTTP replies are decoded; any other status code ends
                        // here with no message.
                        if (httpResponse.isSuccessful()) {
                            String responseStr = httpResponse.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);
                            APIResponseModel response = JsonUtils.fromJson(responseStr, UserModel.class);
                            final String message = response.getMessage();
                            Message msg = new Message();
                            // Status 0 means the server accepted the payment. The toast,
                            // submitTransaction and the success screen then run in that order on
                            // the UI thread, so the record reads the inputs before the new screen
                            // starts.
                            if (response.getStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(Topup_AirTime_Send_Activity.this, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();
                                                submitTransaction();
                                                Intent i = new Intent(Topup_AirTime_Send_Activity.this, Topup_successful_activity.class);
                                                i.putExtra("Topupnumber", mobileInput.getText().toString().trim());
                                                startActivity(i);
                                            }
                                        });
                                    }
                                }.start();
                            } else {
                                msg.getData().putString("message", message);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A non-zero status shows the server's own message
                                                // and writes no Firebase record.
                                                Toast.makeText(Topup_AirTime_Send_Activity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }.start();
                                msg.what = 2;
                            }
                        }
                    }

                    @Override
                    public void onFailure(okhttp3.Call request, IOException e) {
                        // Transport failures land here: a retry toast is shown, no record is
                        // written and no screen opens.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Topup_AirTime_Send_Activity.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
        }
    }

}
