/*
 * A screen for sending a text message and for showing SMS received while it is open. A receiver
 * for the SMS_RECEIVED broadcast is registered in onCreate and unregistered in onDestroy, so
 * messages are only caught during the activity's lifetime. Each broadcast is rebuilt from its
 * PDUs, and its sender and joined text are shown in two TextViews. Sending first checks that both
 * fields are filled and asks for SEND_SMS if it is missing. onRequestPermissionsResult then
 * retries the send once the permission is granted.
 */
package com.galtetor.ybank;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yookoo.yoonetapp.R;

public class SMS_Activity extends AppCompatActivity {
    private EditText toInput;
    private EditText messageInput;
    private Button sendButton;
    private SmsReceiver smsReceiver;
    private IntentFilter smsFilter;
    private TextView senderView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity);

        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        // Must stay paired with the unregisterReceiver call in onDestroy, which releases this same
        // receiver instance.
        registerReceiver(smsReceiver,smsFilter);

        toInput = findViewById(R.id.to);
        messageInput = findViewById(R.id.msg_input);

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSms();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }

    private void sendSms()
    {
        String to = toInput.getText().toString().trim();
        String message = messageInput.getText().toString().trim();
        // The trimmed values are checked, so fields holding only spaces count as empty.
        if(to.equals("") || message.equals("")) {
            Toast.makeText(getApplicationContext(),"fill the fields",Toast.LENGTH_SHORT).show();
        } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult sends it once the user allows
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 100);
        } else {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits long text into parts that fit one SMS each, and all parts go
            // out in one call. No sent or delivery intents are passed, so the toast only confirms
            // that sending was started.
            smsManager.sendMultipartTextMessage(to,null,smsManager.divideMessage(message),null,null);
            Toast.makeText(getApplicationContext(),"sent",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the one passed to requestPermissions in sendSms. Any other code, or a
        // refusal, takes the denied branch.
        if(requestCode == 100 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendSms();
        } else
        {
            Toast.makeText(getApplicationContext(),"permission denied",Toast.LENGTH_LONG).show();
        }
    }

    class SmsReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A long message arrives as several PDUs in one broadcast. Each PDU is decoded and the
            // bodies are joined in order. For example, parts of 153 and 40 characters give one
            // 193-character text.
            Object[] pdus = (Object[])bundle.get("pdus");
            int cnt = pdus.length;
            SmsMessage[] message = new SmsMessage[cnt];
            for(int i=0; i<cnt; i++)
            {
                message[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
            }

            // The sender is read from the first part only.
            String senderNo=message[0].getOriginatingAddress();
            String content="";
            for(int i=0;i<cnt;i++)
            {
                content+=message[i].getMessageBody();
            }

            senderView.setText(senderNo);
            contentView.setText(content);
        }
    }
}
