/*
 * Collects a registration form, checks it field by field, registers the account with a JSON POST,
 * and then copies part of the data into Firebase Realtime Database. The sign-up click handler
 * first copies every field into the activity's String fields. RegisterTask, saveUserToDatabase and
 * the response callback all read those copies, so they hold the values from the last tap. Server
 * replies arrive on the HTTP callback and reach the UI through messageHandler, which shows the
 * server's text only for rejections (what == 2). The Firebase uid is read once in onCreate and
 * used as the database key.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.SignUpCallback;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.RegisterRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.InputValidator;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import com.google.gson.Gson;

import network.HttpClient;

/**
 * Sign-up form. It validates the input, posts it to the signup endpoint from a RegisterTask, and
 * on status 0 marks the session logged in, writes the user under Users/<Firebase uid> and opens
 * PinActivity.
 */
public class SignUpActivity extends AppCompatActivity implements SignUpCallback, DatePickerDialog.OnDateSetListener {
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText passwordField;
    private EditText birthDateField;
    private EditText mobileField;
    private EditText emailField;
    private EditText referralField;
    private CountryCodePicker countryCodePicker;
    private Context context;
    private SessionManager session;
    private Activity activity;
    private DatePickerDialog datePickerDialog;
    /**
     * Picker state is seeded with today's date in onCreate. When the birth date field holds three
     * dash-separated parts, each tap on the field overwrites it from that text, so the dialog
     * reopens on the chosen date.
     */
    private int year;
    private int month;  // DatePicker month index starts with  0 - Jan
    private int day;
    private String firstName;
    private String lastName;
    private String password;
    private String email;
    /**
     * Set only by onDateSet, in the API format. If no date is picked it stays null and goes into
     * the request that way.
     */
    private String birthDate;
    private String phone;
    private String referralCode;
    private String countryCode;
    private String address;
    private String agentPhone;

    private EditText addressField;
    private EditText agentPhoneField;

    /**
     * Sent in the request unchanged, so -1 reaches the server when neither radio button was
     * checked.
     */
    private int gender = -1; // 0 - Male, 1 - Female
    /**
     * The signed-in Firebase user's uid, the key under Users that the user's readers look up.
     */
    private String firebaseUid="";
    private StorageReference imageStorageRef;
    private DatabaseReference usersDbRef;


    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper, and dialogs triggered from the HTTP callback run there. Only what == 2 is handled; a
     * message left at the default what of 0 shows nothing.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                String message = msg.getData().getString("message");
                DialogUtils.showMessage(activity, message);
            }
            return true;
        }
    });

    /**
     * Key names, including the capitalised "Agentphone", are what readers of Users/<uid> see.
     * Address and agent phone are stored only here, not in the signup request.
     */
    private void saveUserToDatabase(){
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("uid",firebaseUid);
        userMap.put("address",address);
        userMap.put("Agentphone",agentPhone);
        userMap.put("phone",phone);
        userMap.put("fullname",firstName + " " + lastName);
        userMap.put("email",email);

        // updateChildren merges these six keys into Users/<uid> and leaves any other children
        // already stored under that node unchanged.
        usersDbRef.child(firebaseUid).updateChildren(userMap);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // context and activity both refer to this instance; the inner listeners and RegisterTask
        // use them in place of SignUpActivity.this.
        context = this;
        activity = this;
        session = new SessionManager(this);
        imageStorageRef= FirebaseStorage.getInstance().getReference().child("Product Images");
        usersDbRef=FirebaseDatabase.getInstance().getReference().child("Users");
        firstNameField = findViewById(R.id.firstName);
        lastNameField = findViewById(R.id.lastName);
        passwordField = findViewById(R.id.password);
        birthDateField = findViewById(R.id.dtpDOB);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.txtMobileNumber);
        referralField = findViewById(R.id.txtReferralCode);
        countryCodePicker = findViewById(R.id.ccp);
        addressField = findViewById(R.id.txt_storeaddress_registeration);
        agentPhoneField = findViewById(R.id.txt_agentmobilephone_registration);
        // getCurrentUser() is dereferenced directly, so a Firebase user must already be signed in
        // when this activity is created.
        firebaseUid= FirebaseAuth.getInstance().getCurrentUser().getUid();

        RadioGroup rdbGroup = findViewById(R.id.rdbGroup);
        // Gender changes only when one of the two known buttons is checked; any other id leaves
        // the previous value.
        rdbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rdbMale) {
                    gender = 0;
                } else if (checkedId == R.id.rdbFemale) {
                    gender = 1;
                }
            }
        });

        // Process to get Current Date
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);

        birthDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read as day-month-year. For "07-04-1995" the parts give day 7, month
                // 3 (zero-based, as DatePickerDialog expects) and year 1995. Text that doesn't
                // split into three parts keeps the previous picker values.
                if (birthDateField.getText() != null) {
                    String[] date = birthDateField.getText().toString().split("-");
                    if (date.length == 3) {
                        day = Integer.parseInt(date[0]);
                        month = Integer.parseInt(date[1]) - 1;
                        year = Integer.parseInt(date[2]);
                    }
                }
                // The activity is the OnDateSetListener, so a confirmed choice goes to onDateSet.
                datePickerDialog = new DatePickerDialog(context, SignUpActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        TextView txtSignUp = findViewById(R.id.txtSignUp);
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Values are trimmed and kept in fields so that RegisterTask and
                    // saveUserToDatabase, which run later, read the same snapshot.
                    firstName = firstNameField.getText().toString().trim();
                    lastName = lastNameField.getText().toString().trim();
                    email = emailField.getText().toString().trim();
                    password = passwordField.getText().toString().trim();
                    phone = mobileField.getText().toString().trim();
                    referralCode = referralField.getText().toString().trim();
                    countryCode = countryCodePicker.getSelectedCountryCode();
                    address=addressField.getText().toString().trim();
                    agentPhone=agentPhoneField.getText().toString().trim();

                    // A referral entry containing the strEmptyReferralCode text is treated as no
                    // code and sent as an empty string.
                    if (referralCode.contains(getString(R.string.strEmptyReferralCode))) {
                        referralCode = "";
                    }

                    // Checks run in form order and stop at the first failure, which is reported
                    // against its field. First name, last name, address, agent phone, mobile
                    // number and password are all required.
                    if (TextUtils.isEmpty(firstName)) {
                        DialogUtils.showInputError(activity, R.string.signup_err_firstname, firstNameField);
                        return;
                    }
                    if (TextUtils.isEmpty(lastName)) {
                        DialogUtils.showInputError(activity, R.string.signup_err_lastname, lastNameField);
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        DialogUtils.showInputErrorText(activity, "Please enter address", addressField);
                        return;
                    }
                    if (TextUtils.isEmpty(agentPhone)) {
                        DialogUtils.showInputErrorText(activity, "Please enter Agent phone", agentPhoneField);
                        return;
                    }
                    // Email is optional: an empty value passes, and only a non-empty one must
                    // satisfy InputValidator.
                    if (!(email.isEmpty()) && !InputValidator.isValidEmail(email)) {
                        DialogUtils.showInputError(activity, R.string.email_validation_error1, emailField);
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        DialogUtils.showInputError(activity, R.string.signup_err_mobile_number, mobileField);
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        DialogUtils.showInputError(activity, R.string.signup_err_password, passwordField);
                        return;
                    }
                    // The request starts only when AppUtils reports a network; otherwise the
                    // no-internet dialog is shown and nothing is sent.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        new RegisterTask().execute();
                    } else {
                        DialogUtils.showNoInternetDialog(activity);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        birthDateField.setText(AppUtils.displayDateFormat.format(calendar.getTime()));
        birthDate = AppUtils.apiDateFormat.format(calendar.getTime());
    }

    /**
     * Shows a progress dialog, then sends the request from doInBackground. The task is also the
     * dialog's cancel listener. The dialog is closed by the HTTP callback or the error path, not
     * by onPostExecute.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false, this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Address and agent phone are not part of this request. Gender may be -1 and
                // birthDate null when the user skipped them.
                RegisterRequestModel requestModel = new RegisterRequestModel(
                        firstName, lastName, password, email, birthDate, gender,
                        phone, referralCode, countryCode
                );
                String json = new Gson().toJson(requestModel);
                // doInBackground returns once post returns; the outcome is handled in this
                // callback, which dismisses the progress dialog itself.
                HttpClient.post("https://www.shop.example/api/user/Signup", json, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // For a non-successful HTTP status the callback only closes the dialog.
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            AppUtils.log("SignUpTaskresponse: " + responseStr);

                            // JsonUtils turns the body into status, message and UserModel data.
                            // The message is copied into the Message bundle before the status is
                            // checked.
                            APIResponseModel<UserModel> responseModel = JsonUtils.fromJson(responseStr, UserModel.class);
                            Message message = new Message();
                            message.getData().putString("message", responseModel.getMessage());

                            // Status 0 means the account was registered. The session is marked
                            // logged in and stores the returned user, with any exception there
                            // ignored. Then the activity finishes, Users/<uid> is written from the
                            // form fields, and PinActivity opens. what stays 0, so messageHandler
                            // shows nothing.
                            if (responseModel.getStatus() == 0) {
                                try {
                                    session.setLoggedIn(true);
                                    session.saveUser(responseModel.getData());
                                }catch (Exception e){

                                }
                                finish();
                                saveUserToDatabase();
                                NavigationUtils.openActivity(activity, PinActivity.class);
                            } else {
                                // Any non-zero status is a rejection; what = 2 makes
                                // messageHandler show the server's message.
                                message.what = 2;
                            }
                            messageHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(Call request, IOException e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                    }
                });
                return null;
            } catch (Exception e) {
                AppUtils.logException(e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }
}
