/*
 * Handles a JSON object reply for LoanFragment. It closes the progress dialog, reads Status and
 * message, and shows message as a success or error alert. Both outcomes close the fragment's
 * billDialog, and only a "Success" status also resets the form.
 */
package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SuccessResponseListener implements Response.Listener {

    public final LoanFragment owner;
    public final ProgressDialog progressDialog;

    public SuccessResponseListener(final LoanFragment owner, final ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(final Object response) {
        JSONObject object = (JSONObject) response;
        this.progressDialog.dismiss();
        try {
            // An empty object, or a missing Status or message key, shows no alert and leaves
            // billDialog open.
            if (object.length() > 0) {
                final String status = object.getString("Status"),
                        message = object.getString("message");
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(this.owner.getActivity(), message);
                    this.owner.billDialog.dismiss();
                    this.owner.resetForm();
                } else {
                    AppUtils.showErrorAlert(this.owner.getActivity(), message);
                    this.owner.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
