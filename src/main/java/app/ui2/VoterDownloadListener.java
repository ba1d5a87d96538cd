/*
 * Handles the JSON object reply to a voter download request. The loader is dismissed first, so it
 * closes whatever follows. Only error_code "SPC-200" with a non-empty "response" object opens
 * VoterDetailFragment through MainActivity.loadFragment, passing that object as JSON text under
 * VOTER_DOWNLOAD_DETAILS. Every other parsed case shows an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class VoterDownloadListener implements Response.Listener {
    public final VoterDownloadFragment host;
    public final ProgressDialog progressDialog;

    public VoterDownloadListener(VoterDownloadFragment voterDownloadFragment, ProgressDialog progressDialog) {

        this. host = voterDownloadFragment;
        this.progressDialog = progressDialog;

    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        try {
            // A missing error_code throws JSONException, which is only printed, so no alert
            // appears in that case.
            String errorCode = jsonObject.getString("error_code");
            // Falls back to the app's generic error string when the reply has no message.
            String message = jsonObject.optString("message", host.context.getString(R.string.error));
            if(errorCode.equalsIgnoreCase("SPC-200"))
            {
                JSONObject object = jsonObject.getJSONObject("response");
                if(object.length()>0)
                {
                    Bundle bundle = new Bundle();
                    // The detail screen receives JSON text and has to parse it again.
                    bundle.putString("VOTER_DOWNLOAD_DETAILS", String.valueOf(object));
                    VoterDetailFragment voterDetailFragment = new VoterDetailFragment();
                    // Requires the fragment's context to be a MainActivity.
                    MainActivity activity = (MainActivity) host.context;
                    activity.loadFragment(voterDetailFragment, "Voter Download", bundle);

                }
                else
                {
                    AppUtils.showErrorAlert((Activity) host.context,host.context.getString(R.string.error));
                }
            }
            else
            {
                AppUtils.showErrorAlert((Activity) host.context,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
