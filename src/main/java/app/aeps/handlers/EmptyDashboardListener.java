/*
 * Volley error callback for the distributor dashboard that does nothing, so a failed request is
 * ignored and the screen keeps its current state.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.MainDistributerActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyDashboardListener implements Response.ErrorListener {

    public EmptyDashboardListener(MainDistributerActivity mainDistributerActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
