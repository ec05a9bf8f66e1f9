/*
 * Checks the code typed into the OTP view against the "OTP" extra, validates the new password, and
 * posts a ChangePassRequestModel built from the "UserID" extra to the ChangePassword endpoint. The
 * checks run in order: code, then password, then network, so a wrong code never reaches the server
 * and clears the field for another try. ReturnToLoginCallback handles the reply and dismisses the
 * loading dialog.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.requestModel.ChangePassRequestModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.InputValidator;
import com.galtetor.ybank.utils.Otp4View;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import com.google.gson.Gson;
import network.HttpClient;

/**
 * Second step of a forgotten password (extras "OTP", "Email", "UserID" from ForgetPassActivity):
 * the code typed must equal the one issued; only then the new password is sent, and LoginActivity
 * opens.
 */
public class OTPConfirmActivity extends AppCompatActivity {
    private Activity activity;
    private Otp4View otpView;
    private EditText passwordInput;
    private String otp, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_confirm);
        activity = this;
        otp = getIntent().getStringExtra("OTP");
        userId = getIntent().getStringExtra("UserID");

        TextView txtOtpInfo = findViewById(R.id.txtOtpInfo);
        // The "Email" extra appears only in the info text and plays no part in the check or the
        // request.
        txtOtpInfo.setText(getString(R.string.otp_confirm_info, getIntent().getStringExtra("Email")));
        otpView = findViewById(R.id.otpView);
        passwordInput = findViewById(R.id.txtPassword);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                // Compared as strings with the issued code as the argument, so if the extra was
                // missing, equals returns false and every attempt is rejected.
                if (!otpView.getOTP().equals(otp)) {
                    DialogUtils.showResMessage(activity, R.string.otp_confirm_err_code);
                    // Clearing the view and giving it focus lets the user type the code again
                    // without deleting digits first.
                    otpView.clearOtp();
                    otpView.requestFocus();
                } else if (InputValidator.isPasswordInvalid(password)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_password, passwordInput);
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    changePassword(password);
                } else {
                    DialogUtils.showNoInternetDialog(activity);
                }
            }
        });
    }

    private void changePassword(String password) {
        final LoadingDialog progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        String json = new Gson().toJson(new ChangePassRequestModel(userId, password));

        HttpClient.post("https://www.service.example/api/user/ChangePassword", json, new ReturnToLoginCallback(activity, progressDialog));
    }
}
