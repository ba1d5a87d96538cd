package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.aeps.handlers.NsdlBankTransactionResponse;
import app.aeps.handlers.NsdlDismissCallback;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Runs when the user taps Yes in the dialog from NsdlPrintButtonListener. It asks the server to check
 * the selected printer and hands the transaction fields to NsdlBankTransactionResponse.
 */
public class NsdlPrintConfirmListener implements DialogInterface.OnClickListener {
    public final NsdlPrintButtonListener buttonListener;


    public NsdlPrintConfirmListener(NsdlPrintButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty printer name shows the toast and sends nothing. A name of only spaces still
        // passes this check.
        if (!AppUtils.printerAddress.equalsIgnoreCase("")) {

            // This is read at confirm time, so it holds the TextView text now, not its text when
            // the button listener was built.
            String a_type = buttonListener.Service.getText().toString();
            AEPS_NSDLBank_Activity aeps_activity = buttonListener.aeps_service;
            String a_mobno = buttonListener.a_mobno;
            String a_aadhaar = buttonListener.a_aadhaar;
            String a_servicetype = buttonListener.a_servicetype;
            String a_msg = buttonListener.a_msg;

            if (AppUtils.isNetworkAvailable(aeps_activity)) {

                // The dialog is not cancelable, so it stays up until code holding it closes it.
                // Both listeners below receive it.
                ProgressDialog progress_dialog = ProgressDialog.show(aeps_activity, null, null, true);
                progress_dialog.setIndeterminate(true);
                progress_dialog.setCancelable(false);
                // setContentView must come before findViewById, or the loader image is not found.
                progress_dialog.setContentView(R.layout.custom_loader);
                progress_dialog.setCanceledOnTouchOutside(false);
                ImageView imageView = (ImageView)progress_dialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(aeps_activity).load(R.drawable.asclate_mini).into(imageView);
                // Check the selected printer with the server for this member
                String printer_url = ApiConfig.BASE_URL+"checkprinterapi.aspx?" + "memberid=" + AppUtils.memberId+"&printer="+Uri.encode(AppUtils.printerAddress);
                // Only the member id and the printer name go in the request. The transaction
                // fields reach the handler through its constructor.
                NsdlBankTransactionResponse thread = new NsdlBankTransactionResponse(aeps_activity, progress_dialog,a_mobno, a_type, a_aadhaar, a_servicetype, a_msg);
                NsdlDismissCallback dismiss = new NsdlDismissCallback(aeps_activity, progress_dialog);
                Request receivedrequest = new JsonArrayRequest(0, printer_url, null, thread, dismiss);
                RequestQueue requstQueue_FOS = Volley.newRequestQueue(aeps_activity);
                receivedrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                requstQueue_FOS.add(receivedrequest);
            }
            else{
                // When offline, no loader is shown and no request is made.
                Toast.makeText(aeps_activity.getApplicationContext(), aeps_activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(buttonListener.aeps_service.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();

        }
    }
}
