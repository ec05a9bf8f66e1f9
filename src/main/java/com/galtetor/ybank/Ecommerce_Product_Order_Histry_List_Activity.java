/*
 * Shows every order the signed-in user has placed, delivered ones included, in a two-column grid
 * kept in step with the database's Order node. onCreate sets up the grid, then listens to the
 * whole node. On each change, the listener empties the orders list and refills it with the
 * children whose ordering user id equals the session's user id. It then wraps that list in a fresh
 * OrdersAdapter. A cancelled read shows a toast and leaves the last list on screen.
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

public class Ecommerce_Product_Order_Histry_List_Activity extends AppCompatActivity {
    private static final String TAG = "SalonOrdersByCustomersActivity";
    private String unusedText;
    private Context context;
    private Activity activity;
    private ArrayList<Order> orders;
    RecyclerView historyList;
    private OrdersAdapter historyAdapter = null;
    private SessionManager userHelper;
    DatabaseReference historyQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_order_history_list_activity);
        activity = this;
        context = this.getApplicationContext();
        FirebaseApp.initializeApp(this);
        historyList = findViewById(R.id.recycler_view_order_history);
        activity = this;
        // userHelper is read inside every callback, so it is created before the listener is
        // attached.
        userHelper = new SessionManager(activity);
        historyList.setHasFixedSize(true);
        // Two columns match the span count given to the spacing decoration on the next line.
        historyList.setLayoutManager(new GridLayoutManager(this, 2));
        historyList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(activity, 8), true));
        historyList.setNestedScrollingEnabled(false);

        orders = new ArrayList<Order>();
        historyQuery = FirebaseDatabase.getInstance().getReference()
                .child("Order");
        // The listener is never detached here. Any write under Order, by any user, triggers a full
        // reread and a refilter of all orders.
        historyQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Ecommerce_Product_Order_Histry_List_Activity.this, "Error:" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Without this clear, every change would add each of the user's orders once more.
                orders.clear();
                for (DataSnapshot orderSnapshot :
                        snapshot.getChildren()) {
                    Order order = orderSnapshot.getValue(Order.class);
                    // All orders placed by the current user
                    if (userHelper.getUserId() != null && userHelper.getUserId().equals(order.getOrderinguserid())) {
                        orders.add(order);
                    }
                }
                // A new adapter is built over the same shared list on every update, so the grid
                // always shows the latest filtered result.
                historyAdapter = new OrdersAdapter(context, activity, orders);
                historyList.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
            }
        });

    }
}
