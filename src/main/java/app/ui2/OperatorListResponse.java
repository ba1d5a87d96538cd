/*
 * Fills LoanFragment's biller data from a JSON object reply. When Status is "True" and History is
 * non-empty, it builds four parallel arrays, one slot per biller, and binds the biller names to
 * the provider spinner. Any other reply leaves the previous arrays and spinner as they were.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class OperatorListResponse implements Response.Listener {
    public final LoanFragment activity;

    public OperatorListResponse(LoanFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;

        try {
            if (response.length() > 0) {
                if (response.getString("Status").equalsIgnoreCase("True")) {

                    JSONArray jsonArray = response.getJSONArray("History");
                    if (jsonArray.length() != 0) {
                       // All four arrays are replaced together with equal length, so index i
                       // refers to the same biller in each, and the spinner position selects into
                       // all of them.
                       activity.providerNames = new String[jsonArray.length()];
                       activity.billerIds = new String[jsonArray.length()];
                       activity.fieldSpecs = new String[jsonArray.length()];
                       activity.billerTypes = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            activity.providerNames[i] = jsonObject.getString("biller_name");
                            activity.billerIds[i] = jsonObject.getString("biller_id");
                            // Stores the whole input-parameter array as JSON text.
                            activity.fieldSpecs[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters"));
                            // Holds the parameter count as text: a biller with two input
                            // parameters gets "2".
                            activity.billerTypes[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters").length());

                        }

                        activity.providerSpinner.setAdapter(new ArrayAdapter<>(activity.context, android.R.layout.simple_spinner_dropdown_item, activity.providerNames));
                        activity.providerSpinner.setTitle("Select Operator");

                    }

                }

            }

        } catch (JSONException e) {
            // A failure mid-loop leaves the new arrays partly filled and the spinner adapter
            // unchanged.
            e.printStackTrace();
        }
    }
}
