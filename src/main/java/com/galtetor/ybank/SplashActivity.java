/*
 * Plays an intro animation and, after a fixed delay, routes the user by session state. The
 * background image fades in while shrinking. The logo and title run a chain of AnimatorSets linked
 * by listeners: fade in, hold, slide up, and an empty closing set at the end. Navigation does not
 * wait for that chain: a Handler fires 3000 ms after onCreate and opens PinActivity when
 * SessionManager reports a login, otherwise the product list.
 */
package com.galtetor.ybank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

public class SplashActivity extends BaseActivity {

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.configureWindow(getWindow());
        setContentView(R.layout.activity_splash);
        session = new SessionManager(this);

        ImageView splashView = findViewById(R.id.splash2);
        ImageView logoView = findViewById(R.id.img_logo);
        TextView titleView = findViewById(R.id.txtTitle);
        TextView txtVersion = findViewById(R.id.txtVersion);

        splashView.setVisibility(View.VISIBLE);
        // Set version
        txtVersion.setText(AppUtils.getAppVersion(SplashActivity.this));

        // Over 2000 ms the background goes from invisible to opaque while scaling from 130% to
        // 105%, alongside the logo and title chain.
        float initialScale = 1.3f;
        float finalScale = 1.05f;
        AnimatorSet pulseAnimationSet = new AnimatorSet();
        pulseAnimationSet.setDuration(2000);
        pulseAnimationSet.playTogether(
                ObjectAnimator.ofFloat(splashView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(splashView, "scaleX", initialScale, finalScale),
                ObjectAnimator.ofFloat(splashView, "scaleY", initialScale, finalScale)
        );
        pulseAnimationSet.start();

        ObjectAnimator logoOn = ObjectAnimator.ofFloat(logoView, "alpha", 0f, 1f);
        logoOn.setDuration(1000);
        // Animating alpha from 1 to 1 changes nothing on screen; these 1200 ms animators serve as
        // timers for the hold stage.
        ObjectAnimator logoHold = ObjectAnimator.ofFloat(logoView, "alpha", 1f, 1f);
        logoHold.setDuration(1200);

        ObjectAnimator titleOn = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
        titleOn.setDuration(1000);
        ObjectAnimator titleHold = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 1f);
        titleHold.setDuration(1200);

        // Both move only vertically, 400 px up. setFillAfter keeps the views at
        // the end position.
        TranslateAnimation titleSlideUp = new TranslateAnimation(0, 0, 0, -400);
        titleSlideUp.setDuration(1000);
        titleSlideUp.setFillAfter(true);

        TranslateAnimation logoSlideUp = new TranslateAnimation(0, 0, 0, -400);
        logoSlideUp.setDuration(1000);
        logoSlideUp.setFillAfter(true);

        // Kept hidden until introSet ends, so they don't appear at full opacity before the fade-in
        // starts.
        logoView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);

        final AnimatorSet introSet = new AnimatorSet();
        final AnimatorSet titleFadeInSet = new AnimatorSet();
        final AnimatorSet logoFadeInSet = new AnimatorSet();
        final AnimatorSet titleHoldSet = new AnimatorSet();
        final AnimatorSet logoHoldSet = new AnimatorSet();
        final AnimatorSet finishSet = new AnimatorSet();

        logoFadeInSet.play(logoOn);
        titleFadeInSet.play(titleOn);
        logoHoldSet.play(logoHold);
        titleHoldSet.play(titleHold);


        // introSet holds no animators, so it ends right after start() and begins the
        // 1000 ms fade-ins at once.
        introSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                logoFadeInSet.start();
                titleFadeInSet.start();
            }
        });

        // The end of the title's fade-in starts both hold timers. The logo's fade-in has no
        // listener, but both last 1000 ms, so they end together.
        titleFadeInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoHoldSet.start();
                titleHoldSet.start();

            }
        });

        // The slide-up starts with the hold, so the views move up during the first 1000 ms of the
        // 1200 ms hold and stay there through setFillAfter. When the hold ends, at about 2200 ms,
        // the empty finishSet starts.
        titleHoldSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.startAnimation(logoSlideUp);
                titleView.startAnimation(titleSlideUp);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishSet.start();
            }
        });

        introSet.start();

        // Timeline: fades end near 1000 ms, slides near 2000 ms and holds near 2200 ms; this
        // message arrives at 3000 ms, after the chain. The Handler is created on the main thread,
        // so navigation runs there.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Class destClass = session.isLoggedIn() ? PinActivity.class : Ecommerce_Products_List_Yoonet_All.class;
                NavigationUtils.openActivity(SplashActivity.this, destClass);
                return true;
            }
        }).sendEmptyMessageDelayed(0, 3000);
    }
}
