package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.AirTimeGenerate;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

/**
 * Airtime to generate: number, amount, time and whether served.
 */
public class AirtimeGenerateAdapter extends RecyclerView.Adapter<AirtimeGenerateAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AirTimeGenerate> requests;

    public AirtimeGenerateAdapter(Context context, Activity activity, ArrayList<AirTimeGenerate> requests) {
        this.context = context;
        this.requests = requests;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airtime, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AirTimeGenerate request = requests.get(position);
        holder.number.setText(request.getTopupnumber());
        holder.amount.setText(request.getTopupamount());
        holder.time.setText(request.getTransactiontime());
        holder.status.setText(context.getString(R.string.adapters_served, request.getIsserved()));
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
