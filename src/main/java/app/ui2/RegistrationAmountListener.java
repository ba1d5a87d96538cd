package app.ui2;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationAmountListener implements Response.Listener<JSONArray> {
    public final CitySelectScreen host;

    public RegistrationAmountListener(CitySelectScreen registrationFragment) {
        this.host = registrationFragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray jsonArray = response;
        try {
            // Only the first element is read; registrationAmount changes only when Status is "True",
            // otherwise the previous value stays.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    host.registrationAmount = jsonObject.getString("amountstatus");
                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged, and registrationAmount is left unchanged.
            e.printStackTrace();
        }
    }
}
