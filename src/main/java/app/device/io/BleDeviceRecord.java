package app.device.io;

/**
 * Name and address of a reader found or connected over Bluetooth, with an extra note.
 */
public final class BleDeviceRecord {

    public final String name;
    public final String address;
    public final String extra;

    public BleDeviceRecord(String name, String address, String extra) {
        this.name = name;
        this.address = address;
        this.extra = extra;
    }
}
