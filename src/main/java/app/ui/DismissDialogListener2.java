package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogListener2 implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public DismissDialogListener2(KhataNumberAdapter adapter, ProgressDialog dialog) {

        this.dialog = dialog;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        dialog.dismiss();

    }
}
