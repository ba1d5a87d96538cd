package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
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
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Asks for confirmation, then sends the dispute. The network is checked before the prompt and
 * again when Yes is pressed, because connectivity can change while the prompt is open.
 */
public class DisputeRaiseDisputeClickListener implements View.OnClickListener {

    public final DisputeFragment owner;
    public final TextInputEditText input;
    public final String disputeId;

    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue(final Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public DisputeRaiseDisputeClickListener(final DisputeFragment owner,
                               final TextInputEditText input,
                               final String disputeId) {
        this.owner = owner;
        this.input = input;
        this.disputeId = disputeId;
    }

    @Override
    public void onClick(final View v) {
        // The remark is read at click time and stored on the owner, and the Yes handler reads it
        // back from there.
        this.owner.placeholder = this.input.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) this.owner.context)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.owner.context);
            dialog.setMessage("Confirmation!!! \n Do you want to proceed");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    DisputeFragment owner = DisputeRaiseDisputeClickListener.this.owner;
                    Context context = owner.context;
                    String disputeId = DisputeRaiseDisputeClickListener.this.disputeId;
                    String categoryCode = owner.encodedImage;
                    String remark = owner.placeholder;
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        // transparent background behind the loader animation
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView loaderImage = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
                        try {
                            // Only spaces are escaped to %20. Every other character is sent
                            // exactly as typed.
                            String encodedDisputeId = disputeId.replaceAll(" ", "%20");
                            String encodedCategoryCode = categoryCode.replaceAll(" ", "%20");
                            // The fixed code contains no space, so both replacements leave it
                            // unchanged.
                            String encodedCode = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedRemark = remark.replaceAll(" ", "%20");
                            // Method 1 is POST in Volley's numbering. Responses and errors both
                            // receive the progress dialog.
                            Request request = new RaiseDisputeRequest(owner, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new DisputeFragmentRaiseResponseListener(owner, progressDialog, context),
                                    new RaiseDisputeErrorListener(owner, progressDialog),
                                    encodedCode, encodedDisputeId, encodedCategoryCode, encodedRemark);
                            RequestQueue queue = getRequestQueue(context);
                            // Allows up to two attempts. Volley adds timeout times the multiplier
                            // on a retry, so the first attempt waits 60000 ms and the retry 120000
                            // ms.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            queue.add(request);
                        } catch (Exception e) {
                            // Failures while building or queueing the request are only logged.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // No does nothing extra. The button closes the dialog by itself.
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        } else {
            Toast.makeText(this.owner.context.getApplicationContext(),
                    this.owner.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
