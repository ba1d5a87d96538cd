package app.device.io;

/**
 * Which keys the card reader holds, as reported in its info reply.
 */
public enum KeyLoadStatus {
    DEFAULT, KEKLOAD, MAINKEYLOAD, WORKKEYLOAD
}
