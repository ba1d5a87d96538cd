package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BillerListResponseListener implements Response.Listener {
    public final LifeInsuranceFragment fragment;

    public BillerListResponseListener(LifeInsuranceFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(Object re) {
        JSONObject jSONObject = (JSONObject) re;
        try {
            if (jSONObject.length() > 0) {
                String status = jSONObject.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("History");
                    if (jSONArray.length() != 0) {
                        fragment.providerNames = new String[jSONArray.length()];
                        fragment.providerIds = new String[jSONArray.length()];
                        fragment.providerFieldJson = new String[jSONArray.length()];
                        fragment.providerTypes = new String[jSONArray.length()];
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jsonObject = jSONArray.getJSONObject(i);
                            fragment.providerNames[i] = jsonObject.getString("biller_name");
                            fragment.providerIds[i] = jsonObject.getString("biller_id");
                            fragment.providerFieldJson[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters"));
                            fragment.providerTypes[i] = String.valueOf(jsonObject.getJSONArray("bill_details_input_parameters").length());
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
