/*
 * Parses the session response body as JSON and stores its cookie_session and url_session strings
 * in static AppUtils fields, where other code can read them.
 */
package app.train;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SessionResponseListener implements Response.Listener<String> {
    public SessionResponseListener(TrainFragment trainFragment) {
    }

    @Override
    public void onResponse(String response) {
        // If cookie_session is present but url_session is missing, the cookie is already stored
        // while urlSession keeps its previous value.
        try {
            JSONObject sessionObject = new JSONObject(response);
            AppUtils.cookieSession = sessionObject.getString("cookie_session");
            AppUtils.urlSession = sessionObject.getString("url_session");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
