/*
 * Processes a text reply to a SettlementFragment request; the reply is expected to be a JSON array
 * whose first object carries Error_Code and Message. Code "200" resets the fragment's beneficiary
 * form and hides the add-beneficiary and IFSC sections. It then shows the beneficiary list and
 * calls refreshAll and loadBankList. Any other non-empty code shows Message in an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class RcLookupResponseListener implements Response.Listener<String> {

    public final SettlementFragment rcFragment;
    public final ProgressDialog dialog;

    public RcLookupResponseListener(SettlementFragment rcFragment, ProgressDialog dialog) {
        this.rcFragment = rcFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        String res = response;
        try {
            if (res.length() > 0) {
                JSONArray resultArray = new JSONArray(res);
                JSONObject resultOb = resultArray.getJSONObject(0);
                String errorCode = resultOb.getString("Error_Code");
                String message = resultOb.getString("Message");
                // An empty Error_Code is ignored: no alert appears, the UI does not change, and
                // only the loader is dismissed.
                if (!errorCode.equalsIgnoreCase("")) {
                    if (errorCode.equalsIgnoreCase("200")) {
                        rcFragment.holderName = "";
                        rcFragment.accountNumber = "";
                        rcFragment.ifscCode = "";
                        rcFragment.holderNameEdit.setText("");
                        rcFragment.accountNumberEdit.setText("");
                        rcFragment.ifscEdit.setText("");
                        rcFragment.ifscLayout.setVisibility(View.GONE);
                        rcFragment.addBeneficiaryLayout.setVisibility(View.GONE);
                        rcFragment.beneficiaryListLayout.setVisibility(View.VISIBLE);
                        rcFragment.refreshAll();
                        rcFragment.loadBankList();
                    } else {
                        AppUtils.showErrorAlert((Activity) rcFragment.context, message);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Also covers a reply that is not an array, an empty array, or a first object missing
            // either key.
            AppUtils.showErrorAlert((Activity) rcFragment.context, "Unable to read the server response. Please try again.");
        }
        // Placed outside the try, so the loader closes on both the normal path and the JSON-error
        // path.
        dialog.dismiss();

    }
}
