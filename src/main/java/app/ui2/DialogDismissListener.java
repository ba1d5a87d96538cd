package app.ui2;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final PhotoCaptureFragment host;

    public DialogDismissListener(PhotoCaptureFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dialog.dismiss();
    }
}
