/*
 * Fills the owning fragment's four biller arrays from a Volley JSON reply and then binds the
 * biller names to its provider spinner. The arrays are parallel: index i in each describes the
 * same History entry, so a spinner position maps straight to the matching id and parameter data.
 * Nothing changes unless the reply is non-empty, its Status equals "True" ignoring case, and
 * History holds at least one entry.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BillerListListener implements Response.Listener {
    public final HathwayCableFragment owner;

    public BillerListListener(HathwayCableFragment hathwayCableFragment) {
        owner=hathwayCableFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        JSONObject history_array_obj;
        JSONObject biller;
        try {
            if (reply.length() > 0) {
                if(reply.getString("Status").equalsIgnoreCase("True")){
                    history_array_obj=reply;
                    JSONArray  historyArray= history_array_obj.getJSONArray("History");
                    if(historyArray.length()!=0) {
                        // All four arrays are replaced with fresh ones sized to History, so a
                        // shorter reply drops every earlier biller rather than keeping leftovers.
                        owner.billerNames =new String[historyArray.length()];
                        owner.billerIds =new String[historyArray.length()];
                        owner.fieldDefinitions= new String[historyArray.length()];
                        owner.serviceTypes= new String[historyArray.length()];
                        for (int i = 0; i < historyArray.length(); i++) {
                            biller = historyArray.getJSONObject(i);
                            owner.billerNames[i] = biller.getString("biller_name");
                            owner.billerIds[i] = biller.getString("biller_id");
                            // Stores the whole parameter array as JSON text, so the fragment can
                            // parse it again later.
                            owner.fieldDefinitions[i]=String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                            // Stores only the parameter count as text, e.g. an entry with two
                            // input parameters gives "2".
                            owner.serviceTypes[i]= String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                        }
                            ArrayAdapter<String> operatorAdapter=new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.billerNames);
                            owner.providerSpinner.setAdapter(operatorAdapter);
                            owner.providerSpinner.setTitle("Select Operator");

                        }
                    }
                }
            }
         catch (JSONException e) {
            // A missing key stops the loop part-way and leaves the arrays partly filled with the
            // old adapter still on the spinner.
            e.printStackTrace();
        }
    }
}
