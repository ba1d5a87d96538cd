/*
 * Volley success handler for a request started from BeneficiaryAdapter: it closes the progress
 * dialog, then reads the first object of the JSON array reply. An Error_Code of "200" moves on to
 * host.showOtpDialog with the four stored strings and the alert dialog. Any other code shows the
 * reply's Message in an error alert. An empty array only dismisses the dialog, and a malformed
 * reply is logged.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class LoginResponseHandler implements Response.Listener {

    public final BeneficiaryAdapter host;
    public final ProgressDialog progressDialog;
    /**
     * The four strings are captured when the request is made and passed back unchanged, in this
     * order, to showOtpDialog.
     */
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final AlertDialog alertDialog;

    public LoginResponseHandler(BeneficiaryAdapter host, ProgressDialog progressDialog,
                                String firstValue, String secondValue, String thirdValue, String fourthValue,
                                AlertDialog alertDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray resp = (JSONArray) response;
        // Dismissed before parsing, so the spinner closes whether the reply reports success,
        // reports an error, or fails to parse.
        progressDialog.dismiss();
        try {
            if (resp.length() > 0) {
                JSONObject res = resp.getJSONObject(0);
                // Error_Code is compared as a string, ignoring case.
                if (res.getString("Error_Code").equalsIgnoreCase("200")) {
                    host.showOtpDialog(firstValue, secondValue,
                            thirdValue, fourthValue, alertDialog);
                } else {
                    String message = res.getString("Message");
                    AppUtils.showErrorAlert(host.activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
