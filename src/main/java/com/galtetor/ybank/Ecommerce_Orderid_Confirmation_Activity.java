/*
 * Shows the order reference passed in the orderref extra, followed by the current date and time.
 * The button only thanks the user with a toast and does nothing else.
 */
package com.galtetor.ybank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Ecommerce_Orderid_Confirmation_Activity extends AppCompatActivity {

    private String orderRef;
    String currentDate, currentTime;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_orderid_confirmation_activity);

        Button orderconfirmationBtn = findViewById(R.id.orderconfirmbtn);

        orderRef = getIntent().getStringExtra("orderref");

        TextView order_conf_id_txt = findViewById(R.id.txtorderconfirmation);

        Calendar calendarDate = Calendar.getInstance();
        // The MMM-dd-yyyy pattern gives the short month name in the default locale, a two-digit
        // day and a four-digit year, joined by hyphens.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("MMM-dd-yyyy");
        currentDate = currentDateFormat.format(calendarDate.getTime());
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss a");
        // Both formats read the same Calendar instant, so the date and the time belong to one
        // moment.
        currentTime = currentTimeFormat.format(calendarDate.getTime());


        // The three parts are joined with no separator; if the orderref extra is missing, Java
        // string concatenation shows the text "null" at the start.
        order_conf_id_txt.setText(orderRef + currentDate+ currentTime);

        orderconfirmationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(Ecommerce_Orderid_Confirmation_Activity.this, "Thank you for your order", Toast.LENGTH_LONG).show();

            }
        });

    }

}
