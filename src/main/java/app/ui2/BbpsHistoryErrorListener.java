package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BbpsHistoryErrorListener implements Response.ErrorListener {

    public final BbpsHistoryFragment fragment;

    public BbpsHistoryErrorListener(BbpsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On any Volley error only the loading dialog is closed and no message is shown.
        this.fragment.loadingDialog.dismiss();
    }
}
