package app.device.io;

/**
 * Process-wide state of the audio-jack reader.
 */
public final class AppSettings {

    public static boolean wiredPlugged = false;
}
