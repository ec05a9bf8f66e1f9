/*
 * Sells prepaid vouchers kept under the TeleVouchers database node and prints them on a Bluetooth
 * receipt printer. The Connect button leads through enabling Bluetooth and picking a device to
 * run(), which opens an RFCOMM socket off the main thread, and handler then enables printing. A
 * value listener keeps unprintedVouchers current, and the print click checks the balance and stock
 * before SendMoneyTask posts a wallet charge for the whole batch. When the charge returns status
 * 0, a main-thread loop sets the shared voucherSerial, voucherNumber and currentIndex fields and
 * then calls printVoucher and saveSaleRecord for each voucher. All print jobs write to the one
 * bluetoothSocket, chained one after another through lastPrintJob, and ten seconds later
 * printPinCode adds the agent's receipt.
 */
package com.galtetor.ybank.Printer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import network.ApiService;
import network.HttpClient;

import com.galtetor.ybank.model.TeleVouchers;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.yookoo.yoonetapp.R;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements Runnable so that run() can be handed to a plain Thread for the blocking socket
 * connect; every callback below reads and writes this activity's fields, which act as the shared
 * state between them.
 */
public class MainActivity_printer_805Telecards extends Activity implements Runnable {

    protected static final String LOG_TAG = "MainActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_DEVICE_LIST = 1;
    /**
     * Both references point at the same TeleVouchers node: this one carries the value listener
     * that onDestroy removes, while databaseRef is used for the writes in saveSaleRecord.
     */
    private DatabaseReference vouchersRef;
    private ValueEventListener vouchersListener;
    private DatabaseReference databaseRef;
    private SessionManager session;
    private Activity activity;
    private String sellerId;
    private String sellerName;
    /**
     * voucherNumber and voucherSerial serve as hand-off slots: the print loop sets them for one
     * voucher, then printVoucher copies voucherNumber and saveSaleRecord reads voucherSerial, so
     * both must be set before each of those calls.
     */
    private String voucherNumber = "";
    private String voucherSerial;
    /**
     * Holds the isprinted text of the last unprinted voucher seen, or null when the latest
     * snapshot had none; the print click only goes ahead when it equals No.
     */
    private String isPrinted;
    // The vouchers not printed yet, as the database listener last delivered them
    private final List<TeleVouchers> unprintedVouchers = new ArrayList<>();
    // The last print job started; each job waits for it, so receipts don't mix on the socket
    private Thread lastPrintJob;
    Integer unusedCount;
    /**
     * Count parsed from totalPrintableInput on each print click; SendMoneyTask parses its own
     * local count again instead of reading this field.
     */
    private Integer quantity;
    private String emptyText1 = "";
    private String emptyText2 = "";
    private String deviceType;
    private String sellerPhone;
    private String statusLabel;
    private String detailLabel;
    private String unknownLabel;
    private String thankYouMessage;
    private String formattedTime;
    private String formattedDate;
    private String printDateTime;
    private String amountSnapshot;
    /**
     * Taken from the last unprinted voucher in each snapshot and raised by the requested count on
     * print click; saveSaleRecord writes its current value into every voucher of the batch.
     */
    int internalSerial;
    double amount;
    int printFinished;
    int quantityCopy;
    String selectedAmount = "";
    EditText amountInput;
    EditText pinInput;
    EditText totalPrintableInput;
    EditText serialInput;
    EditText countInput;
    LinearLayout layout;
    /**
     * Zero-based position of the voucher being printed in the batch; printVoucher prints it plus
     * one as the receipt's sequence number.
     */
    int currentIndex = 0;
    private TextView headerText;
    private TextView titleText;
    TextView bluetoothStatusText;
    private TextView walletBalanceText;
    private TextView footerText;
    TextView denominationLabel;
    TextView amountText5;
    TextView amountText10;
    TextView amountText15;
    TextView amountText25;
    TextView amountText50;
    TextView amountText100;
    TextView amountText250;
    TextView amountText500;
    TextView amountText1000;
    /**
     * Service record UUID that run() passes to createRfcommSocketToServiceRecord when opening the
     * printer socket.
     */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    BluetoothDevice bluetoothDevice;
    BluetoothAdapter bluetoothAdapter;
    private ProgressDialog progressDialog;
    private BluetoothSocket bluetoothSocket;
    Button scanButton;
    Button printButton;

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);

    /**
     * Formatted once, when the activity instance is built, in a 12-hour clock with an AM/PM
     * marker; every receipt this instance prints carries that same moment rather than the print
     * time.
     */
    final String printDateText = dateFormat.format(calendar.getTime());

    /**
     * Created on the main thread, so handleMessage runs there; run() posts an empty message after
     * the socket connects, and this is the only place the UI switches to the connected state and
     * the print button is enabled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            progressDialog.dismiss();
            bluetoothStatusText.setText("");
            bluetoothStatusText.setText("Connected");
            bluetoothStatusText.setTextColor(Color.rgb(97, 170, 74));
            printButton.setEnabled(true);
            scanButton.setText("Disconnect");
        }
    };

    /**
     * Only logs the name and address of each bonded device; the printer itself is chosen in
     * DeviceListActivity, whose DeviceAddress result is read in onActivityResult.
     */
    private void listPairedDevices() {
        Set<BluetoothDevice> paired =  bluetoothAdapter.getBondedDevices();
        if (paired.size() > 0){
            for(BluetoothDevice device: paired)
            {
                Log.v(LOG_TAG, "PairedDevices: "+device.getName()+"  "+device.getAddress());
            }
        }
    }

    // ===== Save Sale Record =====

    private void saveSaleRecord() {

        // Marks the voucher named by voucherSerial as sold; the SendMoneyTask loop sets
        // voucherSerial just before calling here, so this must run before the next iteration
        // changes it.
        amountSnapshot = amountInput.getText().toString();

        Calendar cal = Calendar.getInstance();
        // Both formats use the default locale; the date and the time are joined with no separator,
        // and printingdate below rebuilds the same string.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        formattedDate = sdf.format(cal.getTime());

        SimpleDateFormat sdt = new SimpleDateFormat("HH:mm:ss a");
        formattedTime = sdt.format(cal.getTime());

        printDateTime = formattedDate+formattedTime;

        sellerPhone = session.getUser().getMobile();
        deviceType = session.getUser().getDeviceType();

        unknownLabel = "Unknown";

        thankYouMessage = "Thank you for choosing us";

        // updateChildren merges only these five keys into the child named by voucherSerial and
        // leaves its other keys alone; isprinted set to Yes makes the value listener leave this
        // voucher out of unprintedVouchers on its next delivery.
        HashMap map = new HashMap();
        map.put("internalserial", internalSerial);
        map.put("printingdate", formattedDate + formattedTime);
        map.put("isprinted", "Yes");
        map.put("soldby", session.getUser().getFullName());
        map.put("sellerphone", sellerPhone);
        databaseRef.child(voucherSerial).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only failures are reported; after a failed write the voucher still reads No in
                // the database, so the listener keeps offering it as unprinted.
                if(!task.isSuccessful()){
                    String error = task.getException().toString();
                    Toast.makeText(MainActivity_printer_805Telecards.this, "Error: "+error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Close errors are logged and swallowed, so this can be called from a failure path without
     * another try block.
     */
    private void closeSocket(BluetoothSocket nOpenSocket){
        try{
            nOpenSocket.close();
            Log.d(LOG_TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(LOG_TAG, "CouldNotCloseSocket");
        }
    }

    // Returns the lowest byte of the big-endian representation of the value
    public static byte intToEscByte(int value){
        // ByteBuffer writes big-endian by default, so for 150 the array becomes 00 00 00 96 and
        // element 3 holds 0x96.
        byte[] byteValue = new byte[4];
        ByteBuffer.wrap(byteValue).putInt(value);
        // The loop only prints each of the four bytes as hex through UnicodeFormatter to standard
        // output; it doesn't affect the result.
        for (int i=0; i<byteValue.length; i++)
        {
            System.out.println("Dana  ["+i+"] = "+ "0x" + UnicodeFormatter.byteToHex(byteValue[i]));
        }
        // Values over 127 give a negative byte (150 gives -106), but OutputStream.write(int) sends
        // only the low eight bits, so 0x96 still reaches the printer; values above 255 lose their
        // higher bytes.
        return byteValue[3];
    }

    /**
     * Charges the wallet for the whole batch and prints and records the vouchers only on a success
     * status. doInBackground just starts the HTTP post; the remaining steps run in the okhttp3
     * callback, which hands every view and print step to the main thread through runOnUiThread.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Both fields are parsed as integers here, so a decimal amount such as 25.5, which
                // the click handler accepts as a double, throws NumberFormatException and ends in
                // the catch below.
                String voucherAmount = amountInput.getText().toString();
                int quantity = Integer.parseInt(totalPrintableInput.getText().toString().trim());
                // The charge is the unit amount times the count, e.g. amount 25 and count 4 give
                // 100.
                String amount = String.valueOf(Integer.parseInt(voucherAmount) * quantity);
                // The request carries the user's ID, a fixed destination number, the batch total
                // as a double and a fixed description.
                SendMoneyRequestModel sendMoneyRequestModel = new SendMoneyRequestModel(session.getUser().getID(),"0655550100", Double.parseDouble(amount), "AirTime Deduction - Tele Vouchers");
                String requestJson = new Gson().toJson(sendMoneyRequestModel);

                AppUtils.log("SEND_MONEY_API : " + requestJson);
                // Exceptions while the request is built or handed over land in the catch below;
                // transport failures come back through onFailure instead.
                HttpClient.post("https://www.payments.example/api/user/SendMoneyForYBank", requestJson,
                        new okhttp3.Callback() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException o) {
                                // Network failures show the same text as an insufficient balance,
                                // so the user can't tell the two apart.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(MainActivity_printer_805Telecards.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(okhttp3.Call call, okhttp3.Response res) throws IOException {
                                String message = "";
                                // A non-successful HTTP status skips both branches, so nothing is
                                // shown, charged locally or printed.
                                if (res.isSuccessful()) {
                                    String responseStr = res.body().string();

                                    AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);

                                    // The body is parsed with UserModel.class into an
                                    // APIResponseModel, and only its status and message are used;
                                    // status 0 means the charge went through.
                                    APIResponseModel responseModel = JsonUtils.fromJson(responseStr, UserModel.class);
                                    message = responseModel.getMessage();
                                    final String rejection = message;
                                    Message msg = new Message();
                                    if (responseModel.getStatus() == 0) {

                                        // This thread only posts back to the main thread, so the
                                        // whole batch loop, the view reads and the field hand-offs
                                        // run on the UI thread.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(MainActivity_printer_805Telecards.this, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();

                                                        // quantity here is the local count parsed in
                                                        // doInBackground and captured by the anonymous
                                                        // classes, not the field; vouchers are taken from
                                                        // the front of unprintedVouchers in list order.
                                                        for (int i = 0; i < quantity; i++ ) {
                                                            currentIndex = i;
                                                            TeleVouchers voucher = unprintedVouchers.get(i);
                                                            voucherSerial = voucher.getVoucherSerial().toString().trim();
                                                            voucherNumber = voucher.getVouchernumber().toString().trim();

                                                            // printVoucher only queues a thread and returns, so
                                                            // saveSaleRecord runs before that receipt is
                                                            // written; the job copies voucherNumber and
                                                            // currentIndex at once, which lets the loop move on.
                                                            printVoucher();

                                                            saveSaleRecord();
                                                        }
                                                        // loadWalletBalance is asynchronous: the next line
                                                        // shows the cached balance right away, and its
                                                        // callback overwrites it when the server replies.
                                                        loadWalletBalance();

                                                        walletBalanceText.setText(""+session.getUser().getWalletBalance());

                                                        // new Handler() binds to the main looper here
                                                        // because this runs on the UI thread. After 10000 ms
                                                        // the agent receipt is queued, and because it joins
                                                        // lastPrintJob it still prints after every voucher
                                                        // even if they take longer.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                printPinCode();

                                                                printFinished = 1;
                                                            }
                                                        }, 10000);
                                                    }
                                                });
                                            }
                                        }.start();


                                    } else {
                                        msg.getData().putString("message", message);
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // Shows the server's own message when the status is
                                                        // not 0; no voucher is printed or marked.
                                                        Toast.makeText(MainActivity_printer_805Telecards.this, rejection, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }.start();
                                        msg.what = 2;
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Covers parse errors and failures while starting the request, all reported with
                // the same toast.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity_printer_805Telecards.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        public void onCancel (DialogInterface dialog){
            // Lets the task be tied to a dialog's cancel event; cancel(true) asks for
            // doInBackground to be interrupted.
            cancel(true);
        }
    }

    /**
     * Fetches the balance through the Retrofit API asynchronously. On status 0 the data is shown
     * and stored in the session user, otherwise the cached value is shown again. A null body,
     * which Retrofit gives for an HTTP error, and any other exception are swallowed, and onFailure
     * does nothing, so the shown balance stays as it was.
     */
    private void loadWalletBalance() {
        try {
            Call<APIResponseModel> walletBalanceCall = ApiService.api.getBalance(session.getUser().getID());
            walletBalanceCall.enqueue(new Callback<APIResponseModel>(){
                @Override
                public void onResponse(Call<APIResponseModel> call, retrofit2.Response<APIResponseModel> response) {
                    APIResponseModel responseModel = response.body();
                    try {
                        if (responseModel.getStatus() == 0) {
                            // The cast expects the converter to have produced a Double; any other
                            // type throws ClassCastException, which the catch swallows.
                            Double walletBalance = (Double) responseModel.getData();
                            walletBalanceText.setText(""+walletBalance);
                            session.getUser().setWalletBalance(walletBalance);
                        } else {
                            walletBalanceText.setText(""+session.getUser().getWalletBalance());
                        }
                    } catch (Exception e) { }

                }
                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Once the user agrees to turn Bluetooth on, the flow continues as if it had been on
            // already: log the bonded devices and open the device list.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    listPairedDevices();
                    Intent connectIntent = new Intent(MainActivity_printer_805Telecards.this, DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_DEVICE_LIST);
                }
                else {
                    Toast.makeText(MainActivity_printer_805Telecards.this, "Not connected to any device", Toast.LENGTH_SHORT).show();
                }
                break;
            // Leaving the device list without OK changes nothing, so the button still reads
            // Connect.
            case REQUEST_DEVICE_LIST:
                // The chosen printer's address arrives in the DeviceAddress extra. The dialog is
                // indeterminate and not cancelable; it stays until handler dismisses it on success
                // or run() dismisses it on failure.
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString("DeviceAddress");
                    Log.v(LOG_TAG, "Coming incoming address " + address);
                    bluetoothDevice = bluetoothAdapter
                            .getRemoteDevice(address);
                    progressDialog = ProgressDialog.show(this, "Connecting...", bluetoothDevice.getName() + " : "
                            + bluetoothDevice.getAddress(), true, false);

                    // The connect blocks, so it runs on its own thread through this activity's
                    // run().
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_printer_805_telecards);
        activity = this;
        session = new SessionManager(this);

        bluetoothStatusText = findViewById(R.id.printer_805_bpstatus);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        layout = findViewById(R.id.printer_805_layout);

        amountText5 = findViewById(R.id.printer_805_bluetooth_y_txt5);
        amountText10 = findViewById(R.id.printer_805_bluetooth_y_txt10);
        amountText15 = findViewById(R.id.printer_805_bluetooth_y_txt15);
        amountText25 = findViewById(R.id.printer_805_bluetooth_y_txt25);
        amountText50 = findViewById(R.id.printer_805_bluetooth_y_txt50);
        amountText100 = findViewById(R.id.printer_805_bluetooth_y_txt100);
        amountText250 = findViewById(R.id.printer_805_bluetooth_y_txt250);
        amountText500 = findViewById(R.id.printer_805_bluetooth_y_txt500);
        amountText1000 = findViewById(R.id.printer_805_bluetooth_y_txt1000);



        totalPrintableInput = findViewById(R.id.printer_805_total_printable_onprintmain);
        walletBalanceText = findViewById(R.id.printer_805_wallet_balance_on_printmain);
        amountInput = findViewById(R.id.printer_805_amount_to_topup_on_printmain);

        scanButton = findViewById(R.id.printer_805_Scan_printer);

        Random ranGen = new Random();

        // Get the *signed* 64-bit value
        long signedValue = ranGen.nextLong();

        // Seeds voucherNumber with a random signed long's decimal text; each listener delivery and
        // the print loop overwrite it.
        voucherNumber = Long.toString(signedValue);

        // parseInt throws NumberFormatException if the field's initial text is empty or not a
        // whole number, so the layout must start it with one.
        quantity = Integer.parseInt(totalPrintableInput.getText().toString().trim());

        loadWalletBalance();

        walletBalanceText.setText(""+session.getUser().getWalletBalance());

        // This reference is only written to, through saveSaleRecord, while vouchersRef below
        // carries the listener.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("TeleVouchers");

        vouchersRef = FirebaseDatabase.getInstance().getReference().child("TeleVouchers");

        vouchersListener = vouchersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull @NotNull DataSnapshot snapshot) {
                // isPrinted is reset first, so a snapshot with no unprinted vouchers leaves it
                // null, and then the print click's check fails, because equalsIgnoreCase(null) is
                // false.
                isPrinted = null;
                unprintedVouchers.clear();
                for(DataSnapshot ds: snapshot.getChildren()) {
                    TeleVouchers voucher = ds.getValue(TeleVouchers.class);
                    // Only children whose isprinted reads No, ignoring case and surrounding
                    // spaces, are kept in the list.
                    if (!"No".equalsIgnoreCase(voucher.getIsprinted().toString().trim())) continue;
                    unprintedVouchers.add(voucher);
                    // These fields end up holding the last kept child in snapshot order, which is
                    // key order by default; the print loop later overwrites voucherSerial and
                    // voucherNumber from the list.
                    voucherSerial = voucher.getVoucherSerial().toString().trim();
                    voucherNumber = voucher.getVouchernumber().toString().trim();
                    isPrinted = voucher.getIsprinted().toString().trim();
                    internalSerial = voucher.getInternalserial();
                }
            }
            @Override
            public void onCancelled(@NonNull @NotNull DatabaseError error) {

            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text doubles as the connection state, so these strings must match
                // the ones set by handler and by the Disconnect branch.
                if(scanButton.getText().equals("Connect")){
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null on devices without Bluetooth.
                    if(bluetoothAdapter == null){
                        Toast.makeText(MainActivity_printer_805Telecards.this, "Message1", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if (bluetoothAdapter.isEnabled()) {
                            listPairedDevices();
                            Intent connectIntent = new Intent(MainActivity_printer_805Telecards.this,
                                    DeviceListActivity.class);
                            startActivityForResult(connectIntent,
                                    REQUEST_DEVICE_LIST);
                        }else{
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent,
                                    REQUEST_ENABLE_BT);
                        }
                    }
                }else if(scanButton.getText().equals("Disconnect")){
                    // Disconnecting turns the whole adapter off; bluetoothSocket itself is closed
                    // only in onDestroy.
                    if(bluetoothAdapter != null)
                    {
                        bluetoothAdapter.disable();
                    }
                    bluetoothStatusText.setText("");
                    bluetoothStatusText.setText("Disconnected");
                    bluetoothStatusText.setTextColor(Color.rgb(199, 59, 59));
                    printButton.setEnabled(false);

                    scanButton.setEnabled(true);
                    scanButton.setText("Connect");
                }
            }
        });

        // Each denomination label copies its own text into amountInput; that text is later parsed
        // as a double on print click and as an integer in SendMoneyTask, so labels must hold plain
        // whole numbers.
        amountText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText5.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText10.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText15.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText25.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText50.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText100.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText250.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText250.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText500.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        amountText1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amountText1000.getText().toString();
                amountInput.setText(selectedAmount);
            }
        });

        // ******************** When Print button clicked ******************** //

        printButton = findViewById(R.id.printer_805_mPrint);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                // Both fields must be non-empty before anything is parsed; non-numeric text still
                // throws in the parses below.
                if (TextUtils.isEmpty(amountInput.getText()) || TextUtils.isEmpty(totalPrintableInput.getText())) {
                    Toast.makeText(MainActivity_printer_805Telecards.this, "Please enter the amount and the number of vouchers", Toast.LENGTH_SHORT).show();
                    return;
                }

                quantity = Integer.parseInt(totalPrintableInput.getText().toString().trim());

                quantityCopy = quantity;

                // If the last unprinted voucher had internalserial 40 and 3 vouchers are
                // requested, 43 is what saveSaleRecord writes for each of the three, unless a new
                // snapshot resets it first.
                internalSerial = internalSerial+quantity;

                double amountTopUp = Double.parseDouble(amountInput.getText().toString().trim());
                amount = amountTopUp;
                if (AppUtils.isNetworkAvailable(activity)) {
                    // All three must hold: balance strictly above amount times count, an unprinted
                    // voucher seen, and enough of them. Example: balance 100, amount 25, count 4
                    // gives 100 > 100, false, so it is refused; a balance of 101 passes.
                    if (session.getUser().getWalletBalance() > amountTopUp * quantity && "No".equalsIgnoreCase(isPrinted) && unprintedVouchers.size() >= quantity) {
                        // The vouchers print once the wallet has been charged for them
                        new SendMoneyTask().execute();

                    } else {
                        Toast.makeText(MainActivity_printer_805Telecards.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity_printer_805Telecards.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Removing the listener stops further snapshots from writing into this finished activity's
     * fields; a close error is only logged.
     */
    protected void onDestroy(){
        super.onDestroy();
        vouchersRef.removeEventListener(vouchersListener);
        try{
            if(bluetoothSocket!= null)
                bluetoothSocket.close();
        }catch(Exception e){
            Log.e("Tag", "Exe ", e);
        }
    }

    /**
     * Runs on connectThread started from onActivityResult, which sets bluetoothDevice first.
     */
    public void run() {
        try {
            bluetoothSocket = bluetoothDevice
                    .createRfcommSocketToServiceRecord(sppUuid);
            // Discovery is cancelled before connect, since an ongoing discovery slows the
            // connection.
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            handler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d(LOG_TAG, "CouldNotConnectToSocket", eConnectException);
            // On failure the dialog is dismissed and the socket closed; scanButton still reads
            // Connect, so the user can try again.
            progressDialog.dismiss();
            closeSocket(bluetoothSocket);
            return;
        }
    }

    /**
     * Rebinds activity and builds a fresh SessionManager, so later session.getUser() calls read
     * from the new instance.
     */
    public void reinitSession(){
        activity = this;

        session = new SessionManager(this);
    }


    public void printVoucher(){
        // Take this voucher's number and position before the loop moves on
        final String voucherNumber = this.voucherNumber;
        final int currentIndex = this.currentIndex;
        // Captured before lastPrintJob is replaced below; joining it is what puts this receipt
        // after the previous one.
        final Thread previousJob = lastPrintJob;
        Thread t = new Thread() {
            public void run() {
                try {
                    if (previousJob != null) previousJob.join();
                    byte FONT_TYPE = 0;
                    byte[] normalSize = new byte[]{0x1B,0x21,FONT_TYPE};

                    byte[] doubleWidth = new byte[]{0x1B,0x21,0x20};
                    // The socket must already be connected; if it is null or closed, the exception
                    // lands in the catch and shows the printing-failed toast.
                    OutputStream os = bluetoothSocket
                            .getOutputStream();

                    // Splits the number into groups of 5, 4 and 5 characters, e.g. 12345678901234
                    // becomes 12345 6789 01234; a number shorter than 14 characters throws and
                    // ends in the catch.
                    String voucherNumberFormatted = voucherNumber.substring(0,5)+" "+voucherNumber.substring(5,9)+" "+voucherNumber.substring(9,14);

                    // Addition runs left to right, so index 0 gives the integer 1 before it is
                    // turned into the string 1.
                    String numDisplay = currentIndex + 1+"";

                    String result = emptyText1+"Do not throw away until refilled\n";
                    String voucherNumberById = voucherNumberFormatted+"\n";;
                    // The amount is read from the field when this job runs, not when it was
                    // queued.
                    String amount = amountInput.getText().toString()+"  Birr\n";
                    String denomination = "   "+amount+"\n";
                    String printDate = printDateText+"\n";

                    // normalSize and doubleWidth are written before each block to set how the text
                    // after them is printed; getBytes() uses the platform default charset.
                    os.write(normalSize);
                    String BILL = "      E-Voucher\n";
                    os.write(BILL.getBytes());
                    os.write(doubleWidth);
                    os.write(denomination.getBytes());
                    os.write(doubleWidth);
                    os.write(voucherNumberById.getBytes());
                    os.write(normalSize);
                    String dialText = "Dial: \n";
                    os.write(dialText.getBytes());
                    os.write(doubleWidth);
                    String dialCode = "*805*PIN#\n";
                    os.write(dialCode.getBytes());
                    os.write(normalSize);
                    String companyName = "   Northwind Labs\n\n";

                    os.write(companyName.getBytes());
                    os.write(normalSize);

                    os.write(result.getBytes());
                    os.write(normalSize);

                    os.write(printDate.getBytes());
                    os.write(normalSize);

                    String questionText = "For help,SMS *807*0955550123#\n";

                    os.write(questionText.getBytes());

                    os.write(normalSize);
                    String line = "_____________________________\n";
                    os.write(line.getBytes());

                    os.write(normalSize);

                    os.write(numDisplay.getBytes());
                    os.write(normalSize);
                    os.write("\n".getBytes());
                    os.write(normalSize);
                    line = "_____________________________\n";
                    os.write(line.getBytes());
                    // Six bytes close each receipt, each cut to its low byte by intToEscByte;
                    // printPinCode ends with the same sequence.
                    os.write(intToEscByte(29));
                    os.write(intToEscByte(150));
                    os.write(intToEscByte(170));
                    os.write(intToEscByte(29));
                    os.write(intToEscByte(119));
                    os.write(intToEscByte(2));

                } catch(Exception e) {
                    Log.e("PrintActivity", "Exe ", e);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MainActivity_printer_805Telecards.this, "Printing failed, please check the printer", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        // lastPrintJob is set on the calling thread before start, so a printVoucher or
        // printPinCode call right after already waits for this job.
        lastPrintJob = t;
        t.start();
    }

    /**
     * Prints the agent's copy after every queued voucher: a header, fixed labels, the amount
     * field's current text and the activity's creation time. Unlike printVoucher, failures here
     * are only logged.
     */
    public void printPinCode(){
        final Thread previousJob = lastPrintJob;
        Thread t = new Thread() {
            public void run() {
                try {
                    if (previousJob != null) previousJob.join();

                    OutputStream os = bluetoothSocket
                            .getOutputStream();

                    String companyName = "      Ethio telecom\n" + "********************************\n\n";
                    String pinLabel = "PinCode\n" + "================================\n";
                    String soldAmount = amountInput.getText().toString()+"\n";
                    String drawLine = soldAmount + "================================\n";
                    String printTime = printDateText+"\n\n";

                    String signature = "\n\n";
                    String address1 = "    Northwind Labs \n";


                    os.write(signature.getBytes());
                    os.write(companyName.getBytes());

                    // getBytes() uses the platform default charset, UTF-8 on Android, so this
                    // non-ASCII label reaches the printer as multi-byte sequences.
                    os.write("ማሳሰቢያ:\n".getBytes());
                    os.write(address1.getBytes());

                    os.write("PinCode:\n".getBytes());
                    os.write(pinLabel.getBytes());

                    os.write("Sold Amount:\n".getBytes());
                    os.write(drawLine.getBytes());
                    // An empty array writes no bytes to the stream.
                    os.write("".getBytes());

                    os.write(printTime.getBytes());

                    String pleaseSignHere = "-Agents's invoice" + "\n\n\n\n\n\n\n";
                    os.write(pleaseSignHere.getBytes());

                    os.write(intToEscByte(29));
                    os.write(intToEscByte(150));
                    os.write(intToEscByte(170));
                    os.write(intToEscByte(29));
                    os.write(intToEscByte(119));
                    os.write(intToEscByte(2));

                } catch(Exception e) {
                    Log.e("PrintActivity", "Exe ", e);
                }
            }
        };
        lastPrintJob = t;
        t.start();
    }
}
