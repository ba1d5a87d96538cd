/*
 * Handles a Volley JSON array reply for a HealthInsuranceHistoryAdapter. It dismisses the progress
 * dialog, then reads Status and Message from the first object. Success, ignoring case, starts an
 * InsuranceReceiptThread for the owner; otherwise Message appears in an error alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class TransferStatusListener implements Response.Listener {

    public final ProgressDialog dialog;

    /**
     * The owning adapter.
     */
    public final HealthInsuranceHistoryAdapter owner;

    /**
     * Instantiates a new Response listener.
     *
     * @param owner the owner
     */
    public TransferStatusListener(HealthInsuranceHistoryAdapter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONArray _jsonArray = (JSONArray) response;

        // Closing the dialog before parsing means it closes even if parsing throws.
        dialog.dismiss();

        try {

            if (_jsonArray.length() > 0) {

                JSONObject jsonObject1 = _jsonArray.getJSONObject(0);

                String status = jsonObject1.getString("Status");
                String _message = jsonObject1.getString("Message");

                if (status.equalsIgnoreCase("Success")) {

                    new InsuranceReceiptThread(owner).start();

                } else {
                    // owner.context has to be an Activity for this cast, and a missing key throws
                    // JSONException before this point.
                    AppUtils.showErrorAlert((Activity) owner.context, _message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
