/*
 * Lets the user scan a QR code with the camera, shows the decoded text as the receiver, and sends
 * a money transfer for an entered amount and comment. onCreate binds the views, builds the scanner
 * and wires the callbacks. onResume asks for camera permission and starts the preview, and onPause
 * releases the camera. Pressing pay runs validateInput, which turns the scanned text into
 * scannedReceiverId; if the network is available it then starts SendMoneyTask, which posts the
 * request as JSON and shows the server's message when the answer arrives.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import network.HttpClient;

import java.io.IOException;

import com.google.zxing.Result;

public class ScanQRCodeActivity extends AppCompatActivity {

    CodeScanner codeScanner;
    CodeScannerView scannerView;

    Button payButton;
    TextView receiverName;
    ImageView backButton;
    EditText amountInput,commentInput;
    RelativeLayout bottomLayout;

    /**
     * Set by validateInput from the decoded text and read by SendMoneyTask, so validation must run
     * before each task starts.
     */
    String scannedReceiverId="";

    private Activity activity;
    private SessionManager userSession;

    /**
     * Must run after setContentView and before initComponents, because the scanner is built on
     * scannerView and the back listener is set on backButton.
     */
    public void initViews() {
        scannerView = findViewById(R.id.codescan);
        receiverName = findViewById(R.id.txtRecieverName);
        payButton = findViewById(R.id.btnPay);
        amountInput = findViewById(R.id.txtPaymentAmount);
        commentInput = findViewById(R.id.txtComment);
        backButton = findViewById(R.id.imgBack);
        bottomLayout = findViewById(R.id.relBottomLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);

        initViews();
        initComponents();

        // The decoded text is treated as the receiver. The UI update is posted with runOnUiThread
        // because the decode callback is not guaranteed to run on the main thread. It also reveals
        // the payment panel.
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiverName.setText(result.getText());
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
        // Tapping the scanner view starts the preview again, so the user can scan another code.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeScanner.startPreview();
            }
        });

        // validateInput shows its own messages. The task starts only when every check passes and
        // the network is reachable; otherwise a no-internet dialog is shown.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInput()){
                    if (AppUtils.isNetworkAvailable(activity)) {
                        new SendMoneyTask().execute();
                    } else {
                        DialogUtils.showNoInternetDialog(activity);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is checked on every resume so that the preview restarts after onPause
        // released the camera. When permission is already held, the granted callback runs again
        // and calls startPreview.
        requestCameraPermission();
    }

    @Override
    protected void onPause() {
        // Gives the camera back; onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    public void initComponents() {
        activity = this;
        // Needs scannerView, so initViews must already have run.
        codeScanner = new CodeScanner(this,scannerView);
        userSession = new SessionManager(ScanQRCodeActivity.this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void requestCameraPermission(){
        Dexter.withContext(this).withPermission(android.Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                codeScanner.startPreview();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                // A denial is only logged, so the preview stays blank and no code can be scanned.
                AppUtils.log("onPermissionDenied");
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Goes straight on to the system permission dialog without showing a rationale.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Runs every check instead of stopping at the first failure, so one press can show several
     * messages. Returns true only when both the receiver and the amount pass.
     */
    public boolean validateInput(){
        boolean valid=true;

        scannedReceiverId = receiverName.getText().toString();

        // The whole text must be digits and at least 10 long. For example, "00441234567890" (14
        // digits) becomes "1234567890", while "12345" or "AB1234567890" fail with the invalid-code
        // message.
        if(scannedReceiverId.matches("[0-9]+") && scannedReceiverId.length() >=10) {
            // keep only the last 10 digits of the scanned code
            scannedReceiverId = scannedReceiverId.substring(scannedReceiverId.length() - 10);
            AppUtils.log("String is if "+scannedReceiverId);
        }
        else{
            valid = false;
            AppUtils.log("String is else "+scannedReceiverId);
            DialogUtils.showMessage(activity,getString(R.string.strInvalidQRCode));
        }

        // An empty amount is rejected here, before the task tries to parse it.
        if(TextUtils.isEmpty(amountInput.getText().toString())){
            valid = false;
            DialogUtils.showMessage(activity,getString(R.string.strInvalidAmount));
        }
        // The text is compared exactly, so only "0" matches this check; "00" or "0.0" are not
        // caught here.
        if(amountInput.getText().toString().equals("0")){
            valid = false;
            DialogUtils.showMessage(activity,getString(R.string.strInvalidAmountZero));
        }

        return valid;
    }

    /**
     * Shows a cancellable loading dialog, builds and posts the transfer request off the main
     * thread, and reports the server's answer. Cancelling the dialog cancels the task.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Passes this task as the cancel listener, so onCancel runs when the user dismisses
            // the dialog.
            progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false, this);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Uses the receiver id that was normalised when pay was pressed.
                final String receiverId = scannedReceiverId;
                final String transferAmount = amountInput.getText().toString();
                final String desc =commentInput.getText().toString();
                // The sender id comes from the session user. Double.parseDouble throws on text
                // that is not a number, and the catch below then dismisses the dialog and logs the
                // error.
                SendMoneyRequestModel requestModel = new SendMoneyRequestModel(userSession.getUser().getID(),
                        receiverId,
                        Double.parseDouble(transferAmount),
                        desc
                );
                Gson gson = new Gson();
                String json = gson.toJson(requestModel);
                AppUtils.log("SEND_MONEY_API : " + json);

                // The answer is handled in the callback below, not through this method's return
                // value, which is always null.
                HttpClient.post("https://www.payments.example/api/user/SendMoneyForYBank", json, new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        AppUtils.logException(e);
                        // A Toast must be shown from the UI thread, so it is posted there.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // The body is parsed only for a successful HTTP status. The loading dialog
                        // has already been dismissed either way.
                        if (response.isSuccessful()) {
                            // string() reads the whole body, and it can be read only once.
                            final String responseStr = response.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);
                            final APIResponseModel apiResponse = JsonUtils.fromJson(responseStr, UserModel.class);
                            String message = apiResponse.getMessage();
                            Message msg = new Message();
                            // Whatever the status, the server's message is shown and the payment
                            // panel is hidden, so the user must scan again to make another
                            // payment.
                            if (apiResponse.getStatus() == 0) {
                                msg.what = 5;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                DialogUtils.showMessage(activity,apiResponse.getMessage());
                                                bottomLayout.setVisibility(View.GONE);

                                             }
                                        });
                                    }
                                }.start();
                            } else {
                                msg.getData().putString("message", message);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                DialogUtils.showMessage(activity, apiResponse.getMessage());
                                                bottomLayout.setVisibility(View.GONE);
                                      }
                                        });
                                    }
                                }.start();
                                msg.what = 2;
                            }

                        }
                    }
                });
            } catch (Exception e) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                AppUtils.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // cancel(true) marks the task as cancelled and may interrupt doInBackground if it is
            // still running. The dialog is then dismissed here.
            cancel(true);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }
}
