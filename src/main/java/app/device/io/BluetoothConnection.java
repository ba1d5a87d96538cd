package app.device.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * Classic Bluetooth (serial port profile) link to a reader.
 */
public final class BluetoothConnection {

    /** The device the last connect reached. */
    public static final class DeviceInfo {
        public boolean hasDevice;
        public BluetoothDevice device;
    }

    public boolean connected;
    public DeviceInfo deviceInfo = new DeviceInfo();
    public BluetoothSocket socket;

    /** Connects to address; on failure deviceInfo holds no device. */
    public void connect(String address, long timeoutMillis) {
        deviceInfo = new DeviceInfo();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        try {
            socket = device.createRfcommSocketToServiceRecord(CardReaderLink.SPP_UUID);
            socket.connect();
            deviceInfo.hasDevice = true;
            deviceInfo.device = device;
        } catch (IOException e) {
            Log.e("BluetoothConnection", "connect " + address + " within " + timeoutMillis + " ms", e);
            socket = null;
        }
    }
}
