/*
 * Volley success callback for an SBM AEPS request. After closing the progress dialog, it reads
 * Status and Message from the reply array's first object. On Success it builds a
 * BalanceReceiptPrinter3 from the values captured at construction and starts it; otherwise it
 * shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class SbmResponseListener implements Response.Listener {

    public final String aadharNumber;
    public final String amount;
    public final AEPS_SBM_Activity activity;
    public final String bankName;
    public final String dateTime;
    public final ProgressDialog dialog;
    public final String rrn;

    /**
     * The positional strings are amount, Aadhar number, bank, RRN, date-time.
     */
    public SbmResponseListener(AEPS_SBM_Activity aEPS_SBM_Activity, ProgressDialog progressDialog, String str, String str2, String str3, String str4, String str5) {
        this.activity = aEPS_SBM_Activity;
        this.dialog = progressDialog;
        this.amount = str;
        this.aadharNumber = str2;
        this.bankName = str3;
        this.rrn = str4;
        this.dateTime = str5;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        this.dialog.dismiss();
        try {
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                String string = jSONObject.getString("Status");
                String string2 = jSONObject.getString("Message");
                if (string.equalsIgnoreCase("Success")) {
                    String str2 = this.bankName;
                    String str3 = this.rrn;
                    String str4 = this.dateTime;
                    String str5 = this.aadharNumber;
                    AEPS_SBM_Activity aEPS_SBM_Activity = this.activity;
                    String str6 = this.amount;
                    // A null activity throws NullPointerException here, which the JSONException
                    // handler does not catch.
                    Objects.requireNonNull(aEPS_SBM_Activity);
                    // The arguments are passed as amount, Aadhar number, date-time, bank, RRN,
                    // which differs from the constructor's order. Keep them matched to
                    // BalanceReceiptPrinter3's parameters.
                    new BalanceReceiptPrinter3(aEPS_SBM_Activity, str6, str5, str4, str2, str3).start();
                    return;
                }
                AppUtils.showErrorAlert(this.activity, string2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
