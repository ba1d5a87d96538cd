package app.ui2;

public class ErrorDismissListener2 implements d.a.b.q_2.a {

    public final BatchReportFragment fragment;

    public ErrorDismissListener2(BatchReportFragment batchReportFragment) {
        this.fragment = batchReportFragment;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        this.fragment.progressDialog.dismiss();
    }
}
