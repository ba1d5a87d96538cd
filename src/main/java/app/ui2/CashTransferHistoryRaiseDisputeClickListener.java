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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

/**
 * Click handler for raising a dispute on one transaction. It captures the typed reason, asks for
 * confirmation, then posts the dispute.
 */
public class CashTransferHistoryRaiseDisputeClickListener implements View.OnClickListener {
    public final TextInputEditText disputeEditText;
    public final String txnId;
    public final CashTransferHistoryFragment disputeFragment;

    public CashTransferHistoryRaiseDisputeClickListener(CashTransferHistoryFragment disputeFragment, TextInputEditText disputeEditText, String txnId) {
        this.disputeFragment = disputeFragment;
        this.disputeEditText = disputeEditText;
        this.txnId = txnId;
    }

    @Override
    public void onClick(View view) {
        // The reason is stored on the fragment before the dialog opens, so the Yes handler uses
        // the text as it was when the button was clicked.
        this.disputeFragment.extraText = this.disputeEditText.getText().toString();
        // Connectivity is checked here and again after Yes, because the network can drop while the
        // confirmation dialog is open.
        if (AppUtils.isNetworkAvailable((Activity) this.disputeFragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.disputeFragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CashTransferHistoryFragment disputeFragment = CashTransferHistoryRaiseDisputeClickListener.this.disputeFragment;
                    Context context = disputeFragment.context;
                    String txn = CashTransferHistoryRaiseDisputeClickListener.this.txnId;
                    String photoBase64 = disputeFragment.photoEncoded;
                    String reasonText = disputeFragment.extraText;
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // The same loader dialog is passed to both the response and the error
                        // listener.
                        ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                        dialog.setContentView(R.layout.custom_loader);
                        // transparent background behind the animated loader
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView loaderImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context).load(Integer.valueOf(R.drawable.asclate_mini)).into(loaderImage);
                        try {
                            // Only spaces are percent-encoded; all other characters are sent
                            // unchanged.
                            String encodedTxnId = txn.replaceAll(" ", "%20");
                            String encodedPhoto = photoBase64.replaceAll(" ", "%20");
                            String encodedCode = "10".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedReason = reasonText.replaceAll(" ", "%20");
                            // Method 1 is Volley's POST.
                            Request<?> request = new CashTransferDisputeRequest(disputeFragment, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new RaiseDisputeResponseListener(disputeFragment, dialog, context),
                                    new RaiseDisputeErrorListener(disputeFragment, dialog),
                                    encodedCode, encodedTxnId, encodedPhoto, encodedReason);
                            RequestQueue queue = Volley.newRequestQueue(context);
                            // Timeout is 60000 ms with one retry and a backoff multiplier of 1.0,
                            // so the retry also waits 60000 ms: at most two attempts, about 120 s
                            // in total.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            queue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(),
                                context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // No only closes the dialog; nothing is sent.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
            return;
        }
        Toast.makeText(this.disputeFragment.context.getApplicationContext(), this.disputeFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }
}
