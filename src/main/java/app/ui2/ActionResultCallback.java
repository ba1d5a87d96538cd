/*
 * Handles a Volley JSON reply for ElectricityFragment. The progress dialog closes first. A
 * non-empty reply's "Status" and "message" then pick a success or an error alert, and the owner's
 * confirmDialog is closed in both cases.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ActionResultCallback implements Response.Listener {
    public final ElectricityFragment owner;
    public final ProgressDialog dialog;

    public ActionResultCallback(ElectricityFragment electricityFragment, ProgressDialog progressDialog) {
        this.owner = electricityFragment;
        this.dialog = progressDialog;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        dialog.dismiss();
        try {
            // An empty object shows nothing and leaves confirmDialog open. A missing "Status" or
            // "message" key throws, is only logged, and has the same result.
            if (jsonResponse.length() > 0) {

                String status = jsonResponse.getString("Status");
                String msg = jsonResponse.getString("message");
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), msg);
                    owner.confirmDialog.dismiss();
                    // Only the success branch clears the form, so a failed attempt keeps the
                    // values the user entered.
                    owner.clearFields();
                } else {
                    AppUtils.showErrorAlert(owner.getActivity(), msg);
                    owner.confirmDialog.dismiss();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
