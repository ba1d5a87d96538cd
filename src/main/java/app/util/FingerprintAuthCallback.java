/*
 * Relays fingerprint results to a SecondTpinFragment as a status word plus detail text: Error with
 * the system's error string, Failed, Help with the hint text, and Success. Failed and Help also
 * show a long toast.
 */
package app.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import app.ui.helpers.AppUtils;
import app.ui2.SecondTpinFragment;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public CancellationSignal cancellationSignal;
    public Context context;
    /**
     * Cast to SecondTpinFragment in every callback, so it must be set to that fragment before
     * authentication starts.
     */
    public FingerprintListener listener;

    public FingerprintAuthCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        ((SecondTpinFragment) listener).setFingerprintStatus("Error", errString + "");
    }

    @Override
    public void onAuthenticationFailed() {
        app.ui.helpers.AppUtils.showAppToast(context, "Authentication failed", Toast.LENGTH_LONG);
        ((SecondTpinFragment) listener).setFingerprintStatus("Failed", "");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context.getApplicationContext(), "Authentication help\n" + helpString,
                Toast.LENGTH_LONG).show();
        ((SecondTpinFragment) listener).setFingerprintStatus("Help", helpString + "");
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        ((SecondTpinFragment) listener).setFingerprintStatus("Success", "");
    }

    /**
     * Has no members; it is used only as the declared type of listener.
     */
    public interface FingerprintListener {

    }
}
