/*
 * Shows the successful payment screen, labelled from whatever the launching intent passed in, and
 * returns to MainActivity on tap.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Topup_successful_activity extends AppCompatActivity {

    TextView returnButton, numberText;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_seccess_activity);

        returnButton = findViewById(R.id.txt_success_return);
        numberText = findViewById(R.id.yes_that_number);


        // Top-ups send the number; the shop's order payment sends its Reason and price instead.
        String topupToNum = getIntent().getStringExtra("Topupnumber");

        // For example, Topupnumber "0241" gives "Topup Number: 0241", while an intent without it
        // that has Reason "Order" and price "20" gives "Order: 20".
        numberText.setText(topupToNum != null ? "Topup Number: "+topupToNum : getIntent().getStringExtra("Reason")+": "+getIntent().getStringExtra("price"));

        // Kept so the anonymous click listener below can use this activity as the Intent's
        // context.
        activity = this;

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                // Closes this screen so pressing back from MainActivity does not show the success
                // message again.
                finish();
            }
        });
    }
}
