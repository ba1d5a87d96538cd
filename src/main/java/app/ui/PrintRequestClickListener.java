/*
 * Handles a print tap from a municipal tax history row by checking the owner fragment's Bluetooth
 * adapter in turn. A missing adapter gives a toast, a disabled one asks the system to turn
 * Bluetooth on, and no paired device or no connected printer starts the fragment's device picker.
 * Past those checks it asks for confirmation. On "Yes" while online, it shows a loader and sends a
 * GET request asking the server to check the printer. RechargeStatusListener handles the reply and
 * PrintCheckDismissErrorListener handles any failure, and each holds the loader in order to close
 * it.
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

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintRequestClickListener implements View.OnClickListener{
    public final MunicipalTaxHistoryAdapter owner;

    public PrintRequestClickListener(MunicipalTaxHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BluetoothAdapter bluetoothAdapter = owner.fragment.bluetoothAdapter;
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(owner.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The fragment receives the result with request code 2. Nothing here continues the
                // print once Bluetooth is on.
                owner.fragment.startActivityForResult(intent, 2);

            } else {
                // A pairedDeviceStatus of "0" or a printerConnected of "No", compared without
                // regard to case, leads to the picker. Neither field may be null.
                if(AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    owner.fragment.startDevicePicker();
                }else if(AppUtils.printerConnected.equalsIgnoreCase("No")) {
                    owner.fragment.startDevicePicker();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                    builder.setMessage("Confirmation!!! \n " + "Do you want to print this receipt");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                                // An indeterminate, non-cancelable dialog that stays up until the
                                // reply or error listener dismisses it.
                                ProgressDialog loading = ProgressDialog.show(owner.activity, null, null, true);
                                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(loading, R.layout.custom_loader), loading, R.id.gif_img_custom_loader);
                                Glide.with(owner.activity).load(R.drawable.asclate_mini).into(imageView);

                                StringBuilder request = new StringBuilder();
                                app.ui.helpers.AppUtils.appendThree(request, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                                // The URL ends in "?memberid=", then memberId, then "&printer=",
                                // then printerAddress, all joined without encoding.
                                String URL = request.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();
                                Request req = new JsonArrayRequest(0, URL, null, new RechargeStatusListener(owner, loading), new PrintCheckDismissErrorListener(owner, loading));
                                // A new request queue is created on every confirmed tap.
                                RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
                                // One retry at a 60000 ms timeout with multiplier 1.0 means two
                                // attempts of at most 60 seconds each.
                                req.setRetryPolicy(new DefaultRetryPolicy(
                                        60000,
                                        1,
                                        1.0F));
                                requestQueue.add(req);
                            } else {
                                Context context = owner.context.getApplicationContext();
                                app.ui.helpers.AppUtils.showContextToast(owner.context, R.string.offline_text, context, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    // The "No" button only closes the dialog, which AlertDialog does by itself.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }
}
