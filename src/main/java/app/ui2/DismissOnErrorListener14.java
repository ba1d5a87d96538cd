/*
 * A Volley error callback that only dismisses the progress dialog it was given. The fragment
 * argument is not kept, so a failed request causes nothing else.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener14 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissOnErrorListener14(ChangeMobileNumberFragment changeMobileNumberFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        this.progressDialog.dismiss();
    }
}
