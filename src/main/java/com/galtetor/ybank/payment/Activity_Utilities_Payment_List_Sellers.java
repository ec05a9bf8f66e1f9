/*
 * Lists the current user's own utility payment requests that are neither served nor paid, as cards
 * in a two-column grid. A Firebase listener on the UtilitiesPayment node rebuilds the list from
 * the full snapshot on every change and installs a new adapter. onDestroy detaches that listener.
 * The current user's mobile number comes from the session and is compared against each record's
 * sellingnumber.
 */
package com.galtetor.ybank.payment;

import adapters.SellersPaymentAdapter;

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
import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Activity_Utilities_Payment_List_Sellers extends AppCompatActivity{

    private static final String CATEGORY_LIST_TAG = "ProductCategoryList";
    private Context appContext;
    private Activity activity;

    RecyclerView recyclerView;
    RecyclerView secondaryRecyclerView;
    DatabaseReference databaseReference;
    private ValueEventListener paymentsListener;

    private ArrayList<UtilitiesPayment> sellerPayments;
    private SellersPaymentAdapter adapter = null;

    /**
     * Read inside each data callback to get the current user's mobile for the filter.
     */
    private SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_utilities_payment_list_sellers);
        activity = this;

        appContext = getApplicationContext();
        activity = this;
        session = new SessionManager(this);
        FirebaseApp.initializeApp(this);

        recyclerView = findViewById(R.id.payment_utilities_recycler_view_sellers);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Here is the code to include a space between each of the cards in the recycler view.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));

        recyclerView.setNestedScrollingEnabled(false);


        sellerPayments = new ArrayList<>();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("UtilitiesPayment");
        // Fires on every change under UtilitiesPayment, until onDestroy removes it. A request
        // submitted just before this screen opened therefore appears once its write completes.
        paymentsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first so each callback lists every matching record once, with nothing
                // left over from the previous snapshot.
                sellerPayments.clear();
                for (DataSnapshot paymentSnapshot : dataSnapshot.getChildren()){
                    UtilitiesPayment payment = paymentSnapshot.getValue(UtilitiesPayment.class);
                    // isserved must be exactly "No", while ispaid and sellingnumber are compared
                    // ignoring case. For example, a record written by submitPayment with both
                    // flags "No" and this user's mobile passes. One with ispaid "Yes", or with
                    // another user's number, is dropped.
                    if (payment.getIsserved().equals("No")){
                        if ((payment.getIspaid().equalsIgnoreCase("No")) && (payment.getSellingnumber().equalsIgnoreCase(session.getUser().getMobile()))){
                            sellerPayments.add(payment);
                        }
                    }
                }
                // A new adapter replaces the old one on every change, built over the same list
                // object.
                adapter = new SellersPaymentAdapter(appContext, activity, sellerPayments);
                recyclerView.setAdapter(adapter);
                adapter.refresh();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled listener only shows the error, and the list keeps whatever it last
                // displayed.
                Toast.makeText(Activity_Utilities_Payment_List_Sellers.this, "Error:"+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching here, before super.onDestroy, stops further snapshots from rebuilding the
        // views of a destroyed activity.
        databaseReference.removeEventListener(paymentsListener);
        super.onDestroy();
    }
}
