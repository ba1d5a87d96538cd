/*
 * Handles the UP Bhulekh search reply, a JSON object with a "data" array. If the array is
 * non-empty, the current search codes and the array go into a Bundle for a new
 * UpBhulekhKhataFragment opened through MainActivity. The search form, its fields and its radio
 * buttons are then cleared. An empty array or a parse failure shows a "Data not Found" alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.renrilio.renrilio.activity.MainActivity;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class UpBhulekhResponse implements Response.Listener {
    public final ProgressDialog dialog;
    public final UpBhulekhSearchFragment fragment;

    public UpBhulekhResponse(UpBhulekhSearchFragment fragment, ProgressDialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;

        // Dismissed before parsing, so the loader closes on every path.
        dialog.dismiss();
        try {
            // An empty object shows nothing at all, not even the not-found alert.
            if (response.length() > 0) {
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray.length() > 0) {

                    Bundle bundle = new Bundle();
                    // The bundle must be filled before the fields are reset below, because that
                    // reset clears these codes.
                    bundle.putString("JANPAD_CODE", fragment.districtCode);
                    bundle.putString("TEHSIL_CODE", fragment.tehsilCode);
                    bundle.putString("VILLAGE_CODE", fragment.villageCode);
                    bundle.putString("PARGANA_CODE", fragment.paraganaCode);
                    // The array is passed as JSON text, since a Bundle cannot hold a JSONArray
                    // directly.
                    bundle.putString("UP_BHULEKH_KHATA_LIST", String.valueOf(jsonArray));

                    UpBhulekhKhataFragment khataFragment = new UpBhulekhKhataFragment();

                    ((MainActivity) fragment.context).loadFragment(khataFragment, "UP Bhulekh", bundle);

                    // Runs after the next fragment is requested, leaving the search form blank for
                    // a later return.
                    fragment.resultLayout.setVisibility(View.GONE);
                    fragment.searchInput.setText("");
                    fragment.districtCode = "";
                    fragment.tehsilCode = "";
                    fragment.villageCode = "";
                    fragment.searchNumber = "";
                    fragment.paraganaCode = "";
                    fragment.searchType = "";
                    fragment.khataNumber = "";
                    fragment.naamText = "";

                    fragment.khasraRadio.setChecked(false);
                    fragment.naamRadio.setChecked(false);
                    fragment.khataRadio.setChecked(false);

                } else {
                    AppUtils.showErrorAlert(((Activity) fragment.context), "Data not Found");
                }

            }
        } catch (JSONException e) {
            // Also reached when the "data" key is missing.
            e.printStackTrace();
            AppUtils.showErrorAlert(((Activity) fragment.context), "Data not Found");
        }

    }
}
