/*
 * Shows airtime generation requests that are ready to serve and updates them from incoming SMS. A
 * value listener on AirTimeGenerateneo keeps the grid limited to records whose isserved is "No"
 * and msgarrived is "Yes". An SMS receiver joins multipart messages and takes a 14-digit pin from
 * a fixed position. If a record with that key still has msgarrived set to "No", the receiver marks
 * it arrived and stores the sender number. After each matching SMS the activity recreates itself;
 * onDestroy removes the receiver and the listener, and the new instance registers both again.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.AirTimeGenerate;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.utils.DisplayUtils;
import com.galtetor.ybank.utils.GridSpacingItemDecoration;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.yookoo.yoonetapp.R;

import java.util.ArrayList;

import adapters.AirtimeGenerateAdapter;

public class Ecommerce_AirTime_Generate_List_Activity extends AppCompatActivity {
    private static final String TAG = "ProductCategoryList";

    private Context appContext;
    private Activity hostActivity;
    RecyclerView recyclerView;
    DatabaseReference requestsRef;
    /**
     * Kept so onDestroy can remove exactly this listener from requestsRef.
     */
    private ValueEventListener requestsListener;
    private ArrayList<AirTimeGenerate> requests;

    private AirtimeGenerateAdapter adapter = null;
    private SessionManager sessionManager;

    private IntentFilter filter;
    private IncomingSmsReceiver smsReceiver;
    /**
     * These fields are overwritten by the inner receiver on each message; voucherPin holds the key
     * looked up in the database.
     */
    private String smsBody = "";

    private String voucherPin = "";
    private String incomingMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_airtime_generate_list_activity);

        appContext = this;

        // Create instance of sessionmanager
        sessionManager = new SessionManager(this);

        // Create intent filter and register smsReceiver
        filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new IncomingSmsReceiver();
        // Registered at runtime on this activity, so messages are handled only between this
        // onCreate and onDestroy.
        registerReceiver(smsReceiver, filter);

        hostActivity = this;
        appContext = getApplicationContext();
        FirebaseApp.initializeApp(this);

        //get list of requests from realtime database...
        recyclerView = findViewById(R.id.airtimegen_recycler_view34);
        recyclerView.setHasFixedSize(true);

        //set grid layout manager and add item decoration...
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        recyclerView.setNestedScrollingEnabled(false);

        requests = new ArrayList<>();
        requestsRef = FirebaseDatabase.getInstance().getReference().child("AirTimeGenerateneo");

        requestsListener = requestsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Ecommerce_AirTime_Generate_List_Activity.this, "Error:"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                requests.clear();

                for (DataSnapshot data: snapshot.getChildren())
                {
                    AirTimeGenerate generatableAirtime = data.getValue(AirTimeGenerate.class);

                    // Add unserved requests whose message has arrived
                    if (generatableAirtime.getIsserved().equals("No") && generatableAirtime.getMsgarrived().equals("Yes")) {
                        requests.add(generatableAirtime);
                    }
                }

                adapter = new AirtimeGenerateAdapter(appContext, hostActivity, requests);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //unregister smsReceiver
        unregisterReceiver(smsReceiver);
        // Removing the listener stops deliveries to this destroyed instance; a recreated instance
        // adds its own.
        requestsRef.removeEventListener(requestsListener);
    }

    class IncomingSmsReceiver extends BroadcastReceiver {

        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get the SMS message
            Bundle bundle = intent.getExtras();

            // Each PDU is one segment of a possibly multipart SMS, and the segments are decoded in
            // order.
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];

            for (int i = 0; i < messages.length; i++)
            {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            // The sender is taken from the first segment, and all segments of one message share
            // it.
            String senderPhone = messages[0].getOriginatingAddress();

            // Append multipart sms into one message
            smsBody = "";
            for (SmsMessage message: messages) {
                smsBody += message.getMessageBody();
            }

            // The request's key is taken from characters 5 to 19 of the message body, the
            // 14-digit voucher pin; other messages are not voucher claims
            if (!smsBody.matches("(?s).{5}[0-9]{14}.*")) return;
            // The (?s) flag lets the dots in the pattern match line breaks, so multiline bodies
            // still qualify. Indices 5 to 18 are the 14 digits the pattern just checked; for
            // example, a body "ABCDE12345678901234 rest" gives the pin "12345678901234".
            voucherPin = smsBody.substring(5, 19);

            // Update Firebase and mark the message as arrived for this request, once, and only
            // for a voucher that was sold
            final DatabaseReference requestRef = FirebaseDatabase.getInstance().getReference("AirTimeGenerateneo");
            // A single-value read fetches the record once and does not keep listening.
            requestRef.child(voucherPin).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Putting the literal first means a record with no msgarrived field is skipped
                    // instead of failing. A record already set to "Yes" is left alone, so a
                    // repeated SMS does not overwrite it.
                    if (!snapshot.exists() || !"No".equals(snapshot.getValue(AirTimeGenerate.class).getMsgarrived())) return;
                    // Each field is written by its own setValue on a child path; setting
                    // msgarrived to "Yes" is what lets the record pass the list filter in
                    // onDataChange.
                    requestRef.child(snapshot.getKey()+"/msgarrived").setValue("Yes");
                    requestRef.child(snapshot.getKey()+"/incominguserphone").setValue(senderPhone);
                    // The sender number is stored both as the incoming phone and as the number to
                    // top up.
                    requestRef.child(snapshot.getKey()+"/topupnumber").setValue(senderPhone);

                    String messageBody = "Thank you for using us";
                    requestRef.child(snapshot.getKey()+"/incoming_Message").setValue(messageBody);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });

            // Reload activity
            finish();
            // finish followed by startActivity with the same intent recreates the screen, and the
            // zero transitions suppress the animation. This runs as soon as the read has been
            // started, not after it completes.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }
    }

}
