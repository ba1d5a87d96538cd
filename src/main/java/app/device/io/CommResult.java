package app.device.io;

/**
 * Outcome of one command sent to the card reader.
 */
public enum CommResult {
    NOERROR, CANCEL, TIMEOUT, DISCONNECTED
}
