package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any request error this only closes the progress dialog. The fragment argument is not kept.
 */
public class DatePickerHostProgressDismissListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DatePickerHostProgressDismissListener(DatePickerHost checkoutFragment, ProgressDialog show) {
        dialog=show;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        dialog.dismiss();
    }
}
