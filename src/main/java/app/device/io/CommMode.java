package app.device.io;

/**
 * How the card reader is reached: audio jack, classic Bluetooth or Bluetooth LE.
 */
public enum CommMode {
    AUDIO, BLUETOOTH, BLE
}
