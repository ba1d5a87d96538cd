/*
 * Handles a print tap from a health insurance history row by running the Bluetooth printer checks
 * in order. A missing adapter shows a toast, a disabled adapter asks the system to enable
 * Bluetooth, and no paired device or no connected printer opens the host's device list. Only when
 * every check passes does it ask for confirmation. On "Yes" with a network available, it shows a
 * loader and sends a printer-check GET request. TransferStatusListener handles the reply and
 * SpinnerDismissErrorListenerC handles any error, and both hold the loader so they can close it.
 * Printer state, member id and printer address come from static AppUtils fields.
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

public class PrintClickListener2 implements View.OnClickListener{
    public final HealthInsuranceHistoryAdapter owner;

    public PrintClickListener2(HealthInsuranceHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BluetoothAdapter bluetoothAdapter = owner.disputeHost.bluetoothAdapter;
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(owner.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 2 returns to the host's onActivityResult. This tap ends here, so
                // printing needs another tap once Bluetooth is on.
                owner.disputeHost.startActivityForResult(intent, 2);

            } else {
                // Comparisons ignore case, so "no" also opens the device list. A null in either
                // static field throws here.
                if(AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    owner.disputeHost.openDeviceList();
                }else if(AppUtils.printerConnected.equalsIgnoreCase("No")) {
                    owner.disputeHost.openDeviceList();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                    builder.setMessage("Confirmation!!! \n " + "Do you want to print this receipt");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The cast requires owner.context to be an Activity.
                            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                                // The four-argument show makes an indeterminate dialog that the
                                // user cannot cancel, so it stays up until a listener dismisses
                                // it.
                                ProgressDialog loading = ProgressDialog.show(owner.activity, null, null, true);
                                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(loading, R.layout.custom_loader), loading, R.id.gif_img_custom_loader);
                                Glide.with(owner.activity).load(R.drawable.asclate_mini).into(imageView);

                                StringBuilder request = new StringBuilder();
                                app.ui.helpers.AppUtils.appendThree(request, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                                // Builds BASE_URL + "checkprinterapi.aspx?memberid=" + memberId +
                                // "&printer=" + printerAddress, appending the values as they are,
                                // without URL encoding. For memberId M1, the query begins
                                // memberid=M1&printer=.
                                String URL = request.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();
                                // Method 0 is GET, and the null body sends no JSON.
                                Request req = new JsonArrayRequest(0, URL, null, new TransferStatusListener(owner, loading), new SpinnerDismissErrorListenerC(owner, loading));
                                RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
                                // A 60000 ms timeout with one retry and a backoff multiplier of
                                // 1.0 allows up to two attempts of 60 seconds each before the
                                // error listener runs.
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
