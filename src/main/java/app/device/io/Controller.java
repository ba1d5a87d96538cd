package app.device.io;

import java.util.Locale;

/**
 * Card-reader controller: the listener told of plug events, the locale of messages, and the
 * disconnect of the current link.
 */
public final class Controller {

    public interface ControllerListener {
        void onDevicePlugged(boolean plugged);
    }

    public static Locale locale = Locale.getDefault();
    public static Object listener;
    /** Ends the date-time parameter of the set-date command. */
    public static byte dateTerminator = 0;

    public static void disconnect() {
        CardReaderLink.comm.disconnect();
    }
}
