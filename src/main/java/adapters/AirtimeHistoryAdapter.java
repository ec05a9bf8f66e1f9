/*
 * Fills the shared airtime row from today's airtime sales and adds a tap that opens
 * Transaction_Details_Activity with the record's fields as string extras. The listener is set
 * again on every bind, so a recycled row opens the record it currently shows.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galtetor.ybank.Transaction_Details_Activity;
import com.galtetor.ybank.model.AirtimeRequestneo;

import java.util.ArrayList;

/**
 * Airtime sold today: number, amount, time and whether served; a tap shows the transaction,
 * which the details screen looks up by its transaction id.
 */
public class AirtimeHistoryAdapter extends AirtimeAdapter<AirtimeRequestneo> {

    public AirtimeHistoryAdapter(Context context, Activity activity, ArrayList<AirtimeRequestneo> requests) {
        super(activity, requests);
    }

    @Override
    void bind(ViewHolder holder, AirtimeRequestneo request) {
        holder.show(request.getTopupnumber(), request.getTopupamount(), request.getTransactiontime(), request.getIsserved());
        // The lambda captures this bind's request, not the position, so the tap is tied to the
        // record that was bound.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Transaction_Details_Activity.class);
            intent.putExtra("amount", request.getTopupamount());
            intent.putExtra("tranid", request.getTransactionid());
            intent.putExtra("phone", request.getTopupnumber());
            intent.putExtra("name", request.getTransactiontime());
            intent.putExtra("date", request.getTransactiontime());
            intent.putExtra("status", request.getIsserved());
            intent.putExtra("comment", request.getComment());
            // The type is fixed text, because every row in this list is an airtime record.
            intent.putExtra("transtype", "Airtime");
            activity.startActivity(intent);
        });
    }
}
