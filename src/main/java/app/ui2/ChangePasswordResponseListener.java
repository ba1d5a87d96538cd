package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ChangePasswordResponseListener implements Response.Listener {

    public final ChangePasswordFragment fragment;
    public final ProgressDialog dialog;

    public ChangePasswordResponseListener(final ChangePasswordFragment fragment, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) fragment.context, message);
                    new Handler().postDelayed(new ClearSessionRunnable(this), 2000L);
                }
                else {
                    AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
