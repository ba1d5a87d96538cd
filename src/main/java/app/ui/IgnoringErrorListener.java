/*
 * Volley error listener that ignores every error; the adapter passed to its constructor is not
 * stored.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoringErrorListener implements Response.ErrorListener {

    public IgnoringErrorListener(BatchReportAdapter batchReportAdapter) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
