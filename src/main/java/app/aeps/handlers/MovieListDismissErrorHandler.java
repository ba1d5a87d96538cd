package app.aeps.handlers;

import com.renrilio.renrilio.activity.MovieListActivity;

import d.a.b.q_2;
import d.a.b.u;

public class MovieListDismissErrorHandler implements q_2.a {

    private final MovieListActivity activity;

    public MovieListDismissErrorHandler(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        // Only closes the activity's progress dialog. The error itself is never shown to the user.
        activity.progressDialog.dismiss();
    }
}
