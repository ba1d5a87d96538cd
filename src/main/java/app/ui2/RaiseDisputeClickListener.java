/*
 * Raises a cash-withdrawal dispute after the user confirms it. A click copies the typed text into
 * the fragment's pendingText and, if the network is up, shows a Yes/No dialog. Yes reads the
 * fragment's encodedImage and pendingText at that moment, shows a loader and posts a
 * DisputeRequest. Its reply goes to CashWithdrawalDisputeResponseListener and its failure to
 * ProgressDismissErrorListener4. Being offline at either step shows the offline text instead.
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

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RaiseDisputeClickListener implements View.OnClickListener {
    public final CashWithdrawalFragment fragment;
    public final TextInputEditText input;
    public final String value;
    /**
     * Created on the first confirmed submit and reused by later ones from this listener, so
     * repeated submits share one Volley queue.
     */
    private RequestQueue sharedRequestQueue;

    public RaiseDisputeClickListener(CashWithdrawalFragment fragment, TextInputEditText textInputEditText, String value) {
        this.fragment = fragment;
        this.input = textInputEditText;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // Stored before the dialog appears because the Yes handler reads the description from the
        // fragment, not from the input field.
        this.fragment.pendingText = this.input.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) this.fragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    RaiseDisputeClickListener booking = RaiseDisputeClickListener.this;
                    CashWithdrawalFragment fragment = booking.fragment;
                    Context context = fragment.context;
                    String value = booking.value;

                    String aadharImage = fragment.encodedImage;
                    String description = fragment.pendingText;
                    Objects.requireNonNull(fragment);

                    // The network is checked again because the connection can drop while the
                    // dialog is open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                        try {
                            // Only spaces become %20; all other characters pass unchanged.
                            // encodedImage must be non-null here, or the exception is caught below
                            // and nothing is sent.
                            String encodedValue = value.replaceAll(" ", "%20");
                            String encodedAadharImage = aadharImage.replaceAll(" ", "%20");
                            String encodedType = "4".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedDescription = description.replaceAll(" ", "%20");

                            String url = ApiConfig.BASE_URL + "raisedisputeapi.aspx?";
                            CashWithdrawalDisputeResponseListener responseListener = new CashWithdrawalDisputeResponseListener(fragment, progressDialog, context);
                            ProgressDismissErrorListener4 errorListener = new ProgressDismissErrorListener4(fragment, progressDialog);
                            Request stringVolleyJsonRequest = new DisputeRequest(fragment, Request.Method.POST, url, responseListener, errorListener, encodedType, encodedValue, encodedAadharImage, encodedDescription);
                            if (sharedRequestQueue == null) {
                                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                            }
                            RequestQueue volleyNewRequestQueue = sharedRequestQueue;
                            // The first timeout is 60000 ms with one retry; Volley adds timeout ×
                            // multiplier on a retry, so the retry waits 60000 + 60000 × 1.0 =
                            // 120000 ms.
                            stringVolleyJsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            volleyNewRequestQueue.add(stringVolleyJsonRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // "No" has no action of its own; pressing the button is enough to close the dialog.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(this.fragment.context.getApplicationContext(), this.fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
