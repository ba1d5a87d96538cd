package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the "add self bank" request of AddSelfBankFragment: closes the progress dialog.
 */
public class RegisterErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public RegisterErrorListener(AddSelfBankFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
