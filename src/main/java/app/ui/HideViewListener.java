package app.ui;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any error, hides adapter's progress view and ignores the error.
 */
public class HideViewListener implements Response.ErrorListener {

    public final WalletAdapter adapter;

    public HideViewListener(WalletAdapter adapter) {

        this.adapter = adapter;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        adapter.progressBar.setVisibility(View.GONE);

    }
}
