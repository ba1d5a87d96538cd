/*
 * Closes the movie list activity's progress dialog when a Volley request fails. The error itself
 * is not reported to the user.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.MovieListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MovieListDismissErrorHandler implements Response.ErrorListener {

    private final MovieListActivity activity;

    public MovieListDismissErrorHandler(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
