/*
 * Volley error listener that only dismisses the given progress dialog when the request fails; the
 * city fragment argument is not kept.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissErrorListener14  implements Response.ErrorListener{
    public final ProgressDialog progressDialog;

    public ProgressDismissErrorListener14(SelectCityFragment fragment,final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
