package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Fills the operator spinner from the biller list, but only when Status equals "True", ignoring
 * case.
 */
public class BillerListListener implements Response.Listener {
    public final HathwayCableFragment owner;

    public BillerListListener(HathwayCableFragment hathwayCableFragment) {
        owner=hathwayCableFragment;
    }

    @Override
    public void onResponse(Object OB) {
        JSONObject response = (JSONObject) OB;
        JSONObject history_array_obj;
        JSONObject history_obj;
        try {
            if (response.length() > 0) {
                // A missing Status key throws; the exception is only logged and the spinner is
                // left unchanged.
                if(response.getString("Status").equalsIgnoreCase("True")){
                    history_array_obj=response;
                    JSONArray  historyArray= history_array_obj.getJSONArray("History");
                    // An empty list leaves the previous arrays and adapter in place.
                    if(historyArray.length()!=0) {
                        // The four arrays are parallel, so index i in each describes the same
                        // biller. Spinner position i maps to billerIds[i].
                        owner.fieldNames =new String[historyArray.length()];
                        owner.billerIds =new String[historyArray.length()];
                        owner.fieldDefinitions= new String[historyArray.length()];
                        owner.serviceTypes= new String[historyArray.length()];
                        for (int i = 0; i < historyArray.length(); i++) {
                            history_obj = historyArray.getJSONObject(i);
                            owner.fieldNames[i] = history_obj.getString("biller_name");
                            owner.billerIds[i] = history_obj.getString("biller_id");
                            // fieldDefinitions keeps the parameter array as JSON text.
                            // serviceTypes keeps its size as a string, for example "2" for two
                            // parameters.
                            owner.fieldDefinitions[i]=String.valueOf(history_obj.getJSONArray("bill_details_input_parameters"));
                            owner.serviceTypes[i]= String.valueOf(history_obj.getJSONArray("bill_details_input_parameters").length());
                        }
                            ArrayAdapter<String> operatorAdapter=new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.fieldNames);
                            owner.providerSpinner.setAdapter(operatorAdapter);
                            owner.providerSpinner.setTitle("Select Operator");

                        }
                    }
                }
            }
         catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
