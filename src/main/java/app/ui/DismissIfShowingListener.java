package app.ui;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler that closes the BeneficiaryAdapter progress dialog.
 */
public class DismissIfShowingListener implements Response.ErrorListener {

    /**
     * The owning adapter.
     */
    public final BeneficiaryAdapter activity;

    /**
     * Instantiates a new Response listener.
     *
     * @param activity the activity
     */
    public DismissIfShowingListener(BeneficiaryAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {

        // Checks isShowing first, so a dialog that is already closed is left alone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
