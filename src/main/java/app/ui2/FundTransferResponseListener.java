/*
 * Handles a payment reply for EducationFeesFragment by closing the loader and then reading
 * "Status" and "message". A case-insensitive "Success" shows a success alert, closes the host's
 * bill dialog and resets the host. Any other status shows the message as an error and closes the
 * dialog without a reset, and a JSON error shows a generic alert.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class FundTransferResponseListener implements Response.Listener<JSONObject> {
    public final EducationFeesFragment host;
    public final ProgressDialog progressDialog;

    public FundTransferResponseListener(EducationFeesFragment host, ProgressDialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject jsonResponse) {
        progressDialog.dismiss();
        try {
            // An empty object only closes the loader; the bill dialog stays open.
            if (jsonResponse.length() > 0) {

                String status = jsonResponse.getString("Status");
                String message = jsonResponse.getString("message");

                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(host.getActivity(), message);

                    host.billDialog.dismiss();
                    host.reset();

                } else {
                    AppUtils.showErrorAlert(host.getActivity(), message);
                    host.billDialog.dismiss();
                }

            }

        } catch (JSONException exception) {
            exception.printStackTrace();
            AppUtils.showErrorAlert(host.getActivity(), "Unable to confirm the payment status.");
            host.billDialog.dismiss();
        }
    }
}
