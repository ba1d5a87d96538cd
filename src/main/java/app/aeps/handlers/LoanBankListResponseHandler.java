/*
 * Fills the bank spinner on the loan screen from a JSON object whose History array lists banks.
 * Names and IFSC codes go into two parallel String arrays on the activity, shifted by one so that
 * index 0 holds a placeholder entry. The spinner is then given a new adapter over the names array.
 */
package app.aeps.handlers;

import android.widget.ArrayAdapter;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles loan bank list response from the server.
 */
public class LoanBankListResponseHandler implements Response.Listener {

    public final LoanCashPoint_Activity activity;

    public LoanBankListResponseHandler(LoanCashPoint_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            // length() counts keys. An empty object, or a Status other than "True" (ignoring
            // case), leaves the arrays and spinner as they were, and a missing Status key throws.
            if (jsonObject.length() > 0 && jsonObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray historyArray = jsonObject.getJSONArray("History");
                // The arrays are sized History.length()+1. With 3 banks, indexes 1 to 3 hold banks
                // and index 0 holds "Select Bank *" and "0", so spinner position p lines up with
                // bankIfscCodes[p].
                activity.bankNames = new String[historyArray.length() + 1];
                activity.bankIfscCodes = new String[historyArray.length() + 1];
                activity.bankNames[0] = "Select Bank *";
                activity.bankIfscCodes[0] = "0";

                for (int i = 0; i < historyArray.length(); i++) {
                    JSONObject reply = historyArray.getJSONObject(i);
                    activity.bankNames[i + 1] = reply.getString("Bank_Name");
                    activity.bankIfscCodes[i + 1] = "" + reply.getString("IFSC_Code");
                }

                // The adapter is set only after the loop. A JSONException midway leaves the new
                // arrays partly null on the activity, and the spinner keeps its old adapter.
                activity.bankSpinner.setAdapter(
                        new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, activity.bankNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
