/*
 * Fills the district spinner of WestBengalBhulekhFragment from a server reply. Each entry of the
 * districtList array gives an English name and a code, stored at the same index in two parallel
 * arrays on the fragment, so a selected spinner position maps to its code. The loading dialog is
 * closed first, and parse errors are only logged.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class DistrictListListener implements Response.Listener {

    public final WestBengalBhulekhFragment districtFragment;
    public final ProgressDialog progressDialog;

    public DistrictListListener(WestBengalBhulekhFragment districtFragment, ProgressDialog progressDialog) {
        this.districtFragment = districtFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject1 = (JSONObject) response;
        progressDialog.dismiss();

        try {


            // An empty reply object leaves the fragment's existing arrays and spinner untouched.
            if (jsonObject1.length() > 0) {
                JSONArray districtListArray = jsonObject1.getJSONArray("districtList");
                // Both arrays are replaced before the loop, so if an entry lacks a key the loop
                // stops at the exception and the remaining slots stay null.
                districtFragment.districtNames = new String[districtListArray.length()];
                districtFragment.districtCodes = new String[districtListArray.length()];

                // An empty districtList still resets both arrays to length zero but keeps the old
                // adapter.
                if (districtListArray.length() != 0) {
                    for (int i = 0; i < districtListArray.length(); i++) {
                        JSONObject districtListObject = districtListArray.getJSONObject(i);

                        districtFragment.districtNames[i] = districtListObject.getString("eng_dname");
                        districtFragment.districtCodes[i] = districtListObject.getString("dcode");
                    }
                    districtFragment.districtSpinner.setAdapter(new ArrayAdapter<>(
                            districtFragment.hostContext, android.R.layout.simple_spinner_dropdown_item,
                            districtFragment.districtNames));
                    districtFragment.districtSpinner.setTitle(districtFragment.getResources().getString(R.string.select_district));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
