/*
 * Volley error listener that only dismisses the progress dialog it was built with. The
 * WestBengalBhulekhFragment argument is accepted but not stored.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener3 implements Response.ErrorListener {


    public final ProgressDialog dialog;

    public DismissErrorListener3(WestBengalBhulekhFragment ref, ProgressDialog dialog) {

        this.dialog = dialog;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        dialog.dismiss();

    }
}
