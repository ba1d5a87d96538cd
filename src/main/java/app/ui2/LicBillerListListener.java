package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicBillerListListener implements Response.Listener {
    public final BillPaymentFragment fragment;

    public LicBillerListListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        try {
            if (reply.length() <= 0 || !reply.getString("Status").equalsIgnoreCase("True")) return;
            JSONArray history = reply.getJSONArray("History");
            if (history.length() == 0) return;
            fragment.providerNames = new String[history.length()];
            fragment.billerIds = new String[history.length()];
            fragment.fieldJsons = new String[history.length()];
            fragment.fieldCounts = new String[history.length()];
            int idx = 0;
            while (idx < history.length()) {
                JSONObject biller = history.getJSONObject(idx);
                fragment.providerNames[idx] = biller.getString("biller_name");
                fragment.billerIds[idx] = biller.getString("biller_id");
                fragment.fieldJsons[idx] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                fragment.fieldCounts[idx] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                idx++;
            }
            fragment.providerSpinner.setAdapter(new ArrayAdapter(
                fragment.context,
                android.R.layout.simple_spinner_dropdown_item,
                fragment.providerNames
            ));
            fragment.providerSpinner.setTitle("Select Operator");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
