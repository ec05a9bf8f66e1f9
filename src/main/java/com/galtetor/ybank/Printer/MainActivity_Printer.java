/*
 * Sells prepaid airtime vouchers by charging the agent's wallet and printing one receipt per
 * voucher on a Bluetooth printer. The Connect button enables Bluetooth if needed, lets the user
 * pick a device, and opens the socket on a background thread; mHandler then enables Print. Print
 * checks the cached wallet balance and starts SendMoneyTask, which posts the total charge. On
 * success the UI thread loops over the quantity, giving each voucher a fresh id, queuing a print
 * job and saving a record to the realtime database. Ten seconds later it prints an agent invoice.
 * Print jobs share mBluetoothSocket and are chained through lastPrintJob so their bytes never
 * interleave.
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

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.JsonUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.yookoo.yoonetapp.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the screen and as the Runnable that the connect thread runs, so run() opens the
 * socket that the print jobs later write to.
 */
public class MainActivity_Printer extends Activity implements Runnable {

    /**
     * The two request codes tell apart the results that come back in onActivityResult: enabling
     * Bluetooth and choosing a device.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    private ProgressDialog mBluetoothConnectProgressDialog;
    /**
     * Opened by run() on the connect thread, shared by every print thread, and closed in
     * onDestroy.
     */
    private BluetoothSocket mBluetoothSocket;
    BluetoothDevice mBluetoothDevice;
    LinearLayout layout;


    private SessionManager userSession;
    private Activity hostActivity;

    EditText et;
    EditText orderquantity;

    BluetoothAdapter bluetoothAdapter;
    private static final int REQUEST_SELECT_DEVICE = 1;
    private String mDeviceName = "";
    private String mDeviceAddress = "";
    EditText pinInput;
    Button btnScan;
    Button btnPrint;
    TextView txtStatus;
    private TextView balanceLabel;

    private TextView amountLabel;
    private TextView infoLabel;
    private String companyName = "Northwind Labs";
    private String rechargeHint = "To recharge enter *805*PIN#";

    private  TextView wallet_balance_on_printmainTextView;
    EditText amount_to_topup_on_printmain;
    EditText total_printable_onprintmain;

    /**
     * Number of vouchers to print. It is parsed in onCreate and again on each Print click, then
     * read as the loop bound once the wallet has been charged.
     */
    private  Integer quantity;
    double parsedAmount;

    //transaction variables
    private   String transactionId = "";
     /**
      * Text of the last preset amount tapped, which is also copied into the amount field.
      */
     String selectedAmount="";
    private   String amountText;
    private   String dateText;
    private   String timeText;
    private   String timestamp;
    private   String mobileNumber;
    private   String deviceType;
    private   String unknownLabel;
    private   String footerMessage;
    private DatabaseReference ref;
    private String receiptBody;
    private String receiptTitle;
    private String result;
    private String errorMessage;
    /**
     * Set to 1 once the invoice job has been started.
     */
    int printFinished=0;

    /**
     * Zero-based index of the voucher being queued. printVoucher copies it because the loop
     * changes it before the thread runs.
     */
    int voucherIndex=0;
    private Button printoption;



    TextView amountOption10;
    TextView amountOption15;
    TextView amountOption25;
    TextView amountOption50;
    TextView amountOption100;
    TextView amountOption250;
    TextView amountOption500;
    TextView amountOption1000;
    TextView amountOption5;
    TextView amountOptionLabel;
   Integer quantityValue;

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in run().
     */
    private UUID mDeviceUUID = UUID.fromString ("00001101-0000-1000-8000-00805F9B34FB");

    int printQuantity=0;

    // The last print job started; each job waits for it, so receipts don't mix on the socket
    private Thread lastPrintJob;


    @Override
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);

        setContentView(R.layout.activity_main_printer);
        hostActivity = this;
        userSession = new SessionManager(this);

        txtStatus =  findViewById(R.id.bpstatus);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        layout=findViewById(R.id.layout);

        // ============ 5,10,15,25, 50,100,250, 500,1000 ================== //
        amountOption5 = findViewById(R.id.bluetooth_y_txt5);
        amountOption10 = findViewById(R.id.bluetooth_y_txt10);
        amountOption15 = findViewById(R.id.bluetooth_y_txt15);
        amountOption25 = findViewById(R.id.bluetooth_y_txt25);
        amountOption50 = findViewById(R.id.bluetooth_y_txt50);
        amountOption100 = findViewById(R.id.bluetooth_y_txt100);
        amountOption250= findViewById(R.id.bluetooth_y_txt250);
        amountOption500 = findViewById(R.id.bluetooth_y_txt500);
        amountOption1000 = findViewById(R.id.bluetooth_y_txt1000);


        total_printable_onprintmain=findViewById(R.id.total_printable_onprintmain);

        wallet_balance_on_printmainTextView=findViewById(R.id.wallet_balance_on_printmain);

        amount_to_topup_on_printmain=findViewById(R.id.amount_to_topup_on_printmain);

        btnScan = findViewById(R.id.Scan_printer);

        // Only a placeholder; the print loop replaces it with a 14-character id before each
        // voucher is printed or saved.
        transactionId=Long.toString(new SecureRandom().nextLong());
        // Needs the quantity field's initial layout text to be an integer, or onCreate throws
        // NumberFormatException.
        quantity =Integer.parseInt(total_printable_onprintmain.getText().toString().trim());

        fetchWalletBalance();

        // fetchWalletBalance is asynchronous, so this shows the cached session balance first; the
        // callback overwrites it if the server answers with status 0.
        wallet_balance_on_printmainTextView.setText(""+userSession.getUser().getWalletBalance());

        // Database node under which each voucher record is stored, keyed by its transaction id.
        ref =  FirebaseDatabase.getInstance().getReference().child("AirTimeGenerateneo");

        btnScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button text acts as the connection state. "Connect" starts the enable/select
                // flow, "Disconnect" tears down, and mHandler switches the text once the socket
                // connects.
                if(btnScan.getText().equals("Connect"))
                {
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A device without a Bluetooth adapter only gets a toast, and nothing else
                    // happens.
                    if(bluetoothAdapter== null){
                        Toast.makeText(MainActivity_Printer.this,"Message1" , Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent enableBluetoothIntent = null;
                        // If the user accepts the enable request, the flow continues in
                        // onActivityResult's REQUEST_ENABLE_BT branch, which opens the device
                        // list.
                        if(!bluetoothAdapter.isEnabled()) {
                            enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT);
                        }else {

                            // Only logs the bonded devices; the actual choice comes back from
                            // DeviceListActivity.
                            listPairedDevices();
                            Intent connectIntent = new Intent(MainActivity_Printer.this, DeviceListActivity.class);
                            startActivityForResult(connectIntent, REQUEST_SELECT_DEVICE);

                        }
                    }

                }
                else if(btnScan.getText().equals("Disconnect"))
                {
                    // Turns Bluetooth off through the adapter, then resets the controls so Print
                    // stays disabled until a new connection succeeds.
                    if (bluetoothAdapter != null)
                        bluetoothAdapter.disable();
                    txtStatus.setText("");
                    txtStatus.setText("Disconnected");
                    txtStatus.setTextColor(Color.rgb(199, 59, 59));
                    btnPrint.setEnabled(false);
                    btnScan.setEnabled(true);
                    btnScan.setText("Connect");
                }

            }
        });

        // Each preset copies its own label into the amount field. That label is later parsed as a
        // number, so preset labels must be plain digits.
        amountOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption5.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption10.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption15.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption25.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption50.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption100.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption250.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption250.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption500.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });

        amountOption1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount =amountOption1000.getText().toString();
                amount_to_topup_on_printmain.setText(selectedAmount);
            }
        });


        btnPrint =findViewById(R.id.mPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty before any parsing. This guards only against empty
                // text, not against non-numeric text.
                if (TextUtils.isEmpty(amount_to_topup_on_printmain.getText()) || TextUtils.isEmpty(total_printable_onprintmain.getText())) {
                    Toast.makeText(MainActivity_Printer.this, "Please enter the amount and the number of vouchers", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Re-read on every click so the loop and the charge use the count currently
                // entered.
                quantity =Integer.parseInt(total_printable_onprintmain.getText().toString().trim());
                 printQuantity=quantity;

                // Parsed as double here, but SendMoneyTask parses the same text with parseInt. A
                // decimal amount therefore passes this check and then fails inside the task, which
                // shows the offline toast.
                double amount=Double.parseDouble(amount_to_topup_on_printmain.getText().toString().trim());
                parsedAmount=amount;
                // The balance must strictly exceed the total. With balance 100, amount 25 and
                // quantity 4, 100 > 100 is false, so the user gets the refusal toast.
                if(   AppUtils.isNetworkAvailable(hostActivity)
                        && userSession.getUser().getWalletBalance()>amount*quantity
                ){

                    // The vouchers print once the wallet has been charged for them
                    SendMoneyTask sendMoneyTask=new SendMoneyTask();
                    // Printing is not started here; it begins only from the task's success
                    // callback, after the server confirms the charge.
                    sendMoneyTask.execute();

                }else{

                    Toast.makeText(MainActivity_Printer.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Logs each bonded device's name and address; an empty set logs nothing.
     */
    private void listPairedDevices() {
        Set<BluetoothDevice> mPairedDevices = bluetoothAdapter.getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                Log.v(TAG, "PairedDevices: " + mDevice.getName() + "  " + mDevice.getAddress());
            }
        }
    }

    /**
     * format and c exist only for the voucherTime initializer. Field initializers run in textual
     * order, so c must stay declared before voucherTime.
     */
    SimpleDateFormat format;
    Calendar c = Calendar.getInstance();

    /**
     * Builds the database record for the voucher whose id is currently in transactionId. It must
     * run before the loop assigns the next id.
     */
    private void saveTransaction() {
        amountText = amount_to_topup_on_printmain.getText().toString();

        Calendar calendar = Calendar.getInstance();
        dateText = new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
        timeText = new SimpleDateFormat("HH:mm:ss a").format(calendar.getTime());
        // Date and time are joined with no separator between them, for example "MMM dd, yyyy"
        // directly followed by "HH:mm:ss a".
        timestamp = dateText+timeText;
        mobileNumber = userSession.getUser().getMobile();
        deviceType = userSession.getUser().getDeviceType();
        unknownLabel = "Unknown";
        footerMessage = "Thank you for choosing us";

        // The id serves as both the record key and the VoucherPin. The status flags all start as
        // "No", and topupnumber holds a fixed literal.
        java.util.Map<String, Object> voucherRecord = new HashMap<>();
        voucherRecord.put("transactionid", transactionId);
        voucherRecord.put("topupnumber", "topupnumber");
        voucherRecord.put("topupamount", amountText);
        voucherRecord.put("transactiontime", timestamp);
        voucherRecord.put("sellingnumber", mobileNumber);
        voucherRecord.put("VoucherPin", transactionId);
        voucherRecord.put("isserved", "No");
        voucherRecord.put("incoming_Message", "");
        voucherRecord.put("isUsed", "No");
        voucherRecord.put("msgarrived", "No");
        // updateChildren merges these keys into the child node. Only a failure is reported, as a
        // toast with the exception text.
        ref.child(transactionId).updateChildren(voucherRecord).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                if (!task.isSuccessful()) {
                    String error = task.getException().toString();
                    Toast.makeText(MainActivity_Printer.this, "Error: " + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Created during field initialization on the main thread, so handleMessage runs on the UI
     * thread. That is why run() sends a message here instead of touching views itself. Any message
     * means "connected".
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBluetoothConnectProgressDialog.dismiss();

            txtStatus.setText("");
            txtStatus.setText("Connected");
            txtStatus.setTextColor(Color.rgb(97, 170, 74));
            btnPrint.setEnabled(true);
            btnScan.setText("Disconnect");


        }
    };



    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        // Handles only the two request codes; any other result is ignored.
        switch (mRequestCode) {
            case REQUEST_SELECT_DEVICE:
                if (mResultCode == Activity.RESULT_OK) {
                    // Expects the chosen device's address in the "DeviceAddress" extra set by
                    // DeviceListActivity.
                    Bundle mExtra = mDataIntent.getExtras();
                    // This local shadows the field of the same name, so the field mDeviceAddress
                    // stays empty.
                    String mDeviceAddress = mExtra.getString("DeviceAddress");

                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    mBluetoothDevice = bluetoothAdapter.getRemoteDevice(mDeviceAddress);
                    // The dialog is indeterminate and cannot be cancelled. It is dismissed by
                    // mHandler on success or by run() on failure.
                    mBluetoothConnectProgressDialog = ProgressDialog.show(this,
                            "Connecting...", mBluetoothDevice.getName() + " : "
                                    + mBluetoothDevice.getAddress(), true, false);





                    // Connecting blocks, so run() executes off the UI thread.
                    Thread mBlutoothConnectThread = new Thread(this);

                    mBlutoothConnectThread.start();

                }
                break;

            case REQUEST_ENABLE_BT:
                if (mResultCode == Activity.RESULT_OK) {
                    listPairedDevices();
                    Intent connectIntent = new Intent(MainActivity_Printer.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent,
                            REQUEST_SELECT_DEVICE);
                } else {
                    Toast.makeText(MainActivity_Printer.this, "Not connected to any device", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Closes the given socket, logging instead of propagating a close failure.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            nOpenSocket.close();
            Log.d(TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }

    /**
     * Closes the shared socket when the screen is destroyed; errors are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mBluetoothSocket != null)
                mBluetoothSocket.close();
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }


    /**
     * Body of the connect thread: it builds an RFCOMM socket for the chosen device and blocks in
     * connect().
     */
    @Override
    public void run() {
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(mDeviceUUID);
            // Discovery is cancelled before connecting because an ongoing discovery slows a
            // Bluetooth connection.
            bluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            // Hands control back to the UI thread, where mHandler dismisses the dialog and enables
            // Print.
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            // On failure the dialog is dismissed, the socket is closed, and the UI stays in the
            // "Connect" state.
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            mBluetoothConnectProgressDialog.dismiss();
            closeSocket(mBluetoothSocket);
            return;
        }
    }



    /**
     * Reassigns hostActivity and userSession to this activity, the same values onCreate sets.
     */
    public void initSession() {
        // Session class instance
        hostActivity = this;
        userSession = new SessionManager(this);
    }



    /**
     * Formatted once when the activity instance is built, so every voucher and invoice printed by
     * this instance shows that same time.
     */
    final String voucherTime = (format = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm a", Locale.US)).format(c.getTime());

    /**
     * Queues one voucher receipt on its own thread. The thread waits for the previously queued
     * job, then writes text and formatting bytes to the shared socket.
     */
    public void printVoucher()  { //to print voucher details

        // Take this voucher's pin and number before the loop moves on
        final String voucherPin = transactionId;
        final int voucherNumber = voucherIndex;

        // Each job records itself in lastPrintJob and joins its predecessor, so jobs write in the
        // order they were queued.
        final Thread previousJob = lastPrintJob;
        Thread t = new Thread() {
            public void run() {
                try {
                    // join returns once the earlier thread ends, even if that job failed, so one
                    // failed receipt does not stop the ones after it.
                    if (previousJob != null) previousJob.join();
                    byte[] normalSize = { 0x1B,0x21,0x00};	// 0- normal size text
                    byte[] doubleWidth = { 27, 33, 0 };
                    // 0x20 | normalSize[2] = 0x20 | 0x00 = 0x20, so doubleWidth becomes {27, 33,
                    // 0x20}.
                    doubleWidth[2] = ((byte)(0x20 | normalSize[2]));

                    // Throws if no connection was ever made, because the socket is still null. The
                    // catch below then shows the failure toast.
                    OutputStream os = mBluetoothSocket.getOutputStream();

                    // Needs a pin of at least 14 characters, which the print loop guarantees. For
                    // example, "12345678901234" becomes "12345 6789 01234".
                    String formattedPin=voucherPin.substring(0, 5)
                            + " "
                            + voucherPin.substring(5, 9)
                            + " "
                            + voucherPin.substring(9, 14);

                    // Printed one-based: index 0 prints as "1".
                    String voucherNumberText= String.valueOf(voucherNumber+1);

                    String motos = "";
                    String moto="";


                    //    -----------------------------------------------------------
                    String center="      ";
                    String voucherTitle="E-Voucher";
                    String middleText="Do not throw away until refilled";
                    moto = motos + middleText + "\n";

                    // The amount is read from the field when the job runs, not when it was queued.
                    String amount=amount_to_topup_on_printmain.getText().toString()+"  Birr\n";
                    amount="    "+amount+"\n";

                    String time1="Time: ";
                    time1=time1+voucherTime+"\n";

                    // Every text block is preceded by a size command; doubleWidth is used for the
                    // amount, the pin and the SMS line.
                    os.write(normalSize);
                    os.write((center+voucherTitle+"\n").getBytes());

                    os.write(doubleWidth); os.write(amount.getBytes());
                    os.write(doubleWidth); os.write((formattedPin+"\n").getBytes());


                    os.write(normalSize);
                    os.write("SMS: \n".getBytes());
                    os.write(doubleWidth); os.write( "*202*PIN#to 0700000000\n".getBytes());
                    os.write(normalSize);
                    os.write("Airtime redeemable voucher \n".getBytes());
                    os.write(normalSize);
                    os.write("   Download the AirTime app now\n\n".getBytes());

                    os.write(normalSize);
                    os.write(moto.getBytes());
                    os.write(normalSize);
                    os.write(time1.getBytes());

                    os.write(normalSize);
                    os.write("Get 10% gift by using AirTime app\n".getBytes());

                    os.write(normalSize);
                    os.write(("_____________________________\n").getBytes());

                    os.write(normalSize);
                    os.write(voucherNumberText.getBytes());

                    //print footer
                    os.write(normalSize);
                    os.write("\n".getBytes());

                    os.write(normalSize);
                    os.write(("_____________________________\n").getBytes());


                    // Each value goes through intToByte, which writes only the int's lowest byte.
                    os.write(intToByte(0x1D));// 29
                    os.write(intToByte(0x96));// 150
                    os.write(intToByte(0xAA));// 170

                    os.write(intToByte(0x1D));// 29
                    os.write(intToByte(0x77));// 119
                    os.write(intToByte(0x02));// 2

                } catch (Exception e) {
                    Log.e("PrintActivity", "Exe ", e);
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity_Printer.this, "Printing failed, please check the printer", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        lastPrintJob = t;
        t.start();

    }


    /**
     * Queues the agent invoice behind the last voucher job in the same way, so it prints after
     * every voucher even if the 10-second delay is too short.
     */
    public void printInvoice(){ //to print the agent's invoice
        final Thread previousJob = lastPrintJob;
        Thread t = new Thread() {
            public void run() {
                try {
                    if (previousJob != null) previousJob.join();


                    // Uses the same shared socket as the voucher jobs.
                    OutputStream os = mBluetoothSocket.getOutputStream();

                    String header = "";
                    String headerp1=  "      Ethio telecom\n";
                    header += headerp1;
                    header += "********************************"+  "\n\n";


                    String soldamt="Sold Amount:\n";
                    String soldAmount = amount_to_topup_on_printmain.getText().toString()+"\n";

                    soldAmount+=("================================\n");



                    // The label and rule are written without any actual pin value.
                    String pinlabel="PinCode\n"+"================================\n";


                    // Uses the same fixed voucherTime as the vouchers.
                    String footer = "" + voucherTime + "\n\n";
                    String serialnumber="-Agents's invoice\n\n\n\n\n\n\n";

                    os.write(("\n\n").getBytes());

                    os.write((header).getBytes());

                    os.write(("ማሳሰቢያ:\n" + "    Northwind Labs \n" ).getBytes());


                    os.write("PinCode:\n".getBytes());
                    os.write(pinlabel.getBytes());

                    os.write(soldamt.getBytes());
                    os.write(soldAmount.getBytes());

                    os.write(("").getBytes());

                    os.write(footer.getBytes());

                    os.write(serialnumber.getBytes());



                    os.write(intToByte(0x1D));// 29
                    os.write(intToByte(0x96));// 150
                    os.write(intToByte(0xAA));// 170

                    os.write(intToByte(0x1D));// 29
                    os.write(intToByte(0x77));// 119
                    os.write(intToByte(0x02));// 2




                } catch (Exception e) {
                    Log.e("PrintActivity", "Exe ", e);
                }
            }
        };
        lastPrintJob = t;
        t.start();
    }


    /**
     * Writes the int big-endian into a 4-byte buffer and logs each byte to standard output. For
     * example, 0x96 gives 00 00 00 96.
     */
    public static byte intToByte(int myInteger) {

        ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE/8);
        buff.putInt(myInteger);
        byte[] result = buff.array();
        for (int i = 0; i < result.length; i++) {
            System.out.println("Dana  [" +i +"] = " + "0x"
                    + UnicodeFormatter.byteToHex(result[i]));
        }

        // Index 3 is the lowest-order byte, so 0x96 (150) returns (byte)0x96, which is -106 as a
        // Java byte. Higher bits are dropped.
        return result[3];
    }


    /**
     * Asks the server for the user's balance asynchronously. On status 0 it shows the value and
     * stores it in the session user, which is the cached value the Print check compares against.
     */
    private void fetchWalletBalance() {

        try {
            ApiService.api.getBalance(userSession.getUser().getID()).enqueue(
                    new Callback<APIResponseModel>() {
                        @Override
                        public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                            APIResponseModel apiResponseModel = response.body();
                            try {
                                // A null body or any other exception is swallowed by the empty
                                // catch, leaving the label unchanged.
                                if (apiResponseModel.getStatus() == 0) {
                                    // Requires the response data to deserialize as a Double;
                                    // anything else throws into the empty catch.
                                    Double balance = (Double) apiResponseModel.getData();
                                    wallet_balance_on_printmainTextView.setText(""+balance);

                                    userSession.getUser().setWalletBalance(balance);
                                }
                                else {
                                    wallet_balance_on_printmainTextView.setText(""+ userSession.getUser().getWalletBalance());
                                }
                            }
                            catch (Exception ex){

                            }
                        }

                        // A network failure is ignored, so the cached balance stays on screen.
                        @Override
                        public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        }
                    }
            );
        } catch (Exception e) {
        }
    }



    /**
     * Charges the wallet for all vouchers and, only on a successful charge, starts printing and
     * saving them.
     */
    private class SendMoneyTask extends AsyncTask<Void, Void, Void>
            implements DialogInterface.OnCancelListener {



        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String voucherAmount=amount_to_topup_on_printmain.getText().toString();
                int voucherCount=Integer.parseInt(total_printable_onprintmain.getText().toString().trim());
                // Total charged is amount times count. For example, 25 and 4 give 100, which is
                // sent as 100.0.
                int totalAmount=Integer.parseInt(voucherAmount)*voucherCount;
                String totalAmountText=String.valueOf(totalAmount);

                // The request carries the user id, a fixed destination number, the total, and a
                // description.
                SendMoneyRequestModel model = new SendMoneyRequestModel(userSession.getUser().getID(),
                        "0600000000", Double.parseDouble(totalAmountText),
                        "AirTime Deduction");
                final String reqStr = new Gson().toJson(model);

                AppUtils.log("SEND_MONEY_API : " + reqStr);

                String SEND_MONEY_API = "https://www.wallet.example/api/user/SendMoneyForYBank";

                HttpClient.post(SEND_MONEY_API, reqStr, new okhttp3.Callback() {

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            AppUtils.log("SEND_MONEY_API responseStr : " + responseStr);
                            // Parsed with UserModel as the target type; only the status and
                            // message are read here.
                            final APIResponseModel apiResponseModel = JsonUtils.fromJson(responseStr, UserModel.class);

                            final String message = apiResponseModel.getMessage();
                            final Message msg = new Message();
                            // Status 0 means the charge went through; any other status shows the
                            // server's message instead.
                            if (apiResponseModel.getStatus() == 0) {

                                // The new thread only posts to the UI thread, so the loop, the
                                // database writes and the delayed invoice all run on the UI
                                // thread.
                                Thread t = new Thread() {
                                    @Override
                                    public void run() {
                                        hostActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MainActivity_Printer.this, "Successfully topped up the phone number. Thank you", Toast.LENGTH_SHORT).show();

                                                // Each iteration takes characters 2 to 15 of a
                                                // random long. For example, "1234567890123456789"
                                                // gives "34567890123456".
                                                for(int i=0; i<quantity; i++) {
                                                    voucherIndex=i;

                                                    long value = new SecureRandom().nextLong();
                                                    transactionId=Long.toString(value);
                                                    transactionId = transactionId.substring(2, 16);

                                                    // The order matters: printVoucher copies the id and
                                                    // index before the next iteration, and
                                                    // saveTransaction reads the same id synchronously.
                                                    printVoucher();
                                                    saveTransaction();
                                                }
                                                // The fetch is asynchronous, so the next line shows
                                                // the cached balance; the callback updates it later.
                                                fetchWalletBalance();
                                                wallet_balance_on_printmainTextView.setText(""+userSession.getUser().getWalletBalance());

                                                // Give the vouchers time to print before the invoice
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // This method will be executed once the timer is over
                                                        printInvoice();
                                                        printFinished=1;
                                                    }
                                                },10000);
                                            }
                                        });
                                    }
                                };
                                t.start();
                            } else {


                                // A non-zero status shows the server's message as a toast.
                                msg.getData().putString("message", message);
                                Thread t = new Thread() {

                                    @Override
                                    public void run() {
                                        hostActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MainActivity_Printer.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                };
                                t.start();
                                msg.what = 2;
                            }
                        }
                    }

                    // A transport failure shows the same toast as the offline or
                    // insufficient-balance check.
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity_Printer.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity_Printer.this, "You are either offline or Your balance is insufficient", Toast.LENGTH_SHORT).show();
                    }
                });
            }


            // Returns as soon as the request is handed to HttpClient; the result arrives later
            // through the callback, so onPostExecute runs before the charge completes.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            cancel(true);
        }
    }

    /**
     * Tag used by the Log calls in this class.
     */
    protected static final String TAG = "MainActivity";
}
