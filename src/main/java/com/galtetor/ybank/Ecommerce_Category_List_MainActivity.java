/*
 * Shows all categories stored under Ecomproductscatagory in a two-column grid. A value listener
 * registered in onCreate delivers the whole node on each change. The handler clears the list,
 * converts every child to an Ecomproductscatagory and binds a new CategoryAdapter, so records
 * written by the add-category screen show up without reopening this one.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Ecommerce_Category_List_MainActivity extends AppCompatActivity {
    private static final String TAG = "ProductCategoryList";

    private Context appContext;
    private Activity hostActivity;

    RecyclerView recyclerView;
    RecyclerView secondRecyclerView;

    DatabaseReference categoriesRef;
    private ArrayList<Ecomproductscatagory> categories, otherCategories;

    private CategoryAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_category_list_main_activity);

        hostActivity = this;
        appContext = getApplicationContext();
        // Initialises the default Firebase app before the database instance is requested below.
        FirebaseApp.initializeApp(this);

        //get list of categories from realtime database...
        recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setHasFixedSize(true);

        //set grid layout manager and add item decoration...
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 matches the grid layout manager's two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        recyclerView.setNestedScrollingEnabled(false);

        categories = new ArrayList<>();
        categoriesRef = FirebaseDatabase.getInstance().getReference().child("Ecomproductscatagory");

        // Called with the current contents right after registration and again on every change
        // beneath the node.
        categoriesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_Category_List_MainActivity.this, "Error:"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each delivery a full replacement, so deleted categories
                // disappear and none appear twice.
                categories.clear();

                for (DataSnapshot data: snapshot.getChildren())
                {
                    // Each child is mapped onto the model class by field name, and an entry is
                    // added for every child whatever its contents.
                    Ecomproductscatagory category = data.getValue(Ecomproductscatagory.class);

                    // Add to the category list
                    categories.add(category);
                }

                    // Bind Category adapter to show in recycler view.
                    adapter = new CategoryAdapter(appContext, hostActivity, categories);

                    // Swaps in the adapter built over the refilled list; the notify call after it
                    // asks the view to redraw every item.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

            }
        });
    }

}
