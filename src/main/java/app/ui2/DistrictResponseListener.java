/*
 * Fills the district spinner of UpBhulekhSearchFragment from a Volley JSON response, keeping
 * display names and census codes in two arrays that share indexes.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class DistrictResponseListener implements Response.Listener {
    public final UpBhulekhSearchFragment fragment;
    public final ProgressDialog progressDialog;

    public DistrictResponseListener(UpBhulekhSearchFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        JSONObject object;
        JSONArray jsonArray;
        // Dismissed before parsing, so the loader closes even when the response is empty or
        // malformed.
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                jsonArray = response.getJSONArray("data");
                // Both arrays are replaced even when "data" is empty, though the spinner adapter
                // is then left as it was. A parse error partway through the loop leaves the later
                // entries null.
                fragment.districtNames = new String[jsonArray.length()];
                fragment.districtCodes = new String[jsonArray.length()];
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        // The label joins the two names, e.g. "X" and "Y" give "X | Y". The census
                        // code for the same district sits at the same index in districtCodes.
                        fragment.districtNames[i] = object.getString("district_name") + " | " + object.getString("district_name_english");
                        fragment.districtCodes[i] = object.getString("district_code_census");
                    }
                    fragment.districtSpinner.setAdapter(new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.districtNames));
                    fragment.districtSpinner.setTitle("जनपद चुने");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
