package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The activity argument is not stored, so this handler has no effect.
 */
public class ChallanSettingsErrorListener implements Response.ErrorListener {

    public ChallanSettingsErrorListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Intentionally ignored: errors are not surfaced to the user for this call.
    }
}
