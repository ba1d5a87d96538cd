/*
 * Volley error listener that does nothing on failure, and ignores its AyushmanCardDownloadFragment
 * argument.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener2 implements Response.ErrorListener {


    public EmptyErrorListener2(AyushmanCardDownloadFragment ref) {


    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
