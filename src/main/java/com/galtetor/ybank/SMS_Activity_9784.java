/*
 * Watches incoming SMS while it is open. For messages from sender 9784 received on the account
 * with one fixed mobile number, it fills the form with a receiver number and a voucher code taken
 * from fixed character positions. The send button then forwards the voucher text to
 * Ecommerce_AirTime_Generate_List_Activity under the extra Voucherstr, again only for that
 * account. The receiver is registered in onCreate and unregistered in onDestroy. The refresh
 * button starts another instance of this screen.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

public class SMS_Activity_9784 extends AppCompatActivity {

    private EditText toInput,unusedInput;
    EditText incomingVoucherInput;
    private Button sendButton, refreshButton;
    private AirtimeSmsReceiver smsReceiver;
    private IntentFilter smsFilter;
    private TextView senderView;
    private TextView contentView;
    private SessionManager session;
    private String smsBody = "";
    private String voucherCode="";
    String voucher_code,incomingVoucherCode, mobile;

    String unusedText, toNumber;


    /**
     * Null until a long enough message has been parsed. Like voucherCode, it keeps its previous
     * value when a later message is too short.
     */
    private String airtimeNumber = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity_9784);

        session = new SessionManager(SMS_Activity_9784.this);
        FirebaseDatabase.getInstance().getReference("AirTimeGenerate");

        senderView = findViewById(R.id.sender_9784);
        contentView = findViewById(R.id.content_9784);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new AirtimeSmsReceiver();
        registerReceiver(smsReceiver, smsFilter);

        toInput = findViewById(R.id.to_9784);
        sendButton = findViewById(R.id.send_9784);
        refreshButton = findViewById(R.id.refresh_9784);

        incomingVoucherInput = findViewById(R.id.incoming_voucher_code_txt_9784);

   final     SMS_Activity_9784 activity = this;
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts another instance of this activity without finishing the current one.
                Intent refreshIntent = new Intent(activity, SMS_Activity_9784.class);
                startActivity(refreshIntent);

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the voucher from its field, which the receiver fills but the user can also
                // edit. It is passed on only when the session's mobile matches the fixed account,
                // and other users get no response to the tap.
                incomingVoucherCode = incomingVoucherInput.getText().toString().trim();
                mobile = session.getUser().getMobile();
                toNumber = toInput.getText().toString().trim();
                if (session.getUser().getMobile().equals("0555000123")) {
                    Intent i = new Intent(SMS_Activity_9784.this, Ecommerce_AirTime_Generate_List_Activity.class);
                    i.putExtra("Voucherstr",incomingVoucherCode);
                    startActivity(i);
                }
            }
        });
    }


    @Override

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This class never requests a permission itself. It only reports a denial when the request
        // code is 100.
        if (requestCode != 100 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "permission denied", Toast.LENGTH_LONG).show();
        }
    }

    class AirtimeSmsReceiver extends BroadcastReceiver {

        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            int cnt = pdus.length;

            SmsMessage[] message = new SmsMessage[cnt];
            for (int i = 0; i < cnt; i++) {
                message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            // Parts are decoded and joined as for a multipart message, and the sender is taken
            // from the first part.
            String senderNo = message[0].getOriginatingAddress();
            smsBody = "";


            // Once the parts are joined, a body of 34 or more characters yields characters 5 to 18
            // as the 14-character voucher and characters 25 to 33 as the 9-character number. For
            // example, a 40-character body yields both. A 30-character body yields neither and
            // leaves the earlier values in place.
            for (int i = 0; i < cnt; i++) {
                smsBody += message[i].getMessageBody();

            }

            //only parse a body long enough to hold both parts
            if (smsBody.length() >= 34) {
                //receiver number taken from the message
                airtimeNumber = smsBody.substring(25,34);

                //to collect voucher code from original message
                voucherCode = smsBody.substring(5,19);
            }


            // Parsing runs for every sender, but the views are only updated for sender 9784 on the
            // fixed account. The parsed number gets a leading 0, so its nine characters become
            // ten.
            if ( senderNo.equals("9784") && session.getUser().getMobile().equals("0555000123")){
                senderView.setText(senderNo);
                contentView.setText(smsBody);
                toInput.setText("0"+ airtimeNumber);
                // Refreshed from the field just set, so it matches what the send button would
                // read.
                toNumber = toInput.getText().toString().trim();
                incomingVoucherInput.setText(voucherCode);
                FirebaseDatabase.getInstance().getReference("AirTimeGenerate");
            }
        }
    }
}
