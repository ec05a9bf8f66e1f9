/*
 * Hosts the main screen: a toolbar, a navigation drawer and a content frame whose fragments are
 * managed by hand. Three parallel stacks hold, for each shown fragment, the fragment itself, its
 * toolbar title and a menu type that decides whether the static save menu item is visible.
 * showHomeFragment seeds the stacks, and onNavigationItemSelected pushes onto them or starts other
 * activities. onBackPressed pops the stacks to restore the previous fragment, title, save action
 * and checked drawer item. Sign-out asks for confirmation, sends the session token from a
 * background task and clears the local session.
 */
package com.galtetor.ybank;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import contract.ActivityContract;

import com.galtetor.ybank.requestModel.SignoutRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.NavigationUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.ConfirmDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.yookoo.yoonetapp.R;

import fragments.AboutFragment;
import fragments.BuyMeFragment;
import fragments.ChangePinFragment;
import fragments.DashboardFragment;
import fragments.HelpFragment;
import fragments.HomeFragment;
import fragments.MyProfileFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import network.HttpClient;

import java.io.IOException;
import java.util.Stack;

public class MainActivity extends AppCompatActivity implements ActivityContract, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Menu types are stored per fragment, but only MENU_TYPE_SAVE changes behaviour: onBackPressed
     * shows the save action for it and hides it for every other value.
     */
    private static final int MENU_TYPE_DEFAULT = 0;
    private static final int MENU_TYPE_HIDDEN = 1;
    private static final int MENU_TYPE_SAVE = 2;
    /**
     * instance is set in onCreate and saveMenuItem in onCreateOptionsMenu; until the latter has
     * run, setSaveMenuVisible would dereference null.
     */
    public static MainActivity instance;
    public static MenuItem saveMenuItem;
    private SessionManager session;
    private Activity activity;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * The three stacks are read from the top, so the last element of each describes the fragment
     * on screen.
     */
    private Stack<Fragment> fragmentStack;
    private Stack<String> titleStack;
    // Menu type of each pushed fragment, used to restore the save action on back
    private Stack<Integer> menuTypeStack;
    private TextView userNameView;
    private TextView emailView;
    private ImageView avatarView;
    /**
     * Set by the first back press when only one fragment is stacked and cleared 2000 ms later; a
     * second press while it is set exits.
     */
    private boolean exitPending = false;
    /**
     * pendingFragmentClass is the fragment class chosen by the current drawer selection, and
     * currentFragment is the instance made from it; both are reset at the start of every
     * selection.
     */
    private Class pendingFragmentClass = null;
    Fragment currentFragment = null;

    /**
     * Copied from the session before clearSession runs, so SignOutTask can still send it after the
     * local session is gone.
     */
    private String signOutToken = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawer and navigation setup have their own try blocks, so a failure in either is
        // swallowed or logged and the home fragment is still shown.
        try {
            MainActivity.instance = this;
            this.activity = this;
            session = new SessionManager(this);

            fragmentStack = new Stack<>();
            titleStack = new Stack<>();
            menuTypeStack = new Stack<>();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            AppUtils.setupActivity(activity);

            try {
                drawerLayout = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
                drawerLayout.setDrawerListener(toggle);
                toggle.syncState();

                drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {
                        // The header is refreshed on every drawer open, so the name, email and
                        // avatar follow changes to the saved user.
                        updateHeader();
                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
            } catch (Exception ignored) {
            }

            try {
                setupNavigationView();
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            showHomeFragment();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    private void setupNavigationView() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is inflated here and its views are kept in fields for updateHeader, which
        // fills them only while the session is logged in.
        View view = View.inflate(activity, R.layout.nav_header_main, null);

        userNameView = view.findViewById(R.id.txtUsername);
        emailView = view.findViewById(R.id.txtEmail);
        avatarView = view.findViewById(R.id.imageView);
        avatarView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        navigationView.addHeaderView(view);
    }

    private void updateHeader() {
        try {
            if (session.isLoggedIn()) {
                userNameView.setText(session.getUser().getFullName());
                emailView.setText(session.getUser().getEmail());

                String avatarUrl = session.getUser().getLargeAvatarUrl();
                if (!avatarUrl.equalsIgnoreCase("")) {
                    AppUtils.loadImage(avatarUrl, avatarView, R.drawable.user);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Seeds all three stacks with the home fragment, the title set by setToolbarTitle and
     * MENU_TYPE_DEFAULT. onBackPressed never pops this bottom entry, because it pops only when
     * more than one fragment is stacked.
     */
    private void showHomeFragment() {
        Fragment fragment = null;
        try { fragment = HomeFragment.class.newInstance();
    } catch (Exception e) { e.printStackTrace(); }

    setToolbarTitle(R.string.strMnuYBank);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.flContent, fragment);

    fragmentStack.push(fragment);
    menuTypeStack.push(MENU_TYPE_DEFAULT);
    // The title is read back from the action bar, so the stacked string is the same text that
    // onBackPressed later compares with the drawer item titles.
    titleStack.push(getSupportActionBar().getTitle().toString());

    transaction.commit();
}

    /**
     * Sets the title and stacks it. setTitleText below only sets it, which is what back navigation
     * uses so that it does not push a title again.
     */
    public void pushTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
        titleStack.push(getSupportActionBar().getTitle().toString());
    }

    public void setTitleText(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    public void setSaveMenuVisible(boolean visible) {
        saveMenuItem.setVisible(visible);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem selectedItem) {
        int id = selectedItem.getItemId();
        boolean checked = selectedItem.isChecked();
        int menuType = MENU_TYPE_DEFAULT;
        currentFragment = null;
        pendingFragmentClass = null;


        if (id == R.id.nav_home) {
            setSaveMenuVisible(false);
            if (!checked) {
               setSaveMenuVisible(false);
               pendingFragmentClass = HomeFragment.class;
                // Home is pushed with type 31, which is not MENU_TYPE_SAVE, so returning to it
                // through back hides the save action.
                menuType = 31;
            } else {
                checked = true;

            }
        } else if (id == R.id.nav_dashboard) {

            if (!checked) {

                setSaveMenuVisible(false);

                pendingFragmentClass = DashboardFragment.class;
            } else {

                checked = true;

            }

        } else if (id == R.id.nav_my_profile) {
            if (!checked) {

                menuType = MENU_TYPE_SAVE;

                setSaveMenuVisible(true);

                pendingFragmentClass = MyProfileFragment.class;
            } else {

                checked = true;

            }
        } else if (id == R.id.nav_buy_me) {
            setSaveMenuVisible(false);
            if (!checked) {
                // MENU_TYPE_HIDDEN: returning to this entry through back keeps the save
                // action off.
                menuType = MENU_TYPE_HIDDEN;
                setSaveMenuVisible(false);
                pendingFragmentClass = BuyMeFragment.class;
            } else {
                checked = true;
            }
        } else if (id == R.id.nav_market_place) {
            checked = true;
            Intent intent = new Intent(this, Ecommerce_Stores_List.class);
            startActivity(intent);
            // Types set by the activity-starting items are not pushed, because checked is true and
            // the push below is skipped.
            menuType = 8;
        } else if (id == R.id.nav_add_store) {
            checked = true;
            Intent intent = new Intent(this, Ecommerce_Add_NewStore_Activity.class);
            startActivity(intent);
            menuType = 9;
        } else if (id == R.id.nav_currency_convertor) {
            Intent intent = new Intent(this, Ecommerce_AirTimeRequest_List_Activity.class);
            startActivity(intent);
            checked = true;
            menuType = 23;
        } else if (id == R.id.nav_shopping) {
            checked = true;
            Intent intent = new Intent(this, ShopInside.class);
            startActivity(intent);
            menuType = 6;
        } else if (id == R.id.nav_my_orders) {
            checked = true;
            Intent intent=new Intent(this,Ecommerce_Product_Order_Activity.class);
            intent.putExtra("myorder", session.getUser().getID());
            startActivity(intent);
            menuType = 10;
        } else if (id == R.id.nav_selling_history) {
            checked = true;
            Intent intent = new Intent(this, Ecommerce_Product_Order_Histry_List_Activity.class);
            startActivity(intent);
            menuType = 11;
        } else if (id == R.id.store_products) {
            Intent intent=new Intent(activity,Ecommerce_Products_List_MainActivity.class);
            startActivity(intent);
            checked = true;
            menuType = 19;
        } else if (id == R.id.nav_add_product) {
            checked = true;
            Intent intent = new Intent(this, Ecommerce_Add_new_Product.class);
            startActivity(intent);
            menuType = 18;
        } else if (id == R.id.nav_change_pin) {
            if (!checked) {
                setSaveMenuVisible(false);
                pendingFragmentClass = ChangePinFragment.class;
                menuType = 3;
            } else {
                checked = true;
            }
        } else if (id == R.id.nav_help) {
            if (!checked) {
                setSaveMenuVisible(false);
                pendingFragmentClass = HelpFragment.class;
                menuType = 4;
            } else {
                checked = true;
            }
        } else if (id == R.id.nav_about) {
            if (!checked) {
                setSaveMenuVisible(false);
                pendingFragmentClass = AboutFragment.class;
                menuType = 5;
            } else {
                checked = true;
            }
        } else if (id == R.id.nav_signout) {
            checked = true;
            // On confirm, the login state is cleared and the token is captured and sent only when
            // the network is available. Clearing the session and opening the next activity with a
            // cleared back stack happen either way, so an offline sign-out skips only the server
            // call.
            ConfirmDialog.show(activity, getString(R.string.forget_alert),
            getString(R.string.sign_out_confirm), new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    try {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            AppUtils.setLoginState(false);
                            signOutToken = session.getToken();
                            new SignOutTask().execute();
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                    session.clearSession();
                    NavigationUtils.openActivityAndClear(activity, Ecommerce_Products_List_Yoonet_All.class);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            checked = true;
        }

        // The new fragment replaces whatever is in the content frame. Its fragment and menu type
        // are pushed only if instantiation succeeded, and the item's title is then stacked through
        // pushTitle.
        if (!checked) {
            try {
                currentFragment = (Fragment) pendingFragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.flContent, currentFragment);

                fragmentStack.push(currentFragment);
                transaction.commit();

                menuTypeStack.push(menuType);
            }

            pushTitle(selectedItem.getTitle());
        }

        // The drawer is closed after every selection, including already-checked items and
        // sign-out.
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppUtils.log("onActivityResult activity" + requestCode);

        try {
            // Results are forwarded only when the shown fragment, the top of the stack, is a
            // MyProfileFragment. Other fragments never receive them.
            if (fragmentStack.lastElement() instanceof MyProfileFragment) {
                fragmentStack.lastElement().onActivityResult(requestCode, resultCode, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer. With only the bottom fragment stacked, it asks for a
     * second press within 2000 ms before exiting. Otherwise it pops one entry from each stack.
     */
    @Override
    public void onBackPressed() {
        AppUtils.log("onBackPressed");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (fragmentStack.size() <= 1) {
            if (exitPending) {
                super.onBackPressed();
                try {
                    finish();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            } else {
                exitPending = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Press BACK again to exit...", Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The leaving fragment's onPause is called directly before the transaction removes it.
            fragmentStack.lastElement().onPause();

            // The title and type are popped first, so their new tops describe the fragment being
            // returned to. Example: with Home (type 31) below MyProfile (MENU_TYPE_SAVE), popping
            // leaves type 31, so the save action is hidden and the home title comes back.
            titleStack.pop();
            menuTypeStack.pop();

            try {
                int menuIndex = menuTypeStack.size() - 1;
                int menuType = menuTypeStack.get(menuIndex);

                int titleIndex = titleStack.size() - 1;
                String title = titleStack.get(titleIndex);

                setTitleText(title);
                setSaveMenuVisible(false);
                if (menuType == MENU_TYPE_SAVE) {
                    setSaveMenuVisible(true);
                }

                // The drawer item with the title returned to is checked; the bottom entry's title
                // is the app's name, so it checks the first item, home.
                int checkedIndex = 0;
                for (int i = 0; i < navigationView.getMenu().size(); i++) {
                    if (navigationView.getMenu().getItem(i).getTitle().toString().equals(title)) {
                        checkedIndex = i;
                    }
                }

                navigationView.getMenu().getItem(checkedIndex).setChecked(true);
                Fragment fragment = fragmentStack.pop();
                transaction.remove(fragment);

                // The previous fragment, which replace() removed, is resumed and added again, and the
                // same transaction removes the popped one.
                fragmentStack.lastElement().onResume();
                transaction.add(R.id.flContent, fragmentStack.lastElement());

                transaction.commit();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // The item is kept in the static field that setSaveMenuVisible toggles; selections that
        // change visibility depend on this having run.
        saveMenuItem = menu.findItem(R.id.action_save);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 0 is the SMS permissions', 1 the camera's. Empty result arrays, as on a
        // cancelled request, count as a denial.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Thank you for permitting!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Please permit so that the app can receive SMS", Toast.LENGTH_LONG).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // A grant whose first permission is CAMERA starts the camera through MyProfileFragment's
        // static method; a denial does nothing here.
        if (requestCode == 1) {

            AppUtils.log("resquestcode onActivityResult" + requestCode);
            if (permissions.length > 0
                    && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyProfileFragment.startCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void setToolbarTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    private class SignOutTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

        @Override
        protected Void doInBackground(Void params[]) {
            try {
                // Sends the token captured before the session was cleared, with false as the
                // second constructor argument. The reply is only logged: status 0 logs the server
                // message, and a failed call logs the exception.
                SignoutRequestModel requestModel = new SignoutRequestModel(signOutToken, false);
                String json = new Gson().toJson(requestModel);
                AppUtils.log("SignOutJson : " + json);

                HttpClient.post("https://www.service.example/api/user/SignoutForYBank", json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AppUtils.logException(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String responseText = response.body().string();
                            AppUtils.log("SignOut response: " + responseText);

                            APIResponseModel<String> responseModel =
                                    JsonUtils.fromJson(responseText, String.class);

                            if (responseModel.getStatus() == 0) {
                                AppUtils.log("" + responseModel.getMessage());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
        }
    }
}
