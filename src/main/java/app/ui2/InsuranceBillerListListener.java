package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Fills the operator spinner from the History array, but only when Status is "True" in any case.
 */
public class InsuranceBillerListListener implements Response.Listener {
    public final InsuranceFragment owner;

    public InsuranceBillerListListener(InsuranceFragment insuranceFragment) {
        this.owner = insuranceFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        try {
            // A false status or empty History leaves the arrays and spinner as they were.
            if (reply.length() > 0 && reply.getString("Status").equalsIgnoreCase("True")) {
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    // The four arrays are rebuilt together and share indexes, so entry i in each
                    // describes the same biller.
                    owner.providerNames = new String[history.length()];
                    owner.billerIds = new String[history.length()];
                    owner.tagJsons = new String[history.length()];
                    owner.billTypes = new String[history.length()];
                    // No per-row try: a bad row ends the loop with the arrays already replaced but
                    // only partly filled, and the spinner unchanged.
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject biller = history.getJSONObject(i);
                        owner.providerNames[i] = biller.getString("biller_name");
                        owner.billerIds[i] = biller.getString("biller_id");
                        // tagJsons keeps the parameter array as text; billTypes holds only its
                        // length, e.g. "2" for two parameters.
                        owner.tagJsons[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        owner.billTypes[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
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
