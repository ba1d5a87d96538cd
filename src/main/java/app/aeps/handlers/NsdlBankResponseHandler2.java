/*
 * Handles the reply to an AEPS_NSDLBank_Activity request. The constructor captures eight receipt
 * values. The progress dialog is dismissed before the reply is examined. A "Success" status starts
 * an NsdlReceiptPrinter thread with those values, and any other status shows the reply's Message
 * through AppUtils.showErrorAlert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class NsdlBankResponseHandler2 implements Response.Listener {

    public final AEPS_NSDLBank_Activity activity;
    public final ProgressDialog dialog;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;
    public final String eighthValue;

    public NsdlBankResponseHandler2(AEPS_NSDLBank_Activity activity, ProgressDialog dialog,
                                    String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
        this.activity = activity;
        this.dialog = dialog;
        firstValue = s1;
        secondValue = s2;
        thirdValue = s3;
        fourthValue = s4;
        fifthValue = s5;
        sixthValue = s6;
        seventhValue = s7;
        eighthValue = s8;
    }

    @Override
    public void onResponse(Object response) {
        // A reply that is not a JSONArray throws ClassCastException before the dialog is
        // dismissed.
        JSONArray array = (JSONArray) response;
        // Dismissed before the empty check, so an empty array just closes the dialog and shows no
        // message.
        dialog.dismiss();

        try {
        if (array.length() > 0) {
            JSONObject obj = array.getJSONObject(0);
            String Status = obj.getString("Status");
            // Message is read before the status test, so both keys must be present even on
            // success.
            String Message = obj.getString("Message");
            // Only "Success" in any case prints a receipt. A "True" status goes to the error
            // alert.
            if (Status.equalsIgnoreCase("Success")) {
                // The order differs from the constructor: first, third, second, eighth, then
                // fourth to seventh. Keep it in step with the NsdlReceiptPrinter constructor
                // parameters.
                new NsdlReceiptPrinter(activity, firstValue, thirdValue, secondValue, eighthValue,
                        fourthValue, fifthValue, sixthValue, seventhValue).start();
            } else {
                AppUtils.showErrorAlert(activity, Message);
            }
        }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
