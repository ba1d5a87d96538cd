package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class GasBillPaymentResponseListener implements Response.Listener {

    public final GasBillFragment fragment;
    public final ProgressDialog progressDialog;

    public GasBillPaymentResponseListener(GasBillFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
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
                    AppUtils.showSuccessAlert(fragment.getActivity(), message);
                    fragment.dialog.dismiss();
                    fragment.resetForm();
                } else {
                    AppUtils.showErrorAlert(fragment.getActivity(), message);
                    fragment.dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
