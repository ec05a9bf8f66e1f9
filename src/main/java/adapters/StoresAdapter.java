/*
 * Lists stores in item_store rows with name, address and a picture loaded from the store's image
 * URL. A tap opens Ecommerce_Stores_Product_List and passes the store owner's id, so the store is
 * identified to that screen by its owner's id rather than by a store id.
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

import com.galtetor.ybank.Ecommerce_Stores_Product_List;
import com.galtetor.ybank.model.Stores;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import imaging.ImageLoader;

/**
 * Stores with picture, name and address; a tap lists the store owner's products.
 */
public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<Stores> stores;

    public StoresAdapter(Context context, Activity activity, ArrayList<Stores> stores) {
        this.context = context;
        this.activity = activity;
        this.stores = stores;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Stores store = stores.get(position);
        holder.name.setText(store.getStorename());
        holder.address.setText(store.getStoreaddress());
        // The load is requested on every bind into the reused ImageView, so scrolling replaces the
        // previous store's picture request.
        ImageLoader.with(context).load(store.getStoreimageurl()).applyOptions().into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Ecommerce_Stores_Product_List.class);
            // The key is prodid but the value is the owner id, and the receiving screen must read
            // it under exactly this key.
            intent.putExtra("prodid", store.getStoreownerid());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Caches the three views, found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView address;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_store_image);
            name = view.findViewById(R.id.item_store_name);
            address = view.findViewById(R.id.item_store_address);
        }
    }
}
