/*
 * Handles the server reply to a submission made from a CreditCardFilterFragment. It dismisses the
 * progress dialog, reads Status and Message from the first object of a JSON array, and on success
 * reloads the host's history, clears its pendingAddress and encodedImage and closes its sheet.
 */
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

public class ResponseListener implements Response.Listener<String> {
    public final CreditCardFilterFragment host;
    public final ProgressDialog dialog;

    public final Context context;


    public ResponseListener(CreditCardFilterFragment parentFragment,
                            ProgressDialog progressDialog,
                            Context context) {
        this.host = parentFragment;
        this.dialog = progressDialog;

        this.context = context;
    }


    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            // An empty reply returns silently, with only the progress dialog dismissed.
            if ( response.length() <= 0 )
                return;
            JSONArray jsonArray = new JSONArray( response );
            JSONObject jsonObject = jsonArray.getJSONObject( 0);

            final String status = jsonObject.getString( "Status" );
            final String string2 = jsonObject.getString( "Message" );
            // Matched case-insensitively, so "true" and "TRUE" also count as success.
            if ( status.equalsIgnoreCase( "True" ) ) {
                if ( AppUtils.isNetworkAvailable((Activity) context) ) {
                    AppUtils.showSuccessAlert( (Activity) context, string2 );
                    host.loadHistory();
                    host.pendingAddress = "";
                    host.encodedImage = "";
                } else {
                    // Offline, nothing is reloaded or cleared, but the sheet below is still
                    // dismissed.
                    Toast.makeText( context.getApplicationContext(), host.getString( R.string.offline_text ), Toast.LENGTH_SHORT ).show();
                }
                host.sheetDialog.dismiss();
            } else {
                AppUtils.showErrorAlert( (Activity) context, string2 );
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert( (Activity) context, "Something went wrong. Please try again." );
        }
    }
}
