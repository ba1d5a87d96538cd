package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Fills the operator spinner from the History array, but only when Status is "True" in any case.
 */
public class BillerListResponseListener2 implements Response.Listener {
    public final InsuranceFragment owner;

    public BillerListResponseListener2(InsuranceFragment insuranceFragment) {
        this.owner = insuranceFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jSONObject = (JSONObject) response;
        try {
            // A false status or empty History leaves the arrays and spinner as they were.
            if (jSONObject.length() > 0 && jSONObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jSONArray = jSONObject.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    // The four arrays are rebuilt together and share indexes, so entry i in each
                    // describes the same biller.
                    owner.providerNames = new String[jSONArray.length()];
                    owner.billerIds = new String[jSONArray.length()];
                    owner.tagJsons = new String[jSONArray.length()];
                    owner.billTypes = new String[jSONArray.length()];
                    // No per-row try: a bad row ends the loop with the arrays already replaced but
                    // only partly filled, and the spinner unchanged.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        owner.providerNames[i] = jSONObject2.getString("biller_name");
                        owner.billerIds[i] = jSONObject2.getString("biller_id");
                        // tagJsons keeps the parameter array as text; billTypes holds only its
                        // length, e.g. "2" for two parameters.
                        owner.tagJsons[i] = String.valueOf(jSONObject2.getJSONArray("bill_details_input_parameters"));
                        owner.billTypes[i] = String.valueOf(jSONObject2.getJSONArray("bill_details_input_parameters").length());
                    }
                    owner.providerSpinner.setAdapter(new ArrayAdapter(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.providerNames));
                    owner.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
