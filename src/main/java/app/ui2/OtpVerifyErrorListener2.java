/*
 * Volley error listener that does nothing but dismiss the progress dialog it was given, so a
 * failed request ends the loading indicator without any message.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OtpVerifyErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public OtpVerifyErrorListener2(IciciCashDepositFragment fragment, ProgressDialog dialog) { this.dialog = dialog; }

    @Override
    public void onErrorResponse(VolleyError volleyError) { dialog.dismiss(); }
}
