/*
 * Volley listener for a string response that dismisses the loader and prints the body; the
 * ChangeTpinFragment passed in is not kept.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;

public class StringResponseListener implements Response.Listener {
    public final ProgressDialog dialog;

    public StringResponseListener(ChangeTpinFragment changeTpinHost, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a String, or this cast throws before the dialog is dismissed.
        String response2 = (String) response;
        dialog.dismiss();
        System.out.println("ahksgdhjgasdhgjasdasd-" + response2);
    }
}
