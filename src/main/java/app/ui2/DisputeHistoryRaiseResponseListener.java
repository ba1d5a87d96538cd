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

public class DisputeHistoryRaiseResponseListener implements Response.Listener<String> {
    public final DisputeHistoryFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;

    public DisputeHistoryRaiseResponseListener(DisputeHistoryFragment disputeHistoryFragment, ProgressDialog progressDialog, Context context) {
        fragment = disputeHistoryFragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        String category, status;
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                status = jsonObject.getString("Status");
                category = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, category);
                        fragment.loadHistory();
                        fragment.selectedImagePath = "";
                        fragment.encodedImage = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    fragment.sheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) context, category);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
