/*
 * Fills the owner fragment's mouza spinner from a Volley JSON reply, closing the progress dialog
 * first. Names and codes go into parallel arrays, and the spinner's title and container are
 * revealed once a non-empty list arrives.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class MouzaListResponseListener implements Response.Listener {
    public final WestBengalBhulekhFragment owner;
    public final ProgressDialog dialog;

    public MouzaListResponseListener(WestBengalBhulekhFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        dialog.dismiss();
        try {
            // An object with no keys is skipped entirely; otherwise a missing "mouzaList" throws
            // JSONException, which is only logged.
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("mouzaList");
                // There is no placeholder entry, so spinner position i maps straight to
                // memberIds[i]; an empty list still replaces both arrays with empty ones but
                // leaves the spinner untouched.
                owner.mouzaNames = new String[jsonArray.length()];
                owner.memberIds = new String[jsonArray.length()];
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        owner.mouzaNames[i] = jobject.getString("mouName");
                        owner.memberIds[i] = jobject.getString("moucode");
                    }
                    owner.mouzaSpinner.setAdapter(new ArrayAdapter<>(owner.hostContext,
                            android.R.layout.simple_spinner_dropdown_item, owner.mouzaNames));
                    owner.mouzaSpinner.setTitle(owner.getResources().getString(R.string.select_mouza));
                    owner.mouzaLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
