/*
 * Handles the bill payment reply for the broadband bill form, showing the server message as a
 * success or error alert and closing the bill dialog in both cases.
 */
package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener2 implements Response.Listener {

    public final BroadbandBillFragment owner;
    public final ProgressDialog progressDialog;

    public StatusResponseListener2(BroadbandBillFragment broadbandBillFragment, ProgressDialog progressDialog) {
        this.owner = broadbandBillFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        // successful response in JSONObject, parse it
        try {
            // An empty object is ignored, which leaves the bill dialog open.
            if (jsonObject.length() > 0) {
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("message");

                // Matching is case-insensitive, so "SUCCESS" also counts; only success resets the
                // form, so a failed attempt keeps the entered values.
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), message);
                    owner.billDialog.dismiss();
                    owner.resetForm();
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
