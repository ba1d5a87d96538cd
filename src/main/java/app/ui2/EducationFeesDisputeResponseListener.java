package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationFeesDisputeResponseListener implements Response.Listener {
    public final EducationFeesReportFragment owner;
    public final ProgressDialog dialog;
    public final Context context;

    public EducationFeesDisputeResponseListener(EducationFeesReportFragment owner, ProgressDialog dialog,
                                    Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String params = (String) response;
        dialog.dismiss();
        try {
            if (params.length() > 0) {
                JSONObject statusObj = new JSONArray(params).getJSONObject(0);
                String status = statusObj.getString("Status");
                String message = statusObj.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        AppUtils.showSuccessAlert(((Activity) context), message);
                        owner.fetchHistory();
                        owner.unusedText = "";
                        owner.photoData = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(),
                                owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    owner.printerDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert(((Activity) context), message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
