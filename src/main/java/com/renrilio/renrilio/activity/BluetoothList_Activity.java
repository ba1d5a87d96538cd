/*
 * Lists the devices already bonded with the phone and returns the tapped one's hardware address to
 * the caller. Each time the screen is shown, onResume rebuilds the list from getBondedDevices() as
 * name-newline-address rows, so devices paired in BluetoothAdd_Activity appear on return. A tap
 * cuts the address off the row text and finishes with RESULT_OK and a DeviceAddress extra.
 */
package com.renrilio.renrilio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.util.Set;

public class BluetoothList_Activity extends AppCompatActivity implements View.OnClickListener {

    public BluetoothAdapter bluetoothAdapter;
    public ListView pairedDevicesList;
    public ArrayAdapter<String> pairedDevicesAdapter;
    public ImageView addDeviceButton, backButton;
    public LinearLayout instructionLayout;
    public RelativeLayout errorLayout;


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            try {
                bluetoothAdapter.cancelDiscovery();
                String info = ((TextView) v).getText().toString();
                // A Bluetooth MAC address such as AA:BB:CC:DD:EE:FF is 17 characters long and ends
                // each row, so the last 17 characters are the address. For example,
                // "Speaker\nAA:BB:CC:DD:EE:FF" yields "AA:BB:CC:DD:EE:FF".
                String Device_Address = info.substring(info.length() - 17);
                Log.v("TAG", "Device_Address " + Device_Address);
                Bundle b = new Bundle();
                b.putString("DeviceAddress", Device_Address);
                Intent in = new Intent();
                in.putExtras(b);
                // The caller reads the address from the DeviceAddress extra of this result.
                setResult(RESULT_OK, in);
                finish();
            } catch (Exception e) {
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        // Set first so that leaving through back or img_back without a tap reports RESULT_CANCELED
        // to the caller.
        setResult(RESULT_CANCELED);

        pairedDevicesAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);

        backButton = findViewById(R.id.img_back);
        addDeviceButton = findViewById(R.id.img_add_device_bluetooth);
        instructionLayout = findViewById(R.id.lay_bluetooth_list_instruction);
        errorLayout = findViewById(R.id.lay_error_view);
        pairedDevicesList = findViewById(R.id.paired_devices);
        pairedDevicesList.setAdapter(pairedDevicesAdapter);
        pairedDevicesList.setOnItemClickListener(itemClickListener);

        backButton.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null)
            bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so each resume shows the bonded set once, instead of adding to the rows
        // from the previous resume.
        pairedDevicesAdapter.clear();

        // Fetched here rather than in onCreate, so onDestroy's null check covers a destroy that
        // happens before any resume.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedBTDevices = bluetoothAdapter.getBondedDevices();

        if (pairedBTDevices.size() > 0) {
            // pairedDeviceStatus becomes "1" when at least one bonded device exists and "0"
            // otherwise, and the list or the error layout is shown to match.
            AppUtils.pairedDeviceStatus = "1";
            pairedDevicesList.setVisibility(View.VISIBLE);
            instructionLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            for (BluetoothDevice device : pairedBTDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            AppUtils.pairedDeviceStatus = "0";
            pairedDevicesList.setVisibility(View.GONE);
            instructionLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back)
            finish();
        else if (view.getId() == R.id.img_add_device_bluetooth) {
            startActivity(new Intent(BluetoothList_Activity.this, BluetoothAdd_Activity.class));
        }
    }
}
