/*
 * Lists products in item_product rows and sends every gesture through open, which packs the
 * product's id, name, image URL, description and price into extras and starts the given screen. A
 * short tap picks the screen by whether SessionManager has a user at tap time. A long press goes
 * to the editor only when that user's id equals the product's store owner id. The session is read
 * on each gesture, not at bind time, so signing in or out takes effect without rebinding.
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

import com.galtetor.ybank.Ecommerce_Edit_Product_Activity;
import com.galtetor.ybank.Ecommerce_Product_Details_Layout_Agent;
import com.galtetor.ybank.Ecommerce_Product_Detals_Activity;
import com.galtetor.ybank.model.Ecomproducts;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import imaging.ImageLoader;

/**
 * Products with picture, name and price. A tap opens the product's details, the agent's order
 * screen when nobody is signed in; a long press on a product of the signed-in user's own store
 * opens its editor.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<Ecomproducts> products;

    public ProductsAdapter(Context context, Activity activity, ArrayList<Ecomproducts> products) {
        this.context = context;
        this.activity = activity;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ecomproducts product = products.get(position);
        holder.name.setText(product.getProdname());
        // The price text goes through adapters_price, so its wording comes from resources.
        holder.price.setText(context.getString(R.string.adapters_price, product.getProdprice()));
        ImageLoader.with(context).load(product.getProdimageUrl()).applyOptions().into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // A new SessionManager on each tap reads the current sign-in state.
            boolean signedIn = new SessionManager(activity).getUser() != null;
            open(signedIn ? Ecommerce_Product_Detals_Activity.class : Ecommerce_Product_Details_Layout_Agent.class, product);
        });
        holder.itemView.setOnLongClickListener(v -> {
            UserModel user = new SessionManager(activity).getUser();
            // Returning false leaves the long press unhandled, so signed-out users and products of
            // other stores get no editor.
            if (user == null || !user.getID().equals(product.getStoreownerid())) {
                return false;
            }
            open(Ecommerce_Edit_Product_Activity.class, product);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * All three screens get their extras from this one method, so they receive the same keys; the
     * product name goes under productiden.
     */
    private void open(Class<? extends Activity> screen, Ecomproducts product) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("priductidentification", product.getProductid());
        intent.putExtra("productiden", product.getProdname());
        intent.putExtra("imagingurl", product.getProdimageUrl());
        intent.putExtra("productdescpath", product.getProddescription());
        intent.putExtra("pricepath", product.getProdprice());
        activity.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_product_image);
            name = view.findViewById(R.id.item_product_name);
            price = view.findViewById(R.id.item_product_price);
        }
    }
}
