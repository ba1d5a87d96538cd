/*
 * Carries out a confirmed print for the extended receipt. It first requires a non-empty printer
 * address and an available network. It then shows a loader, builds the printer-check URL from the
 * member id and the printer address, and sends it as a GET. The reply goes to
 * PaytmAepsResultCallback together with the receipt values, which include txnTS, txnType and
 * amount. Errors go to ProgressDialogDismissListener.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.PaytmAepsResultCallback;
import app.aeps.handlers.ProgressDialogDismissListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintReceiptExtendedConfirmListener implements DialogInterface.OnClickListener
{
    private final PrintReceiptExtendedClickListener clickListener;

    public PrintReceiptExtendedConfirmListener(PrintReceiptExtendedClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Without a stored printer address there is no request and no loader, only the "Printer
        // not connected" toast.
        if (!app.util.AppUtils.printerAddress.equalsIgnoreCase(""))
        {
            // Taken from the view at confirmation time. Both this text and the fixed amount field
            // are passed to the result callback.
            String selectedAmount = clickListener.inputView.getText().toString();
            AEPS_Paytm_Activity activity = clickListener.activity;
            String refNo = clickListener.refNo;
            String mob = clickListener.mob;
            String statusDesc = clickListener.statusDesc;
            String aadhaar = clickListener.aadhaar;
            String txnTS = clickListener.txnTS;
            String txnType = clickListener.txnType;
            String amount = clickListener.amount;
            if (app.util.AppUtils.isNetworkAvailable(activity))
            {
                // Indeterminate and untitled. Both callbacks get this dialog; this method never
                // closes it.
                final ProgressDialog pDialog = ProgressDialog.show(activity, null, null, true);
                // loader dialog with an animated image
                ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(pDialog, R.layout.custom_loader), pDialog, R.id.gif_img_custom_loader);
                Glide.with(activity).load(R.drawable.asclate_mini).into(gifImageView);
                StringBuilder stringBuilder = new StringBuilder();
                // For memberId "M1" and printer "AA:BB", the URL becomes BASE_URL +
                // "checkprinterapi.aspx?memberid=M1&printer=AA:BB".
                app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                stringBuilder.append(app.util.AppUtils.memberId);
                stringBuilder.append("&printer=");
                stringBuilder.append(app.util.AppUtils.printerAddress);
                String url = stringBuilder.toString();
                PaytmAepsResultCallback jsar = new PaytmAepsResultCallback(activity, pDialog, refNo, selectedAmount, mob, statusDesc, aadhaar, txnTS, txnType, amount);
                ProgressDialogDismissListener jae = new ProgressDialogDismissListener(activity, pDialog);
                // Method 0 is a GET with no request body, and the reply must parse as a JSON array
                // to reach the success callback.
                Request request = new JsonArrayRequest(0, url, null, jsar, jae);
                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                // The first attempt gets 60000 ms. The single retry gets 60000 + 60000 × 1.0 =
                // 120000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                requestQueue.add(request);
            }
            else
            {
                // When offline, the offline_text string is shown and no request is made.
                app.ui.helpers.AppUtils.showPaytmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
        }
        else
        {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
