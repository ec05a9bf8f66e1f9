/*
 * Shows a product from the launching intent's extras and lets the signed-in user pay for a chosen
 * quantity from their wallet, or park it in a cart. onCreate binds views, starts
 * fetchWalletBalance, and wires a watcher that recomputes totalAmount as unit price times quantity
 * whenever the quantity text changes. The buy button checks that quantity, total and balance are
 * set, then processPayment compares balance with total and starts SendMoneyTask. Its payment
 * request, on status 0, calls saveOrderAndPay to write the order under "Order" and open the
 * success screen. walletBalance and totalAmount are shared, nullable state filled by these
 * asynchronous paths.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.ApiService;
import network.HttpClient;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.payment.Redeem_Voucher_Activity;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import imaging.ImageLoader;

public class Ecommerce_Product_Detals_Activity extends AppCompatActivity {
    TextView nameText;
    private TextView totalText;
    TextView descriptionText;
    TextView phoneText;
    EditText quantityInput;
    TextView priceText;
    ImageView productImage;
    TextView balanceText;
    String orderDate, orderTime;
    /**
     * Stays null until fetchWalletBalance gets a status-0 reply; the buy handler refuses to go on
     * while it is null.
     */
    private Double walletBalance;
    private String productName = "";
    private String orderType = "Normal";
    private String productId = "";
    DatabaseReference orderRef,unusedRef,cartRef;
    DatabaseReference pendingCartRef;
    private String orderId = "";
    private String pendingNote = "";
    private String reservedText = "";
    /**
     * Null until the quantity text first changes or a cart or order write runs; SendMoneyTask also
     * reads it as the amount to send.
     */
    private Double totalAmount;
    private String imageUrl = "";
    /**
     * Kept as text and parsed with Double.parseDouble each time a total is computed, so a
     * non-numeric price extra throws there.
     */
    private String unitPrice = "0";
    private String description = "";
    private String quantity = "0";
    private String pendingPath,unused = "";
    private SessionManager userSession;
    private Activity activity;
    FloatingActionButton cartButton;

    // Payment
    private final String[] agentNames = {"Self","Abel Sample", "Bethel Example", "Dagim Placeholder", "Eden Demo", "Hana Test", "Liya Mock"};
    /**
     * Holds agentNames with "Self" first; its selected text, trimmed, is stored as the agent name
     * of each order.
     */
    Spinner agentSpinner;
    Button buyButton,topupButton;
    private String agentPhone = "";
    private String storeAddress;


    @SuppressLint("SetTextI18n")
    private void populateViews() {

        // Product Information
        nameText.setText(productName);
        ImageLoader.with(getApplicationContext()).load(imageUrl).into(productImage);
        descriptionText.setText(description);
        priceText.setText(unitPrice);

        //User Information
        phoneText.setText(userSession.getUser().getMobile());

    }

    /**
     * Works on the two Doubles the buy handler has already checked for null; comparing them
     * unboxes both.
     */
    private void processPayment() {
        // With balance 40 and total 75 the message is shown, the total turns red, and nothing else
        // happens.
        if(walletBalance<totalAmount){
            balanceText.setText("Amount should be >= "+walletBalance);
            totalText.setTextColor(ContextCompat.getColor(this, R.color.redprime));
        }else {


        //Get intent of progress
        Intent i;

        //check for network connectivity
        if(AppUtils.isNetworkAvailable(activity)&&(walletBalance>totalAmount)){
            // The payment only starts when the network is up and the balance is strictly greater
            // than the total; a balance equal to the total, such as 75 against 75, falls through
            // to the failure screen, as does having no network.
            new SendMoneyTask().execute();
            return; // once the payment is accepted, saveOrderAndPay saves the order and opens the success screen
        }else{

            //failed intent
            i = new Intent(this, Topup_failure_Activity.class);
        }


        //Start activity
        startActivity(i);

        }


    }

    /**
     * Builds the same record as saveOrderAndPay but writes it under "Cart" with the keys "Orderid"
     * and "Orderingusername"; no payment is sent from here.
     */
    private void addToCart() {
        Calendar callForDate = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("MMM:dd:yyyy");
        orderDate = currentDate.format(callForDate.getTime());
        SimpleDateFormat currentTime = new SimpleDateFormat("HHmmssa");
        orderTime = currentTime.format(callForDate.getTime());

        Random random = new Random();
        // A fresh random key per call, possibly negative, so repeated taps add separate entries.
        orderId = Long.toString(random.nextLong());
        quantityInput = findViewById(R.id.order_quantity_txt);
        quantity = quantityInput.getText().toString();
        // With unit price "25" and quantity "3" this gives 75.0, shown as "75.0"; an empty or
        // non-numeric quantity throws NumberFormatException before anything is written.
        totalAmount = Double.parseDouble(unitPrice)*Double.parseDouble(quantity);
        totalText.setText(String.valueOf(totalAmount));


        HashMap<String, Object> cartMap = new HashMap<>();
        cartMap.put("orderinguserid", userSession.getUserId());
        cartMap.put("Orderid", orderId);
        cartMap.put("pid", productId);
        cartMap.put("pname", productName);
        cartMap.put("price", unitPrice);
        cartMap.put("quantity", quantity);
        cartMap.put("discount","0");
        cartMap.put("image", imageUrl);
        cartMap.put("orderstatus", "Ordered");
        cartMap.put("piad", "No");
        cartMap.put("paymethod", "Acmepay");
        cartMap.put("date", orderDate);
        cartMap.put("time", orderTime);
        cartMap.put("agentphone", agentPhone);
        cartMap.put("storeaddress", storeAddress);
        cartMap.put("orderinguserphone", userSession.getUser().getMobile());
        cartMap.put("agentname", agentSpinner.getSelectedItem().toString().trim());
        cartMap.put("Orderingusername", userSession.getUser().getFirstName());

        // Replaces any data at Cart/<orderId>; on a failed write nothing is shown.
        cartRef.child(orderId).setValue(cartMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                    quantity = quantityInput.getText().toString();

                    // Recomputed from the quantity text when the write completes, so an edit made
                    // while it was pending changes the amount passed on.
                    totalAmount = Double.parseDouble(unitPrice)*Double.parseDouble(quantity);
                    totalText.setText(String.valueOf(totalAmount));

                    Toast.makeText(Ecommerce_Product_Detals_Activity.this, "Order successfully posted: You are being directed to payment page", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Ecommerce_Product_Detals_Activity.this, Topup_successful_activity.class);
                    userSession.getUser().getMobile();

                    // The success screen receives the total as text, the agentPhone field and a
                    // fixed reason.
                    intent.putExtra("price", String.valueOf(totalAmount));
                    intent.putExtra("userphone", agentPhone);
                    intent.putExtra("Reason", "This is order payment");
                    startActivity(intent);

                }


            }

        });

    }

    /**
     * Called only from the status-0 branch of SendMoneyTask's reply, on the UI thread, so the
     * order is recorded after the payment request was accepted.
     */
    private void saveOrderAndPay() {
        Calendar callForDate = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("MMM:dd:yyyy");
        orderDate = currentDate.format(callForDate.getTime());
        SimpleDateFormat currentTime = new SimpleDateFormat("HHmmssa");
        orderTime = currentTime.format(callForDate.getTime());

        Random random = new Random();
        orderId = Long.toString(random.nextLong());
        quantityInput = findViewById(R.id.order_quantity_txt);
        quantity = quantityInput.getText().toString();
        totalAmount = Double.parseDouble(unitPrice)*Double.parseDouble(quantity);
        totalText.setText(String.valueOf(totalAmount));


        HashMap<String, Object> cartMap = new HashMap<>();
        cartMap.put("orderinguserid", userSession.getUserId());
        // Keys here are lower case ("orderid", "orderingusername"), unlike the cart record.
        cartMap.put("orderid", orderId);
        cartMap.put("pid", productId);
        cartMap.put("pname", productName);
        cartMap.put("price", unitPrice);
        cartMap.put("quantity", quantity);
        cartMap.put("discount","0");
        cartMap.put("image", imageUrl);
        cartMap.put("orderstatus", "Ordered");
        cartMap.put("piad", "No");
        cartMap.put("paymethod", "Acmepay");
        cartMap.put("date", orderDate);
        cartMap.put("time", orderTime);
        cartMap.put("agentphone", agentPhone);
        cartMap.put("storeaddress", storeAddress);
        cartMap.put("orderinguserphone", userSession.getUser().getMobile());
        cartMap.put("agentname", agentSpinner.getSelectedItem().toString().trim());
        cartMap.put("orderingusername", userSession.getUser().getFirstName());

        // The record goes under Order/<orderId>; if the write fails, no message is shown and no
        // screen opens.
        orderRef.child(orderId).setValue(cartMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                    quantity = quantityInput.getText().toString();

                    totalAmount = Double.parseDouble(unitPrice)*Double.parseDouble(quantity);
                    totalText.setText(String.valueOf(totalAmount));

                    Toast.makeText(Ecommerce_Product_Detals_Activity.this, "Order successfully posted: You are being directed to payment page", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Ecommerce_Product_Detals_Activity.this, Topup_successful_activity.class);
                    userSession.getUser().getMobile();

                    intent.putExtra("price", String.valueOf(totalAmount));
                    intent.putExtra("userphone", agentPhone);
                    intent.putExtra("Reason", "This is order payment");
                    startActivity(intent);

                }


            }

        });

    }

    private void initCartRef() {
        pendingCartRef = FirebaseDatabase.getInstance().getReference("Cart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_product_details_layout);

        // Packaged data..
        productId = getIntent().getStringExtra("priductidentification");
        productName = getIntent().getStringExtra("productiden");
        imageUrl = getIntent().getStringExtra("imagingurl");
        description = getIntent().getStringExtra("productdescpath");
        // Stored without a currency suffix, since every total computation parses it as a number.
        unitPrice = getIntent().getStringExtra("pricepath") ;

        // View initialization.
        nameText = findViewById(R.id.product_name_detail);
        descriptionText = findViewById(R.id.product_description_detail);
        priceText = findViewById(R.id.item_product_price_detail);
        productImage = findViewById(R.id.product_image_details);
        phoneText = findViewById(R.id.txtphoneprod);
        buyButton = findViewById(R.id.btn_buy);
        cartButton = findViewById(R.id.btn_cart);
        totalText = findViewById(R.id.total_due_current_txt);
        agentSpinner = findViewById(R.id.paymentmethod_spinner);
        quantityInput = findViewById(R.id.order_quantity_txt);
        balanceText = findViewById(R.id.txtyour_balance);
        topupButton = findViewById(R.id.btn_topup_order);


        //Firebase
        orderRef = FirebaseDatabase.getInstance().getReference().child("Order");
        cartRef = FirebaseDatabase.getInstance().getReference().child("Cart");

        //User Session
        userSession = new SessionManager(this);
        // Kept so the inner task and network callbacks can reach runOnUiThread and a Context.
        activity = this;

        //Get Wallet Balance
        fetchWalletBalance();

        // Runs after userSession is created because it reads the user's mobile number from the
        // session.
        populateViews();
        cartButton.setOnClickListener(v -> addToCart());
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares raw text, so only an exact "0" is caught; totalAmount is null until the
                // quantity is first edited and walletBalance is null until the balance request
                // succeeds, and either case stops here with a message.
                if(quantityInput.getText().toString().equals("0") || totalAmount == null || walletBalance == null)
                    Toast.makeText(activity,"Please resolve topup errors and try again",Toast.LENGTH_SHORT).show();
                else
                //ProcessPayment
                processPayment();

            }
        });

        topupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Ecommerce_Product_Detals_Activity.this, Redeem_Voucher_Activity.class);
                // putExtras(Intent) copies every extra of this screen's launching intent, so the
                // voucher screen gets the same product data.
                intent.putExtras(getIntent());
                startActivity(intent);

            }
        });


        // Set up within onCreate, so the spinner has a selection before any click handler reads
        // it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, agentNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        agentSpinner.setAdapter(adapter);


        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field makes it write "0", which fires this watcher again with
                // length 1 and gives a total of 0.0.
                if(quantityInput.length()>0) {
                    quantity = quantityInput.getText().toString().trim();
                    totalAmount = Double.parseDouble(unitPrice)*Double.parseDouble(quantity);
                    totalText.setText(String.valueOf(totalAmount));
                }else{
                    quantityInput.setText(String.valueOf(0));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * doInBackground only builds the request and hands it to HttpClient.post; the reply is handled
     * in the okhttp callback, and onPostExecute adds nothing, so the task ending says nothing
     * about the payment result.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        @Override
        protected Void doInBackground(Void... v) {


            try {

                // Read when the task runs, so it is the total from the last quantity change.
                String amount = String.valueOf(totalAmount);

                // Builds the payment request from the session user's id, a fixed destination
                // number, the total and a fixed note; Gson turns it into the JSON body.
                SendMoneyRequestModel model = new SendMoneyRequestModel(
                        userSession.getUser().getID(),
                        "0600000000",
                        Double.parseDouble(amount),
                        "Paid for Plex Order"
                );

                //Convert request to json object
                String requestJSON =  new Gson().toJson(model);
                AppUtils.log("SEND_MONEY_API : " + requestJSON);

                //Create http post request
                HttpClient.post("https://payments.example/api/user/SendMoneyForYBank", requestJSON, new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        // A reply that is not successful is dropped without a message; only a
                        // successful HTTP response is parsed.
                        if(response.isSuccessful()){


                            //get json body as string
                            String responseStr = response.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);

                            //convert from json to java object
                            APIResponseModel APIResponse = JsonUtils.fromJson(responseStr, UserModel.class);

                            //response message
                            final String message = APIResponse.getMessage();

                            //message for handler
                            final Message handlerMessage = new Message();

                            //Check status
                            switch (APIResponse.getStatus())
                            {


                                // Status 0 counts as accepted: the toast shows and saveOrderAndPay
                                // records the order, both run through runOnUiThread because they
                                // touch views.
                                case 0:
                                    new Thread(){
                                        @Override
                                        public void run(){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(Ecommerce_Product_Detals_Activity.this, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();
                                                    saveOrderAndPay();
                                                }
                                            });
                                        }
                                    }.start();
                                    break;
                                // Any other status shows the server's message and records nothing.
                                default:
                                    handlerMessage.getData().putString("message", message);
                                    new Thread(){
                                        @Override
                                        public void run(){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(Ecommerce_Product_Detals_Activity.this, message, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }.start();
                                    handlerMessage.what = 2;
                                    break;
                            }


                        }
                    }

                    @Override
                    public void onFailure(okhttp3.Call httpCall, IOException e) {
                        // A transport failure only shows a toast; no order is written.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Ecommerce_Product_Detals_Activity.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }catch (Exception error){

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);
        }

        /**
         * Lets a dialog cancel the task through its cancel listener.
         */
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            this.cancel(true);
        }
    }

    /**
     * Asks the API for the session user's balance and, on status 0, shows it and stores it in
     * walletBalance and the session user, which is what unlocks the buy button.
     */
    private void fetchWalletBalance() {
        try {

            //Create request
            ApiService.api.getBalance(userSession.getUser().getID()).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    APIResponseModel APIResponse = response.body();
                    try {
                        // A successful response with a null body throws here; the catch below
                        // swallows it, leaving walletBalance null.
                        if(response.isSuccessful() && APIResponse.getStatus() == 0){

                            //balance received
                            Double balance = (Double) APIResponse.getData();
                            AppUtils.log("Balance :: " + balance);
                            balanceText.setText(""+balance);

                            //save balance to session user
                            userSession.getUser().setWalletBalance(balance);
                            walletBalance = balance;
                        }
                        else {
                            // Falls back to the balance cached on the session user for display
                            // only; walletBalance is not set, so buying stays blocked.
                            balanceText.setText("Balance: " + userSession.getUser().getWalletBalance());
                        }
                    }catch (Exception error){

                    }

                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    // On network failure the balance view is left unchanged and walletBalance
                    // stays null.
                    Toast.makeText(Ecommerce_Product_Detals_Activity.this, "Network error, please try again", Toast.LENGTH_SHORT).show();

                }
            });
        }catch (Exception error){

        }

    }


}
