/*
 * Volley success listener for a DateRangeFragment submission: it closes the progress dialog, then
 * reads Status and Message from the first object of a JSON array response. A True status, in any
 * letter case, shows a success alert, reloads history and clears placeholderText and imageBase64
 * when online, then closes secondBottomSheetDialog; any other status shows the message as an error
 * and leaves the sheet open.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class DisputeSuccessListener implements Response.Listener {
    public final DateRangeFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;
    public DisputeSuccessListener(DateRangeFragment fragment, ProgressDialog progressDialog, Context context) { this.fragment = fragment; this.progressDialog = progressDialog; this.context = context; }

    @Override public void onResponse(Object response) {
        String body = (String) response;
        // Dismissed before parsing, so the dialog closes even when the body is empty or not valid
        // JSON.
        progressDialog.dismiss();
        try {
            if (body.length() > 0) {
                JSONObject json = new JSONArray(body).getJSONObject(0);
                String status = json.getString("Status");
                String msg = json.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if(AppUtils.isNetworkAvailable((Activity)context)){
                        AppUtils.showSuccessAlert((Activity)context, msg);
                        fragment.loadHistory();
                        fragment.placeholderText = "";
                        fragment.imageBase64 = "";
                    }else{
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // Runs whether or not the network check passed.
                    fragment.secondBottomSheetDialog.dismiss();
                }else{
                    AppUtils.showErrorAlert((Activity)context, msg);
                }
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
    }
}
