/*
 * Volley success listener that turns a JSON array of bank objects into the from-bank spinner's
 * choices, writing the names straight into the fragment's public fields and replacing the
 * spinner's adapter.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListResponseListener implements Response.Listener {
    public final DistributorFundRequestFragment fragment;

    public BankListResponseListener(DistributorFundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray banks = (JSONArray) response;

        try {
            if (banks.length() > 0) {

                // Slot 0 holds the prompt, so the array is one longer than the response; for
                // example, 2 banks give 3 entries, with the banks at 1 and 2.
                fragment.fromBankNames = new String[banks.length() + 1];
                fragment.fromBankNames[0] = "Select From Bank";
                if (banks.length() != 0) {
                    for (int i = 0; i < banks.length(); i++) {
                        JSONObject bank = banks.getJSONObject(i);
                        fragment.fromBankNames[i + 1] = bank.getString("Bank_name");
                    }


                    fragment.fromBankSpinner.setAdapter(new ArrayAdapter<>(fragment.context,
                            android.R.layout.simple_spinner_dropdown_item, fragment.fromBankNames));
                    fragment.fromBankSpinner.setTitle("Select From Bank");
                }
            }
        } catch (JSONException e) {
            // A bank object without "Bank_name" ends parsing here, and the spinner keeps its old
            // adapter.
            e.printStackTrace();
        }
    }
}
