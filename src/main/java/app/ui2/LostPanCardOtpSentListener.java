package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class LostPanCardOtpSentListener implements Response.Listener {
    public final LostPanCardFragment owner;
    public final ProgressDialog progressDialog;

    public LostPanCardOtpSentListener(LostPanCardFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            progressDialog.dismiss();
            if (jsonObject.length() > 0) {
                if (jsonObject.has("paytm_otp_msg")
                        && !jsonObject.getString("paytm_otp_msg").equalsIgnoreCase("")) {
                    String paytm_otp_msg = jsonObject.getString("paytm_otp_msg");
                    if (paytm_otp_msg.equalsIgnoreCase("Otp sent to phone")) {
                        if (jsonObject.has("order_id") && !jsonObject.getString("order_id").equalsIgnoreCase("")) {
                            owner.orderId = jsonObject.getString("order_id");
                        }
                        if (jsonObject.has("token") && !jsonObject.getString("token").equalsIgnoreCase("")) {
                            owner.paytmToken = jsonObject.getString("token");
                        }
                        if (jsonObject.has("checksumhash") && !jsonObject.getString("checksumhash").equalsIgnoreCase("")) {
                            owner.checksumHash = jsonObject.getString("checksumhash");
                        }
                        if (jsonObject.has("random4") && !jsonObject.getString("random4").equalsIgnoreCase("")) {
                            owner.random4 = jsonObject.getString("random4");
                        }
                        if (jsonObject.has("si") && !jsonObject.getString("si").equalsIgnoreCase("")) {
                            AppUtils.panSi = jsonObject.getString("si");
                        }
                        //Show Paytm OTP Dialog
                        owner.showPaytmOtpDialog();
                        //Dissmiss Paytm Number Dialog
                        owner.paytmNumberDialog.dismiss();
                    } else {
                        //Show Error Alert
                        AppUtils.showErrorAlert((Activity) owner.context, paytm_otp_msg);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
