/*
 * Screen that only inflates the business portal layout; it binds no views and adds no behaviour
 * beyond the AppCompat defaults.
 */
package com.galtetor.ybank;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Activity_Business_Portal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_portal);

    }
}
