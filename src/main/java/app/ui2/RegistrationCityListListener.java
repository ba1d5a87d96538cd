package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationCityListListener implements Response.Listener {
    public final CitySelectScreen host;
    public RegistrationCityListListener(CitySelectScreen host){
        this.host = host;
    }

    @Override
    public void onResponse(Object result) {

        JSONArray response = (JSONArray)result;
        try {
            if(response.length() > 0){
                host.cityNames = new String[response.length() + 1];
                host.districtIds = new String[response.length() + 1];
                host.cityNames[0] = "Select City *";
                host.districtIds[0] = "0";
                for (int i = 0; i < response.length(); i++){
                    JSONObject city = response.getJSONObject(i);
                    host.cityNames[i + 1] = city.getString("city");
                    host.districtIds[i + 1] = city.getString("cityid");
                }
                ArrayAdapter cityAdapter = new ArrayAdapter(host.context, android.R.layout.simple_spinner_dropdown_item, host.cityNames);
                host.districtSpinner.setAdapter(cityAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
