/*
 * Handles a print tap for a HistoryAdapter4 by running Bluetooth and printer checks on its
 * disputeScreen, stopping at the first one that fails, and only then asking for confirmation. On
 * Yes it checks the network, shows a loader and sends a Volley GET to the checkprinterapi endpoint
 * with the member id and printer address. StatusResponseListener3 and SpinnerDismissErrorListener
 * both receive the adapter and the loader dialog to handle the reply.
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

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class PrintConfirmListener implements View.OnClickListener {
    public final HistoryAdapter4 fragment;

    public PrintConfirmListener(HistoryAdapter4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null bluetoothAdapter ends the tap with a toast.
        if(fragment.disputeScreen.bluetoothAdapter==null){
            AppUtils.showAppToast(fragment.context,"BluetoothAdapter Null",0);
        }else if(!fragment.disputeScreen.bluetoothAdapter.isEnabled()){
            // A disabled adapter triggers the system enable request. The result comes back to
            // disputeScreen with request code 2, and nothing more happens on this tap.
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            fragment.disputeScreen.startActivityForResult(enableBTIntent, 2);
        }else if (app.util.AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            fragment.disputeScreen.openDeviceList();
        } else if (app.util.AppUtils.printerConnected.equalsIgnoreCase("No")) {
            fragment.disputeScreen.openDeviceList();
        } else {
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this.fragment.context);
            confirmBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            confirmBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The context is cast to Activity, so this listener expects an Activity
                    // context.
                    if (app.util.AppUtils.isNetworkAvailable((Activity)fragment.context)) {
                            ProgressDialog loaderDialog = ProgressDialog.show(fragment.activity, (CharSequence)null, (CharSequence)null, true);
                            ImageView loaderImage = (ImageView)AppUtils.findViewWithBackground(0, AppUtils.setContentAndGetWindow(loaderDialog, R.layout.custom_loader), loaderDialog, R.id.gif_img_custom_loader);
                            Glide.with(fragment.activity).load(R.drawable.asclate_mini).into(loaderImage);
                            StringBuilder urlBuilder = new StringBuilder();
                            // The URL is BASE_URL + "checkprinterapi.aspx?memberid=" + memberId +
                            // "&printer=" + printerAddress, with the values appended as they are.
                            AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                            String url = urlBuilder.append(app.util.AppUtils.memberId).append("&printer=").append(app.util.AppUtils.printerAddress).toString();
                            StatusResponseListener3 responseListener = new StatusResponseListener3(fragment, loaderDialog);
                            SpinnerDismissErrorListener errorListener = new SpinnerDismissErrorListener(fragment, loaderDialog);
                            // Method 0 is GET, sent with no body.
                            Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                            // A new request queue is created for each confirmed print.
                            RequestQueue requestQueue = Volley.newRequestQueue(fragment.context);
                            // Sets a 60-second timeout, one retry and a backoff multiplier of 1.0.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                    } else {
                        AppUtils.showContextToast(fragment.context, R.string.offline_text, fragment.context.getApplicationContext(), 0);
                    }

                }
            });
            // No only dismisses the dialog.
            confirmBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            AlertDialog confirmDialog = confirmBuilder.create();
            confirmDialog.show();
        }

    }
}
