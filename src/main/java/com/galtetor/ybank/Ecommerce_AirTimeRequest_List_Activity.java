/*
 * Shows every record under the Ecomproducts node of the realtime database as a two-column grid. A
 * value listener registered in onCreate receives the whole node each time anything under it
 * changes. Each delivery clears the shared products list, refills it from the snapshot's children
 * and binds a new ProductsAdapter to the recycler view.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Ecomproducts;
import com.galtetor.ybank.utils.DisplayUtils;
import com.galtetor.ybank.utils.GridSpacingItemDecoration;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import adapters.ProductsAdapter;

public class Ecommerce_AirTimeRequest_List_Activity extends AppCompatActivity {
    private static final String TAG = "ProductCategoryList";

    private Context appContext;
    private Activity hostActivity;
    RecyclerView recyclerView;
    RecyclerView historyRecyclerView;
    DatabaseReference productsRef;
    private ArrayList<Ecomproducts> products;

    private ProductsAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_airtime_request_list_activity);

        hostActivity = this;
        appContext = getApplicationContext();
        // Initialises the default Firebase app before FirebaseDatabase.getInstance is called
        // below.
        FirebaseApp.initializeApp(this);

        //get list of products from realtime database...
        recyclerView = findViewById(R.id.airtime_recycler_view);
        recyclerView.setHasFixedSize(true);

        //set grid layout manager and add item decoration...
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 passed to the decoration matches the grid's two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        recyclerView.setNestedScrollingEnabled(false);

        products = new ArrayList<>();
        productsRef = FirebaseDatabase.getInstance().getReference().child("Ecomproducts");

        // Fires once with the current contents and again on every change beneath Ecomproducts.
        productsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_AirTimeRequest_List_Activity.this, "Error:"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each delivery a full replacement, so removed products
                // disappear and none are listed twice.
                products.clear();

                for (DataSnapshot data: snapshot.getChildren())
                {
                    // Each child is mapped onto the model by field name, and every child is added
                    // whatever its contents.
                    Ecomproducts product = data.getValue(Ecomproducts.class);

                    // Add to the product list
                    products.add(product);
                }

                // A new adapter is built over the shared products list on every delivery instead
                // of the existing one being updated.
                adapter = new ProductsAdapter(appContext, hostActivity, products);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });
    }

}
