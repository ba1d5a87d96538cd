/*
 * Handles the reply to a booking request from LpgBookingFragment. It closes the loader first. On a
 * Success status it shows the message, closes the bill dialog and resets the form. On any other
 * status it shows the message as an error and closes the bill dialog but keeps the form.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class CashDepositResponseListener implements Response.Listener<JSONObject> {
    public final LpgBookingFragment fragment;
    public final ProgressDialog progressDialog;
    public CashDepositResponseListener(LpgBookingFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The loader is closed before parsing, so it closes on every outcome, including a parse
        // failure.
        progressDialog.dismiss();
        try {
            // An empty object skips all handling, which leaves the bill dialog open and shows no
            // alert.
            if (response.length() > 0) {
                // A missing Status or message key throws here, so the bill dialog stays open and
                // an error alert is shown.
                String Status = response.getString("Status");
                String Message = response.getString("message");
                if (Status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(fragment.getActivity(), Message);
                    fragment.billDialog.dismiss();
                    fragment.resetForm();
                } else {
                    AppUtils.showErrorAlert(fragment.getActivity(), Message);
                    fragment.billDialog.dismiss();
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            AppUtils.showErrorAlert(fragment.getActivity(), "Unable to read the booking response. Please try again.");
        }
    }
}
