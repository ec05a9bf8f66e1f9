/*
 * Exercises the utility bill screens against the Firebase database, where bills live under
 * UtilitiesPayment with served and paid flags kept as "Yes"/"No" strings. Lists are checked by the
 * account numbers their rows show. home reaches screens through MainActivity's entries, and bills
 * seeds one user's pending, paid and served bills plus another user's pending one. The payment
 * tests compare the wallet balance read back from the server with the bill's flags, and refusals
 * and network failures must leave both untouched.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.payment.Activity_Payment_AllUtilities;
import com.galtetor.ybank.payment.Activity_Payment_Credit_card;
import com.galtetor.ybank.payment.Activity_Payment_From_Voucher;
import com.galtetor.ybank.payment.Activity_Payment_Immigration_Services;
import com.galtetor.ybank.payment.Activity_Payment_Revenue_Department;
import com.galtetor.ybank.payment.Activity_Payment_Traffic_Fine;
import com.galtetor.ybank.payment.Activity_Utilities_Payment_List;
import com.galtetor.ybank.payment.Activity_Utilities_Payment_List_Sellers;
import com.galtetor.ybank.payment.Activity_payment_from_Current_balance;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Utility bills: request, the two lists, paying from the wallet, and the other payment screens. */
public class UtilityTest extends AppTestBase {

    /** Clicks the home entry of MainActivity, the app's first screen once logged in, and opens what it starts. */
    private Activity home(String entry, Class<?> expected) throws Exception {
        // Fails early if the entry opens a different screen, so later lookups by id run on the
        // expected layout.
        Activity screen = openFromHome(entry);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /** The account numbers a bill list shows. */
    private static List<String> shown(Activity list, int id) {
        // Rows are sorted because lists may show them in any order; the letter prefixes on the
        // account numbers give a fixed expected order.
        List<String> accounts = new ArrayList<>();
        for (View row : rows(list, id)) {
            accounts.add(((TextView) row.findViewById(R.id.item_utilities_account)).getText().toString());
        }
        accounts.sort(null);
        return accounts;
    }

    /** A bill as Activity_Payment_AllUtilities writes it. */
    private static void bill(String key, String account, String mobile, String served, String paid) {
        Map<String, Object> bill = new HashMap<>();
        bill.put("transactionid", key);
        bill.put("account_number", account);
        // topupamount starts empty and is set only when a bill is paid, which the payment tests
        // read back.
        bill.put("topupamount", "");
        bill.put("sellingnumber", mobile);
        bill.put("isserved", served);
        bill.put("ispaid", paid);
        FirebaseDatabase.getInstance().getReference("UtilitiesPayment").child(key).setValue(bill);
    }

    /** Mine and pending, mine and paid, mine and served, another's and pending. */
    private static void bills(String mine) {
        // The keys "1" to "4" are fixed so tests can open or read bill 1 directly by path.
        bill("1", "A-mine", mine, "No", "No");
        bill("2", "B-mine-paid", mine, "No", "Yes");
        bill("3", "C-mine-served", mine, "Yes", "No");
        bill("4", "D-other", "0698887777", "No", "No");
    }

    @Test
    public void requestedBillIsStoredAndListedAmongMyPendingBills() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0611112222");
        // Leaves a 50.0 balance, which the request screen shows once loaded.
        redeem(user, "100000000050");
        Activity request = home("Pay Utilities", Activity_Payment_AllUtilities.class);
        waitFor(() -> text(request, R.id.electricity_mass_current_balance).equals("50.0"));
        ((EditText) request.findViewById(R.id.electricity_mass_recharge_contractnumber)).setText("EL-4711");
        ((Spinner) request.findViewById(R.id.util_spinner_all)).setSelection(2);
        // Submitting stores one bill with a generated key, the entered contract number, the user's
        // phone and both flags "No"; spinner position 2 is recorded as Water, and the user's
        // pending list opens next.
        request.findViewById(R.id.electricity_mass_topup_commit_button).performClick();
        Activity list = next(Activity_Utilities_Payment_List_Sellers.class);

        Map<String, Object> bills = (Map<String, Object>) read("UtilitiesPayment").getValue();
        assertEquals(1, bills.size());
        String key = bills.keySet().iterator().next();
        Map<String, Object> bill = (Map<String, Object>) bills.get(key);
        // The bill repeats its own database key as transactionid.
        assertEquals(key, bill.get("transactionid"));
        assertEquals("EL-4711", bill.get("account_number"));
        assertEquals("0611112222", bill.get("sellingnumber"));
        assertEquals("No", bill.get("isserved"));
        assertEquals("No", bill.get("ispaid"));
        assertEquals("Water", bill.get("utility_type"));
        assertFalse(((String) bill.get("transactiontime")).isEmpty());
        assertEquals(List.of("EL-4711"), shown(list, R.id.payment_utilities_recycler_view_sellers));
    }

    @Test
    public void myListShowsOnlyMyUnservedUnpaidBills() throws Exception {
        logIn("Ben", "ben@mail.test", "0622223333");
        bills("0622223333");
        Activity request = home("Pay Utilities", Activity_Payment_AllUtilities.class);
        // The previous button opens the user's own list without creating a bill.
        request.findViewById(R.id.electricity_mass_topup_previous_button).performClick();
        Activity list = next(Activity_Utilities_Payment_List_Sellers.class);
        // Only A-mine is this user's bill with both flags "No": paid B, served C and the other
        // user's D are left out.
        assertEquals(List.of("A-mine"), shown(list, R.id.payment_utilities_recycler_view_sellers));
    }

    @Test
    public void allBillsListShowsEveryUsersUnservedBills() throws Exception {
        logIn("Cat", "cat@mail.test", "0633334444");
        bills("0633334444");
        Activity list = home("Utility Payments", Activity_Utilities_Payment_List.class);
        // The all-users list filters on served only, so paid B stays, served C goes, and D shows
        // though another user owns it.
        assertEquals(List.of("A-mine", "B-mine-paid", "D-other"), shown(list, R.id.payment_utilities_recycler_view));
    }

    @Test
    public void payingABillFromTheWalletSendsTheMoneyAndMarksItPaidWithItsAmount() throws Exception {
        UserModel user = logIn("Dan", "dan@mail.test", "0644445555");
        redeem(user, "100000000100");
        bills("0644445555");
        Activity request = home("Pay Utilities", Activity_Payment_AllUtilities.class);
        request.findViewById(R.id.electricity_mass_topup_previous_button).performClick();
        Activity list = next(Activity_Utilities_Payment_List_Sellers.class);
        // The rows are read first so that child 0, the single pending bill A-mine under key 1, is
        // laid out before it is clicked.
        shown(list, R.id.payment_utilities_recycler_view_sellers);
        ((RecyclerView) list.findViewById(R.id.payment_utilities_recycler_view_sellers)).getChildAt(0).performClick();
        Activity pay = next(Activity_payment_from_Current_balance.class);

        waitFor(() -> text(pay, R.id.balance_mass_current_balance).equals("100.0"));
        ((EditText) pay.findViewById(R.id.balance_voucher_payable)).setText("30");
        // Paying 30 from 100 sends the money, returns to MainActivity and leaves 70.0 in the
        // wallet.
        pay.findViewById(R.id.balance_voucher_pay_button).performClick();
        next(MainActivity.class);
        waitFor(() -> "Successfully topped up the phone number. Thank you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(70.0, balance(user), 0);
        // Bill 1 is marked paid and keeps the paid amount as the typed text, "30".
        Map<?, ?> bill = (Map<?, ?>) read("UtilitiesPayment/1").getValue();
        assertEquals("Yes", bill.get("ispaid"));
        assertEquals("30", bill.get("topupamount"));
        // The still-open list follows the change and drops the bill once it is paid.
        assertEquals(List.of(), shown(list, R.id.payment_utilities_recycler_view_sellers));
    }

    @Test
    public void tooLittleBalanceSaysSoInRedAndPaysNothingUntilTheAmountIsLowered() throws Exception {
        UserModel user = logIn("Eve", "eve@mail.test", "0655556666");
        redeem(user, "100000000010");
        bills("0655556666");
        // Opened directly as if from the list, with bill 1 as recid and empty amount and price
        // extras, so the payable field starts empty.
        Intent intent = new Intent(app, Activity_payment_from_Current_balance.class)
                .putExtra("recid", "1").putExtra("amount", "").putExtra("price", "");
        Activity pay = Robolectric.buildActivity(Activity_payment_from_Current_balance.class, intent).setup().get();
        waitFor(() -> text(pay, R.id.balance_mass_current_balance).equals("10.0"));
        ((EditText) pay.findViewById(R.id.balance_voucher_payable)).setText("50");
        // 50 is above the 10.0 balance, so the screen refuses before any payment is made.
        pay.findViewById(R.id.balance_voucher_pay_button).performClick();

        TextView balanceText = pay.findViewById(R.id.balance_mass_current_balance);
        assertEquals("Your balance should be >= 50.0", balanceText.getText().toString());
        // The warning replaces the balance text in red, with no screen started, no money moved and
        // the bill still unpaid.
        assertEquals(Color.parseColor("#D32F2F"), balanceText.getCurrentTextColor());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(10.0, balance(user), 0);
        assertEquals("No", read("UtilitiesPayment/1/ispaid").getValue());

        ((EditText) pay.findViewById(R.id.balance_voucher_payable)).setText("4");
        // Lowered to 4, within the balance, the same screen pays: 10 − 4 leaves 6.0.
        pay.findViewById(R.id.balance_voucher_pay_button).performClick();
        next(MainActivity.class);
        waitFor(() -> "Successfully topped up the phone number. Thank you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6.0, balance(user), 0);
    }

    @Test
    public void creditCardShowsItsPriceAndTheOtherPaymentScreensOpen() throws Exception {
        logIn("Fay", "fay@mail.test", "0666667777");
        Map<String, Object> card = new HashMap<>();
        card.put("paymentoptionname", "Credit Card");
        // Two payment options whose list order is not fixed, so the loop below identifies each
        // opened screen by its class.
        FirebaseDatabase.getInstance().getReference("PaymentOptions/card").setValue(card);
        Map<String, Object> voucher = new HashMap<>();
        voucher.put("paymentoptionname", "Store Voucher");
        FirebaseDatabase.getInstance().getReference("PaymentOptions/voucher").setValue(voucher);

        // The price extra is passed on to the credit card screen, which shows it as its total.
        Intent intent = new Intent(app, Ecommerce_Payments_List_MainActivity.class).putExtra("price", "120 Birr");
        Activity options = Robolectric.buildActivity(Ecommerce_Payments_List_MainActivity.class, intent).setup().get();
        RecyclerView recycler = options.findViewById(R.id.payment_cat_recycler_view);
        // Waiting for two laid-out children makes both option rows clickable by position.
        waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            recycler.getChildAt(i).performClick();
            Activity screen = followNext();
            if (screen instanceof Activity_Payment_Credit_card) {
                assertEquals("120 Birr", text(screen, R.id.cc_total_price));
            } else {
                assertEquals(Activity_Payment_From_Voucher.class, screen.getClass());
            }
        }
        // The remaining home entries each open their own screen; the traffic fine screen is also
        // checked by its title.
        assertEquals("Make Payments for Traffic Penality", home("Traffic Penalty", Activity_Payment_Traffic_Fine.class).getTitle());
        home("Immigration Services", Activity_Payment_Immigration_Services.class);
        home("Revenue Bureau", Activity_Payment_Revenue_Department.class);
    }

    @Test
    public void aBillPaymentWithoutAmountRefusedOrFailedLeavesTheBillUnpaid() throws Exception {
        UserModel user = logIn("Gil", "gil@mail.test", "0677778888");
        redeem(user, "100000000100");
        bills("0677778888");
        Intent intent = new Intent(app, Activity_payment_from_Current_balance.class)
                .putExtra("recid", "1").putExtra("amount", "").putExtra("price", "");
        Activity pay = Robolectric.buildActivity(Activity_payment_from_Current_balance.class, intent).setup().get();
        waitFor(() -> text(pay, R.id.balance_mass_current_balance).equals("100.0"));
        EditText payable = pay.findViewById(R.id.balance_voucher_payable);
        // With the payable field empty, Pay sets the invalid-amount error on the field and starts
        // nothing.
        pay.findViewById(R.id.balance_voucher_pay_button).performClick();
        assertEquals(pay.getString(R.string.strInvalidAmount), payable.getError().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The balance was spent elsewhere after the screen loaded it: the server refuses.
        call("SendMoney", new SendMoneyRequestModel(user.getID(), "0698887777", 90, "elsewhere"), UserModel.class);
        // After the transfer of 90 only 10 remains, so the server refuses 30 although the screen
        // still shows 100.0, and the refusal comes back as a toast.
        payable.setText("30");
        pay.findViewById(R.id.balance_voucher_pay_button).performClick();
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        offline();
        // Offline, even 5 fails with a network error.
        payable.setText("5");
        saysNetworkError(() -> pay.findViewById(R.id.balance_voucher_pay_button).performClick());
        // Neither the refusal nor the network failure wrote to bill 1: it stays unpaid with an
        // empty amount.
        assertEquals("No", read("UtilitiesPayment/1/ispaid").getValue());
        assertEquals("", read("UtilitiesPayment/1/topupamount").getValue());
    }

    @Test
    public void closedBillListsNoLongerFollowTheBills() throws Exception {
        logIn("Hal", "hal@mail.test", "0688889999");
        List<Class<? extends Activity>> lists = List.of(Activity_Utilities_Payment_List.class, Activity_Utilities_Payment_List_Sellers.class);
        int[] ids = {R.id.payment_utilities_recycler_view, R.id.payment_utilities_recycler_view_sellers};
        for (int i = 0; i < ids.length; i++) {
            // Each list is set up, given time to attach its adapter, then taken through pause,
            // stop and destroy.
            ActivityController<? extends Activity> list = Robolectric.buildActivity(lists.get(i)).setup();
            RecyclerView recycler = list.get().findViewById(ids[i]);
            waitFor(() -> recycler.getAdapter() != null);
            list.pause().stop().destroy();
            RecyclerView.Adapter<?> shown = recycler.getAdapter();
            // A new pending bill for this user would appear in either list if it still listened.
            bill("new" + i, "Z-new", "0688889999", "No", "No");
            waitFor(() -> true);
            // The adapter must be the same object after the write; a listener that outlived
            // destroy and rebuilt the adapter would fail this.
            assertSame(shown, recycler.getAdapter());
        }
    }
}
