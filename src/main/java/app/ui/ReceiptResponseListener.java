/*
 * Handles the Volley reply to a life insurance request. It dismisses the progress dialog, reads
 * Status and Message from the first object of the returned JSON array, and on Success (any case)
 * starts a LifeInsuranceReceiptThread for the adapter; any other status shows Message in an error
 * alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ReceiptResponseListener implements Response.Listener {
    public final LifeInsuranceHistoryAdapter ha;
    public final ProgressDialog proDial;

    public ReceiptResponseListener(LifeInsuranceHistoryAdapter ha, ProgressDialog proDial) {
        this.ha = ha;
        this.proDial = proDial;
    }


    @Override
    public void onResponse(Object response) {

        JSONArray arr = (JSONArray) response;

        // Dismissed first so the loader closes even when the array is empty or parsing throws.
        proDial.dismiss();

        try {
            if (arr.length() > 0) {

                JSONObject json = arr.getJSONObject(0);

                String status_string = json.getString("Status");

                String msg = json.getString("Message");
                if (status_string.equalsIgnoreCase("Success")) {

                    new LifeInsuranceReceiptThread(ha).start();

                } else {
                    // Requires the adapter's context to be an Activity.
                    AppUtils.showErrorAlert((Activity) ha.context, msg);
                }
            }
        } catch (JSONException e) {
            // A missing key only logs a stack trace; the user sees no message.
            e.printStackTrace();
        }
    }
}
