/*
 * Writes the ID types from a response object into the AddMemberFragment's parallel name and code
 * arrays, with a placeholder first entry, then sets a new spinner adapter over the names.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Handles the response with the ID types and fills the spinner with them.
 */
public class IdTypesResponseListener implements Response.Listener<JSONObject> {
    public final AddMemberFragment formFragment;

    public IdTypesResponseListener(AddMemberFragment addMemberFragment) {
        this.formFragment = addMemberFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // An empty object leaves the arrays and the spinner exactly as they were.
            if (response.length() > 0) {
                JSONArray jsonArray = response.getJSONArray("types");

                // The extra slot holds the placeholder. Example: 3 types give arrays of length 4,
                // with names[0] = "Photo ID Proof" and codes[0] = "0".
                formFragment.idTypeNames = new String[jsonArray.length() + 1];
                formFragment.idTypeCodes = new String[jsonArray.length() + 1];

                formFragment.idTypeNames[0] = "Photo ID Proof";
                formFragment.idTypeCodes[0] = "0";

                // Names and codes share indexes, so the spinner position of an entry is also its
                // index in idTypeCodes.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rowObject = jsonArray.getJSONObject(i);
                    formFragment.idTypeNames[i + 1] = rowObject.getString("type");
                    formFragment.idTypeCodes[i + 1] = "" + rowObject.getString("id");

                }

                formFragment.idTypeSpinner.setAdapter(new ArrayAdapter<>(formFragment.context, android.R.layout.simple_spinner_dropdown_item, formFragment.idTypeNames));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
