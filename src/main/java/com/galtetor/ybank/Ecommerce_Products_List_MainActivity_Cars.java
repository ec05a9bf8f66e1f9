/*
 * Lists products in the Autos category in a two-column grid, kept live from the database's
 * Ecomproducts node. onCreate reads the ProductCategory extra, configures the grid and attaches a
 * value listener to the entire product node. Every change refills carsProducts from scratch with
 * the children whose category equals Autos exactly, and shows them through a new ProductsAdapter.
 * A cancelled read shows a short toast and leaves the list unchanged.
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

public class Ecommerce_Products_List_MainActivity_Cars extends AppCompatActivity {

    private static final String TAG = "SalonOrdersByCustomersActivity";
    private String productCategory;
    private Context context;
    private Activity activity;
    private ArrayList<Ecomproducts> carsProducts;
    RecyclerView carsList;
    private ProductsAdapter carsAdapter = null;
    DatabaseReference carsQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_products_list_main_activity_cars);
        activity = this;
        context = this.getApplicationContext();
        FirebaseApp.initializeApp(this);
        // The cars screen uses its own RecyclerView id from its own layout, set just above.
        carsList = findViewById(R.id.recycler_view_cars);
        Intent intent = getIntent();
        productCategory = intent.getStringExtra("ProductCategory");
        carsList.setHasFixedSize(true);
        // The column count of 2 appears again in the spacing decoration and must match it.
        carsList.setLayoutManager(new GridLayoutManager(activity, 2));
        carsList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(activity, 8), true));
        carsList.setNestedScrollingEnabled(false);

        carsProducts = new ArrayList<Ecomproducts>();
        carsQuery = FirebaseDatabase.getInstance().getReference()
                .child("Ecomproducts");
        // All products are downloaded on every change and filtered on the device; the category is
        // never queried on the server.
        carsQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Products_List_MainActivity_Cars.this, "Error:" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Emptying the list first makes each callback a full replacement rather than an
                // addition.
                carsProducts.clear();
                for (DataSnapshot productSnapshot :
                        snapshot.getChildren()) {
                    Ecomproducts product = productSnapshot.getValue(Ecomproducts.class);
                    // This match is case-sensitive. A product stored with category Autos is shown,
                    // but one stored as autos or AUTOS is not.
                    if (product.getProdcategory().equals("Autos")) {
                        carsProducts.add(product);
                    }
                }
                // The adapter is rebuilt on each update around the same carsProducts list.
                carsAdapter = new ProductsAdapter(context, activity, carsProducts);
                carsList.setAdapter(carsAdapter);
                carsAdapter.notifyDataSetChanged();
            }
        });
    }
}
