/*
 * Payment screen that sends the server a money request carrying the signed-in user's ID, a buyer's
 * mobile number, an amount and the buyer's PIN. On open it shows the cached wallet balance and the
 * user's own mobile, and queues a request for a fresh balance. On tap, validateInputs cuts the
 * buyer number to its last ten digits in the receiverMobile field and checks the amount. Valid
 * input goes to sendMoneyRequest; otherwise the failure screen opens. Server replies arrive as
 * asynchronous Retrofit callbacks that update the views.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import network.ApiService;

import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Deben_Receive_Payment extends AppCompatActivity {


    RelativeLayout relativeLayout;
    private ProgressDialog progressDialog;

    private String receiverMobile = "";
    private String amount = "";
    private String note = "";
    private String memo = "";

    private SessionManager userSession;
    private Activity activity;

    private TextView currentBalanceView, receiverMobileView;
    private EditText buyerMobileInput, buyerPinInput, amountInput;
    private Button payButton;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deben_receive_payment_layout);


        activity = this;
        userSession = new SessionManager(this);
        currentBalanceView = findViewById(R.id.deben_current_balance);
        receiverMobileView = findViewById(R.id.deben_receiver_mobile_Number);
        buyerMobileInput = findViewById(R.id.deben_buyer_mobile_number);
        buyerPinInput = findViewById(R.id.deben_buyer_pin);
        amountInput = findViewById(R.id.deben_Amount_payment);
        payButton = findViewById(R.id.deben_pay_confirm);


        // The call is only queued here, so the cached balance set next shows first and the server
        // value replaces it when the response arrives.
        loadBalance();

        // Concatenation with an empty string turns the double into text; a balance of 150 shows as
        // "150.0".
        currentBalanceView.setText(""+userSession.getUser().getWalletBalance());
        receiverMobileView.setText(userSession.getUser().getMobile());

        initSession();



        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On valid input the request is enqueued and MainActivity starts once the server
                // accepts it; invalid input opens the failure screen.
                if (validateInputs()) {
                    showInputErrors();

                    sendMoneyRequest();


                } else {
                    // The failure screen is opened with no extras, so it is not told which input
                    // failed.
                    startActivity(new Intent(Deben_Receive_Payment.this, Topup_failure_Activity.class));
                }
            }
        });

    }

    /**
     * Sets the same two fields onCreate has already set, replacing the SessionManager with a fresh
     * one.
     */
    public void initSession() {
        activity = this;
        userSession = new SessionManager(this);
    }

    public boolean validateInputs() {
        // validAmount starts true and each failed amount check clears it; validMobile is decided
        // by the number check alone.
        boolean validMobile = false, validAmount = true;
        receiverMobile = buyerMobileInput.getText().toString();
        // Needs digits only and at least ten of them, then keeps the last ten: "123456789012"
        // becomes "3456789012". A bad number is logged but shows no toast.
        if (receiverMobile.matches("[0-9]+") && receiverMobile.length() >= 10) {
            receiverMobile = receiverMobile.substring((receiverMobile.length() - 10));
            AppUtils.log("String is if " + receiverMobile);
            validMobile = true;
        } else {
            validMobile = false;
            AppUtils.log("String is else " + receiverMobile);
        }
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            validAmount = false;
            Toast.makeText(this, "Please enter topup amount", Toast.LENGTH_SHORT).show();
        }
        // Only the exact text "0" counts as zero, so "0.0" passes. Empty text fails both checks
        // and shows both toasts.
        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString())) {
            validAmount = false;
            Toast.makeText(this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
        }
        if (validMobile == true && validAmount == true) {
            return true;
        } else {
            return false;
        }
    }

    public void showInputErrors() {
        // Re-derives receiverMobile just as validateInputs does. After a passing validateInputs,
        // as in onClick, none of the toasts below fire.
        receiverMobile = buyerMobileInput.getText().toString();
        if (receiverMobile.matches("[0-9]+") && receiverMobile.length() >= 10) {

            receiverMobile = receiverMobile.substring((receiverMobile.length() - 10));
            AppUtils.log("String is if " + receiverMobile);
        } else {
            AppUtils.log("String is else " + receiverMobile);
        }
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(this, "Please enter payment amount", Toast.LENGTH_SHORT).show();
        }
        if (amountInput.getText().toString().equals("0") || TextUtils.isEmpty(amountInput.getText().toString())) {
            Toast.makeText(this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
        }
    }


    private void loadBalance() {
        try {
            ApiService.api.getBalance(userSession.getUser().getID()).enqueue(new Callback<APIResponseModel>() {

                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    // A null body throws inside the try and, like a payload that is not a Double,
                    // is swallowed, leaving the cached balance shown.
                    APIResponseModel responseModel = response.body();
                    try {

                        // Status 0 means success: the fresh balance is shown and written back to
                        // the session user, so later reads of it see the new value.
                        if (responseModel.getStatus() == 0) {
                            Double balance = (Double) responseModel.getData();
                            AppUtils.log("Balance :: " + balance);
                            currentBalanceView.setText("" + balance);
                            userSession.getUser().setWalletBalance(balance);
                        } else {
                            currentBalanceView.setText("" + userSession.getUser().getWalletBalance());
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


    private void sendMoneyRequest() {
        String buyerPin = buyerPinInput.getText().toString().trim();
        String buyerMobileNumber = buyerMobileInput.getText().toString().trim();
        amount = amountInput.getText().toString().trim();

        // The buyer number goes in in the 10-digit form from validateInputs, and a non-numeric
        // amount makes parseDouble throw here.
        SendMoneyRequestModel requestMoneyModel = new SendMoneyRequestModel(userSession.getUser().getID(), receiverMobile, Double.parseDouble(amount), buyerPin);


        // The request carries the buyer's PIN, so only the buyer number is logged
        AppUtils.log("requestMoneyModel request : " + buyerMobileNumber);

        // Status 0 opens MainActivity; a refusal shows the server's message and a failure says so,
        // leaving the form as it is.
        ApiService.api.requestMoney(requestMoneyModel).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                APIResponseModel responseModel = response.body();
                // Retrofit gives a null body for non-2xx replies; those end here with no message
                // and the form unchanged.
                if (responseModel == null)
                    return;
                AppUtils.log("requestMoneyModel responseStr : " + responseModel.getStatus());
                if (responseModel.getStatus() == 0) {
                    // MainActivity is started on top; this screen is not finished and stays below
                    // it.
                    startActivity(new Intent(Deben_Receive_Payment.this, MainActivity.class));
                } else {
                    Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
