package app.device.io;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

/**
 * A reader reached over Bluetooth LE through the bound BLE service.
 */
public final class BleDevice {

    public String address;
    public BluetoothLeService service;
}
