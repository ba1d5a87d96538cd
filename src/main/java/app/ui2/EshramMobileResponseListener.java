package app.ui2;

import android.app.ProgressDialog;

import app.util.AppUtils;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EshramMobileResponseListener implements Response.Listener {
    public final FastagRechargeFragment fastagFragment;
    public final ProgressDialog progressDialog;

    public EshramMobileResponseListener(FastagRechargeFragment fastagFragment, ProgressDialog progressDialog) {
        this.fastagFragment = fastagFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jo = (JSONObject) response;
        progressDialog.dismiss();

        try {
            if (jo.length() > 0) {
                String status = jo.getString("Status");
                String message = jo.getString("message");

                if (status.equalsIgnoreCase("Success")) {

                    AppUtils.showSuccessAlert(fastagFragment.getActivity(), message);
                    fastagFragment.billDialog.dismiss();
                    fastagFragment.clearForm();
                } else {
                    AppUtils.showErrorAlert(fastagFragment.getActivity(), message);
                    fastagFragment.billDialog.dismiss();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
