package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AadharUpdateOtpErrorListener implements Response.ErrorListener {
    public final ProgressDialog loading;

    /**
     * The owner is not stored. A failure only dismisses the loader passed in, and nothing is shown
     * to the user.
     */
    public AadharUpdateOtpErrorListener(AadharUpdateFragment owner, ProgressDialog loading) {
        this.loading = loading;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
    }
}
