/*
 * Builds an authenticated HTTP string request on top of the networking library's string request,
 * attaching session-tracking headers to every call. Each header build reads and updates timestamps
 * in the default shared preferences: a session cookie is kept or replaced by idle time, and a
 * separate send timestamp controls when the server is asked to refresh the session. A JSON
 * snapshot of the device is also sent as a header. Whether the session has an auth token decides
 * both the body content type and the choice between a bearer Authorization header and an Accept
 * header.
 */
package sdk.core.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import sdk.core.network.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionHeaderRequest
        extends StringRequest {

    /**
     * Its context is read three times in getHeaders, and its token decides the content type and
     * auth headers; a null context yields an empty session cookie.
     */
    public final UserSession session;
    /**
     * Returned unchanged by getParams, so the library form-encodes it into the body.
     */
    public final Map params;
    /**
     * Copied first on each header build, so same-named session or fixed headers built later
     * overwrite its entries.
     */
    public final Map customHeaders;

    public SessionHeaderRequest(UserSession session, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params, Map customHeaders) {
        super(method, url, listener, errorListener);
        this.session = session;
        this.params = params;
        this.customHeaders = customHeaders;
    }

    @Override
    public String getBodyContentType() {
        // Requests without an auth token use a form-encoded body, matching the Accept header set
        // for them in getHeaders().
        if (this.session.getAuthToken() == null) {
            return "application/x-www-form-urlencoded";
        }
        // With a token, the library default is used, which also carries a charset parameter.
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders()
            throws AuthFailureError {
        HashMap headers = new HashMap();
        Map extraHeaders = this.customHeaders;
        if ((extraHeaders != null) && (!extraHeaders.isEmpty())) {
            // Added before everything else so that caller headers never override the SDK's own
            // headers.
            headers.putAll(this.customHeaders);
        }
        UserSession userSession = this.session;
        HashMap sessionHeaders = new HashMap();
        Context sessionContext = userSession.context;
        Set<String> keySet = SdkUtils.keySet;
        long defaultTimestamp;
        String sessionId;
        // Locking the utility class makes the idle check, id creation and timestamp save one step
        // for code sharing that lock, so concurrent requests do not create two ids.
        synchronized (SdkUtils.class) {
            defaultTimestamp = 0L;
            if (sessionContext == null) {
                sessionId = "";
            } else {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sessionContext);
                // a new session id is created after 30 minutes without a request
                if ((preferences != null ? preferences.getLong("timestamp", 0L) : 0L)
                        + 1800000L < System.currentTimeMillis()) {
                    sessionId = SdkUtils.getDeviceId(sessionContext) + "_" + sessionContext.getPackageName() + "_" + System.currentTimeMillis();
                    SdkUtils.saveString(sessionContext, "session_id", sessionId);
                } else {
                    SharedPreferences storedPreferences = PreferenceManager.getDefaultSharedPreferences(sessionContext);
                    sessionId = null;
                    if (storedPreferences != null) {
                        sessionId = storedPreferences.getString("session_id", null);
                    }
                    // Guards a recent timestamp with no stored id, which would otherwise send a
                    // null cookie.
                    if (TextUtils.isEmpty(sessionId)) {
                        sessionId = SdkUtils.getDeviceId(sessionContext) + "_" + sessionContext.getPackageName() + "_" + System.currentTimeMillis();
                        SdkUtils.saveString(sessionContext, "session_id", sessionId);
                    }
                }
                // Saved on every request, so the 30-minute window counts from the last request,
                // not from the session's start.
                SdkUtils.saveLong(sessionContext, "timestamp", System.currentTimeMillis());
            }
        }
        sessionHeaders.put("UserSessionCookie", sessionId);
        Context deviceContext = userSession.context;
        String browserProperty = "";
        JSONObject properties = new JSONObject();
        // Without a context the property is sent empty, as the session cookie is above.
        if (deviceContext != null) try {
            properties.put("screenWidth", deviceContext.getResources().getDisplayMetrics().widthPixels);
            properties.put("screenHeight", deviceContext.getResources().getDisplayMetrics().heightPixels);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) deviceContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // Type 1 is the Wi-Fi network type; no active network counts as false.
            properties.put("wifi",
                    activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1);
            properties.put("hasNFC", deviceContext.getPackageManager().hasSystemFeature("android.hardware.nfc"));
            properties.put("hasTelephone", deviceContext.getPackageManager().hasSystemFeature("android.hardware.telephony"));
            properties.put("deviceId", SdkUtils.getDeviceId(deviceContext));
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Example: manufacturer "Acme" and model "X1" give the capitalized manufacturer plus
            // ":X1"; a model already starting with the manufacturer (case-sensitive) is sent
            // capitalized on its own.
            properties.put("deviceName",
                    model != null && model.startsWith(manufacturer) ? SdkUtils.capitalize(model) : SdkUtils.capitalize(manufacturer) + ":" + model);
            properties.put("os", "Android");
            properties.put("osVersion", "" + Build.VERSION.RELEASE);
            properties.put("brVersion", "Payumoney APP");
            // Set only after every put succeeds, so a failure partway leaves the empty string
            // rather than partial JSON.
            browserProperty = properties.toString();
        } catch (JSONException e) {
            // the property is sent empty when it cannot be built
        }
        sessionHeaders.put("customBrowserProperty", browserProperty);
        sessionHeaders.put("UserSessionCookiePageUrl", SdkUtils.getString(userSession.context, "UserSessionCookiePageUrl"));
        Context sendContext = userSession.context;
        boolean updateSession = false;
        if (sendContext != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sendContext);
            // the session is refreshed on the server at most every 10 minutes
            if ((preferences != null ? preferences.getLong("last_send_timestamp", 0L) : defaultTimestamp)
                    + 600000L < System.currentTimeMillis()) {
                // Saved as the flag is raised, so only the first request in each window carries
                // it.
                SdkUtils.saveLong(sendContext, "last_send_timestamp", System.currentTimeMillis());
                updateSession = true;
            }
        }
        if (updateSession) {
            sessionHeaders.put("updateSession", "1");
        }
        // Put after the custom headers, so session headers replace any caller value of the same
        // name.
        headers.putAll(sessionHeaders);
        headers.put("User-Agent", "PayUMoneyAndroidSDK");
        headers.put("x-payumoney-sdk-ver", "7.6.0");
        String pnpVersion = SdkUtils.pnpVersion;
        // The optional version header is left out entirely when the shared value is unset.
        if (pnpVersion != null) {
            headers.put("x-payumoney-pnp-ver", pnpVersion);
        }
        // Exactly one of Authorization or Accept is sent, matching the content type chosen above.
        if (this.session.getAuthToken() != null) {
            headers.put("Authorization", "Bearer " + this.session.getAuthToken());
        } else {
            headers.put("Accept", "*/*;");
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        int i = SdkUtils.sdkVersion;
        return this.params;
    }
}
