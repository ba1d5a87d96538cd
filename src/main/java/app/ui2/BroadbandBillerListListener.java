package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadbandBillerListListener implements Response.Listener {

    public final BroadbandBillFragment owner;

    public BroadbandBillerListListener(BroadbandBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;

        try {
            if (jsonObject.length() > 0) {

                if (jsonObject.getString("Status").equalsIgnoreCase("True")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("History");

                    // An empty list or a status other than "True" leaves the previous arrays and
                    // spinner unchanged.
                    if (jsonArray.length() != 0) {

                        // The four arrays are index-aligned: position i in each describes the same
                        // biller as spinner position i.
                        this.owner.providerNames = new String[jsonArray.length()];
                        this.owner.providerIds = new String[jsonArray.length()];
                        this.owner.providerFields = new String[jsonArray.length()];
                        this.owner.providerTypes = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A missing key throws and ends the loop, leaving the arrays partly
                            // filled and the adapter not set.
                            JSONObject object = jsonArray.getJSONObject(i);

                            this.owner.providerNames[i] = object.getString("biller_name");
                            this.owner.providerIds[i] = object.getString("biller_id");
                            // Fields holds the parameter array as JSON text, and types holds its
                            // size as a string. For example, three parameters give "3".
                            this.owner.providerFields[i] = String.valueOf(object.getJSONArray("bill_details_input_parameters"));
                            this.owner.providerTypes[i] = String.valueOf(object.getJSONArray("bill_details_input_parameters").length());
                        }

                        this.owner.providerSpinner.setAdapter(new ArrayAdapter<>(this.owner.context, android.R.layout.simple_spinner_dropdown_item, this.owner.providerNames));
                        this.owner.providerSpinner.setTitle("Select Operator");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
