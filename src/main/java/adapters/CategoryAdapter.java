/*
 * Shows product categories in item_category rows with the name as text and a picture that
 * ImageLoader loads from the category's image URL. A tap opens
 * Ecommerce_Products_List_MainActivity with the category name under "productgroup". The list
 * passed in is kept as it is, so the item count and binding follow whatever that list holds.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.Ecommerce_Products_List_MainActivity;
import com.galtetor.ybank.model.Ecomproductscatagory;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import imaging.ImageLoader;

/**
 * Product categories with picture and name; a tap lists the products of that group.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Screens are started from this activity; the context field serves only image loading.
     */
    private final Activity activity;
    private final ArrayList<Ecomproductscatagory> categories;

    public CategoryAdapter(Context context, Activity activity, ArrayList<Ecomproductscatagory> categories) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ecomproductscatagory category = categories.get(position);
        holder.name.setText(category.getCategoryname());
        // The image load starts on each bind, so a recycled holder gets the new category's picture
        // requested into the same ImageView.
        ImageLoader.with(context).load(category.getCategoryimageurl()).applyOptions().into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Ecommerce_Products_List_MainActivity.class);
            // The name, not an id, is handed on as the group, so two categories with the same name
            // give the same extra value.
            intent.putExtra("productgroup", category.getCategoryname());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds the two views looked up once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_category_image);
            name = view.findViewById(R.id.item_category_name);
        }
    }
}
