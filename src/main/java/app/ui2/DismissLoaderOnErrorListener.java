package app.ui2;

import android.app.ProgressDialog;

public class DismissLoaderOnErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DismissLoaderOnErrorListener(PhotoCaptureFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        this.dialog.dismiss();
    }
}
