package app.upi.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one analytics event as JSON: key, value, the event source and detail, the app's package
 * and the time.
 */
public final class AnalyticsHelper {

    public static String buildEvent(Context context, String key, String value, String source, String detail) {
        JSONObject event = new JSONObject();
        try {
            event.put("key", key);
            event.put("value", value);
            event.put("source", source);
            event.put("detail", detail);
            event.put("package_name", context.getPackageName());
            event.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event.toString();
    }
}
