/*
 * Handles a JSON status reply for the cash deposit fragment. The dialog is dismissed on every
 * reply. A "SUCCESS" status, in any letter case, stores cdPkId and swaps otpLayout for
 * payOtpLayout; any other status shows the reply's message in an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener3 implements Response.Listener {
    public final ProgressDialog dialog;
    public final IciciCashDepositFragment fragment;

    public StatusResponseListener3(IciciCashDepositFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject parsed = (JSONObject) response;
        this.dialog.dismiss();
        try {
            // An empty object is ignored and leaves both layouts as they are.
            if (parsed.length() > 0) {
                String statusA = parsed.getString("status");
                // message is read before the status check, so a reply without it throws and is
                // only logged, even when status is SUCCESS.
                String statusB = parsed.getString("message");
                if (statusA.equalsIgnoreCase("SUCCESS")) {
                    this.fragment.cdPkId = parsed.getString("cdPkId");
                    this.fragment.otpLayout.setVisibility(View.GONE);
                    this.fragment.payOtpLayout.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.showErrorAlert((Activity) this.fragment.context, statusB);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
