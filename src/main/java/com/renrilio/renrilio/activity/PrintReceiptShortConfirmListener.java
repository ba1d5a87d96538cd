/*
 * Handles Yes on the short receipt's confirmation. If a printer address is stored and the network
 * is available, it shows a loader and sends a GET to the printer-check endpoint. The reply goes to
 * PaytmAepsResponseHandler2 with the reference, amount text, mobile, status, Aadhaar, timestamp
 * and type. Errors go to PaytmErrorListener2.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.PaytmAepsResponseHandler2;
import app.aeps.handlers.PaytmErrorListener2;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintReceiptShortConfirmListener implements DialogInterface.OnClickListener
{
    private final PrintReceiptShortClickListener clickListener;

    public PrintReceiptShortConfirmListener(PrintReceiptShortClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The request runs only when printerAddress is non-empty; otherwise the final toast says
        // "Printer not connected".
        if (!app.util.AppUtils.printerAddress.equalsIgnoreCase(""))
        {
            // This is the only amount source for the short receipt, and it is read at confirmation
            // time.
            String selectedAmount = clickListener.inputView.getText().toString();
            AEPS_Paytm_Activity activity = clickListener.activity;
            String refNo = clickListener.refNo;
            String mob = clickListener.mob;
            String statusDesc = clickListener.statusDesc;
            String aadhaar = clickListener.aadhaar;
            String txnTS = clickListener.txnTS;
            String txnType = clickListener.txnType;
            if (app.util.AppUtils.isNetworkAvailable(activity))
            {
                // An indeterminate, untitled loader. Both handlers get it, and this method does
                // not dismiss it.
                final ProgressDialog pDialog = ProgressDialog.show(activity, null, null, true);
                // loader dialog with an animated image
                ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(pDialog, R.layout.custom_loader), pDialog, R.id.gif_img_custom_loader);
                Glide.with(activity).load(R.drawable.asclate_mini).into(gifImageView);
                StringBuilder stringBuilder = new StringBuilder();
                // Member "M1" with printer "AA:BB" yields BASE_URL +
                // "checkprinterapi.aspx?memberid=M1&printer=AA:BB".
                app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                stringBuilder.append(app.util.AppUtils.memberId);
                stringBuilder.append("&printer=");
                stringBuilder.append(app.util.AppUtils.printerAddress);
                String url = stringBuilder.toString();
                PaytmAepsResponseHandler2 jsar = new PaytmAepsResponseHandler2(activity, pDialog, refNo, selectedAmount, mob, statusDesc, aadhaar, txnTS, txnType);
                PaytmErrorListener2 jae = new PaytmErrorListener2(activity, pDialog);
                // GET (method 0) with no body. Only a reply that parses as a JSON array reaches
                // PaytmAepsResponseHandler2.
                Request request = new JsonArrayRequest(0, url, null, jsar, jae);
                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                // 60000 ms for the first try and one retry. With multiplier 1.0, the retry's
                // timeout becomes 120000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                requestQueue.add(request);
            }
            else
            {
                // Offline: no loader is shown and no request is sent, only the offline_text
                // message.
                app.ui.helpers.AppUtils.showPaytmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
        }
        else
        {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
