/*
 * Handles the JSON array reply to a HistoryAdapter status check: it closes the progress dialog,
 * then reads Status and Message from the first element. A "Success" status, ignoring case, starts
 * a ReceiptPrinterThread for the host. Any other status shows Message in an error alert on the
 * host's context, which must be an Activity.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener2 implements Response.Listener {
    public final HistoryAdapter host;
    public final ProgressDialog progressDialog;
    public StatusResponseListener2(HistoryAdapter host, ProgressDialog progressDialog) {
        this.host=host;this.progressDialog=progressDialog;
    }
    @Override
    public void onResponse(Object o) {
        JSONArray response=(JSONArray)o;
        // Closed before parsing, so the loader also closes on an empty array or when JSONException
        // is caught.
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject sharesObject = response.getJSONObject(0);
                String sta = sharesObject.getString("Status");
                String msz = sharesObject.getString("Message");
                if (sta.equalsIgnoreCase("Success")) {
                    new ReceiptPrinterThread(host).start();
                } else {
                    AppUtils.showErrorAlert((Activity) host.context, msz);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
