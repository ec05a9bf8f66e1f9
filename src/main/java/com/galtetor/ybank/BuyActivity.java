/*
 * Screen of four option tiles and a back image. A tap on any tile shows the same long "under
 * process" toast, and a tap on the back image closes the screen. onCreate inflates the layout,
 * then binds the views, stores the activity reference and registers this class as the one click
 * listener, in that order. The listeners need the bound views, and the toast needs the stored
 * activity.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

public class BuyActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout eCommerceLayout, sharesLayout, goldLayout, eKubLayout;
    private ImageView backImage;

    private Activity activity;

    public void bindViews() {
        eCommerceLayout = findViewById(R.id.layoutECommerce);
        sharesLayout = findViewById(R.id.layoutShares);
        goldLayout = findViewById(R.id.layoutGold);
        eKubLayout = findViewById(R.id.layoutEKub);
        backImage = findViewById(R.id.imgBack);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all five views, told apart by view id; ids not listed fall through
        // and do nothing.
        int vId = v.getId();
        switch (vId) {
            case R.id.layoutECommerce:
            case R.id.layoutShares:
            case R.id.layoutGold:
            case R.id.layoutEKub:
                Toast.makeText(activity, getString(R.string.strUnderProcess), Toast.LENGTH_LONG).show();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        bindViews();
        initActivity();
        setClickListeners();
    }

    /**
     * Must run after bindViews, or these fields are still null and setOnClickListener throws.
     */
    public void setClickListeners() {
        eCommerceLayout.setOnClickListener(this);
        sharesLayout.setOnClickListener(this);
        eKubLayout.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    public void initActivity() {
        activity = this;
    }

}
