package app.ui;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any error, hides dialogHolder2's progress view and ignores the error.
 */
public class HideViewListener implements Response.ErrorListener {

    public final WalletAdapter dialogHolder2;

    public HideViewListener(WalletAdapter adapter) {

        this.dialogHolder2 = adapter;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        dialogHolder2.progressBar.setVisibility(View.GONE);

    }
}
