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
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                if (response.getString("ErrorCode").equalsIgnoreCase("200")) {
                    JSONArray jSONArray = response.getJSONArray("citylist");
                    owner.cities = new String[jSONArray.length()];
                    owner.cityCodes = new String[jSONArray.length()];
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        owner.cities[i] = jSONObject.getString("Destination");
                        owner.cityCodes[i] = jSONObject.getString("CityId");
                    }
                    SelectCityFragment selectCityFragment = owner;
                    SelectCityFragment selectCityFragment2 = owner;
                    selectCityFragment.cityAdapter = new ArrayAdapter<>(selectCityFragment2.context, android.R.layout.simple_list_item_1, selectCityFragment2.cities);
                    SelectCityFragment selectCityFragment22 = owner;
                    selectCityFragment22.cityList.setAdapter(selectCityFragment22.cityAdapter);
                    owner.cityAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
