/*
 * Handles the Volley JSON array reply to a Paytm transaction request, reading only its first
 * element. The progress dialog is closed on every path. Error_Code "200" shows the Status text as
 * a success alert, closes the activity's success dialog and clears the transaction and request
 * ids. Any other code shows Status as an error alert, and an empty array shows the generic error
 * toast.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class PaytmTransactionCallback implements Response.Listener {
    public final ProgressDialog dialog;
    public final AEPS_Paytm_Activity activity;

    public PaytmTransactionCallback(final AEPS_Paytm_Activity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object result) {
        JSONArray response = (JSONArray) result;
        try {
            if (response.length() > 0) {
                dialog.dismiss();
                JSONObject jsonObject = response.getJSONObject(0);
                // The code is compared as text with case ignored, so only the exact characters
                // "200" match.
                if (jsonObject.getString("Error_Code").equalsIgnoreCase("200")) {
                    final String status = jsonObject.getString("Status");
                    AppUtils.showSuccessAlert(activity, status);
                    activity.successDialog.dismiss();
                    // Both ids are reset to empty strings only after a successful reply. On a
                    // failed reply they keep their values.
                    activity.transactionId = "";
                    activity.aepsRequestId = "";
                }
                else {
                    dialog.dismiss();
                    final String status = jsonObject.getString("Status");
                    AppUtils.showErrorAlert(activity, status);
                }
            }
            else {
                // An empty array gets the same generic error toast as a parsing failure.
                dialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing key is logged, the dialog is closed and the user sees an error message.
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
