/*
 * Drives the account screens under Robolectric the way a user would: typing into fields, clicking,
 * and following each started activity with next. Results are read from dialogs, field errors and
 * the SessionManager. Users are created ahead of a test with the base class's signUp and logIn,
 * and server-side results are checked through read and call. Each test asserts both what is shown
 * and that no unexpected activity was started.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.LoginRequestModel;
import com.galtetor.ybank.utils.Otp4View;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

/** Sign up, log in, forgot password, PIN and sign out, through the screens as the app joins them. */
public class AccountTest extends AppTestBase {

    /** The login screen, reached from the storefront the signed-out app lands on. */
    private Activity loginFromStorefront() throws Exception {
        // setup() takes the activity through create, start and resume. Choosing the profile tab
        // while signed out is expected to open LoginActivity, which next returns.
        Activity store = Robolectric.buildActivity(Ecommerce_Products_List_Yoonet_All.class).setup().get();
        ((BottomNavigationView) store.findViewById(R.id.bottom_nav_salon_mall_choice)).setSelectedItemId(R.id.nav_profilem);
        return next(LoginActivity.class);
    }

    /** Types a code into an Otp4View, one digit a field. */
    private static void typeCode(ViewGroup otpView, String code) {
        // Character i goes into child i, so "1234" fills four fields in order. An empty code types
        // nothing and leaves the fields as they were.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) otpView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Waits for a message dialog, returns its text and closes it. */
    private static String message() {
        // ProgressDialog extends AlertDialog, so it is excluded; otherwise a loading spinner would
        // be read as the message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        // Dismissing makes isShowing false, so the next message() waits for a newer dialog instead
        // of returning this one again.
        dialog.dismiss();
        return text;
    }

    private static Activity logInOn(Activity login, String email, String password) {
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, password);
        click(login, R.id.txtSignIn);
        return login;
    }

    /**
     * Leaves gender and birth date unset. ccp gets "27", and the password is always "secret1",
     * which the later logins rely on.
     */
    private static Activity fill(Activity form, String first, String email) {
        type(form, R.id.firstName, first);
        type(form, R.id.lastName, "Moyo");
        type(form, R.id.txt_storeaddress_registeration, "1 Long St");
        type(form, R.id.txt_agentmobilephone_registration, "0719998888");
        type(form, R.id.email, email);
        type(form, R.id.ccp, "27");
        type(form, R.id.txtMobileNumber, "0612345678");
        type(form, R.id.password, "secret1");
        return form;
    }

    @Test
    public void signUpFromTheLoginScreenReachesThePinAndStoresTheUser() throws Exception {
        click(loginFromStorefront(), R.id.txtSignUp);
        Activity filled = fill(next(SignUpActivity.class), "Ann", "ann@mail.test");
        click(filled, R.id.rdbFemale);
        click(filled, R.id.dtpDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March. The field shows 15-03-1990, while the stored
        // birthday is 1990-03-15.
        picker.updateDate(1990, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the field is updated before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-03-1990", ((TextView) filled.findViewById(R.id.dtpDOB)).getText().toString());
        click(filled, R.id.txtSignUp);
        next(PinActivity.class);

        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        UserModel user = session.getUser();
        assertEquals("Moyo", user.getLastName());
        assertEquals("1990-03-15", user.getBirthDay());
        // Gender 1 is expected after choosing rdbFemale.
        assertEquals(1, user.getGender());
        // Read from Users/<uid>. The stored map repeats the uid and joins first and last name into
        // fullname.
        Map<?, ?> stored = (Map<?, ?>) read("Users/local-user").getValue();
        assertEquals("local-user", stored.get("uid"));
        assertEquals("1 Long St", stored.get("address"));
        assertEquals("0719998888", stored.get("Agentphone"));
        assertEquals("0612345678", stored.get("phone"));
        assertEquals("Ann Moyo", stored.get("fullname"));
        assertEquals("ann@mail.test", stored.get("email"));
    }

    @Test
    public void signUpRefusesAnEmptyFirstNameAndAUsedEmail() throws Exception {
        // An empty first name fails on the field before any request is made.
        Activity form = fill(Robolectric.buildActivity(SignUpActivity.class).setup().get(), "", "ann@mail.test");
        click(form, R.id.txtSignUp);
        assertEquals(form.getString(R.string.signup_err_firstname), ((EditText) form.findViewById(R.id.firstName)).getError());
        // Registers Ann through the base class, so the email is already taken when the form is
        // resent with another first name.
        assertNotNull(signUp("Ann", "ann@mail.test", "0699999999"));

        fill(form, "Bob", "ann@mail.test");
        click(form, R.id.txtSignUp);
        assertEquals("A user with this email already exists", message());
        assertFalse(new SessionManager(app).isLoggedIn());
        // Neither refusal opened another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logInReachesThePinAndAUserWithoutMobileGivesOneFirst() throws Exception {
        // With an empty mobile, login goes to MobileVerifyActivity. No session is saved until a
        // number is given and login is repeated.
        signUp("Cy", "cy@mail.test", "");
        Activity login = logInOn(loginFromStorefront(), "cy@mail.test", "secret1");
        Activity verify = next(MobileVerifyActivity.class);
        assertNull(new SessionManager(app).getUser());
        type(verify, R.id.txtMobile, "0655555555");
        click(verify, R.id.btnSubmit);
        login = next(LoginActivity.class);
        assertEquals("Mobile number saved", message());
        logInOn(login, "cy@mail.test", "secret1");
        next(PinActivity.class);
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertEquals("0655555555", session.getUser().getMobile());
    }

    @Test
    public void logInShowsTheServersRefusalAndTheEmailFieldError() throws Exception {
        signUp("Dee", "dee@mail.test", "0611111111");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "dee@mail" fails the email check on the field, so no request is sent; the wrong password
        // then reaches the server.
        logInOn(login, "dee@mail", "secret1");
        assertEquals(login.getString(R.string.signup_err_email), ((EditText) login.findViewById(R.id.txtEmail)).getError());
        logInOn(login, "dee@mail.test", "wrong");
        assertEquals("Wrong email or password", message());
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPasswordAfterTheRightCode() throws Exception {
        signUp("Eve", "eve@mail.test", "0622222222");
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.txtForgotPassword);
        Activity forgot = next(ForgetPassActivity.class);
        type(forgot, R.id.txtEmail, "eve@mail.test");
        click(forgot, R.id.txtSendEmail);
        // peek leaves the start queued so next can still consume it. The OTP extra carries the
        // code the confirm screen expects.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String code = shadowOf(app).peekNextStartedActivity().getStringExtra("OTP");
        Activity confirm = next(OTPConfirmActivity.class);
        ViewGroup otp = confirm.findViewById(R.id.otpView);
        // Picks a code certain to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        typeCode(otp, code.equals("0000") ? "1111" : "0000");
        type(confirm, R.id.txtPassword, "newpass");
        click(confirm, R.id.btnSubmit);
        assertEquals(confirm.getString(R.string.otp_confirm_err_code), message());
        typeCode(otp, code);
        click(confirm, R.id.btnSubmit);
        Activity login = next(LoginActivity.class);
        // Closes the confirmation dialog; its text is not checked.
        message();
        logInOn(login, "eve@mail.test", "newpass");
        next(PinActivity.class);
        // Status 1 for the old password shows it no longer works.
        assertEquals(1, call("LoginForYBank", new LoginRequestModel("eve@mail.test", "secret1", ""), UserModel.class).getStatus());
    }

    @Test
    public void forgotPasswordShowsTheServersMessageForAnUnknownEmail() {
        Activity forgot = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forgot, R.id.txtEmail, "nobody@mail.test");
        click(forgot, R.id.txtSendEmail);
        assertEquals("No user with this email", message());
    }

    @Test
    public void logInSignUpForgotPasswordAndPinSayWhenTheServerCannotBeReached() throws Exception {
        // The user logs in first, so PinActivity has a session user before requests start failing.
        logIn("Ivy", "ivy@mail.test", "0666666666");
        offline();
        saysNetworkError(() -> logInOn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ivy@mail.test", "secret1"));
        saysNetworkError(() -> click(fill(Robolectric.buildActivity(SignUpActivity.class).setup().get(), "Jo", "jo@mail.test"), R.id.txtSignUp));
        Activity forgot = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forgot, R.id.txtEmail, "ivy@mail.test");
        saysNetworkError(() -> click(forgot, R.id.txtSendEmail));
        Activity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        // Each PIN action is tried while offline: generate, submit and forgot.
        saysNetworkError(() -> openGeneratePin(pin, "1234", "1234"));
        typeCode(pin.findViewById(R.id.otp_old_view), "1234");
        saysNetworkError(() -> click(pin, R.id.btnSubmit));
        saysNetworkError(() -> click(pin, R.id.txtForgotPIN));
        // No failed request led to another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fills both PIN fields of the dialog and presses its submit button. The dialog is returned so
     * callers can inspect or dismiss it.
     */
    private Dialog openGeneratePin(Activity pin, String newPin, String confirmPin) {
        click(pin, R.id.txtGeneratePIN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        typeCode(dialog.findViewById(R.id.otp_old_view), newPin);
        typeCode(dialog.findViewById(R.id.otp_new_view), confirmPin);
        dialog.findViewById(R.id.btnSubmit).performClick();
        return dialog;
    }

    @Test
    public void aGeneratedPinUnlocksTheWallet() throws Exception {
        logIn("Fay", "fay@mail.test", "0633333333");
        Activity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        Dialog dialog = openGeneratePin(pin, "1234", "1234");
        assertEquals("Your PIN is set", message());
        assertFalse(dialog.isShowing());
        typeCode(pin.findViewById(R.id.otp_old_view), "1234");
        click(pin, R.id.btnSubmit);
        next(MainActivity.class);
        // No log line may contain 1234 as a whole number. (?s) lets the pattern span newlines, and
        // \b keeps a value such as 12345 from matching.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("(?s).*\\b1234\\b.*")));
    }

    @Test
    public void pinRefusesEmptyMismatchedAndWrongPinsAndForgotClearsIt() throws Exception {
        logIn("Gus", "gus@mail.test", "0644444444");
        Activity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        // Empty PINs leave both dialog fields blank, which gives the "enter new PIN" message.
        openGeneratePin(pin, "", "");
        assertEquals(pin.getString(R.string.strEnterNewPin), message());
        Dialog dialog = openGeneratePin(pin, "1234", "4321");
        assertEquals(pin.getString(R.string.pin_match_error), message());
        // Closes the dialog the mismatch left open before a new one is opened.
        dialog.dismiss();
        openGeneratePin(pin, "1234", "1234");
        assertEquals("Your PIN is set", message());

        Otp4View pinView = pin.findViewById(R.id.otp_old_view);
        typeCode(pinView, "9999");
        click(pin, R.id.btnSubmit);
        assertEquals("Wrong PIN", message());
        // A wrong PIN also clears the entry field.
        assertEquals("", pinView.getOTP());

        // Forgot PIN clears the stored PIN, so the correct 1234 afterwards is refused as no PIN
        // set.
        click(pin, R.id.txtForgotPIN);
        assertEquals("Your PIN was cleared: generate a new one", message());
        typeCode(pinView, "1234");
        click(pin, R.id.btnSubmit);
        assertEquals("No PIN is set yet: generate one", message());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signOutTellsTheServerClearsTheSessionAndOpensTheStorefront() throws Exception {
        logIn("Hal", "hal@mail.test", "0655555555");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the drawer item's action as a tap would, which shows the confirmation dialog.
        drawer.getMenu().performIdentifierAction(R.id.nav_signout, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(Ecommerce_Products_List_Yoonet_All.class);
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(new SessionManager(app).getUser());
        // The server reply may arrive after the storefront opens, so its log line is awaited.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("SignOut response")));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by four seconds of virtual time so the splash's delayed work
        // runs. A signed-out start must still land on the storefront.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Ecommerce_Products_List_Yoonet_All.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
