package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DocumentFormNoOpErrorListener implements Response.ErrorListener {
    public DocumentFormNoOpErrorListener(DocumentFormFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // DO NOTHING
    }
}
