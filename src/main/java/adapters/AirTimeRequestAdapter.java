/*
 * Fills the shared airtime row from airtime top-up request records; the layout, view holder and
 * list handling all live in AirtimeAdapter, and this class only picks the four values to show.
 */
package adapters;

import android.app.Activity;
import android.content.Context;

import com.galtetor.ybank.model.AirTimeRequestSA;

import java.util.ArrayList;

/**
 * Airtime top-up requests: number, amount, time and whether served.
 */
public class AirTimeRequestAdapter extends AirtimeAdapter<AirTimeRequestSA> {

    public AirTimeRequestAdapter(Context context, Activity activity, ArrayList<AirTimeRequestSA> requests) {
        super(activity, requests);
    }

    @Override
    void bind(ViewHolder holder, AirTimeRequestSA request) {
        // The served flag is passed through as text and is worded by the adapters_served string in
        // the holder.
        holder.show(request.getTopupnumber(), request.getTopupamount(), request.getTransactiontime(), request.getIsserved());
    }
}
