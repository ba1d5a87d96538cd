package app.util;

import com.android.volley.Response;

import org.json.JSONArray;

/**
 * Listener of the distributor's logout request: the app has already logged out locally, so the answer is not read.
 */
public class IgnoredJsonListener implements Response.Listener<JSONArray> {

    @Override
    public void onResponse(JSONArray response) {
    }
}
