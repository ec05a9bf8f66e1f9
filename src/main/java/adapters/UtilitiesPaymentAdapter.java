/*
 * Lists utility bills in item_utilities_payment rows and sends a tapped bill to
 * Activity_payment_from_Current_balance. The list is kept by reference, so after the caller
 * changes it, refresh redraws every row. SellersPaymentAdapter reuses all of this unchanged.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.UtilitiesPayment;
import com.galtetor.ybank.payment.Activity_payment_from_Current_balance;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

/**
 * Utility bills with type, account, time and paid flag; a tap pays the bill from the wallet
 * balance. The record's key under UtilitiesPayment is its transaction id.
 */
public class UtilitiesPaymentAdapter extends RecyclerView.Adapter<UtilitiesPaymentAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<UtilitiesPayment> payments;

    public UtilitiesPaymentAdapter(Context context, Activity activity, ArrayList<UtilitiesPayment> payments) {
        this.context = context;
        this.activity = activity;
        this.payments = payments;
    }

    public void refresh() {
        // Rebinds all rows at once, since the adapter has no record of which entries changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utilities_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UtilitiesPayment payment = payments.get(position);
        holder.type.setText(payment.getUtility_type());
        holder.account.setText(payment.getAccount_number());
        holder.time.setText(payment.getTransactiontime());
        // The paid flag is worded through adapters_paid instead of being shown raw.
        holder.paid.setText(context.getString(R.string.adapters_paid, payment.getIspaid()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Activity_payment_from_Current_balance.class);
            // The transaction id is sent under recid, which is the record key the payment screen
            // receives.
            intent.putExtra("recid", payment.getTransactionid());
            // The top-up amount is sent twice, as amount and as price, so a screen that reads
            // either key gets it.
            intent.putExtra("amount", payment.getTopupamount());
            intent.putExtra("price", payment.getTopupamount());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView account;
        final TextView time;
        final TextView paid;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.item_utilities_type);
            account = view.findViewById(R.id.item_utilities_account);
            time = view.findViewById(R.id.item_utilities_time);
            paid = view.findViewById(R.id.item_utilities_paid);
        }
    }
}
