/*
 * Handles a UP Bhulekh search reply. A non-empty data array opens UpBhulekhKhataFragment through
 * MainActivity.loadFragment, passing the district, tehsil, village and pargana codes plus the
 * array as text. It then resets the search fragment's input, codes and radio buttons for a new
 * search. An empty data array, or a data field that is missing or not an array, shows a "Data not
 * Found" alert. The dialog is dismissed first in every case.
 */
package app.ui2;

import android.view.View;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class UpBhulekhResponseListener implements Response.Listener {
    public final UpBhulekhSearchFragment fragment;
    public final ProgressDialog dialog;

    public UpBhulekhResponseListener(UpBhulekhSearchFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        // Dismissing before parsing removes the loader whether navigation, an alert or nothing
        // follows.
        this.dialog.dismiss();
        try {
            // An empty reply object does nothing further: no alert and no navigation.
            if (reply.length() > 0) {
                JSONArray khataList = reply.getJSONArray("data");
                if (khataList.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("JANPAD_CODE", this.fragment.districtCode);
                    bundle.putString("TEHSIL_CODE", this.fragment.tehsilCode);
                    bundle.putString("VILLAGE_CODE", this.fragment.villageCode);
                    bundle.putString("PARGANA_CODE", this.fragment.paraganaCode);
                    // String.valueOf on a JSONArray gives its JSON text, so the receiving fragment
                    // gets the list as a string and must parse it back.
                    bundle.putString("UP_BHULEKH_KHATA_LIST", String.valueOf(khataList));
                    UpBhulekhKhataFragment upBhulekhKhataFragment = new UpBhulekhKhataFragment();
                    ((MainActivity) this.fragment.context).loadFragment(upBhulekhKhataFragment, "UP Bhulekh", bundle);
                    this.fragment.resultLayout.setVisibility(View.GONE);
                    this.fragment.searchInput.setText("");
                    this.fragment.districtCode = "";
                    this.fragment.tehsilCode = "";
                    this.fragment.villageCode = "";
                    this.fragment.searchNumber = "";
                    this.fragment.paraganaCode = "";
                    this.fragment.searchType = "";
                    this.fragment.khataNumber = "";
                    this.fragment.naamText = "";
                    this.fragment.khasraRadio.setChecked(false);
                    this.fragment.naamRadio.setChecked(false);
                    this.fragment.khataRadio.setChecked(false);
                } else {
                    // Reached when data is an empty array; the search fields are left as they were
                    // so the user can adjust them.
                    AppUtils.showErrorAlert((Activity) this.fragment.context, "Data not Found");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) this.fragment.context, "Data not Found");
        }
    }
}
