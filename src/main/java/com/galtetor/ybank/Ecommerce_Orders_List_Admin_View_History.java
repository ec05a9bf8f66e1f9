/*
 * Lists every record under the Order node in a two-column grid for an admin view. A value listener
 * on that node fires once with the current data and again after each change. Each time, it
 * rebuilds the orders list from the node's children and sets a fresh OrdersAdapter over that list.
 * No filter is applied, so every child is shown in the order the snapshot returns them.
 */
package com.galtetor.ybank;

import adapters.OrdersAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Order;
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

public class Ecommerce_Orders_List_Admin_View_History extends AppCompatActivity {
    private static final String TAG = "SalonOrdersByCustomersActivity";

    private Activity activity;
    private Context appContext;
    private DatabaseReference ordersRef;

    private SessionManager userSessionManager;

    RecyclerView ordersRecyclerView;

    private OrdersAdapter ordersAdapter = null;
    private ArrayList<Order> orders;
    private String orderFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_order_history_list_admin_view_activity);

        // activity and appContext are passed to each new OrdersAdapter.
        activity = this;
        appContext = this.getApplicationContext();
        // Firebase is set up before the database reference below is taken.
        FirebaseApp.initializeApp(Ecommerce_Orders_List_Admin_View_History.this);
        ordersRecyclerView = findViewById(R.id.recycler_view_order_history_adminview);

        activity = this;
        userSessionManager = new SessionManager(this);

        // With a fixed size, RecyclerView does not re-measure itself when items change. Nested
        // scrolling is turned off, so this list does not take part in a parent's nested scroll.
        ordersRecyclerView.setHasFixedSize(true);
        ordersRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing is 8dp, converted to pixels for this screen's density, for the two columns
        // set above.
        ordersRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        ordersRecyclerView.setNestedScrollingEnabled(false);
        orders = new ArrayList<>();
        ordersRef = FirebaseDatabase.getInstance().getReference().child("Order");
        ordersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_Orders_List_Admin_View_History.this, "Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list is cleared first, so each update replaces it instead of adding
                // duplicates.
                orders.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // Firebase converts each child into an Order, and children are added in the
                    // order the snapshot returns them.
                    Order order = postSnapshot.getValue(Order.class);
                    orders.add(order);
                }
                // A new adapter is set on every update, so all rows are redrawn instead of being
                // changed in place.
                ordersAdapter = new OrdersAdapter(appContext, activity, orders);
                ordersRecyclerView.setAdapter(ordersAdapter);
                ordersAdapter.notifyDataSetChanged();

            }
        });
    }

}
