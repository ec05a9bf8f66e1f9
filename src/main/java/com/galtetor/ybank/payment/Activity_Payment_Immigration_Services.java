/*
 * Shows the immigration services payment layout with its screen title; no views are looked up or
 * wired in code here.
 */
package com.galtetor.ybank.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Activity_Payment_Immigration_Services extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_immigration_services);

        setTitle("Make Payments for Immigration Services");
    }
}
