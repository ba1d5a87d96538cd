/*
 * Failure callback for a Google Play services task on the video upload screen. It closes the
 * progress dialog and shows a fixed "Upload Failed" alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.UploadVideo_Activity;

import app.util.AppUtils;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Dismisses the progress dialog and shows an alert when the video upload fails.
 */
public class UploadFailureListener implements OnFailureListener {

    public final UploadVideo_Activity activity;
    public final ProgressDialog progressDialog;

    public UploadFailureListener(UploadVideo_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Exception e) {
        // Dismissed before the alert, so the alert is not shown behind a still-open progress
        // dialog.
        progressDialog.dismiss();
        // The exception is not included, so every failure cause shows the same text.
        AppUtils.showErrorAlert(activity, "Upload Failed");
    }
}
