/*
 * Scans for nearby Bluetooth devices, lists them, and pairs with the one the user taps. onCreate
 * powers the adapter on, starts the spinner and ripple animations, starts discovery and registers
 * four receivers. deviceFoundReceiver appends each found device to the shared devices list and
 * rebinds the list view, so a list position is also an index into devices. onItemClick cancels
 * discovery, shows a loader dialog and calls createBond; bondStateReceiver later dismisses that
 * dialog and finishes the activity once a bond reaches BOND_BONDED. The other receivers only log
 * adapter and scan-mode changes.
 */
package com.renrilio.renrilio.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.skyfishjy.library.RippleBackground;

import app.ui.BluetoothDeviceAdapter;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Objects;
import com.bumptech.glide.Glide;

public class BluetoothAdd_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "MainActivity";

    public ImageView refreshButton, backButton;
    public RippleBackground rippleBackground;
    public BluetoothAdapter bluetoothAdapter;
    public ListView deviceListView;
    /**
     * Shared by deviceFoundReceiver, which appends, and onItemClick, which reads by list position.
     * onCreate replaces it with a new empty list before any receiver is registered.
     */
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    public BluetoothDeviceAdapter deviceAdapter;

    /**
     * Created in onItemClick and dismissed by bondStateReceiver; it stays null until a device has
     * been tapped.
     */
    public ProgressDialog progressDialog;


    /**
     * A second handle to the default adapter, used only to call enable() in onCreate.
     */
    public BluetoothAdapter enablingAdapter;
    /**
     * Logs each power transition of the adapter, such as those set off by enable() in onCreate; it
     * changes no state.
     */
    public final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(bluetoothAdapter.ACTION_STATE_CHANGED)) {

                // Defaults to BluetoothAdapter.ERROR when the extra is absent. That value matches
                // none of the cases below, so nothing is logged.
                final int state = intent.getIntExtra(bluetoothAdapter.EXTRA_STATE, bluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "onReceive: STATE OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "mBroadcastReceiver1: STATE TURNING OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "mBroadcastReceiver1: STATE ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "mBroadcastReceiver1: STATE TURNING ON");
                        break;
                }

            }
        }
    };

    /**
     * Broadcast Receiver for changes made to bluetooth states such as:
     * 1) Discoverability mode on/off or expire.
     */
    public final BroadcastReceiver scanModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(bluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {

                // As above, a missing extra yields ERROR and falls through the switch without
                // logging.
                int mode = intent.getIntExtra(bluetoothAdapter.EXTRA_SCAN_MODE, bluetoothAdapter.ERROR);

                switch (mode) {
                    //Device is in Discoverable Mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        Log.d(TAG, "mBroadcastReceiver2: Discoverability Enabled.");
                        break;
                    //Device not in discoverable mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        Log.d(TAG, "mBroadcastReceiver2: Discoverability Disabled. Able to receive connections.");
                        break;
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        Log.d(TAG, "mBroadcastReceiver2: Discoverability Disabled. Not able to receive connections.");
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        Log.d(TAG, "mBroadcastReceiver2: Connecting....");
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        Log.d(TAG, "mBroadcastReceiver2: Connected.");
                        break;
                }

            }
        }
    };
    /**
     * Registered for ACTION_FOUND; each broadcast carries one discovered device in EXTRA_DEVICE.
     */
    public BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: ACTION FOUND.");

            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Appending keeps discovery order, so the Nth row shown is devices.get(N), which
                // onItemClick relies on.
                devices.add(device);
                // A fresh adapter over the whole list is bound on every hit, so the view always
                // reflects the current contents of devices.
                deviceAdapter = new BluetoothDeviceAdapter(context, R.layout.device_adapter_view, devices);
                deviceListView.setAdapter(deviceAdapter);
            }
        }
    };

    /**
     * Asks the system, through its own confirmation screen, to make this device discoverable for
     * 300 seconds. It then registers scanModeReceiver so the resulting scan-mode changes are
     * logged.
     */
    public void btnEnableDisable_Discoverable(View view) {
        Log.d(TAG, "btnEnableDisable_Discoverable: Making device discoverable for 300 seconds.");

        Intent discoverableIntent = new Intent(bluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(bluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);

        IntentFilter intentFilter = new IntentFilter(bluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        registerReceiver(scanModeReceiver, intentFilter);

    }


    /**
     * Completes the pairing started in onItemClick: BOND_BONDED closes the loader and finishes the
     * activity, while BONDING and NONE are only logged.
     */
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                //3 cases:
                //case1: bonded already
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    // Assumes progressDialog was created by onItemClick before the bond completed.
                    progressDialog.dismiss();
                    // Finishing returns to whichever activity started this one.
                    // BluetoothList_Activity re-reads the bonded devices in onResume, so the new
                    // pairing shows there.
                    finish();
                }
                //case2: creating a bond
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    Log.d(TAG, "BroadcastReceiver: BOND_BONDING.");
                }
                //case3: breaking a bond
                if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.d(TAG, "BroadcastReceiver: BOND_NONE.");
                }
            }
        }
    };

    /**
     * Asks for both location permissions unless both are already granted.
     */
    public final void requestLocationPermissions() {
        int accessFineLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, fine granted and coarse denied gives -1, and both are requested
        // again.
        if (accessFineLocation + accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // requestPermissions is asynchronous; the callers start discovery right after this
            // returns, without waiting for the user's answer.
            requestPermissions(permissions, 1001);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_add);
        // Installs a global ViewPump with a Calligraphy interceptor. Its default font is
        // Brandon_reg.otf, and R.attr.fontPath is the attribute for a per-view font.
        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Brandon_reg.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(builder.build());
        Handler h = new Handler();


        backButton = findViewById(R.id.img_back);
        refreshButton = findViewById(R.id.img_refresh);
        Button btnON = findViewById(R.id.btnDiscoverable_on_off);
        rippleBackground = findViewById(R.id.content);
        deviceListView = findViewById(R.id.lvNewDevices);
        devices = new ArrayList<>();
        // getDefaultAdapter() returns null on hardware without Bluetooth; the calls below assume
        // an adapter is present.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        deviceListView.setOnItemClickListener(BluetoothAdd_Activity.this);


        enablingAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only starts the power-on. The adapter reports its progress through
        // ACTION_STATE_CHANGED, which adapterStateReceiver logs.
        enablingAdapter.enable();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // One full turn about the view's centre (0.5, 0.5 relative to itself) every 2000 ms,
        // linear and repeated forever, so the refresh icon spins at a constant rate.
        RotateAnimation makeVertical = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        makeVertical.setInterpolator(new LinearInterpolator());
        makeVertical.setRepeatCount(Animation.INFINITE);
        makeVertical.setDuration(2000);

        refreshButton.startAnimation(makeVertical);



        // The guard keeps a ripple that is already running from being restarted.
        if (!rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.startRippleAnimation();

        }


        // A scan already in progress is cancelled and started again, so results come from a fresh
        // scan and reach deviceFoundReceiver.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            Log.d(TAG, "btnDiscover: Canceling discovery.");

            requestLocationPermissions();
            bluetoothAdapter.startDiscovery();
            IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(deviceFoundReceiver, discoverDevicesIntent);

        }
        if (!bluetoothAdapter.isDiscovering()) {

            requestLocationPermissions();
            bluetoothAdapter.startDiscovery();
            IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(deviceFoundReceiver, discoverDevicesIntent);
        }

        //Register BroadcastReceiver for ACTION DEVICE FOUND
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceFoundReceiver, filter);

        //Register the Broadcast receiver (for changes in Bluetooth States)
        IntentFilter filter1 = new IntentFilter(bluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(adapterStateReceiver, filter1);

        //Register BroadcastReceiver2 for changes in SCAN MODE CHANGED
        IntentFilter intentFilter = new IntentFilter(bluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        registerReceiver(scanModeReceiver, intentFilter);

        //Register the Broadcast receiver (for bonding)
        IntentFilter intentFilter1 = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Bond broadcasts end this screen through bondStateReceiver.
        registerReceiver(bondStateReceiver, intentFilter1);
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: called.");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //first cancel discovery
        bluetoothAdapter.cancelDiscovery();
        // An indeterminate dialog with null title and message. Its content is swapped for
        // custom_loader, and Glide loads the loader image into that layout's image view.
        progressDialog = ProgressDialog.show(BluetoothAdd_Activity.this, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        Window window = progressDialog.getWindow();
        // requireNonNull throws a NullPointerException here if the dialog has no window, rather
        // than failing at the next call.
        Objects.requireNonNull(window);
        // transparent background behind the loader layout
        window.setBackgroundDrawable(new ColorDrawable(0));
        ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(BluetoothAdd_Activity.this).load(R.drawable.asclate_mini).into(imageView);
        Log.d(TAG, "onItemClick: You Clicked on a device.");
        String deviceName = devices.get(position).getName();
        String deviceAdress = devices.get(position).getAddress();

        // createBond() starts pairing asynchronously, and the outcome arrives through
        // bondStateReceiver. position indexes devices directly, which holds because the list
        // view's adapter is built over this same list.
        devices.get(position).createBond();

    }


}
