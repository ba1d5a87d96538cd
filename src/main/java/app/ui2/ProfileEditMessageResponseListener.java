package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditMessageResponseListener implements Response.Listener<String> {
    public final ProfileEditFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;

    public ProfileEditMessageResponseListener(ProfileEditFragment dateSetHost, ProgressDialog progressDialog, Context context) {
        fragment = dateSetHost;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        String message, status;
        try {
            if (response.length() > 0) {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                status = jsonObject.getString("Status");
                message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, message);
                        fragment.fetchHistory();
                        fragment.unusedText = "";
                        fragment.encodedPhoto = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    fragment.secondSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
