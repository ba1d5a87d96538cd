/*
 * Handles Yes on the basic print confirmation dialog by sending the member id and stored printer
 * address to the server's printer-check endpoint. It stops with a toast if AppUtils has an empty
 * printer address or no network is available. Otherwise it reads the TextView text and msg1,
 * value1 to value3 from PrintButtonListener, shows a loader with an animated image, and queues a
 * Volley GET. AirtelAepsResponseHandler receives the loader and these five values on success, and
 * AirtelErrorListener receives the loader on failure.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.AirtelAepsResponseHandler;
import app.aeps.handlers.AirtelErrorListener;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Listener that handles receipt printing confirmation.
 * Checks the printer with the server on confirmation.
 */
public class PrintConfirmListener implements DialogInterface.OnClickListener {

    public final PrintButtonListener listener;

    public PrintConfirmListener(PrintButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only an empty address fails this case-insensitive check; any non-empty value proceeds.
        if (!AppUtils.printerAddress.equalsIgnoreCase("")) {

            // Read at confirmation time, so edits to the TextView after the button listener was
            // created are included.
            String string = listener.inputView.getText().toString();
            AEPS_Airtel_Activity airtel_activity = listener.activity;
            // msg1 and value1 to value3 map in order onto these four locals, and the TextView text
            // is passed second to the handler.
            String cash = listener.msg1;
            String txn_st = listener.value1;
            String now_Avl_Balance = listener.value2;
            String sIMEI_NO = listener.value3;

            // When offline, nothing is shown besides the toast in the else branch.
            if (AppUtils.isNetworkAvailable(airtel_activity)) {
                //create progress dialog
                ProgressDialog dialog = ProgressDialog.show(airtel_activity, null, null, true);
                //setting progress dialog layout
                dialog.setContentView(R.layout.custom_loader);
                Window window = dialog.getWindow();
                //transparent dialog background
                window.setBackgroundDrawable(new ColorDrawable(0));
                //getting gif image view in which loader gif will show
                ImageView imageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                //loading gif in image view
                Glide.with(airtel_activity).load(R.drawable.asclate_mini).into(imageView);
                // For memberId "M1" and printer address "00:11" this builds BASE_URL +
                // "checkprinterapi.aspx?memberid=M1&printer=00:11".
                StringBuilder printchkurl = new StringBuilder();
                printchkurl.append(ApiConfig.BASE_URL);
                printchkurl.append("checkprinterapi.aspx?");
                printchkurl.append("memberid=");
                printchkurl.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress);
                String Url = printchkurl.toString();
                //create printer check request
                Request jsonArrayRequest = new JsonArrayRequest(0, Url,
                        null, new AirtelAepsResponseHandler(airtel_activity, dialog,
                        cash, string, txn_st, now_Avl_Balance, sIMEI_NO),
                        new AirtelErrorListener(airtel_activity, dialog));

                // Method 0 above is Volley's GET with no body; each press of Yes creates a fresh
                // request queue.
                RequestQueue requestQueue = Volley.newRequestQueue(airtel_activity);
                // The timeout is 60000 ms at first and 120000 ms on the single retry (timeout plus
                // timeout × 1.0), about 180 s in total before failure is reported.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                // The call returns at once, and the response or error comes back later on the main
                // thread.
                requestQueue.add(jsonArrayRequest);
            } else {
                Toast.makeText(airtel_activity.getApplicationContext(),
                        airtel_activity.getResources().getString(R.string.offline_text),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // The activity is reached through listener since the activity local belongs to the
            // other branch.
            Toast.makeText(listener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
