/*
 * Handles a PNR status reply from Volley. It dismisses the progress dialog first, then reads
 * status.result and status.message.message if the JSON object has any keys. On a "success" result,
 * ignoring case, it stores the raw JSON under the fragment's PNR number through the fragment's
 * database helper and opens PnrDetailsFragment with that JSON in its bundle. Any other result
 * shows the server's message, and malformed JSON gives a generic alert.
 */
package app.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PnrStatusResponseListener implements Response.Listener<JSONObject> {
    public final PnrCheckFragment fragment;
    public final ProgressDialog progressDialog;

    public PnrStatusResponseListener(PnrCheckFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject data) {
        progressDialog.dismiss();

        try {
            if (data.length() > 0) {
                JSONObject status = data.getJSONObject("status");
                String result = status.getString("result");
                // The message is read before the result is checked, so even a success reply needs
                // status.message.message or it ends in the read-error alert.
                JSONObject reportMsg = status.getJSONObject("message");
                String message = reportMsg.getString("message");

                if (result.equalsIgnoreCase("success")) {
                    fragment.dbHelper.savePnrData(fragment.pnrNumber, String.valueOf(data));

                    Bundle bundle = new Bundle();
                    bundle.putString("response_pnr_details", String.valueOf(data));

                    PnrDetailsFragment pnrDetailsFragment = new PnrDetailsFragment();
                    ((MainActivity) fragment.context).loadFragment(pnrDetailsFragment, "PNR Status", bundle);
                } else {
                    app.util.AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            app.util.AppUtils.showErrorAlert((Activity) fragment.context, "Unable to read PNR status. Please try again.");
        }
    }
}
