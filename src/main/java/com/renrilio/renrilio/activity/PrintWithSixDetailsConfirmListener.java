/*
 * Handles Yes in the six-value confirmation. It needs a stored printer address and network access
 * before it shows a custom loader and sends a GET to checkprinterapi.aspx carrying the member id
 * and printer address. YesBankAepsResponseHandler2 receives the loader dialog, the TextView text
 * and six values. YesBankDismissErrorHandler receives the activity and the dialog.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.YesBankAepsResponseHandler2;
import app.aeps.handlers.YesBankDismissErrorHandler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintWithSixDetailsConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Holds the activity, the TextView and six values, all read only when this listener runs.
     */
    public final PrintWithSixDetailsClickListener clickListener;

    public PrintWithSixDetailsConfirmListener(PrintWithSixDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty connectedPrinter ends with app.ui.helpers.AppUtils toast before any request is built.
        if (app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        } else {
            // Captured at confirmation time, after any changes made since the click listener was
            // created.
            String str = clickListener.textView.getText().toString();
            AEPS_YesBank_Activity baseActivity = clickListener.activity;
            String strUrl = clickListener.firstValue;
            String str3 = clickListener.secondValue;
            String str4 = clickListener.thirdValue;
            String str5 = clickListener.fourthValue;
            String str6 = clickListener.fifthValue;
            String str7 = clickListener.sixthValue;
            if (app.util.AppUtils.isNetworkAvailable(baseActivity)) {
                // Shown only after the network check passes, and handed to both handlers below.
                ProgressDialog progressDialog = ProgressDialog.show(baseActivity, null, null, true);
                // Sets custom_loader as the dialog's content and fetches the image view that Glide
                // fills with the asclate_mini drawable.
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                Glide.with(baseActivity).load(R.drawable.asclate_mini).into(imageView);
                StringBuilder sb = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                // The query carries memberId and printerAddress, after the prefix given to
                // appendThree.
                sb.append(app.util.AppUtils.memberId);
                sb.append("&printer=");
                sb.append(app.util.AppUtils.printerAddress);
                String sb2 = sb.toString();
                YesBankDismissErrorHandler yesBankDismissErrorHandler = new YesBankDismissErrorHandler(baseActivity, progressDialog);
                // The TextView text sits second, after firstValue and before secondValue through
                // sixthValue.
                YesBankAepsResponseHandler2 yesBankAepsResponseHandler2 = new YesBankAepsResponseHandler2(baseActivity, progressDialog, strUrl, str, str3, str4, str5, str6, str7);
                // 0 selects Volley's GET method, and no request body is sent.
                Request mRequest = new JsonArrayRequest(0, sb2, null, yesBankAepsResponseHandler2, yesBankDismissErrorHandler);
                RequestQueue queue = Volley.newRequestQueue(baseActivity);
                // One retry is allowed. The 60000 ms timeout grows by itself (multiplier 1.0), so
                // the retry may take up to 120000 ms.
                mRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                queue.add(mRequest);
            } else {
                // Offline, only this toast appears, and no loader or request is created.
                app.ui.helpers.AppUtils.showContextToast(baseActivity, R.string.offline_text, baseActivity.getApplicationContext(), 0);
            }

        }


    }
}
