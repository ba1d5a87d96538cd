package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class InsurancePaymentResponseListener implements Response.Listener {
    public final InsuranceFragment owner;
    public final ProgressDialog dialog;

    public InsurancePaymentResponseListener(InsuranceFragment insuranceFragment, ProgressDialog progressDialog) {
        this.owner = insuranceFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        dialog.dismiss();
        try {
            if (reply.length() > 0) {
                String status = reply.getString("Status");
                String message = reply.getString("message");
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), message);
                    owner.confirmDialog.dismiss();
                    owner.resetForm();
                } else {
                    AppUtils.showErrorAlert(owner.getActivity(), message);
                    owner.confirmDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
