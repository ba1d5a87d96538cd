package app.ui2;

public class ErrorDismissListener12 implements d.a.b.q_2.a {
    public final UtiPanCardFragment host;

    public ErrorDismissListener12(UtiPanCardFragment host) {
        this.host = host;
    }

    @Override
    public void a(d.a.b.u error) {
        // On any request error, only the progress dialog closes, and no message is shown.
        host.progressDialog.dismiss();
    }
}
