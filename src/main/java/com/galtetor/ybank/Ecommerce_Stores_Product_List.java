/*
 * Shows, in a two-column grid, the products that belong to one store owner, whose id arrives in
 * the "prodid" intent extra. onCreate reads that extra, sets up the grid and registers a value
 * listener on Ecomproducts. On every change, the listener rebuilds the list with only the products
 * whose store owner id equals the extra, ignoring case, and sets a new ProductsAdapter.
 */
package com.galtetor.ybank;

import adapters.ProductsAdapter;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Ecommerce_Stores_Product_List extends AppCompatActivity {
    private static final String TAG = "SalonOrdersByCustomersActivity";
    RecyclerView productlist_recyclerview;
    DatabaseReference mDatabase;
    private Context context;
    private Activity activity;
    private ArrayList<Ecomproducts> ecomproductslist;
    private String field_select;
    private ProductsAdapter productListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_stores_product_list);
        activity = this;
        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        productlist_recyclerview = findViewById(R.id.recycler_view_stores_prodlist);
        // The extra named "prodid" is used as the store owner id. It is read before the listener
        // is registered, so field_select is set before any callback compares against it. If the
        // extra is absent, this yields null; equalsIgnoreCase(null) returns false, so the grid
        // stays empty.
        field_select = getIntent().getStringExtra("prodid");
        productlist_recyclerview.setHasFixedSize(true);
        productlist_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration's span count of 2 matches the grid's span count, with an 8 dp gap
        // converted to pixels.
        productlist_recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        productlist_recyclerview.setNestedScrollingEnabled(false);
        ecomproductslist = new ArrayList<>();
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Ecomproducts");
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Stores_Product_List.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Emptying the list first means each snapshot rebuilds it from scratch rather than
                // adding repeats.
                ecomproductslist.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Ecomproducts ecomproducts = postSnapshot.getValue(Ecomproducts.class);
                    // The match ignores case, so a product whose owner id is "ab12" is kept when
                    // the extra is "AB12".
                    if(ecomproducts.getStoreownerid().equalsIgnoreCase(field_select)) {
                        ecomproductslist.add(ecomproducts);
                    }
                }
                // A new adapter is attached on every update, so the grid reflects only the latest
                // filtered list.
                productListAdapter = new ProductsAdapter(context, activity, ecomproductslist);
                productlist_recyclerview.setAdapter(productListAdapter);
                productListAdapter.notifyDataSetChanged();
            }
        });
    }
}
