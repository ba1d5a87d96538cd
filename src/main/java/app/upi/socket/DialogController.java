/*
 * Shows and dismisses a single progress dialog, held in a static field and shared by all
 * controllers. It turns the back key into a cancel confirmation. The confirm button calls the
 * subclass's cancel(); the other button reopens the progress dialog through showProgressDialog.
 */
package app.upi.socket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.payu.socketverification.widgets.PayUProgressDialog;

import app.upi.NetworkConstants;
import app.upi.util.PayULogger;

import java.lang.ref.WeakReference;

public abstract class DialogController {

    /**
     * Static, so a dialog shown by one controller can be dismissed by another.
     */
    public static PayUProgressDialog progressDialog;


    /**
     * Custom dialog content; when it is null, the default look is applied instead.
     */
    public View dialogView;
    public abstract void cancel();

    /**
     * Dismisses only a showing dialog whose activity is not finishing, but clears the field every
     * time, so the next show builds a new dialog.
     */
    public static void dismissDialog(WeakReference<Activity> activityRef) {
        if (progressDialog != null && progressDialog.isShowing() && !activityRef.get().isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Reuses any existing dialog, so dialogView only takes effect when no dialog exists yet.
     */
    public final void showProgressDialog(final WeakReference<Activity> activity) {
        if (activity != null && !activity.get().isFinishing()) {
            if (progressDialog == null) {
                //show custom progress dialog
                progressDialog = new PayUProgressDialog(activity.get(), dialogView);
            }
            progressDialog.setCancelable(false);
            PayULogger.log("PayU", "Progress Dialog " + progressDialog);
            //in case if progress dialog is not overriden by developer
            if (dialogView == null) {
                progressDialog.setPayUDialogSettings(activity.get());
            }
            PayULogger.log("PayU", "Progress Dialog showing" + progressDialog);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The listener returns true for every key, so the dialog consumes all key events. Only
            // back reacts: it swaps the progress dialog for a yes/no alert.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        //show alert dialog
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.get(), NetworkConstants.payu_network_dialog);
                        alertDialog.setCancelable(false);
                        alertDialog
                                .setMessage("Do you really want to cancel the transaction ?");
                        alertDialog.setPositiveButton("Ok", new ConfirmCancelListener(DialogController.this));
                        alertDialog.setNegativeButton("Cancel", new CancelRetryListener(DialogController.this, activity));
                        alertDialog.show();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Ok button: hands cancellation to the controller, then closes the alert.
     */
    public static final class ConfirmCancelListener implements DialogInterface.OnClickListener {
        private final DialogController controller;
        public ConfirmCancelListener(DialogController controller) {
            this.controller = controller;
        }
        @Override
        public void onClick(DialogInterface dialogInterface, int id) {
            controller.cancel();
            dialogInterface.dismiss();
        }
    }

    /**
     * Cancel button: closes the alert and shows the progress dialog again for the same activity.
     */
    public static final class CancelRetryListener implements DialogInterface.OnClickListener {
        private final DialogController controller;
        private final WeakReference activity;
        public CancelRetryListener(DialogController controller, WeakReference activity) {
            this.controller = controller;
            this.activity = activity;
        }
        @Override
        public void onClick(DialogInterface dialogInterface, int id) {
            dialogInterface.dismiss();
            controller.showProgressDialog(activity);
        }
    }
}
