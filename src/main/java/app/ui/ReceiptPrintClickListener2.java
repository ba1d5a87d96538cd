/*
 * Handles the print tap on an AadharPayHistoryAdapter entry through a gate: Bluetooth must exist,
 * be enabled, have a paired device and a connected printer. Otherwise the user is sent to enable
 * Bluetooth or to disputeSheet's connect step. Once all checks pass and the user confirms, it
 * shows an animated loader and asks the printer check endpoint about this member and printer. A
 * status listener and an error listener both receive the loader.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class ReceiptPrintClickListener2 implements View.OnClickListener {
    public final AadharPayHistoryAdapter adapter;

    public ReceiptPrintClickListener2(final AadharPayHistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // The literal 0 passed as the toast length is Toast.LENGTH_SHORT.
        if (this.adapter.disputeSheet.bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(this.adapter.context, "BluetoothAdapter Null", 0);
        } else {
            if (!this.adapter.disputeSheet.bluetoothAdapter.isEnabled()) {
                // Starts the platform enable-Bluetooth request with request code 2, whose result
                // is delivered to disputeSheet; the tap then stops and does not print.
                this.adapter.disputeSheet.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
                return;
            }
            // Status "0" and connected "No", in any letter case, both route to connectBluetooth,
            // so printing needs a new tap after connecting.
            if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                this.adapter.disputeSheet.connectBluetooth();
                return;
            }
            if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                this.adapter.disputeSheet.connectBluetooth();
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    // Requires the adapter context to be an Activity because of the cast.
                    if (AppUtils.isNetworkAvailable((Activity) ReceiptPrintClickListener2.this.adapter.context)) {
                        final ProgressDialog show = ProgressDialog.show(ReceiptPrintClickListener2.this.adapter.activity, (CharSequence)null, (CharSequence)null, true);
                        // Puts the custom loader layout into the progress dialog's window, finds
                        // its image view and lets Glide load the animated drawable there.
                        Glide.with(ReceiptPrintClickListener2.this.adapter.activity).load(R.drawable.asclate_mini).into((ImageView)app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(show, R.layout.custom_loader), show, R.id.gif_img_custom_loader));
                        final StringBuilder sb = new StringBuilder();
                        sb.append(ApiConfig.BASE_URL);
                        sb.append("checkprinterapi.aspx?");
                        sb.append("memberid=");
                        sb.append(AppUtils.memberId);
                        sb.append("&printer=");
                        sb.append(AppUtils.printerAddress);
                        // Method 0 is a GET; both listeners receive the adapter and the loader
                        // shown above.
                        final Request request = new JsonArrayRequest(0, sb.toString(), null, new StatusResponseListener(ReceiptPrintClickListener2.this.adapter, show), new DialogDismissHandler(ReceiptPrintClickListener2.this.adapter, show));
                        final RequestQueue queue = Volley.newRequestQueue(ReceiptPrintClickListener2.this.adapter.context);
                        // The first attempt times out after 60 s and one retry is allowed; the
                        // multiplier of 1.0 doubles the retry timeout to 120 s.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        queue.add(request);
                    }
                    else {
                        app.ui.helpers.AppUtils.showContextToast(ReceiptPrintClickListener2.this.adapter.context, R.string.offline_text, ReceiptPrintClickListener2.this.adapter.context.getApplicationContext(), 0);
                    }
                }
            });
            builder.setNegativeButton("No", (DialogInterface.OnClickListener)new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialogInterface, final int n) {
                }
            });
            builder.create().show();
        }
    }
}
