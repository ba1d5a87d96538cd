/*
 * Volley error callback for the live train status request: on any failure it only dismisses the
 * shared loading dialog, leaving the stop list untouched.
 */
package app.train;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LiveStatusErrorListener implements Response.ErrorListener
{
    public final ProgressDialog dialog;

    public LiveStatusErrorListener(LiveTrainStatusFragment fragment,
                                   ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
    }
}
