package app.device.io;

/**
 * Failure of a device HTTP call, with the message shown to the user and an error code.
 */
public class ApiException extends Exception {

    public final String code;

    public ApiException(String message, String code) {
        super(message);
        this.code = code;
    }
}
