/*
 * Handles the printer-check reply for MoneyTransferAdapter. It closes the loader before parsing,
 * then reads Status and Message from the first array element. An empty array does nothing, and a
 * missing key is only logged.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ReportSubmitResponseListener implements Response.Listener {
    public final MoneyTransferAdapter owner;
    public final ProgressDialog progressDialog;

    public ReportSubmitResponseListener(MoneyTransferAdapter owner,
                                        ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray object = (JSONArray)response;
        progressDialog.dismiss();
        try {
            if(object.length()>0) {
                JSONObject idpVerifyRequestObj = object.getJSONObject(0);
                String status = idpVerifyRequestObj.getString("Status");
                String msg = idpVerifyRequestObj.getString("Message");
                if(status.equalsIgnoreCase("Success")) {
                    // The receipt fields are read from the owner when the reply arrives, not when
                    // the request was sent, so they reflect the adapter's state at that moment. A
                    // non-success status shows Message in an error alert instead.
                    new TransferReceiptPrinter(owner, owner.beneficiaryName, owner.accountNumber, owner.rrnNumber,
                            owner.totalAmountText, owner.transactionDate, owner.transactionTime, owner.statusText).start();
                }else{
                    AppUtils.showErrorAlert((Activity)owner.context, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
