package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EducationFeesBillErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public EducationFeesBillErrorListener(EducationFeesFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
