/*
 * Fills a DthRechargeFragment's provider spinner from a JSON reply. It builds three parallel
 * arrays of operator name, operator id and category, with index 0 holding a "Select Provider *"
 * prompt whose code and value are "0". The arrays are replaced only for a True status with a
 * non-empty History, so any other reply keeps the fragment's previous providers and spinner.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderListResponseListener implements Response.Listener<JSONObject> {
    public final DthRechargeFragment fragment;

    public ProviderListResponseListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.length() > 0) {
                String Status = response.getString("Status");
                // Status is compared ignoring case, so "true" and "TRUE" are both accepted.
                if (Status.equalsIgnoreCase("True")) {
                    JSONArray JA = response.getJSONArray("History");
                    if (JA.length() != 0) {
                        // Size is entries plus one. For example, 5 operators give length 6, so
                        // spinner position p maps to providerCodes[p] and providerValues[p], and
                        // position 0 is the prompt.
                        fragment.providerNames = new String[JA.length() + 1];
                        fragment.providerCodes = new String[JA.length() + 1];
                        fragment.providerValues = new String[JA.length() + 1];
                        fragment.providerNames[0] = "Select Provider *";
                        fragment.providerCodes[0] = "0";
                        fragment.providerValues[0] = "0";
                        for (int i = 0; i < JA.length(); i++) {
                            JSONObject JO = JA.getJSONObject(i);
                            fragment.providerNames[i + 1] = JO.getString("operator_name");
                            fragment.providerCodes[i + 1] = JO.getString("operator_id");
                            // operator_category fills providerValues, kept at the same index as
                            // the name and code.
                            fragment.providerValues[i + 1] = JO.getString("operator_category");
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.providerNames);
                        fragment.providerSpinner.setAdapter(adapter);
                        fragment.providerSpinner.setTitle("Select Provider");
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key is only logged. The arrays may be left partly filled while the spinner
            // keeps its old adapter.
            e.printStackTrace();
        }
    }
}
