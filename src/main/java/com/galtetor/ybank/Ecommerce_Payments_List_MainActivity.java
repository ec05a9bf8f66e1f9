/*
 * Shows every payment option stored under the PaymentOptions node in a two-column grid. A value
 * listener on the node delivers the current data and then each later change. Each delivery clears
 * paymentOptions, refills it from the node's children in snapshot order, and sets a new
 * PaymentsAdapter over it on categoryRecyclerView. If the listener is cancelled, the database
 * error is shown in a toast.
 */
package com.galtetor.ybank;

import adapters.PaymentsAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.PaymentOptions;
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

public class Ecommerce_Payments_List_MainActivity extends AppCompatActivity {

    private static final String TAG = "PaymentCategoryList";

    private Activity activity;
    private Context appContext;
    private DatabaseReference paymentOptionsRef;

    RecyclerView categoryRecyclerView, paymentRecyclerView;

    private PaymentsAdapter paymentAdapter = null;
    private ArrayList<PaymentOptions> paymentOptions;
    private ArrayList<PaymentOptions> cachedPaymentOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_payment_list_main_activity);

        activity = this;
        appContext = this.getApplicationContext();
        // Firebase is set up before the database reference below is taken.
        FirebaseApp.initializeApp(Ecommerce_Payments_List_MainActivity.this);

        categoryRecyclerView =  findViewById(R.id.payment_cat_recycler_view);

        // Fixed size, two columns and 8dp spacing converted to pixels, with nested scrolling
        // turned off, as in the orders list.
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        categoryRecyclerView.setNestedScrollingEnabled(false);
        paymentOptions = new ArrayList<>();


        paymentOptionsRef = FirebaseDatabase.getInstance().getReference().child("PaymentOptions");
        // The listener stays attached and fires again after any change under PaymentOptions.
        paymentOptionsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_Payments_List_MainActivity.this, "Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first keeps each update from adding duplicate entries.
                paymentOptions.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    PaymentOptions option = postSnapshot.getValue(PaymentOptions.class);
                    paymentOptions.add(option);
                }
                // Each update creates a new adapter that replaces the previous one, so every row
                // is rebuilt.
                paymentAdapter = new PaymentsAdapter(appContext, activity, paymentOptions);
                categoryRecyclerView.setAdapter(paymentAdapter);
                paymentAdapter.notifyDataSetChanged();
            }
        });
    }


}
