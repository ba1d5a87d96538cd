package app.ui2;

import android.app.Activity;
import android.app.Dialog;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class UtiTokenCheckResponseListener implements Response.Listener {
    public final UtiPanCardFragment owner;
    public final Dialog dialog;

    public UtiTokenCheckResponseListener(UtiPanCardFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String s = (String) response;
        owner.progressDialog.dismiss();
        try {
            if (s.length() > 0) {
                JSONArray jsonArray = new JSONArray(s);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                owner.responseStatus = jsonObject.getString("Status");
                owner.responseMessage = jsonObject.getString("Message");
                if (owner.responseStatus.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) owner.context, owner.responseMessage);
                    dialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, owner.responseMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
