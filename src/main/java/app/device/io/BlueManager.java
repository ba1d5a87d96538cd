package app.device.io;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bluetooth side of the reader: classic or BLE mode, the link, the connected device and the
 * callback told of each connect.
 */
public final class BlueManager {

    /** Told 1 (connected) or 0 (failed) with the device record. */
    public interface ConnectCallback {
        void onResult(int status, BleDeviceRecord record);
    }

    public static final AtomicBoolean connectLock = new AtomicBoolean(false);

    public boolean bleMode;
    public BluetoothConnection connection = new BluetoothConnection();
    public BleDevice bleDevice = new BleDevice();
    public BleDeviceRecord deviceRecord;
    public ConnectCallback callback;
}
