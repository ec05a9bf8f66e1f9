/*
 * Lets an agent choose an airtime top-up amount and opens Topup_AirTime_Send_Activity_SA with it.
 * The amount comes either from one of nine preset labels or from the typed field. Every handler
 * follows the same path: read the text, store it in topupAmount, put it in an intent under
 * "topupamount" and start the send screen. Only the send button also adds the agent's own mobile
 * number from the session, under "soldby".
 */
package com.galtetor.ybank.South_Africa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

public class TopUp_Airtime_Next_Activity_SA extends AppCompatActivity {


    Button printButton, sendButton;
    /**
     * Each label's displayed text is forwarded unchanged as the amount, so whatever the layout
     * shows on a label is exactly what the send screen receives.
     */
    TextView amount5, amount10, amount15, amount25,
            amount50, amount100, amount250,
            amount500, amount1000;
    EditText amountInput;

    /**
     * Holds the most recent choice. Each handler overwrites it just before building its intent, so
     * an earlier choice never carries into a later one.
     */
    String topupAmount = "";

    private SessionManager session;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_layout_sa);



        //region Views
        sendButton = findViewById(R.id.sa_btn_airtime_topup_next);
        amountInput = findViewById(R.id.sa_topup_test_txt);
        printButton = findViewById(R.id.sa_btn_airtime_PRINT);

        amount5 = findViewById(R.id.sa_txt5);
        amount10 = findViewById(R.id.sa_txt10);
        amount15 = findViewById(R.id.sa_txt15);
        amount25 = findViewById(R.id.sa_txt25);
        amount50 = findViewById(R.id.sa_txt50);
        amount100 = findViewById(R.id.sa_txt100);
        amount250 = findViewById(R.id.sa_txt250);
        amount500 = findViewById(R.id.sa_txt500);
        amount1000 = findViewById(R.id.sa_txt1000);
        //endregion

        activity = TopUp_Airtime_Next_Activity_SA.this;
        // Created before any click can happen; only the send button's handler reads the logged-in
        // user from it.
        session = new SessionManager(TopUp_Airtime_Next_Activity_SA.this);


        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check is made here: empty or "0" text still opens the send screen. That
                // screen puts the value into its amount field, and its isInputValid rejects empty
                // or "0" before anything is sent.
                topupAmount = amountInput.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                // The agent's mobile number from the stored session travels with the amount under
                // "soldby".
                String agentPhoneNo = session.getUser().getMobile();
                intent.putExtra("soldby", agentPhoneNo);
                startActivity(intent);

            }
        });


        amount5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preset handlers add only "topupamount", not "soldby". For example, tapping the
                // label that shows 5 sends the text "5" as the amount.
                topupAmount = amount5.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });


        amount10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount10.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });



        amount15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the other presets: the label text, whatever it contains, becomes
                // the amount extra.
                topupAmount = amount15.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });



        amount25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount25.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });

        amount50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount50.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });


        amount100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount100.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });

        amount250.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount250.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });

        amount500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupAmount = amount500.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });


        amount1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Last preset. A new amount needs its own label id, field and a handler identical
                // to this one.
                topupAmount = amount1000.getText().toString();
                Intent intent = new Intent(TopUp_Airtime_Next_Activity_SA.this, Topup_AirTime_Send_Activity_SA.class);
                intent.putExtra("topupamount", topupAmount);
                startActivity(intent);

            }
        });



    }


}
