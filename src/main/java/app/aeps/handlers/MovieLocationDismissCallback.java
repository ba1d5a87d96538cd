/*
 * Volley error listener for the movie location screen that dismisses the given progress dialog on
 * any request failure, so the loading indicator does not stay up after an error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.Movie_Select_LocationActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MovieLocationDismissCallback implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public MovieLocationDismissCallback(Movie_Select_LocationActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
