package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the host's four parallel arrays from the "History" list and shows the biller names in the
 * provider spinner.
 */
public class HospitalBillerListListener implements Response.Listener {

    public final HospitalBillFragment host;

    public HospitalBillerListListener(HospitalBillFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
            // The response has to be a JSONObject; Status is compared ignoring case, and a missing
            // key throws JSONException, which is only logged.
            if (object.length() > 0 && object.getString("Status").equalsIgnoreCase("True")) {
                JSONArray historyArray = object.getJSONArray("History");
                // An empty list leaves the previous arrays and adapter untouched.
                if (historyArray.length() != 0) {
                    host.spinnerLabels = new String[historyArray.length()];
                    host.billerIds = new String[historyArray.length()];
                    host.fieldDefinitions = new String[historyArray.length()];
                    host.categoryCodes = new String[historyArray.length()];
                    // Index i in every array refers to the same biller.
                    for (int index = 0; index < historyArray.length(); index++) {
                        JSONObject billDetails = historyArray.getJSONObject(index);
                        host.spinnerLabels[index] = billDetails.getString("biller_name");
                        host.billerIds[index] = billDetails.getString("biller_id");
                        host.fieldDefinitions[index] = String.valueOf(billDetails.getJSONArray("bill_details_input_parameters"));
                        // Stores the number of input parameters as text, e.g. three parameters
                        // give "3".
                        host.categoryCodes[index] = String.valueOf(billDetails.getJSONArray("bill_details_input_parameters").length());
                    }
                    host.providerSpinner.setAdapter(new ArrayAdapter<>(host.context, android.R.layout.simple_spinner_dropdown_item, host.spinnerLabels));
                    host.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
