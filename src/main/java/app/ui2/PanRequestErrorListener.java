package app.ui2;

public class PanRequestErrorListener implements d.a.b.q_2.a {
    public final UtiPanCardFragment fragment;

    public PanRequestErrorListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.b.u error) {
        fragment.progressDialog.dismiss();
    }
}
