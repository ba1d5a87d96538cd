/*
 * Volley error callback for the home dashboard; it ignores the error details and shows the app's
 * generic error string in a short toast through the application context.
 */
package app.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.R;

/**
 * Shows an error toast when the request fails.
 */
public class RationCardErrorListener implements Response.ErrorListener {

    public final HomeDashboardFragment fragment;

    public RationCardErrorListener(HomeDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.context.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
