/*
 * Lets the signed-in user redeem a voucher code and then shows their refreshed wallet balance. The
 * redeem button calls redeemVoucher, which sends the user's id, mobile number and the trimmed code
 * through the Retrofit API and shows the server's message. On status 0 it goes on to
 * refreshBalance, which fetches the balance and updates both the screen and the session user. The
 * go-back button opens the product details screen with the extras this activity was started with.
 */
package com.galtetor.ybank.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import network.ApiService;

import com.galtetor.ybank.Ecommerce_Product_Detals_Activity;
import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.utils.AppUtils;
import com.yookoo.yoonetapp.R;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Redeem_Voucher_Activity extends AppCompatActivity {

    EditText voucherInput;
    Button redeemButton, goBackButton;
    TextView walletBalanceView;
    private String voucherCode;
    private SessionManager userHelper;
    /**
     * Set to this in onCreate and used as the context for dialogs and toasts raised from
     * callbacks.
     */
    private Activity activity;


    /**
     * Looks up voucherInput on every call, so the field is read fresh each time. An empty code is
     * still sent, and the server's reply decides the outcome.
     */
    private void redeemVoucher() {

        voucherInput = findViewById(R.id.txtVoucherCode_order);
        voucherCode = voucherInput.getText().toString().trim();
        RedeemRequestModel requestModel = new RedeemRequestModel(userHelper.getUser().getID(),userHelper.getUser().getMobile(), voucherCode);
        Gson gson = new Gson();
        String jsonString = gson.toJson(requestModel);
        AppUtils.log("REDEEM_VOUCHER_API : " + jsonString);

        // Retrofit delivers these callbacks on the Android main thread, so they can show dialogs
        // and toasts directly.
        Call<APIResponseModel> call = ApiService.api.redeemVoucher(requestModel);
        call.enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {

                APIResponseModel responseModel = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP status, ends here with
                // no message shown.
                if (responseModel == null)
                    return;
                AppUtils.log("REDEEM_VOUCHER_API responseStr : " + responseModel.getStatus());
                String voucherMessage = responseModel.getMessage();
                // The server message is shown for both success and failure; only status 0 goes on
                // to refresh the balance.
                DialogUtils.showMessage(activity, voucherMessage);

                if (responseModel.getStatus() == 0) {
                    refreshBalance();
                }
            }
            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the fetched balance to walletBalanceView and to the session user. Success shows the
     * bare number, while a non-zero status shows the cached session balance prefixed with
     * "Balance: ".
     */
    private void refreshBalance() {

        try {
            String userId = userHelper.getUser().getID();

            Call<APIResponseModel> call = ApiService.api.getBalance(userId);
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    APIResponseModel res = response.body();
                    try {
                        if (res.getStatus() == 0) {
                            // The data is cast straight to Double. Any other type, or a null body,
                            // throws here and is caught below, leaving the view unchanged.
                            Double balance = (Double) res.getData();
                            AppUtils.log("Balance :: " + balance);
                            walletBalanceView.setText("" + balance);
                            userHelper.getUser().setWalletBalance(balance);
                        }
                        else {
                            walletBalanceView.setText("Balance: " + userHelper.getUser().getWalletBalance());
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_voucher_activity);
        activity = this;

        userHelper = new SessionManager(this);
        redeemButton = findViewById(R.id.btnRedeem_order);
        goBackButton = findViewById(R.id.btnRedeem_order_goback);
        walletBalanceView = findViewById(R.id.order_wallet_balance);



        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemVoucher();
            }
        });

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Redeem_Voucher_Activity.this, Ecommerce_Product_Detals_Activity.class);
                // Copies every extra from the intent that started this screen, so those values
                // reach the product details screen.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });


    }
}
