/*
 * Volley error listener that dismisses the progress dialog given at construction when a request
 * fails, keeping the loader from staying visible.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressOnErrorB
                implements Response.ErrorListener {

            public final ProgressDialog progressDialog;

            public DismissProgressOnErrorB(DthRechargeFragment coWinScheduleFragment2,
                                           ProgressDialog progressDialog) {

                this.progressDialog = progressDialog;
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any error type leads to the same dismissal.
                this.progressDialog.dismiss();
            }
        }
