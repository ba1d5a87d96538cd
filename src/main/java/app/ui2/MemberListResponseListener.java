/*
 * Fills a FundRequestFragment's member spinner from a JSON reply. It keeps parallel name and id
 * arrays on the fragment, with slot 0 holding an ALL entry whose id is "all".
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListResponseListener implements Response.Listener<JSONObject> {
    public final FundRequestFragment fragment;

    public MemberListResponseListener(FundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // An empty object leaves the fragment's arrays untouched.
            if (response.length() > 0) {
                JSONArray JA = response.getJSONArray("History");
                // One extra slot is kept for ALL. For example, 3 members give arrays of length 4
                // with members at 1 to 3, so a spinner position indexes memberIds directly.
                fragment.memberNames = new String[JA.length() + 1];
                fragment.memberIds = new String[JA.length() + 1];
                fragment.memberNames[0] = "ALL";
                fragment.memberIds[0] = "all";
                // With no members the arrays hold only ALL, but the spinner adapter is not
                // replaced.
                if (JA.length() != 0) {
                    for (int i = 0; i < JA.length(); i++) {
                        JSONObject JO = JA.getJSONObject(i);
                        fragment.memberNames[i + 1] = JO.getString("Member_Name") + " (" + JO.getString("Member_ID") + ")";
                        fragment.memberIds[i + 1] = JO.getString("Member_ID");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.memberNames);
                    fragment.memberSpinner.setAdapter(adapter);
                    fragment.memberSpinner.setTitle("Select Member");
                }
            }
        } catch (JSONException e) {
            // A missing History array or field is only logged, and the arrays may be left partly
            // filled.
            e.printStackTrace();
        }
    }
}
