/*
 * Handles the print button of a life-insurance receipt by walking a fixed chain of checks before
 * anything is sent. A missing Bluetooth adapter gives a toast, a disabled one asks the system to
 * enable it, and an unpaired or unconnected printer opens the host's device list. Only when every
 * check passes does a Yes/No confirmation appear. Yes checks network access, then sends a GET to
 * the printer-check endpoint with the member id and printer address. The adapter and a loader
 * dialog go to ReceiptResponseListener and ReportErrorListener.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonArrayRequest;

public class LifeInsurancePrintClickListener implements View.OnClickListener {
    /**
     * Supplies context and activity, plus disputeController, which holds the Bluetooth adapter,
     * the device-list method and startActivityForResult.
     */
    public final LifeInsuranceHistoryAdapter printController;

    public LifeInsurancePrintClickListener(LifeInsuranceHistoryAdapter printController) {
        this.printController = printController;
    }

    @Override
    public void onClick(View view) {
        LifeInsuranceHistoryAdapter historyAdapter = this.printController;
        BluetoothAdapter bluetoothAdapter = historyAdapter.disputeController.bluetoothAdapter;
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(historyAdapter.context, "BluetoothAdapter Null", 0);
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            // Request code 2 is what disputeController receives with the result of this prompt;
            // nothing is printed on this tap.
            this.printController.disputeController.startActivityForResult(intent, 2);
        } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            this.printController.disputeController.openDeviceList();
        } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
            this.printController.disputeController.openDeviceList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(printController.context);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LifeInsuranceHistoryAdapter adapter = printController;
                    // The context is cast to Activity, so this path needs the adapter to have been
                    // built with an Activity context.
                    if (AppUtils.isNetworkAvailable((Activity) adapter.context)) {
                        // Nothing in this method dismisses the loader; it is handed to both
                        // listeners below.
                        ProgressDialog progressDialog = ProgressDialog.show(adapter.activity, null, null, true);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                        Glide.with(adapter.activity).load(R.drawable.asclate_mini).into(imageView);
                        StringBuilder sb = new StringBuilder();
                        // Assembles BASE_URL followed by
                        // checkprinterapi.aspx?memberid=<memberId>&printer=<printerAddress>.
                        app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                        sb.append(AppUtils.memberId);
                        sb.append("&printer=");
                        sb.append(AppUtils.printerAddress);
                        String url = sb.toString();
                        ReceiptResponseListener responseListener = new ReceiptResponseListener(adapter, progressDialog);
                        ReportErrorListener errorListener = new ReportErrorListener(adapter, progressDialog);
                        // Method 0 is Volley's GET and the body is null, so all data travels in
                        // the query string.
                        Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                        // A new RequestQueue is created on every confirmed tap.
                        RequestQueue requestQueue = Volley.newRequestQueue(adapter.context);
                        // 60000 ms timeout, one retry and backoff multiplier 1.0, so an
                        // unresponsive endpoint can keep the loader up for about two minutes.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        requestQueue.add(request);
                        return;
                    }
                    Context applicationContext = adapter.context.getApplicationContext();
                    // Offline shows the offline_text string and sends nothing.
                    app.ui.helpers.AppUtils.showContextToast(adapter.context, R.string.offline_text, applicationContext, 0);
                }
            });
            // No does nothing beyond the dialog's default dismissal.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        }
    }
}
