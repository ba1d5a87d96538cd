package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MiniStatementErrorListener implements Response.ErrorListener {
    public final MiniStatementFragment fragment;

    public MiniStatementErrorListener(MiniStatementFragment miniStatementFragment) {
        fragment = miniStatementFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressDialog.dismiss();
    }
}
