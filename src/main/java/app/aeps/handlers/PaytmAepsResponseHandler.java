/*
 * Success callback for a request whose reply is a JSON array. It closes the progress dialog and
 * reads Status and Message from element 0. On Success it starts a BalanceReceiptThread with the
 * agent and transaction values captured at construction; otherwise it shows Message in an error
 * alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class PaytmAepsResponseHandler implements Response.Listener {
public final AEPS_Paytm_Activity activity;
    public final ProgressDialog dialog;
    public final String agentId;
    public final String agentName;
    public final String transactionId;
    public final String requestId;
    public final String dateTime;

    public PaytmAepsResponseHandler(AEPS_Paytm_Activity activity, ProgressDialog dialog, String agentId, String agentName, String transactionId, String requestId, String dateTime) {
        this.activity=activity;
        this.dialog=dialog;
        this.agentId=agentId;
        this.agentName=agentName;
        this.transactionId=transactionId;
        this.requestId=requestId;
        this.dateTime=dateTime;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray=(JSONArray)response;
        // Dismissed first, so the dialog closes whatever comes back; an empty array then does
        // nothing more.
        dialog.dismiss();
        try {
            if (responseArray.length()>0){
                JSONObject jsonObject=responseArray.getJSONObject(0);
                final String status=jsonObject.getString("Status");
                // Both keys are read before branching, so a missing Message throws even when
                // Status is Success, and the catch logs it without printing a receipt.
                final String stsMessage=jsonObject.getString("Message");
                // Case is ignored; any other status, including an empty one, leads to the error
                // alert.
                if (status.equalsIgnoreCase("Success")){
                    new BalanceReceiptThread(activity,agentId,agentName,dateTime,transactionId,requestId).start();
                }
                else {
                    AppUtils.showErrorAlert(activity, stsMessage);
                }
            }
        } catch (JSONException ex){
            ex.printStackTrace();
        }
    }
}
