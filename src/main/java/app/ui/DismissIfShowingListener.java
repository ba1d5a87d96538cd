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
    public final BeneficiaryAdapter adapter;

    /**
     * Instantiates a new Response listener.
     *
     * @param adapter the beneficiary adapter
     */
    public DismissIfShowingListener(BeneficiaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {

        // Checks isShowing first, so a dialog that is already closed is left alone.
        if (adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }
}
