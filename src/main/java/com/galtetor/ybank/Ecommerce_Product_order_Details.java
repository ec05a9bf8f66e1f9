/*
 * Shows one order's details by combining two sources: fields passed in the launching intent and
 * the order record stored under Order/<orderId>. onCreate reads the extras, binds the views and
 * calls populateViews, so the intent values appear at once. It then calls loadOrder, whose
 * listener fills in the customer name, phone and store address when the database answers, and
 * again whenever that order changes. The buy button opens the payments list with only the price.
 * Views must be bound before either populate step runs, because both write straight to them.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.Order;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import org.jetbrains.annotations.NotNull;

import imaging.ImageLoader;

public class Ecommerce_Product_order_Details extends AppCompatActivity {

    /**
     * These string fields are overwritten in onCreate from intent extras or in the listener from
     * the database. getStringExtra returns null for an absent extra, so the empty-string starting
     * values do not survive onCreate.
     */
    private String orderId = "";
    private String orderStatus = "";
    /**
     * customerPhoneText and customerNameText hold the labelled strings, while customerName holds
     * the bare name reused in the Ordered by line.
     */
    private String customerPhoneText = "";
    private String imageUrl = "";
    private String price = "";
    private String productDescription = "";
    private String customerNameText = "";
    private String customerName = "";
    private String productName;
    private String orderingUserId;
    private String storeAddress = "";
    private String orderQuantity;
    private String spareText = "";

    TextView nameView;
    TextView descriptionView;
    TextView priceView;
    ImageView productImage;
    TextView shopOwnerView;
    TextView quantityView;
    TextView addressView;
    TextView customerNameView;
    TextView customerPhoneView;
    TextView orderStatusView;
    TextView agentView;
    DatabaseReference orderQuery;
    Button buyButton;

    @SuppressLint("SetTextI18n")
    private void populateViews() {
        nameView.setText(productName);
        // The image is fetched asynchronously by ImageLoader from the URL passed in the intent.
        // The other views are set without waiting for it.
        ImageLoader.with(getApplicationContext()).load(imageUrl)
                .into(productImage);
        descriptionView.setText(productDescription);
        priceView.setText(price);
        quantityView.setText("Ordered Qua.: " + orderQuantity);
        orderStatusView.setText("Order Status: "+orderStatus);
    }

    private void loadOrder() {
        // Reads the single order keyed by orderId under the Order node, not the whole collection.
        orderQuery = FirebaseDatabase.getInstance().getReference("Order").child(orderId);
        orderQuery.addValueEventListener(new ValueEventListener() {
            // A cancelled read is ignored, which leaves the customer and address views with their
            // layout defaults.
            @Override
            public void onCancelled(@NonNull @NotNull DatabaseError databaseError) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull @NotNull DataSnapshot dataSnapshot) {
                Order order = dataSnapshot.getValue(Order.class);
                if (order == null) {
                    return; // no order under this key, e.g. it was deleted
                }
                // The labels are prefixed here, so the views show for example Customer phone:
                // followed by the stored phone value.
                customerPhoneText = "Customer phone: " + order.getOrderinguserphone();
                customerNameText = "Customer name: " + order.getOrderingusername();
                customerName = order.getOrderingusername();
                customerPhoneView.setText(customerPhoneText);
                customerNameView.setText(customerNameText);
                // The same customer name is shown twice, once with the Customer name label and
                // once with the Ordered by label.
                shopOwnerView.setText("Ordered by: "+customerName);
                storeAddress = order.getStoreaddress();
                addressView.setText(storeAddress);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_product_order_details);
        Intent intent = getIntent();
        // The order key arrives under the extra name priductidentification, spelled as the sender
        // must spell it.
        orderId = intent.getStringExtra("priductidentification");
        productName = intent.getStringExtra("productname");
        imageUrl = intent.getStringExtra("imagingurl");
        productDescription = intent.getStringExtra("productdescpath");
        price = intent.getStringExtra("pricepath");
        orderingUserId = intent.getStringExtra("orderinguserid");
        orderQuantity = intent.getStringExtra("orderq");
        orderStatus = intent.getStringExtra("orderstatus");
        nameView = findViewById(R.id.product_name_Odetailcm);
        descriptionView = findViewById(R.id.product_description_odetailcm);
        priceView = findViewById(R.id.product_price_odetailcm);
        productImage = findViewById(R.id.product_image_detailcm);
        shopOwnerView = findViewById(R.id.txtshopowner_odetailcm);
        quantityView = findViewById(R.id.product_quantity_odetailcm);
        addressView = findViewById(R.id.product_address_odetailxcm);
        customerNameView = findViewById(R.id.product_user_odetailcm);
        customerPhoneView = findViewById(R.id.product_ownerphone_odetailcm);
        orderStatusView = findViewById(R.id.product_orderstatus_detailcm);
        agentView = findViewById(R.id.product_order_agent_detailcm);
        buyButton = findViewById(R.id.btn_buy_odetailscm);

        // Intent values go on screen first. The database-backed fields follow whenever the
        // listener started by loadOrder first fires.
        populateViews();
        loadOrder();
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payments screen receives the price string as passed in, under the key price,
                // and no order id or quantity.
                Intent paymentintent = new Intent(Ecommerce_Product_order_Details.this, Ecommerce_Payments_List_MainActivity.class);
                paymentintent.putExtra("price", price);
                startActivity(paymentintent);
            }
        });
    }
}
