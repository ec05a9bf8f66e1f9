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

/**
 * Plays the intro animations, then after 3000 ms opens PinActivity when the session is logged in,
 * otherwise the product list.
 */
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

        // Over 2000 ms the splash image fades in while shrinking from 130% to 105% of its size.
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
        // Alpha goes from 1 to 1, so nothing changes. It only holds the logo visible for 1200 ms
        // before the slide-up finishes.
        ObjectAnimator logoOff = ObjectAnimator.ofFloat(logoView, "alpha", 1f, 1f);
        logoOff.setDuration(1200);

        ObjectAnimator titleOn = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
        titleOn.setDuration(1000);
        ObjectAnimator titleOff = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 1f);
        titleOff.setDuration(1200);

        // Despite the names, both move only vertically, 400 px up. setFillAfter keeps the views at
        // the end position.
        TranslateAnimation leftAnimation = new TranslateAnimation(0, 0, 0, -400);
        leftAnimation.setDuration(1000);
        leftAnimation.setFillAfter(true);

        TranslateAnimation rightAnimation = new TranslateAnimation(0, 0, 0, -400);
        rightAnimation.setDuration(1000);
        rightAnimation.setFillAfter(true);

        // Hidden until the empty starting set ends, then shown and faded in.
        logoView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);

        final AnimatorSet img_logo_videoSet_on = new AnimatorSet();
        final AnimatorSet yoonet_logo_videoSet_off = new AnimatorSet();
        final AnimatorSet img_logo_videoSet_off = new AnimatorSet();
        final AnimatorSet yoonet_logo_videoSet_transition = new AnimatorSet();
        final AnimatorSet img_logo_videoSet_transition = new AnimatorSet();
        final AnimatorSet img_logo_videoSet_finish = new AnimatorSet();

        img_logo_videoSet_off.play(logoOn);
        yoonet_logo_videoSet_off.play(titleOn);
        img_logo_videoSet_transition.play(logoOff);
        yoonet_logo_videoSet_transition.play(titleOff);


        // img_logo_videoSet_on holds no animators, so it ends right after start() and begins the
        // 1000 ms fade-ins at once.
        img_logo_videoSet_on.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                img_logo_videoSet_off.start();
                yoonet_logo_videoSet_off.start();
            }
        });

        // The chain follows the title set only. The logo set runs in parallel with the same 1000
        // ms length.
        yoonet_logo_videoSet_off.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img_logo_videoSet_transition.start();
                yoonet_logo_videoSet_transition.start();

            }
        });

        yoonet_logo_videoSet_transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                // The slide-up starts with the 1200 ms hold, so views move while fully opaque.
                logoView.startAnimation(rightAnimation);
                titleView.startAnimation(leftAnimation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img_logo_videoSet_finish.start();
            }
        });

        img_logo_videoSet_on.start();

        // This timer is independent of the chain. At 3000 ms it fires after the 1000 + 1200 = 2200
        // ms of logo animations.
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
