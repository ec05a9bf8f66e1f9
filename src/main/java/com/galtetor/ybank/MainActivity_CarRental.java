/*
 * Inflates the activity_main_car_rental layout when created and does nothing more; it keeps no
 * state, sets no listeners and handles no input.
 */
package com.galtetor.ybank;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class MainActivity_CarRental extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_car_rental);
    }
}
