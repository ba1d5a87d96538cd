package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class RaiseTicketResponseListener implements Response.Listener<String> {
    public final RaiseIssueUpdateFragment owner;
    public final ProgressDialog dialog;

    public RaiseTicketResponseListener(RaiseIssueUpdateFragment fragment, ProgressDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        String jsonObj = response;
        dialog.dismiss();
        try {
            // Expects a JSON array whose first element holds Status and Message; an empty array or
            // a non-array body throws and is only logged.
            JSONArray jsonArray = new JSONArray(jsonObj);
            System.out.println("asdfsdfsdf-" + jsonArray);

            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.getString("Status");
            // Only "True", in any case, counts as success; any other status shows Message as an
            // error.
            if (status.equalsIgnoreCase("True")) {
                String message = jsonObject.getString("Message");
                AppUtils.showSuccessAlert((Activity) owner.context, message);
            } else {
                String message = jsonObject.getString("Message");
                AppUtils.showErrorAlert((Activity) owner.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
