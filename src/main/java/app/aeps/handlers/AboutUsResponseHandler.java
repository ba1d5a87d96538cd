/*
 * Parses the server's about-us settings reply for FirstActivity and copies its display values into
 * static fields of app.util.AppUtils. Only the first object of the returned JSON array is read.
 * Its Status text is stored on the activity, and that value picks the branch: "True" copies each
 * non-empty field, while "False" or any other value sets AppUtils.aboutUsStatus to "False". An
 * empty array changes nothing. A missing key throws JSONException, which is printed and ends
 * processing, so any fields written before that key stay written.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles about us settings response from the server.
 *
 * The server returns a JSONArray with a JSONObject, e.g.:
 * [{"Status":"True","About_Us_mainbg_1":"#...","About_Us_mainbg_2":"#...",
 *   "About_Us_header_bottom_text":"Text","About_Us_header_bottom_text_color":"#...",
 *   "About_Us_image":"...","About_Us_details_text":"...","About_Us_details_text_color":"#..."}]
 */
public class AboutUsResponseHandler implements Response.Listener {

    /**
     * Activity whose designStatus field receives the Status text of each reply.
     */
    public final FirstActivity activity;

    public AboutUsResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a JSONArray; a ClassCastException is not caught
        // by the JSONException handler below.
        JSONArray jsonArray = (JSONArray) response;
        try {
            // Later array elements are ignored, and an empty array leaves designStatus and every
            // AppUtils field as they were.
            if (jsonArray.length() > 0) {
                JSONObject reply = jsonArray.getJSONObject(0);
                // The Status text overwrites activity.designStatus, which the other FirstActivity
                // handlers also write.
                activity.designStatus = reply.getString("Status");

                // Matching ignores case, so "TRUE" or "true" also takes this branch, and
                // aboutUsStatus is set to the literal "True".
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    app.util.AppUtils.aboutUsStatus = "True";
                    if (!reply.getString("About_Us_mainbg_1").equalsIgnoreCase("")) {
                        reply.getString("About_Us_mainbg_1");
                    }
                    if (!reply.getString("About_Us_mainbg_2").equalsIgnoreCase("")) {
                        reply.getString("About_Us_mainbg_2");
                    }
                    // Each field is copied only when non-empty, so a blank value keeps what an
                    // earlier reply stored instead of clearing it. For example,
                    // "About_Us_image":"" leaves aboutUsImage unchanged.
                    if (!reply.getString("About_Us_header_bottom_text").equalsIgnoreCase("")) {
                        app.util.AppUtils.aboutUsHeaderBottomText = reply.getString("About_Us_header_bottom_text");
                    }
                    if (!reply.getString("About_Us_header_bottom_text_color").equalsIgnoreCase("")) {
                        app.util.AppUtils.aboutUsHeaderBottomTextColor = reply.getString("About_Us_header_bottom_text_color");
                    }
                    if (!reply.getString("About_Us_image").equalsIgnoreCase("")) {
                        app.util.AppUtils.aboutUsImage = reply.getString("About_Us_image");
                    }
                    if (!reply.getString("About_Us_details_text").equalsIgnoreCase("")) {
                        app.util.AppUtils.aboutUsDetailsText = reply.getString("About_Us_details_text");
                    }
                    if (!reply.getString("About_Us_details_text_color").equalsIgnoreCase("")) {
                        app.util.AppUtils.aboutUsDetailsTextColor = reply.getString("About_Us_details_text_color");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    app.util.AppUtils.aboutUsStatus = "False";
                    if (!reply.getString("Message").equalsIgnoreCase("")) {
                        reply.getString("Message");
                    }
                } else {
                    // Any other Status, such as "Pending", gets the same aboutUsStatus as "False"
                    // but reads no Message key, so a reply without Message is accepted here.
                    app.util.AppUtils.aboutUsStatus = "False";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
