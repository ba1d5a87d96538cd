/*
 * Volley error listener that only dismisses the given progress dialog when a request fails. The
 * CoWinScheduleFragment2 argument is accepted but not kept.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener12 implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public DismissOnErrorListener12(CoWinScheduleFragment2 fragment, ProgressDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
