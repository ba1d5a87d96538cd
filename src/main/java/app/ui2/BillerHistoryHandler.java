/*
 * Receives a Volley response, copies each biller into four parallel arrays on the host fragment
 * and shows the biller names in its operator spinner. Index i of every array describes the same
 * biller, so the spinner position selected later maps straight to its id and fields.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BillerHistoryHandler implements Response.Listener{

    public final GasBillFragment host;

    public BillerHistoryHandler(GasBillFragment host) {
        this.host = host;
    }

    // Fills the operator spinner from the "History" list of the biller response.
    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject)response;
        try {
            // A missing "Status" key makes getString throw JSONException, which is only logged
            // below.
            if(object.length()>0 && object.getString("Status").equalsIgnoreCase("True")){
                JSONArray array = object.getJSONArray("History");
                // An empty History list leaves the host's earlier arrays and adapter as they were.
                if(array.length()!=0) {
                    host.providerNames = new String[array.length()];
                    host.billerIds = new String[array.length()];
                    host.fieldDefinitions = new String[array.length()];
                    host.providerTypes = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject biller = array.getJSONObject(i);
                        host.providerNames[i] = biller.getString("biller_name");
                        host.billerIds[i] = biller.getString("biller_id");
                        // fieldDefinitions keeps the whole parameter array as JSON text, while
                        // providerTypes keeps only its size, e.g. "2" for two parameters.
                        host.fieldDefinitions[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        host.providerTypes[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                    }
                    host.providerSpinner.setAdapter(new ArrayAdapter(host.context,
                            android.R.layout.simple_spinner_dropdown_item, host.providerNames));
                    host.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            // An error partway through the loop stops filling and skips the spinner update.
            e.printStackTrace();
        }
    }
}
