package app.ui2;

import android.app.ProgressDialog;

import d.a.b.Response;
import d.a.b.VolleyError;

public class DismissDialogListener4 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public DismissDialogListener4(PhoneForm phoneForm, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
