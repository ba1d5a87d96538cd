package app.upi;

/**
 * Resources of the UPI status screens.
 */
public final class NetworkConstants {

    /** Theme of the cancel-confirmation dialog. */
    public static final int payu_network_dialog = android.R.style.Theme_Material_Light_Dialog_Alert;
}
