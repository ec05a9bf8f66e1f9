/*
 * Lets the user choose an airtime top-up amount and passes it to Topup_AirTime_Send_Activity as
 * the "topupamount" string extra. Nine preset TextViews each send their own displayed text when
 * tapped. The Next button instead sends whatever was typed into topupInput, plus the logged-in
 * user's mobile from SessionManager under "soldby". The print button opens MainActivity_Printer.
 * No validation happens here, so an empty or non-numeric entry reaches the send screen unchanged
 * and is pre-filled into its amount field.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.Printer.MainActivity_Printer;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

public class TopUp_Airtime_Next_Activity extends AppCompatActivity {

    /**
     * Preset amount labels. The text shown in each label, not the field name, is what gets sent,
     * so changing a label's layout text changes the amount sent.
     */
    TextView amount5Text, amount10Text, amount15Text, amount25Text, amount50Text,
            amount100Text, amount250Text, amount500Text, amount1000Text;
    Button nextButton, printButton;
    EditText topupInput;
    /**
     * Holds the last amount chosen or typed. Every click handler overwrites it and then reads it
     * straight away for the intent, so it carries nothing between clicks.
     */
    String selectedAmount = "";

    /**
     * Created in onCreate; only the Next handler uses it, to read the logged-in user's mobile.
     */
    private SessionManager sessionManager;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // listener registrations fail.
        setContentView(R.layout.topup_layout);


        nextButton = findViewById(R.id.btn_airtime_topup_next);
        topupInput = findViewById(R.id.topup_test_txt);
        printButton = findViewById(R.id.btn_airtime_PRINT);

        amount5Text = findViewById(R.id.txt5);
        amount10Text = findViewById(R.id.txt10);
        amount15Text = findViewById(R.id.txt15);
        amount25Text = findViewById(R.id.txt25);
        amount50Text = findViewById(R.id.txt50);
        amount100Text = findViewById(R.id.txt100);
        amount250Text = findViewById(R.id.txt250);
        amount500Text = findViewById(R.id.txt500);
        amount1000Text = findViewById(R.id.txt1000);

        activity = this;
        sessionManager = new SessionManager(this);

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the printer screen with no extras, so nothing about the current amount is
                // passed along.
                startActivity(new Intent(TopUp_Airtime_Next_Activity.this, MainActivity_Printer.class));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; an empty field produces an empty string extra rather than no
                // extra.
                selectedAmount = topupInput.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                // Only this path adds "soldby". The preset handlers below leave it out, so the
                // receiving screen gets it only when Next is used.
                intent.putExtra("soldby", sessionManager.getUser().getMobile());
                startActivity(intent);
            }
        });

        // Each preset handler does the same three steps: read the label's text, put it as
        // "topupamount", start the send screen. For example, if this label reads 5, the extra is
        // the string "5".
        amount5Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount5Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount10Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount10Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount15Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount15Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount25Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount25Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount50Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount50Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount100Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount100Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount250Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount250Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount500Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount500Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

        amount1000Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount1000Text.getText().toString();

                Intent intent = new Intent(TopUp_Airtime_Next_Activity.this, Topup_AirTime_Send_Activity.class);
                intent.putExtra("topupamount", selectedAmount);
                startActivity(intent);
            }
        });

    }
}
