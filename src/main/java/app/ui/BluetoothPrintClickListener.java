/*
 * Handles a tap on a print control for a DthRechargeAdapter row by checking Bluetooth step by step
 * before asking the server about the printer. With no adapter it shows a toast. With the adapter
 * off it asks the system to turn Bluetooth on. When no paired device is recorded, or the printer
 * is not connected, it opens the dispute sheet's device list. Otherwise it asks the user to
 * confirm. If the network is up, it shows a loader and sends a GET to the printer-check API.
 * LoginStatusCallback gets the reply and DismissOnFailureListener gets errors, and both receive
 * the loader.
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

public class BluetoothPrintClickListener implements View.OnClickListener
{
    /**
     * Row adapter whose context, activity and disputeSheet the handler reads; the sheet holds the
     * BluetoothAdapter and the device-list flow.
     */
    public final DthRechargeAdapter screen;



    public BluetoothPrintClickListener(DthRechargeAdapter screen)
    {
        this.screen = screen;
    }



    @Override
    public void onClick(View view)
    {
        // A null adapter ends the tap with a toast, and no enable request is made.
        if (screen.disputeSheet.bluetoothAdapter == null)
        {
            app.ui.helpers.AppUtils.showAppToast(screen.context, "BluetoothAdapter Null",Toast.LENGTH_SHORT);
        }else {
            if (!screen.disputeSheet.bluetoothAdapter.isEnabled())
            {
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 2 is what the sheet's result handling receives for this enable
                // request; nothing else happens on this tap.
                screen.disputeSheet.startActivityForResult(enableAdapter, 2);
            }else {
                // A printerStatus of "0" prints straight away, with no confirmation and no network
                // check. AppUtils.pairedDeviceStatus must not be null.
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0"))
                {
                    // Opens the device list so a printer can be chosen; no confirmation dialog or
                    // network request follows on this path.
                    screen.disputeSheet.openDeviceList();
                }
                else
                {
                    // AppUtils.printerConnected must not be null; "No" in any letter case sends
                    // the user to the device list.
                    if (AppUtils.printerConnected.equalsIgnoreCase("No"))
                    {
                        screen.disputeSheet.openDeviceList();
                    }
                    else
                    {
                        // The dialog is built on screen.context, which must be able to show a
                        // dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);

                        builder.setMessage("Confirmation!!! \n Do you want to print this receipt");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // screen.context is cast to Activity for the network check, so it
                                // must be an Activity or this throws.
                                if (AppUtils.isNetworkAvailable((Activity) screen.context))
                                {
                                    // Indeterminate loader shown on screen.activity; the same
                                    // instance is handed to both Volley listeners below.
                                    ProgressDialog screenLoader = ProgressDialog.show(screen.activity, null, null, true);

                                    // Puts the custom_loader layout into the loader dialog and
                                    // fetches its image view, so that Glide can load the animated
                                    // drawable into it.
                                    ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(screenLoader, R.layout.custom_loader), screenLoader, R.id.gif_img_custom_loader);

                                    Glide.with(screen.activity)
                                            .load(R.drawable.asclate_mini)
                                            .into(gifImageView);

                                    StringBuilder checkPrinterUrlBuilder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(checkPrinterUrlBuilder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                                    // With memberId 42 and printerAddress AB12, the URL ends in
                                    // checkprinterapi.aspx?memberid=42&printer=AB12 after
                                    // ApiConfig.BASE_URL; the values are appended as they are.
                                    String printerListURL = checkPrinterUrlBuilder.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();

                                    // Method 0 is Volley's GET, with no request body.
                                    Request printerCheckReq = new JsonArrayRequest(0, printerListURL, null,
                                            new LoginStatusCallback(screen, screenLoader),
                                            new DismissOnFailureListener(screen, screenLoader));

                                    // A new request queue is created for each confirmed print.
                                    RequestQueue requestQueue = Volley.newRequestQueue(screen.context);
                                    // The first attempt waits 60000 ms, and the one retry waits
                                    // 120000 ms, because the timeout grows by itself times 1.0.
                                    printerCheckReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

                                    requestQueue.add(printerCheckReq);
                                }else
                                {
                                    Context context = screen.context.getApplicationContext();
                                    // Offline: the message comes from R.string.offline_text and no
                                    // request is made.
                                    app.ui.helpers.AppUtils.showContextToast(screen.context,R.string.offline_text, context, Toast.LENGTH_SHORT);
                                }
                            }
                        });

                        // "No" has an empty handler, so the dialog just closes.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        }

    }
}
