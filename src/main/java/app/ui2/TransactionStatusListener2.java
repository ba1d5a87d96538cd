/*
 * Handles a transaction-status reply for the lost PAN card screen. When the reply carries a
 * non-empty TXNID, it copies that and any non-empty order, bank, date and checksum fields onto the
 * fragment, then calls verifyTransaction. Otherwise it closes the loading dialog and shows the
 * reply's msg as an error.
 */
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
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        try {
            // An empty reply object falls through without dismissing the loading dialog or showing
            // anything.
            if (reply.length() > 0) {
                // msg falls back to an empty string when the key is absent or blank, so both error
                // paths below always pass a non-null message.
                String msg = reply.has("msg") && !reply.getString("msg").equalsIgnoreCase("")
                        ? reply.getString("msg") : "";
                if (reply.has("TXNID")) {
                    if (!reply.getString("TXNID").equalsIgnoreCase("")) {
                        fragment.txnId = reply.getString("TXNID");
                        // Each optional field is copied only when present and non-empty, so a
                        // missing one leaves the fragment's earlier value in place when
                        // verifyTransaction runs.
                        if (reply.has("order_id") && !reply.getString("order_id").equalsIgnoreCase("")) {
                            fragment.orderId = reply.getString("order_id");
                        }
                        if (reply.has("BANKTXNID") && !reply.getString("BANKTXNID").equalsIgnoreCase("")) {
                            fragment.bankTxnId = reply.getString("BANKTXNID");
                        }
                        if (reply.has("TXNDATE") && !reply.getString("TXNDATE").equalsIgnoreCase("")) {
                            fragment.txnDate = reply.getString("TXNDATE");
                        }
                        if (reply.has("CHECKSUMHASH") && !reply.getString("CHECKSUMHASH").equalsIgnoreCase("")) {
                            fragment.checksumHash = reply.getString("CHECKSUMHASH");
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
