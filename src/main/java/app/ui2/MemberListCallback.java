/*
 * Fills the member spinner of a WalletTransactionFragment from a JSON response. The "History"
 * array becomes two parallel arrays of labels and ids on the fragment, with an "ALL"/"all" entry
 * at index 0.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class MemberListCallback implements Response.Listener {
    public final WalletTransactionFragment owner;

    public MemberListCallback(WalletTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jo = (JSONObject) response;
        try {
            // An empty JSON object leaves the fragment's arrays and spinner unchanged.
            if (jo.length() > 0) {
                JSONArray ja = jo.getJSONArray("History");
                // The arrays are one longer than History to make room for "ALL". For example, two
                // members give three entries, and stateNames[1] is "Name (ID)" while stateIds[1]
                // is that ID.
                owner.stateNames = new String[ja.length() + 1];
                owner.stateIds = new String[ja.length() + 1];
                owner.stateNames[0] = "ALL";
                owner.stateIds[0] = "all";
                // With an empty History, the arrays hold only "ALL"/"all", but no adapter is set,
                // so the spinner keeps whatever adapter it had.
                if (ja.length() != 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jso = ja.getJSONObject(i);
                        owner.stateNames[i + 1] = jso.getString("Member_Name") + " (" + jso.getString("Member_ID") + ")";
                        owner.stateIds[i + 1] = jso.getString("Member_ID");
                    }
                    owner.memberSpinner.setAdapter(new ArrayAdapter(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.stateNames));
                    owner.memberSpinner.setTitle("Select Member");
                }
            }
        } catch (JSONException e) {
            // A missing key or a wrongly typed value stops the loop. The arrays may then be partly
            // filled, and no adapter is set.
            e.printStackTrace();
        }
    }

}
