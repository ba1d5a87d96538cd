package app.ui2;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the admin's UPI id and payee name from the checkadminupi.aspx reply,
 * {"Status":"True","History":[{"Upi_Id":..,"Upi_Name":..}]}, into the add-money screen; any other
 * reply leaves them empty, and the UPI submit then says so.
 */
public class AdminUpiListener implements Response.Listener {
    public final AddMoneyFragment fragment;

    public AdminUpiListener(AddMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    fragment.upiId = object.getString("Upi_Id");
                    fragment.upiPayeeName = object.getString("Upi_Name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
