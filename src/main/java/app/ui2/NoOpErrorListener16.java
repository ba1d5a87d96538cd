package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener16 implements Response.ErrorListener {
    public NoOpErrorListener16(DocumentFormFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // DO NOTHING
    }
}
