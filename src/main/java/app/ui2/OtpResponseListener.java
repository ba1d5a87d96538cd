/*
 * Handles the JSON reply to an OTP request from EshramFragment. It dismisses the loader first,
 * then branches on "code". With no "code", a non-empty "message" is shown as an error alert. With
 * code "1", it stores Result.OtpRes.txn in txnId when present and non-empty, then shows the OTP
 * dialog and dismisses aadharDialog. Other codes and an empty reply do nothing, and a
 * JSONException is only printed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class OtpResponseListener implements Response.Listener {
    public final EshramFragment otpFragment;
    public final ProgressDialog progressDialog;

    public OtpResponseListener(EshramFragment eshramFragment, ProgressDialog progressDialog) {
        this.otpFragment = eshramFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        // Dismissed before parsing, so the loader closes even when the reply is malformed.
        this.progressDialog.dismiss();
        try {
            if (reply.length() > 0) {
                if (!reply.has("code")) {
                    if (reply.has("message") && !reply.getString("message").equalsIgnoreCase("")) {
                        String message = reply.getString("message");
                        AppUtils.showErrorAlert((Activity) this.otpFragment.context, message);
                    }
                } else if (!reply.getString("code").equalsIgnoreCase("")) {
                    if (reply.getString("code").equalsIgnoreCase("1")) {
                        if (reply.has("Result")) {
                            JSONObject result = reply.getJSONObject("Result");
                            if (result.has("OtpRes")) {
                                JSONObject otpRes = result.getJSONObject("OtpRes");
                                if (otpRes.has("txn") && !otpRes.getString("txn").equalsIgnoreCase("")) {
                                    this.otpFragment.txnId = otpRes.getString("txn");
                                }
                            }
                        }
                        // This runs for code "1" even when no txn came back, in which case txnId
                        // keeps its earlier value. aadharDialog must already exist.
                        this.otpFragment.showOtpAadharDialog();
                        this.otpFragment.aadharDialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
