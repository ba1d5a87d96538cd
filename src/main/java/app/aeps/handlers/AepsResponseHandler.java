/*
 * Handles the JSON array reply to an AEPSActivity request. It closes the progress dialog, then
 * reads Status and Message from the first element. On a Success status it starts a receipt print
 * thread with the five values captured at construction; otherwise it shows Message in an error
 * alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AepsResponseHandler implements Response.Listener {
    private final AEPSActivity activity;
    private final ProgressDialog dialog;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;
    private final String fifthValue;

    /**
     * The five strings are held only so they can be handed to the print thread once the reply
     * arrives.
     */
    public AepsResponseHandler(AEPSActivity activity, ProgressDialog dlg, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue) {
        this.activity = activity;
        this.dialog = dlg;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray response = (JSONArray) obj;
        // The dialog is closed before parsing, so it goes away even when the array is empty or
        // parsing fails.
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject jsonObj = response.getJSONObject(0);
                String status = jsonObj.getString("Status");
                String msg = jsonObj.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // Values are passed in the order first, second, fifth, third, fourth, not the
                    // order they were captured.
                    new BalanceReceiptPrinter2(activity,firstValue,secondValue,fifthValue, thirdValue, fourthValue).start();
                }else{
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException ex) {
            // A missing Status or Message key lands here: the trace is printed and nothing is
            // shown to the user.
            ex.printStackTrace();
        }
    }

}
