package app.ui2;

import android.app.ProgressDialog;

public class StringResponseListener implements d.a.b.q_2.b_2 {
    public final ProgressDialog dialog;

    public StringResponseListener(ChangeTpinHost changeTpinHost, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(Object response) {
        String response2 = (String) response;
        dialog.dismiss();
        System.out.println("ahksgdhjgasdhgjasdasd-" + response2);
    }
}
