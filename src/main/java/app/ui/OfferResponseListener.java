/*
 * Handles the Volley reply to a subscription request. It dismisses the progress dialog, reads
 * Status and Message from the first object of the returned JSON array, and on a Success status
 * (any letter case) starts a SubscriptionReceiptThread for the adapter; any other status shows
 * Message in an error alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class OfferResponseListener implements Response.Listener {
    public final SubscriptionHistoryAdapter ha;
    public final ProgressDialog proDial;

    public OfferResponseListener(SubscriptionHistoryAdapter ha, ProgressDialog proDial) {
        this.ha = ha;
        this.proDial = proDial;
    }


    @Override
    public void onResponse(Object response) {

        // The listener is untyped, so this cast requires that the request delivers a JSONArray.
        JSONArray arr = (JSONArray) response;

        // Dismissed before parsing so the loader closes even when the array is empty or a key is
        // missing.
        proDial.dismiss();

        try {
            if (arr.length() > 0) {

                JSONObject json = arr.getJSONObject(0);

                String status_string = json.getString("Status");

                String msg = json.getString("Message");
                if (status_string.equalsIgnoreCase("Success")) {

                    new SubscriptionReceiptThread(ha).start();

                } else {
                    // Requires the adapter's context to be an Activity.
                    AppUtils.showErrorAlert(((Activity) ha.context), msg);
                }
            }
        } catch (JSONException e) {
            // A missing Status or Message key ends here with only a stack trace and no alert.
            e.printStackTrace();
        }
    }
}
