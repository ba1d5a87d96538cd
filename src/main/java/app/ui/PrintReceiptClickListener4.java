/*
 * Handles a print-receipt tap by checking the Bluetooth preconditions in order, and sends the user
 * off to fix the first one that fails. Only when all of them pass does it ask for confirmation.
 * After a Yes it checks connectivity, shows a looping loader inside a progress dialog, and sends a
 * GET to the printer-check endpoint with the member id and printer address. The success and error
 * listeners both receive the host and that progress dialog, so either can close the loader when
 * the request ends.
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
import android.widget.Toast;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class PrintReceiptClickListener4 implements View.OnClickListener {

    public final LoadingController host;

    public PrintReceiptClickListener4(LoadingController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // With no Bluetooth adapter on the fragment nothing else can be tried, so the tap ends
        // with a toast.
        if (this.host.actionFragment.bluetoothAdapter == null) {
            AppUtils.showAppToast(this.host.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else if (!this.host.actionFragment.bluetoothAdapter.isEnabled()) {
            // Asks the system to turn Bluetooth on, and the result returns to the fragment under
            // request code 2. Printing needs a fresh tap afterwards.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.host.actionFragment.startActivityForResult(intent, 2);
        } else if (app.util.AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            this.host.actionFragment.openDeviceList();
        } else if (app.util.AppUtils.printerConnected.equalsIgnoreCase("No")) {
            this.host.actionFragment.openDeviceList();
        } else {
            AlertDialog.Builder Dialog = new AlertDialog.Builder(this.host.context);
            Dialog.setMessage("Confirmation!!! \n Do you want to print this receipt");
            Dialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingController owner = host;

                            // Connectivity is checked only after the user confirms, so the state
                            // used is the one at request time.
                            if (app.util.AppUtils.isNetworkAvailable((Activity) owner.context)) {
                                ProgressDialog progressDialog = ProgressDialog.show(owner.activity, null, null, true);

                                ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                                        AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader),
                                        progressDialog,
                                        R.id.gif_img_custom_loader);

                                Glide.with(owner.activity).load(R.drawable.asclate_mini).into(imageView);

                                // Builds BASE_URL + "checkprinterapi.aspx?memberid=" + member id +
                                // "&printer=" + printer address. For example, member 42 and
                                // printer AA:BB give
                                // ...checkprinterapi.aspx?memberid=42&printer=AA:BB, with neither
                                // value percent-encoded.
                                StringBuilder sb = new StringBuilder();
                                AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?",
                                        "memberid=");
                                sb.append(app.util.AppUtils.memberId);
                                sb.append("&printer=");
                                sb.append(app.util.AppUtils.printerAddress);
                                String urlRequest = sb.toString();

                                PrinterStatusCallback successListener = new PrinterStatusCallback(
                                        owner, progressDialog);

                                ProgressErrorListener errorListener = new ProgressErrorListener(
                                        owner, progressDialog);

                                // Method 0 is GET in Volley, and the null body means no JSON
                                // payload is sent.
                                Request jsonObjReq = new JsonArrayRequest(0, urlRequest,
                                        null,
                                        successListener, errorListener);

                                // A 60-second timeout with one retry and a backoff of 1.0 means
                                // the retry's timeout grows to 60000 + 60000 × 1.0 = 120000 ms. A
                                // silent server can therefore hold the loader for about three
                                // minutes.
                                int socketTimeout3 = 60000;
                                DefaultRetryPolicy policy3 = new DefaultRetryPolicy(socketTimeout3,
                                        1,
                                        1.0F);
                                jsonObjReq.setRetryPolicy(policy3);

                                // A new RequestQueue is created on every confirmed tap rather than
                                // shared.
                                RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
                                requestQueue.add(jsonObjReq);
                            } else {
                                Context context = owner.context.getApplicationContext();
                                int messageResId = R.string.offline_text;
                                int duration = Toast.LENGTH_SHORT;
                                AppUtils.showContextToast(owner.context, messageResId, context, duration);
                            }

                        }
                    });
            // Tapping No only lets the dialog close itself; no request is made.
            Dialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    });
            Dialog.create().show();
        }
    }
}
