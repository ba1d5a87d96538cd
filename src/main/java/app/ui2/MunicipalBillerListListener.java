package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MunicipalBillerListListener implements Response.Listener<JSONObject> {
    public final MunicipalTaxesFragment fragment;

    public MunicipalBillerListListener(MunicipalTaxesFragment municipalTaxesFragment) {
        fragment = municipalTaxesFragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.length() > 0 && jsonObject.getString("Status").equalsIgnoreCase("True")) {

                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    fragment.providerNames = new String[jsonArray.length()];
                    fragment.billerIds = new String[jsonArray.length()];
                    fragment.fieldDefinitions = new String[jsonArray.length()];
                    fragment.billTypes = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject provider = jsonArray.getJSONObject(i);
                        fragment.providerNames[i] = provider.getString("biller_name");
                        fragment.billerIds[i] = provider.getString("biller_id");
                        fragment.fieldDefinitions[i] = String.valueOf(provider.getJSONArray("bill_details_input_parameters"));
                        fragment.billTypes[i] = String.valueOf(provider.getJSONArray("bill_details_input_parameters").length());
                    }
                    fragment.providerSpinner.setAdapter(new ArrayAdapter<>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.providerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
