/*
 * Volley error listener that only dismisses the progress dialog given at construction; the
 * activity argument is not stored, and the error is neither shown nor logged.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

public class YesBankRequestErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public YesBankRequestErrorListener(AEPS_YesBank_Activity activity, ProgressDialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        dialog.dismiss();

    }
}
