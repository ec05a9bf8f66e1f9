/*
 * Lists every entry under the Stores node in a single vertical column, with no filtering. onCreate
 * sets up the list and then registers a value listener. On each change, the listener empties the
 * shared list, refills it in snapshot order and attaches a new StoresAdapter over it.
 */
package com.galtetor.ybank;

import adapters.StoresAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Stores;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Ecommerce_Stores_List extends AppCompatActivity {
    private static final String TAG = "StoresListActivity";
    RecyclerView productlist_recyclerview;
    DatabaseReference mDatabase;
    private Context context;
    private Activity activity;
    private ArrayList<Stores> storessharesalonlist;
    private String field_select;
    private StoresAdapter productListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_stores_list);
        activity = this;
        context = getApplicationContext();
        // Firebase is initialised before the database reference is taken on the lines below.
        FirebaseApp.initializeApp(this);
        productlist_recyclerview = findViewById(R.id.recycler_view_stores);

        productlist_recyclerview.setHasFixedSize(true);
        // A LinearLayoutManager with no orientation given stacks the stores vertically, one per
        // row.
        productlist_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        productlist_recyclerview.setNestedScrollingEnabled(false);
        storessharesalonlist = new ArrayList<>();
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Stores");
        // The listener stays attached, so it runs once with the current stores and again whenever
        // the node changes.
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Stores_List.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Clearing before refilling keeps the list equal to the latest snapshot
                    // instead of growing with each update.
                    storessharesalonlist.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Stores stores = postSnapshot.getValue(Stores.class);
                    storessharesalonlist.add(stores);
                }
                // Each callback builds a fresh adapter over the refilled list and sets it on the
                // view.
                productListAdapter = new StoresAdapter(context, activity, storessharesalonlist);
                productlist_recyclerview.setAdapter(productListAdapter);
                productListAdapter.notifyDataSetChanged();
            }
        });
    }
}
