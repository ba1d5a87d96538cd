package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Answer of dldownload.aspx for DlDownloadFormFragment ({"message": "success", "data": {licence details}}): on success
 * the licence card screen DlDownloadFragment opens with the details and the number; otherwise the message is shown.
 */
public class LicenseResponseListener implements Response.Listener<JSONObject> {
    public final DlDownloadFormFragment fragment;
    public final ProgressDialog progressDialog;

    public LicenseResponseListener(DlDownloadFormFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        try {
            String message = response.getString("message");
            if (message.equalsIgnoreCase("success")) {
                Bundle arguments = new Bundle();
                arguments.putString("DL_DOWNLOAD_DETAILS", response.getJSONObject("data").toString());
                arguments.putString("DL_NUMBER", fragment.licenseNumber);
                DlDownloadFragment cardFragment = new DlDownloadFragment();
                cardFragment.setArguments(arguments);
                ((MainActivity) fragment.context).loadFragment(cardFragment, "Driving License Download");
            } else {
                AppUtils.showErrorAlert((Activity) fragment.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
