package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ElectricityProgressDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public ElectricityProgressDismissErrorListener(ElectricityFragment owner, ProgressDialog dialogToDismiss) { dialog = dialogToDismiss; }
    @Override
    public void onErrorResponse(VolleyError error) { dialog.dismiss(); }
}
