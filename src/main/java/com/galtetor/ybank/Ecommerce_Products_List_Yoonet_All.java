/*
 * Shows apparel products from the realtime database's Ecomproducts node in a two-column grid, and
 * sends bottom-navigation taps to other screens. onCreate sets up the grid and the navigation
 * listener, then registers a value listener that stays attached. Each time the node changes, the
 * listener rebuilds the list from scratch, keeps only entries whose category matches one of five
 * fixed names ignoring case, and installs a fresh ProductsAdapter over it. The list field is
 * shared: onCreate creates it once, and every callback clears and refills it.
 */
package com.galtetor.ybank;

import adapters.ProductsAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Ecomproducts;
import com.galtetor.ybank.utils.DisplayUtils;
import com.galtetor.ybank.utils.GridSpacingItemDecoration;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Ecommerce_Products_List_Yoonet_All extends AppCompatActivity {
    private static final String TAG = "SalonOrdersByCustomersActivity";
    private BottomNavigationView mMainNav;
    RecyclerView productlist_recyclerview;
    DatabaseReference mDatabase;
    private Context context;
    private Activity activity;
    private FirebaseUser firebaseUser;
    private FirebaseAuth firebaseAuth;
    private SessionManager session;
    private ArrayList<Ecomproducts> ecomproductslist;
    private String field_select;
    private ProductsAdapter productListAdapter = null;
    /**
     * Each known item id picks a destination intent. An unknown id hits the default case, which
     * returns true before startActivity, so nothing is launched. Returning true in every path
     * marks the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mNavItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            Intent intent = null;
            switch (menuItem.getItemId()) {
                case R.id.nav_searchm:
                    intent = new Intent(Ecommerce_Products_List_Yoonet_All.this, ShopInside.class);
                    break;
                case R.id.nav_addm:
                    intent = new Intent(Ecommerce_Products_List_Yoonet_All.this, LoginActivity.class);
                    break;
                case R.id.nav_homem:
                    // The home item starts a new instance of this same activity on top of the
                    // current one.
                    intent = new Intent(Ecommerce_Products_List_Yoonet_All.this, Ecommerce_Products_List_Yoonet_All.class);
                    break;
                // Both the profile and add items lead to LoginActivity; only profile shows the
                // long toast first.
                case R.id.nav_profilem:
                    Toast toast = Toast
                            .makeText(Ecommerce_Products_List_Yoonet_All.this, "Redirecting you to the signin page",
                                    Toast.LENGTH_LONG);
                    toast.show();
                    intent = new Intent(Ecommerce_Products_List_Yoonet_All.this, LoginActivity.class);
                    break;
                default:
                    return true;
            }
            // Every case that reaches this line has assigned an intent, so the intent is never
            // null here.
            startActivity(intent);
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_product_list_yoonet_all);
        activity = this;
        session = new SessionManager(activity);
        activity = this;
        // The application context is kept for the adapter, and the activity itself is passed
        // alongside it.
        context = getApplicationContext();
        // Firebase is initialised before FirebaseDatabase.getInstance is called further down in
        // this method.
        FirebaseApp.initializeApp(this);
        productlist_recyclerview = findViewById(R.id.recycler_view);

        mMainNav = findViewById(R.id.bottom_nav_salon_mall_choice);
        productlist_recyclerview.setHasFixedSize(true);
        productlist_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration gets the same span count, 2, as the grid layout manager, and an 8 dp gap
        // converted to pixels.
        productlist_recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        // With nested scrolling off, the RecyclerView does not take part in nested scrolling with
        // a scrolling parent in the layout.
        productlist_recyclerview.setNestedScrollingEnabled(false);
        ecomproductslist = new ArrayList<>();
        mMainNav.setOnNavigationItemSelectedListener(mNavItemSelectedListener);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Ecomproducts");
        // The listener fires once with the current data and again on every later change under
        // Ecomproducts, for as long as it stays registered.
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Products_List_Yoonet_All.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Clearing first makes each snapshot replace the previous contents; without it,
                // every update would append duplicates of all products.
                ecomproductslist.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Ecomproducts ecomproducts = postSnapshot.getValue(Ecomproducts.class);
                                // The category match ignores case, so "men apparel" is kept, while
                                // a category such as "Shoes" is dropped. Kept products stay in the
                                // snapshot's child order.
                                if(ecomproducts.getProdcategory().equalsIgnoreCase("Women Apparel") || ecomproducts.getProdcategory().equalsIgnoreCase("Men Apparel") ||
                                        ecomproducts.getProdcategory().equalsIgnoreCase("Girls Apparel") ||
                                        ecomproducts.getProdcategory().equalsIgnoreCase("Boys Apparel") ||
                                        ecomproducts.getProdcategory().equalsIgnoreCase("Ethinic")){
                    ecomproductslist.add(ecomproducts);

                    }

                }
                // A new adapter is built on each update and set on the grid, so the grid always
                // shows the list as it was just rebuilt.
                productListAdapter = new ProductsAdapter(context, activity, ecomproductslist);
                productlist_recyclerview.setAdapter(productListAdapter);
                productListAdapter.notifyDataSetChanged();
            }
        });
    }
}
