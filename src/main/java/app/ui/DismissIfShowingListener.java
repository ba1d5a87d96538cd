package app.ui;

/**
 * Error handler that closes the BeneficiaryAdapter progress dialog.
 */
public class DismissIfShowingListener implements d.a.b.q_2.a {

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
    public void a(d.a.b.u arg0) {

        // Checks isShowing first, so a dialog that is already closed is left alone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
