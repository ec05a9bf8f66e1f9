/*
 * Shows a fixed set of product categories from the Ecomproductscatagory node in a two-column grid.
 * onCreate sets up the grid and registers a value listener that stays attached. On each change,
 * the listener clears the shared category list, keeps only entries whose name exactly equals one
 * of eight listed names, and attaches a new CategoryAdapter. Only productlist_recyclerview_top is
 * looked up and filled in onCreate.
 */
package com.galtetor.ybank;

import adapters.CategoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Ecomproductscatagory;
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

public class Ecommerce_Top_Categories_List_MainActivity extends AppCompatActivity {
    private static final String TAG = "ProductCategoryList";
    RecyclerView productlist_recyclerview_top;
    RecyclerView productlist_recyclerview;
    DatabaseReference mDatabase;
    private Context context;
    private Activity activity;
    private ArrayList<Ecomproductscatagory> productcatlist;
    private CategoryAdapter productListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_top_category_list_mainactivity);
        activity = this;
        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        // The grid is the view with id cat_recycler_view_top, and all setup below applies to it.
        productlist_recyclerview_top = findViewById(R.id.cat_recycler_view_top);

        productlist_recyclerview_top.setHasFixedSize(true);
        productlist_recyclerview_top.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing decoration uses the same span count of 2 as the layout manager, with an 8 dp
        // gap converted to pixels.
        productlist_recyclerview_top.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        productlist_recyclerview_top.setNestedScrollingEnabled(false);
        productcatlist = new ArrayList<>();
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Ecomproductscatagory");
        // The listener runs once with the current categories and again after each change under the
        // node.
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Top_Categories_List_MainActivity.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The list is cleared on every callback so it mirrors the latest snapshot without
                // duplicates.
                productcatlist.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Ecomproductscatagory ecomproductscatagory = postSnapshot.getValue(Ecomproductscatagory.class);
                    // The match is exact and case-sensitive, unlike the product screens, so "wine"
                    // or "Wine " would be dropped. Kept categories follow the snapshot's child
                    // order, not the order of the names in this condition.
                    if (ecomproductscatagory.getCategoryname().equals("Water")||
                            ecomproductscatagory.getCategoryname().equals("Wine")||
                            ecomproductscatagory.getCategoryname().equals("Soft Drinks")||
                            ecomproductscatagory.getCategoryname().equals("Grocery")||
                            ecomproductscatagory.getCategoryname().equals("Beer")||
                            ecomproductscatagory.getCategoryname().equals("Whisky")||
                            ecomproductscatagory.getCategoryname().equals("Spirits")||
                            ecomproductscatagory.getCategoryname().equals("On Sale")){
                        productcatlist.add(ecomproductscatagory);
                    }

                }
                // A fresh adapter over the filtered list replaces the previous one on every
                // update.
                productListAdapter = new CategoryAdapter(context, activity, productcatlist);
                productlist_recyclerview_top.setAdapter(productListAdapter);
                productListAdapter.notifyDataSetChanged();
            }
        });


    }
}
