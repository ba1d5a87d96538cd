/*
 * Volley success callback that checks a voter lookup reply and either opens a detail screen or
 * shows an error. The progress dialog is closed first, so every path below runs with it gone. The
 * docs array under the response object decides which path is taken.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class VoterDetailResponseHandler implements Response.Listener {
    public final VoterVerifyFragment fragment;
    public final ProgressDialog dialog;

    public VoterDetailResponseHandler(VoterVerifyFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        dialog.dismiss();
        try {
            // Either key missing throws JSONException, which ends in the same generic error alert
            // as an empty result.
            JSONObject result = reply.getJSONObject("response");
            JSONArray docs = result.getJSONArray("docs");
            if (docs.length() > 0) {
                Bundle bundle = new Bundle();
                // The array is passed as its JSON text under VOTER_VERIFY_DETAILS, so
                // VoterDetailsFragment must parse it again.
                bundle.putString("VOTER_VERIFY_DETAILS", String.valueOf(docs));
                VoterDetailsFragment nextFrag = new VoterDetailsFragment();
                ((MainActivity) fragment.context).loadFragment(nextFrag, "Voter Detail's", bundle);
            } else {
                // An empty docs array means no match, shown with the generic error string instead
                // of a detail screen.
                AppUtils.showErrorAlert((Activity) fragment.context, fragment.context.getString(R.string.error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) fragment.context, fragment.context.getString(R.string.error));
        }
    }
}
