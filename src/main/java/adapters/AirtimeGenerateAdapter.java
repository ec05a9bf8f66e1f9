/*
 * Fills the shared airtime row from records of airtime to generate, passing their number, amount,
 * time and served flag to AirtimeAdapter's holder.
 */
package adapters;

import android.app.Activity;
import android.content.Context;

import com.galtetor.ybank.model.AirTimeGenerate;

import java.util.ArrayList;

/**
 * Airtime to generate: number, amount, time and whether served.
 */
public class AirtimeGenerateAdapter extends AirtimeAdapter<AirTimeGenerate> {

    public AirtimeGenerateAdapter(Context context, Activity activity, ArrayList<AirTimeGenerate> requests) {
        super(activity, requests);
    }

    @Override
    void bind(ViewHolder holder, AirTimeGenerate request) {
        // Uses the same four getters as the request list, so the rows of both lists look alike.
        holder.show(request.getTopupnumber(), request.getTopupamount(), request.getTransactiontime(), request.getIsserved());
    }
}
