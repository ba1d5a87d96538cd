/*
 * Handles the reply to a flight screen settings request on FirstActivity. Only the first element
 * of the reply array is used. Its Status is compared case-insensitively with "True" and "False",
 * and each branch then fetches its own keys from that element: the flight setting keys for True
 * and Message for False. Any JSONException, such as one caused by a missing key, is printed and
 * ends the handling at that point.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Reads flight screen settings from the first element of the reply. Status is stored into
 * activity.designStatus, the same field RechargeConfigResponseHandler writes, so the last reply
 * handled decides its value.
 */
public class FlightConfigResponseHandler implements Response.Listener {

    /**
     * Kept so the handler can write designStatus on the screen that made the request.
     */
    private final FirstActivity activity;

    public FlightConfigResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so the request must deliver a JSONArray; any other type
        // throws ClassCastException, which the catch below does not handle.
        JSONArray responseArray = (JSONArray)response;
        try{
            // An empty array leaves designStatus unchanged.
            if (responseArray.length() > 0) {
                JSONObject jsonObject = responseArray.getJSONObject(0);
                // Assigned before either branch runs, so designStatus keeps the reply's Status
                // even if a later key lookup throws.
                activity.designStatus = jsonObject.getString("Status");
                // For example, "TRUE" and "true" both match here. A value such as "Yes" matches
                // neither branch, so no further keys are read.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // getString throws when a key is absent. If a reply lacks Flight_mainbg1,
                    // handling stops here and none of the later keys are read, so the order of
                    // these checks decides how far a partial reply gets.
                    if(!jsonObject.getString("Flight_mainbg1").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_mainbg1");
                    }

                    if(!jsonObject.getString("Flight_headerbottom_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_headerbottom_txt");
                    }

                    if(!jsonObject.getString("Flight_headerbottom_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_headerbottom_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_oneway_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_oneway_txt");
                    }

                    if(!jsonObject.getString("Flight_oneway_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_oneway_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_oneway_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_oneway_bgcolor");
                    }

                    if(!jsonObject.getString("Flight_roundtrip_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_roundtrip_txt");
                    }

                    if(!jsonObject.getString("Flight_roundtrip_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_roundtrip_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_roundtrip_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_roundtrip_bgcolor");
                    }

                    if(!jsonObject.getString("Flight_submitbutton_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_submitbutton_txt");
                    }

                    if(!jsonObject.getString("Flight_submitbutton_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_submitbutton_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_submitbutton_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_submitbutton_bgcolor");
                    }

                    // The date keys sit between the submit-button keys and the travel keys, so a
                    // reply missing a date key never reaches the travel, trip-details or preferred
                    // keys.
                    if(!jsonObject.getString("Flight_datetxt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_datetxt");
                    }

                    if(!jsonObject.getString("Flight_datetxtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_datetxtcolor");
                    }

                    if(!jsonObject.getString("Flight_datebgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_datebgcolor");
                    }

                    if(!jsonObject.getString("Flight_travel_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_travel_txt");
                    }

                    if(!jsonObject.getString("Flight_travel_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_travel_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_travel_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_travel_bgcolor");
                    }

                    if(!jsonObject.getString("Flight_tripdetails_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_tripdetails_txt");
                    }

                    if(!jsonObject.getString("Flight_tripdetails_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_tripdetails_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_tripdetails_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_tripdetails_bgcolor");
                    }

                    if(!jsonObject.getString("Flight_preferred_txt").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_preferred_txt");
                    }

                    if(!jsonObject.getString("Flight_preferred_txtcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_preferred_txtcolor");
                    }

                    if(!jsonObject.getString("Flight_preferred_bgcolor").equalsIgnoreCase("")){
                        jsonObject.getString("Flight_preferred_bgcolor");
                    }


                } else if (activity.designStatus.equalsIgnoreCase("False")) {


                    // Only Message is needed on this branch; if it is absent, the catch below ends
                    // the handling.
                    if(!jsonObject.getString("Message").equalsIgnoreCase("")){

                        jsonObject.getString("Message");
                    }
                }
            }


        }catch(JSONException e){
            // Nothing is shown to the user, and designStatus keeps the value set from Status.
            e.printStackTrace();

        }

    }
}
