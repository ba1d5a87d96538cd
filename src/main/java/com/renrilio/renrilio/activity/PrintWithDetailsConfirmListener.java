/*
 * Runs when the user confirms printing from PrintWithDetailsClickListener. If a printer address is
 * on record and the network is up, it shows a loader and sends a GET to the printer-check endpoint
 * for the current member and printer. The response goes to SbmAepsResponseHandler, together with
 * the activity, the loader, the text view's text and the seven stored strings. Errors go to
 * SbmDismissListener.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.SbmDismissListener;
import app.aeps.handlers.SbmAepsResponseHandler;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintWithDetailsConfirmListener implements DialogInterface.OnClickListener {
    public final PrintWithDetailsClickListener clickListener;

    public PrintWithDetailsConfirmListener(PrintWithDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
            // The text view is read now, at confirmation, so its current text is what gets passed
            // on.
            String string = clickListener.textView.getText().toString();
            PrintWithDetailsClickListener listener = clickListener;
            AEPS_SBM_Activity activity = listener.activity;
            String first = listener.first;
            String second = listener.second;
            String third = listener.third;
            String fourth = listener.fourth;
            String fifth = listener.fifth;
            String sixth = listener.sixth;
            String seventh = listener.seventh;
            if (AppUtils.isNetworkAvailable(activity)) {
                // The dialog is indeterminate and has no title or message; its content is swapped
                // for the custom loader layout on the next line.
                ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                // transparent background behind the loader
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView loaderView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(activity).load(R.drawable.asclate_mini).into(loaderView);
                StringBuilder builder = new StringBuilder();
                builder.append(ApiConfig.BASE_URL).append("checkprinterapi.aspx?").append("memberid=");
                // For a member id M1 and printer address P1, this yields BASE_URL +
                // "checkprinterapi.aspx?memberid=M1&printer=P1".
                String url = builder.append(AppUtils.memberId).append("&printer=").append(AppUtils.printerAddress).toString();
                // The text view's text goes in as the fourth argument, between first and second.
                // Nothing in this method dismisses the loader; instead it is handed to both
                // callbacks.
                SbmAepsResponseHandler responseListener = new SbmAepsResponseHandler(activity, progressDialog, first, string, second, third, fourth, fifth, sixth, seventh);
                SbmDismissListener errorListener = new SbmDismissListener(activity, progressDialog);
                // Method 0 is Volley's GET, and the request body is null.
                Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                RequestQueue queue = Volley.newRequestQueue(activity);
                // The timeout is 60 s with one retry. With a backoff multiplier of 1.0, Volley
                // raises the retry's timeout to 120 s.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(request);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
