/*
 * Fills the fragment's biller spinner from the Volley JSON response to a biller-history request.
 * When Status is "True" and History is non-empty, it rebuilds the four parallel arrays on
 * HousingSocietyFragment: names, ids, parameter JSON and parameter counts. It then attaches the
 * names to providerSpinner through an ArrayAdapter.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillerHistoryResponseListener implements Response.Listener<JSONObject> {
    /**
     * The listener writes straight into this fragment's public fields and spinner, so the
     * fragment's views must exist before a response arrives.
     */
    public final HousingSocietyFragment billPayFragment;

    public BillerHistoryResponseListener(HousingSocietyFragment billPayFragment) {
        this.billPayFragment = billPayFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The length check skips an empty object. A Status other than "True" (any case) exits
            // quietly, and so does a missing key, through the JSONException catch.
            if (response.length() > 0 && response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray historyDataArray = response.getJSONArray("History");
                if (historyDataArray.length() != 0) {
                    // Each array is replaced with a new one of the History size, so index i refers
                    // to the same biller in all four. An empty History keeps the old arrays and
                    // spinner.
                    this.billPayFragment.providerNames = new String[historyDataArray.length()];
                    this.billPayFragment.billerIds = new String[historyDataArray.length()];
                    this.billPayFragment.fieldJsonArrays = new String[historyDataArray.length()];
                    this.billPayFragment.billerTypes = new String[historyDataArray.length()];
                    for (int count = 0; count < historyDataArray.length(); count++) {
                        JSONObject billPayObject = historyDataArray.getJSONObject(count);
                        this.billPayFragment.providerNames[count] = billPayObject.getString("biller_name");
                        this.billPayFragment.billerIds[count] = billPayObject.getString("biller_id");
                        this.billPayFragment.fieldJsonArrays[count] = String.valueOf(billPayObject.getJSONArray("bill_details_input_parameters"));
                        // This stores the number of input parameters as text: a biller with three
                        // parameters gets "3".
                        this.billPayFragment.billerTypes[count] = String.valueOf(billPayObject.getJSONArray("bill_details_input_parameters").length());
                    }
                    this.billPayFragment.providerSpinner.setAdapter(new ArrayAdapter(this.billPayFragment.context, android.R.layout.simple_spinner_dropdown_item, this.billPayFragment.providerNames));
                    this.billPayFragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
