/*
 * Drives the wallet screens under Robolectric by clicking and typing into their views, then checks
 * the outcome on screen and in the users' balances. The outcome may be a dialog message, a toast,
 * a text view or the next activity. Each test first logs in, signs up or tops up users with
 * vouchers through the helpers it inherits, so it sets up the state it acts on itself. Answers
 * arrive asynchronously, so every check after a click waits on a condition rather than reading at
 * once. Failure paths point requests at a local server that answers HTTP 500 and then go offline;
 * the @After hook stops that server. Scans are faked by handing a Result straight to the scanner's
 * private decodeCallback, which the test finds by reflection.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.budiyev.android.codescanner.DecodeCallback;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.payment.Redeem_Voucher_Activity;
import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.yookoo.yoonetapp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

/** The wallet's jobs: vouchers, QR payments, receiving a payment and paying a company. */
public class WalletTest extends AppTestBase {

    /**
     * Holds the server started by failingServer in the current test, or null when the test started
     * none; stopFailing shuts it down after each test.
     */
    private HttpServer failing;

    @After
    public void stopFailing() {
        if (failing != null) {
            // A delay of 0 stops at once, without waiting for exchanges still running.
            failing.stop(0);
        }
    }

    /** Points the app at a server that answers every request with HTTP 500; counts the answers. */
    private AtomicInteger failingServer() throws IOException {
        // Counts exchanges already closed, so a value above zero means at least one full 500
        // answer has gone out.
        AtomicInteger answered = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below for the URL; a backlog
        // of 0 takes the system default.
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 means the answer has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            answered.incrementAndGet();
        });
        failing.start();
        // Requests made after this go to the failing server; the port must come from the bound
        // address because 0 was asked for.
        System.setProperty("ybank.api.url", "http://127.0.0.1:" + failing.getAddress().getPort());
        return answered;
    }

    /** Waits until the server has answered and the answer has reached the screen. */
    private static void settle(AtomicInteger answered) throws InterruptedException {
        // The counter only shows that the server has answered; the 300 ms sleep leaves time for
        // the app to handle the 500 and show it, which nothing here observes directly.
        waitFor(() -> answered.get() > 0);
        Thread.sleep(300);
        waitFor(() -> true);
    }

    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has shown yet or the newest one has no android.R.id.message view, so
        // callers must allow for null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void waitForMessage(String prefix) {
        // Each call reads the newest dialog afresh; the null test keeps startsWith from failing
        // while no message has appeared.
        waitFor(() -> latestMessage() != null && latestMessage().startsWith(prefix));
    }

    @Test
    public void voucherRedeemedFromTopUpRaisesTheBalance() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        Activity topUp = openFromHome("Top Up Wallet");
        // Both cards only toast the under-process text; the toast history is reset before each
        // click so the first card's toast can't pass the second card's check.
        for (int card : new int[] {R.id.cardAirTime, R.id.cardAccountBalance}) {
            ShadowToast.reset();
            topUp.findViewById(card).performClick();
            assertEquals(topUp.getString(R.string.strUnderProcess), ShadowToast.getTextOfLatestToast());
        }

        topUp.findViewById(R.id.cardYookooBalance).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.txtVoucherCode)).setText("100000000050");
        redeem.findViewById(R.id.btnRedeem).performClick();
        waitForMessage("Voucher redeemed");
        // Success closes the dialog; the refused case below leaves it open.
        assertFalse(redeem.isShowing());
        assertEquals(50, balance(user), 0);
    }

    /**
     * The helper redeems the code first, so the dialog's try with the same code is its second use,
     * and the balance must stay at the 50 from the first.
     */
    @Test
    public void voucherCodeEmptyOrUsedTwiceIsRefused() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        topUp.findViewById(R.id.cardYookooBalance).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        EditText code = redeem.findViewById(R.id.txtVoucherCode);
        // Clicked with the code field empty, the refusal is the field's own error, not a dialog
        // message.
        redeem.findViewById(R.id.btnRedeem).performClick();
        assertEquals(topUp.getString(R.string.money_err_voucher_code), code.getError().toString());

        code.setText("100000000050");
        redeem.findViewById(R.id.btnRedeem).performClick();
        waitForMessage("This voucher was already redeemed");
        assertTrue(redeem.isShowing());
        assertEquals(50, balance(user), 0);
    }

    /**
     * Starts the product screen directly with its extras, then follows the top-up button to the
     * redeem screen and back.
     */
    @Test
    public void voucherRedeemedFromAProductShowsTheBalanceAndGoesBack() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Intent intent = new Intent(app, Ecommerce_Product_Detals_Activity.class)
                .putExtra("priductidentification", "p1").putExtra("productiden", "Kettle")
                .putExtra("imagingurl", "").putExtra("productdescpath", "A kettle").putExtra("pricepath", "20");
        Activity product = Robolectric.buildActivity(Ecommerce_Product_Detals_Activity.class, intent).setup().get();
        product.findViewById(R.id.btn_topup_order).performClick();
        Activity redeem = followNext();
        type(redeem, R.id.txtVoucherCode_order, "100000000100");
        redeem.findViewById(R.id.btnRedeem_order).performClick();
        TextView shown = redeem.findViewById(R.id.order_wallet_balance);
        // The balance view shows the amount as a double's text, so 100 appears as "100.0".
        waitFor(() -> shown.getText().toString().equals("100.0"));
        // Read without waiting, only once the balance has shown.
        assertTrue(latestMessage().startsWith("Voucher redeemed"));

        redeem.findViewById(R.id.btnRedeem_order_goback).performClick();
        Activity back = followNext();
        // The screen reached by going back shows Kettle, the name put into the first intent.
        assertEquals("Kettle", ((TextView) back.findViewById(R.id.product_name_detail)).getText().toString());
    }

    /**
     * Opens the scanner with the camera granted and hands it the code as a decoded Result, without
     * going through the camera; returns once the receiver name field shows the code text.
     */
    private Activity scanned(String code) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = openFromHome("Scan QR Code");
        // codeScanner and its decodeCallback are private, so both are read by reflection; the
        // Result carries only text, with no raw bytes, points or format.
        Object scanner = ReflectionHelpers.getField(scan, "codeScanner");
        ((DecodeCallback) ReflectionHelpers.getField(scanner, "decodeCallback")).onDecoded(new Result(code, null, null, null));
        waitFor(() -> ((TextView) scan.findViewById(R.id.txtRecieverName)).getText().toString().equals(code));
        return scan;
    }

    /**
     * The receiver signs up before the payer logs in, so the payer is the signed-in user; the
     * payer starts from a 100 voucher, so 100 − 30 leaves 70 and the receiver gets 30.
     */
    @Test
    public void scannedQrCodePaysTheReceiver() throws Exception {
        UserModel receiver = signUp("Ben", "ben@mail.test", "0698765432");
        UserModel payer = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(payer, "100000000100");
        Activity scan = scanned("0698765432");
        // The payment form shows only once a code has been decoded.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.relBottomLayout).getVisibility());
        type(scan, R.id.txtPaymentAmount, "30");
        type(scan, R.id.txtComment, "lunch");
        scan.findViewById(R.id.btnPay).performClick();
        // The amount is echoed as a double: 30 becomes "Sent 30.0".
        waitForMessage("Sent 30.0");
        assertEquals(70, balance(payer), 0);
        assertEquals(30, balance(receiver), 0);
    }

    @Test
    public void qrCodeThatIsNoMobileNumberIsRefused() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        // This code is no mobile number, so the click is refused with the invalid QR string
        // whatever the amount.
        Activity scan = scanned("shop-42");
        type(scan, R.id.txtPaymentAmount, "30");
        scan.findViewById(R.id.btnPay).performClick();
        assertEquals(scan.getString(R.string.strInvalidQRCode), latestMessage());
    }

    @Test
    public void myQrCodeHoldsTheMobileNumber() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity mine = openFromHome("My QR Code");
        assertEquals("Ann Tester", ((TextView) mine.findViewById(R.id.txtUserName)).getText().toString());
        // The drawn QR image is read back into ARGB pixels and decoded with ZXing, so the check
        // rests on what the image holds, not on a label.
        Bitmap qr = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qrimg)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        assertEquals("0612345678", decoded.getText());
    }

    @Test
    public void receivedPaymentComesFromTheBuyer() throws Exception {
        UserModel buyer = signUp("Ben", "ben@mail.test", "0698765432");
        // Sets the buyer's PIN to 4321 through the API; the merchant types this PIN below.
        call("SetPasscode", new PasscodeRequestModel(buyer.getID(), "4321"), Object.class);
        redeem(buyer, "100000000100");
        UserModel merchant = logIn("Ann", "ann@mail.test", "0612345678");
        Activity receive = openFromHome("Receive Payment");
        type(receive, R.id.deben_buyer_mobile_number, "0698765432");
        type(receive, R.id.deben_buyer_pin, "4321");
        type(receive, R.id.deben_Amount_payment, "40");
        receive.findViewById(R.id.deben_pay_confirm).performClick();
        next(MainActivity.class);
        // The merchant gains the 40, and the buyer keeps 100 − 40 = 60.
        assertEquals(40, balance(merchant), 0);
        assertEquals(60, balance(buyer), 0);
    }

    @Test
    public void companyPaymentGoesToItsAccount() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000100");
        Activity pay = openFromHome("Pay");
        ((PowerSpinnerView) pay.findViewById(R.id.spinner)).selectItemByIndex(1);
        // The test waits for the amount field to turn enabled after the second company is picked,
        // then types into it.
        waitFor(() -> pay.findViewById(R.id.txtAmount).isEnabled());
        assertEquals("1000200402", ((TextView) pay.findViewById(R.id.txtYookooAccount)).getText().toString());
        type(pay, R.id.txtAmount, "25.5");
        type(pay, R.id.txtComment, "May bill");
        pay.findViewById(R.id.btnPay).performClick();
        waitForMessage("Paid out 25.5 to 1000200402");
        // 100 − 25.5 = 74.5 is exact in binary floating point, so a delta of 0 holds.
        assertEquals(74.5, balance(user), 0);
        // After going offline, the same form is clicked again and must report the network error.
        offline();
        saysNetworkError(() -> pay.findViewById(R.id.btnPay).performClick());
    }

    /** The scan, receive and pay screens refuse an empty or zero amount and send nothing. */
    @Test
    public void emptyOrZeroAmountsAreRefused() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity scan = scanned("0698765432");
        // The scan screen gives empty and zero amounts different messages.
        scan.findViewById(R.id.btnPay).performClick();
        assertEquals(scan.getString(R.string.strInvalidAmount), latestMessage());
        type(scan, R.id.txtPaymentAmount, "0");
        scan.findViewById(R.id.btnPay).performClick();
        assertEquals(scan.getString(R.string.strInvalidAmountZero), latestMessage());

        Activity receive = openFromHome("Receive Payment");
        type(receive, R.id.deben_buyer_mobile_number, "0698765432");
        // The receive screen answers both an empty and a zero amount by starting the failure
        // screen instead of showing a dialog; no PIN is typed.
        for (String amount : new String[] {"", "0"}) {
            type(receive, R.id.deben_Amount_payment, amount);
            receive.findViewById(R.id.deben_pay_confirm).performClick();
            assertTrue(followNext() instanceof Topup_failure_Activity);
        }

        Activity pay = openFromHome("Pay");
        ((PowerSpinnerView) pay.findViewById(R.id.spinner)).selectItemByIndex(0);
        // Index 0 picks the first company this time.
        type(pay, R.id.txtAmount, "0");
        pay.findViewById(R.id.btnPay).performClick();
        assertEquals(pay.getString(R.string.strInvalidAmountZero), latestMessage());
        // Looks at every dialog shown in the test, not only the newest, so a progress dialog from
        // any of the three screens fails it.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog));
    }

    @Test
    public void receivedPaymentRefusedBrokenOrFailedStaysOnTheForm() throws Exception {
        UserModel buyer = signUp("Ben", "ben@mail.test", "0698765432");
        call("SetPasscode", new PasscodeRequestModel(buyer.getID(), "4321"), Object.class);
        redeem(buyer, "100000000100");
        logIn("Ann", "ann@mail.test", "0612345678");
        // The form is built directly; the three failure paths below must all leave it open.
        Activity receive = Robolectric.buildActivity(Deben_Receive_Payment.class).setup().get();
        type(receive, R.id.deben_buyer_mobile_number, "0698765432");
        // 1111 is not the PIN 4321 set above, so the first click is refused with a toast.
        type(receive, R.id.deben_buyer_pin, "1111");
        type(receive, R.id.deben_Amount_payment, "40");
        receive.findViewById(R.id.deben_pay_confirm).performClick();
        waitFor(() -> "Wrong PIN of the payer".equals(ShadowToast.getTextOfLatestToast()));
        // Only the second click meets the 500 server; the first went to the address in use before.
        AtomicInteger answered = failingServer();
        receive.findViewById(R.id.deben_pay_confirm).performClick();
        settle(answered);
        offline();
        saysNetworkError(() -> receive.findViewById(R.id.deben_pay_confirm).performClick());
        // None of the three failures started another activity, and the buyer keeps the full 100.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(100, balance(buyer), 0);
    }

    @Test
    public void voucherRedeemedFromAProductSurvivesABrokenOrFailedAnswer() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity redeem = Robolectric.buildActivity(Redeem_Voucher_Activity.class).setup().get();
        type(redeem, R.id.txtVoucherCode_order, "100000000100");
        // The server is swapped in before the only online click, so that click's answer is a 500.
        AtomicInteger answered = failingServer();
        redeem.findViewById(R.id.btnRedeem_order).performClick();
        settle(answered);
        offline();
        saysNetworkError(() -> redeem.findViewById(R.id.btnRedeem_order).performClick());
    }

    @Test
    public void scannerGivesTheCameraBackWhenLeftAndAFailedPaymentSaysSo() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanQRCodeActivity> controller = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        Object scanner = ReflectionHelpers.getField(controller.get(), "codeScanner");
        // The scanner sets its camera field only when a preview starts, so the test waits for it.
        waitFor(() -> ReflectionHelpers.getField(scanner, "camera") != null);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // Pausing must release the camera; resuming must open one again and preview from it.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        waitFor(() -> ReflectionHelpers.getField(scanner, "camera") != null);
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).isPreviewing());

        // Unlike scanned, this hands the code over without waiting for the receiver name, and the
        // pay click goes out offline.
        Activity scan = controller.get();
        ((DecodeCallback) ReflectionHelpers.getField(scanner, "decodeCallback")).onDecoded(new Result("0698765432", null, null, null));
        type(scan, R.id.txtPaymentAmount, "30");
        offline();
        saysNetworkError(() -> scan.findViewById(R.id.btnPay).performClick());
    }
}
