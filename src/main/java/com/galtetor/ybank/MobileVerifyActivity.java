/*
 * Collects a mobile number for the user id passed as "UserID", posts it as a UserModel in JSON to
 * the UpdateMobile endpoint, and hands the reply to ReturnToLoginCallback. The button checks the
 * input first and connectivity second, so no request starts for an empty number or without a
 * network. The loading dialog opened before the post is dismissed by the callback on both failure
 * and response.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import com.google.gson.Gson;
import network.HttpClient;

/**
 * Asks a user who signed in without a mobile number (extra "UserID") for one, saves it on the
 * server, then opens LoginActivity to sign in again.
 */
public class MobileVerifyActivity extends AppCompatActivity {
    private Activity activity;
    private EditText mobileInput;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
        activity = this;
        userId = getIntent().getStringExtra("UserID");

        mobileInput = findViewById(R.id.txtMobile);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a number made only of spaces counts as empty.
                String mobile = mobileInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    DialogUtils.showInputError(activity, R.string.mobile_verify_err_mobile, mobileInput);
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    updateMobile(mobile);
                } else {
                    DialogUtils.showNoInternetDialog(activity);
                }
            }
        });
    }

    private void updateMobile(String mobile) {
        final LoadingDialog progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        String json = new Gson().toJson(new UserModel(userId, mobile));
        // Logs the request body exactly as it is sent.
        AppUtils.log("UpdateMobile Json : " + json);

        // Completion is handled by the callback, which closes the dialog and decides the next
        // screen.
        HttpClient.post("https://www.service.example/api/user/UpdateMobile", json, new ReturnToLoginCallback(activity, progressDialog));
    }
}
