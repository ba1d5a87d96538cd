/*
 * Gates receipt printing for a MoneyTransferAdapter row behind Bluetooth and printer checks,
 * reading the shared printer state from static app.util.AppUtils fields. A disabled adapter
 * triggers the system enable request, and an unpaired or unconnected printer sends the user to the
 * disputeScreen's device picker rather than printing. When every check passes the user must
 * confirm. Yes queues a GET to the printer-check endpoint with the member id and printer address,
 * and the loader it shows goes to ReportSubmitResponseListener or DismissOnFailureListener2. No
 * only closes the prompt.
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
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Handles the receipt print tap for MoneyTransferAdapter. If Bluetooth is missing or off it stops
 * there. Otherwise it prints at once, or asks for confirmation and runs a printer check first.
 */
public class ReceiptPrintListener implements View.OnClickListener {
    public final MoneyTransferAdapter adapter;

    public ReceiptPrintListener(MoneyTransferAdapter mobilePrepaidAdapter4) {
        this.adapter = mobilePrepaidAdapter4;
    }

    @Override
    public void onClick(View view) {
        MoneyTransferAdapter mobilePrepaidAdapter4 = this.adapter;
        BluetoothAdapter bluetoothAdapter = mobilePrepaidAdapter4.disputeScreen.bluetoothAdapter;
        // The checks run in order and stop at the first that fails, so the printer state is read
        // only while Bluetooth is on.
        if (bluetoothAdapter == null) {
            AppUtils.showAppToast(mobilePrepaidAdapter4.context, "BluetoothAdapter Null", 0);
        } else if (!bluetoothAdapter.isEnabled()) {
            // This is the platform's Bluetooth enable request, and the screen gets its result with
            // request code 2.
            this.adapter.disputeScreen.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
        } else if (app.util.AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            this.adapter.disputeScreen.openDevicePicker();
        } else if (app.util.AppUtils.printerConnected.equalsIgnoreCase("No")) {
            this.adapter.disputeScreen.openDevicePicker();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MoneyTransferAdapter mobilePrepaidAdapter4 = ReceiptPrintListener.this.adapter;
                    // The adapter's context must be an Activity for this cast. Without a network
                    // the offline string is shown as a toast and no request is made.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) mobilePrepaidAdapter4.context)) {
                        // An indeterminate dialog with no title or message; its content is
                        // replaced by the custom loader, whose image Glide fills from a drawable.
                        ProgressDialog show = ProgressDialog.show(mobilePrepaidAdapter4.hostActivity, (CharSequence) null, (CharSequence) null, true);
                        ImageView loaderImage = (ImageView) AppUtils.findViewWithBackground(0, AppUtils.setContentAndGetWindow(show, R.layout.custom_loader), show, R.id.gif_img_custom_loader);
                        Glide.with(mobilePrepaidAdapter4.hostActivity).load(R.drawable.asclate_mini).into(loaderImage);
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendThree(builder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                        // With memberId M1 and printerAddress P1, this yields BASE_URL plus
                        // checkprinterapi.aspx?memberid=M1&printer=P1.
                        String url = builder.append(app.util.AppUtils.memberId).append("&printer=").append(app.util.AppUtils.printerAddress).toString();
                        ReportSubmitResponseListener responseListener = new ReportSubmitResponseListener(mobilePrepaidAdapter4, show);
                        DismissOnFailureListener2 errorListener = new DismissOnFailureListener2(mobilePrepaidAdapter4, show);
                        // Method 0 is Volley's GET, and the body is null.
                        Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                        RequestQueue requestQueue = Volley.newRequestQueue(mobilePrepaidAdapter4.context);
                        // The first attempt waits 60000 ms and one retry is allowed. With a
                        // multiplier of 1.0 the retry's timeout doubles to 120000 ms.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                        requestQueue.add(request);
                        return;
                    }
                    Context applicationContext = mobilePrepaidAdapter4.context.getApplicationContext();
                    AppUtils.showContextToast(mobilePrepaidAdapter4.context, R.string.offline_text, applicationContext, 0);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        }
    }
}
