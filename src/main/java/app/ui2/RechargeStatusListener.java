/*
 * Handles the JSON object reply of an EmiBillPayFragment payment: the progress dialog closes
 * first, then Status and the lowercase message key decide between a success alert with resetForm
 * and an error alert. Every outcome except an empty object closes paymentDialog.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

// Payment status response listener
public class RechargeStatusListener implements Response.Listener {

    public final EmiBillPayFragment fragment;
    public final ProgressDialog dialog;

    public RechargeStatusListener(EmiBillPayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        this.dialog.dismiss();

        try {
            // An empty object skips all alerts and leaves paymentDialog open.
            if (jsonObject.length() > 0) {
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("message");

                // Compared ignoring case, so "success" also clears the form.
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(this.fragment.getActivity(), message);
                    this.fragment.paymentDialog.dismiss();
                    this.fragment.resetForm();
                } else {
                    AppUtils.showErrorAlert(this.fragment.getActivity(), message);
                    this.fragment.paymentDialog.dismiss();
                }
            }

        } catch (JSONException e) {
            // A missing Status or message key still closes paymentDialog and shows a fixed error
            // text instead of the server's message.
            e.printStackTrace();
            AppUtils.showErrorAlert(this.fragment.getActivity(), "Payment status could not be read.");
            this.fragment.paymentDialog.dismiss();
        }
    }
}
