/*
 * Shows one product passed in through the launching intent's extras and lets an agent turn it into
 * an order record. onCreate reads the extras into fields, binds the views and calls populateViews,
 * which fills the product views and starts a live listener on the signed-in user's record under
 * "Users" to fill the phone view. The buy button runs placeOrder, which gathers those fields, the
 * selected payment label and the typed agent phone into a map and writes it under "Order" with a
 * random key. Only after that write succeeds does it open the confirmation screen with the same
 * key.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.galtetor.ybank.model.User;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import imaging.ImageLoader;

public class Ecommerce_Product_Details_Layout_Agent extends AppCompatActivity {
    TextView nameText;
    TextView descriptionText;
    TextView phoneText;
    TextView priceText;
    ImageView productImage;
    private String productName = "";
    private String orderType = "Normal";
    private String productId = "";
    DatabaseReference orderRef;
    private String orderId = "";
    private String pendingNote = "";
    private String pendingAmount = "";
    private String pendingTotal = "";
    private Uri imageUri;
    private StorageReference storageRef;
    private ProgressDialog progressDialog;
    private String imageUrl = "";
    private String priceValue = "";
    private String sellerPhone = "";
    private String description = "";
    // Payment
    private final String[] paymentMethods = {"Wallet Balance", "Bank transfer"};
    /**
     * Filled in onCreate from paymentMethods, so its selection is one of those two labels, the
     * first by default; placeOrder stores the label text as it is.
     */
    Spinner paymentSpinner;
    Button buyButton;
    private String agentPhoneText;
    EditText agentPhoneInput;
    String orderDate, orderTime;
    DatabaseReference userQuery,cartRef;
    private String pendingPath;
    FloatingActionButton cartButton;


    /**
     * Must run after the views are bound in onCreate, since every line writes to a view field that
     * is null before then.
     */
    @SuppressLint("SetTextI18n")
    private void populateViews() {

        // Product Information
        nameText.setText(productName);
        // Loads the image from the URL extra into the view; a missing extra leaves imageUrl null.
        ImageLoader.with(getApplicationContext()).load(imageUrl).into(productImage);
        descriptionText.setText(description);
        priceText.setText(priceValue);

        //Seller Information
        loadSellerPhone();

        // loadSellerPhone only registers a listener, so here sellerPhone still holds its previous
        // value (empty on the first call); the number arrives later, when the listener sets the
        // view itself.
        phoneText.setText(sellerPhone);
    }

    private void loadSellerPhone() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
        // requireNonNull throws a NullPointerException when nobody is signed in, which stops
        // onCreate.
        userQuery = reference.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());

        // addValueEventListener fires again on every change to the record, so the phone view
        // follows later edits while the screen is open; a cancelled read is ignored and the view
        // is left as it is.
        userQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull @NotNull DataSnapshot snapshot) {
                User user = snapshot.getValue(User.class);
                // A missing record maps to an empty phone rather than a null one.
                sellerPhone = user == null ? "" : user.getPhone();
                phoneText.setText(sellerPhone);
            }

            @Override
            public void onCancelled(@NonNull @NotNull DatabaseError error) {
            }
        });
    }

    /**
     * Reads everything at click time, so the agent phone and payment label are whatever is typed
     * and selected then; date and time come from one Calendar reading, so both describe the same
     * instant.
     */
    private void placeOrder() {
        Calendar callForDate = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
        orderDate = currentDate.format(callForDate.getTime());
        // HH is a 24-hour hour with the a marker added after it, giving text such as 14:05:09 PM.
        SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss a");
        orderTime = currentTime.format(callForDate.getTime());

        Random random = new Random();
        // nextLong can be negative, so a key may start with a minus sign; each click makes a new
        // key, so two clicks write two separate orders.
        orderId = Long.toString(random.nextLong());
        agentPhoneText = agentPhoneInput.getText().toString();

        HashMap<String, Object> cartMap = new HashMap<>();
        cartMap.put("orderinguserid", new SessionManager(this).getUserId());
        cartMap.put("orderid", orderId);
        cartMap.put("pid", productId);
        cartMap.put("pname", productName);
        cartMap.put("price", priceValue);
        cartMap.put("image", imageUrl);
        cartMap.put("orderstatus", "Ordered");
        cartMap.put("piad", "No");
        cartMap.put("paymethod", paymentSpinner.getSelectedItem().toString());
        cartMap.put("date", orderDate);
        cartMap.put("time", orderTime);
        cartMap.put("discount","0");
        cartMap.put("agentphone", agentPhoneText);



        // The map replaces anything already at Order/<orderId>; on a failed write nothing is shown
        // and the screen stays put.
        orderRef.child(orderId).setValue(cartMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(Ecommerce_Product_Details_Layout_Agent.this, "Order successfully posted: ", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Ecommerce_Product_Details_Layout_Agent.this, Ecommerce_Orderid_Confirmation_Activity.class);
                    // Passes the same key that was used as the database child, so the next screen
                    // can find this order.
                    intent.putExtra("orderref", orderId);
                    startActivity(intent);
                }
            }

        });
    }

    private void initUnused() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_product_details_layout_agent);

        // Packaged data..
        productId = getIntent().getStringExtra("priductidentification");
        productName = getIntent().getStringExtra("productiden");
        imageUrl = getIntent().getStringExtra("imagingurl");
        description = getIntent().getStringExtra("productdescpath");
        // String concatenation turns a missing extra into the text "null Birr"; the suffix is
        // stored with the price by placeOrder.
        priceValue = getIntent().getStringExtra("pricepath") + " Birr";

        // View initialization.
        nameText = findViewById(R.id.product_name_detail_agent);
        descriptionText = findViewById(R.id.product_description_detail_agent);
        priceText = findViewById(R.id.product_price_detail_agent);
        productImage = findViewById(R.id.product_image_detail_agent);
        phoneText = findViewById(R.id.txtphoneprod_agent);
        buyButton = findViewById(R.id.btn_buy_agent);
        cartButton = findViewById(R.id.btn_cart_agent);
        paymentSpinner = findViewById(R.id.paymentmethod_spinner_agent);
        agentPhoneInput = findViewById(R.id.agent_phone_order);


        //Firebase
        orderRef = FirebaseDatabase.getInstance().getReference().child("Order");

        populateViews();
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        // Only shows a message and opens the product list; nothing is written to the database.
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(Ecommerce_Product_Details_Layout_Agent.this, "Your order cart added", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), Ecommerce_Products_List_MainActivity.class);
                startActivity(intent);
            }
        });


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paymentMethods);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(adapter);
    }
}
