package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class OtpResponseListener implements Response.Listener {
    public final EshramFragment otpFragment;
    public final ProgressDialog progressDialog;

    public OtpResponseListener(EshramFragment eshramFragment, ProgressDialog progressDialog) {
        this.otpFragment = eshramFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        this.progressDialog.dismiss();
        try {
            if (jSONObject.length() > 0) {
                if (!jSONObject.has("code")) {
                    if (jSONObject.has("message") && !jSONObject.getString("message").equalsIgnoreCase("")) {
                        String str = jSONObject.getString("message");
                        AppUtils.showErrorAlert((Activity) this.otpFragment.context, str);
                    }
                } else if (!jSONObject.getString("code").equalsIgnoreCase("")) {
                    if (jSONObject.getString("code").equalsIgnoreCase("1")) {
                        if (jSONObject.has("Result")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("Result");
                            if (jSONObject2.has("OtpRes")) {
                                JSONObject jSONObject3 = jSONObject2.getJSONObject("OtpRes");
                                if (jSONObject3.has("txn") && !jSONObject3.getString("txn").equalsIgnoreCase("")) {
                                    this.otpFragment.txnId = jSONObject3.getString("txn");
                                }
                            }
                        }
                        this.otpFragment.showOtpAadharDialog();
                        this.otpFragment.aadharDialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
