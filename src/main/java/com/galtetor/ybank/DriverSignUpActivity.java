/*
 * Runs the driver sign-up screen. It prefills name, email and phone from the session user and
 * loads fares when a driver type is picked, filling the taxi-type spinner and caching the fares in
 * the session. It maps the chosen spinner label back to a taxi type id. On submit it copies the
 * form into fields, checks that the required ones are filled, and posts them as JSON. A sign-up
 * reply either marks the user as a signed-up driver and opens the main screen, or is sent to a
 * Handler that shows the server message. The click handler must fill the fields before
 * DriverSignUpTask reads them on its worker thread.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import network.HttpClient;

import interfaces.ActivityCallback;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.DriverModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.responseModel.FareResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.ConfirmDialog;
import com.galtetor.ybank.views.LoadingDialog;
import com.google.gson.Gson;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class DriverSignUpActivity extends AppCompatActivity implements ActivityCallback {

    /**
     * Copied from the form by the sign-up click handler, then read by DriverSignUpTask when it
     * builds the request body.
     */
    private String email, mobile;
    private String physicalAddress, worksFor, idNumber, nationality, countryOfResidence,
            taxiType, licenceNumber, type, plateNumber, manufacturer, taxiBrand, ownedBy;

    /**
     * Supplies the logged-in user and holds the fare list that FareLoadTask saves and the spinner
     * listener searches.
     */
    public SessionManager session;
    /**
     * driverType is 1 for the taxi-driver button and 3 for the POD button, and is sent as the fare
     * query's type. taxiTypeId starts at 1 and keeps that value unless a spinner label matches a
     * cached fare.
     */
    private int driverType, taxiTypeId = 1, taxiTypeIndex;
    private Activity activity;
    private EditText txtFirstName, txtLastName, txtPhone, txtEmail,
            txtPhysicalAddress, txtWorksFor, txtIdNumber, txtNationality,
            txtCountryOfResidence, txtLicenceNumber, txtType, txtPlateNumber,
            txtManufacturer, txtTaxiBrand, txtOwnerBy;
    private Spinner spTaxiType;
    private TextView txtSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_signup);

        setTitle(R.string.strDriverRegistrationInfo);
        this.activity = this;
        session = new SessionManager(activity);
        txtFirstName = findViewById(R.id.firstName);
        txtLastName = findViewById(R.id.lastName);
        txtEmail = findViewById(R.id.email);
        txtPhysicalAddress = findViewById(R.id.physicalAddress);
        txtPhone = findViewById(R.id.cellPhone);
        txtWorksFor = findViewById(R.id.worksFor);
        txtIdNumber = findViewById(R.id.idNumber);
        txtNationality = findViewById(R.id.nationality);
        txtCountryOfResidence = findViewById(R.id.countryOfResidence);
        txtLicenceNumber = findViewById(R.id.licenceNumber);
        spTaxiType = findViewById(R.id.taxiType);
        txtType = findViewById(R.id.type);
        txtPlateNumber = findViewById(R.id.plateNumber);
        txtManufacturer = findViewById(R.id.manufacturer);
        txtTaxiBrand = findViewById(R.id.taxiBrand);
        txtOwnerBy = findViewById(R.id.ownedBy);
        RadioGroup driverTypeGroup = findViewById(R.id.rdbGroup);

        // Only these four fields are prefilled from the session user, and first and last name are
        // not validated on submit. The request takes its name from the session user's full name,
        // not from these edits.
        UserModel userModel = session.getUser();

        txtFirstName.setText(userModel.getFirstName());
        txtLastName.setText(userModel.getLastName());
        txtEmail.setText(userModel.getEmail());
        txtPhone.setText(userModel.getMobile());

        // Each change of the checked button starts a new fare load for that type. For example,
        // picking POD sends GetFares?type=3. Other ids leave driverType and the spinner unchanged.
        driverTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rdbTaxiDriver) {
                    driverType = 1;
                    new FareLoadTask(driverType).execute();
                } else if (checkedId == R.id.rdbPOD) {
                    driverType = 3;
                    new FareLoadTask(driverType).execute();
                }
            }
        });

        spTaxiType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Matches the selected label against each cached fare's taxi type text. The loop
                // does not stop at the first hit, so when two fares share a label the later one's
                // id wins. For example, with fares [Sedan→4, Van→7], choosing Van sets taxiTypeId
                // to 7.
                for (int j = 0; j < session.getFares().size(); j++) {
                    if (session.getFares().get(j).getTaxiTypes().equals(adapterView.getSelectedItem())) {
                        taxiTypeId = session.getFares().get(j).getTaxiTypeId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtSignUp = findViewById(R.id.txtSignUp);

        // All edit values are trimmed before validation, so input made only of spaces counts as
        // empty.
        txtSignUp.setOnClickListener(v -> {
            try {
                email = txtEmail.getText().toString().trim();
                mobile = txtPhone.getText().toString().trim();
                physicalAddress = txtPhysicalAddress.getText().toString().trim();
                worksFor = txtWorksFor.getText().toString().trim();
                idNumber = txtIdNumber.getText().toString().trim();
                nationality = txtNationality.getText().toString().trim();
                countryOfResidence = txtCountryOfResidence.getText().toString().trim();
                licenceNumber = txtLicenceNumber.getText().toString().trim();
                type = txtType.getText().toString().trim();
                plateNumber = txtPlateNumber.getText().toString().trim();
                manufacturer = txtManufacturer.getText().toString().trim();
                taxiBrand = txtTaxiBrand.getText().toString().trim();
                ownedBy = txtOwnerBy.getText().toString().trim();

                // The checks run in form order and stop at the first empty field, passing that
                // field to showInputError. Email, mobile and the spinner are not checked here.
                if (TextUtils.isEmpty(physicalAddress)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_physical_address, txtPhysicalAddress);
                    return;
                } else if (TextUtils.isEmpty(worksFor)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_works_for, txtWorksFor);
                    return;
                } else if (TextUtils.isEmpty(idNumber)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_id_number, txtIdNumber);
                    return;
                } else if (TextUtils.isEmpty(nationality)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_nationality, txtNationality);
                    return;
                } else if (TextUtils.isEmpty(countryOfResidence)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_country, txtCountryOfResidence);
                    return;
                } else if (TextUtils.isEmpty(licenceNumber)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_licence_number, txtLicenceNumber);
                    return;
                } else if (TextUtils.isEmpty(type)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_type, txtType);
                    return;
                } else if (TextUtils.isEmpty(plateNumber)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_taxi_plate_number, txtPlateNumber);
                    return;
                } else if (TextUtils.isEmpty(manufacturer)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_taxi_manufacturer, txtManufacturer);
                    return;
                } else if (TextUtils.isEmpty(taxiBrand)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_taxi_brand, txtTaxiBrand);
                    return;
                } else if (TextUtils.isEmpty(ownedBy)) {
                    DialogUtils.showInputError(activity, R.string.signup_err_taxi_owendby, txtOwnerBy);
                    return;
                } else if (driverTypeGroup.getCheckedRadioButtonId() == -1) {
                    DialogUtils.showInputError(activity, R.string.signup_err_taxi_selectType, null);
                    return;
                }

                // The request is only started when a connection is reported. Otherwise the user
                // sees a dialog and the entered values stay in the fields for another attempt.
                if (AppUtils.isNetworkAvailable(activity)) {
                    new DriverSignUpTask().execute();
                } else {
                    DialogUtils.showNoInternetDialog(activity);
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Fetches the fares for one driver type. The results come back through the HTTP callback, not
     * through the task's return value, so onPostExecute has nothing to handle.
     */
    private class FareLoadTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
        /**
         * The driver type chosen by the radio group, used as the type query parameter.
         */
        int fareType;

        public FareLoadTask(int fareType) {
            this.fareType = fareType;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String url = "https://api.example/api/driverpod/GetFares?type=" + fareType;
                // A failed request is only logged, so the spinner keeps whatever adapter it had
                // before.
                HttpClient.get(url, new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        AppUtils.logException(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A new list is made for each reply, so labels from an earlier driver type
                        // are not mixed into this one.
                        ArrayList<String> taxiTypes = new ArrayList<>();
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            AppUtils.log("responseStr Json : " + responseStr);
                            Gson jsonParser = new Gson();
                            FareResponseModel fareListResponse = jsonParser.fromJson(responseStr, FareResponseModel.class);
                            // A status of 0 is the only case that updates the session and the
                            // spinner. Any other status, or an unsuccessful HTTP reply, leaves
                            // both unchanged.
                            if (fareListResponse.getStatus() == 0) {
                                // Saving the fares here is what lets the spinner listener turn a
                                // label back into a taxi type id later.
                                session.saveFares(fareListResponse.getData());
                                for (int i = 0; i < fareListResponse.getData().size(); i++) {
                                    taxiTypes.add(fareListResponse.getData().get(i).getTaxiTypes());
                                    // The adapter is created and attached on the UI thread because
                                    // the spinner may only be changed there, and this callback is
                                    // not guaranteed to run on it.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, taxiTypes);
                                            // Drop down layout style - list view with radio button
                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            // attaching data adapter to spinner
                                            spTaxiType.setAdapter(dataAdapter);
                                        }
                                    });
                                }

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
            // Stops the task if a dialog using this listener is cancelled.
            cancel(true);
        }
    }


    /**
     * A Handler built with only a callback uses the looper of the thread that creates it, here the
     * thread constructing the activity. Messages posted from the HTTP callback are therefore
     * handled on that thread. The what codes 2 and 3 match those set by DriverSignUpTask.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // plain error message
                case 2:
                    // The text comes from the message bundle's "message" key, which holds the
                    // server's message.
                    DialogUtils.showMessage(activity, msg.getData().getString("message"));
                    break;

                // authorization failed: log out and go back to login
                case 3:
                    ConfirmDialog.show(activity, msg.getData().getString("message"), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The session is cleared before navigating, so the login screen starts
                            // with no stored user.
                            session.clearSession();
                            NavigationUtils.openActivity(activity, LoginActivity.class);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }
            // Returning true marks every message as handled, including codes other than 2 and 3,
            // which are ignored.
            return true;
        }
    });


    /**
     * Sends the collected driver details to the Signup endpoint while a loading dialog is shown.
     * Every path that ends the request dismisses that dialog: failure, reply, exception and user
     * cancel.
     */
    private class DriverSignUpTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        /**
         * Created in onPreExecute on the UI thread, then dismissed from the HTTP callback or from
         * onCancel.
         */
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task itself is passed as the dialog's cancel listener, so cancelling the dialog
            // leads to onCancel below.
            progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false, this);
        }


        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String url = "https://api.example/api/driverpod/Signup";
                // The body combines the session user's id and full name with the values copied at
                // click time and the taxiTypeId last picked in the spinner. If no fare label was
                // matched, the default of 1 is sent.
                DriverModel driverDetails = new DriverModel(session.getUser().getID(), session.getUser().getFullName(), physicalAddress, mobile, email, idNumber, nationality, countryOfResidence, taxiTypeId, licenceNumber, worksFor, type, plateNumber, manufacturer, taxiBrand, ownedBy);
                Gson jsonParser = new Gson();
                String driverJson = jsonParser.toJson(driverDetails);
                AppUtils.log("Driver Json : " + driverJson);
                HttpClient.post(url, driverJson, new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The dialog is closed before the body is read, whatever the HTTP status
                        // turns out to be.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            AppUtils.log("response: " + responseStr);
                            // JsonUtils parses the generic wrapper, with DriverModel as the type
                            // of its data.
                            APIResponseModel<DriverModel> driverResponse = JsonUtils.fromJson(responseStr, DriverModel.class);
                            // Status 2 is the only reply treated as a completed sign-up. The
                            // returned driver detail is stored on the session user, and the
                            // signed-up flag is set before the main screen opens.
                            if (driverResponse.getStatus() == 2) {
                                DriverModel driverDetail = driverResponse.getData();
                                session.getUser().setDriverDetail(driverDetail);
                                session.setDriverSignedUp(true);
                                NavigationUtils.openActivity(activity, MainActivity.class);
                            } else {
                                Message msg;
                                // Status 3 goes to the handler's confirm-and-logout branch. Every
                                // other status goes to the plain message branch. Both carry the
                                // server's message text.
                                if (driverResponse.getStatus() == 3) {
                                    // Message.getData() creates an empty Bundle on first use, so
                                    // putString can be called right after construction.
                                    msg = new Message();
                                    msg.getData().putString("message", driverResponse.getMessage());
                                    msg.what = 3;
                                } else {
                                    msg = new Message();
                                    msg.getData().putString("message", driverResponse.getMessage());
                                    msg.what = 2;
                                }
                                // Sending through the handler moves the dialog display off this
                                // callback's thread.
                                messageHandler.sendMessage(msg);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An exception while building or sending the request is logged, and the dialog is
                // closed so the screen does not stay blocked.
                AppUtils.logException(e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // cancel(true) asks the task to stop. The dialog is then dismissed here as well, so it
            // closes even if the HTTP callback never runs.
            cancel(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
