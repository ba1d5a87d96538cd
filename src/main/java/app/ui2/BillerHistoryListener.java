/*
 * Volley response handler that turns a biller-history JSON object into four parallel arrays on the
 * electricity fragment, then fills that fragment's provider spinner with the biller names. The
 * arrays are replaced only when Status is "True" (any case) and History is non-empty. An empty or
 * failed response therefore leaves the earlier spinner contents in place. A JSON error is only
 * printed, and the spinner is not updated.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BillerHistoryListener implements Response.Listener {
    public final ElectricityFragment fragment;

    public BillerHistoryListener(ElectricityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            // length() > 0 rules out an empty object before "Status" is read. A missing Status or
            // History key throws into the catch.
            if (jsonResponse.length() > 0
                    && jsonResponse.getString("Status").equalsIgnoreCase("True")) {
                JSONArray historyArray = jsonResponse.getJSONArray("History");
                if (historyArray.length() != 0) {
                    int length = historyArray.length();
                    // All four arrays share index i, so entry i in each describes the same biller
                    // and a spinner position can index the other three.
                    fragment.providerNames = new String[length];
                    fragment.billerIds = new String[length];
                    fragment.fieldDefinitions = new String[length];
                    fragment.billerTypes = new String[length];
                    for (int i = 0; i < historyArray.length(); i++) {
                        JSONObject item = historyArray.getJSONObject(i);
                        fragment.providerNames[i] = item.getString("biller_name");
                        fragment.billerIds[i] = item.getString("biller_id");
                        // Holds the input-parameter array as its JSON text. billerTypes below
                        // holds only that array's element count, so a two-element array is stored
                        // here as its serialized form and there as "2".
                        fragment.fieldDefinitions[i] = String.valueOf(
                                item.getJSONArray("bill_details_input_parameters"));

                        fragment.billerTypes[i] = String.valueOf(
                                item.getJSONArray("bill_details_input_parameters").length());
                    }

                    // The adapter wraps providerNames, so the spinner rows follow the order of
                    // History.
                    fragment.providerSpinner.setAdapter(new ArrayAdapter<>(
                            fragment.context,
                            android.R.layout.simple_spinner_dropdown_item,
                            fragment.providerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
