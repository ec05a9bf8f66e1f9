package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p_2;
import androidx.viewpager.widget.ViewPager;

import com.galtetor.ybank.utils.AvatarView;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import fragments.DashboardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import w2.l_2;

/**
 * Chat main screen with a toolbar showing the session user's name and avatar, above a tab pager.
 */
public class ChatMainActivity extends AppCompatActivity {

    private  Activity activity;
    private SessionManager userSession;

    DatabaseReference userReference;
    FirebaseUser currentUser;
    AvatarView avatarView;
    TextView usernameView;

    /**
     * Points userReference at the current user's node under Users and writes only the bio key.
     */
    private void updateBio(String bio){
        userReference = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid());
        HashMap<String, Object> map = new HashMap<>();
               map.put("bio", bio);
               userReference.E0(map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmain);

        Toolbar toolbar = findViewById(R.ViewIds.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("");

         avatarView = findViewById(R.ViewIds.avatarView);
         usernameView = findViewById(R.ViewIds.username);

        activity = this;
        userSession = new SessionManager(this);

        // Each data change refreshes the name and avatar from the session user, not from the
        // snapshot.
        userReference.d(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                usernameView.setText(userSession.getUser().getFirstName());

                if (userSession.getUser().getFirstName()==null || userSession.getUser().getFirstName() == null) {
                    Objects.equals(userSession.getUser().getLargeAvatarUrl(), "default");
                }
                l_2.M(ChatMainActivity.this).F(userSession.getUser().getSmallAvatarUrlMap()).E(avatarView);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        TabLayout tabLayout = findViewById(R.ViewIds.tab_layout);
        ViewPager viewPager = findViewById(R.ViewIds.view_pager);
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());


        // Only one fragment is added, so the tab layout shows a single tab.
        pagerAdapter.addFragment(new DashboardFragment(), "Dashbaord");


        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Keeps fragments and titles in two parallel lists; addFragment is the only place that adds,
     * so index i in one always matches index i in the other.
     */
    class TabPagerAdapter extends p_2 {

        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        TabPagerAdapter(FragmentManager fm){
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public int e() {
            return fragments.size();
        }

        @Override
        public CharSequence g(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment v(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

    }
}
