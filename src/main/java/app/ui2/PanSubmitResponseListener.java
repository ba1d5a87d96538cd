/*
 * Handles a JSON object reply for LostPanCardFragment: it dismisses the dialog, copies random, id
 * and urn into the fragment and opens its OTP dialog, or shows an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/** Response handler that stores the returned random, id and urn values and shows the OTP dialog. */
public class PanSubmitResponseListener implements Response.Listener {

    public final LostPanCardFragment owner;
    public final ProgressDialog dialog;

    public PanSubmitResponseListener(LostPanCardFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        dialog.dismiss();
        try {
            if (jsonResponse.length() > 0) {
                String msg = "";
                // msg stays "" unless the reply has a non-empty "msg"; it becomes the OTP dialog
                // text or the error alert text.
                if (jsonResponse.has("msg") && !jsonResponse.getString("msg").equalsIgnoreCase("")) {
                    msg = jsonResponse.getString("msg");
                }
                if (jsonResponse.has("random")) {
                    // Only a non-empty "random" leads to the OTP step; id and urn are set only
                    // when present and non-empty, otherwise the fragment's earlier values remain.
                    if (!jsonResponse.getString("random").equalsIgnoreCase("")) {
                        owner.random4 = jsonResponse.getString("random");
                        if (jsonResponse.has("id") && !jsonResponse.getString("id").equalsIgnoreCase("")) {
                            owner.userId = jsonResponse.getString("id");
                        }
                        if (jsonResponse.has("urn") && !jsonResponse.getString("urn").equalsIgnoreCase("")) {
                            owner.urn = jsonResponse.getString("urn");
                        }
                        owner.showOtpDialog(msg);
                    } else {
                        AppUtils.showErrorAlert((Activity) owner.context, msg);
                    }
                } else {
                    // No "random" key gives the no-argument error alert; an empty object shows
                    // nothing beyond the dismissed dialog.
                    AppUtils.showErrorAlert((Activity) owner.context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) owner.context);
        }
    }
}
