/*
 * Copies the biller list from a Volley JSON object response into the owning subscription fragment,
 * then binds the biller names to its searchable spinner. The fragment is changed only when the
 * object is non-empty, "Status" equals "True" in any letter case, and the "History" array has
 * entries. Otherwise its arrays and spinner keep whatever they held before.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillerListResponse implements Response.Listener {
    public final SubscriptionFragment owner;

    public BillerListResponse(SubscriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.length() > 0) {
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    JSONArray history = jsonObject.getJSONArray("History");
                    if (history.length() != 0) {
                        // The four arrays are replaced together and filled in the same order, so
                        // spinner position i matches billerIds[i], fieldData[i] and fieldTypes[i].
                        owner.billerNames = new String[history.length()];
                        owner.billerIds = new String[history.length()];
                        owner.fieldData = new String[history.length()];
                        owner.fieldTypes = new String[history.length()];
                        for (int i = 0; i < history.length(); i++) {
                            JSONObject resultsObject = history.getJSONObject(i);
                            owner.billerNames[i] = resultsObject.getString("biller_name");
                            owner.billerIds[i] = resultsObject.getString("biller_id");
                            // fieldData keeps the whole input-parameter array as JSON text, while
                            // fieldTypes keeps only its element count as a string; for example, a
                            // three-element array gives "3".
                            owner.fieldData[i] = String.valueOf(resultsObject.getJSONArray("bill_details_input_parameters"));
                            owner.fieldTypes[i] = String.valueOf(resultsObject.getJSONArray("bill_details_input_parameters").length());
                        }
                        owner.sp_billers_list.setAdapter(
                                new ArrayAdapter<>(owner.context,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        owner.billerNames));
                        owner.sp_billers_list.setTitle("Select Operator");
                    }
                }
            }
        } catch (JSONException e) {
            // If a key is missing partway through, the arrays are already replaced and partly
            // filled, and the adapter is never set.
            e.printStackTrace();
        }
    }
}
