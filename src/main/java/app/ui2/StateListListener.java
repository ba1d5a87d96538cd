/*
 * Turns a JSON array of states into parallel name and id arrays on
 * DistributorRegistrationFragment, with a placeholder at index 0, and sets them as the state
 * spinner's adapter.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListListener implements Response.Listener<JSONArray> {
    public final DistributorRegistrationFragment host;

    public StateListListener(DistributorRegistrationFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONArray responseArray) {
        try {
            // An empty array leaves the host arrays and the spinner's adapter unchanged.
            if (responseArray.length() > 0) {


                // For 3 states both arrays get length 4, with the states at 1 to 3, so a spinner
                // position indexes the name and the id alike.
                host.stateNames = new String[responseArray.length() + 1];
                host.stateIds = new String[responseArray.length() + 1];

                host.stateNames[0] = "Select State";
                host.stateIds[0] = "0";

                for (int count = 0; count < responseArray.length(); count++) {
                    JSONObject jsonObject = responseArray.getJSONObject(count);

                    host.stateNames[count + 1] = jsonObject.getString("state");
                    host.stateIds[count + 1] = jsonObject.getString("stateid");

                }
                // The adapter is set only after the loop, so a parse error partway through leaves
                // partly filled arrays and no new adapter.
                host.stateSpinner.setAdapter(new ArrayAdapter<>(host.context, android.R.layout.simple_spinner_dropdown_item,
                        host.stateNames));
                host.stateSpinner.setTitle("Select State");
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
