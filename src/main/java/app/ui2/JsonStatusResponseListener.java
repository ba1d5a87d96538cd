/*
 * Handles a string reply for UtiPanCardFragment: it dismisses the fragment's progress dialog,
 * reads Status and Message from the first object of a JSON array, stores both on the fragment,
 * then shows a success or error alert.
 */
package app.ui2;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/**
 * Response handler that parses a JSON array response to extract status and message,
 * dismisses the progress dialog, and displays the result via alert.
 */
public class JsonStatusResponseListener implements Response.Listener {

    public final UtiPanCardFragment owner;

    public JsonStatusResponseListener(UtiPanCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        String responseResult = (String) response;
        owner.progressDialog.dismiss();
        try {
            // An empty body only dismisses the dialog. A missing key or non-array body throws
            // JSONException, shown as an error alert with its message; Status matches "True" in
            // any letter case.
            if (responseResult.length() > 0) {
                JSONArray jsonArray = new JSONArray(responseResult);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                owner.resultStatus = jsonObject.getString("Status");
                owner.resultMessage = jsonObject.getString("Message");
                if (owner.resultStatus.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) owner.context, owner.resultMessage);
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, owner.resultMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) owner.context, e.getMessage());
        }
    }
}
