/*
 * Lets the signed-in user pay an amount from their wallet balance and, once the server accepts the
 * transfer, marks a utility payment record as paid in Firebase. onCreate reads the record id and
 * amount from the launching intent, prefills the amount field and starts loadBalance, which
 * refreshes both the on-screen balance and the session user's cached balance. The pay button
 * compares the amount with that cached balance and runs SendMoneyTask. The task's response
 * callback posts saveUtilityPayment and a toast to the UI thread. The activity field must be set
 * before any callback runs, because every toast uses it.
 */
package com.galtetor.ybank.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.ApiService;
import network.HttpClient;

import com.galtetor.ybank.MainActivity;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.utils.JsonUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import java.io.IOException;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_payment_from_Current_balance extends AppCompatActivity {


    /**
     * Set to this in onCreate; the callbacks and the inner task use it as their Context and for
     * runOnUiThread.
     */
    private Activity activity;

    private SessionManager sessionHelper;
    TextView balanceText;
    EditText payableInput;
    TextView payButton;
    /**
     * walletBalance is copied from the session user on each pay click, and payableAmount is the
     * parsed field value compared against it.
     */
    private double walletBalance,payableAmount;
    /**
     * Filled from the "recid" extra; it names the child of UtilitiesPayment that
     * saveUtilityPayment updates.
     */
    private String recordId = "";
    /**
     * Filled from the "amount" extra and used only to prefill the payable field; the amount sent
     * and saved is whatever the field holds at that time.
     */
    private String topUpAmount = "";
    DatabaseReference dbReference;


    /**
     * Fetches the balance asynchronously and writes it both to balanceText and to the session
     * user, so later pay clicks compare against the fresh value. A failed call, or an exception
     * inside the response handler, leaves the text as it was.
     */
    private void loadBalance() {

        try {
            String userId = sessionHelper.getUser().getID();

            Call<APIResponseModel> call = ApiService.api.getBalance(userId);
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    APIResponseModel res = response.body();
                    try {
                        // Status 0 is treated as success, with data holding the balance as a
                        // Double. Any other status falls back to the cached session balance, so
                        // the screen still shows a number.
                        if (res.getStatus() == 0) {
                            Double balance = (Double) res.getData();
                            AppUtils.log("Balance :: " + balance);
                            balanceText.setText(String.valueOf(balance));
                            // The pay button reads getWalletBalance, not balanceText, so this
                            // session update is what the check depends on.
                            sessionHelper.getUser().setWalletBalance(balance);
                        }
                        else {
                            balanceText.setText(String.valueOf(sessionHelper.getUser().getWalletBalance()));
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
     * in order to update the utility payment status
     *
     */

    private void saveUtilityPayment() {
        DatabaseReference payref;
        payref = FirebaseDatabase.getInstance().getReference("UtilitiesPayment");
        // Three separate writes under UtilitiesPayment/<recordId>: ispaid becomes "Yes",
        // topupamount gets the trimmed field text and comment gets a fixed note.
        payref.child(recordId + "/ispaid").setValue("Yes");
        payref.child(recordId + "/topupamount").setValue(payableInput.getText().toString().trim());
        payref.child(recordId + "/comment").setValue("Please Pay");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_balance);
        setTitle("Payment From Balance");
        activity = this;
        sessionHelper = new SessionManager(this);
        balanceText = findViewById(R.id.balance_mass_current_balance);
        payButton = findViewById(R.id.balance_voucher_pay_button);
        payableInput = findViewById(R.id.balance_voucher_payable);
        // Started before the extras are read; it does not depend on them, and its result arrives
        // later.
        loadBalance();
        String price = getIntent().getStringExtra("price");
        recordId = getIntent().getStringExtra("recid");
        topUpAmount = getIntent().getStringExtra("amount");
        payableInput.setText(topUpAmount);

        payButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void onClick(View v) {

                // This is the server value only if loadBalance has already answered; otherwise it
                // is whatever the session held before.
                walletBalance = sessionHelper.getUser().getWalletBalance();
                // Only an empty field is rejected before parsing; the dialog flags payableInput
                // with the invalid-amount string.
                if (payableInput.getText().toString().trim().isEmpty()) {
                    DialogUtils.showInputError(activity, R.string.strInvalidAmount, payableInput);
                    return;
                }
                payableAmount = Double.parseDouble(payableInput.getText().toString().trim());


                // For example, a balance of 100.0 and an amount of 120 replace the balance text
                // with "Your balance should be >= 120.0" in red, and nothing is sent.
                if (walletBalance < payableAmount) {
                    balanceText.setText("Your balance should be >= " + payableAmount);
                    balanceText.setTextColor(ContextCompat.getColor(activity, R.color.redprime));

                }
                else if (AppUtils.isNetworkAvailable(activity)) {
                    if(walletBalance >= payableAmount ) {
                        new SendMoneyTask().execute();
                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);

                }

            }
        });



    }


    /**
     * Builds the send request and hands it to HttpClient.post. The result arrives through the
     * okhttp3 callback, so the server's answer is handled there and onPostExecute adds nothing.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        @Override
        protected Void doInBackground(Void... params) {
            // Any exception while building or posting the request is caught below and dropped, so
            // no message is shown in that case.
            try {

                // The amount is re-read from the field when the task runs, not taken from
                // payableAmount.
                String strPayableAmount = payableInput.getText().toString();

                // The second argument and the note are fixed string literals; only the user id and
                // the amount vary between requests.
                SendMoneyRequestModel requestModel = new SendMoneyRequestModel(sessionHelper.getUser().getID(), "0600000000", Double.parseDouble(strPayableAmount), "Ecommerce Notification Voucher");

                Gson gson = new Gson();
                String jsonString = gson.toJson(requestModel);
                AppUtils.log("SEND_MONEY_API : " + jsonString);

                HttpClient.post("https://api.example/api/user/SendMoney", jsonString, new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        // A non-successful HTTP response is ignored: no toast and no update to the
                        // payment record.
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);
                            APIResponseModel responseModel = JsonUtils.fromJson(responseStr, UserModel.class);
                            String serverMessage = responseModel.getMessage();
                            Message msg = new Message();
                            // Status 0 means the transfer went through, and only then is the
                            // utility record marked paid.
                            if (responseModel.getStatus() == 0) {
                                Thread t = new Thread() {
                                    public void run() {
                                        // saveUtilityPayment reads payableInput and a Toast needs
                                        // a Looper, so both are posted with runOnUiThread rather
                                        // than run on the callback's thread.
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                saveUtilityPayment();
                                                Toast.makeText(activity, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                };
                                t.start();
                            } else {
                                msg.getData().putString("message", serverMessage);

                                Thread t = new Thread() {
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Shows the server's own message for any non-zero
                                                // status.
                                                Toast.makeText(activity, serverMessage, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                };
                                t.start();

                                msg.what = 2;
                            }
                        }
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // A transport failure only produces a toast; the payment record is left
                        // unchanged.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                    }
                });
            } catch (Exception ex) {


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Lets a dialog that registers this listener stop the task, interrupting
            // doInBackground if it is running.
            cancel(true);
        }
    }
}
