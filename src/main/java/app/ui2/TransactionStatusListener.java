/*
 * Handles a status-check reply for UtiPanCardFragment by parsing the text as a JSON array and
 * reading only its first object. Status and Message are stored in reserved2 and reserved3. Status,
 * compared case-insensitively, picks the outcome: "True" shows the add-token dialog when
 * checkTokenFlag is "True" and the success alert otherwise. "Pending" shows the pending alert, and
 * any other value shows the error alert.
 */
package app.ui2;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class TransactionStatusListener implements Response.Listener {
    public final UtiPanCardFragment fragment;

    public TransactionStatusListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        // Dismissed before parsing. After that, an empty string does nothing, and an empty array
        // throws at index 0 and is only logged.
        fragment.progressDialog.dismiss();
        String jsonData = response;
        JSONArray jsonArray;
        JSONObject object;
        try {
            if (jsonData.length() > 0) {
                jsonArray = new JSONArray(jsonData);
                object = jsonArray.getJSONObject(0);
                fragment.reserved2 = object.getString("Status");
                fragment.reserved3 = object.getString("Message");

                if (fragment.reserved2.equalsIgnoreCase("True")) {
                    if (fragment.checkTokenFlag.equalsIgnoreCase("True")) {
                        fragment.showAddTokenDialog();
                    } else {
                        AppUtils.showSuccessAlert((Activity) fragment.context, fragment.reserved3);
                    }
                } else if (fragment.reserved2.equalsIgnoreCase("Pending")) {
                    AppUtils.showPendingAlert((Activity) fragment.context, fragment.reserved3);
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, fragment.reserved3);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
