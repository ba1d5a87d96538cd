/*
 * Click handler that submits a dispute for one transaction once the user confirms. On click it
 * copies the text field into the fragment's lastAddress, checks connectivity and shows a Yes/No
 * alert. Yes checks connectivity again, shows a custom loader and builds a POST request carrying a
 * fixed id, the transaction id, the fragment's photoEncoded value and the remark, with spaces
 * encoded, then queues it. The response and error listeners are given the same loader dialog as
 * this request.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.Request;

public class DisputeClickListener implements View.OnClickListener {
    public final ReceiptSubmitFragment cancelFragment;
    public final TextInputEditText amountInput;
    public final String transactionId;
    /**
     * Created on the first confirmed submission and reused by later clicks on this same listener,
     * so repeated disputes share one queue.
     */
    private RequestQueue sharedRequestQueue;

    public DisputeClickListener(ReceiptSubmitFragment cancelFragment, TextInputEditText amountInput, String transactionId) {
        this.cancelFragment = cancelFragment;
        this.amountInput = amountInput;
        this.transactionId = transactionId;
    }

    /**
     * Builds the queue from the application context, so the queue is not tied to one activity
     * instance.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, before the alert, and the Yes handler reads it back
        // from the fragment.
        cancelFragment.lastAddress = amountInput.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) cancelFragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(cancelFragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes",
                    (dialog, which) -> {
                        // These values are read when Yes is pressed, not when the listener was
                        // built, so photoEncoded reflects the fragment's state at that moment.
                        Context context = cancelFragment.context;
                        String trId = transactionId;
                        String disputeType = cancelFragment.photoEncoded;
                        String remark = cancelFragment.lastAddress;
                        Objects.requireNonNull(cancelFragment);
                        // Connectivity is checked again because it can change while the alert is
                        // open.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            // Indeterminate loader that the user cannot cancel. Its content is
                            // swapped for the custom loader layout, and Glide loads a drawable
                            // into that layout's image view.
                            ProgressDialog dialog2 = ProgressDialog.show(context, null, null,
                                    true);
                            dialog2.setContentView(R.layout.custom_loader);
                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog2.getWindow(), dialog2, R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                            try {
                                // Only spaces are percent-encoded, by hand, and other characters
                                // pass through unchanged: "late fee" becomes "late%20fee".
                                String final_trId = trId.replaceAll(" ", "%20");
                                String final_DisputeType = disputeType.replaceAll(" ", "%20");
                                String fId = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                                String dRemark = remark.replaceAll(" ", "%20");
                                InsuranceDisputeRequest jsonObjectRequest = new InsuranceDisputeRequest(cancelFragment,
                                        Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                        new ReceiptSubmitDisputeResponseListener(cancelFragment, dialog2, context),
                                        new DisputeErrorListener(cancelFragment, dialog2), fId, final_trId, final_DisputeType, dRemark);
                                RequestQueue requestQueue = getRequestQueue(context);
                                // 60-second timeout with one retry. With the default backoff
                                // multiplier of 1, the retry's timeout becomes 120 seconds.
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                requestQueue.add(jsonObjectRequest);
                            } catch (Exception e) {
                                // Any exception while building or queueing the request is only
                                // printed.
                                e.printStackTrace();
                            }
                        } else {
                            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                        }
                    }
            );
            // No adds nothing beyond the alert's own dismissal.
            builder.setNegativeButton("No",
                    (dialog, which) -> {

                    }
            );
            builder.create().show();
        } else {
            // When offline at click time no alert appears, only a short offline toast.
            Toast.makeText(cancelFragment.context.getApplicationContext(), cancelFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
