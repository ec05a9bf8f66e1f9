/*
 * Signs a user in with email and password. The sign-in click validates the email, then the
 * password, then network availability, records device info and runs LoginTask. LoginTask posts the
 * credentials as JSON and handles the reply in an HTTP callback. The email, password and
 * deviceInfo fields are shared between the click handler and the task, so they must be set before
 * execute. A reply with status 0 either routes the user to mobile verification or saves the
 * session and opens the PIN screen. A status-1 reply's message travels through handler to a
 * dialog.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import network.HttpClient;

import contract.ActivityContract;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.LoginRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.InputValidator;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;
import com.google.gson.Gson;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class LoginActivity extends AppCompatActivity implements ActivityContract {

    private static final String LOG_TAG = LoginActivity.class.getSimpleName();
    private Activity activity;
    private SessionManager session;

    private EditText emailInput, passwordInput;
    private String email, password,  deviceInfo;

    /**
     * Only messages whose what is 1 are acted on; they carry the text to show under the "message"
     * key, which the login callback fills for a status-1 reply. Returning true marks every message
     * as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                final String message = msg.getData().getString("message");
                DialogUtils.showMessage(activity, message);
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        session = new SessionManager(this);
        AppUtils.setupActivity(activity);

        // A pending session message is shown once and then reset to an empty string, so reopening
        // this screen does not show it again.
        if (!session.getMessage().equalsIgnoreCase("")) {
            DialogUtils.showAlert(activity, session.getMessage());
            session.setMessage("");
        }

        emailInput = findViewById(R.id.txtEmail);
        passwordInput = findViewById(R.id.txtPassword);

        TextView signIn = findViewById(R.id.txtSignIn);
        TextView signUp = findViewById(R.id.txtSignUp);
        TextView forgotPassword = findViewById(R.id.txtForgotPassword);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = emailInput.getText().toString();
                password = passwordInput.getText().toString();

                // The checks run in this order and stop at the first failure. A bad email marks
                // the email field, a bad password marks the password field, and no network shows a
                // dialog without starting the task.
                if (InputValidator.isEmailInvalid(email)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_email, emailInput);
                } else if (InputValidator.isPasswordInvalid(password)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_password, passwordInput);
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    deviceInfo = AppUtils.getDeviceInfo(activity);
                    new LoginActivity.LoginTask().execute();
                } else {
                    DialogUtils.showNoInternetDialog(activity);
                }
            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openActivity(activity, SignUpActivity.class);
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openActivity(activity, ForgetPassActivity.class);
            }
        });
    }

    private class LoginTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task passes itself as the dialog's cancel listener, so cancelling the dialog
            // runs onCancel below.
            progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false, this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The request is built from the fields captured by the click handler. Any
                // exception while building or posting it is printed, and the task still returns
                // null.
                LoginRequestModel requestModel = new LoginRequestModel(email, password,  deviceInfo);
                String json = new Gson().toJson(requestModel);

                HttpClient.post("https://www.service.example/api/user/LoginForYBank", json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The dialog is dismissed first on both the failure and the response path,
                        // so it comes down whatever the outcome of the request.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        AppUtils.logException(e);
                        // The toast goes through runOnUiThread so it is shown on the UI thread
                        // whichever thread runs this callback.
                        runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // When isSuccessful() is false, nothing happens beyond closing the dialog.
                        if (response.isSuccessful()) {
                            final String responseText = response.body().string();
                            AppUtils.log("Login response : " + responseText);

                            APIResponseModel<UserModel> responseModel = JsonUtils
                                    .fromJson(responseText, UserModel.class);

                            // Status 0 carries the user. A user without a mobile number goes to
                            // MobileVerifyActivity with their ID, and this screen closes without
                            // saving the session. A user with a mobile number is saved, marked
                            // logged in and sent to PinActivity with the back stack cleared.
                            if (responseModel.getStatus() == 0) {
                                UserModel user = responseModel.getData();
                                if (user.getMobile() == null || user.getMobile().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(activity, MobileVerifyActivity.class);
                                    intent.putExtra("UserID", user.getID());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    session.saveUser(responseModel.getData());
                                    session.setLoggedIn(true);
                                    NavigationUtils.openActivityAndClear(activity, PinActivity.class);
                                }
                            } else if (responseModel.getStatus() == 1) {
                                Message message = new Message();
                                message.what = 1;
                                message.getData().putString("message", responseModel.getMessage());
                                handler.sendMessage(message);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
