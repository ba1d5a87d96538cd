/*
 * Volley error callback for the change-password screen that only closes the loader dialog passed
 * in, so a failed request ends silently.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissLoaderListener3 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public DismissLoaderListener3(ChangePasswordFragment changePasswordFragment, ProgressDialog loader) {
        this.dialog = loader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
