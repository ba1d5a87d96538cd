/*
 * Volley success callback for a request sent from the QR scan screen. It closes the progress
 * dialog, then reads Status and Message from the first element of the reply array. Success starts
 * a UpiReceiptPrinter with the stored transaction values. Any other status shows Message in an
 * error alert, and an empty array does nothing.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;

import app.util.AppUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class QrScanResponseListener implements Response.Listener {
    public final String aadharNumber;
    public final String amount;
    public final String balance;
    public final AfterQrScanActivity activity;
    public final String bankName;
    public final String dateTime;
    public final ProgressDialog dialog;
    public final String rrn;

    /**
     * The positional strings are amount, balance, bank, Aadhar number, RRN, date-time.
     */
    public QrScanResponseListener(AfterQrScanActivity afterQrScanActivity, ProgressDialog progressDialog, String str, String str2, String str3, String str4, String str5, String str6) {
        this.activity = afterQrScanActivity;
        this.dialog = progressDialog;
        this.amount = str;
        this.balance = str2;
        this.bankName = str3;
        this.aadharNumber = str4;
        this.rrn = str5;
        this.dateTime = str6;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        // Dismissed before parsing so the dialog closes even when the reply is empty or malformed.
        this.dialog.dismiss();
        try {
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                String string = jSONObject.getString("Status");
                String string2 = jSONObject.getString("Message");
                if (string.equalsIgnoreCase("Success")) {
                    AfterQrScanActivity afterQrScanActivity = this.activity;
                    String str = this.bankName;
                    String str2 = this.rrn;
                    String str3 = this.amount;
                    String str4 = this.balance;
                    String str5 = this.dateTime;
                    String str6 = this.aadharNumber;
                    Objects.requireNonNull(afterQrScanActivity);
                    // The order here is bank, amount, balance, Aadhar number, RRN, date-time, not
                    // the constructor's order. Keep it aligned with UpiReceiptPrinter's
                    // parameters.
                    new UpiReceiptPrinter(afterQrScanActivity, str, str3, str4, str6, str2, str5).start();
                    return;
                }
                AppUtils.showErrorAlert(this.activity, string2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
