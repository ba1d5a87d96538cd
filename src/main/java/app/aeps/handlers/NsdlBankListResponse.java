/*
 * Fills the registration activity's bank spinner from a Volley JSON object reply. When Status
 * equals "True" in any case, it builds parallel name and IFSC arrays from the History list, with a
 * "Select Bank" and "0" placeholder at index 0. It stores both arrays on the activity and sets a
 * new adapter over the names. Any other status, an empty reply or a JSON error leaves the spinner
 * and the arrays as they were.
 */
package app.aeps.handlers;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NsdlBankListResponse
        implements Response.Listener {

    public final Nsdl_Bank_Csp_Registration_Activity activity;

    public NsdlBankListResponse(Nsdl_Bank_Csp_Registration_Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onResponse(Object response) {

        // Volley must deliver a JSONObject; any other type throws ClassCastException, which the
        // JSONException catch does not handle.
        JSONObject res = (JSONObject) response;

        try {

            if (res.length() > 0) {

                String statusFlag = res.getString("Status");

                if (statusFlag.equalsIgnoreCase("True")) {

                    JSONArray bankArray = res.getJSONArray("History");

                    // Each array is one longer than the list so that index 0 holds the
                    // placeholder; for example, three banks give length 4, with bank i at index i
                    // + 1, so a spinner position indexes the matching IFSC code.
                    String[] names = new String[bankArray.length() + 1];
                    String[] codes = new String[bankArray.length() + 1];
                    names[0] = "Select Bank";
                    codes[0] = "0";

                    int i = 0;
                    while (i < bankArray.length()) {
                        // The arrays are replaced only after this loop. A parse error here leaves
                        // the previous arrays and adapter as they were.
                        JSONObject bankObj = bankArray.getJSONObject(i);
                        names[i + 1] = bankObj.getString("Bank_Name");
                        codes[i + 1] = "" + bankObj.getString("IFSC_Code");
                        i++;
                    }

                    // Names and codes are replaced together, keeping them index-aligned with each
                    // other and with the new adapter's positions.
                    activity.bankNames = names;
                    activity.bankIfscCodes = codes;

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, activity.bankNames);

                    activity.bankSpinner.setAdapter(dataAdapter);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
