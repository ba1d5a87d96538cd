package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Response handler for the states list.
 * Populates the state spinner with names (position 0 is the default placeholder)
 * and builds a parallel array of state IDs.
 */
public class StateResponseListener implements Response.Listener {
    public final CitySelectScreen owner;

    /**
     * Constructs the listener bound to the given fragment.
     *
     * @param owner         the fragment whose state spinner and stateIds
     *                      array will be populated on response.
     */
    public StateResponseListener(CitySelectScreen owner) {
        this.owner = owner;
    }

    /**
     * Parses the state array and sets up both the name spinner and ID array.
     *
     * @param responseObject Array of state JSON objects, each with "state" (name) and
     *                       "stateid" (ID) fields
     */
    @Override
    public void onResponse(Object responseObject) {
        JSONArray response = (JSONArray) responseObject;
        try {
            if (response.length() > 0) {
                owner.billerParams = new String[(response.length() + 1)];
                owner.stateIds = new String[(response.length() + 1)];
                owner.billerParams[0] = "Select State *";
                owner.stateIds[0] = "0";
                for (int i = 0; i < response.length(); i++) {
                    JSONObject responseObj = response.getJSONObject(i);
                    owner.billerParams[i + 1] = responseObj.getString("state");
                    owner.stateIds[i + 1] = responseObj.getString("stateid");
                }
                owner.stateSpinner.setAdapter(new ArrayAdapter<>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.billerParams));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
