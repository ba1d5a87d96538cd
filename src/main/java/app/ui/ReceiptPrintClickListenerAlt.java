/*
 * Receipt print handler for the hospital history list, which runs a chain of checks before any
 * network call. A missing Bluetooth adapter gives a toast, a disabled one starts the system enable
 * request, and an unpaired or disconnected printer opens the host's device list. A confirmation
 * dialog appears only when all checks pass. On Yes with network access, it shows a loader and
 * sends a GET printer check carrying the member id and printer address. StatusResponseListener4
 * handles the reply and ProgressDismissListener22 handles errors, and each is given the loader.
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

public class ReceiptPrintClickListenerAlt implements View.OnClickListener {

    public final HospitalHistoryAdapter owner;


    public ReceiptPrintClickListenerAlt(HospitalHistoryAdapter hospitalHistoryAdapter) {
        this.owner = hospitalHistoryAdapter;
    }


    @Override
    public void onClick(View view) {

            // The checks read owner.disputeHost's adapter field at click time, so a value the host
            // sets later is seen on the next tap.
            if (owner.disputeHost.mbluetoothAdapter == null) {
                app.ui.helpers.AppUtils.showAppToast(owner.context, "BluetoothAdapter Null",
                        Toast.LENGTH_SHORT);
            } else if (!owner.disputeHost.mbluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 2 tags the enable request, and the result returns to the host's
                // onActivityResult. Printing needs a later tap.
                owner.disputeHost.startActivityForResult(enableBtIntent, 2);
            } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                // pairedDeviceStatus "0" and printerConnected "No" are both compared ignoring
                // case, and both lead to openDeviceList.
                owner.disputeHost.openDeviceList();
            } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                owner.disputeHost.openDeviceList();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The network check casts owner.context to Activity. The adapter must
                        // therefore hold an Activity context, or this tap throws a
                        // ClassCastException.
                        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {

                            final ProgressDialog progressDialog;
                            // Shown on owner.activity as an indeterminate dialog with null title
                            // and message. The custom loader layout then replaces its content, and
                            // Glide fills the loader's image view.
                            progressDialog = ProgressDialog.show(owner.activity, null,
                                    null, true);

                            Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog,
                                    R.layout.custom_loader);
                            ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                                    window, progressDialog, R.id.gif_img_custom_loader);


                            Glide.with(owner.activity).
                                    load(R.drawable.asclate_mini).into(gifImageView);

                            // appendThree receives the base URL, the page name and "memberid=",
                            // and the member id, "&printer=" and the printer address follow. For
                            // example, memberId M1 and printer address P add M1&printer=P after
                            // that prefix.
                            StringBuilder urlSB = new StringBuilder();
                            app.ui.helpers.AppUtils.appendThree(urlSB,
                                            ApiConfig.BASE_URL,"checkprinterapi.aspx?", "memberid=");
                            String url = urlSB
                                    .append(AppUtils.memberId).append("&printer=")
                                    .append(AppUtils.printerAddress).toString();

                            StatusResponseListener4 responseListener =
                                    new StatusResponseListener4(owner, progressDialog);

                            ProgressDismissListener22 progressDismissErrorListener =
                                    new ProgressDismissListener22(owner, progressDialog);

                            JsonArrayRequest dmtReq =
                                    new JsonArrayRequest(Request.Method.GET, url,
                                            null, responseListener, progressDismissErrorListener);

                            // Each confirmed tap builds its own Volley request queue.
                            RequestQueue requestQueue = Volley.newRequestQueue(owner.context);

                            // With one retry and backoff multiplier 1, Volley doubles the 60 s
                            // timeout to 120 s for the second try. That gives about 180 s in the
                            // worst case before ProgressDismissListener22 runs.
                            dmtReq.setRetryPolicy(
                                    new DefaultRetryPolicy(60000, 1, 1));

                            requestQueue.add(dmtReq);

                        } else {
                            // Offline means only the offline_text toast, shown through the helper
                            // with both the owner's context and the application context.
                            Context context = owner.context.getApplicationContext();
                            app.ui.helpers.AppUtils.showContextToast(
                                    owner.context, R.string.offline_text, context, Toast.LENGTH_SHORT);
                        }


                    }
                });

                // The No button has an empty handler; pressing it just closes the dialog.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

    }
}
