/*
 * Handles a Volley JSON reply for a HotelDetailsFragment. It dismisses the progress dialog first,
 * then reads HotelInfoResult.Error and shows its ErrorMessage in an alert when ErrorCode is not
 * "0".
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class HotelInfoResponseListener implements Response.Listener {
    public final HotelDetailsFragment owner;
    public final ProgressDialog progressDialog;

    public HotelInfoResponseListener(HotelDetailsFragment fragment, ProgressDialog dialog) {
        owner = fragment;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        progressDialog.dismiss();
        try {
            // An empty reply object skips every check, so only the dialog is dismissed.
            if (reply.length() > 0) {
                JSONObject error = reply.getJSONObject("HotelInfoResult").getJSONObject("Error");
                final String errorCode = error.getString("ErrorCode");
                final String errorMessage = error.getString("ErrorMessage");
                // ErrorCode "0" shows nothing; any other value, such as "5", shows ErrorMessage.
                if (!errorCode.equalsIgnoreCase("0")) {
                    AppUtils.showErrorAlert((Activity) owner.context,
                            errorMessage);
                }
            }
        } catch (final JSONException jsonexception) {
            // A missing HotelInfoResult, Error or field is only logged, and the dialog is already
            // gone by then.
            jsonexception.printStackTrace();
        }
    }
}
