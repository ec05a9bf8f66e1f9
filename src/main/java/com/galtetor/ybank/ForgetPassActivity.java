/*
 * Sends a password-reset request for an entered email and, on success, opens OTPConfirmActivity
 * with the user id, email and code taken from the reply. A click trims and validates the email,
 * checks for a network, and then runs ForgotPasswordTask. The task shows a loading dialog and
 * posts the email as JSON. The OkHttp callback does not run on the UI thread, so it hands its
 * results to mHandler as messages: what 1 opens the next screen, and what 2 shows the server's
 * message. mEmail is the state shared between the click handler and the task.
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
import interfaces.ActivityCallback;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.ForgetPasswordRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.InputValidator;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import com.google.gson.Gson;

/**
 * forget password class
 */
public class ForgetPassActivity extends AppCompatActivity implements ActivityCallback {
    private EditText txtEmail;
    private String mEmail;
    private Activity activity;
    /**
     * The handler is created while the activity is being constructed on the main thread, so it
     * uses the main looper. Messages sent from the network callback are therefore handled on the
     * UI thread, where starting an activity and showing a dialog are allowed.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the keys OTP, Email and UserID in its data bundle, which are
                // copied into the intent under the same names.
                case 1:
                    try {
                        Intent intent = new Intent(activity, OTPConfirmActivity.class);
                        intent.putExtra("OTP", msg.getData().getString("OTP"));
                        intent.putExtra("Email", msg.getData().getString("Email"));
                        intent.putExtra("UserID", msg.getData().getString("UserID"));
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                    break;
                // Message 2 carries the server's text under the key "message", which is shown in a
                // dialog.
                case 2:
                    DialogUtils.showMessage(activity, msg.getData().getString("message"));

                    break;

            }
            // Returning true for every what value, including unknown ones, marks each message as
            // handled.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        activity = this;
        txtEmail = findViewById(R.id.txtEmail);
        TextView txtSendEmail = findViewById(R.id.txtSendEmail);
        txtSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmail = txtEmail.getText().toString().trim();

                if(!InputValidator.isValidEmail(mEmail))
                {
                    DialogUtils.showInputError(activity, R.string.forget_pass__err_email, txtEmail);
                }else {
                    // Network availability is checked before the task starts; when offline, only
                    // the no-internet dialog is shown and no request is made.
                    if (AppUtils.isNetworkAvailable(activity))
                        new ForgotPasswordTask().execute();
                    else
                        DialogUtils.showNoInternetDialog(ForgetPassActivity.this);
                }
            }
        });

    }

    /**
     * The task returns null from doInBackground, and the real outcome arrives through the HTTP
     * Callback instead, so onPostExecute has nothing to act on.
     */
    private class ForgotPasswordTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task itself is passed as the dialog's cancel listener, so cancelling the dialog
            // reaches onCancel below.
            progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false, this);
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {


                // The request body is the trimmed email wrapped in ForgetPasswordRequestModel and
                // serialised to JSON with Gson.
                ForgetPasswordRequestModel forgetPasswordRequestModel = new ForgetPasswordRequestModel(mEmail);
                String jsonString = new Gson().toJson(forgetPasswordRequestModel);
                AppUtils.log("ForgetPassword Json : " + jsonString);
                HttpClient.post("https://www.app.example/api/user/ForgotPassword", jsonString, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The loading dialog is dismissed first on the failure path and on the
                        // response path alike, so it never stays up after a reply or an error.
                        progressDialog.dismiss();
                        AppUtils.logException(e);
                        // The toast is posted with runOnUiThread because this callback does not
                        // run on the UI thread.
                        runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        progressDialog.dismiss();
                        // A non-2xx response skips everything below; the dialog has already been
                        // dismissed and no message is shown.
                        if (response.isSuccessful()) {
                            String jsonResponse = response.body().string();
                            // The response carries the one-time code, so only its arrival is logged
                            AppUtils.log("ForgetPassword Response received");
                            // The body is parsed with UserModel as the data type, which is why
                            // getData is cast to UserModel in the status 0 branch.
                            APIResponseModel responseModel = JsonUtils.fromJson(jsonResponse, UserModel.class);
                            switch (responseModel.getStatus()) {
                                // Status 0 copies the user's id, email and the value returned by
                                // getPassword into the message; that last value is what the next
                                // screen receives as OTP.
                                case 0:
                                    Message message = new Message();
                                    message.what = 1;
                                    message.getData().putString("UserID", ((UserModel) responseModel.getData()).getID());
                                    message.getData().putString("Email", ((UserModel) responseModel.getData()).getEmail());
                                    message.getData().putString("OTP", ((UserModel) responseModel.getData()).getPassword());
                                    mHandler.sendMessage(message);
                                    break;
                                // Status 1 forwards the server's message text to be shown in a
                                // dialog.
                                case 1:
                                    Message errorMessage = new Message();
                                    errorMessage.what = 2;
                                    errorMessage.getData().putString("message", responseModel.getMessage());
                                    mHandler.sendMessage(errorMessage);
                                    break;
                                // Any other status is ignored, leaving the user on this screen
                                // with the dialog closed.
                                default:
                                    break;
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
        protected void onPostExecute(Void output) {
            super.onPostExecute(output);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog cancels the task with interruption allowed and then dismisses
            // the dialog.
            this.cancel(true);
            progressDialog.dismiss();
        }
    }




}
