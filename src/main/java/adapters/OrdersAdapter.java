/*
 * Lists orders in item_order rows and opens Ecommerce_Product_order_Details on tap, passing the
 * order's fields as extras. Binding sets the name and the raw price text, formats quantity and
 * status through string resources, and starts an image load into the row's picture. The extra keys
 * match the ones ProductsAdapter uses for a product, with the order id under the product id key,
 * plus orderinguserid, orderq and orderstatus.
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

import com.galtetor.ybank.Ecommerce_Product_order_Details;
import com.galtetor.ybank.model.Order;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import imaging.ImageLoader;

/**
 * Orders with picture, product, price, quantity and status; a tap opens the order's details.
 * The order records keep the product's text in pname, so it serves as name and description.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<Order> orders;

    public OrdersAdapter(Context context, Activity activity, ArrayList<Order> orders) {
        this.context = context;
        this.activity = activity;
        this.orders = orders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        holder.name.setText(order.getPname());
        // The price is shown exactly as the record gives it, whereas ProductsAdapter formats it
        // through adapters_price.
        holder.price.setText(order.getPrice());
        // Quantity and status go into adapters_quantity and adapters_status, so the label wording
        // lives in resources.
        holder.quantity.setText(context.getString(R.string.adapters_quantity, order.getQuantity()));
        holder.status.setText(context.getString(R.string.adapters_status, order.getOrderstatus()));
        ImageLoader.with(context).load(order.getImage()).applyOptions().into(holder.image);
        // The captured order fixes which record this row opens until the holder is bound again for
        // another position.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Ecommerce_Product_order_Details.class);
            // Extras are matched by exact key, so a key changed here must also be changed wherever
            // that extra is read.
            intent.putExtra("priductidentification", order.getOrderid());
            intent.putExtra("productname", order.getPname());
            intent.putExtra("imagingurl", order.getImage());
            intent.putExtra("productdescpath", order.getPname());
            intent.putExtra("pricepath", order.getPrice());
            intent.putExtra("orderinguserid", order.getOrderinguserid());
            intent.putExtra("orderq", order.getQuantity());
            intent.putExtra("orderstatus", order.getOrderstatus());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView quantity;
        final TextView status;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_order_image);
            name = view.findViewById(R.id.item_order_name);
            price = view.findViewById(R.id.item_order_price);
            quantity = view.findViewById(R.id.item_order_quantity);
            status = view.findViewById(R.id.item_order_status);
        }
    }
}
