/*
 * Handles the printer-check reply for HistoryAdapter3. It closes the loader first, then reads
 * Status and Message from the first array element. A "Success" status, in any letter case, starts
 * a new LicReceiptPrinter for the owner, and any other status shows Message in an error alert. An
 * empty array does nothing, and a missing key is only logged.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class PrinterStatusListener implements Response.Listener {
    public final HistoryAdapter3 owner;
    public final ProgressDialog progressDialog;

    public PrinterStatusListener(HistoryAdapter3 owner, ProgressDialog progressDialog) {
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
                    new LicReceiptPrinter(owner).start();
                }else{
                    AppUtils.showErrorAlert((Activity)owner.context, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
