/*
 * Click handler for the DTH recharge T-PIN button. It copies the PinView text into the fragment's
 * tempText and rejects empty or short input with an alert. When the network is up, it asks for
 * confirmation. Only the Yes button builds the recharge URL from the fragment's cardNumber,
 * selectedProviderCode and amount, then queues a request on the fragment's queue. That request's
 * reply goes to RechargeResponse and its failure to DismissLoaderListener, and both share one
 * loader dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.renrilio.renrilio.R;
import com.chaos.view.PinView;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class TpinSubmitListener implements View.OnClickListener {
    public final DthRechargeFragment dthRechargeFragment;
    public final PinView tpinView;
    public TpinSubmitListener(DthRechargeFragment dthRechargeFragment, PinView pinView) {
        this.dthRechargeFragment = dthRechargeFragment;
        this.tpinView = pinView;
    }
    @Override
    public void onClick(View view) {
        // Stored on the fragment so the Yes handler sends exactly the value validated here.
        dthRechargeFragment.tempText = tpinView.getText().toString();
        if(dthRechargeFragment.tempText.equalsIgnoreCase(""))
        {
            // The fragment's context must be an Activity for these casts.
            AppUtils.showWaitingAlert((Activity) dthRechargeFragment.context,"Please Enter T-PIN");
        }
        else if( dthRechargeFragment.tempText.length() < 6)
        {
            AppUtils.showWaitingAlert((Activity) dthRechargeFragment.context,"Please Enter 6-Digit T-PIN");
        }
        else
        {
            if(AppUtils.isNetworkAvailable((Activity) dthRechargeFragment.context))
            {

                // Nothing is sent until the user confirms; the network check above guards only the
                // showing of this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(dthRechargeFragment.context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // These values are read when Yes is pressed, so they reflect the
                                // fragment's state at confirmation time.
                                String cardNumber = dthRechargeFragment.cardNumber;
                                String optCode = dthRechargeFragment.selectedProviderCode;
                                String amount = dthRechargeFragment.amount;
                                String tpin = dthRechargeFragment.tempText;

                                // Checked again because the connection may have dropped while the
                                // dialog was open.
                                if(AppUtils.isNetworkAvailable((Activity) dthRechargeFragment.context))
                                {
                                    ProgressDialog pd=ProgressDialog.show(dthRechargeFragment.context,null,null,true);
                                    pd.setContentView(R.layout.custom_loader);
                                    pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView gifImageView = pd.findViewById(R.id.gif_img_custom_loader);
                                    Glide.with(dthRechargeFragment.context).load(R.drawable.asclate_mini).into(gifImageView);
                                    String tempOptCode = optCode.replaceAll(" ", "%20");
                                    // The circle code is fixed; replaceAll leaves it unchanged
                                    // since it has no spaces.
                                    String tempCircle = "19".replaceAll(" ", "%20");
                                    String tempAmount = amount.replaceAll(" ", "%20");
                                    String tempCardNumber = cardNumber.replaceAll(" ", "%20");

                                    // Gives BASE_URL +
                                    // "recharge.aspx?memberid=<memberId>&operator_code=<code>&circle_code=19&amount=<amount>&mobile_no=<cardNumber>".
                                    // Only spaces are escaped, e.g. card "12 34" becomes
                                    // "12%2034".
                                    StringBuilder url = new StringBuilder();
                                    url.append(ApiConfig.BASE_URL).append("recharge.aspx?").append("memberid=");
                                    url.append(AppUtils.memberId).append("&operator_code=");
                                    url.append(tempOptCode).append("&circle_code=").append(tempCircle).append("&amount=");
                                    url.append(tempAmount).append("&mobile_no=").append(tempCardNumber);

                                    // Setting Listener to the Volley Request
                                    RechargeResponse listener =
                                            new RechargeResponse(dthRechargeFragment, pd);

                                    DismissLoaderListener errorListener =
                                            new DismissLoaderListener(dthRechargeFragment,pd);

                                    // The T-PIN is not in the URL; it is given to
                                    // FormStringRequest under the key "tpass".
                                    Request request = new FormStringRequest(
                                            url.toString(),
                                            listener,
                                            errorListener, "tpass", tpin);
                                    // Adding a Request to the Queue
                                    RequestQueue requestQueue = dthRechargeFragment.getRequestQueue();
                                    // The first attempt waits 60 s and one retry is allowed.
                                    // DEFAULT_BACKOFF_MULT is 1.0, so the retry gets 120 s.
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(request);
                                }
                                else
                                {
                                    Toast.makeText(dthRechargeFragment.context.getApplicationContext(), dthRechargeFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();}
                            }
                        });

                // No only lets the dialog close, so the T-PIN stays in tempText for another try.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                builder.create().show();
            }else{
                Toast.makeText(dthRechargeFragment.context.getApplicationContext(), dthRechargeFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
