/*
 * Fills the registration fragment's city spinner from a Volley JSON array, putting a "Select City"
 * prompt at index 0 followed by each element's city value in response order.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListListener implements Response.Listener<JSONArray> {
   public final DistributorRegistrationFragment fragment;
   public CityListListener(DistributorRegistrationFragment distributorRegistrationFragmentArg){
      this.fragment = distributorRegistrationFragmentArg;
   }
   @Override
   public void onResponse(JSONArray response) {
      JSONArray jsonarray = response;
      try {
         if (jsonarray.length() > 0) {
            // One slot longer than the response, so the prompt sits at 0 and element p lands at p
            // + 1; for example, 3 cities give a 4-entry array. An empty response leaves the old
            // array and adapter untouched.
            fragment.cityNames = new String[jsonarray.length() + 1];
            fragment.cityNames[0] = "Select City";
            int p = 0;
            while (p < jsonarray.length()) {
               JSONObject jsoninterface = jsonarray.getJSONObject(p);
               fragment.cityNames[p + 1] = jsoninterface.getString("city");
               p++;
            }
            fragment.citySpinner.setAdapter(new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.cityNames));
            fragment.citySpinner.setTitle("Select City");
         }
      } catch (JSONException e) {
         // If an element lacks "city", the spinner is not updated and cityNames keeps a partly
         // filled new array.
         e.printStackTrace();
      }
   }
}
