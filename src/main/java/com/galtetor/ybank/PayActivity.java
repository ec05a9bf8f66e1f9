/*
 * Lets the user pick a payee from a spinner, fills the account field from a resource array at the
 * same position, and posts the user ID, account, amount and comment as JSON to send money.
 * onCreate binds the views, then calls setupListeners, then setClickListeners. setupListeners must
 * run before any click because it assigns activity, which onClick and the HTTP callbacks use. The
 * pay button is enabled only while the amount field has text. The server's reply message is handed
 * to runOnUiThread before it touches any view.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.gson.Gson;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.yookoo.yoonetapp.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import network.HttpClient;

public class PayActivity extends AppCompatActivity implements View.OnClickListener {
    PowerSpinnerView spinner;
    TextView accountText, commentText, amountText;
    /**
     * Parallel arrays read from resources. The company name at index i goes with the account
     * number at index i, and the spinner's selected position indexes both.
     */
    String[] companyNames, accountNumbers;
    ImageView backImage;
    Button payButton;
    /**
     * Assigned in setupListeners, so it is null until onCreate has called that method.
     */
    Activity activity;

    //@findViewByIds
    public void bindViews() {
        spinner = findViewById(R.id.spinner);
        accountText = findViewById(R.id.txtYookooAccount);
        backImage = findViewById(R.id.imgBack);
        commentText = findViewById(R.id.txtComment);
        amountText = findViewById(R.id.txtAmount);
        payButton = findViewById(R.id.btnPay);
    }

    @Override
    public void onClick(View view) {
        // Only the back image and the pay button register this listener, so any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            // The amount text is parsed as a double. For example, "0" or "-5" shows the
            // zero-amount alert and sends nothing, while "12.5" goes on to build the request.
            case R.id.btnPay:
                //the amount must be greater than zero
                if(Double.parseDouble(amountText.getText().toString())<=0)
                {
                    DialogUtils.showAlert(activity,getString(R.string.strInvalidAmountZero));
                }
                else
                {
                    // The request combines the session user's ID, the account number filled in by
                    // the spinner, the amount parsed a second time and the free-text comment.
                    SendMoneyRequestModel requestModel = new SendMoneyRequestModel(new SessionManager(activity).getUser().getID(),
                            accountText.getText().toString(), Double.parseDouble(amountText.getText().toString()), commentText.getText().toString());
                    HttpClient.post("https://www.payments.example/api/user/SendMoneyForYBank", new Gson().toJson(requestModel), new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The reply body is parsed as UserModel only to read its message,
                            // which is shown whatever the outcome of the transfer.
                            String message = JsonUtils.fromJson(response.body().string(), UserModel.class).getMessage();
                            runOnUiThread(() -> DialogUtils.showMessage(activity, message));
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            AppUtils.logException(e);
                            // A network failure is logged and reported with a short toast rather
                            // than a dialog.
                            runOnUiThread(() -> Toast.makeText(activity, "Network error, please try again", Toast.LENGTH_SHORT).show());
                        }
                    });
                }
                break;
        }
    }

    //@OVERRIDES
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        bindViews();
        setupListeners();
        setClickListeners();
    }

    //@setupListeners
    public void setupListeners() {
        activity = PayActivity.this;
        // Both arrays need at least as many entries as the spinner has items, or newIndex would
        // run past the end of one of them.
        accountNumbers = getResources().getStringArray(R.array.account);
        companyNames = getResources().getStringArray(R.array.company);
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable String oldItem, int newIndex, String newItem) {
                AppUtils.log(companyNames[newIndex]+">>>>"+accountNumbers[newIndex]);
                // Choosing a payee fills the account field and enables the comment and amount
                // fields.
                accountText.setText(accountNumbers[newIndex]);
                commentText.setEnabled(true);
                amountText.setEnabled(true);
            }
        });
        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            // The pay button follows whether the amount has any text. Clearing it to length 0
            // disables the button, and typing one digit enables it again. The value itself is only
            // checked later, in onClick.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                AppUtils.log("length "+charSequence.length());
                //set button availability
                payButton.setEnabled(charSequence.length()>0);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //@setClickListeners
    public void setClickListeners() {
        backImage.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }
}
