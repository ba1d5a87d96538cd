package app.ui2;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class TransactionStatusListener2 implements Response.Listener {
    public final LostPanCardFragment fragment;

    public TransactionStatusListener2(LostPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jsonObj = (JSONObject) obj;
        try {
            if (jsonObj.length() > 0) {
                String msg = jsonObj.has("msg") && !jsonObj.getString("msg").equalsIgnoreCase("")
                        ? jsonObj.getString("msg") : "";
                if (jsonObj.has("TXNID")) {
                    if (!jsonObj.getString("TXNID").equalsIgnoreCase("")) {
                        fragment.txnId = jsonObj.getString("TXNID");
                        if (jsonObj.has("order_id") && !jsonObj.getString("order_id").equalsIgnoreCase("")) {
                            fragment.orderId = jsonObj.getString("order_id");
                        }
                        if (jsonObj.has("BANKTXNID") && !jsonObj.getString("BANKTXNID").equalsIgnoreCase("")) {
                            fragment.bankTxnId = jsonObj.getString("BANKTXNID");
                        }
                        if (jsonObj.has("TXNDATE") && !jsonObj.getString("TXNDATE").equalsIgnoreCase("")) {
                            fragment.txnDate = jsonObj.getString("TXNDATE");
                        }
                        if (jsonObj.has("CHECKSUMHASH") && !jsonObj.getString("CHECKSUMHASH").equalsIgnoreCase("")) {
                            fragment.checksumHash = jsonObj.getString("CHECKSUMHASH");
                        }
                        fragment.verifyTransaction();
                    } else {
                        fragment.loadingDialog.dismiss();
                        AppUtils.showErrorAlert((Activity) fragment.context, msg);
                    }
                } else {
                    fragment.loadingDialog.dismiss();
                    AppUtils.showErrorAlert((Activity) fragment.context, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
