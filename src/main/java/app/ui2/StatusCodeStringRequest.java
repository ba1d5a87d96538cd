/*
 * String request whose parsed result is the HTTP status code as text rather than the body, so a
 * 200 reply yields "200". Volley runs parseNetworkResponse on its network thread, and that step
 * also stores the text in the fragment's otpNumber before the listener runs. Cache headers are
 * still parsed so the entry follows the server's caching rules.
 */
package app.ui2;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class StatusCodeStringRequest extends StringRequest {
    public final CreditScoreFragment creditScoreFragment;

    public StatusCodeStringRequest(CreditScoreFragment creditScoreFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.creditScoreFragment = creditScoreFragment;
    }
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        creditScoreFragment.otpNumber = String.valueOf(response.statusCode);
        String result = creditScoreFragment.otpNumber;
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(result, entry);
    }
}
