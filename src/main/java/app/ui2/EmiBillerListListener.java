package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class EmiBillerListListener implements Response.Listener {

    public final EmiBillPayFragment fragment;

    public EmiBillerListListener(EmiBillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;

        try {
            if (reply.length() > 0 && reply.getString("Status").equalsIgnoreCase("True")) {
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    fragment.providerNames = new String[history.length()];
                    fragment.billerIds = new String[history.length()];
                    fragment.fieldsJsonArrays = new String[history.length()];
                    fragment.billerTypes = new String[history.length()];
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject biller = history.getJSONObject(i);
                        fragment.providerNames[i] = biller.getString("biller_name");
                        fragment.billerIds[i] = biller.getString("biller_id");
                        fragment.fieldsJsonArrays[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        fragment.billerTypes[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());

                    }
                    fragment.providerSpinner.setAdapter(new ArrayAdapter(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.providerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
