package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.ybank.Printer.DeviceListActivity;
import com.galtetor.ybank.Printer.MainActivity_Printer;
import com.galtetor.ybank.Printer.MainActivity_printer_805Telecards;
import com.galtetor.ybank.model.TeleVouchers;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Airtime vouchers sold from the wallet and printed on a paired Bluetooth printer (Robolectric's shadows). */
public class PrintingTest extends AppTestBase {
    private static final String REFUSED = "You are either offline or Your balance is insufficient";

    private BluetoothDevice printer;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void pairPrinter() {
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Slip printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** Connect -> the device list -> tap the paired printer -> the socket connects. */
    private void connect(Activity screen, int connectId, int statusId) throws Exception {
        screen.findViewById(connectId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(DeviceListActivity.class, request.intent).setup().get();
        ListView devices = list.findViewById(R.id.lstDevices);
        shadowOf(devices).performItemClick(0);
        shadowOf(screen).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TextView status = screen.findViewById(statusId);
        waitFor(() -> "Connected".equals(status.getText().toString()));
        assertEquals("Disconnect", ((TextView) screen.findViewById(connectId)).getText().toString());
    }

    /** All that reached the printer's socket so far. */
    private String printed() {
        try {
            PipedInputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
            byte[] buffer = new byte[4096];
            while (sink.available() > 0) {
                printed.write(buffer, 0, sink.read(buffer, 0, Math.min(buffer.length, sink.available())));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Lets the ten seconds pass after which the agent's invoice prints, and waits for it. */
    private String printedWithInvoice() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> printed().contains("Agents's invoice"));
        return printed();
    }

    private static List<String> matches(String regex, String text) {
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found;
    }

    /** The airtime screen's Print opens the printer, with the wallet's balance shown. */
    private Activity openEVoucherPrinter(String balanceShown) throws Exception {
        Activity airtime = Robolectric.buildActivity(TopUp_Airtime_Next_Activity.class).setup().get();
        airtime.findViewById(R.id.btn_airtime_PRINT).performClick();
        Activity screen = followNext();
        assertTrue(screen instanceof MainActivity_Printer);
        TextView balance = screen.findViewById(R.id.wallet_balance_on_printmain);
        waitFor(() -> balanceShown.equals(balance.getText().toString()));
        connect(screen, R.id.Scan_printer, R.id.bpstatus);
        return screen;
    }

    @Test
    public void eVouchersAreDebitedPrintedWithGroupedPinsSavedAndInvoiced() throws Exception {
        UserModel agent = logIn("Abel", "abel@mail.test", "0611111111");
        redeem(agent, "100000000200");
        Activity screen = openEVoucherPrinter("200.0");

        screen.findViewById(R.id.bluetooth_y_txt50).performClick();
        type(screen, R.id.total_printable_onprintmain, "2");
        screen.findViewById(R.id.mPrint).performClick();

        // A count of 2 prints vouchers 1 and 2, each slip whole and in order, and debits both.
        waitFor(() -> matches("E-Voucher", printed()).size() == 2);
        waitFor(() -> balance(agent) == 100.0);
        String slips = printedWithInvoice();
        assertEquals(2, matches("50  Birr", slips).size());
        List<String> pins = matches("\\d{5} \\d{4} \\d{5}\n", slips);
        assertEquals(2, pins.size());
        String[] slip = slips.split("E-Voucher");
        assertEquals(3, slip.length);
        for (int i = 1; i <= 2; i++) {
            assertEquals(1, matches("50  Birr", slip[i]).size());
            assertEquals(1, matches("\\d{5} \\d{4} \\d{5}\n", slip[i]).size());
            assertTrue(slip[i].contains("\u0000" + i + "\u001b"));
        }
        List<String> saved = new ArrayList<>();
        for (DataSnapshot voucher : read("AirTimeGenerateneo").getChildren()) {
            Map<?, ?> values = (Map<?, ?>) voucher.getValue();
            String pin = (String) values.get("VoucherPin");
            assertEquals(pin, voucher.getKey());
            assertEquals("50", values.get("topupamount"));
            assertEquals("No", values.get("isserved"));
            saved.add(pin.substring(0, 5) + " " + pin.substring(5, 9) + " " + pin.substring(9) + "\n");
        }
        Collections.sort(pins);
        Collections.sort(saved);
        assertEquals(saved, pins);
        assertTrue(slips.contains("Sold Amount:\n50\n"));
    }

    @Test
    public void tooLittleBalanceForEveryVoucherPrintsNothing() throws Exception {
        UserModel agent = logIn("Bona", "bona@mail.test", "0622222222");
        redeem(agent, "100000000050");
        redeem(agent, "100000000010");
        Activity screen = openEVoucherPrinter("60.0");

        // Without an amount nothing happens; 60 covers one voucher of 50 but not two.
        screen.findViewById(R.id.mPrint).performClick();
        assertEquals("Please enter the amount and the number of vouchers", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.bluetooth_y_txt50).performClick();
        type(screen, R.id.total_printable_onprintmain, "2");
        screen.findViewById(R.id.mPrint).performClick();
        assertTrue(ShadowToast.showedToast(REFUSED));

        // The wallet was spent elsewhere since the screen opened: the server refuses the charge.
        call("SendMoneyForYBank", new SendMoneyRequestModel(agent.getID(), "0600000000", 20.0, "elsewhere"), UserModel.class);
        type(screen, R.id.total_printable_onprintmain, "1");
        screen.findViewById(R.id.mPrint).performClick();
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));

        // The server can't be reached.
        offline();
        ShadowToast.reset();
        screen.findViewById(R.id.mPrint).performClick();
        waitFor(() -> ShadowToast.showedToast(REFUSED));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(read("AirTimeGenerateneo").exists());
        assertEquals("", printed());
        assertEquals(40.0, balance(agent), 0.001);
    }

    @Test
    public void failedConnectionOrPrintingIsShownOnBothPrinters() throws Exception {
        UserModel agent = logIn("Dawit", "dawit@mail.test", "0644444444");
        redeem(agent, "100000000100");
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        for (Class<? extends Activity> type : List.of(MainActivity_Printer.class, MainActivity_printer_805Telecards.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            int connect = type == MainActivity_Printer.class ? R.id.Scan_printer : R.id.printer_805_Scan_printer;
            shadowOf(socket).setConnectException(new IOException("printer is off"));
            screen.findViewById(connect).performClick();
            ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
            Intent chosen = new Intent().putExtra("DeviceAddress", printer.getAddress());
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, chosen);
            Dialog connecting = ShadowDialog.getLatestDialog();
            waitFor(() -> !connecting.isShowing());
        }

        shadowOf(socket).setConnectException(null);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Activity screen = openEVoucherPrinter("100.0");
        shadowOf(socket).setOutputStream(new PipedOutputStream());
        screen.findViewById(R.id.bluetooth_y_txt10).performClick();
        screen.findViewById(R.id.mPrint).performClick();
        waitFor(() -> "Printing failed, please check the printer".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teleVoucherCapturedIsPrintedDebitedAndMarkedSoldOnce() throws Exception {
        UserModel agent = logIn("Chala", "chala@mail.test", "0633333333");
        redeem(agent, "100000000100");

        Activity capture = Robolectric.buildActivity(Capture_805_Voucher.class).setup().get();
        ((EditText) capture.findViewById(R.id.capture_805_recharge_vouchernum)).setText("12345678901234");
        ((EditText) capture.findViewById(R.id.capture_805_voucher_amount)).setText("25");
        ((EditText) capture.findViewById(R.id.capture_805_voucher_serial)).setText("9001");
        capture.findViewById(R.id.capture_805_save_button).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Ecommerce_Add_new_Product.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TeleVouchers captured = read("TeleVouchers/9001").getValue(TeleVouchers.class);
        assertEquals("12345678901234", captured.getVouchernumber());
        assertEquals(Long.valueOf(9001), captured.getVoucherSerial());
        assertEquals(25.0, captured.getVouchervalue(), 0.001);
        assertEquals("Chala", captured.getCapturedby());
        assertEquals("No", captured.getIsprinted());

        ((EditText) capture.findViewById(R.id.capture_805_voucher_serial)).setText("");
        capture.findViewById(R.id.capture_805_save_button).performClick();
        assertEquals("Please enter the voucher serial and value", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A voucher after it in the list, already sold, doesn't hide it; the next unsold one prints too.
        FirebaseDatabase.getInstance().getReference("TeleVouchers/9002").setValue(Map.of("voucherSerial", 9002L,
                "vouchernumber", "99999999999999", "internalserial", 1, "isprinted", "Yes"));
        FirebaseDatabase.getInstance().getReference("TeleVouchers/9003").setValue(Map.of("voucherSerial", 9003L,
                "vouchernumber", "55555666677777", "internalserial", 1, "isprinted", "No"));

        Activity screen = Robolectric.buildActivity(MainActivity_printer_805Telecards.class).setup().get();
        TextView balance = screen.findViewById(R.id.printer_805_wallet_balance_on_printmain);
        waitFor(() -> "100.0".equals(balance.getText().toString()));
        connect(screen, R.id.printer_805_Scan_printer, R.id.printer_805_bpstatus);
        screen.findViewById(R.id.printer_805_bluetooth_y_txt25).performClick();
        type(screen, R.id.printer_805_total_printable_onprintmain, "2");
        screen.findViewById(R.id.printer_805_mPrint).performClick();

        waitFor(() -> matches("E-Voucher", printed()).size() == 2);
        waitFor(() -> balance(agent) == 50.0);
        String slips = printedWithInvoice();
        String[] slip = slips.split("E-Voucher");
        assertEquals(3, slip.length);
        assertTrue(slip[1].contains("12345 6789 01234\n") && slip[1].contains("\u00001\u001b"));
        assertTrue(slip[2].contains("55555 6666 77777\n") && slip[2].contains("\u00002\u001b"));
        assertEquals(2, matches("25  Birr", slips).size());
        for (String serial : List.of("9001", "9003")) {
            TeleVouchers sold = read("TeleVouchers/" + serial).getValue(TeleVouchers.class);
            assertEquals("Yes", sold.getIsprinted());
            assertEquals("Chala Tester", sold.getSoldby());
            assertEquals("0633333333", sold.getSellerphone());
        }
        assertTrue(slips.contains("Sold Amount:\n25\n"));

        // The sold vouchers are not printed again, and nothing is charged for none.
        assertFalse(ShadowToast.showedToast(REFUSED));
        type(screen, R.id.printer_805_total_printable_onprintmain, "1");
        screen.findViewById(R.id.printer_805_mPrint).performClick();
        assertTrue(ShadowToast.showedToast(REFUSED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(50.0, balance(agent), 0.001);
    }
}
