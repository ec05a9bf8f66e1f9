/*
 * Lists products in the Utilities category in a two-column grid that follows the database's
 * Ecomproducts node live. onCreate reads the ProductCategory extra, sets up the grid and attaches
 * a value listener to the whole product node. On every change, the listener clears
 * utilitiesProducts, keeps the children whose category equals Utilities without regard to case,
 * and hands the list to a freshly built ProductsAdapter. A failed or cancelled read shows a toast
 * with the error message.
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

public class Ecommerce_Products_List_MainActivity_Utilities extends AppCompatActivity {

    private static final String TAG = "SalonOrdersByCustomersActivity";
    private String productCategory;
    private Context context;
    private Activity activity;
    private ArrayList<Ecomproducts> utilitiesProducts;
    RecyclerView utilitiesList;
    private ProductsAdapter utilitiesAdapter = null;
    DatabaseReference utilitiesQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_products_list_main_activity_utilities);
        activity = this;
        context = this.getApplicationContext();
        FirebaseApp.initializeApp(this);

        // The utilities layout supplies its own RecyclerView id, which is looked up right after
        // setContentView.
        utilitiesList = findViewById(R.id.recycler_view_utilities);
        Intent intent = getIntent();
        productCategory = intent.getStringExtra("ProductCategory");
        utilitiesList.setHasFixedSize(true);
        // Two grid columns here match the span count of 2 given to the spacing decoration.
        utilitiesList.setLayoutManager(new GridLayoutManager(activity,2));
        utilitiesList.addItemDecoration(new GridSpacingItemDecoration(2,DisplayUtils.dpToPx(activity,8),true));
        utilitiesList.setNestedScrollingEnabled(false);

        utilitiesProducts = new ArrayList<Ecomproducts>();
        utilitiesQuery = FirebaseDatabase.getInstance().getReference()
                .child("Ecomproducts");
        // The listener is attached for the life of the listener registration, so edits to any
        // product under Ecomproducts rerun this filter over the whole node.
        utilitiesQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Products_List_MainActivity_Utilities.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Without this clear, each refresh would append the matching products a second
                // time.
                utilitiesProducts.clear();
                for (DataSnapshot productSnapshot :
                        snapshot.getChildren()) {
                    Ecomproducts product = productSnapshot.getValue(Ecomproducts.class);
                    // The match ignores case. Utilities, utilities and UTILITIES all pass, whereas
                    // the cars screen compares its category exactly.
                    if (product.getProdcategory().equalsIgnoreCase("Utilities")) {
                        utilitiesProducts.add(product);
                    }
                }
                // A new adapter wraps the same utilitiesProducts list after every refresh, so the
                // grid shows only the latest filtered set.
                utilitiesAdapter = new ProductsAdapter(context, activity, utilitiesProducts);
                utilitiesList.setAdapter(utilitiesAdapter);
                utilitiesAdapter.notifyDataSetChanged();
            }
        });
    }

}
