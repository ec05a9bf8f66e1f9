/*
 * Lists every utility payment request that has not been served, as cards in a two-column grid.
 * onCreate attaches a Firebase listener to the UtilitiesPayment node. Each data change rebuilds
 * the list from the snapshot and installs a new adapter over it. onDestroy detaches that same
 * listener, so the reference and listener fields must stay set for the activity's lifetime.
 */
package com.galtetor.ybank.payment;

import adapters.UtilitiesPaymentAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.UtilitiesPayment;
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

public class Activity_Utilities_Payment_List extends AppCompatActivity {

    private static final String CATEGORY_LIST_TAG = "ProductCategoryList";
    private Context appContext;
    private Activity activity;

    RecyclerView recyclerView;
    RecyclerView secondaryRecyclerView;
    DatabaseReference databaseReference;
    private ValueEventListener paymentsListener;

    private ArrayList<UtilitiesPayment> utilitiesPayments;
    /**
     * Replaced with a fresh adapter on every data change rather than updated in place.
     */
    private UtilitiesPaymentAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_utilities_payment_list);
        activity = this;

        appContext = getApplicationContext();
        FirebaseApp.initializeApp(this);

        recyclerView = findViewById(R.id.payment_utilities_recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Here is the code to include a space between each of the cards in the recycler view.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));

        recyclerView.setNestedScrollingEnabled(false);


        utilitiesPayments = new ArrayList<>();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("UtilitiesPayment");
        // Fires once with the current data and again on every change anywhere under
        // UtilitiesPayment, until onDestroy removes it. Each call rebuilds the whole list from the
        // full snapshot.
        paymentsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first is what keeps records from being listed twice when the listener
                // fires again.
                utilitiesPayments.clear();
                for (DataSnapshot paymentSnapshot : dataSnapshot.getChildren()){
                    // Each child is mapped onto UtilitiesPayment by field name, so the stored keys
                    // such as isserved must match that class's properties.
                    UtilitiesPayment utilitiesPayment = paymentSnapshot.getValue(UtilitiesPayment.class);
                    // The test is case-sensitive, so only records whose isserved is exactly "No"
                    // are kept; that is the value a new request is written with. Values such as
                    // "no" or "Yes" are dropped.
                    if (utilitiesPayment.getIsserved().equals("No")){
                        utilitiesPayments.add(utilitiesPayment);
                    }
                }
                // A new adapter is built over the same list object on every change, and both
                // appContext and the activity are handed to it.
                adapter = new UtilitiesPaymentAdapter(appContext, activity, utilitiesPayments);
                recyclerView.setAdapter(adapter);
                adapter.refresh();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Activity_Utilities_Payment_List.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before the activity goes away stops later data changes from
        // touching this destroyed screen's views.
        databaseReference.removeEventListener(paymentsListener);
        super.onDestroy();
    }
}
