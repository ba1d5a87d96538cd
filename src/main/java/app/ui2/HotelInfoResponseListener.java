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

    public HotelInfoResponseListener(HotelDetailsFragment hoteldetailsfragment, ProgressDialog progressdialog) {
        owner = hoteldetailsfragment;
        progressDialog = progressdialog;
    }

    @Override
    public void onResponse(Object obj) {
        // The request delivers an already parsed JSONObject. An empty object skips every check.
        obj = (JSONObject) obj;
        progressDialog.dismiss();
        try {
            if (((JSONObject) (obj)).length() > 0) {
                // A missing HotelInfoResult or Error object throws and is only logged.
                obj = ((JSONObject) (obj)).getJSONObject("HotelInfoResult").getJSONObject("Error");
                final String errorCode = ((JSONObject) (obj)).getString("ErrorCode");
                final String errorMessage = ((JSONObject) (obj)).getString("ErrorMessage");
                // ErrorCode "0" shows nothing, and any other code shows ErrorMessage. Nothing else
                // in the response is read here.
                if (!errorCode.equalsIgnoreCase("0")) {
                    AppUtils.showErrorAlert((Activity) owner.context,
                            errorMessage);
                }
            }
        } catch (final JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
