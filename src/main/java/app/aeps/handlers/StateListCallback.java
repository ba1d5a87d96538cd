/*
 * Fills the registration activity's state spinner from a Volley JSONArray reply. The names are
 * kept in the activity's stateNames array alongside the adapter.
 */
package app.aeps.handlers;

import android.widget.ArrayAdapter;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListCallback implements Response.Listener {

    public final Nsdl_Bank_Csp_Registration_Activity activity;

    public StateListCallback(Nsdl_Bank_Csp_Registration_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        try {
            if (array.length() > 0) {
                // The array is one longer than the reply, so index 0 holds the "Select State"
                // prompt. For example, 3 states give 4 entries, with the states at indexes 1 to 3.
                this.activity.stateNames = new String[(array.length() + 1)];
                this.activity.stateNames[0] = "Select State";
                for (int i = 0; i < array.length(); i++) {
                    this.activity.stateNames[i + 1] = array.getJSONObject(i).getString("state");
                }
                // A missing state key throws before this line, leaving the spinner's previous
                // adapter in place.
                this.activity.stateSpinner.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, activity.stateNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
