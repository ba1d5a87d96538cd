/*
 * Handles a Volley response whose body is a JSON array. The first object's Error_Code decides the
 * outcome: "200" refreshes the host's BeneficiaryListActivity, and any other code shows an alert
 * with the returned Message. The progress dialog is dismissed after the try block, so it also
 * closes on an empty body or a JSONException.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class BeneficiaryResponseListener implements Response.Listener {
    public final ActivityHost activity;
    public final ProgressDialog progressDialog;

    public BeneficiaryResponseListener(ActivityHost activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String xmlCode=(String) response;
        try {
            // An empty body skips parsing and only dismisses the dialog.
            if (xmlCode.length() > 0) {
                JSONArray jsonArray=new JSONArray(xmlCode);
                JSONObject jsonObject=jsonArray.getJSONObject(0);
                // getString throws JSONException when either key is missing, which skips both the
                // refresh and the alert.
                String errorCode=jsonObject.getString("Error_Code");
                String errorMessage=jsonObject.getString("Message");
                if (errorCode.equalsIgnoreCase("200")){
                    ((BeneficiaryListActivity) activity.activity).onRefresh();
                }else {
                    AppUtils.showErrorAlert(activity.activity,errorMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog.dismiss();
    }
}
