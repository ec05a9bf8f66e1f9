/*
 * Shows, in a two-column grid, the airtime requests stored under the AirTimeRequestSA node of
 * Firebase Realtime Database whose isserved value is "No". onCreate sets up the grid and registers
 * a value listener. The listener fires once for the first load and again on every later change,
 * and each time it rebuilds the list and the adapter from the full snapshot. onDestroy removes
 * that same listener.
 */
package com.galtetor.ybank.South_Africa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AirTimeRequestAdapter;

import com.galtetor.ybank.model.AirTimeRequestSA;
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

public class Ecommerce_AirTimeRequest_List_Activity_SA extends AppCompatActivity {

    private static final String CATEGORY_LIST_TAG = "ProductCategoryList";
    RecyclerView recyclerView2;
    private ArrayList<AirTimeRequestSA> airTimeRequests;
    DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can detach exactly the listener that was added.
     */
    private ValueEventListener requestsListener;
    private AirTimeRequestAdapter adapter = null;
    private Context context;
    private Activity activity;
    RecyclerView airTimeRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_airtime_request_list_activity_sa);

        activity = this;
        context = getApplicationContext();
        FirebaseApp.initializeApp(Ecommerce_AirTimeRequest_List_Activity_SA.this);

        airTimeRecyclerView = findViewById(R.id.sa_airtime_recycler_view);
        airTimeRecyclerView.setHasFixedSize(true);
        airTimeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The 2 passed here matches the span of the GridLayoutManager above, and the 8dp gap is
        // converted to pixels for the current screen.
        airTimeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        airTimeRecyclerView.setNestedScrollingEnabled(false);

        airTimeRequests = new ArrayList<>();

        databaseReference = FirebaseDatabase.getInstance().getReference().child("AirTimeRequestSA");
        // addValueEventListener returns the listener it was given. Until it is removed, any change
        // under the node calls onDataChange again with the whole node.
        requestsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_AirTimeRequest_List_Activity_SA.this, "Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // here we are adding our object in arrayList
                airTimeRequests.clear();
                // Each snapshot carries every child, which is why the list is emptied just above
                // before refilling. Without that, every update would append duplicates, and with
                // it a request that becomes served drops out on the next update.
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    AirTimeRequestSA request = dsp.getValue(AirTimeRequestSA.class);
                    // The match is exact and case-sensitive, so only the text "No" keeps a request
                    // in the grid.
                    if (request.getIsserved().equals("No")) {
                        airTimeRequests.add(request);
                    }
                }

                // A fresh adapter is built and attached on every update, so the grid always
                // reflects the list as just rebuilt.
                adapter = new AirTimeRequestAdapter(context, activity, airTimeRequests);
                airTimeRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops callbacks that would otherwise keep reaching this activity's views and
        // keep the activity referenced after it is destroyed.
        databaseReference.removeEventListener(requestsListener);
    }
}
