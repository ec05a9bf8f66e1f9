/*
 * Shows the voucher screen's layout under the title "Add New from Voucher"; nothing else is wired
 * in code here.
 */
package com.galtetor.ybank.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Activity_Payment_From_Voucher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_voucher);

        setTitle("Add New from Voucher");
    }
}
