package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class StatusResponseListener19 implements Response.Listener {
    public final InsuranceFragment owner;
    public final ProgressDialog dialog;

    public StatusResponseListener19(InsuranceFragment insuranceFragment, ProgressDialog progressDialog) {
        this.owner = insuranceFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                String string = response.getString("Status");
                String string2 = response.getString("message");
                if (string.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), string2);
                    owner.confirmDialog.dismiss();
                    owner.resetForm();
                } else {
                    AppUtils.showErrorAlert(owner.getActivity(), string2);
                    owner.confirmDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
