/*
 * Fills the bank spinner of a DistributorFundRequestFragment from a Volley response holding a JSON
 * array of bank objects. Each entry's "Bank_name" is copied into the host's toBankNames array
 * after a fixed placeholder. That array then backs the host's toBankSpinner, whose title is set to
 * match.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListCallback implements Response.Listener {
    public final DistributorFundRequestFragment host;

    public BankListCallback(DistributorFundRequestFragment host) {
        this.host = host;
    }

    public void onResponse(Object response) {
        // The response must be a JSONArray. An empty array leaves the host's names and spinner
        // unchanged.
        JSONArray array = (JSONArray) response;
        try {
            if (array.length() > 0) {
                DistributorFundRequestFragment bankFragment = this.host;
                bankFragment.toBankNames = new String[(array.length() + 1)];
                bankFragment.toBankNames[0] = "Select To Bank";
                if (array.length() != 0) {
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject bank = array.getJSONObject(i);
                        String[] strArr = this.host.toBankNames;
                        // Incrementing before the store moves every name up one slot past the
                        // placeholder. For example, two banks give a three-slot array: the
                        // placeholder, then bank 0 at index 1 and bank 1 at index 2.
                        i++;
                        strArr[i] = bank.getString("Bank_name");
                    }
                    this.host.toBankSpinner.setAdapter(new ArrayAdapter(this.host.context, android.R.layout.simple_spinner_dropdown_item, this.host.toBankNames));
                    this.host.toBankSpinner.setTitle("Select To Bank");
                }
            }
        } catch (JSONException e) {
            // If an entry lacks "Bank_name", toBankNames has already been replaced and is only
            // partly filled, and the spinner keeps its earlier adapter.
            e.printStackTrace();
        }
    }
}
