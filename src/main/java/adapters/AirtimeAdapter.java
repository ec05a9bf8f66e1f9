/*
 * Base class for the airtime lists. It holds the record list, inflates item_airtime rows and, for
 * each position, hands the record to the subclass's bind, which calls ViewHolder.show with four
 * strings. Subclasses differ only in the record type and, for the history list, in adding a tap
 * handler. The list is stored by reference, not copied, so a caller that changes it must notify
 * the adapter before the counts and rows match again.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

/**
 * The rows of the airtime lists: number, amount, time and whether served. Each list's adapter
 * says which values of its records go there.
 */
public abstract class AirtimeAdapter<T> extends RecyclerView.Adapter<AirtimeAdapter.ViewHolder> {
    /**
     * Protected so that subclasses can start screens from row taps, as the history list does.
     */
    protected final Activity activity;
    private final ArrayList<T> records;

    AirtimeAdapter(Activity activity, ArrayList<T> records) {
        this.activity = activity;
        this.records = records;
    }

    /**
     * Called on every bind, including when a recycled holder is reused, so any listener set here
     * replaces the one left by the previous record.
     */
    abstract void bind(ViewHolder holder, T record);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airtime, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into records, and getItemCount keeps it in range as long
        // as the list is not changed without notifying the adapter.
        bind(holder, records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView number;
        private final TextView amount;
        private final TextView time;
        private final TextView status;

        ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.item_airtime_number);
            amount = view.findViewById(R.id.item_airtime_amount);
            time = view.findViewById(R.id.item_airtime_time);
            status = view.findViewById(R.id.item_airtime_status);
        }

        void show(String number, String amount, String time, String served) {
            this.number.setText(number);
            this.amount.setText(amount);
            this.time.setText(time);
            // Only the status is formatted: the served value is put into the adapters_served
            // resource string through the row's own context.
            status.setText(itemView.getContext().getString(R.string.adapters_served, served));
        }
    }
}
