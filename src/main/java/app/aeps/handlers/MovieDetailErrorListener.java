package app.aeps.handlers;

import com.renrilio.renrilio.activity.MovieDetailActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * On a request error only the progress dialog closes. The screen is left as it is.
 */
public class MovieDetailErrorListener implements q_2.a {

    public final MovieDetailActivity activity;

    public MovieDetailErrorListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        activity.progressDialog.dismiss();
    }
}
