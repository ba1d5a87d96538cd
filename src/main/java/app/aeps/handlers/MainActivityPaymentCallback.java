/*
 * Handles the Volley JSON reply to a request that returns an orderId for PaymentHostActivity. The
 * progress dialog is closed first. Code "200" with a non-empty orderId starts the payment with
 * that id and the reference given at construction. Other codes show the server's message in a
 * short toast.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.activity.PaymentHostActivity;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class MainActivityPaymentCallback implements Response.Listener {
    public final PaymentHostActivity activity;
    public final ProgressDialog dialog;
    public final String reference;

    public MainActivityPaymentCallback(final PaymentHostActivity activity, final ProgressDialog dialog, final String reference) {
        this.activity = activity;
        this.dialog = dialog;
        this.reference = reference;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        // The dialog is dismissed before parsing, so it closes even when the reply is empty or a
        // key is missing.
        dialog.dismiss();

        try {
            if (response.length() > 0) {
                final String statusCode = response.getString("code");

                if (statusCode.equalsIgnoreCase("200")) {
                    // A 200 reply with an empty orderId stops here, without starting a payment or
                    // showing anything.
                    if (!response.getString("orderId").equalsIgnoreCase(""))
                        activity.startPayment(response.getString("orderId"), reference);
                }

                else {
                    final String statusMsg = response.getString("message");
                    Toast.makeText(activity.getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            // A missing key is only logged, and the user sees no message.
            e.printStackTrace();
        }
    }
}
