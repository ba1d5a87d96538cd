package app.ui;

import android.view.View;

/**
 * On any error, hides dialogHolder2's progress view and ignores the error.
 */
public class HideViewListener implements d.a.b.q_2.a {

    public final DialogHolder2 dialogHolder2;

    public HideViewListener(DialogHolder2 dialogHolder2) {

        this.dialogHolder2 = dialogHolder2;

    }

    @Override
    public void a(d.a.b.u error) {

        dialogHolder2.progressView.setVisibility(View.GONE);

    }
}
