/*
 * Handles a print tap in the insurance history list by checking Bluetooth readiness before asking
 * the server about the printer. With no Bluetooth adapter a toast is shown. If Bluetooth is off,
 * the system enable prompt is launched. If no device is paired or no printer is connected, the
 * device picker opens. Only when every check passes does it ask for confirmation and send a JSON
 * array GET with the member id and printer address. A loader dialog is passed to both listeners.
 * The pairing and connection state comes from shared static fields in app.util.AppUtils.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonArrayRequest;

public class PrintClickListener implements View.OnClickListener {

    public final InsuranceHistoryAdapter host;

    public PrintClickListener(InsuranceHistoryAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

            if( host.disputeHost.bluetoothAdapter !=null) {

                if(!host.disputeHost.bluetoothAdapter.isEnabled()){
                    Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE );
                    // Request code 2 lets the host's activity result handling recognise this
                    // prompt; this tap ends here, so printing needs another tap after Bluetooth is
                    // enabled.
                    host.disputeHost.startActivityForResult(enableBtIntent, 2);

                }else{

                    // The flags are strings compared without case: "0" means no paired device and
                    // "No" means the printer is not connected, and either one opens the picker.
                    if( app.util.AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")){

                        host.disputeHost.openDevicePicker();

                    }else if(  app.util.AppUtils.printerConnected.equalsIgnoreCase("No")){

                        host.disputeHost.openDevicePicker();

                    }else{

                        AlertDialog.Builder b = new AlertDialog.Builder( host.context );
                        b.setMessage("Confirmation!!! \n Do you want to print this receipt");

                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // host.context is cast to Activity, so it must be an Activity for
                                // this check.
                                if( app.util.AppUtils.isNetworkAvailable((Activity) host.context)){

                                    ProgressDialog dialog1 = ProgressDialog.show( host.hostActivity,
                                            null, null, true);

                                    ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                                            AppUtils.setContentAndGetWindow( dialog1, R.layout.custom_loader),
                                            dialog1, R.id.gif_img_custom_loader);

                                    // Shows the animated loader drawable while the request runs.
                                    Glide.with( host.hostActivity ).load(R.drawable.asclate_mini).into(imageView);

                                    StringBuilder sb = new StringBuilder();
                                    sb.append(ApiConfig.BASE_URL);
                                    sb.append( "checkprinterapi.aspx?" );
                                    sb.append("memberid=");
                                    sb.append(app.util.AppUtils.memberId);
                                    sb.append("&");
                                    sb.append("printer=");
                                    sb.append( app.util.AppUtils.printerAddress );
                                    // For member id "M1" and printer address "AA:BB" this gives
                                    // BASE_URL + "checkprinterapi.aspx?memberid=M1&printer=AA:BB";
                                    // neither value is URL-encoded.
                                    String url = sb.toString();

                                    // New GET request using the url
                                    CheckStatusResponseListener responseListener =
                                            new CheckStatusResponseListener( host, dialog1 );

                                    DismissOnErrorListener errorListener =
                                            new DismissOnErrorListener( host, dialog1 );

                                    Request request = new JsonArrayRequest(
                                            Request.Method.GET,
                                            url,
                                            null,
                                            responseListener,
                                            errorListener );

                                    // A new queue is created on every confirmed tap instead of
                                    // reusing one.
                                    RequestQueue queue = Volley.newRequestQueue( host.context  );
                                    // 60 seconds per attempt and one retry; a backoff multiplier
                                    // of 1.0 keeps the retry at the same timeout.
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                    queue.add( request  );

                                }else{

                                    Context mContext = host.context.getApplicationContext();
                                    AppUtils.showContextToast( host.context,  R.string.offline_text, mContext, 0);
                                }


                            }
                        });

                        // The listener does nothing itself; the AlertDialog closes on its own when
                        // a button is pressed.
                        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dialog = b.create();
                        dialog.show();
                    }
                }
            }else{

                // Reached when the host has no Bluetooth adapter, so none of the printer steps
                // run.
                AppUtils.showAppToast( host.context, "BluetoothAdapter Null", 0 );
            }
    }
}
