/*
 * Sends HTTP requests that carry a fixed set of headers: IMEI, session id, token, timestamp, SDK
 * fields, app name and super merchant id. getStream issues a GET and returns the raw response
 * stream. postStream POSTs an encrypted body and also returns the stream. postObject POSTs an
 * encrypted body, applies timeouts and parses the reply into a caller-given class. The session id
 * and token are read from SessionPrefs before each request, and the two stream methods write
 * refreshed values back after an HTTP 200. A non-200 status puts a localized message in
 * AppGlobals.lastErrorMessage and returns null, while connection failures become ApiException.
 */
package app.device.io;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.crypto.KeyGenerator;

import app.device.connect.StringIds;
import app.device.connect.util.AppUtils;
import app.kit.core.common.AppGlobals;
import org.apache.commons.codec.binary.Hex;

public final class ApiRequest {

    static {
        new Gson();
    }

    /**
     * No request method is set, so HttpURLConnection sends a GET. The response stream is returned
     * only on HTTP 200. Any other status sets AppGlobals.lastErrorMessage and returns null, so callers must check
     * for null. Connection failures throw ApiException instead.
     */
    public static InputStream getStream(String url, Context context, String deviceIMEI, String superMerchantId) throws ApiException{
        InputStream inputStream = null;
        Gson gson = AppUtils.gson;
        try {
            URL endpoint = new URL(url);
            HttpURLConnection con = (HttpURLConnection) endpoint.openConnection();

            // A new SessionPrefs is built per call, so session id and token move between calls
            // only through sessionPrefs.store, never through fields of this class.
            SessionPrefs sessionPrefs = new SessionPrefs(context);
            // IMEI, session id and token headers are added only when non-empty, so a call made
            // before any stored session sends none of the last two.
            if(AppUtils.isNotEmpty(deviceIMEI)){
                con.setRequestProperty("deviceIMEI", deviceIMEI);
            }
            String sessionId = sessionPrefs.store.getString("SESSION_ID");
            if(AppUtils.isNotEmpty(sessionId)){
                // The stored session id is sent as a request header named JSESSIONID, not inside a
                // Cookie header.
                con.setRequestProperty("JSESSIONID", sessionId );
            }
            String token = sessionPrefs.store.getString("TOKEN");
            if(AppUtils.isNotEmpty(token)){
                con.setRequestProperty("token", token);
            }
            con.setRequestProperty("trnTimestamp", AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            if(AppUtils.isNotEmpty("2")){
                con.setRequestProperty("sdKVersionCode", "2");
            }
            con.setRequestProperty("sdkType", "Android-SDK");
            if(AppUtils.isNotEmpty("1.1")){
                con.setRequestProperty("sdkVersion", "1.1");
            }
            con.setRequestProperty("appName", context.getString(StringIds.app_name));
            con.setRequestProperty("superMerchantId", superMerchantId);

            // getResponseCode sends the request and blocks for the status line; no timeouts are
            // set in this method, so the connection's defaults apply.
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // After a 200, a non-empty token response header replaces the stored TOKEN, which
                // the next request then sends.
                String tokenHeader = con.getHeaderField("token");
                if(AppUtils.isNotEmpty(tokenHeader)){
                    sessionPrefs.store.putString("TOKEN", tokenHeader);
                }
                // Worked example: a Set-Cookie of "JSESSIONID=abc123; Path=/" splits on ";" to
                // "JSESSIONID=abc123", the replace leaves "abc123", and that is stored as
                // SESSION_ID. A cookie without that prefix has its whole first segment stored.
                String cookie = sessionCookie(con);
                if(AppUtils.isNotEmpty(cookie)){
                    String [] split = cookie.split(";");
                    cookie = split[0].replace("JSESSIONID=", "");
                    sessionPrefs.store.putString("SESSION_ID", cookie);
                }
                // The connection is left open on this path, so the caller owns the returned stream
                // and must close it.
                inputStream = con.getInputStream();
            } else {
                // Status mapping: 400 gives bad_req, 500 gives internal_error, and any other
                // non-200 code, such as 401 or 404, gives server_issue.
                int error_id = 0;
                if(responseCode == 400){
                    error_id = StringIds.bad_req;
                } else if(responseCode == 500){
                    error_id = StringIds.internal_error;
                } else{
                    error_id = StringIds.server_issue;
                }
                AppGlobals.lastErrorMessage = context.getString(error_id);
                // The connection is disconnected because no stream is handed back to read it.
                con.disconnect();
            }
        } catch (UnknownHostException ex) {
            // network not available
            AppGlobals.lastErrorMessage = context.getString(StringIds.device_connectivity);
            throw new ApiException(AppGlobals.lastErrorMessage, "");
        } catch (Exception e) {
            AppGlobals.lastErrorMessage = context.getString(StringIds.network_error);
            throw new ApiException(AppGlobals.lastErrorMessage, "");
        }
        // Null here means a non-200 status whose message is already in
        // AppGlobals.lastErrorMessage.
        return inputStream;
    }

    /**
     * POSTs input and returns the raw response stream on HTTP 200, or null otherwise. Unlike
     * postObject, it encrypts only when AppUtils.isNotEmpty accepts the input, and otherwise
     * writes an empty body with no hash or eskey headers. Like getStream, it stores the token and
     * session id from a 200 response.
     */
    public static InputStream postStream(String url, String input, Context context, String deviceIMEI, String superMerchantId) throws ApiException{
        Gson gson = AppUtils.gson;
        InputStream inputStream = null;
        try
        {
            URL endpoint = new URL(url);
            HttpURLConnection con = (HttpURLConnection) endpoint.openConnection();

            con.setRequestMethod("POST");

            //add request header
            con.setRequestProperty("Content-Type", "application/json");

            SessionPrefs sessionPrefs = new SessionPrefs(context);
            String encStringByte;
            if(AppUtils.isNotEmpty(input)) {
                int cryptoStatus = CryptoUtil.status;
                // A fresh 128-bit AES key is made for each request. In this request the key is
                // sent only as the eskey header value that CryptoUtil.getEsKey produces from it.
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(128);
                byte[] secretKey = keyGenerator.generateKey().getEncoded();
                byte[] stringByte = input.getBytes();
                encStringByte = CryptoUtil.encrypt(secretKey, stringByte);
                // The hash header is the hex form of DigestUtil.digest over the plaintext bytes,
                // using the platform default charset, not over the encrypted body.
                String hashStringByte = new String(Hex.encodeHex(DigestUtil.digest(input.getBytes())));
                con.setRequestProperty("hash", hashStringByte);
                String headerValue = input + "\nHash : " + hashStringByte;
                con.setRequestProperty("eskey", CryptoUtil.getEsKey(secretKey, context));
            } else {
                // With an empty string the request still has output enabled, so a zero-length body
                // is written.
                encStringByte = "";
            }
            con.setRequestProperty("trnTimestamp", AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            // The deviceMac header is sent only by the two POST methods, not by getStream.
            String mac= AppUtils.getDeviceMac(context);
            con.setRequestProperty("deviceMac", mac);
            if(AppUtils.isNotEmpty(deviceIMEI)){
                con.setRequestProperty("deviceIMEI", deviceIMEI);
            }
            String sessionId = sessionPrefs.store.getString("SESSION_ID");
            if(AppUtils.isNotEmpty(sessionId)){
                con.setRequestProperty("JSESSIONID", sessionId );
            }
            String token = sessionPrefs.store.getString("TOKEN");
            if(AppUtils.isNotEmpty(token)){
                con.setRequestProperty("token", token);
            }
            if(AppUtils.isNotEmpty("2")){
                con.setRequestProperty("sdKVersionCode", "2");
            }
            con.setRequestProperty("sdkType", "Android-SDK");
            if(AppUtils.isNotEmpty("1.1")){
                con.setRequestProperty("sdkVersion", "1.1");
            }
            con.setRequestProperty("appName", context.getString(StringIds.app_name));
            con.setRequestProperty("superMerchantId", superMerchantId);
            con.setDoInput(true);
            // setDoOutput must be true before getOutputStream is called, or that call fails.
            con.setDoOutput(true);
            // The encrypted text from CryptoUtil.encrypt is what goes on the wire, encoded as
            // UTF-8.
            byte[] outputBytes = encStringByte.getBytes("UTF-8");
            OutputStream os = con.getOutputStream();
            os.write(outputBytes);
            // Closing the output stream completes the body before getResponseCode waits for the
            // reply.
            os.close();
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String tokenHeader = con.getHeaderField("token");
                if(AppUtils.isNotEmpty(tokenHeader)){
                    sessionPrefs.store.putString("TOKEN", tokenHeader);
                }
                String cookie = sessionCookie(con);
                if(AppUtils.isNotEmpty(cookie)){
                    String [] split = cookie.split(";");
                    cookie = split[0].replace("JSESSIONID=", "");
                    sessionPrefs.store.putString("SESSION_ID", cookie);
                }
                inputStream = con.getInputStream();
            } else {
                int error_id = 0;
                if(responseCode == 400){
                    error_id = StringIds.bad_req;
                } else if(responseCode == 500){
                    error_id = StringIds.internal_error;
                } else{
                    error_id = StringIds.server_issue;
                }
                AppGlobals.lastErrorMessage = context.getString(error_id);
                con.disconnect();
            }
        } catch(UnknownHostException ex){
            ex.printStackTrace();
            // For an unknown host, AppGlobals.lastErrorMessage gets the network_error text while the thrown
            // exception carries the device_connectivity text.
            AppGlobals.lastErrorMessage = context.getString(StringIds.network_error);
            throw new ApiException(context.getString(StringIds.device_connectivity), "");
        } catch (Exception e) {
            // Any other failure sets both the global message and the exception text to
            // network_error.
            e.printStackTrace();
            AppGlobals.lastErrorMessage = context.getString(StringIds.network_error);
            throw new ApiException(context.getString(StringIds.network_error), "");
        }
        return inputStream;
    }

    /**
     * Posts an encrypted body and, on HTTP 200, parses the response into clazz. Unlike postStream,
     * the input is always encrypted, even when empty. A null input fails in getBytes and surfaces
     * as the network_error ApiException. A non-200 status sets AppGlobals.lastErrorMessage and returns null.
     */
    public static Object postObject(String url, String input, Context ctx, Class <?> clazz, String deviceIMEI, String superMerchantId) throws ApiException {
        Object returnObj = null;
        try
        {
            // keeps the TimeoutException handler below legal
            if (false) {
                throw (TimeoutException) null;
            }
            Gson gson = AppUtils.gson;
            URL endpoint = new URL(url);
            HttpURLConnection con = (HttpURLConnection) endpoint.openConnection();

            // Limits: 5000 ms to connect and 100000 ms (100 s) between reads. Exceeding either
            // throws SocketTimeoutException, which maps to the timeout text below.
            con.setConnectTimeout(5000);//set timeout to 5 seconds
            con.setReadTimeout(100000);
            con.setRequestMethod("POST");

            //add request header
            con.setRequestProperty("Content-Type", "application/json");
            // The key comes from CryptoUtil.generateKey here, rather than from a local
            // KeyGenerator as in postStream.
            byte[] secretKey = CryptoUtil.generateKey();
            byte[] stringByte = input.getBytes();

            String encStringByte = CryptoUtil.encrypt(secretKey, stringByte);

            con.setRequestProperty("eskey", CryptoUtil.getEsKey(secretKey, ctx));
            String hashStringByte = new String(Hex.encodeHex(DigestUtil.digest(input.getBytes())));
            con.setRequestProperty("hash", hashStringByte);
            String headerValue = input+"\nHash : "+hashStringByte;

            con.setRequestProperty("trnTimestamp", AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            String mac=  AppUtils.getDeviceMac(ctx);
            con.setRequestProperty("deviceMac", mac);
            // postObject only reads the session id and token; it never writes a returned token or
            // cookie back to the store.
            SessionPrefs sessionPrefs = new SessionPrefs(ctx);
            if(AppUtils.isNotEmpty(deviceIMEI)){
                con.setRequestProperty("deviceIMEI", deviceIMEI);
            }
            String sessionId = sessionPrefs.store.getString("SESSION_ID");
            if(AppUtils.isNotEmpty(sessionId)){
                con.setRequestProperty("JSESSIONID", sessionId );
            }
            String token = sessionPrefs.store.getString("TOKEN");
            if(AppUtils.isNotEmpty(token)){
                con.setRequestProperty("token", token);
            }
            if(AppUtils.isNotEmpty("2")){
                con.setRequestProperty("sdKVersionCode", "2");
            }
            con.setRequestProperty("sdkType", "Android-SDK");
            if(AppUtils.isNotEmpty("1.1")){
                con.setRequestProperty("sdkVersion", "1.1");
            }
            con.setRequestProperty("appName", ctx.getString(StringIds.app_name));
            con.setRequestProperty("superMerchantId", superMerchantId);

            con.setDoInput(true);
            con.setDoOutput(true);
            byte[] outputBytes = encStringByte.getBytes("UTF-8");
            new StringBuilder("Output bytes : ").append(outputBytes);
            new StringBuilder().append(con.getConnectTimeout());
            OutputStream os = con.getOutputStream();
            os.write(outputBytes);
            os.close();
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // AppUtils.parseResponse consumes the response stream and builds the object for
                // clazz; that result is returned as is.
                returnObj = AppUtils.parseResponse(con.getInputStream(), clazz, ctx);
            } else {
                // Same mapping as the other methods, plus 504, which gives the timeout text. This
                // path does not disconnect the connection.
                int error_id = 0;
                if(responseCode == 400){
                    error_id = StringIds.bad_req;
                } else if(responseCode == 500){
                    error_id = StringIds.internal_error;
                }
                else if(responseCode == 504){
                    error_id = StringIds.timeout;
                }else{
                    error_id = StringIds.server_issue;
                }
                AppGlobals.lastErrorMessage = ctx.getString(error_id);
            }
        } catch (SocketTimeoutException sEx){
            Gson gson = AppUtils.gson;
            AppGlobals.lastErrorMessage = ctx.getString(StringIds.timeout);
            throw new ApiException(AppGlobals.lastErrorMessage, "");
        } catch(UnknownHostException ex){
            Gson gson = AppUtils.gson;
            throw new ApiException(ctx.getString(StringIds.device_connectivity), "");
        }
        catch(TimeoutException ex){
            Gson gson = AppUtils.gson;
            AppGlobals.lastErrorMessage = ctx.getString(StringIds.timeout);
            throw new ApiException(AppGlobals.lastErrorMessage, "");
        }catch (Exception e) {
            Gson gson = AppUtils.gson;
            AppGlobals.lastErrorMessage = ctx.getString(StringIds.network_error);
            throw new ApiException(ctx.getString(StringIds.network_error), "");
        }
        return returnObj;
    }

    /**
     * Among all Set-Cookie values, returns the first that starts with JSESSIONID= after trimming.
     * Otherwise it falls back to getHeaderField("Set-Cookie"), which gives the last such value, or
     * null when the header is absent.
     */
    private static String sessionCookie(HttpURLConnection con) {
        List<String> cookies = con.getHeaderFields().get("Set-Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                if (c != null && c.trim().startsWith("JSESSIONID=")) {
                    return c.trim();
                }
            }
        }
        return con.getHeaderField("Set-Cookie");
    }


}
