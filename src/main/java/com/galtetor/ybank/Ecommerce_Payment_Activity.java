/*
 * Shows the payment layout and nothing more; no views are wired up and no data is read or written.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Ecommerce_Payment_Activity extends AppCompatActivity {

    Activity activity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_payment_activity);

    }


}
