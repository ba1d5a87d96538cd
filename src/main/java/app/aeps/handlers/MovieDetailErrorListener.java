/*
 * Closes the progress dialog owned by MovieDetailActivity when its Volley request fails; the error
 * is neither shown to the user nor logged.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.MovieDetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MovieDetailErrorListener implements Response.ErrorListener {

    public final MovieDetailActivity activity;

    public MovieDetailErrorListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
