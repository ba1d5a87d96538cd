package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

// Answer of lpgbillpay.aspx for the loan repayment: {"Status": "Success"|..., "message": ...}.
public class LoanPayResponseListener implements Response.Listener {
    public final LoanFragment fragment;
    public final ProgressDialog progressDialog;

    public LoanPayResponseListener(LoanFragment fragment, ProgressDialog progressDialog) {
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
                    fragment.billDialog.dismiss();
                    fragment.resetForm();
                } else {
                    AppUtils.showErrorAlert(fragment.getActivity(), message);
                    fragment.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
