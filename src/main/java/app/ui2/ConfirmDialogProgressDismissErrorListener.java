package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfirmDialogProgressDismissErrorListener implements Response.ErrorListener{

    //Fields
    public final ProgressDialog dialog;


    //Public Constructor
    public ConfirmDialogProgressDismissErrorListener(ConfirmDialogFragment fragment, ProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();

    }
}
