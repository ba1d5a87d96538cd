package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class BillerHistoryListener3 implements Response.Listener {
    public final FastagRechargeFragment fragment;

    public BillerHistoryListener3(FastagRechargeFragment fastagRechargeFragment) {
        this.fragment = fastagRechargeFragment;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            if (jSONObject.length() > 0 && jSONObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jSONArray = jSONObject.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    fragment.billerNames = new String[jSONArray.length()];
                    fragment.billerIds = new String[jSONArray.length()];
                    fragment.fieldsJsonList = new String[jSONArray.length()];
                    fragment.providerTypes = new String[jSONArray.length()];

                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        fragment.billerNames[i] = jSONObject2.getString("biller_name");
                        fragment.billerIds[i] = jSONObject2.getString("biller_id");
                        fragment.fieldsJsonList[i] = String.valueOf(jSONObject2.getJSONArray("bill_details_input_parameters"));
                        fragment.providerTypes[i] = String.valueOf(jSONObject2.getJSONArray("bill_details_input_parameters").length());
                    }
                    fragment.providerSpinner.setAdapter(new ArrayAdapter(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.billerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
