/*
 * Prints a receipt for a HathwayHistoryAdapter after checking Bluetooth and printer state, in
 * order. With no Bluetooth adapter it shows a toast, and a disabled adapter asks the system to
 * enable it with request code 2. No paired device or no connected printer opens the host's device
 * picker. Otherwise the user confirms, and TransferStatusCallback or ProgressDismissListener3
 * handles a GET to checkprinterapi.aspx carrying AppUtils.memberId and printerAddress; both get
 * the owner and the progress dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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

public class PrintReceiptClickListener2 implements View.OnClickListener{

    public final HathwayHistoryAdapter owner;
    public PrintReceiptClickListener2(HathwayHistoryAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
            // The checks run in sequence, so the printer flags are read only once Bluetooth exists
            // and is enabled.
            if (owner.disputeHost.bluetoothAdapter == null) {
                app.ui.helpers.AppUtils.showAppToast(owner.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
            } else if (!owner.disputeHost.bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                owner.disputeHost.startActivityForResult(enableBtIntent, 2);
            } else if(AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")){
                owner.disputeHost.openDevicePicker();
            } else if(AppUtils.printerConnected.equalsIgnoreCase("No")){
                owner.disputeHost.openDevicePicker();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage("Confirmation!!! \n Do you want to print this receipt");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // owner.context must be an Activity for this cast; offline, only a toast
                        // is shown.
                        if(AppUtils.isNetworkAvailable((Activity) owner.context)) {
                            // The loader is shown on owner.activity, and its image is filled by
                            // Glide with the asclate_mini drawable.
                            ProgressDialog progressDialog = (ProgressDialog) ProgressDialog.show(owner.activity, null, null, true);
                            ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                            Glide.with(owner.activity).load(R.drawable.asclate_mini).into(img);

                            StringBuilder sb = new StringBuilder();
                            app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");

                            // The values are appended as they are, without the %20 replacement,
                            // giving e.g. "...memberid=<id>&printer=<address>".
                            String buildUrl = sb.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();

                            TransferStatusCallback responseListener = new TransferStatusCallback(owner, progressDialog);
                            ProgressDismissListener3 errorListener = new ProgressDismissListener3(owner, progressDialog);
                            Request jsArrRequest = new JsonArrayRequest(0, buildUrl, null, responseListener, errorListener);
                            // A new request queue is created for each confirmed print.
                            RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
                            // 60-second timeout and one retry with multiplier 1.0, so the retry
                            // waits 120 s.
                            jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(jsArrRequest);
                        } else{
                            app.ui.helpers.AppUtils.showContextToast(owner.context, R.string.offline_text,
                                    owner.context.getApplicationContext(), Toast.LENGTH_SHORT);
                        }

                    }
                });

                // No does nothing beyond closing the confirmation.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
    }
}
