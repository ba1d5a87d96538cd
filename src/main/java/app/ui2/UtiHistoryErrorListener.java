package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any request failure only the loading dialog is closed; no message is shown.
 */
public class UtiHistoryErrorListener implements Response.ErrorListener {
    public final UtiHistoryFragment host;

    public UtiHistoryErrorListener(UtiHistoryFragment utiHistoryFragment) {
        this.host = utiHistoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        host.loadingDialog.dismiss();
    }
}
