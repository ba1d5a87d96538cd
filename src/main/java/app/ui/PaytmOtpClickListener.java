/*
 * Handles the tap that asks for a Paytm OTP for a settlement. It checks the network and sends the
 * user to location settings when GPS is off. Otherwise it builds a GET URL from the member id, two
 * amounts, the account number and the IFSC code, with spaces replaced by %20, and queues a
 * JsonArrayRequest while a custom loader is shown. The response listener receives the loader, the
 * encoded values and the screen's amount dialog, and the error listener receives the screen and
 * the loader.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class PaytmOtpClickListener implements View.OnClickListener {
    public final String accountNumber;
    public final String ifscCode;
    public final SettlementAdapter screen;
    /**
     * The queue is created on the first request and reused by later taps on the same listener
     * instance, so each instance holds at most one queue.
     */
    private RequestQueue sharedQueue;

    public PaytmOtpClickListener(SettlementAdapter screen, String accountNumber, String ifscCode) {
        this.screen = screen;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
    }

    @Override 
    public void onClick(View view) {
        // The network is checked twice, here and again before the request. Both failures show the
        // same offline toast.
        if (AppUtils.isNetworkAvailable(this.screen.activity)) {
            // When GPS is off, the tap only opens location settings and returns. Nothing is sent
            // until the user taps again.
            if (!((LocationManager) this.screen.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps")) {
                this.screen.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            }
            SettlementAdapter screen = this.screen;
            // Base_Amount is filled from the screen's remarks field, the amount kept by
            // AmountClickListener. Only Total_Amount comes from the amount box.
            String baseAmount = screen.remarks;
            String totalAmount = screen.amountEdit.getText().toString();
            String accountNumber = this.accountNumber;
            String ifscCode = this.ifscCode;
            AlertDialog alertDialog = this.screen.amountDialog;
            if (AppUtils.isNetworkAvailable(screen.activity)) {
                ProgressDialog loader = ProgressDialog.show(screen.context, null, null, true);
                loader.setContentView(R.layout.custom_loader);
                ImageView gifView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loader.getWindow(), loader, R.id.gif_img_custom_loader);
                // Loads the loader image and returns the base amount with spaces encoded
                String encodedBaseAmount = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini, Glide.with(screen.context), gifView, baseAmount, " ", "%20");
                // Only spaces are replaced. For example, "1 000" becomes "1%20000".
                String encodedTotalAmount = totalAmount.replaceAll(" ", "%20");
                String encodedAccountNumber = accountNumber.replaceAll(" ", "%20");
                String encodedIfscCode = ifscCode.replaceAll(" ", "%20");
                StringBuilder builder = new StringBuilder();
                // The query parameters are appended in the order Member_Id, Base_Amount,
                // Total_Amount, Account_Number and IFSC_Code.
                app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "paytmotp.aspx?", "Member_Id=");
                app.ui.helpers.AppUtils.appendFour(builder, AppUtils.memberId, "&Base_Amount=", encodedBaseAmount, "&Total_Amount=");
                app.ui.helpers.AppUtils.appendFour(builder, encodedTotalAmount, "&Account_Number=", encodedAccountNumber, "&IFSC_Code=");
                String url = builder.append(encodedIfscCode).toString();
                ResponseHandler responseListener = new ResponseHandler(screen, loader, encodedBaseAmount, encodedTotalAmount, encodedAccountNumber, encodedIfscCode, alertDialog);
                DismissOnResponseListener errorListener = new DismissOnResponseListener(screen, loader);
                Request request = new JsonArrayRequest(Request.Method.GET,  url, null, responseListener, errorListener);
                if (sharedQueue == null) {
                    sharedQueue = Volley.newRequestQueue(screen.activity.getApplicationContext());
                }
                RequestQueue queue = sharedQueue;
                // The request uses a 60-second timeout, one retry and the default backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            } else {
                Context applicationContext = screen.activity.getApplicationContext();
                app.ui.helpers.AppUtils.showContextToast(screen.activity, R.string.offline_text, applicationContext, 0);
            }
        } else {
            Context context = this.screen.context;
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
        }
    }
}
