/*
 * Fills LpgBookingFragment's biller arrays and operator spinner from a JSON reply whose Status is
 * "True".
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderSuccessListener implements Response.Listener {
    private final LpgBookingFragment billerFragment;

    public ProviderSuccessListener(LpgBookingFragment billerFragment) {
        this.billerFragment = billerFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            if (resp.length() > 0) {
                // The flag is true when Status equals "True" ignoring case, and only then are the
                // arrays rebuilt.
                boolean errorStatus = resp.getString("Status").equalsIgnoreCase("True");
                if (errorStatus) {
                    JSONArray jsonArray = resp.getJSONArray("History");
                    if (jsonArray.length() != 0) {
                        // The four arrays are parallel: index i in each describes the biller shown
                        // at spinner position i. An empty History array leaves the previous arrays
                        // and adapter in place.
                        billerFragment.spinnerNames = new String[jsonArray.length()];
                        billerFragment.billerIds = new String[jsonArray.length()];
                        billerFragment.fieldDefinitions = new String[jsonArray.length()];
                        billerFragment.categoryCodes = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            billerFragment.spinnerNames[i] = object.getString("biller_name");
                            billerFragment.billerIds[i] = object.getString("biller_id");
                            // fieldDefinitions holds the parameter array as JSON text, and
                            // categoryCodes holds its length as a string, so three parameters give
                            // "3".
                            billerFragment.fieldDefinitions[i] = String.valueOf(object.getJSONArray("bill_details_input_parameters"));
                            billerFragment.categoryCodes[i] = String.valueOf(object.getJSONArray("bill_details_input_parameters").length());
                        }
                        // The adapter is built over spinnerNames, so a selected position maps
                        // straight to billerIds and fieldDefinitions.
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(billerFragment.context, android.R.layout.simple_spinner_dropdown_item, billerFragment.spinnerNames);
                        billerFragment.providerSpinner.setAdapter(adapter1);
                        billerFragment.providerSpinner.setTitle("Select Operator");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
