/*
 * Fills the member-type spinner of a DistributorRegistrationFragment from a Volley JSON object.
 * The object's "History" array of entries is read. Each "Member_Type" is stored in
 * memberTypeValues after a fixed placeholder, and that array then backs memberTypeSpinner.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberTypeListCallback implements Response.Listener {
    public final DistributorRegistrationFragment host;

    public MemberTypeListCallback(DistributorRegistrationFragment host) {
        this.host = host;
    }

    public void onResponse(Object response) {
        // The response must be a JSONObject. An empty object leaves the host unchanged.
        JSONObject json = (JSONObject) response;
        try {
            if (json.length() > 0) {
                // A missing "History" key throws JSONException, which is caught below, and nothing
                // on the host changes.
                JSONArray jarray = json.getJSONArray("History");
                DistributorRegistrationFragment distributorRegistrationFragment = this.host;
                // The array is sized one larger than the number of entries. For example, three
                // entries give four slots: the placeholder at index 0 and types at indexes 1 to 3,
                // because i is incremented before each store.
                distributorRegistrationFragment.memberTypeValues = new String[(jarray.length() + 1)];
                distributorRegistrationFragment.memberTypeValues[0] = "Select Member Type";
                if (jarray.length() != 0) {
                    int i = 0;
                    while (i < jarray.length()) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        String[] strArr = this.host.memberTypeValues;
                        i++;
                        strArr[i] = jobj.getString("Member_Type");
                    }
                    DistributorRegistrationFragment distributorRegistrationFragment2 = this.host;
                    distributorRegistrationFragment2.memberTypeSpinner.setAdapter(new ArrayAdapter(distributorRegistrationFragment2.context, android.R.layout.simple_spinner_dropdown_item, this.host.memberTypeValues));
                    this.host.memberTypeSpinner.setTitle("Select Member Type");
                }
            }
        } catch (JSONException e) {
            // A bad entry leaves memberTypeValues partly filled and the spinner on its earlier
            // adapter.
            e.printStackTrace();
        }
    }
}
