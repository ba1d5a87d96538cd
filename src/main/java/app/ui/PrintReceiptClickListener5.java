/*
 * Handles a print-receipt click for a challan adapter by passing a chain of checks before asking
 * the server about the printer. A missing Bluetooth adapter gives a toast, and a disabled one
 * triggers an enable request. No paired device, or no connected printer, reopens the device list
 * on the owner's callback. Only when all checks pass does a Yes/No confirmation appear. Yes then
 * checks the network, shows a loader and sends a GET to the printer-check endpoint, whose result
 * or error goes, with the loader, to StatusResponseHandler or PrinterCheckErrorListener.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class PrintReceiptClickListener5 implements View.OnClickListener {

    /**
     * Adapter whose callback, context and activity supply Bluetooth access, the dialogs and the
     * loader.
     */
    public final ChallanAdapter owner;

    public PrintReceiptClickListener5(ChallanAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        BluetoothAdapter bluetoothAdapter = owner.callback.bluetoothAdapter;
        if (bluetoothAdapter == null) {
            Toast.makeText(owner.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        }
        else if (!bluetoothAdapter.isEnabled()) {
            // Asks the system to turn Bluetooth on; the outcome returns to the callback with
            // request code 2, and nothing here goes on to print.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            owner.callback.startActivityForResult(enableBtIntent, 2);
        } else {
            // A pairedDeviceStatus of "0" or a printerConnected of "No" both open the device list
            // instead of printing.
            if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0"))
                owner.callback.openDeviceList();
            else {
                if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                    owner.callback.openDeviceList();
                }
                else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context);
                    alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Casts owner.context to Activity, so the context must be an Activity
                            // for this check to run.
                            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                                final ProgressDialog progressDoalog;
                                // Non-cancelable, full-width loader with a transparent background
                                // and an animated image; both result listeners are handed it.
                                progressDoalog = ProgressDialog.show(owner.activity, null, null, true);
                                progressDoalog.setContentView(R.layout.custom_loader);
                                progressDoalog.setCancelable(false);
                                progressDoalog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                progressDoalog.getWindow().setBackgroundDrawableResource(
                                        android.R.color.transparent);
                                ImageView gifImageView;
                                gifImageView = progressDoalog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(owner.activity).load(R.drawable.asclate_mini).into(gifImageView);
                                // The check sends the member ID and the stored printer address as
                                // query parameters.
                                String url = ApiConfig.BASE_URL + "checkprinterapi.aspx?"+"memberid="+ AppUtils.memberId + "&printer=" + AppUtils.printerAddress;
                                StatusResponseHandler responseListener = new StatusResponseHandler(owner, progressDoalog);
                                PrinterCheckErrorListener errorListener = new PrinterCheckErrorListener(owner, progressDoalog);
                                // Method 0 is Volley's GET, sent with no request body.
                                Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                                RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
                                // A 60-second first timeout and one retry; with a multiplier of
                                // 1.0, Volley raises the retry's timeout to 120 seconds.
                                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                requestQueue.add(request);
                            }
                            else {
                                // When offline, shows the offline_text string and sends no
                                // request.
                                Context applicationContext = owner.context.getApplicationContext();
                                Toast.makeText(applicationContext, owner.context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // No adds nothing of its own; the alert dialog closes itself when either
                    // button is pressed.
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        }
    }
}
