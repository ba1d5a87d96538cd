package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDialogDismissListener2 implements Response.ErrorListener{

    //Fields
    public final ProgressDialog dialog;

    //Public Constructor
    public ProgressDialogDismissListener2(HotelDetailsFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
