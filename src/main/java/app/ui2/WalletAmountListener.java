package app.ui2;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.ProgressDialog;

/**
 * Shows the wallet balance of the member chosen on the fund transfer screen (walletamount.aspx:
 * [{"Status": "True", "wallet_amount": "..."}]).
 */
public class WalletAmountListener implements Response.Listener<JSONArray> {
    public final FundTransferFragment fragment;
    public final ProgressDialog progressDialog;

    public WalletAmountListener(FundTransferFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject object = response.getJSONObject(0);
                if (object.getString("Status").equalsIgnoreCase("True")) {
                    fragment.walletBalanceInput.setText(object.getString("wallet_amount"));
                } else {
                    fragment.walletBalanceInput.setText("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
