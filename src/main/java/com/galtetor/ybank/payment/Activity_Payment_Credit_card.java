/*
 * Shows a credit-card payment screen with its title set in code. The total price is passed in by
 * the launching screen as the "price" string extra.
 */
package com.galtetor.ybank.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.AirtimeRequest;
import com.google.firebase.database.DatabaseReference;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

public class Activity_Payment_Credit_card extends AppCompatActivity {

    private TextView totalPriceText;
    private Button payButton;
    private ArrayList<AirtimeRequest> airtimeRequests;
    DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_credit_card);

        setTitle("Credit Card Payment");

        totalPriceText = findViewById(R.id.cc_total_price);
        payButton = findViewById(R.id.credit_card_pay_btn);

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent or was stored as another type, and
        // in that case the total shows no text.
        String price = intent.getStringExtra("price");

        totalPriceText.setText(price);


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
