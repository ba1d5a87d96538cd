package app.ui2;

import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class MunicipalTaxPaymentResponseListener implements Response.Listener {
    public final MunicipalTaxesFragment parent;
    public final ProgressDialog progressDialog;

    public MunicipalTaxPaymentResponseListener(MunicipalTaxesFragment parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        try {
            if (jsonObject.length() > 0) {
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("message");
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(parent.getActivity(), message);
                    parent.billDialog.dismiss();
                    parent.resetForm();
                } else {
                    AppUtils.showErrorAlert(parent.getActivity(), message);
                    parent.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
