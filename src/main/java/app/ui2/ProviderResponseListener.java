/*
 * Fills the provider spinner of an EducationFeesFragment from a Volley JSON object. It reads the
 * "History" array only when "Status" equals "True", ignoring case. Four index-aligned arrays are
 * filled per biller, and only the names feed the spinner. Unlike the other list callbacks, no
 * placeholder is added, so index i in each array is biller i.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderResponseListener implements Response.Listener {
    public final EducationFeesFragment host;


    public ProviderResponseListener(EducationFeesFragment host) {
        this.host = host;
    }

    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // A missing "Status" key throws JSONException, which is caught below. Any other
            // status, or an empty history, leaves the host unchanged.
            if (json.length() > 0 && json.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jarray = json.getJSONArray("History");
                if (jarray.length() != 0) {
                    EducationFeesFragment operatorFragment = this.host;
                    // All four arrays are replaced before the loop. If an entry fails part-way,
                    // they stay partly filled and the spinner keeps its earlier adapter.
                    operatorFragment.providerNames = new String[jarray.length()];
                    operatorFragment.billerIds = new String[jarray.length()];
                    operatorFragment.fieldDefinitions = new String[jarray.length()];
                    operatorFragment.fieldCounts = new String[jarray.length()];
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        this.host.providerNames[i] = jobj.getString("biller_name");
                        this.host.billerIds[i] = jobj.getString("biller_id");
                        // The parameter array is stored as its JSON text, and its size as a
                        // decimal string. For example, a biller with two input parameters gets its
                        // JSON array text and "2" at the same index.
                        this.host.fieldDefinitions[i] = String.valueOf(jobj.getJSONArray("bill_details_input_parameters"));
                        this.host.fieldCounts[i] = String.valueOf(jobj.getJSONArray("bill_details_input_parameters").length());
                    }
                    EducationFeesFragment operatorFragment2 = this.host;
                    operatorFragment2.providerSpinner.setAdapter(new ArrayAdapter(operatorFragment2.context, android.R.layout.simple_spinner_dropdown_item, operatorFragment2.providerNames));
                    this.host.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
