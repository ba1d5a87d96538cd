/*
 * Confirms and submits a dispute for one service request on behalf of a DateRangeFragment. A click
 * saves the typed reason into owner.placeholderText, checks the network and asks Yes or No; only
 * Yes sends anything. The Yes path shows a loader, builds a FormPostRequest carrying type code
 * "7", the request number, the owner's imageBase64 and the reason, and queues it. The loader is
 * handed to DisputeSuccessListener and DismissLoaderOnErrorListener, so the callbacks work with
 * that exact dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import app.util.AppUtils;

public class DisputeConfirmClickListener implements View.OnClickListener {
    public final DateRangeFragment owner;
    public final TextInputEditText reasonInput;
    /**
     * The request number is fixed for this listener's lifetime and goes into every request it
     * sends.
     */
    public final String srNumber;

    public DisputeConfirmClickListener(DateRangeFragment fragment, TextInputEditText editText, String srNo)
    {
        owner = fragment;
        reasonInput = editText;
        srNumber = srNo;
    }

    @Override
    public void onClick(View v) {
        // Stored on the owner, and the Yes handler reads it back from there rather than from the
        // input.
        owner.placeholderText = reasonInput.getText().toString();

        // The cast needs the owner's context to be an Activity.
        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            Context context = owner.context;

                            // The network is checked again because the user may confirm after the
                            // connection has dropped while the dialog was open.
                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                // The loader is a final local so the anonymous handler can pass
                                // this dialog to both callbacks.
                                final ProgressDialog progressDialog = ProgressDialog.show(context, null,
                                        null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                progressDialog.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                                try {

                                    String url = ApiConfig.BASE_URL
                                            + "raisedisputeapi.aspx?";

                                    // Only spaces are replaced, so "SR 12" becomes "SR%2012". If
                                    // imageBase64 is null, replaceAll throws, the catch below
                                    // prints the trace and nothing is queued.
                                    String encodedSrNo = srNumber.replaceAll(" ", "%20");
                                    String aadharImgValue = owner.imageBase64.replaceAll(" ", "%20");
                                    String typeCode = "7";

                                    String encodedTypeCode = typeCode.replaceAll(" ", "%20");
                                    String desc = owner.placeholderText.replaceAll(" ", "%20");

                                    // The owner fragment is passed first, ahead of the method, URL
                                    // and callbacks.
                                    FormPostRequest raiseRequest = new FormPostRequest(owner,
                                            Request.Method.POST, url, new DisputeSuccessListener(owner,
                                            progressDialog, context), new DismissLoaderOnErrorListener(owner, progressDialog),
                                            encodedTypeCode, encodedSrNo, aadharImgValue, desc
                                    );

                                    // A new request queue is built for every confirmation.
                                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                                    // Each attempt may take up to 60000 ms, with Volley's default
                                    // retry count and backoff multiplier.
                                    raiseRequest.setRetryPolicy(new DefaultRetryPolicy(
                                            60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                    ));

                                    requestQueue.add(raiseRequest);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        context.getString(R.string.offline_text),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // No sends nothing; the dialog closes by default.
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            // This branch is taken when the network is already down at click time, so no dialog is
            // shown.
            Toast.makeText(owner.context.getApplicationContext(),
                    owner.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
