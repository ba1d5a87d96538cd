package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Raises a dispute. A Yes/No confirmation comes first, then the reference, transaction id and
 * remarks are sent.
 */
public class LicDisputeSubmitListener implements View.OnClickListener {
    public final DisputeFragment owner;
    public final TextInputEditText input;
    public final String reference;

    private RequestQueue sharedQueue;

    private RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public LicDisputeSubmitListener(DisputeFragment disputeFragment, TextInputEditText editText, String string) {
        owner=disputeFragment;
        input=editText;
        reference=string;
    }

    @Override
    public void onClick(View v) {
        // Remarks are read at click time and stored on the fragment. The Yes handler reads them
        // back when confirmed, so a newer click's text wins.
        owner.placeholder = input.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Context context=owner.context;

                    // The field is copied into a local so it can be rewritten here. The stored
                    // value stays unencoded for a later Yes.
                    String reference= LicDisputeSubmitListener.this.reference;
                    String transactionId= owner.encodedImage;
                    String remarks= owner.placeholder;
                    // Connectivity is checked again because the network may drop while the
                    // confirmation is open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                        dialog.setContentView(R.layout.custom_loader);
                        ImageView gifimage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifimage);
                        try {
                            // Only spaces become %20, so "late refund" becomes "late%20refund" and
                            // other characters pass through unchanged.
                            String uname = "7".replaceAll(" ", "%20");
                            uname = uname.replaceAll(" ", "%20");
                            reference = reference.replaceAll(" ", "%20");
                            // A null transactionId or remarks throws here. The catch below only
                            // logs it, and the loader stays open.
                            transactionId = transactionId.replaceAll(" ", "%20");
                            remarks = remarks.replaceAll(" ", "%20");
                            String RaiseDispute_URL = new StringBuilder().append(ApiConfig.BASE_URL).append("raisedisputeapi.aspx?").toString();
                            Response.Listener responseListener = new DisputeFragmentRaiseResponseListener(owner, dialog, context);
                            Response.ErrorListener responseErrorListener = new ErrorDismissListener9(owner, dialog);
                            // The values go to the request object rather than the URL, which ends
                            // at '?'. They are passed in this order: uname, reference,
                            // transactionId, remarks.
                            Request request = new DisputeRaiseComplaintRequest(owner, Request.Method.POST, RaiseDispute_URL, responseListener, responseErrorListener,
                                    uname, reference, transactionId, remarks);
                            RequestQueue requestQueue = getSharedQueue(context);
                            int socketTimeout = 60000;
                            // This gives a 60 s timeout and one retry at the same 60 s, so the
                            // worst case is about 120 s.
                            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            request.setRetryPolicy((policy));
                            requestQueue.add(request);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });

            // "No" only closes the dialog, and nothing is sent.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.create().show();
        } else {
            // When offline at click time no confirmation is shown.
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
