/*
 * Fills a plain list with one label per paired Bluetooth device, made of the name, a newline and
 * the address, and keeps the addresses in a parallel list in the same order. A tap looks up the
 * address by position, returns it as the result and closes the screen. Without a Bluetooth adapter
 * both lists stay empty and the empty view is shown.
 */
package com.galtetor.ybank.Printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; a tap returns RESULT_OK with the device's address under
 * "DeviceAddress" to the printer screen that started it.
 */
public class DeviceListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        // Final so that the click listener can read it; both lists are filled together, so one
        // position indexes both.
        final List<String> addresses = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth.
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                labels.add(device.getName() + "\n" + device.getAddress());
            }
        }

        ListView lstDevices = findViewById(R.id.lstDevices);
        lstDevices.setEmptyView(findViewById(R.id.txtNoDevices));
        lstDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        lstDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("DeviceAddress", addresses.get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }
}
