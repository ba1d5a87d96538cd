/*
 * Handles the reply to a dispute submission for a RoomBookingFragment. It expects a JSON array
 * whose first object holds Status and Message. A Status of "True", in any case, shows a success
 * alert and reloads the history while online, clears the fragment's pendingText and encodedPhoto,
 * and closes the fragment's own loader. Any other status shows Message as an error.
 */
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

public class DisputeResponseListener implements Response.Listener<String> {

    public final RoomBookingFragment outer;
    public final Context context;
    public final ProgressDialog dialog;

    public DisputeResponseListener(RoomBookingFragment outer, ProgressDialog dialog, Context context) {
        this.outer = outer;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {

        JSONObject item;
        // Closed before parsing, so the loader disappears on every outcome, including an empty or
        // malformed body.
        dialog.dismiss();
        try {
            // An empty body ends here without any alert.
            if (response.length() > 0) {

                JSONArray reply = new JSONArray(response);
                item = reply.getJSONObject(0);
                String status = item.getString("Status");
                String message = item.getString("Message");
                if (status.equalsIgnoreCase("True")) {

                    // The reload and the field clearing only happen while online. Otherwise a
                    // toast is shown and the pending values stay.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, message);
                        outer.loadHistory();

                        outer.pendingText = "";
                        outer.encodedPhoto = "";


                    } else {
                        Toast.makeText(context.getApplicationContext(), outer.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                    // The fragment's own progressDialog is closed on success whether online or
                    // not.
                    outer.progressDialog.dismiss();

                } else {
                    AppUtils.showErrorAlert((Activity) context, message);
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
            // The JSON parser's message is shown to the user as the error text.
            AppUtils.showErrorAlert((Activity) context, e.getMessage());
        }
    }
}
