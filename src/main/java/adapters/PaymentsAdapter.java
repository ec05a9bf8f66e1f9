/*
 * Lists payment options in item_payment_option rows, with the name and a logo loaded from the
 * option's URL. A tap chooses the next screen from the option's name: exactly "Credit Card" opens
 * card payment and forwards the "price" extra of the hosting activity's own intent, any name
 * containing "Voucher" opens voucher payment, and every other name only shows a toast. If the
 * hosting activity was started without a "price" extra, the card path forwards null.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.PaymentOptions;
import com.galtetor.ybank.payment.Activity_Payment_Credit_card;
import com.galtetor.ybank.payment.Activity_Payment_From_Voucher;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import imaging.ImageLoader;

/**
 * Payment options with logo and name. A tap opens the payment screen the option stands for,
 * handing on the price the list was opened with; an option without a screen is named in a toast.
 */
public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<PaymentOptions> options;

    public PaymentsAdapter(Context context, Activity activity, ArrayList<PaymentOptions> options) {
        this.context = context;
        this.activity = activity;
        this.options = options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentOptions option = options.get(position);
        // Read once per bind and captured by the tap handler, which routes on it.
        String name = option.getPaymentoptionname();
        holder.name.setText(name);
        ImageLoader.with(context).load(option.getPaymentlogourl()).applyOptions().into(holder.logo);
        holder.itemView.setOnClickListener(v -> {
            Intent intent;
            // This is an exact, case-sensitive match, so "credit card" or a name with a trailing
            // space falls through to the later checks.
            if (name.equals("Credit Card")) {
                intent = new Intent(activity, Activity_Payment_Credit_card.class);
                intent.putExtra("price", activity.getIntent().getStringExtra("price"));
            } else if (name.contains("Voucher")) {
                intent = new Intent(activity, Activity_Payment_From_Voucher.class);
            } else {
                Toast.makeText(activity, activity.getString(R.string.adapters_payment_unavailable, name), Toast.LENGTH_SHORT).show();
                // Returns before startActivity, because no intent is built on this path.
                return;
            }
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.item_payment_option_logo);
            name = view.findViewById(R.id.item_payment_option_name);
        }
    }
}
