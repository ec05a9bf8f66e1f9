/*
 * Lists airtime requests from the AirtimeRequestneo node that the logged-in user sold on the
 * current day. A value listener delivers the whole node on every change. Each child is kept only
 * if its sellingnumber matches the session user's mobile and its transactiontime begins with
 * today's date, and the filtered list is bound to a new AirtimeHistoryAdapter. The date check is a
 * plain text comparison, so it relies on transactiontime starting with a date in the same "MMM dd,
 * yyyy" form built here.
 */
package com.galtetor.ybank;

import adapters.AirtimeHistoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.AirtimeRequestneo;
import com.galtetor.ybank.utils.DisplayUtils;
import com.galtetor.ybank.utils.GridSpacingItemDecoration;
import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Ecommerce_AirTimeRequest_List_Activity_History extends AppCompatActivity {
    private static final String TAG = "ProductCategoryList";

    private Context appContext;
    private Activity hostActivity;

    RecyclerView recyclerView;
    RecyclerView historyRecyclerView;
    DatabaseReference requestsRef;

    private ArrayList<AirtimeRequestneo> requests;
    private SessionManager sessionManager;

    private String currentDate;
    private String currentTime;

    private String transactionTime;

    private AirtimeHistoryAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ecommerce_airtime_request_list_activity_sold_list);

        hostActivity = this;
        appContext = getApplicationContext();
        hostActivity = this;

        // Read inside the listener to get the current user's mobile number for filtering.
        sessionManager = new SessionManager(this);

        FirebaseApp.initializeApp(this);

        //get list of requests from realtime database...
        recyclerView = findViewById(R.id.airtime_recycler_view);
        recyclerView.setHasFixedSize(true);

        // Vertical list layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout, the last entry in requests is drawn first, at the top of the list.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // add item decoration...
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        recyclerView.setNestedScrollingEnabled(false);

        requests = new ArrayList<>();
        requestsRef = FirebaseDatabase.getInstance().getReference().child("AirtimeRequestneo");

        requestsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_AirTimeRequest_List_Activity_History.this, "Error:"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each delivery rebuilds the list from scratch, so entries that no longer match
                // are dropped.
                requests.clear();

                for (DataSnapshot data: snapshot.getChildren())
                {
                    AirtimeRequestneo request = data.getValue(AirtimeRequestneo.class);

                    // Today's date is recomputed for each child, so a delivery is compared against
                    // the date at the moment it is processed.
                    Calendar rightNow = Calendar.getInstance();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                    // In an English locale this gives 12 characters: a three-letter month, a
                    // space, a two-digit day, a comma, a space and a four-digit year. That length
                    // sets how much of transactiontime is compared.
                    currentDate = simpleDateFormat.format(rightNow.getTime());

                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss a");
                    currentTime = simpleTimeFormat.format(rightNow.getTime());

                    transactionTime = request.getTransactiontime();

                    // Takes as many leading characters of transactiontime as today's formatted
                    // date has, for example the first 12, for the comparison below.
                    String transactionDate = transactionTime.substring(0, currentDate.length());

                    // Add requests sold by the current user
                    if (request.getSellingnumber().equalsIgnoreCase(sessionManager.getUser().getMobile()))
                    {
                        if (transactionDate.equalsIgnoreCase(currentDate)) {
                            // Only transactions from the current day.
                            requests.add(request);
                        }
                    }
                }

                adapter = new AirtimeHistoryAdapter(appContext, hostActivity, requests);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });
    }

}
