/*
 * Handles a click from the housing society history list by checking the dispute sheet's Bluetooth
 * adapter before printing. With no adapter it toasts; with Bluetooth off it asks the system to
 * enable it; otherwise the AppUtils flags pairedDeviceStatus and printerConnected decide between
 * opening the device picker and asking for confirmation. A Yes answer, when online, shows a loader
 * and sends a GET to the checkprinterapi page with the member id and printer address, handing the
 * reply and the loader to StatusResponseHandlerAlt or DialogDismissListener.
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

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintClickListener4 implements View.OnClickListener {
    public final HousingSocietyHistoryAdapter ha;

    public PrintClickListener4(HousingSocietyHistoryAdapter ha) {
        this.ha = ha;
    }

    @Override
    public void onClick(View v) {
        // A null adapter leaves nothing to print over, so only a toast is shown and nothing else
        // runs.
        if (ha.disputeSheet.bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(ha.context,
                    "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!ha.disputeSheet.bluetoothAdapter.isEnabled()) {

                Intent enableBTIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result comes back to the dispute sheet under request code 2; this click does
                // not go on to print.
                ha.disputeSheet.startActivityForResult(enableBTIntent, 2);

            } else {

                // Print directly when no printer check or confirmation is configured
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {

                    ha.disputeSheet.launchDevicePicker();

                } else {

                    // A printerConnected value of No in any case also opens the picker; any other
                    // value leads to the confirmation dialog.
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {

                        ha.disputeSheet.launchDevicePicker();

                    } else {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ha.context);
                        // Setting Dialog Message
                        alertDialog.setMessage("Confirmation!!! \n Do you want to print this receipt");

                        // Setting Yes Button
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Checked only after Yes, so offline users see the confirmation
                                // first and then just a toast.
                                if (AppUtils.isNetworkAvailable((Activity) ha.context)) {

                                    // Indeterminate with no title or message; the custom loader
                                    // layout replaces its content.
                                    final ProgressDialog dialog_new = ProgressDialog.show(ha.activity, null, null, true);
                                    Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(dialog_new, R.layout.custom_loader);
                                    ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                                            window, dialog_new, R.id.gif_img_custom_loader);

                                    // Glide draws the loader drawable into the custom layout's
                                    // image view.
                                    Glide.with(ha.activity).load(R.drawable.asclate_mini).into(gifImageView);

                                    StringBuilder strBuilder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(strBuilder,
                                            ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");

                                    // For example, BASE_URL followed by
                                    // checkprinterapi.aspx?memberid=<memberId>&printer=<printerAddress>,
                                    // built from the current AppUtils values.
                                    final String url = strBuilder
                                            .append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();

                                    // Both handlers receive the loader so either outcome can close
                                    // it.
                                    StatusResponseHandlerAlt listener = new StatusResponseHandlerAlt(ha, dialog_new);
                                    DialogDismissListener error = new DialogDismissListener(ha, dialog_new);
                                    // Method 0 is Volley's GET, with no request body.
                                    Request request_json = new JsonArrayRequest(0, url, null, listener, error);

                                    /* Instantiate the RequestQueue.*/
                                    RequestQueue queue = Volley.newRequestQueue(ha.context);
                                    int socketTimeout = 60 * 1000;//60 seconds
                                    // Allows one retry, and a backoff multiplier of 1.0 keeps the
                                    // retry's timeout at 60 seconds too, so at most two attempts.
                                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
                                    request_json.setRetryPolicy(policy);
                                    // A new RequestQueue is created for each confirmed click.
                                    queue.add(request_json);
                                } else {
                                    Context appContext = ha.context.getApplicationContext();
                                    // Offline: shows the offline text and sends no request.
                                    app.ui.helpers.AppUtils.showContextToast(ha.context, R.string.offline_text, appContext, 0);
                                }

                            }

                        });
                        //on negative button click
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // No only closes the dialog; nothing else happens.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Showing Alert Message
                        alertDialog.create().show();


                    }
                }
            }
        }
    }
}
