/*
 * Fills the owning UpBhulekhSearchFragment's tehsil spinner from a Volley JSON response, writing
 * parallel name and code arrays into the owner's fields.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class TehsilListResponseListener implements Response.Listener {
    public final UpBhulekhSearchFragment owner;
    public final ProgressDialog progressDialog;

    public TehsilListResponseListener(UpBhulekhSearchFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The response is assumed to be a JSONObject; any other type fails the cast.
        JSONObject jsonObject = (JSONObject) response;
        // The dialog is dismissed before parsing, so it closes even if parsing fails.
        progressDialog.dismiss();
        try {
            // An empty response object changes nothing, leaving the arrays and layout as they
            // were.
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Both arrays are replaced and sized to the data length, so index i of tehsilNames
                // pairs with index i of tehsilCodes.
                owner.tehsilNames = new String[jsonArray.length()];
                owner.tehsilCodes = new String[jsonArray.length()];
                //Tehsil section stays hidden when there is no tehsil to select from
                if (jsonArray.length() != 0) {
                    owner.tehsilLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tehsil = jsonArray.getJSONObject(i);
                        // Label example: "A" and "B" give "A | B".
                        owner.tehsilNames[i] = tehsil.getString("tehsil_name") + " | " + tehsil.getString("tehsil_name_english");
                        owner.tehsilCodes[i] = tehsil.getString("tehsil_code_census");
                    }
                    owner.tehsilSpinner.setAdapter(new ArrayAdapter(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.tehsilNames));
                    owner.tehsilSpinner.setTitle("तहसील चुने");
                } else {
                    owner.tehsilLayout.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            // A missing key leaves the arrays partly filled and the layout possibly already
            // visible.
            e.printStackTrace();
        }
    }
}
