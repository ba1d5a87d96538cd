package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CreditCardFilterProgressDialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public CreditCardFilterProgressDialogErrorListener(CreditCardFilterFragment creditCardFilterFragment, ProgressDialog progressdialog) {
        progressDialog = progressdialog;
    }

    /**
     * On any Volley error only the dialog is dismissed. No message is shown.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        progressDialog.dismiss();
    }
}
