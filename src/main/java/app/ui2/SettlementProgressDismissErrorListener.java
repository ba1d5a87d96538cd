package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SettlementProgressDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    /**
     * The fragment is not kept. On failure only the progress dialog closes, with no message.
     */
    public SettlementProgressDismissErrorListener(SettlementFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
