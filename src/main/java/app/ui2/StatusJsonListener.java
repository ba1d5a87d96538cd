/*
 * Handles the JSON reply to a life insurance bill request: it closes the progress dialog, then
 * shows the reply's message as a success or error alert. It closes the fragment's bill dialog in
 * both cases, and on success it also resets the form.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusJsonListener implements Response.Listener<JSONObject> {
    public final LifeInsuranceFragment fragment;
    public final ProgressDialog progressDialog;

    public StatusJsonListener(LifeInsuranceFragment lifeInsuranceFragment, ProgressDialog progressDialog) {
        fragment = lifeInsuranceFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // The dialog is dismissed first, so it closes even for an empty reply or a parse failure.
        progressDialog.dismiss();
        String category, status;
        try {
            // An empty object shows no alert and leaves the bill dialog open.
            if (jsonObject.length() > 0) {
                status = jsonObject.getString("Status");
                category = jsonObject.getString("message");
                // The status check ignores case, so "SUCCESS" also counts; any other status keeps
                // the form entries for another try.
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(fragment.getActivity(), category);
                    fragment.billDialog.dismiss();
                    fragment.resetForm();
                } else {
                    AppUtils.showErrorAlert(fragment.getActivity(), category);
                    fragment.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
