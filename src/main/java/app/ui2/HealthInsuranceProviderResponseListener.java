package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthInsuranceProviderResponseListener implements Response.Listener {
    public final HealthInsuranceFragment host;


    public HealthInsuranceProviderResponseListener(HealthInsuranceFragment host) {
        this.host = host;
    }

    /**
     * Same flow as the operator list, but for the health-insurance host. It updates only when
     * "Status" is "True" and "History" is non-empty.
     */
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            if (json.length() > 0 && json.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jarray = json.getJSONArray("History");
                if (jarray.length() != 0) {
                    HealthInsuranceFragment healthInsuranceFragment = this.host;
                    // providerNames, billerIds, fieldDefinitions and fieldCounts share indexes
                    // with no prompt slot. A biller with three input parameters gets fieldCounts
                    // "3".
                    healthInsuranceFragment.providerNames = new String[jarray.length()];
                    healthInsuranceFragment.billerIds = new String[jarray.length()];
                    healthInsuranceFragment.fieldDefinitions = new String[jarray.length()];
                    healthInsuranceFragment.fieldCounts = new String[jarray.length()];
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        this.host.providerNames[i] = jobj.getString("biller_name");
                        this.host.billerIds[i] = jobj.getString("biller_id");
                        this.host.fieldDefinitions[i] = String.valueOf(jobj.getJSONArray("bill_details_input_parameters"));
                        this.host.fieldCounts[i] = String.valueOf(jobj.getJSONArray("bill_details_input_parameters").length());
                    }
                    HealthInsuranceFragment healthInsuranceFragment2 = this.host;
                    healthInsuranceFragment2.providerSpinner.setAdapter(new ArrayAdapter(healthInsuranceFragment2.context, android.R.layout.simple_spinner_dropdown_item, healthInsuranceFragment2.providerNames));
                    this.host.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
