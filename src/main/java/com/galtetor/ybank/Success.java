/*
 * Displays the success layout. Its only action is the go-back button, which starts MainActivity
 * and then finishes this activity, so the Back key does not return to the success screen.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class Success extends AppCompatActivity {

    private Button backButton;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success);

        activity = this;
        backButton = findViewById(R.id.chala_go_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
