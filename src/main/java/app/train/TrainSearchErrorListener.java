package app.train;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TrainSearchErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public TrainSearchErrorListener(TrainBookingFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
