/*
 * Handles the DTH recharge reply, a JSON array whose first element holds Status and Message.
 * "True" shows a success alert, closes the PIN dialog, hides the pay button and amount field, and
 * resets the form. "Pending" shows a fixed pending alert and resets the form but leaves those
 * views visible. Any other status shows the server message and keeps the inputs for another try.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class RechargeResponse implements Response.Listener {
    public final ProgressDialog dialog;
    public final DthRechargeFragment fragment;

    public RechargeResponse(DthRechargeFragment fragment, ProgressDialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;

        try {
            if (response.length() > 0) {
                dialog.dismiss();
                // The reply must be a JSON array; an object or empty array throws into the catch.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Message is read before branching, so a reply without it fails even when Status
                // is valid.
                String msg = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) fragment.context, msg);
                    fragment.pinDialog.dismiss();

                    fragment.btnPay.setVisibility(View.GONE);

                    fragment.amountLayout.setVisibility(View.GONE);



                    // Resetting both the widgets and the fragment fields keeps them in step for
                    // the next recharge.
                    fragment.providerSpinner.setSelection(0);
                    fragment.amountEdit.setText("");
                    fragment.cardNumberEdit.setText("");
                    fragment.cardNumber = "";
                    fragment.selectedProvider = "";
                    fragment.selectedProviderCode = "";
                    fragment.amount = "";
                } else if (status.equalsIgnoreCase("Pending")) {

                    // Shows fixed text instead of the server message.
                    AppUtils.showPendingAlert((Activity) fragment.context, "Recharge Done");
                    fragment.pinDialog.dismiss();
                    fragment.providerSpinner.setSelection(0);
                    fragment.amountEdit.setText("");
                    fragment.cardNumberEdit.setText("");
                    fragment.cardNumber = "";
                    fragment.selectedProvider = "";
                    fragment.selectedProviderCode = "";
                    fragment.amount = "";

                } else {
                    // The PIN dialog stays open and all inputs are kept.
                    AppUtils.showErrorAlert((Activity) fragment.context, msg);
                }

            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
