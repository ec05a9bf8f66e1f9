/*
 * Lists the products of a single store, matched by name, in a two-column grid that follows the
 * database's Ecomproducts node live. onCreate reads the productgroup extra, sets up the grid and
 * attaches a value listener to the whole product node. On each change, the listener empties
 * productList and refills it with the products whose store name equals the fixed name in the
 * filter, ignoring letter case. It then shows the list through a fresh ProductsAdapter. A
 * cancelled read only shows a toast.
 */
package com.galtetor.ybank;

import adapters.ProductsAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Ecomproducts;
import com.galtetor.ybank.utils.DisplayUtils;
import com.galtetor.ybank.utils.GridSpacingItemDecoration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Ecommerce_Products_List_MainActivity extends AppCompatActivity {

    private static final String TAG = "SalonOrdersByCustomersActivity";
    private String productGroup;
    private Context context;
    private Activity activity;
    private ArrayList<Ecomproducts> productList;
    RecyclerView productsList;
    private ProductsAdapter productsAdapter = null;
    DatabaseReference productsQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_products_list_main_activity);
        activity = this;
        context = this.getApplicationContext();
        FirebaseApp.initializeApp(this);
        // The view is bound before the extras are read and before the listener is attached,
        // because onDataChange sets the adapter on it.
        productsList = findViewById(R.id.recycler_view);
        Intent intent = getIntent();
        productGroup = intent.getStringExtra("productgroup");
        productsList.setHasFixedSize(true);
        // The 2 in the layout manager and the 2 in the spacing decoration both give the column
        // count, so they change together.
        productsList.setLayoutManager(new GridLayoutManager(activity, 2));
        productsList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(activity, 8), true));
        productsList.setNestedScrollingEnabled(false);

        productList = new ArrayList<Ecomproducts>();
        productsQuery = FirebaseDatabase.getInstance().getReference()
                .child("Ecomproducts");
        // The listener remains registered after onCreate, so any product added, edited or removed
        // anywhere under Ecomproducts reruns the whole filter.
        productsQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Products_List_MainActivity.this, "Error:" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing before the loop keeps each refresh from duplicating products already
                // listed.
                productList.clear();
                for (DataSnapshot productSnapshot :
                        snapshot.getChildren()) {
                    Ecomproducts product = productSnapshot.getValue(Ecomproducts.class);
                    // Only products of the app's own store
                    if (product.getProdstorename().equalsIgnoreCase("Yoonet")) {
                        productList.add(product);
                    }
                }
                // Each refresh creates a new adapter over the same productList object.
                productsAdapter = new ProductsAdapter(context, activity, productList);
                productsList.setAdapter(productsAdapter);
                productsAdapter.notifyDataSetChanged();
            }
        });
    }

}
