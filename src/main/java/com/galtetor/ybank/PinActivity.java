/*
 * Gates entry to the main screen behind a PIN that the server checks. onCreate greets the
 * logged-in user and wires three actions: submit validates the entered PIN, forgot-PIN asks the
 * server for a reset, and generate-PIN opens a dialog where a new PIN is typed twice and then
 * saved. Each action checks connectivity first. Each of the three service methods then shows a
 * loading dialog, enqueues a Retrofit call carrying the session user's ID, and dismisses the
 * dialog in both the success and the failure callback. A response status of 0 marks a successful
 * call.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.Otp4View;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.ConfirmDialog;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import network.ApiService;
import dialogs.CustomDialog;
import dialogs.ViewInitializer;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinActivity extends AppCompatActivity {
    private Activity activity;
    private Otp4View pinView;
    /**
     * Created in onCreate before any listener can fire. All three service methods read the user ID
     * from it.
     */
    private SessionManager session;

    /**
     * Built anew each time generate-PIN is tapped. setPasscode dismisses it after a successful
     * save, so it must already be set when that call returns.
     */
    private CustomDialog generatePinDialog;
    private CustomDialog passcodeDialog;

    /**
     * Set by the dialog's view initializer, so these point into the current generate-PIN dialog,
     * not the main layout. The new-PIN view shares the otp_old_view id with pinView but is looked
     * up inside the dialog's view.
     */
    private Otp4View dialogNewPinView;
    private Otp4View dialogConfirmPinView;
    private EditText pinEditText;

    /*
        service call to request forgot passcode
    */
    private void requestForgotPasscode() {
        // Only the user ID is sent. The server's message is shown exactly as returned.
        LoadingDialog loadingDialog = LoadingDialog.show(activity, getString(R.string.please_wait_email), true, false);
        PasscodeRequestModel passcodeRequestModel = new PasscodeRequestModel(session.getUser().getID());
        AppUtils.log("PASSCODE_FORGOT_API : " + new Gson().toJson(passcodeRequestModel));

        Call<APIResponseModel> call = ApiService.api.forgotPasscode(passcodeRequestModel);
        call.enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                // Dismissed before the try block, so the loading dialog closes even if reading the
                // body throws.
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    APIResponseModel responseModel = response.body();
                    AppUtils.log("PASSCODE_FORGOT_API responseStr : " + responseModel.getStatus());
                    DialogUtils.showMessage(activity, responseModel.getMessage());
                    if(responseModel.getStatus() == 0){
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
                Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     service call to set passcode
    */
    private void setPasscode() {
        LoadingDialog loadingDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        // Reads only the new-PIN view. By the time this runs, the dialog's submit handler has
        // already confirmed that the second entry matches it.
        PasscodeRequestModel passcodeRequestModel = new PasscodeRequestModel(session.getUser().getID(), dialogNewPinView.getOTP());
        // The request carries the PIN, so only the user id is logged
        AppUtils.log("PASSCODE_SET_API : " + passcodeRequestModel.getRiderUserId());

        Call<APIResponseModel> call = ApiService.api.setPasscode(passcodeRequestModel);
        call.enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    APIResponseModel responseModel = response.body();
                    AppUtils.log("PASSCODE_SET_API responseStr : " + responseModel.getStatus());
                    DialogUtils.showMessage(activity, responseModel.getMessage());
                    // On success the dialog closes, and the main PIN field is cleared and focused
                    // so the user can sign in with the new PIN. On any other status only the
                    // message is shown, and the dialog stays open for another try.
                    if(responseModel.getStatus() == 0){
                        generatePinDialog.dismiss();
                        pinView.clearOtp();
                        pinView.requestFocus();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
                Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /*
        service call to validate passcode
    */
    private void validatePasscode() {
        LoadingDialog loadingDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        // Reads the PIN from the main screen's view, not from the dialog.
        PasscodeRequestModel validateRequestModel = new PasscodeRequestModel(session.getUser().getID(), pinView.getOTP());
        // The request carries the PIN, so only the user id is logged
        AppUtils.log("PASSCODE_VALIDATE_API : " + validateRequestModel.getRiderUserId());

        Call<APIResponseModel> call = ApiService.api.validatePasscode(validateRequestModel);
        call.enqueue(new Callback<APIResponseModel>() {

            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
            try {
                    // Unlike in the other two calls, the dismissal sits inside the try. It is
                    // still the first statement, so it runs before the body is read.
                    if (loadingDialog != null) loadingDialog.dismiss();
                    APIResponseModel responseModel = response.body();
                    AppUtils.log("PASSCODE_VALIDATE_API responseStr : " + responseModel.getStatus());
                    // There are two levels of result. Status 0 means the call worked, and then the
                    // data field, cast to Boolean, says whether the PIN matched. A match opens
                    // MainActivity. A mismatch shows the message and clears the field for another
                    // attempt. Any other status only shows the message.
                    if(responseModel.getStatus() == 0){
                        Boolean valid = (Boolean) responseModel.getData();
                        AppUtils.log("PASSCODE_VALIDATE_API responseStr : " + valid);
                        if(valid){
                            NavigationUtils.openActivity(activity, MainActivity.class);
                        } else {
                            DialogUtils.showMessage(activity, responseModel.getMessage());
                            pinView.clearOtp();
                            pinView.requestFocus();
                        }
                    }else {
                        DialogUtils.showMessage(activity, responseModel.getMessage());
                    }
                }
                catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
                Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        activity = PinActivity.this;

        pinView = findViewById(R.id.otp_old_view);
        session = new SessionManager(this);

        TextView txtUsername = findViewById(R.id.txtUsername);
        if (session.isLoggedIn()) {
            try {
                // If building the greeting fails, the exception is swallowed and the layout's own
                // text stays in place.
                txtUsername.setText(Html.fromHtml("<b>Hi " + session.getUser().getFirstName()+",</b>") + " Please enter your pin and get started!");
            } catch (Exception e) {

            }
        }

        TextView txtForgotPIN = findViewById(R.id.txtForgotPIN);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty or whitespace-only PIN stops here with a prompt. Anything else that
                    // is not blank is sent to the server for checking.
                    if (TextUtils.isEmpty(pinView.getOTP().trim())) {
                        DialogUtils.showResMessage(activity, R.string.strEnterPIn);
                        return;
                    }

                    //check internet availability
                    if (AppUtils.isNetworkAvailable(activity)) {
                        validatePasscode();
                    } else //No internet available
                        DialogUtils.showNoInternetDialog(activity);
                } catch (Exception e) {

                }
            }
        });

        txtForgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check internet availability
                if (AppUtils.isNetworkAvailable(activity)) {
                    requestForgotPasscode();
                } else //No internet available
                    DialogUtils.showNoInternetDialog(activity);
            }
        });

        TextView txtGeneratePIN = findViewById(R.id.txtGeneratePIN);
        txtGeneratePIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passed to configureView below. The submit handler and setPasscode rely on it
                // having filled dialogNewPinView and dialogConfirmPinView from the dialog's
                // layout.
                ViewInitializer viewInitializer = new ViewInitializer<View>() {

                    @Override
                    public void initialize(View view) {
                        dialogNewPinView = view.findViewById(R.id.otp_old_view);
                        dialogConfirmPinView = view.findViewById(R.id.otp_new_view);
                    }
                };

                generatePinDialog = new CustomDialog(activity)
                        .setView(R.layout.dialog_generate_pin)
                        .setTopColorRes(R.color.colorPrimaryDark)
                        .setTitle(R.string.strEnterNewPin)
                        .setTitleColor(getResources().getColor(R.color.white))
                        .setIcon(R.drawable.ic_personal_pin)
                        .setListener(R.id.btnSubmit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checks run in order: new PIN present, confirm PIN present,
                                // the two equal, network available. The first check that fails
                                // shows its message and returns, leaving the dialog open.
                                String pin = dialogNewPinView.getOTP();
                                if (TextUtils.isEmpty(pin)) {
                                    DialogUtils.showResMessage(activity, R.string.strEnterNewPin);
                                    return;
                                }

                                String confirmPin = dialogConfirmPinView.getOTP();
                                if (TextUtils.isEmpty(confirmPin)) {
                                    DialogUtils.showResMessage(activity, R.string.strEnterConfirmPin);
                                    return;
                                }

                                if (!pin.equals(confirmPin)) {
                                    // Both callbacks of the mismatch dialog are empty, so neither
                                    // choice triggers anything further. The user corrects the
                                    // entries and submits again.
                                    ConfirmDialog.show(activity, getString(R.string.pin_match_error), new ConfirmDialog.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                    return;
                                }

                                //check internet availability
                                if (AppUtils.isNetworkAvailable(activity)) {
                                    setPasscode();
                                } else //No internet available
                                    DialogUtils.showNoInternetDialog(activity);
                            }
                        }).configureView(viewInitializer);
                generatePinDialog.show();
            }
        });
    }
}
