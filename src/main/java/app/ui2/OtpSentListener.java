/*
 * Handles the JSON reply to an OTP request for a PinHostFragment. It stores the returned txnId,
 * shows a masked mobile number and swaps the mobile container for the OTP container. It then
 * starts a resend countdown, keeping the timer on the fragment.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpSentListener implements Response.Listener {
    public final PinHostFragment fragment;
    public final ProgressDialog dialog;

    public OtpSentListener(PinHostFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        // The progress dialog is closed before parsing, so it also closes when the reply is empty
        // or lacks "txnId".
        this.dialog.dismiss();
        try {
            if (reply.length() > 0) {
                PinHostFragment pinHostFragment = this.fragment;
                pinHostFragment.txnId = reply.getString("txnId");
                TextView view = pinHostFragment.otpNumberTitle;
                PinHostFragment pinHostFragment2 = this.fragment;
                // Only the last four digits of the stored mobile number are shown after a fixed
                // mask; the number must have at least four characters.
                view.setText("An OTP has been sent to\nXXX XXX " + pinHostFragment2.mobileNumber.substring(pinHostFragment2.mobileNumber.length() - 4));
                this.fragment.mobileContainer.setVisibility(View.GONE);
                this.fragment.otpContainer.setVisibility(View.VISIBLE);
                // The timer is built with 180000 and 1000 and this listener as its owner; the
                // started timer is kept in countDownTimer.
                this.fragment.countDownTimer = new ResendCountdownTimer(this, 180000L, 1000L).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
