/*
 * Handles the token check button of the PAN card fragment: it validates the entered token, asks
 * for confirmation, then sends a GET request with the member id and token. The reply goes to
 * UtiTokenCheckResponseListener together with the owner's dialog, and failures go to
 * BvErrorDismissListener. State is shared through public fields of the owner: the token text, its
 * input layout, the progress dialog and the context.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class TokenSubmitListener implements View.OnClickListener {
    public final UtiPanCardFragment owner;
    /**
     * Created lazily on the first request and reused by later clicks on this listener; it is built
     * on the application context so it does not hold the activity.
     */
    private RequestQueue sharedRequestQueue;

    private RequestQueue sharedQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public TokenSubmitListener(UtiPanCardFragment utiPanCardFragment) {
        this.owner = utiPanCardFragment;
    }

    @Override
    public void onClick(View view) {

        // Reread from the field on every click, so the %20 escaping done below never piles up
        // across attempts.
        owner.checkTokenNumber = app.ui.helpers.AppUtils.trimmedInputText(owner.tokenNumberCheckField);
        if (owner.checkTokenNumber.equalsIgnoreCase("")) {
            owner.tokenNumberCheckLayout.setError("Enter Token Number");
            owner.tokenNumberCheckField.requestFocus();
        } else {
            owner.tokenNumberCheckLayout.setErrorEnabled(false);

            // The network is checked here and again when Yes is tapped, since it can drop while
            // the confirmation is open.
            if (!AppUtils.isNetworkAvailable((Activity) owner.context)) {
                app.ui.helpers.AppUtils.showPanCardToast(owner, R.string.offline_text, owner.context.getApplicationContext(), 0);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Captured when Yes is tapped and handed to the response listener.
                        Dialog tokenCheckDialog = owner.dialog;
                        if (!AppUtils.isNetworkAvailable((Activity) owner.context)) {
                            app.ui.helpers.AppUtils.showPanCardToast(owner, R.string.offline_text, owner.context.getApplicationContext(), 0);
                        } else {

                            // Stored on the owner, since this method returns long before the reply
                            // arrives.
                            owner.progressDialog = ProgressDialog.show(owner.context, null, null, true);
                            owner.progressDialog.setContentView(R.layout.custom_loader);
                            app.ui.helpers.AppUtils.setWindowBackground(owner.progressDialog.getWindow(), 0);
                            ImageView imageView = owner.progressDialog.findViewById(R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(owner.context), imageView);

                            // Spaces are escaped by hand, so "AB 12" becomes "AB%2012"; no other
                            // character is encoded.
                            owner.checkTokenNumber = owner.checkTokenNumber.replaceAll(" ", "%20");

                            StringBuilder tokenSubmitUrl = new StringBuilder();
                            app.ui.helpers.AppUtils.appendThree(tokenSubmitUrl, ApiConfig.BASE_URL, "checktokenapi.aspx?", "member_id=");
                            // After appendThree, the member id and the escaped token are added as
                            // the values of member_id and txnid.
                            String tokenUrl = tokenSubmitUrl.append(AppUtils.memberId)
                                    .append("&txnid=")
                                    .append(owner.checkTokenNumber).toString();

                            Request<String> request = new StringRequest(Request.Method.GET,
                                    tokenUrl, new UtiTokenCheckResponseListener(owner, tokenCheckDialog), new BvErrorDismissListener(owner));
                            RequestQueue requestQueue = sharedQueue(owner.context);
                            // A 60 second timeout and one retry with the default backoff
                            // multiplier give a slow server two attempts before the error listener
                            // runs.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(request);
                        }
                    }
                });

                // No only closes the dialog, and nothing is sent.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alertDialog = builder.create();

                alertDialog.show();

            }

        }
    }
}
