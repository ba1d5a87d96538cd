package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtiDisputeResponseListener implements Response.Listener<String> {

    public final UtiHistoryFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;

    public UtiDisputeResponseListener(UtiHistoryFragment fragment, ProgressDialog progressDialog, Context context) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so it closes even if the response is empty or malformed.
        progressDialog.dismiss();
        try {

            if (response.length() > 0) {
                JSONArray jsonArray = new JSONArray(response);
                // Only the first array element is read. An empty array jumps to the catch.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                // Compared case-insensitively, so "true" and "TRUE" also succeed.
                if (status.equalsIgnoreCase("True")) {
                    // On success while offline, a toast replaces the alert and nothing is reloaded
                    // or reset. The date sheet still closes.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, message);
                        fragment.loadHistory();
                        fragment.pendingDate = "";
                        fragment.imageBase64 = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // Closes on any success. On failure the sheet stays open so the user can
                    // retry.
                    fragment.dateBottomSheetDialog.dismiss();
                } else {
                    // The context must be an Activity for this cast.
                    AppUtils.showErrorAlert((Activity) context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) context, "Unable to read the server response. Please try again.");
        }
    }
}
