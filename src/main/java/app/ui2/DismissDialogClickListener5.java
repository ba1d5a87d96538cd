package app.ui2;

import android.view.View;

public class DismissDialogClickListener5 implements View.OnClickListener {
    public final ServicesFragment2 host;

    public DismissDialogClickListener5(ServicesFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.newsDialog.dismiss();
    }
}
