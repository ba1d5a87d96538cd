/*
 * Handles a failed Volley request by dismissing the progress dialog it was given; the adapter
 * argument is not kept.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class KhataDetailsErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public KhataDetailsErrorListener(KhataNumberAdapter adapter, ProgressDialog dialog) {

        this.dialog = dialog;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The error object is not inspected.
        dialog.dismiss();

    }
}
