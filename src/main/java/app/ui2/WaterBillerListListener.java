package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Fills WaterBillFragment's four parallel biller arrays from the "History" response, then rebinds
 * the operator spinner.
 */
public class WaterBillerListListener implements Response.Listener<JSONObject> {

    public final WaterBillFragment owner;

    public WaterBillerListListener(WaterBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject billerList) {
        try {
            // An empty object, a Status other than "True", or an empty History leaves the previous
            // arrays and spinner untouched.
            if (billerList.length() > 0) {
                if (billerList.getString("Status").equalsIgnoreCase("True")) {
                    JSONArray jsonArray = billerList.getJSONArray("History");
                    if (jsonArray.length() != 0) {
                        // All four arrays share index i, so names, ids, field JSON and types must
                        // stay the same length and in the same order.
                        String[] names = new String[jsonArray.length()];
                        String[] ids = new String[jsonArray.length()];
                        String[] fieldJsons = new String[jsonArray.length()];
                        String[] types = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            names[i] = jsonObject.getString("biller_name");
                            ids[i] = jsonObject.getString("biller_id");
                            fieldJsons[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters"));
                            // Stores the parameter count as text, e.g. a biller with two input
                            // parameters gets "2".
                            types[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters").length());
                        }

                        owner.providerNames = names;
                        owner.providerIds = ids;
                        owner.providerFieldJsons = fieldJsons;
                        owner.providerTypes = types;

                        owner.providerSpinner.setAdapter(new ArrayAdapter<>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.providerNames));
                        owner.providerSpinner.setTitle("Select Operator");
                    }
                }
            }

        } catch (JSONException e1) {
            // A failure partway through leaves the previous arrays and spinner untouched.
            e1.printStackTrace();
        }
    }
}
