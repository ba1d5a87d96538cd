/*
 * Copies recharge screen styling from the first element of a reply into static AppUtils fields,
 * where any screen can read them. Status is compared case-insensitively: "True" sets
 * rechargeConfigStatus to "True" and copies each non-empty text and colour setting, while "False"
 * or any other value sets it to "False". An empty reply changes nothing, and an empty setting
 * keeps the value AppUtils already held.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class RechargeConfigResponseHandler implements Response.Listener {

    private final FirstActivity activity;

    public RechargeConfigResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray = (JSONArray)response;
        try {
            if (responseArray.length() > 0) {
                JSONObject jsonObject = responseArray.getJSONObject(0);
                // Status overwrites activity.designStatus, the same field
                // FlightConfigResponseHandler writes. Whichever reply is handled last decides its
                // value.
                activity.designStatus = jsonObject.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Set before any setting key is read. If a later key is missing, the
                    // JSONException leaves the status at "True", the settings read before that key
                    // updated, and the rest at their old values.
                    AppUtils.rechargeConfigStatus = "True";
                    // Each key is read twice, once for the test and once for the copy. For
                    // example, a value of "Top up" replaces rechargeHeaderBottomText, while an
                    // empty value leaves the previous text in place.
                    if (!jsonObject.getString("Recharge_headerbottomtxt").equalsIgnoreCase("")) {
                        AppUtils.rechargeHeaderBottomText = jsonObject.getString("Recharge_headerbottomtxt");
                    }
                    if (!jsonObject.getString("Recharge_headerbottomtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeHeaderBottomTextColor = jsonObject.getString("Recharge_headerbottomtxtcolor");
                    }
                    if (!jsonObject.getString("Recharge_button_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPostpaidText = jsonObject.getString("Recharge_button_postpaidtxt");
                    }
                    if (!jsonObject.getString("Recharge_button_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPostpaidTextColor = jsonObject.getString("Recharge_button_postpaidtxtcolor");
                    }
                    if (!jsonObject.getString("Recharge_button_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPostpaidBgColor = jsonObject.getString("Recharge_button_postpaidbgcolor");
                    }
                    // The prepaid background colour is read here, ahead of the prepaid text and
                    // text colour further down. A missing key therefore affects which settings
                    // update according to this sequence, not according to the button they belong
                    // to.
                    if (!jsonObject.getString("Recharge_button_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPrepaidBgColor = jsonObject.getString("Recharge_button_prepaidbgcolor");
                    }
                    if (!jsonObject.getString("Recharge_Submit_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPrepaidText = jsonObject.getString("Recharge_Submit_prepaidtxt");
                    }
                    if (!jsonObject.getString("Recharge_Submit_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPrepaidTextColor = jsonObject.getString("Recharge_Submit_prepaidtxtcolor");
                    }
                    if (!jsonObject.getString("Recharge_Submit_prepaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPrepaidBgColor = jsonObject.getString("Recharge_Submit_prepaidbgcolor");
                    }
                    if (!jsonObject.getString("Recharge_Submit_postpaidtxt").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPostpaidText = jsonObject.getString("Recharge_Submit_postpaidtxt");
                    }
                    if (!jsonObject.getString("Recharge_Submit_postpaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPostpaidTextColor = jsonObject.getString("Recharge_Submit_postpaidtxtcolor");
                    }
                    if (!jsonObject.getString("Recharge_Submit_postpaidbgcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeSubmitPostpaidBgColor = jsonObject.getString("Recharge_Submit_postpaidbgcolor");
                    }
                    if (!jsonObject.getString("Recharge_button_prepaidtxt").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPrepaidText = jsonObject.getString("Recharge_button_prepaidtxt");
                    }
                    if (!jsonObject.getString("Recharge_button_prepaidtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.rechargeButtonPrepaidTextColor = jsonObject.getString("Recharge_button_prepaidtxtcolor");
                    }
                    if (!jsonObject.getString("Recharge_mainbg1").equalsIgnoreCase("")) {
                        AppUtils.rechargeMainBg1 = jsonObject.getString("Recharge_mainbg1");
                    }
                    // This is the last key read, so if it is absent the JSONException is raised
                    // only after every other setting has been applied.
                    if (!jsonObject.getString("Recharge_mainbg2").equalsIgnoreCase("")) {
                        jsonObject.getString("Recharge_mainbg2");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // This branch sets the status whether or not Message is present, because the
                    // assignment comes before the Message lookup.
                    AppUtils.rechargeConfigStatus = "False";
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        jsonObject.getString("Message");
                    }
                } else {
                    // Any other Status, such as "Pending", is treated as False here, while
                    // designStatus keeps the raw text.
                    AppUtils.rechargeConfigStatus = "False";
                }
            }
        }catch (JSONException e){ e.printStackTrace(); }
    }
}
