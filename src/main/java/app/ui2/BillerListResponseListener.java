/*
 * Fills a LifeInsuranceFragment's operator spinner from a JSON biller list. When Status is "True"
 * and History has entries, it builds four parallel arrays on the fragment, indexed by biller
 * position: name, id, the bill_details_input_parameters array as JSON text, and that array's
 * length as text. It then binds the names to the spinner, so a spinner position indexes straight
 * into the other three arrays.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BillerListResponseListener implements Response.Listener {
    public final LifeInsuranceFragment fragment;

    public BillerListResponseListener(LifeInsuranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        try {
            // An empty reply, a Status other than "True" (case ignored) and an empty History all
            // return without touching the spinner or the previous arrays.
            if (reply.length() > 0) {
                String status = reply.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    JSONArray history = reply.getJSONArray("History");
                    if (history.length() != 0) {
                        // All four arrays are reallocated to History's size so that index i refers
                        // to the same biller in each.
                        fragment.providerNames = new String[history.length()];
                        fragment.providerIds = new String[history.length()];
                        fragment.providerFieldJson = new String[history.length()];
                        fragment.providerTypes = new String[history.length()];
                        for (int i = 0; i < history.length(); i++) {
                            JSONObject biller = history.getJSONObject(i);
                            fragment.providerNames[i] = biller.getString("biller_name");
                            fragment.providerIds[i] = biller.getString("biller_id");
                            // For example, a biller with two input parameters stores their JSON
                            // array text here and "2" in providerTypes.
                            fragment.providerFieldJson[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                            fragment.providerTypes[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                        }
                        fragment.providerSpinner.setAdapter(new ArrayAdapter(fragment.context,
                                android.R.layout.simple_spinner_dropdown_item, fragment.providerNames));
                        fragment.providerSpinner.setTitle("Select Operator");
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
