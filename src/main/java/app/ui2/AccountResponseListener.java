/*
 * Handles the JSON reply to a request made from a GasServicesFragment. It closes the progress
 * dialog, shows the reply's message as a success or error alert depending on its Status field, and
 * then closes the fragment's bill dialog.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class AccountResponseListener implements Response.Listener<JSONObject> {

    public final GasServicesFragment accountFragment;
    public final ProgressDialog dialog;

    public AccountResponseListener(GasServicesFragment accountFragment, ProgressDialog dialog) {
        this.accountFragment = accountFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = response;
        // Dismissed before parsing, so the loader closes even when the reply is empty or
        // malformed.
        dialog.dismiss();
        try {
            if (res.length() > 0) {
                String status = res.getString("Status");
                String message = res.getString("message");

                if (status.equalsIgnoreCase("Success")) {

                    AppUtils.showSuccessAlert(accountFragment.getActivity(), message);
                    accountFragment.billDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert(accountFragment.getActivity(), message);
                    accountFragment.billDialog.dismiss();

                }
            }
        } catch (JSONException e) {
            // A missing Status or message key lands here, leaving billDialog open with no alert
            // shown.
            e.printStackTrace();
        }

    }
}
