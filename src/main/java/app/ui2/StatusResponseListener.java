/*
 * Handles a JSON reply for the housing society fragment by closing the progress dialog and reading
 * Status and message. A Success status shows a success alert, closes the bill dialog and clears
 * the form. Any other status shows an error alert and closes only the bill dialog.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class StatusResponseListener implements Response.Listener<JSONObject> {
    public final HousingSocietyFragment owner;
    public final ProgressDialog dialog;

    public StatusResponseListener(HousingSocietyFragment fragment, ProgressDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonObject = response;
        dialog.dismiss();
        try {
            // An empty object, or a missing key that throws JSONException, leaves the bill dialog
            // open.
            if (jsonObject.length() > 0) {
                String hdfcStatus = jsonObject.getString("Status");
                String message = jsonObject.getString("message");

                if (hdfcStatus.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), message);
                    owner.billDialog.dismiss();
                    owner.clearForm();
                } else {
                    AppUtils.showErrorAlert(owner.getActivity(), message);
                    owner.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
