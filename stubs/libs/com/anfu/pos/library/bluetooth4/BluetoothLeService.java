/*
 * Stand-in for the Anfu POS Bluetooth-LE library (com.anfu.pos.library.bluetooth4.BluetoothLeService,
 * a vendor SDK no registry serves). Holds what the app's BLE connect path reads and writes: the
 * adapter, the GATT callback, the open GATT and the record of the device being connected. The
 * field names are the library's own (obfuscated) ones the app uses.
 */
package com.anfu.pos.library.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class BluetoothLeService extends Service {

    /** Log tag. */
    public static String G = "BluetoothLeService";

    /** The Bluetooth adapter, set when the service is created. */
    public BluetoothAdapter u;
    /** The GATT of the current connection. */
    public BluetoothGatt v;
    /** Record of the device being connected. */
    public Object F;
    /** Connection state of the GATT: BluetoothProfile.STATE_*. */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /** Callback given to connectGatt. */
    public BluetoothGattCallback D = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            connectionState = newState;
            Log.i(G, "onConnectionStateChange status=" + status + " newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }
    };

    public final class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        u = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
