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

import com.galtetor.ybank.Transaction_Details_Activity;
import com.galtetor.ybank.model.AirtimeRequestneo;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

/**
 * Airtime sold today: number, amount, time and whether served; a tap shows the transaction,
 * which the details screen looks up by its transaction id.
 */
public class AirtimeHistoryAdapter extends RecyclerView.Adapter<AirtimeHistoryAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<AirtimeRequestneo> requests;

    public AirtimeHistoryAdapter(Context context, Activity activity, ArrayList<AirtimeRequestneo> requests) {
        this.context = context;
        this.activity = activity;
        this.requests = requests;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airtime, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AirtimeRequestneo request = requests.get(position);
        holder.number.setText(request.getTopupnumber());
        holder.amount.setText(request.getTopupamount());
        holder.time.setText(request.getTransactiontime());
        holder.status.setText(context.getString(R.string.adapters_served, request.getIsserved()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Transaction_Details_Activity.class);
            intent.putExtra("amount", request.getTopupamount());
            intent.putExtra("tranid", request.getTransactionid());
            intent.putExtra("phone", request.getTopupnumber());
            intent.putExtra("name", request.getTransactiontime());
            intent.putExtra("date", request.getTransactiontime());
            intent.putExtra("status", request.getIsserved());
            intent.putExtra("comment", request.getComment());
            intent.putExtra("transtype", "Airtime");
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView amount;
        final TextView time;
        final TextView status;

        ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.item_airtime_number);
            amount = view.findViewById(R.id.item_airtime_amount);
            time = view.findViewById(R.id.item_airtime_time);
            status = view.findViewById(R.id.item_airtime_status);
        }
    }
}
