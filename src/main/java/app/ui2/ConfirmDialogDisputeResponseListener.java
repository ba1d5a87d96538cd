package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Handles the submit result for ConfirmDialogFragment. The body is a JSON array whose first object
 * holds Status and Message.
 */
public class ConfirmDialogDisputeResponseListener implements Response.Listener {
    public final ConfirmDialogFragment owner;
    public final ProgressDialog progressDialog;
    public final Context context;

    public ConfirmDialogDisputeResponseListener(ConfirmDialogFragment fragment, ProgressDialog dialog, Context hostContext) {
        owner = fragment;
        progressDialog = dialog;
        context = hostContext;
    }

    public void onResponse(Object response) {
        String body = (String) response;
        progressDialog.dismiss();
        try
        {
            if (body.length() > 0)
            {
                // Only element 0 is read. An empty array throws JSONException, which is just
                // logged.
                JSONObject reply = (new JSONArray(body)).getJSONObject(0);
                String status = reply.getString("Status");
                String message = reply.getString("Message");
                // Status matches "True" ignoring case. Any other value shows Message as an error
                // and leaves the dialog open.
                if (status.equalsIgnoreCase("True"))
                {
                    // context must be an Activity, or these casts throw ClassCastException.
                    if (AppUtils.isNetworkAvailable((Activity)context))
                    {
                        AppUtils.showSuccessAlert((Activity)context, message);
                        owner.fetchHistory();
                        owner.document = "";
                        owner.receiptData = "";
                    } else
                    {
                        // When offline, the form and pending values are kept, but the dialog below
                        // still closes.
                        Toast.makeText(context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    owner.bottomSheetDialog.dismiss();
                } else
                {
                    AppUtils.showErrorAlert((Activity)context, message);
                }
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
