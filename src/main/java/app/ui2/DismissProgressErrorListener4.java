package app.ui2;

public class DismissProgressErrorListener4 implements d.a.b.q_2.a {
    public final AadhaarUploadFragment fragment;
    public DismissProgressErrorListener4(AadhaarUploadFragment fragInstance) { fragment = fragInstance; }
    @Override public void a(d.a.b.u error) { fragment.loadingDialog.dismiss(); }
}
