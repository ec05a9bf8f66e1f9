/*
 * Completes the updates to sign-in details started by MobileVerifyActivity and OTPConfirmActivity.
 * It dismisses their loading dialog, parses the reply into an APIResponseModel and acts on its
 * Status on the UI thread. For Status 0 the message is stored in SessionManager, so the login
 * screen, opened on a cleared task, can pick it up.
 */
package com.galtetor.ybank;

import android.app.Activity;

import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a change of the user's sign-in details (MobileVerifyActivity, OTPConfirmActivity):
 * on Status 0 LoginActivity opens on a cleared task to sign in again and shows the server's
 * message once; otherwise the message is shown here.
 */
class ReturnToLoginCallback implements Callback {
    private final Activity activity;
    private final LoadingDialog progressDialog;

    ReturnToLoginCallback(Activity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure is only logged, so the user sees the dialog close with no message.
        progressDialog.dismiss();
        AppUtils.logException(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        progressDialog.dismiss();
        // A reply that is not successful returns silently once the dialog is closed.
        if (!response.isSuccessful()) {
            return;
        }
        String responseText = response.body().string();
        AppUtils.log("response : " + responseText);
        final APIResponseModel<Object> responseModel = JsonUtils.fromJson(responseText, Object.class);
        // OkHttp calls back on a background thread, so the dialogs and navigation are posted to
        // the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (responseModel.getStatus() == 0) {
                    new SessionManager(activity).setMessage(responseModel.getMessage());
                    NavigationUtils.openActivityAndClear(activity, LoginActivity.class);
                    activity.finish();
                } else {
                    DialogUtils.showMessage(activity, responseModel.getMessage());
                }
            }
        });
    }
}
