package app.ui2;

public class DismissOnErrorListener22 implements d.a.b.q_2.a {

    public final SelfTokenReportFragment holder;

    public DismissOnErrorListener22(SelfTokenReportFragment holder) {
        this.holder = holder;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        holder.progressDialog.dismiss();
    }
}
