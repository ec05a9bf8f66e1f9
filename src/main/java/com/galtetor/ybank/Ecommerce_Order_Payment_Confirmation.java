/*
 * Shows a payment confirmation screen whose button thanks the user with a long toast and then
 * opens Ecommerce_Product_Order_Activity. Nothing is read or written here, and this screen stays
 * on the back stack beneath the order screen.
 */
package com.galtetor.ybank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Ecommerce_Order_Payment_Confirmation extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_order_payment_confirmation);

        Button paymentconfirmationbtn = findViewById(R.id.payconfirmbtn);

        paymentconfirmationbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(Ecommerce_Order_Payment_Confirmation.this, "Thank you for vonfirmation", Toast.LENGTH_LONG).show();
                // A plain explicit Intent with no extras, so the order screen gets no data from
                // here.
                Intent openorderdetail = new Intent(Ecommerce_Order_Payment_Confirmation.this, Ecommerce_Product_Order_Activity.class);
                startActivity(openorderdetail);

            }
        });

    }
}
