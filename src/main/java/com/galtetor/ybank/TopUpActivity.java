/*
 * Offers three top-up cards, of which only the Yookoo balance card does any work. It opens a
 * dialog where the user enters a voucher code, which is redeemed through the Retrofit ApiService
 * for the user in the session. onCreate finds the views, then sets the activity, session and bank
 * image, then wires the clicks; each step relies on the one before. The redeem dialog, its code
 * field and the entered code are fields shared between the dialog's button and the network
 * callback.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import dialogs.CustomDialog;
import dialogs.ViewInitializer;

import imaging.ImageLoader;

import com.google.gson.Gson;

import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backImage;
    private CardView airTimeCard,
            yookooBalanceCard,
            accountBalanceCard;

    Activity activity;
    private SessionManager session;

    private ImageView bankImage;
    /**
     * Replaced on each showRedeemDialog call; the network callback dismisses whichever dialog was
     * created last.
     */
    private CustomDialog redeemDialog;
    private EditText voucherField;
    /**
     * Set from the dialog's field on each Redeem tap and read by redeemVoucher to build the
     * request.
     */
    private String voucherCode;

    private void redeemVoucher() {
        // The request takes the ID and mobile number from the stored session user, so a user must
        // be saved in the session before redeeming.
        LoadingDialog loadingDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        RedeemRequestModel requestModel = new RedeemRequestModel(
                session.getUser().getID(),
                session.getUser().getMobile(),
                voucherCode
        );
        AppUtils.log("REDEEM_VOUCHER_API : " + new Gson().toJson(requestModel));

        ApiService.api
                .redeemVoucher(requestModel)
                .enqueue(new Callback<APIResponseModel>() {
                    @Override
                    public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                    @Override
                    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();

                        // Retrofit leaves body() null for non-2xx replies, so those end here with
                        // no message.
                        APIResponseModel responseModel = response.body();
                        if (responseModel == null)
                            return;
                        AppUtils.log("REDEEM_VOUCHER_API responseStr : " + responseModel.getStatus());
                        // The server's message is shown for every parsed reply. Only status 0 also
                        // closes the redeem dialog, so a rejected code can be corrected and sent
                        // again.
                        DialogUtils.showMessage(activity, responseModel.getMessage());

                        if (responseModel.getStatus() == 0) {
                            redeemDialog.dismiss();
                        }
                    }
                });
    }

    public void showRedeemDialog() {
        // configureView passes the dialog's inflated view to this initializer, which stores the
        // code field for the Redeem listener below.
        ViewInitializer<View> dialogViewCallback = new ViewInitializer<View>() {
            @Override
            public void initialize(View view) {
                voucherField = view.findViewById(R.id.txtVoucherCode);
            }
        };

        redeemDialog = new CustomDialog(activity)
                .setView(R.layout.dialog_redeem)
                .setTopColorRes(R.color.colorPrimaryDark)
                .setTitle(R.string.strRedeemVoucherWallet)
                .setTitleColor(getResources().getColor(R.color.white))
                .setIcon(R.drawable.ic_money)
                .setListener(R.id.btnRedeem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        voucherCode = voucherField.getText().toString().trim();
                        // An empty code is reported on the field and no request is made; a code is
                        // sent only when a network is available.
                        if (TextUtils.isEmpty(voucherCode)) {
                            DialogUtils.showInputError(activity, R.string.money_err_voucher_code, voucherField);
                            return;
                        }
                        if (AppUtils.isNetworkAvailable(activity))
                            redeemVoucher();
                        else
                            DialogUtils.showNoInternetDialog(activity);
                    }
                })
                .configureView(dialogViewCallback);

        redeemDialog.show();
    }

    public void initViews() {
        bankImage=findViewById(R.id.imgBank);
        backImage = findViewById(R.id.imgBack);
        yookooBalanceCard = findViewById(R.id.cardYookooBalance);
        accountBalanceCard = findViewById(R.id.cardAccountBalance);
        airTimeCard = findViewById(R.id.cardAirTime);
    }

    public void setClickListeners() {

        backImage.setOnClickListener(this);
        yookooBalanceCard.setOnClickListener(this);
        airTimeCard.setOnClickListener(this);
        accountBalanceCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Account balance and airtime share one branch that only shows an under-process toast.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.cardYookooBalance:
                showRedeemDialog();
                break;
            case R.id.cardAccountBalance:
            case R.id.cardAirTime:
                Toast.makeText(activity, getString(R.string.strUnderProcess), Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Depends on initViews having found bankImage. It also sets activity and session, which the
     * click handlers and redeemVoucher use.
     */
    public void initState() {
        activity = this;
        session = new SessionManager(this);
        ImageLoader.with(this)
                .load(R.drawable.bank)
                .applyOptions()
                .into(bankImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_up);
        // The order matters: initState needs the views from initViews, and listeners are attached
        // last, once activity and session exist.
        initViews();
        initState();
        setClickListeners();
    }
}
