package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any error it only closes the progress dialog; the OffersFragment argument is not stored and
 * no message is shown.
 */
public class OfferBannerErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public OfferBannerErrorListener(OffersFragment offersFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
    }
}
