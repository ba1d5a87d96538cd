/*
 * Click handler for a dispute form. It copies the typed complaint into the host's pendingText and
 * asks for Yes/No confirmation. On Yes it POSTs a RaiseComplaintRequest with type "7", the
 * transaction id, the host's encodedImage and the complaint. Network availability is checked
 * before the dialog and again on Yes. The success and error listeners are given the host and the
 * loader dialog, and closing the loader is left to them.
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

import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.api.ApiConfig;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class DisputeConfirmListener implements View.OnClickListener {
    public final DisputeHost outer;
    public final TextInputEditText input;
        public final String txnId;
    /**
     * Each listener instance keeps its own queue, created from the application context on its
     * first submit.
     */
    private RequestQueue sQueue;

    private RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public DisputeConfirmListener(DisputeHost outer, TextInputEditText input, String txnId) {
        this.outer = outer;
        this.input = input;
        this.txnId = txnId;
    }


        @Override
        public void onClick(View view) {
            DisputeHost outerRef = DisputeConfirmListener.this.outer;
            // The text is captured at click time and stored on the host, and the Yes handler reads
            // it from there.
            outerRef.pendingText = this.input.getText().toString();
            // The host's context must be an Activity for this cast.
            if (AppUtils.isNetworkAvailable((Activity) outerRef.context)) {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(outerRef.context);
                confirmBuilder.setMessage(new StringBuilder().append("Confirmation!!! \n Do you want to proceed").toString());

                confirmBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // These values are read when Yes is pressed, so the image on the
                                // host at that moment is the one sent.
                                Context context = DisputeConfirmListener.this.outer.context;
                                String transRef = DisputeConfirmListener.this.txnId;
                                String imageValue = DisputeConfirmListener.this.outer.encodedImage;
                                String complaintValue = DisputeConfirmListener.this.outer.pendingText;

                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    // The loader is shown before the request is queued and stays
                                    // until a listener passed progressDialog closes it.
                                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
                                    String finalTransRef=transRef,finalImageValue,finalTypeValue,finalcomplaint;

                                    try {

                                        // Only spaces are encoded, so "7" stays "7". A null image
                                        // or complaint makes replaceAll throw, and the catch below
                                        // only prints the stack trace.
                                        finalTransRef = finalTransRef.replaceAll(" ", "%20");
                                        finalImageValue = imageValue.replaceAll(" ", "%20");
                                        finalTypeValue = "7".replaceAll(" ", "%20");
                                        finalcomplaint = complaintValue.replaceAll(" ", "%20");

                                        RaiseComplaintRequest request = new RaiseComplaintRequest(outerRef, Request.Method.POST, new StringBuilder().append(ApiConfig.BASE_URL).append("raisedisputeapi.aspx?").toString(), new FormSubmitResponseListener(outerRef, progressDialog, context), new DismissProgressErrorListenerB(outerRef, progressDialog), finalTypeValue, finalTransRef, finalImageValue, finalcomplaint);
                                        RequestQueue mQueue = getQueue(context);
                                        final int MY_SOCKET_TIMEOUT_MS = 60000;
                                        // 60-second timeout with one retry, using Volley's default
                                        // backoff multiplier.
                                        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        mQueue.add(request);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                                }

                            }
                        });

                // "No" does nothing extra, because AlertDialog buttons dismiss the dialog on their
                // own.
                confirmBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                confirmBuilder.create().show();
            } else {
                Toast.makeText(outerRef.context.getApplicationContext(), outerRef.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }
