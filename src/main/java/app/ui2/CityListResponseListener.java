/*
 * Handles the city-list reply for SelectCityFragment by filling the owner's parallel cities and
 * cityCodes arrays and showing the names in the owner's cityList through a new ArrayAdapter. The
 * progress dialog passed in at construction is closed on every reply.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListResponseListener implements Response.Listener {
    public final SelectCityFragment owner;
    public final ProgressDialog dialog;

    public CityListResponseListener(SelectCityFragment selectCityFragment, ProgressDialog progressDialog) {
        this.owner = selectCityFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        // The dialog is dismissed before parsing, so an empty reply, a non-200 ErrorCode or a JSON
        // error still closes it.
        dialog.dismiss();
        try {
            if (reply.length() > 0) {
                if (reply.getString("ErrorCode").equalsIgnoreCase("200")) {
                    JSONArray cityArray = reply.getJSONArray("citylist");
                    // Index i of cities and cityCodes describes the same entry. A JSONException
                    // partway through leaves the remaining slots null and leaves the adapter
                    // unchanged.
                    owner.cities = new String[cityArray.length()];
                    owner.cityCodes = new String[cityArray.length()];
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject city = cityArray.getJSONObject(i);
                        owner.cities[i] = city.getString("Destination");
                        owner.cityCodes[i] = city.getString("CityId");
                    }
                    owner.cityAdapter = new ArrayAdapter<>(owner.context, android.R.layout.simple_list_item_1, owner.cities);
                    owner.cityList.setAdapter(owner.cityAdapter);
                    owner.cityAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
