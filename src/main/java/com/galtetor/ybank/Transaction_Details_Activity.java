/*
 * Shows one transaction's details: most fields come straight from the launching intent's extras,
 * while the top-up number is read from the Realtime Database record keyed by the transaction id. A
 * value listener attached in onCreate fills the phone field whenever that record loads or changes,
 * and onDestroy detaches it.
 */
package com.galtetor.ybank;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.AirTimeGeneratePublic;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import org.jetbrains.annotations.NotNull;

public class Transaction_Details_Activity extends AppCompatActivity {

    private TextView tidValueView,amountView,phoneView,nameView,dateView,statusView,commentView,extraView;
    private
    String amount,tranId,phone,name,date,status,comment,transType,topupNumber;

    private DatabaseReference dbReference,airtimeQuery;
    private ValueEventListener airtimeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details_activity);

        tidValueView = findViewById(R.id.td_tid_value);
        amountView = findViewById(R.id.td_tid_amount);
        phoneView = findViewById(R.id.td_tid_phone);
        nameView = findViewById(R.id.td_tid_name);
        dateView = findViewById(R.id.td_tid_Date);
        statusView = findViewById(R.id.td_tid_status);
        commentView = findViewById(R.id.td_tid_comment);

        amount = getIntent().getStringExtra("amount");
        tranId = getIntent().getStringExtra("tranid");
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        date = getIntent().getStringExtra("date");
        status = getIntent().getStringExtra("status");
        comment = getIntent().getStringExtra("comment");
        transType = getIntent().getStringExtra("transtype");

        // The transaction id from the intent is the child key, so each screen watches only its own
        // record.
        airtimeQuery = FirebaseDatabase.getInstance().getReference().child("AirtimeRequestneo").child(tranId);
        // The listener fires once with the current data and again on every later change; the
        // returned listener is stored so onDestroy can remove exactly this one.
        airtimeListener = airtimeQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull @NotNull DatabaseError error) {

            }

            @Override
            public void onDataChange(@NonNull @NotNull DataSnapshot dataSnapshot) {
                // When no record exists, topupNumber keeps its previous value, which is null on
                // first load, so the field shows nothing.
                if (dataSnapshot.exists()) {
                    AirTimeGeneratePublic airTimeGeneratePublic = dataSnapshot.getValue(AirTimeGeneratePublic.class);
                    topupNumber = airTimeGeneratePublic.getTopupnumber().toString().trim();
                }
                // The number arrives asynchronously, so show it once loaded
                phoneView.setText(topupNumber);
            }
        });



        tidValueView.setText(tranId);
        amountView.setText(amount);
        // Callbacks arrive on the main thread after onCreate returns, so topupNumber is still null
        // here and the field starts blank.
        phoneView.setText(topupNumber);
        nameView.setText(name);
        dateView.setText(date);
        statusView.setText(status);
        commentView.setText(comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops database updates from reaching this destroyed screen's views.
        airtimeQuery.removeEventListener(airtimeListener);
    }
}
