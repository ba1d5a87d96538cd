/*
 * Dismisses the ProgressDialog given at construction whenever a Volley request fails, whatever the
 * error is; nothing is shown to the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public DismissProgressListener(HelpFragment helpFragment,
                                   ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
