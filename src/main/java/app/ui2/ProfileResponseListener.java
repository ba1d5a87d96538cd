/*
 * Volley response handler that reads the first object of a JSON array profile response. When its
 * Status is "True" (any case), it copies non-blank Name, mobile, city_name and zip into the
 * settlement fragment's fields. It only stores values and does not touch any view.
 */
package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class ProfileResponseListener implements Response.Listener {
    public final SettlementFragment profileFragment;

    public ProfileResponseListener(SettlementFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;

        try {
            // Only element 0 is read, and an empty array changes nothing.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");

                if (!status.equalsIgnoreCase("")
                        && status.equalsIgnoreCase("True")) {

                    // A blank value leaves the fragment's earlier value in place. A missing key
                    // throws and stops the remaining copies, while those already made stay.
                    if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                        profileFragment.userName = jsonObject.getString("Name");
                    }

                    if (!jsonObject.getString("mobile").equalsIgnoreCase("")) {
                        profileFragment.userMobile = jsonObject.getString("mobile");
                    }

                    if (!jsonObject.getString("city_name").equalsIgnoreCase("")) {
                        profileFragment.cityName = jsonObject.getString("city_name");
                    }

                    if (!jsonObject.getString("zip").equalsIgnoreCase("")) {
                        profileFragment.zipCode = jsonObject.getString("zip");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
