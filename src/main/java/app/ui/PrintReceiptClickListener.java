/*
 * Handles a tap to print a receipt from the history list. It checks the Bluetooth and printer
 * preconditions in order before asking the user to confirm. A null Bluetooth adapter gives a
 * toast, and a disabled one triggers the system enable request with request code 2. An unpaired or
 * unconnected printer opens the host's device picker. Only when every check passes is a Yes/No
 * dialog shown, and Yes queues a GET to checkprinterapi with a loader passed to both listeners.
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

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class PrintReceiptClickListener implements View.OnClickListener {
    /**
     * Holds the history adapter, whose host supplies the Bluetooth adapter, the device picker and
     * the activity used for results.
     */
    public final HistoryAdapter fragment;

    public PrintReceiptClickListener(HistoryAdapter historyAdapter) {
        this.fragment = historyAdapter;
    }

    @Override 
    public void onClick(View view) {
        HistoryAdapter historyAdapter = this.fragment;
        BluetoothAdapter bluetoothAdapter = historyAdapter.host.adapter_B;
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(historyAdapter.context, "BluetoothAdapter Null", 0);
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result for request code 2 goes to the host activity. This tap does nothing
            // further, so the user must tap again once Bluetooth is on.
            this.fragment.host.startActivityForResult(intent, 2);
        } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            this.fragment.host.openDevicePicker();
        } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
            this.fragment.host.openDevicePicker();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    HistoryAdapter historyAdapter = PrintReceiptClickListener.this.fragment;
                    // "Yes" does not print here. It sends checkprinterapi with the member id and
                    // AppUtils.printerAddress, and the loader goes to both listeners so they can close it.
                    if (AppUtils.isNetworkAvailable((Activity) historyAdapter.context)) {
                        ProgressDialog show = ProgressDialog.show(historyAdapter.activity, null, null, true);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(show, R.layout.custom_loader), show, R.id.gif_img_custom_loader);
                        Glide.with(historyAdapter.activity).load(R.drawable.asclate_mini).into(imageView);
                        StringBuilder urlBuilder = new StringBuilder();
                        app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                        String sb = urlBuilder.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();
                        Request request = new JsonArrayRequest(0, sb, null, new StatusResponseListener2(historyAdapter, show), new ErrorDismissListener(historyAdapter, show));
                        // A new request queue is created on every confirmation.
                        RequestQueue queue = Volley.newRequestQueue(historyAdapter.context);
                        // The request uses a 60-second timeout, one retry and a backoff multiplier
                        // of 1.0.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        queue.add(request);
                        return;
                    }
                    Context applicationContext = historyAdapter.context.getApplicationContext();
                    app.ui.helpers.AppUtils.showContextToast(historyAdapter.context, R.string.offline_text, applicationContext, 0);
                }
            });
            // The No button has an empty handler, so the dialog simply closes.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        }
    }
}
