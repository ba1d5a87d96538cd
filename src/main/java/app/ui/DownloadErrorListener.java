package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the e-PAN download request of NsdlPanAdapter: closes the loader.
 */
public class DownloadErrorListener implements Response.ErrorListener {
    public final NsdlPanAdapter adapter;
    public final ProgressDialog dialog;

    public DownloadErrorListener(NsdlPanAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
