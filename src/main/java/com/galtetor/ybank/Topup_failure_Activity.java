/*
 * Shows the failed top-up screen, where tapping the return text opens TopUp_Airtime_Next_Activity
 * to try again.
 */
package com.galtetor.ybank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Topup_failure_Activity extends AppCompatActivity {

    private TextView returnText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_failed_activity);

        returnText = findViewById(R.id.topup_failure_return_text);

        returnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // This screen is not finished here, so pressing back from the opened screen comes back
            // to this failure message.
            startActivity(new Intent(Topup_failure_Activity.this, TopUp_Airtime_Next_Activity.class));
            }
        });
    }
}
