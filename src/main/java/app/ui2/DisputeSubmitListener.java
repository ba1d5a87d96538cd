/*
 * Sends a dispute for one transaction when its submit view is clicked. The reason text is stored
 * on the owning fragment first. Then the network is checked and the user is asked to confirm. On
 * "Yes", the network is checked again, a loader dialog is shown, and a DisputeRequest is posted
 * through a Volley queue that this listener creates on first use. The owner fragment is shared
 * state: it supplies the context and encodedImage, and it receives lastStatus. Success and error
 * handling are passed to SubmitResponseListener and ProgressDialogCloser, and both of them get the
 * same loader dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class DisputeSubmitListener implements View.OnClickListener {
    /**
     * Fragment whose context, encodedImage and lastStatus are read or written on every click.
     */
    public final AadharPayHistoryFragment owner;
    public final TextInputEditText reasonInput;

    public final String disputeId;

    /**
     * Null until the first confirmed submit, then reused for every later submit through this
     * listener instance.
     */
    private RequestQueue requestQueue;

    /**
     * Uses the application context, so the queue does not keep a reference to the activity that
     * was passed in.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public DisputeSubmitListener(AadharPayHistoryFragment owner, TextInputEditText reasonInput, String disputeId) {
        this.owner = owner;
        this.reasonInput = reasonInput;
        this.disputeId = disputeId;
    }
    @Override
    public void onClick(View view) {
        // Stored before any check, so the fragment keeps the typed reason even when the device is
        // offline or the user answers "No".
        owner.lastStatus = reasonInput.getText().toString();

        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // disputeType is always "8" here; nothing below changes
                    // it.
                    String disputeType = "8";

                    // Copied into locals so the request below leaves the owner's fields and this
                    // listener's disputeId unchanged.
                    Context context = owner.context;
                    String disputeId = DisputeSubmitListener.this.disputeId;
                    String referenceId = owner.encodedImage;
                    String remarkText = owner.lastStatus;

                    // Checked again because the connection can drop while the confirmation dialog
                    // is open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog mProgressDialog = ProgressDialog.show(context, null, null, true);
                        mProgressDialog.setContentView(R.layout.custom_loader);
                        ImageView gifImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, mProgressDialog.getWindow(), mProgressDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImage);

                        try {

                            // The URL ends in a bare "?" and carries no query values; the dispute
                            // fields travel inside DisputeRequest.
                            String URL = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.BASE_URL + "raisedisputeapi.aspx?").toString();

                            Request stringRequest = new DisputeRequest(owner, Request.Method.POST, URL, new SubmitResponseListener(owner, mProgressDialog, context), new ProgressDialogCloser(owner, mProgressDialog), disputeType, disputeId, referenceId, remarkText);

                            RequestQueue queue = getRequestQueue(context);
                            // Volley adds timeout times multiplier on each retry, so the first try
                            // waits 60000 ms and the single retry waits 120000 ms.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(stringRequest);

                        } catch (Exception exe) {
                            exe.printStackTrace();
                        }

                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // When offline, no dialog is shown and the request is never built.
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
