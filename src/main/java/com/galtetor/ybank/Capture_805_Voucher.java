/*
 * Form that records one voucher in the Firebase Realtime Database under TeleVouchers, keyed by its
 * serial. A tap on the save view reads the three inputs, checks the serial and value, and stamps
 * the current date and time. It then merges a record holding the capturer's name and mobile from
 * the session, plus fixed placeholder sale fields. A successful write opens the product-adding
 * screen; a failed one shows the exception text.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class Capture_805_Voucher extends AppCompatActivity {

    private EditText voucherNumberInput, voucherAmountInput, voucherSerialInput;
    private TextView saveButton;
    private String voucherNumber =""  ;
    private String voucherAmount = "";
    private String voucherSerial = "";

    private Activity activity;
    private String captureDate = "";
    private String captureTime = "";
    private SessionManager userSession;
    // Database utils
    private DatabaseReference vouchersReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_805_cards);
        setTitle("Add New Tele Voucher");
        // All records live under this one node; each save writes to the child named by the serial.
        vouchersReference = FirebaseDatabase.getInstance().getReference().child("TeleVouchers");
        userSession = new SessionManager(this);
        voucherNumberInput = findViewById(R.id.capture_805_recharge_vouchernum);
        voucherAmountInput = findViewById(R.id.capture_805_voucher_amount);
        voucherSerialInput = findViewById(R.id.capture_805_voucher_serial);
        saveButton = findViewById(R.id.capture_805_save_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inputs are re-read and trimmed on every tap, so these fields hold the values of
                // the latest attempt.
                voucherNumber = voucherNumberInput.getText().toString().trim();
                voucherAmount = voucherAmountInput.getText().toString().trim();
                voucherSerial = voucherSerialInput.getText().toString().trim();

                // The serial is the record's key and the value is stored as a number: both must be given
                if (!voucherSerial.matches("[0-9]+") || voucherAmount.isEmpty()) {
                    Toast.makeText(Capture_805_Voucher.this, "Please enter the voucher serial and value", Toast.LENGTH_SHORT).show();
                    return;
                }

                // One Calendar instant feeds both formats, so date and time come from the same
                // moment.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
                captureDate = currentDate.format(calendar.getTime());

                // HH gives a 24-hour clock, followed by the AM/PM marker from a. Date and time are
                // later joined with no separator between them.
                SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss a");
                captureTime = currentTime.format(calendar.getTime());

                // Raw map of mixed value types; each key becomes a child of the voucher node.
                HashMap hashMap = new HashMap();
                hashMap.put("capturedby", userSession.getUser().getFirstName());
                hashMap.put("capturerphone", userSession.getUser().getMobile());// capturer Mobile Number
                // The serial passed the digits-only check, but a value above Long.MAX_VALUE still
                // makes parseLong throw NumberFormatException.
                hashMap.put("voucherSerial", Long.parseLong(voucherSerial));// Voucher Serial Number
                hashMap.put("internalserial", 1);// Internal Serial number
                // The voucher number is not validated and may be stored as an empty string.
                hashMap.put("vouchernumber", voucherNumber);// Voucher No.
                // The value is only checked for being non-empty, so text such as "5x" reaches
                // parseDouble and throws NumberFormatException; "10" is stored as 10.0.
                hashMap.put("vouchervalue", Double.parseDouble(voucherAmount));// Voucher Value
                hashMap.put("capturedate", captureDate + captureTime);// Capture Date
                hashMap.put("printingdate", captureDate + captureTime);// Printing date
                hashMap.put("isprinted", "No"); // Printed status
                hashMap.put("soldby", "Unknown Yet"); // Sold by
                hashMap.put("sellerphone", "Unknown Yet");// Seller phone

                // updateChildren merges: saving an existing serial again overwrites these keys and
                // leaves any other children of that node in place.
                vouchersReference.child(voucherSerial).updateChildren(hashMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                if (task.isSuccessful()) {

                                    // This screen is not finished, so Back returns to this form.
                                    Intent intent = new Intent(Capture_805_Voucher.this, Ecommerce_Add_new_Product.class);
                                    startActivity(intent);

                                } else {

                                    // The toast shows the exception's class name and message as
                                    // produced by toString.
                                    String message = task.getException().toString();
                                    Toast.makeText(Capture_805_Voucher.this, "Error: " + message, Toast.LENGTH_SHORT).show();

                                }
                            }
                        });


            }
        });


    }


}
