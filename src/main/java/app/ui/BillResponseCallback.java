/*
 * Handles the string reply to a bill request made for a SettlementAdapter. It parses the first
 * object of a JSON array. When Status is "True" in any letter case, it shows the commission, total
 * and button layouts, hides the amount buttons, and fills surcharge and total from the reply; any
 * other status shows the reply's Message in an error alert. The progress dialog is dismissed after
 * the try block, so an empty reply or a JSONException still closes it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class BillResponseCallback implements Response.Listener {

    public final ProgressDialog progressDialog;
    public final SettlementAdapter owner;

    public BillResponseCallback(SettlementAdapter owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            if (response.length() > 0) {
                JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    owner.commissionLayout.setVisibility(RelativeLayout.VISIBLE);
                    owner.totalAmountLayout.setVisibility(RelativeLayout.VISIBLE);
                    owner.buttonsLayout.setVisibility(RelativeLayout.VISIBLE);
                    // The layouts switch before Surcharge and Total_Amount are read, so a missing
                    // key throws JSONException while the new layouts are already showing.
                    owner.amountButtonsLayout.setVisibility(RelativeLayout.GONE);
                    if (!jsonObject.getString("Surcharge").equalsIgnoreCase("")) {
                        owner.commissionEdit.setText(jsonObject.getString("Surcharge"));
                    }
                    if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                        owner.totalAmountText.setText(jsonObject.getString("Total_Amount"));
                    }
                } else {
                    AppUtils.showErrorAlert(owner.activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
