package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DocumentFormProgressDismissListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DocumentFormProgressDismissListener(DocumentFormFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
