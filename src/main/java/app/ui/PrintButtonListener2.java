/*
 * Responds to a tap on a receipt print control in the subscription history list by running a fixed
 * chain of Bluetooth checks against the adapter's disputeScreen and the shared AppUtils flags,
 * sending the user to enable Bluetooth or pick a device at the first check that fails. Only when
 * all checks pass is a confirmation shown. On Yes, and with network available, it shows an
 * animated loader and sends a GET to the printer check endpoint with the member id and printer
 * address, handing the loader and adapter to both result listeners.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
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

public class PrintButtonListener2 implements View.OnClickListener {
    /**
     * Every branch of onClick reads context, activity and disputeScreen through this adapter.
     */
    public final SubscriptionHistoryAdapter screen;

    public PrintButtonListener2(final SubscriptionHistoryAdapter screen) {
        this.screen = screen;
    }

    public void onClick(View view) {

        // A null adapter only produces a short toast; none of the later checks run.
        if (screen.disputeScreen.bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(screen.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!screen.disputeScreen.bluetoothAdapter.isEnabled()) {
                // The action is the platform's enable-Bluetooth request, and its result goes to
                // disputeScreen with request code 2. This tap then ends, so the user taps again
                // once Bluetooth is on.
                screen.disputeScreen.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
                return;
            } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                // A paired status of "0" or a connected flag of "No", both matched
                // case-insensitively, opens the device list instead of printing.
                screen.disputeScreen.openDeviceList();
                return;
            } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                screen.disputeScreen.openDeviceList();
                return;
            } else {
                // Ask first, then let the server check the printer before printing
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
                builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        // The cast needs the adapter's context to be an Activity; when offline,
                        // only the toast below is shown and no request is sent.
                        if (AppUtils.isNetworkAvailable(((Activity) screen.context))) {
                            ProgressDialog loading = ProgressDialog.show(screen.activity, null, null, true);
                            Window loaderWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(loading, R.layout.custom_loader);
                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loaderWindow, loading, R.id.gif_img_custom_loader);
                            Glide.with(screen.activity)
                                    .load(R.drawable.asclate_mini)
                                    .into(imageView);

                            // Example: member M1 and printer P1 give BASE_URL +
                            // "checkprinterapi.aspx?memberid=M1&printer=P1".
                            StringBuilder sb1=new StringBuilder();
                            sb1.append(ApiConfig.BASE_URL);

                            sb1.append("checkprinterapi.aspx?");

                            sb1.append("memberid=");
                            sb1.append(AppUtils.memberId);
                            sb1.append("&printer=");
                            sb1.append(AppUtils.printerAddress);
                            String url = sb1.toString();

                            OfferResponseListener listener = new OfferResponseListener(screen, loading);

                            AlternateErrorListener errorListener = new AlternateErrorListener(screen, loading);

                            Request jsonArrayRequest = new JsonArrayRequest
                                    (0, url, null, listener, errorListener);
                            RequestQueue requestQueue = Volley.newRequestQueue(screen.context);
                            int socketTimeout = 60000;
                            // Under Volley's policy the first attempt times out after 60 s and one
                            // retry is allowed; multiplier 1 doubles the timeout, so the retry
                            // waits up to 120 s.
                            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1f));
                            requestQueue.add(jsonArrayRequest);
                        }

                        else
                            {
                            app.ui.helpers.AppUtils.showContextToast(screen.context, R.string.offline_text, screen.context.getApplicationContext(), Toast.LENGTH_SHORT);

                        }


                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                builder.create().show();
            }
        }
    }
}
