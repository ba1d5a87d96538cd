package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles the dispute submit response. It expects a JSON array whose first object holds "Status"
 * and "Message".
 */
public class CashDepositDisputeResponseListener implements Response.Listener {
    public final CashDepositHistoryFragment owner;
    public final ProgressDialog progressDialog;
    public final Context context;

    public CashDepositDisputeResponseListener(CashDepositHistoryFragment owner, ProgressDialog progressDialog, Context context) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String responseJson = (String) response;
        // Dismissed before parsing, so the loader closes even on an empty or bad body.
        progressDialog.dismiss();
        try {
            // An empty body does nothing. An empty array or a missing key throws JSONException,
            // which is only printed.
            if (responseJson.length() > 0) {
                JSONArray responseArray = new JSONArray(responseJson);
                JSONObject jsonObject = responseArray.getJSONObject(0);
                String statusStatus = jsonObject.getString("Status");
                String msg = jsonObject.getString("Message");
                if (statusStatus.equalsIgnoreCase("True")) {
                    // With no network, the alert, reload and clearing are skipped, but
                    // secondDialog still closes.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, msg);
                        owner.loadHistory();
                        // Cleared only on success. A failed status keeps the picture data and
                        // leaves secondDialog open.
                        owner.photoPath = "";
                        owner.imageData = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    owner.secondDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) context, msg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
