package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Reads the insurance settings reply. Only the first array element is examined.
 */
public class InsuranceResponseListener implements Response.Listener {
    public final FirstActivity activity;

    public InsuranceResponseListener(FirstActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        try {
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                FirstActivity firstActivity = this.activity;
                // The Status text is stored in clientName and compared below. Any value other than
                // "True" or "False", in any case, does nothing further.
                firstActivity.clientName = jSONObject.getString("Status");
                // the values below are read but not used
                if (this.activity.clientName.equalsIgnoreCase("True")) {
                    // Every key must be present: getString throws on a missing key, which skips
                    // the remaining reads and goes to the catch.
                    if (!jSONObject.getString("Insurance_bgcolor1").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_bgcolor1");
                    }
                    if (!jSONObject.getString("Insurance_bgcolor2").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_bgcolor2");
                    }
                    if (!jSONObject.getString("Insurance_headbottom_txt").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_headbottom_txt");
                    }
                    if (!jSONObject.getString("Insurance_headbottom_txtcolor").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_headbottom_txtcolor");
                    }
                    if (!jSONObject.getString("Insurance_submitbutton_txt").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_submitbutton_txt");
                    }
                    if (!jSONObject.getString("Insurance_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_submitbutton_txtcolor");
                    }
                    if (!jSONObject.getString("Insurance_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        jSONObject.getString("Insurance_submitbutton_bgcolor");
                    }
                } else if (this.activity.clientName.equalsIgnoreCase("False") && !jSONObject.getString("Message").equalsIgnoreCase("")) {
                    jSONObject.getString("Message");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
