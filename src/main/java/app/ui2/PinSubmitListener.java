/*
 * Handles the T-PIN submit tap for a mobile recharge. It checks the entered PIN, asks for
 * confirmation, and then sends a GET request whose query string carries the member id, PIN,
 * operator code, circle, amount and mobile number taken from the host fragment. The tap stores the
 * PIN in host.t_pin first, so the dialog callback reads the same value. A loader dialog is shown
 * for the request and handed to both MobileRechargeResponseListener and DismissDialogListener4,
 * which receive the outcome.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.chaos.view.PinView;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class PinSubmitListener implements View.OnClickListener{

    public final MobileRechargeFragment host;
    public final PinView pinView;

    public PinSubmitListener(MobileRechargeFragment host, PinView pinView) {
        this.host = host;
        this.pinView = pinView;
    }

    /**
     * Created on the first confirmed request from the application context and reused on later taps
     * of this listener instance.
     */
    private RequestQueue sharedQueue;

    @Override
    public void onClick(View v) {
        host.t_pin = pinView.getText().toString();

        // An empty PIN and one shorter than six characters get separate prompts; any length of six
        // or more passes.
        if(host.t_pin.equalsIgnoreCase("")){
            AppUtils.showWaitingAlert((Activity) host.context, "Please Enter T-PIN");
        }else if (host.t_pin.length()<6){
            AppUtils.showWaitingAlert((Activity) host.context, "Please Enter 6-Digit T-PIN");
        }else {

            // Connectivity is checked before asking and again after Yes, since the network can
            // drop while the dialog is open.
            if (AppUtils.isNetworkAvailable((Activity) host.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        {
                            // Values are read from the host when Yes is pressed, so changes made
                            // to those host fields while the dialog was open are included.
                            String mNumber = host.mobileNumber;
                            String mOperator = host.operatorName;
                            String mCircle = host.circleCode;
                            String mRACode = host.amount;
                            String tpin = host.t_pin;
                            if (AppUtils.isNetworkAvailable((Activity) host.context)) {
                                ProgressDialog progressDialog = ProgressDialog.show(host.context, null, null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                ImageView targetEditText = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(),
                                        progressDialog, R.id.gif_img_custom_loader);
                                String operatorcode = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini, Glide.with(host.context),
                                        targetEditText, mOperator, " ", "%20");
                                // Only spaces are turned into %20; other characters go into the
                                // query string as they are.
                                mCircle = mCircle.replaceAll(" ", "%20");
                                mRACode = mRACode.replaceAll(" ", "%20");
                                mNumber = mNumber.replaceAll(" ", "%20");

                                // The PIN travels as the tpass query parameter of this GET URL.
                                StringBuilder url =
                                        new StringBuilder(ApiConfig.BASE_URL
                                                + "recharge.aspx?"
                                                + "memberid=");

                                url.append(AppUtils.memberId)
                                        .append("&tpass=")
                                        .append(tpin)
                                        .append("&operator_code=");

                                url.append(operatorcode)
                                        .append("&circle_code=")
                                        .append(mCircle)
                                        .append("&amount=");

                                url.append(mRACode)
                                        .append("&mobile_no=")
                                        .append(mNumber);

                                // StringRequest hands the raw response body as a String to
                                // MobileRechargeResponseListener.
                                Request jsonObjectRequest = new StringRequest
                                        (Request.Method.GET, url.toString(), new MobileRechargeResponseListener(host, progressDialog),
                                                new DismissDialogListener4(host, progressDialog));
                                if (sharedQueue == null) {
                                    sharedQueue = Volley.newRequestQueue(host.context.getApplicationContext());
                                }
                                RequestQueue requestQueue = sharedQueue;
                                // 60-second timeout, one retry and a multiplier of 1.0: Volley
                                // adds timeout times multiplier on each retry, so the retry waits
                                // 120 seconds.
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                requestQueue.add(jsonObjectRequest);
                            } else {
                                Toast.makeText(host.context.getApplicationContext(), host.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // No does nothing extra; the alert closes itself and no request is made.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                Toast.makeText(host.context.getApplicationContext(), host.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
