/*
 * Turns a states reply into the owning fragment's parallel stateNames and stateIds arrays and
 * binds the names to its state spinner. A placeholder sits at index 0, so spinner positions and
 * array indices line up directly.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class StateListResponseListener implements Response.Listener {

    public final CoWinScheduleFragment2 owner;
    public final ProgressDialog progressDialog;

    public StateListResponseListener(CoWinScheduleFragment2 coWinScheduleFragment2, ProgressDialog progressDialog) {
        this.owner = coWinScheduleFragment2;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jObj = (JSONObject) response;
        // Closed first so the loader goes away even when parsing throws, including when the
        // "states" key is missing.
        progressDialog.dismiss();
        // successful response in JSONObject, parse it
        try {
            // JSON Array
            JSONArray jsonArray = jObj.getJSONArray("states");

            if (jsonArray.length() > 0) {
                // One slot larger than the reply for the placeholder; with 3 states both arrays
                // hold 4 entries, and the state at reply index 2 lands at index 3.
                owner.stateNames = new String[jsonArray.length() + 1];
                owner.stateIds = new String[jsonArray.length() + 1];

                owner.stateNames[0] = "Select State";
                owner.stateIds[0] = "0";

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Get current json object
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    owner.stateNames[i + 1] = jsonObject.getString("state_name");
                    owner.stateIds[i + 1] = jsonObject.getString("state_id");
                }

                owner.spinnerState.setAdapter(new ArrayAdapter<>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.stateNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
