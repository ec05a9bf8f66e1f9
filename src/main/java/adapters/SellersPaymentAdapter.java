/*
 * Uses the same rows, tap handling and refresh as UtilitiesPaymentAdapter; it is a separate type
 * only and adds no behaviour of its own.
 */
package adapters;

import android.app.Activity;
import android.content.Context;

import com.galtetor.ybank.model.UtilitiesPayment;

import java.util.ArrayList;

/**
 * The seller's own unpaid utility bills: shown and paid as in UtilitiesPaymentAdapter.
 */
public class SellersPaymentAdapter extends UtilitiesPaymentAdapter {

    public SellersPaymentAdapter(Context context, Activity activity, ArrayList<UtilitiesPayment> payments) {
        super(context, activity, payments);
    }
}
