/*
 * Home screen that shows the signed-in user's first name and small avatar in a toolbar, and hosts
 * a tab strip with a single Dashboard page. A value listener on the user's node under Users
 * redraws the name and avatar each time it fires. It reads them from the SessionManager's stored
 * user, not from the snapshot. The listener is kept in a field so onDestroy can detach it.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtetor.ybank.utils.AvatarView;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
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

import imaging.ImageLoader;

public class ChatMainActivity extends AppCompatActivity {

    private  Activity activity;
    private SessionManager userSession;

    DatabaseReference userReference;
    private ValueEventListener userListener;
    FirebaseUser currentUser;
    AvatarView avatarView;
    TextView usernameView;

    /**
     * Merges only the bio child into Users/<uid>, leaving the other fields, and points
     * userReference at that same node again.
     */
    private void updateBio(String bio){
        userReference = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid());
        HashMap<String, Object> map = new HashMap<>();
               map.put("bio", bio);
               userReference.updateChildren(map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmain);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("");

         avatarView = findViewById(R.id.avatarView);
         usernameView = findViewById(R.id.username);

        activity = this;
        userSession = new SessionManager(this);
        // getCurrentUser returns null when nobody is signed in, and getUid would then throw, so
        // this screen needs a signed-in Firebase user.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        userReference = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid());

        // The returned listener is stored so the same instance can be removed in onDestroy. The
        // first callback fires once the current value has loaded.
        userListener = userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // dataSnapshot is not read; the name comes from the session copy, so a database
                // change shows here only if that copy was also updated.
                usernameView.setText(userSession.getUser().getFirstName());

                if (userSession.getUser().getFirstName()==null || userSession.getUser().getFirstName() == null) {
                    Objects.equals(userSession.getUser().getLargeAvatarUrl(), "default");
                }
                ImageLoader.with(ChatMainActivity.this).load(userSession.getUser().getSmallAvatarUrlMap()).into(avatarView);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Pages are added before the adapter is attached; adding one later would also need
        // notifyDataSetChanged.
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());


        pagerAdapter.addFragment(new DashboardFragment(), "Dashboard");


        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page, labelled from getPageTitle.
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

    @Override
    protected void onDestroy() {
        // Detached before super, so the listener no longer fires into this destroyed screen.
        userReference.removeEventListener(userListener);
        super.onDestroy();
    }


    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Two parallel lists: a fragment and its title share an index, which addFragment keeps
         * aligned.
         */
        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        TabPagerAdapter(FragmentManager fm){
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; the pager asks for it only when the manager holds no
            // fragment for that position yet.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

    }
}
