/*
 * Validates the amount typed into the host adapter's field and, if it is present and the device is
 * online, sends it with the member id to the server as a GET request. A loader dialog is shown
 * first and passed with the host to both the response and the error listener. The Volley queue is
 * built on the first request and reused for later clicks on the same listener.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;

public class AmountClickListener implements View.OnClickListener {

    public final SettlementAdapter host;

    private RequestQueue sharedQueue;

    public AmountClickListener(SettlementAdapter host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // The raw text is written to host.remarks before it is checked, so the shared field holds
        // the latest entry even when it is empty.
        host.remarks = host.amountEdit.getText().toString();

        // Only an exactly empty string is rejected; whitespace such as " " passes and is sent with
        // each space turned into %20.
        if( host.remarks.equalsIgnoreCase("")){

            host.amountLayout.setError("Please Enter Amount");
            host.amountEdit.requestFocus();

        }else{

            // Clears the error left by an earlier empty submission.
            host.amountLayout.setErrorEnabled(false);

            if( app.util.AppUtils.isNetworkAvailable( host.activity)){

                String amount = host.remarks;

                ProgressDialog progressDialog = ProgressDialog.show( host.activity,
                        null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);

                ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                        progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);

                // Starts the loader animation and encodes spaces in the amount
                String encodedAmount = AppUtils.loadImageAndReplace(R.drawable.asclate_mini,
                        Glide.with( host.activity ), imageView, amount, " ", "%20");

                StringBuilder sb = new StringBuilder();
                AppUtils.appendThree(sb, ApiConfig.BASE_URL, "aepsamount.aspx?", "Memberid=");
                // Builds the URL from the base URL, the aepsamount page, the member id and the
                // encoded amount; for an amount of "10 5" the Amount value becomes "10%205".
                String url = AppUtils.appendThreeStrings(sb, app.util.AppUtils.memberId, "&Amount=", encodedAmount);

                BillResponseCallback responseListener = new BillResponseCallback( host, progressDialog );
                DismissDialogListener errorListener = new DismissDialogListener( host, progressDialog );

                Request request = new StringRequest(
                        Request.Method.GET,
                        url,
                        responseListener,
                        errorListener );

                // Created from the application context, so the queue does not keep the activity
                // alive.
                if( sharedQueue == null ){
                    sharedQueue = Volley.newRequestQueue( host.context.getApplicationContext() );
                }
                RequestQueue queue = sharedQueue;
                // Allows 60 seconds per attempt and one retry.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add( request );

            }else{

                Context mContext = host.context.getApplicationContext();
                AppUtils.showContextToast( host.context, R.string.offline_text, mContext, 0 );

            }

        }
    }
}
