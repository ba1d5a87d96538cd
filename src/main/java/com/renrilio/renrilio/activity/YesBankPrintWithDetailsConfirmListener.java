package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.YesBankDismissListener;
import app.aeps.handlers.YesBankResponseHandler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Yes handler for YesBankPrintWithDetailsClickListener. It checks the connected printer on the server and
 * gives the seven values to YesBankResponseHandler.
 */
public class YesBankPrintWithDetailsConfirmListener implements DialogInterface.OnClickListener {
    public final YesBankPrintWithDetailsClickListener clickListener;

    public YesBankPrintWithDetailsConfirmListener(YesBankPrintWithDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty printer name shows app.ui.helpers.AppUtils toast and returns without queuing anything.
        if (app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        } else {
            // The TextView is read now, when Yes is pressed, not when the dialog was built.
            String str = clickListener.textView.getText().toString();
            AEPS_YesBank_Activity baseActivity = clickListener.activity;
            String strUrl = clickListener.firstValue;
            String str3 = clickListener.secondValue;
            String str4 = clickListener.thirdValue;
            String str5 = clickListener.fourthValue;
            String str6 = clickListener.fifthValue;
            String str7 = clickListener.sixthValue;
            String str8 = clickListener.seventhValue;

            // When offline this goes straight to the message, so no progress dialog is left open.
            if (app.util.AppUtils.isNetworkAvailable(baseActivity)) {
                ProgressDialog progressDialog = ProgressDialog.show(baseActivity, null, null, true);
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                Glide.with(baseActivity).load(R.drawable.asclate_mini).into(imageView);
                StringBuilder sb = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                sb.append(app.util.AppUtils.memberId);
                // The printer name follows memberId. For example, memberId 12 and printer P1 end
                // the URL with 12&printer=P1.
                sb.append("&printer=");
                sb.append(app.util.AppUtils.printerAddress);
                String sb2 = sb.toString();
                YesBankDismissListener yesBankDismissListener = new YesBankDismissListener(baseActivity, progressDialog);
                // Order matters: firstValue, then the TextView text, then secondValue to
                // seventhValue. The text sits in second place.
                YesBankResponseHandler yesBankResponseHandler = new YesBankResponseHandler(baseActivity, progressDialog, strUrl, str, str3, str4, str5, str6, str7, str8);
                // The success and dismiss callbacks share progressDialog, and this method never
                // closes it.
                Request mRequest = new JsonArrayRequest(0, sb2, null, yesBankResponseHandler, yesBankDismissListener);
                RequestQueue queue = Volley.newRequestQueue(baseActivity);
                mRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                queue.add(mRequest);
            } else {
                // Reached only when the network check fails, and no request is made.
                app.ui.helpers.AppUtils.showContextToast(baseActivity, R.string.offline_text, baseActivity.getApplicationContext(), 0);
            }

        }


    }
}
