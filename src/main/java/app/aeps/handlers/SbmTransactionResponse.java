/*
 * Handles the Volley reply to a transaction request from the activity. It dismisses the progress
 * dialog before parsing, then reads Status and Message from the first element of the JSON array. A
 * Status of "Success" in any case starts an SbmReceiptThread with the values captured at
 * construction. Any other status shows Message in an error alert. An empty array or a JSON error
 * has no visible effect beyond the closed dialog.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbmTransactionResponse implements Response.Listener {


    public final AEPS_SBM_Activity activity;
    public final ProgressDialog dialog;
    public final String amount;
    public final String customerMobile;
    public final String aadhaarNumber;
    public final String bankName;
    public final String bankIfsc;
    public final String rrn;
    public final String merchantTxnId;

    /**
     * These values are not used to parse the reply; they are held only to pass to the receipt
     * thread when the reply reports success.
     */
    public SbmTransactionResponse(AEPS_SBM_Activity activity,
                                       ProgressDialog dialog,
                                       String amount,
                                       String customerMobile,
                                       String aadhaarNumber,
                                       String bankName,
                                       String bankIfsc,
                                       String rrn,
                                       String merchantTxnId){

        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.customerMobile = customerMobile;
        this.aadhaarNumber = aadhaarNumber;
        this.bankName = bankName;
        this.bankIfsc = bankIfsc;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
    }

    @Override
    public void onResponse(Object res) {

        JSONArray resp = null;
        JSONObject obj = null;
        String status;
        String message;

        // Volley must deliver a JSONArray; another type throws ClassCastException before the try.
        resp = (JSONArray) res;

        // Dismissing before parsing guarantees the dialog closes on every path that gets past the
        // cast.
        dialog.dismiss();

        try{

            if (resp.length() > 0) {

                obj = resp.getJSONObject(0);

                status = obj.getString("Status");
                // Message is required even on success: a missing key throws JSONException here, so
                // no receipt is started.
                message = obj.getString("Message");

                if(status.equalsIgnoreCase("Success")) {

                    // Arguments go in the order amount, Aadhaar number, mobile, merchant txn id,
                    // bank name, IFSC, rrn, which differs from this constructor's order of mobile
                    // before Aadhaar number; match the receipt thread's parameter order when
                    // editing.
                    new SbmReceiptThread(activity,
                            amount,
                            aadhaarNumber, customerMobile, merchantTxnId, bankName, bankIfsc, rrn).start();
                }else{


                    AppUtils.showErrorAlert(activity, message);
                }

            }

        }catch (JSONException e){

            e.printStackTrace();
        }
    }
}
