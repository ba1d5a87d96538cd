package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/**
 * Stores the first response row's datacard colours and texts in shared AppUtils fields.
 */
public class DatacardResponseHandler implements Response.Listener {

    public final FirstActivity activity;

    public DatacardResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {
        try {

            // A response that is not a JSONArray throws ClassCastException, which this catch does
            // not handle. An empty array leaves every field unchanged.
            JSONArray array = (JSONArray) response;
            if (array.length() > 0) {

                JSONObject obj = array.getJSONObject(0);
                // The raw Status string is kept on the activity whatever its value.
                activity.clientName = obj.getString("Status");

                // Status is compared ignoring case, so "TRUE" and "true" both count.
                if (activity.clientName.equalsIgnoreCase("True")) {
                    AppUtils.datacardStatus = "True";
                    // Every key below must be present, because getString throws JSONException on a
                    // missing key. The first missing key stops the loop, so fields set before it
                    // keep their new values and later ones keep their old values. An empty value
                    // keeps the previous AppUtils value rather than clearing it.
                    if (!obj.getString("Datacard_headerbottomtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardHeaderBottomText = obj.getString("Datacard_headerbottomtxt");
                    }
                    if (!obj.getString("Datacard_headerbottomtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardHeaderBottomTextColor = obj.getString("Datacard_headerbottomtxtcolor");
                    }
                    if (!obj.getString("Datacard_button_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonText = obj.getString("Datacard_button_prepaidtxt");
                    }
                    if (!obj.getString("Datacard_button_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonTextColor = obj.getString("Datacard_button_prepaidtxtcolor");
                    }
                    if (!obj.getString("Datacard_button_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonBgColor = obj.getString("Datacard_button_prepaidbgcolor");
                    }
                    if (!obj.getString("Datacard_button_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonText = obj.getString("Datacard_button_postpaidtxt");
                    }
                    if (!obj.getString("Datacard_button_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonTextColor = obj.getString("Datacard_button_postpaidtxtcolor");
                    }
                    if (!obj.getString("Datacard_button_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonBgColor = obj.getString("Datacard_button_postpaidbgcolor");
                    }
                    if (!obj.getString("Datacard_Submit_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitText = obj.getString("Datacard_Submit_prepaidtxt");
                    }
                    if (!obj.getString("Datacard_Submit_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitTextColor = obj.getString("Datacard_Submit_prepaidtxtcolor");
                    }
                    if (!obj.getString("Datacard_Submit_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitBgColor = obj.getString("Datacard_Submit_prepaidbgcolor");
                    }
                    if (!obj.getString("Datacard_Submit_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitText = obj.getString("Datacard_Submit_postpaidtxt");
                    }
                    if (!obj.getString("Datacard_Submit_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitTextColor = obj.getString("Datacard_Submit_postpaidtxtcolor");
                    }
                    if (!obj.getString("Datacard_Submit_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitBgColor = obj.getString("Datacard_Submit_postpaidbgcolor");
                    }
                    if (!obj.getString("Datacard_mainbg1").equalsIgnoreCase("")) {
                        AppUtils.datacardMainBg1 = obj.getString("Datacard_mainbg1");
                    }
                    if (!obj.getString("Datacard_mainbg2").equalsIgnoreCase("")) {
                        AppUtils.datacardMainBg2 = obj.getString("Datacard_mainbg2");
                    }
                } else if (activity.clientName.equalsIgnoreCase("False")) {
                    AppUtils.datacardStatus = "False";
                    // The message is read but not used
                    if (!obj.getString("Message").equalsIgnoreCase("")) {
                        obj.getString("Message");
                    }

                } else {
                    // Any status other than True or False is treated the same as False.
                    AppUtils.datacardStatus = "False";
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the datacard status keeps whatever value was set
            // before the failing key.
            e.printStackTrace();
        }
    }

}
