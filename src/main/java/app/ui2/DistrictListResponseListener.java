/*
 * Fills the owner fragment's district spinner from a Volley JSON reply, closing the progress
 * dialog first and copying names and ids into parallel arrays on the owner.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class DistrictListResponseListener implements Response.Listener {
    public final CoWinScheduleFragment2 owner;
    public final ProgressDialog dialog;

    public DistrictListResponseListener(CoWinScheduleFragment2 owner, ProgressDialog progressDialog) {
        this.owner = owner;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONObject; any other type throws ClassCastException before
        // the dialog is dismissed.
        JSONObject jsonObject = (JSONObject) response;
        dialog.dismiss();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("districts");
            // An empty list leaves the owner's arrays and spinner as they were.
            if (jsonArray.length() > 0) {
                // Index 0 holds a placeholder with id "0", so spinner position p matches
                // districtIds[p]; e.g. 3 districts give arrays of length 4.
                owner.districtNames = new String[jsonArray.length() + 1];
                owner.districtIds = new String[jsonArray.length() + 1];
                owner.districtNames[0] = "Select District";
                owner.districtIds[0] = "0";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    owner.districtNames[i + 1] = jobject.getString("district_name");
                    owner.districtIds[i + 1] = jobject.getString("district_id");
                }
                owner.spinnerDistrict.setAdapter(new ArrayAdapter<>(owner.context,
                        android.R.layout.simple_spinner_dropdown_item, owner.districtNames));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
