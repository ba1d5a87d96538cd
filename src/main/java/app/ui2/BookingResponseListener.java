/*
 * Handles the server's reply to a booking-related submission by parsing the first object of a JSON
 * array and branching on its Status field. On a true status it shows the Message as a success
 * alert, asks the host to reload its history and clears the host's pending text and encoded image,
 * then dismisses the host's second bottom sheet. Any other status shows the Message as an error.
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

public class BookingResponseListener implements Response.Listener {
    public final Context context;
    public final ProgressDialog progressDialog;
    public final DisputeHost fragment;

    public BookingResponseListener(DisputeHost fragment, ProgressDialog progressDialog, Context context) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the response arrives as Object; anything other than a String
        // throws ClassCastException here.
        String body = (String) response;
        // Dismissed before parsing so the loader closes even when the body is empty or malformed.
        progressDialog.dismiss();

        try {
            if (body.length() > 0) {

                JSONArray jsonArray = new JSONArray(body);
                // Only element 0 is read; an empty array throws JSONException, which is caught
                // below and shown as an error.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");


                if (Status.equalsIgnoreCase("True")) {
                    // When offline, a toast replaces the success alert and the reload, and the
                    // pending fields are kept, but the sheet is still dismissed.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity)context,Message);
                        fragment.fetchHistory();
                        fragment.pendingText = "";
                        fragment.encodedImage = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    fragment.secondBottomSheetDialog.dismiss();
                }else{
                    AppUtils.showErrorAlert((Activity) context,Message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) context, e.getLocalizedMessage());
        }
    }
}
