/*
 * Applies a server-provided theme for the datacard screen. The Volley response is expected to be a
 * JSONArray whose first object holds a Status flag plus text and color values. When Status is
 * "True" (any case), each non-empty value overwrites the matching static AppUtils.datacard*
 * setting, and empty values leave the earlier setting in place. Any other status sets
 * AppUtils.datacardStatus to "False". The raw Status is also written to activity.designStatus,
 * which this FirstActivity shares with other design handlers, so the last reply to arrive decides
 * its value.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/**
 * Response.Listener is used as a raw type, so the reply arrives as an Object and is cast below.
 */
public class DatacardResponseHandler implements Response.Listener {

    public final FirstActivity activity;

    public DatacardResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {
        try {

            // A reply that is not a JSONArray makes this cast throw ClassCastException, which the
            // JSONException handler below does not catch.
            JSONArray array = (JSONArray) response;
            // An empty array leaves designStatus and every AppUtils value unchanged.
            if (array.length() > 0) {

                JSONObject reply = array.getJSONObject(0);
                // A missing Status key throws JSONException before any AppUtils value is touched.
                activity.designStatus = reply.getString("Status");

                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // datacardStatus is set before the fields are read, so it stays "True" even if
                    // a later missing key stops the remaining updates.
                    AppUtils.datacardStatus = "True";
                    // Every key is read with getString, so a missing key throws JSONException and
                    // skips the keys after it, while values already assigned remain.
                    // equalsIgnoreCase("") is true only for an empty string.
                    if (!reply.getString("Datacard_headerbottomtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardHeaderBottomText = reply.getString("Datacard_headerbottomtxt");
                    }
                    if (!reply.getString("Datacard_headerbottomtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardHeaderBottomTextColor = reply.getString("Datacard_headerbottomtxtcolor");
                    }
                    if (!reply.getString("Datacard_button_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonText = reply.getString("Datacard_button_prepaidtxt");
                    }
                    if (!reply.getString("Datacard_button_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonTextColor = reply.getString("Datacard_button_prepaidtxtcolor");
                    }
                    if (!reply.getString("Datacard_button_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidButtonBgColor = reply.getString("Datacard_button_prepaidbgcolor");
                    }
                    if (!reply.getString("Datacard_button_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonText = reply.getString("Datacard_button_postpaidtxt");
                    }
                    if (!reply.getString("Datacard_button_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonTextColor = reply.getString("Datacard_button_postpaidtxtcolor");
                    }
                    if (!reply.getString("Datacard_button_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidButtonBgColor = reply.getString("Datacard_button_postpaidbgcolor");
                    }
                    if (!reply.getString("Datacard_Submit_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitText = reply.getString("Datacard_Submit_prepaidtxt");
                    }
                    if (!reply.getString("Datacard_Submit_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitTextColor = reply.getString("Datacard_Submit_prepaidtxtcolor");
                    }
                    if (!reply.getString("Datacard_Submit_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPrepaidSubmitBgColor = reply.getString("Datacard_Submit_prepaidbgcolor");
                    }
                    if (!reply.getString("Datacard_Submit_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitText = reply.getString("Datacard_Submit_postpaidtxt");
                    }
                    if (!reply.getString("Datacard_Submit_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitTextColor = reply.getString("Datacard_Submit_postpaidtxtcolor");
                    }
                    if (!reply.getString("Datacard_Submit_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.datacardPostpaidSubmitBgColor = reply.getString("Datacard_Submit_postpaidbgcolor");
                    }
                    // For example, Datacard_mainbg1 "#ffffff" with Datacard_mainbg2 "" sets
                    // datacardMainBg1 and leaves datacardMainBg2 as it was.
                    if (!reply.getString("Datacard_mainbg1").equalsIgnoreCase("")) {
                        AppUtils.datacardMainBg1 = reply.getString("Datacard_mainbg1");
                    }
                    if (!reply.getString("Datacard_mainbg2").equalsIgnoreCase("")) {
                        AppUtils.datacardMainBg2 = reply.getString("Datacard_mainbg2");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    AppUtils.datacardStatus = "False";
                    // The message is read but not used
                    if (!reply.getString("Message").equalsIgnoreCase("")) {
                        reply.getString("Message");
                    }

                } else {
                    // A status that is neither True nor False, such as "Error", is handled like
                    // False.
                    AppUtils.datacardStatus = "False";
                }
            }
        } catch (JSONException e) {
            // JSON errors are only printed as a stack trace. AppUtils values assigned before the
            // error are kept.
            e.printStackTrace();
        }
    }

}
