/*
 * Drives the main activity as a user would once logged in. openMain stores a PIN through a server
 * call, types it digit by digit into the PIN screen and follows the started activity to reach the
 * main screen. Drawer clicks go through a recursive view search for the navigation entry's own
 * view. shown() reads whichever fragment fills the content frame, so tests can compare fragment
 * instances, action bar titles and checked menu items across drawer selections and back presses.
 * Other tests cover the profile camera flow, PIN change, the driver sign-up form and screens
 * opened from home entries.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.DriverModel;
import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.galtetor.ybank.utils.AvatarView;
import com.galtetor.ybank.utils.Otp4View;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import fragments.AboutFragment;
import fragments.BuyMeFragment;
import fragments.ChangePinFragment;
import fragments.DashboardFragment;
import fragments.HelpFragment;
import fragments.HomeFragment;
import fragments.MyProfileFragment;

/** The main screen from the PIN on: its drawer, fragments and back stack, and the screens its home opens. */
@Config(qualifiers = "h1200dp") // tall enough for the whole drawer
public class MainScreenTest extends AppTestBase {
    /** The driver form's fields in the order it checks them. */
    private static final int[] DRIVER_FIELDS = {R.id.physicalAddress, R.id.worksFor, R.id.idNumber, R.id.nationality,
            R.id.countryOfResidence, R.id.licenceNumber, R.id.type, R.id.plateNumber, R.id.manufacturer, R.id.taxiBrand, R.id.ownedBy};
    /**
     * Set by openMain, so openMain must run before any test reads it, for example to redeem a
     * voucher for this user's wallet.
     */
    private UserModel user;

    /** Logs in with PIN 1234 and unlocks the main screen through the PIN screen. */
    private MainActivity openMain() throws Exception {
        // The passcode is stored for this user through the server call before the PIN screen is
        // built, and unlock then enters the same four digits.
        user = logIn("Ann", "ann@mail.test", "0612345678");
        call("SetPasscode", new PasscodeRequestModel(user.getID(), "1234"), Object.class);
        return unlock("1234");
    }

    /**
     * Every character of pin goes into its own child EditText of the Otp4View, so a four-character
     * pin fills children 0 to 3. It then submits and waits until some activity has been started.
     * If the pin starts no activity, the wait is never satisfied; if it starts another screen, the
     * cast to MainActivity fails.
     */
    private MainActivity unlock(String pin) throws Exception {
        Activity pinScreen = Robolectric.buildActivity(PinActivity.class).setup().get();
        Otp4View pinView = pinScreen.findViewById(R.id.otp_old_view);
        // substring(i, i + 1) takes a single character; for "5678", child 2 gets "7".
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) pinView.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        pinScreen.findViewById(R.id.btnSubmit).performClick();
        // peek leaves the started intent queued, so followNext can still take it afterwards.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (MainActivity) followNext();
    }

    /** Clicks the drawer's entry for the item, as a person does. */
    private static void drawer(MainActivity main, int itemId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // An always-true waitFor is used as a settle step between opening the drawer and searching
        // it, and again after the click.
        waitFor(() -> true);
        // Matches the menu entry view by its item's ID, so the click goes through the real entry
        // view. If no entry matches, find returns null and performClick throws a
        // NullPointerException.
        View entry = find(main.findViewById(R.id.nav_view), v -> v instanceof MenuView.ItemView
                && ((MenuView.ItemView) v).getItemData().getItemId() == itemId);
        entry.performClick();
        waitFor(() -> true);
    }

    /**
     * Depth-first, pre-order search: a view is tested before its children, and children are tested
     * in index order, so the first match in layout order wins. It returns null when nothing in the
     * subtree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // The instanceof test in the loop condition keeps plain views from being cast, so leaf
        // views only get the predicate test.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        // contentEquals accepts any CharSequence the TextView holds, such as a Spanned, and only a
        // whole-text match counts.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static Fragment shown(MainActivity main) {
        // This is the fragment the support fragment manager currently holds in flContent, or null
        // if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static MenuItem item(MainActivity main, int itemId) {
        // Used to read a drawer item's title and checked state for comparison with the action bar.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
    }

    @Test
    public void drawerItemsShowTheirFragmentsWithTheUsersDataAndOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        // Redeemed before the dashboard is opened; the dashboard check below waits for 50.0 as the
        // resulting balance.
        redeem(user, "100000000050");
        // Each pair holds a menu item ID and the fragment class it must show. nav_home comes last,
        // so the activity entries below are clicked while the home fragment is showing.
        Object[][] fragments = {{R.id.nav_dashboard, DashboardFragment.class}, {R.id.nav_my_profile, MyProfileFragment.class},
                {R.id.nav_buy_me, BuyMeFragment.class}, {R.id.nav_change_pin, ChangePinFragment.class},
                {R.id.nav_help, HelpFragment.class}, {R.id.nav_about, AboutFragment.class}, {R.id.nav_home, HomeFragment.class}};
        for (Object[] entry : fragments) {
            drawer(main, (Integer) entry[0]);
            assertEquals(entry[1], shown(main).getClass());
            // The action bar title must equal the selected menu item's title.
            assertEquals(item(main, (Integer) entry[0]).getTitle(), main.getSupportActionBar().getTitle());
            View view = shown(main).getView();
            if (entry[1] == DashboardFragment.class) {
                // The balance appears asynchronously, so the test polls the text instead of
                // asserting it once.
                waitFor(() -> "50.0".contentEquals(((TextView) view.findViewById(R.id.txtBalance)).getText()));
            } else if (entry[1] == MyProfileFragment.class) {
                assertNotNull(text(view, "Ann Tester"));
                assertNotNull(text(view, "ann@mail.test"));
                assertNotNull(text(view, "0612345678"));
            } else if (entry[1] == BuyMeFragment.class) {
                assertNotNull(((ImageView) view.findViewById(R.id.imgQrCode)).getDrawable());
            } else if (entry[1] == HelpFragment.class) {
                assertNotNull(text(view, main.getString(R.string.fragment_help_text)));
            } else if (entry[1] == AboutFragment.class) {
                assertNotNull(text(view, "Version 1.0"));
            }
        }
        // These entries start activities instead of replacing the fragment; followNext returns the
        // started one so its class can be compared.
        Object[][] screens = {{R.id.nav_market_place, Ecommerce_Stores_List.class}, {R.id.nav_add_store, Ecommerce_Add_NewStore_Activity.class},
                {R.id.nav_currency_convertor, Ecommerce_AirTimeRequest_List_Activity.class}, {R.id.nav_shopping, ShopInside.class},
                {R.id.nav_my_orders, Ecommerce_Product_Order_Activity.class}, {R.id.nav_selling_history, Ecommerce_Product_Order_Histry_List_Activity.class},
                {R.id.store_products, Ecommerce_Products_List_MainActivity.class}, {R.id.nav_add_product, Ecommerce_Add_new_Product.class}};
        for (Object[] entry : screens) {
            drawer(main, (Integer) entry[0]);
            assertEquals(entry[1], followNext().getClass());
        }
    }

    @Test
    public void backReturnsThroughTheFragmentsTitlesCheckedItemsAndSaveActionThenLeavesOnTheSecondBackAtHome() throws Exception {
        MainActivity main = openMain();
        // Five selections make five fragments, and the last one, help, is showing when the backs
        // begin.
        int[] path = {R.id.nav_dashboard, R.id.nav_my_profile, R.id.nav_buy_me, R.id.nav_home, R.id.nav_help};
        Fragment[] pushed = new Fragment[path.length];
        for (int i = 0; i < path.length; i++) {
            drawer(main, path[i]);
            pushed[i] = shown(main);
        }
        // Starts at path.length - 2 because the last entry is the one showing. With five entries,
        // the backs land on indices 3, 2, 1 and 0: home, buy me, my profile and dashboard.
        for (int i = path.length - 2; i >= 0; i--) {
            main.onBackPressed();
            waitFor(() -> true);
            // assertSame requires the very instance shown earlier, not a recreated one, and the
            // next line requires its view to still exist.
            assertSame(pushed[i], shown(main));
            assertNotNull(pushed[i].getView());
            assertEquals(item(main, path[i]).getTitle(), main.getSupportActionBar().getTitle());
            assertTrue(item(main, path[i]).isChecked());
            // The static saveMenuItem must be visible only while the restored fragment is my
            // profile.
            assertEquals(path[i] == R.id.nav_my_profile, MainActivity.saveMenuItem.isVisible());
        }
        // One more back goes past the first selection, to the home fragment the activity started
        // with, which carries the app's title rather than a menu title.
        main.onBackPressed();
        waitFor(() -> true);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(main.getString(R.string.strMnuYBank), main.getSupportActionBar().getTitle());
        assertTrue(item(main, R.id.nav_home).isChecked());
        main.onBackPressed();
        // At home the first back does not finish the activity; only a second consecutive back
        // does.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileCameraOncePermittedGivesTheAvatarShown() throws Exception {
        MainActivity main = openMain();
        drawer(main, R.id.nav_my_profile);
        ImageView avatar = shown(main).getView().findViewById(R.id.imgAvatar);
        avatar.performClick();
        // Clicking the avatar must first request CAMERA. The camera intent is expected only after
        // the grant result is delivered.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Both the shadow's granted state and the result callback are set, so a check of either
        // one sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The picture is handed back in the "data" extra, which is where a camera capture intent
        // puts its thumbnail.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // sameAs compares size and pixels, so this passes for any bitmap equal to the 4x4 one.
        assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(picture));
    }

    /** Takes a picture from the shown profile's avatar (camera permitted) and checks it is shown. */
    private static void takeAvatar(MainActivity main) {
        // No permission step is expected here, so the caller must grant CAMERA first and the click
        // then starts the camera at once.
        ImageView avatar = shown(main).getView().findViewById(R.id.imgAvatar);
        avatar.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // A 3x3 blue bitmap differs from the profile test's 4x4 transparent one, so a stale
        // picture would fail sameAs.
        Bitmap picture = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(picture));
    }

    @Test
    public void profileReselectedOrReturnedToByBackGetsThePicture() throws Exception {
        MainActivity main = openMain();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Selecting my profile twice, and later returning to it by back, must each leave a profile
        // that still receives the camera result.
        drawer(main, R.id.nav_my_profile);
        drawer(main, R.id.nav_my_profile);
        takeAvatar(main);
        drawer(main, R.id.nav_help);
        main.onBackPressed();
        waitFor(() -> true);
        takeAvatar(main);
    }

    @Test
    public void homeEntriesEachOpenTheirScreen() throws Exception {
        MainActivity main = openMain();
        // Each child of homeEntries is clicked in turn, and getNextStartedActivity removes the
        // intent it returns, so each loop pass sees only its own click.
        ViewGroup entries = shown(main).getView().findViewById(R.id.homeEntries);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The intent must resolve to an activity the package manager knows, so an entry cannot
            // point at an undeclared screen.
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
            opened.add(intent.getComponent().getClassName());
        }
        // The class names go into a set, so equal sizes mean no two entries open the same screen.
        assertEquals(entries.getChildCount(), opened.size());
    }

    @Test
    public void changePinShowsTheServersMessageAndTheNewPinUnlocks() throws Exception {
        MainActivity main = openMain();
        drawer(main, R.id.nav_change_pin);
        View view = shown(main).getView();
        ((EditText) view.findViewById(R.id.txtOldPin)).setText("1234");
        ((EditText) view.findViewById(R.id.txtNewPin)).setText("5678");
        view.findViewById(R.id.btnChangePin).performClick();
        // The loading dialog is an AlertDialog too: wait for the server's message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Your PIN is set") != null);
        // unlock builds a fresh PIN screen, so it succeeds only if the new digits were stored.
        assertNotNull(unlock("5678"));
    }

    @Test
    public void driverSignUpFillsTheFaresOfTheTypeAndRegisters() throws Exception {
        MainActivity main = openMain();
        // Reached through a home entry labelled Driver Sign Up, after the full login and PIN path.
        Activity form = openFromHome(main, "Driver Sign Up");
        Spinner taxiType = form.findViewById(R.id.taxiType);
        form.findViewById(R.id.rdbTaxiDriver).performClick();
        // The spinner reloads asynchronously when the radio changes, so the test waits for two
        // entries. The second entry differs by choice, "Minibus" for taxi driver and "Van" for the
        // other option, so the list follows the selection.
        waitFor(() -> taxiType.getCount() == 2 && "Minibus".equals(taxiType.getItemAtPosition(1)));
        form.findViewById(R.id.rdbPOD).performClick();
        waitFor(() -> taxiType.getCount() == 2 && "Van".equals(taxiType.getItemAtPosition(1)));
        for (int id : DRIVER_FIELDS) {
            ((EditText) form.findViewById(id)).setText("x");
        }
        form.findViewById(R.id.txtSignUp).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, followNext().getClass());
        // A new SessionManager reads the stored session, so this checks the driver detail that
        // sign-up saved, taxi type 3 and a driver ID.
        DriverModel driver = new SessionManager(app).getUser().getDriverDetail();
        assertNotNull(driver.getDriverID());
        assertEquals(3, (int) driver.getTaxiType());
    }

    @Test
    public void driverFormReportsOnlyTheFirstEmptyFieldThenTheMissingType() throws Exception {
        // Only a login is needed here; the form is built directly, without the main screen or the
        // PIN.
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity form = Robolectric.buildActivity(DriverSignUpActivity.class).setup().get();
        // For each index, every field except that one is filled. After the submit only the empty
        // one may carry an error, so the form stops at the first empty field it checks.
        for (int empty = 0; empty < DRIVER_FIELDS.length; empty++) {
            for (int i = 0; i < DRIVER_FIELDS.length; i++) {
                EditText field = form.findViewById(DRIVER_FIELDS[i]);
                // Errors from the previous round are cleared first, so they cannot be counted
                // again.
                field.setError(null);
                field.setText(i == empty ? "" : "x");
            }
            form.findViewById(R.id.txtSignUp).performClick();
            for (int i = 0; i < DRIVER_FIELDS.length; i++) {
                assertEquals(i == empty, ((EditText) form.findViewById(DRIVER_FIELDS[i])).getError() != null);
            }
        }
        ((EditText) form.findViewById(DRIVER_FIELDS[DRIVER_FIELDS.length - 1])).setText("x");
        // The last round left only the final field empty. Once it is filled nothing is empty but
        // no type is chosen, so the dialog must show the select-type message and no activity may
        // start.
        form.findViewById(R.id.txtSignUp).performClick();
        assertNotNull(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                form.getString(R.string.signup_err_taxi_selectType)));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void chatShowsTheUsersFirstNameAvatarAndDashboardTab() throws Exception {
        Activity chat = openFromHome(openMain(), "Chat");
        // The first name arrives asynchronously, so the test polls the username text.
        waitFor(() -> "Ann".contentEquals(((TextView) chat.findViewById(R.id.username)).getText()));
        assertNotNull(((ImageView) chat.findViewById(R.id.avatarView)).getDrawable());
        TabLayout tabs = chat.findViewById(R.id.tab_layout);
        assertEquals("Dashboard", tabs.getTabAt(0).getText().toString());

        AvatarView avatar = chat.findViewById(R.id.avatarView);
        // A drawable that is not a bitmap must still be accepted and shown by AvatarView.
        avatar.setImageDrawable(new GradientDrawable());
        assertNotNull(avatar.getDrawable());

        // A closed chat screen no longer follows the user's node.
        ActivityController<ChatMainActivity> closed = Robolectric.buildActivity(ChatMainActivity.class).setup();
        TextView name = closed.get().findViewById(R.id.username);
        waitFor(() -> "Ann".contentEquals(name.getText()));
        // The activity is taken through pause, stop and destroy. The name is then blanked and the
        // user's node is written, so any listener still attached would fill the name again.
        closed.pause().stop().destroy();
        name.setText("");
        FirebaseDatabase.getInstance().getReference("Users/local-user/bio").setValue("Hello");
        waitFor(() -> true);
        assertEquals("", name.getText().toString());
    }

    @Test
    public void buyTilesAreUnderProcessBackClosesAndTheLayoutOnlyScreensShow() throws Exception {
        MainActivity main = openMain();
        Activity buy = openFromHome(main, "Buy");
        for (int tile : new int[]{R.id.layoutECommerce, R.id.layoutShares, R.id.layoutGold, R.id.layoutEKub}) {
            // Resetting before each click means the latest toast can only come from this tile.
            ShadowToast.reset();
            buy.findViewById(tile).performClick();
            assertEquals(buy.getString(R.string.strUnderProcess), ShadowToast.getTextOfLatestToast());
        }
        buy.findViewById(R.id.imgBack).performClick();
        // The back image finishes the buy screen.
        assertTrue(buy.isFinishing());
        for (String entry : new String[]{"Business Portal", "Car Rental"}) {
            ViewGroup content = openFromHome(main, entry).findViewById(android.R.id.content);
            // These screens only show a layout: the first child of the content frame must have
            // children, meaning the layout was inflated.
            assertTrue(((ViewGroup) content.getChildAt(0)).getChildCount() > 0);
        }
    }
}
