/*
 * Volley success callback for an AEPS request that carries the transaction details captured when
 * the request was sent. On a reply it closes the progress dialog, then reads Status and Message
 * from the first element of the JSON array. On a Success status it passes the stored details to a
 * new CashWithdrawalReceiptPrinter2 and starts it. Any other status shows Message in an error
 * alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class AepsResponseListener implements Response.Listener {
    public final String aadharNumber;
    public final String amount;
    public final AEPSActivity activity;
    public final String bankName;
    public final ProgressDialog dialog;
    public final String merchantTxnId;
    public final String mobileNumber;
    public final String transactionLocation;
    public final String requestId;
    public final String dateTime;

    /**
     * Stored by position: mobile number, merchant transaction id, Aadhar number, amount, bank,
     * request id, location, date-time. All are Strings, so the compiler cannot catch a swapped
     * pair.
     */
    public AepsResponseListener(AEPSActivity activity, ProgressDialog dialog, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.activity = activity;
        this.dialog = dialog;
        this.mobileNumber = str;
        this.merchantTxnId = str2;
        this.aadharNumber = str3;
        this.amount = str4;
        this.bankName = str5;
        this.requestId = str6;
        this.transactionLocation = str7;
        this.dateTime = str8;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jSONArray = (JSONArray) response;
        // Dismissed before parsing so the dialog closes even when the array is empty or a key is
        // missing. An empty array ends the handler with nothing else done.
        this.dialog.dismiss();
        try {
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                String status = jSONObject.getString("Status");
                String message = jSONObject.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    AEPSActivity aEPSActivity = this.activity;
                    String amount = this.amount;
                    String bankName = this.bankName;
                    String requestId = this.requestId;
                    String aadharNumber = this.aadharNumber;
                    String mobileNumber = this.mobileNumber;
                    String merchantTxnId = this.merchantTxnId;
                    String transactionLocation = this.transactionLocation;
                    String dateTime = this.dateTime;
                    Objects.requireNonNull(aEPSActivity);
                    // The arguments go in a different order from this class's constructor: mobile,
                    // Aadhar number, transaction id, date-time, amount, bank, request id,
                    // location. Keep this order matched to CashWithdrawalReceiptPrinter2's
                    // parameters.
                    new CashWithdrawalReceiptPrinter2(aEPSActivity,mobileNumber,aadharNumber,merchantTxnId,dateTime,amount,bankName,requestId,transactionLocation).start();
                    return;
                }
                AppUtils.showErrorAlert(this.activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
