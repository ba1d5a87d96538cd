package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.AepsYesBankDismissListener;
import app.aeps.handlers.YesBankStatusListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Runs when Yes is pressed in the YesBankPrintClickListener dialog. It checks the connected printer with
 * the server and passes the receipt values to YesBankStatusListener.
 */
public class YesBankPrintConfirmListener implements DialogInterface.OnClickListener {
    public final YesBankPrintClickListener clickListener;

    public YesBankPrintConfirmListener(YesBankPrintClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty printer name means none is connected, so this stops before any network call.
        if (app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        } else {
            // Read when Yes is pressed, so edits made to the TextView after the dialog opened are
            // included.
            String str = clickListener.textView.getText().toString();
            AEPS_YesBank_Activity baseActivity = clickListener.activity;
            String strUrl = clickListener.firstValue;
            String str3 = clickListener.secondValue;
            String str4 = clickListener.thirdValue;
            String str5 = clickListener.fourthValue;
            // The network is checked first so that no progress dialog appears when offline.
            if (app.util.AppUtils.isNetworkAvailable(baseActivity)) {
                ProgressDialog progressDialog = ProgressDialog.show(baseActivity, null, null, true);
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                Glide.with(baseActivity).load(R.drawable.asclate_mini).into(imageView);
                StringBuilder sb = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                // Added after the strings passed above. For example, memberId 12 and printer P1
                // end the URL with 12&printer=P1.
                sb.append(app.util.AppUtils.memberId);
                sb.append("&printer=");
                sb.append(app.util.AppUtils.printerAddress);
                String sb2 = sb.toString();
                AepsYesBankDismissListener aepsYesBankDismissListener = new AepsYesBankDismissListener(baseActivity, progressDialog);
                // The order differs from the fields: firstValue first, then the TextView text,
                // then secondValue to fourthValue.
                YesBankStatusListener yesBankStatusListener = new YesBankStatusListener(baseActivity, progressDialog, strUrl, str, str3, str4, str5);
                // Both callbacks receive the same progressDialog, and this method never closes it.
                Request mRequest = new JsonArrayRequest(0, sb2, null, yesBankStatusListener, aepsYesBankDismissListener);
                RequestQueue queue = Volley.newRequestQueue(baseActivity);
                mRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                queue.add(mRequest);
                // Returning here keeps the offline message below from running once app.ui.helpers.AppUtils request is
                // queued.
                return;
            }
            app.ui.helpers.AppUtils.showContextToast(baseActivity, R.string.offline_text, baseActivity.getApplicationContext(), 0);
        }
    }
}
