/*
 * Handles the dispute submit button by saving the typed address on the fragment, checking
 * connectivity and asking for a Yes/No confirmation. On Yes it shows a custom loading dialog and
 * sends a POST SettlementDisputeRequest to raisedisputeapi.aspx carrying a fixed type, the
 * transaction id, the fragment's encoded image and the address. The response and error listeners
 * both receive the loading dialog. The request queue is created on the first confirmed submit and
 * reused by later ones from the same listener.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

public class SubmitDisputeListener implements View.OnClickListener {
    public final CreditCardFilterFragment fragment;
    public final TextInputEditText inputText;
    public final String transactionId;
    /**
     * Per-instance rather than static, so each listener builds its own queue when first needed.
     */
    private RequestQueue sQueue;

    public SubmitDisputeListener(CreditCardFilterFragment fragment, TextInputEditText inputText, String transactionId) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(View v) {
        // Saved before the dialog opens; the Yes handler reads it back from the fragment rather
        // than from the field.
        fragment.pendingAddress = inputText.getText().toString();
        if (app.util.AppUtils.isNetworkAvailable((Activity) fragment.context)) {

            // builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);

            // set the message
            builder.setMessage("Confirmation!!! \n Do you want to proceed");

            // set the positive button
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Context context = fragment.context;
                    String transactionId = SubmitDisputeListener.this.transactionId;


                    // Read when Yes is pressed, so an image set after the button click but before
                    // confirming is the one sent.
                    final String base64Image = fragment.encodedImage;
                    String disputeAddress = fragment.pendingAddress;
                    // Constant dispute type for this screen; the replace calls below leave "2"
                    // unchanged.
                    String type = "2";
                    // Connectivity is checked again because it can change while the confirmation
                    // dialog is open.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog loadingDialog = ProgressDialog.show(context
                                , null, null, true);
                        // Swaps the default spinner content of the already-shown progress dialog
                        // for the custom loader layout.
                        loadingDialog.setContentView(R.layout.custom_loader);
                        ImageView customLoader = (ImageView) AppUtils.findViewWithBackground(Color.TRANSPARENT
                                , loadingDialog.getWindow(), loadingDialog, R.id.gif_img_custom_loader);
                        AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), customLoader);
                        try {
                            // Only spaces are encoded, e.g. "TX 12" becomes "TX%2012"; other
                            // characters pass through unchanged.
                            transactionId = transactionId.replaceAll(" ", "%20");
                            String base64ImageRequest = base64Image.replaceAll(" ", "%20");
                            type = type.replaceAll(" ", "%20").replaceAll(" ", "%20");
                            disputeAddress = disputeAddress.replaceAll(" ", "%20");

                            Request<?> settlementDisputeRequest = new SettlementDisputeRequest(fragment, Request.Method.POST, ApiConfig.
                                    BASE_URL + "raisedisputeapi.aspx?",
                                    new ResponseListener(fragment, loadingDialog, context)
                                    , new CreditCardFilterProgressDialogErrorListener(fragment,
                                    loadingDialog), type, transactionId, base64ImageRequest, disputeAddress);

                            if (sQueue == null) {
                                sQueue = Volley.newRequestQueue(context.getApplicationContext());
                            }
                            RequestQueue mQueue = sQueue;
                            // Allows 60000 ms per attempt, with Volley's default retry count and
                            // backoff multiplier.
                            settlementDisputeRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            mQueue.add(settlementDisputeRequest);

                        } catch (Exception e) {
                            // A failure while building or queuing the request is only printed; no
                            // toast is shown here.
                            e.printStackTrace();
                        }
                    } else {
                        // Offline at confirm time: a short offline toast is shown and nothing is
                        // sent.
                        AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
            // set the negative button
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                // Nothing extra is done on No; the dialog simply closes.
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            // create the alert dialog
            AlertDialog alertDialog = builder.create();
            // show it
            alertDialog.show();
        } else {
            // Offline at click time: no confirmation dialog appears, only this toast.
            Toast.makeText(fragment.context.getApplicationContext(),
                    fragment.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
