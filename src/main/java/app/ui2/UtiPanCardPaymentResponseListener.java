package app.ui2;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class UtiPanCardPaymentResponseListener implements Response.Listener<String> {
    public final UtiPanCardFragment fragment;

    public UtiPanCardPaymentResponseListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String response) {
        fragment.progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray arr = new JSONArray(response);
                JSONObject jsonObj = arr.getJSONObject(0);
                fragment.responseStatus = jsonObj.getString("Status");
                fragment.responseMessage = jsonObj.getString("Message");
                if (fragment.responseStatus.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) fragment.context, fragment.responseMessage);
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, fragment.responseMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) fragment.context);
        }
    }
}
