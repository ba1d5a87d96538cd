package app.ui2;

import android.app.ProgressDialog;

public class StatementErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public StatementErrorListener(VoterDownloadFragment voterDownloadFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        this.dialog.dismiss();
    }
}
