/*
 * Drives the airtime screens as a user would: it taps home entries, fills in fields and follows
 * each activity the app starts. A user is signed up and credited by redeeming vouchers on the
 * local API server, and the tests then check toasts, screens, wallet balances and database nodes.
 * Nodes are seeded with put and read back with read, and incoming texts arrive as SMS_RECEIVED
 * broadcasts built by receiveSms. The shared flows send and refusedThenUnreachable take the view
 * ids as parameters, so the same steps run against both the plain and the South Africa screens.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.telephony.ISms;
import com.galtetor.ybank.South_Africa.TopUp_Airtime_Next_Activity_SA;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Airtime top-ups, the request lists, vouchers by SMS and the SMS screens, from the home entries. */
public class AirtimeTest extends AppTestBase {

    /**
     * Counts the adapter's items, whether or not they are laid out; the list must already have an
     * adapter, or getAdapter() returns null and this throws NullPointerException.
     */
    private static int items(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Takes alternating keys and values, so "isserved", "No" becomes isserved=No. An odd count
     * makes the last key read past the array and throw ArrayIndexOutOfBoundsException.
     */
    private static void put(String path, String... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The pairs are written with updateChildren, which sets only the named children of the
        // path.
        FirebaseDatabase.getInstance().getReference(path).updateChildren(values);
    }

    /** Sends the app an incoming SMS as the phone does: one 3GPP SMS-DELIVER PDU (UCS-2 text). */
    private void receiveSms(String from, String body) throws Exception {
        // UTF-16BE gives two bytes per character, so "good day" becomes 16 bytes, and that count
        // is the length written below.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header carries the sender's digit count, not its byte count: 10 for "0733333333" and
        // 4 for "9784".
        pdu.write(new byte[]{0, 4, (byte) from.length(), (byte) 0x81});
        // An odd digit count gets an F appended so the digits always come in pairs; "9784" needs
        // none, while a nine-digit number would end in F.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written swapped and parsed as hex: "07" becomes 0x70 and "33" stays
            // 0x33, and a padded last digit 5 becomes 0xF5.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // The text length is cast to a single byte, so it counts bytes, not characters.
        pdu.write(new byte[]{0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length});
        pdu.write(text);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an array with one PDU, and format tells the receiver how to parse it.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to the app's receivers before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the amount, waits for the balance, types the number and sends; returns the next screen. */
    private Activity send(Activity next, int amountId, int balanceId, int numberId, int sendId) throws Exception {
        // Tapping an amount button is what starts the send screen. The wait expects "50.0", so the
        // caller must already have redeemed the 50 voucher into an untouched wallet.
        next.findViewById(amountId).performClick();
        Activity send = followNext();
        waitFor(() -> text(send, balanceId).equals("50.0"));
        type(send, numberId, "0711111111");
        send.findViewById(sendId).performClick();
        // Fails unless the next activity started is the success screen.
        return next(Topup_successful_activity.class);
    }

    /** Spends the wallet elsewhere, then the send screen's payment is refused, then can't reach the server. */
    private void refusedThenUnreachable(UserModel user, Activity next, int amountId, int balanceId, int numberId,
                                        int sendId, String node, String shown, double spent) throws Exception {
        // The shown balance must equal the shown argument, and only then is the wallet spent on
        // the server behind the screen's back. In the plain run 50 less 45 leaves 5, below the 10
        // picked, so the server refuses.
        next.findViewById(amountId).performClick();
        Activity send = followNext();
        waitFor(() -> text(send, balanceId).equals(shown));
        // Spending through the API directly leaves the screen showing the old balance, so only the
        // server's check can stop the payment.
        call("SendMoneyForYBank", new SendMoneyRequestModel(user.getID(), "0600000000", spent, "elsewhere"), UserModel.class);
        type(send, numberId, "0711111111");
        send.findViewById(sendId).performClick();
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // With the URL pointing where nothing listens, the same tap must end in the network-error
        // toast.
        offline();
        saysNetworkError(() -> send.findViewById(sendId).performClick());
        // The real URL is restored so later calls, and the wait in stopServer, reach the server
        // again.
        System.setProperty("ybank.api.url", server.url());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the refusal nor the network failure started a screen or wrote a request.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(read(node).getValue());
    }

    @Test
    public void refusedOrFailedTopUpIsShownAndNotRecorded() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        // The amount button txt10 picks 10, and the first call spends 45 of the 50.
        refusedThenUnreachable(user, openFromHome("Airtime Top Up"), R.id.txt10, R.id.txt_airtimebalance,
                R.id.txtMobileNumber_airtime, R.id.btnSend_airtime, "AirtimeRequestneo", "50.0", 45.0);
        // After the first run 5 is left, and this voucher brings it to the 15 that the South
        // Africa screen must show; spending 10 more leaves 5, below the 10 picked.
        redeem(user, "100000000010");
        refusedThenUnreachable(user, openFromHome("Airtime Top Up (South Africa)"), R.id.sa_txt10,
                R.id.sa_txt_airtimebalance, R.id.sa_txtMobileNumber_airtime, R.id.sa_btnSend_airtime, "AirTimeRequestSA",
                "15.0", 10.0);
    }

    @Test
    public void topUpPaysTheAgentAndRecordsTheRequest() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        // The wallet starts at 50 from the voucher, and send picks txt10.
        Activity done = send(openFromHome("Airtime Top Up"), R.id.txt10, R.id.txt_airtimebalance,
                R.id.txtMobileNumber_airtime, R.id.btnSend_airtime);

        assertEquals("Topup Number: 0711111111", text(done, R.id.yes_that_number));
        waitFor(() -> "Successfully topped up the phone number. Thank you".equals(ShadowToast.getTextOfLatestToast()));
        // 50 less the 10 picked leaves 40.
        assertEquals(40.0, balance(user), 0.001);
        // Requests are stored under generated keys, so the one request is taken as the first value
        // and the count checked after.
        Map<?, ?> requests = (Map<?, ?>) read("AirtimeRequestneo").getValue();
        Map<?, ?> request = (Map<?, ?>) requests.values().iterator().next();
        assertEquals(1, requests.size());
        assertEquals("0711111111", request.get("topupnumber"));
        // The amount is recorded as the string "10", not as a number.
        assertEquals("10", request.get("topupamount"));
        assertEquals("0612345678", request.get("sellingnumber"));
        assertEquals("No", request.get("isserved"));
    }

    @Test
    public void sendScreenRefusesBadNumbersAndAmountsAndLeadsBackOnFailure() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        Activity next = openFromHome("Airtime Top Up");
        // The next button is tapped without picking an amount, so the amount field starts empty.
        next.findViewById(R.id.btn_airtime_topup_next).performClick();
        Activity send = followNext();
        waitFor(() -> text(send, R.id.txt_airtimebalance).equals("50.0"));
        View sendButton = send.findViewById(R.id.btnSend_airtime);

        type(send, R.id.txtMobileNumber_airtime, "0711111111");
        sendButton.performClick();
        // An empty amount shows two toasts, and the zero-amount one comes last; showedToast checks
        // the whole history.
        assertTrue(ShadowToast.showedToast("Please enter topup amount"));
        assertEquals("Amount should be greater than zero", ShadowToast.getTextOfLatestToast());
        type(send, R.id.txtAmount_airtime, "0");
        // The history is cleared so the assertion below sees only this tap's toast.
        ShadowToast.reset();
        sendButton.performClick();
        assertEquals("Amount should be greater than zero", ShadowToast.getTextOfLatestToast());

        type(send, R.id.txtAmount_airtime, "10");
        // A nine-digit number is refused without starting a screen.
        type(send, R.id.txtMobileNumber_airtime, "071111111");
        sendButton.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        type(send, R.id.txtMobileNumber_airtime, "0711111111");
        // 60 is above the 50 balance, so the field keeps its text and shows an error with the
        // limit, and its text colour is set to the asserted value.
        type(send, R.id.txtAmount_airtime, "60");
        sendButton.performClick();
        EditText amount = send.findViewById(R.id.txtAmount_airtime);
        assertEquals("60", amount.getText().toString());
        assertEquals("Amount should be <= 50.0", amount.getError().toString());
        assertEquals(0xFFD32F2F, amount.getCurrentTextColor());
        // A second tap with the same amount still starts nothing.
        sendButton.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network the app starts the failure screen instead of calling the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(send, R.id.txtAmount_airtime, "10");
        sendButton.performClick();
        Activity failure = followNext();
        assertEquals(Topup_failure_Activity.class, failure.getClass());
        // The failure screen's return text leads back to the amount screen, and the wallet and
        // request node are left unchanged.
        failure.findViewById(R.id.topup_failure_return_text).performClick();
        assertEquals(TopUp_Airtime_Next_Activity.class, followNext().getClass());
        assertEquals(50.0, balance(user), 0.001);
        assertNull(read("AirtimeRequestneo").getValue());
    }

    @Test
    public void southAfricaTopUpRecordsAirTimeRequestSA() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        Activity next = openFromHome("Airtime Top Up (South Africa)");
        assertEquals(TopUp_Airtime_Next_Activity_SA.class, next.getClass());
        // sa_txt25 picks 25, so 50 becomes 25.
        Activity done = send(next, R.id.sa_txt25, R.id.sa_txt_airtimebalance,
                R.id.sa_txtMobileNumber_airtime, R.id.sa_btnSend_airtime);

        assertEquals("Topup Number: 0711111111", text(done, R.id.yes_that_number));
        // Only waits for some toast; its text is not checked here.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(25.0, balance(user), 0.001);
        // Reads the first request under AirTimeRequestSA.
        Map<?, ?> request = (Map<?, ?>) ((Map<?, ?>) read("AirTimeRequestSA").getValue()).values().iterator().next();
        assertEquals("0711111111", request.get("topupnumber"));
        assertEquals("25", request.get("topupamount"));
        assertEquals("No", request.get("isserved"));
    }

    @Test
    public void selfPayLoadsAPrintedVoucher() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        // Seeds an unserved voucher whose node key is its own number.
        put("AirTimeGenerateneo/12345678901234", "transactionid", "12345678901234", "isserved", "No", "msgarrived", "No");
        Activity self = openFromHome("Airtime for Myself");
        // The phone field is prefilled with the session user's mobile.
        assertEquals("0612345678", text(self, R.id.mass_phone_to_charge));
        self.findViewById(R.id.mass_topup_commit_button).performClick();
        // An empty voucher sets an error on the field (spelled as the app has it) and starts
        // nothing.
        assertEquals("", text(self, R.id.mass_recharge_vouchernum));
        assertEquals("Please enetr voucher number", ((EditText) self.findViewById(R.id.mass_recharge_vouchernum)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(self, R.id.mass_recharge_vouchernum, "99999999999999");
        click(self, R.id.mass_topup_commit_button);
        // An unknown voucher is refused, and looking it up creates no node.
        assertEquals("This voucher is not valid or already used", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(read("AirTimeGenerateneo/99999999999999").getValue());

        type(self, R.id.mass_recharge_vouchernum, "12345678901234");
        // The phone is changed from the prefilled one, and the success screen and the voucher node
        // both use the typed number.
        type(self, R.id.mass_phone_to_charge, "0722222222");
        self.findViewById(R.id.mass_topup_commit_button).performClick();
        assertEquals("Topup Number: 0722222222", text(next(Topup_successful_activity.class), R.id.yes_that_number));
        Map<?, ?> voucher = (Map<?, ?>) read("AirTimeGenerateneo/12345678901234").getValue();
        assertEquals("Yes", voucher.get("msgarrived"));
        // incominguserphone holds the session user's number, while topupnumber holds the typed
        // one.
        assertEquals("0612345678", voucher.get("incominguserphone"));
        assertEquals("0722222222", voucher.get("topupnumber"));
        assertEquals("Thank you for using our service", voucher.get("incoming_Message"));

        // A voucher loads once.
        type(self, R.id.mass_phone_to_charge, "0733333333");
        click(self, R.id.mass_topup_commit_button);
        assertEquals("This voucher is not valid or already used", ShadowToast.getTextOfLatestToast());
        // The refused second load leaves the first topupnumber in place.
        assertEquals("0722222222", read("AirTimeGenerateneo/12345678901234/topupnumber").getValue());
    }

    @Test
    public void requestListsShowUnservedRequestsAndTodaysOwnSales() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        // Only the unserved South Africa request should be listed, which gives the count of 1
        // asserted below.
        put("AirTimeRequestSA/1", "isserved", "No", "topupnumber", "0711111111");
        put("AirTimeRequestSA/2", "isserved", "Yes", "topupnumber", "0722222222");
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy");
        // transactiontime is the "MMM dd, yyyy" day followed directly by the time, with no space
        // between them.
        String today = day.format(new Date()) + "10:15:00 AM";
        // 86,400,000 ms is one day, so this stamp falls on the day before.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 86_400_000L)) + "10:15:00 AM";
        // Of these three, only request 11 is both from today and sold by the session's number; 12
        // has another seller and 13 is from yesterday, so the history shows one row.
        put("AirtimeRequestneo/11", "transactionid", "11", "topupnumber", "0733333333", "topupamount", "10",
                "transactiontime", today, "sellingnumber", "0612345678", "isserved", "No");
        put("AirtimeRequestneo/12", "transactiontime", today, "sellingnumber", "0699999999", "isserved", "No");
        put("AirtimeRequestneo/13", "transactiontime", yesterday, "sellingnumber", "0612345678", "isserved", "No");

        // A second instance of the opened class is built with a controller so the test can drive
        // its lifecycle.
        ActivityController<? extends Activity> requests = Robolectric.buildActivity(
                openFromHome("Airtime Requests (South Africa)").getClass()).setup();
        RecyclerView.Adapter<?> shown = ((RecyclerView) requests.get().findViewById(R.id.sa_airtime_recycler_view)).getAdapter();
        assertEquals(1, shown.getItemCount());
        // Once the screen is gone, changes no longer reach it.
        requests.pause().stop().destroy();
        put("AirTimeRequestSA/3", "isserved", "No", "topupnumber", "0744444444");
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the new node does not replace the list's adapter.
        assertEquals(shown, ((RecyclerView) requests.get().findViewById(R.id.sa_airtime_recycler_view)).getAdapter());
        Activity history = openFromHome("Airtime History");
        assertEquals(1, items(history, R.id.airtime_recycler_view));
        RecyclerView list = history.findViewById(R.id.airtime_recycler_view);
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = followNext();
        // Idling lets the details screen fill its fields from the tapped request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", text(details, R.id.td_tid_value));
        assertEquals("10", text(details, R.id.td_tid_amount));
        assertEquals("0733333333", text(details, R.id.td_tid_phone));
        assertEquals(today, text(details, R.id.td_tid_Date));
        assertEquals("No", text(details, R.id.td_tid_status));
    }

    @Test
    public void smsScreenSendsAndShowsIncomingMessages() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity sms = openFromHome("SMS Airtime");
        // Tapping send with both fields empty only shows a toast.
        sms.findViewById(R.id.send).performClick();
        assertEquals("fill the fields", ShadowToast.getTextOfLatestToast());

        // The first send asks for the permission, and sends once it is given.
        type(sms, R.id.to, "0722222222");
        type(sms, R.id.msg_input, "hello");
        sms.findViewById(R.id.send).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(sms).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);
        // Until the permission is granted nothing is sent.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // The phone's SMS service, which splitting a message asks for its subscription.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 1
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == IBinder.class ? new Binder() : null));
        // Handing the grant result to the activity completes the send that was waiting for it.
        sms.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("0722222222", sent.getDestinationAddress());
        assertEquals(List.of("hello"), sent.getParts());

        // A message longer than one SMS goes in parts.
        String longMessage = "0123456789".repeat(20);
        type(sms, R.id.msg_input, longMessage);
        sms.findViewById(R.id.send).performClick();
        sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertTrue(sent.getParts().size() > 1);
        assertEquals(longMessage, String.join("", sent.getParts()));

        // An incoming message fills in the sender and content fields of the open screen.
        receiveSms("0733333333", "good day");
        assertEquals("0733333333", text(sms, R.id.sender));
        assertEquals("good day", text(sms, R.id.content));
    }

    @Test
    public void sms9784FillsTheVoucherAndTheGenerateListShowsArrivedMessages() throws Exception {
        logIn("Admin", "admin@mail.test", "0555000123");
        // Seeds a voucher that has not arrived yet, so the generate list starts empty.
        put("AirTimeGenerateneo/12345678901234", "transactionid", "12345678901234", "topupamount", "10",
                "isserved", "No", "msgarrived", "No");
        Activity sms = openFromHome("SMS Airtime 9784");
        // Each message is read on its own: the second one fills the screen.
        receiveSms("9784", "Vchr:99999999999999 for 0799999999");
        receiveSms("9784", "Vchr:12345678901234 for 0712345678");
        assertEquals("9784", text(sms, R.id.sender_9784));
        assertEquals("0712345678", text(sms, R.id.to_9784));
        assertEquals("12345678901234", text(sms, R.id.incoming_voucher_code_txt_9784));

        // Tapping send_9784 opens the generate list.
        sms.findViewById(R.id.send_9784).performClick();
        Activity generate = followNext();
        assertEquals(0, items(generate, R.id.airtimegen_recycler_view34));
        // Short messages and pins of no voucher claim nothing.
        receiveSms("0755555555", "hi");
        // A message naming a voucher that does not exist creates no node.
        receiveSms("0755555555", "Vchr:99999999999999 arrived");
        assertNull(read("AirTimeGenerateneo/99999999999999").getValue());
        // A message from any number that names the seeded voucher claims it for that sender.
        receiveSms("0744444444", "Vchr:12345678901234 arrived");
        Map<?, ?> voucher = (Map<?, ?>) read("AirTimeGenerateneo/12345678901234").getValue();
        assertEquals("Yes", voucher.get("msgarrived"));
        assertEquals("0744444444", voucher.get("incominguserphone"));
        assertEquals("0744444444", voucher.get("topupnumber"));
        assertEquals("Thank you for using us", voucher.get("incoming_Message"));
        // The claim makes the app start the generate list again, now with the one arrived voucher.
        assertEquals(1, items(followNext(), R.id.airtimegen_recycler_view34));
        // A voucher is claimed once.
        receiveSms("0766666666", "Vchr:12345678901234 again");
        assertEquals("0744444444", read("AirTimeGenerateneo/12345678901234/topupnumber").getValue());
    }
}
