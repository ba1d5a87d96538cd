package app.ui2;

public class OwnerDialogErrorListener implements d.a.b.q_2.a {
    public final CoWinFragment owner;

    public OwnerDialogErrorListener(CoWinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(d.a.b.u error) {
        owner.progressDialog.dismiss();
    }
}
