/*
 * Click handler that prints a cash-withdrawal receipt only after checking, in order, that a
 * Bluetooth adapter exists, that it is enabled, and that a printer is paired and connected. The
 * first failed check shows a toast, asks the user to enable Bluetooth, or calls the fragment's
 * connectBluetooth instead. When all checks pass, it asks for confirmation. On Yes with the
 * network available, it shows a loader and sends a GET to checkprinterapi.aspx with the member id
 * and printer address. The reply goes to TransferResponseListener and errors go to
 * ProgressDismissListener5, and both are given the loader.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class ReceiptPrintClickListener implements View.OnClickListener {
    public final CashWithdrawalAdapter owner;

    public ReceiptPrintClickListener(CashWithdrawalAdapter cashWithdrawalAdapter) {
        this.owner = cashWithdrawalAdapter;
    }

    @Override
    public void onClick(View v) {
        if (owner.cashWithdrawalFragment.bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(owner.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else if (!owner.cashWithdrawalFragment.bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 tags this request, and the user's answer arrives at the fragment's
            // onActivityResult. This tap goes no further toward printing.
            owner.cashWithdrawalFragment.startActivityForResult(enableBtIntent, 2);
        } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            // Reached when pairedDeviceStatus is "0", compared ignoring case. The printerConnected
            // "No" branch below makes the same call.
            owner.cashWithdrawalFragment.connectBluetooth();
        } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
            owner.cashWithdrawalFragment.connectBluetooth();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context);
            alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An offline tap shows only the offline_text toast; no loader appears and
                    // nothing is sent.
                    if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                        final ProgressDialog pd;

                        // An indeterminate ProgressDialog with no title or message. Its content is
                        // then replaced by the custom loader layout, whose image view gets a
                        // drawable loaded by Glide.
                        pd = ProgressDialog.show(owner.activity, null, null, true);

                        Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(pd, R.layout.custom_loader);

                        ImageView gifImageView = (ImageView)app.ui.helpers.AppUtils.findViewWithBackground(0, window, pd, R.id.gif_img_custom_loader);

                        Glide.with(owner.activity).
                                load(R.drawable.asclate_mini).into(gifImageView);

                        // The three pieces go to appendThree, and the member id and printer
                        // address are appended after them. For example, memberId M1 and printer
                        // address P add M1&printer=P after that prefix. Both values are read from
                        // static AppUtils state at tap time.
                        StringBuilder urlSB = new StringBuilder();
                        app.ui.helpers.AppUtils.appendThree(urlSB, ApiConfig.BASE_URL,
                                "checkprinterapi.aspx?","memberid=");
                        String url = urlSB
                                .append(AppUtils.memberId).append("&printer=").
                                        append(AppUtils.printerAddress).toString();


                        TransferResponseListener responseListener = new TransferResponseListener(owner, pd);

                            ProgressDismissListener5 progressDismissErrorListener =
                                    new ProgressDismissListener5(owner, pd);

                            JsonArrayRequest dmtReq =
                                    new JsonArrayRequest(Request.Method.GET, url,
                                            null, responseListener, progressDismissErrorListener);

                            // A new Volley request queue is created for this single request.
                            RequestQueue requestQueue = Volley.newRequestQueue(owner.context);

                            // The initial timeout is 60000 ms, with one retry and a backoff
                            // multiplier of 1. Volley raises the retry's timeout to 120000 ms, so
                            // the loader can stay up for about three minutes before the error
                            // listener runs.
                            dmtReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));

                            requestQueue.add(dmtReq);
                    } else {
                        Context context = owner.context.getApplicationContext();
                        app.ui.helpers.AppUtils.showContextToast(
                                owner.context, R.string.offline_text, context, Toast.LENGTH_SHORT);
                    }
                }
            });
            // No needs no handling, because the dialog button dismisses the dialog by itself.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }
}
