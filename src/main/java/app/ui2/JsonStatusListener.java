/*
 * Handles a fund-transfer response for FundTransferFragment using only the first element's
 * "Status" and "Message". On "True", it shows a success alert, clears the selected member, amount
 * and narration along with their inputs, reloads members, and refreshes wallet and token data. On
 * "False", it shows the message as an error. Every path inside the try, including an empty array
 * or another status, dismisses the loader.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class JsonStatusListener implements Response.Listener {
    public final FundTransferFragment owner;
    public final ProgressDialog dialog;

    public JsonStatusListener(FundTransferFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONArray; this cast sits outside the try.
        JSONArray responseArray = (JSONArray) response;
        try {
            if (responseArray.length() > 0) {
                JSONObject responseJSONObject = responseArray.getJSONObject(0);
                String status = responseJSONObject.getString("Status");
                String message = responseJSONObject.getString("Message");
                // Status matching ignores case, so "TRUE" and "true" both count as success.
                if (status.equalsIgnoreCase("True")) {
                    dialog.dismiss();
                    AppUtils.showSuccessAlert((Activity) owner.context, message);
                    owner.selectedMemberId = "";
                    owner.amount = "";
                    owner.narration = "";
                    owner.walletBalanceInput.setText("");
                    owner.amountInput.setText("");
                    owner.narrationInput.setText("");
                    owner.loadMembers();
                    AppUtils.fetchWalletAndTokens((Activity) owner.context);
                } else if (status.equalsIgnoreCase("False")) {
                    dialog.dismiss();
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
