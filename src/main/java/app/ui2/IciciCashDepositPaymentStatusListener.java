package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class IciciCashDepositPaymentStatusListener implements Response.Listener {

    public final IciciCashDepositFragment fragment;
    public final ProgressDialog progressDialog;

    public IciciCashDepositPaymentStatusListener(IciciCashDepositFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;

        progressDialog.dismiss();

        try {
            if (response.length() > 0) {
                String status = response.getString("status");
                String message = response.getString("message");

                if (status.equalsIgnoreCase("SUCCESS")) {
                    if (response.has("merchant_trans_id")) {
                        fragment.merchantTrnId = response.getString("merchant_trans_id");
                        fragment.showOtpDialog();
                    }
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
