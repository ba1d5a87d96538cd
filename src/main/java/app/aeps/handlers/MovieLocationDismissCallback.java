package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.Movie_Select_LocationActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Only closes the progress dialog. The location activity passed in is never referenced.
 */
public class MovieLocationDismissCallback implements q_2.a {
    private final ProgressDialog dialog;

    public MovieLocationDismissCallback(Movie_Select_LocationActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
    }
}
