/*
 * Handles the JSON array reply to an NSDL bank AEPS transaction. It closes the progress dialog and
 * reads Status and Message from the first element. On a case-insensitive "Success" it starts an
 * NsdlBankReceiptPrinter thread; otherwise it shows Message in an error alert. An empty array
 * leaves only the dialog closed.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class NsdlSuccessResponseListener implements Response.Listener<JSONArray> {

    public final AEPS_NSDLBank_Activity activity;
    public final ProgressDialog progressDialog;

    public final String agentId;
    public final String customerMobile;
    public final String amount;
    public final String aadharNumber;
    public final String bankName;
    public final String rrn;
    public final String merchantTxnId;

    public NsdlSuccessResponseListener(AEPS_NSDLBank_Activity activity, ProgressDialog progressDialog, String agentId, String customerMobile, String amount, String aadharNumber, String bankName, String rrn, String merchantTxnId) {
        this.activity = activity;
        this.progressDialog = progressDialog;

        this.agentId = agentId;
        this.customerMobile = customerMobile;
        this.amount = amount;
        this.aadharNumber = aadharNumber;
        this.bankName = bankName;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
    }

    @Override
    public void onResponse(JSONArray response) {

        progressDialog.dismiss();
        JSONArray array;
        JSONObject jo;

        try {
            array = response;

            if (array.length() > 0) {

                jo = array.getJSONObject(0);

                String status = jo.getString("Status");
                // Both keys are required; a missing Message throws before Status is checked, so no
                // receipt prints.
                String message = jo.getString("Message");

                if (status.equalsIgnoreCase("Success")) {

                    // merchantTxnId goes fourth here, ahead of aadharNumber, bankName and rrn,
                    // which is not this constructor's order. Match the printer's parameter list
                    // when changing either one.
                    new NsdlBankReceiptPrinter(activity, agentId, amount, customerMobile, merchantTxnId, aadharNumber, bankName, rrn).start();

                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
