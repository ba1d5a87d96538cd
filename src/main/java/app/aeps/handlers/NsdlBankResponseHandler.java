/*
 * Handles the JSON array reply to an AEPS_NSDLBank_Activity request. Every path closes the
 * progress dialog. An Error_Code of 200 shows Status as a success alert, closes the activity's
 * success dialog and clears its transaction and request ids. Other codes show Status as an error,
 * and an empty array shows the generic error toast.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class NsdlBankResponseHandler implements Response.Listener {
    private final AEPS_NSDLBank_Activity activity;
    private final ProgressDialog dialog;

    public NsdlBankResponseHandler(AEPS_NSDLBank_Activity activity, ProgressDialog dlg) {
        this.activity = activity;
        this.dialog = dlg;
    }

    @Override
    public void onResponse(Object result) {
        JSONArray response = (JSONArray) result;
        try {
            if (response.length() > 0) {
                // Dismissing only after the empty check means each branch below also handles the
                // dialog on its own.
                dialog.dismiss();
                JSONObject jsonObj = response.getJSONObject(0);
                // The code is compared as text, so the reply must carry "200" as a string value
                // for the success branch.
                if (jsonObj.getString("Error_Code").equalsIgnoreCase("200")) {
                    AppUtils.showSuccessAlert(activity, jsonObj.getString("Status"));
                    activity.successDialog.dismiss();
                    // Clearing both ids to empty leaves the activity without the finished
                    // transaction's identifiers.
                    activity.transactionId = "";
                    activity.aepsRequestId = "";
                } else {
                    // This repeats the dismiss done above before the error alert.
                    dialog.dismiss();
                    AppUtils.showErrorAlert(activity, jsonObj.getString("Status"));

                }

            } else {
                dialog.dismiss();
                // An empty reply array gets the generic error string resource as a short toast.
                Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A parse failure closes the dialog and shows the generic error toast.
            dialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
