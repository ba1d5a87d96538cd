/*
 * Runs when the user answers Yes. It checks that a printer address is stored and that the network
 * is available, then sends a GET to checkprinterapi.aspx with the member id and printer address. A
 * custom loader dialog is shown while the request runs. That dialog goes to YesBankErrorListener,
 * and YesBankAepsResponseHandler receives it together with the TextView text and the seven values
 * taken from the click listener.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.aeps.handlers.YesBankAepsResponseHandler;
import app.aeps.handlers.YesBankErrorListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PrintWithAllDetailsConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity, the TextView and seven values through its public final fields.
     */
    public final PrintWithAllDetailsClickListener clickListener;

    public PrintWithAllDetailsConfirmListener(PrintWithAllDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No connected printer shows app.ui.helpers.AppUtils toast and skips the request altogether.
        if (app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
            Toast.makeText(clickListener.activity.getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        } else {
            // The text is taken now, at confirmation, and not when the click listener was built.
            String str = clickListener.textView.getText().toString();
            AEPS_YesBank_Activity baseActivity = clickListener.activity;
            String strUrl = clickListener.firstValue;
            String str3 = clickListener.secondValue;
            String str4 = clickListener.thirdValue;
            String str5 = clickListener.fourthValue;
            String str6 = clickListener.fifthValue;
            String str7 = clickListener.sixthValue;
            String str8 = clickListener.seventhValue;

            // The network check comes before the progress dialog, so offline users never see app.ui.helpers.AppUtils
            // spinner left open.
            if (app.util.AppUtils.isNetworkAvailable(baseActivity)) {
                ProgressDialog progressDialog = ProgressDialog.show(baseActivity, null, null, true);
                // Replaces the progress dialog's content with custom_loader and looks up its image
                // view, which Glide then fills with the asclate_mini drawable.
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                Glide.with(baseActivity).load(R.drawable.asclate_mini).into(imageView);
                StringBuilder sb = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                // The member id and printer address are the memberid and printer query values that
                // follow the prefix passed to appendThree.
                sb.append(app.util.AppUtils.memberId);
                sb.append("&printer=");
                sb.append(app.util.AppUtils.printerAddress);
                String sb2 = sb.toString();
                YesBankErrorListener yesBankErrorListener = new YesBankErrorListener(baseActivity, progressDialog);
                // Argument order is firstValue, then the TextView text, then secondValue through
                // seventhValue, so the handler's parameters must match this order.
                YesBankAepsResponseHandler yesBankAepsResponseHandler = new YesBankAepsResponseHandler(baseActivity, progressDialog, strUrl, str, str3, str4, str5, str6, str7, str8);
                // Method 0 is Volley's GET, and the null body means no JSON is sent.
                Request mRequest = new JsonArrayRequest(0, sb2, null, yesBankAepsResponseHandler, yesBankErrorListener);
                // A new queue is created and started on each confirmation.
                RequestQueue queue = Volley.newRequestQueue(baseActivity);
                // Timeout is 60000 ms with one retry. A multiplier of 1.0 adds the current timeout
                // to itself, so the retry waits up to 120000 ms.
                mRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                queue.add(mRequest);
            } else {
                app.ui.helpers.AppUtils.showContextToast(baseActivity, R.string.offline_text, baseActivity.getApplicationContext(), 0);
            }

        }


    }
}
