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
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Asks for confirmation, then posts a dispute for txnStr with the owner's encodedPhoto and the
 * typed details.
 */
public class HistoryRaiseDisputeClickListener implements View.OnClickListener {
    public final HistoryFragment owner;
    public final TextInputEditText raiseDisputeDetailsField;
    public final String txnStr;
    private RequestQueue sharedRequestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public HistoryRaiseDisputeClickListener(HistoryFragment historyFragment, TextInputEditText textInputEditText, String str) {
        this.owner = historyFragment;
        this.raiseDisputeDetailsField = textInputEditText;
        this.txnStr = str;
    }

    @Override
    public void onClick(View view) {
        // Details are saved to owner.unusedText now and read back at Yes, so edits made while the
        // dialog is open are not sent.
        owner.unusedText = raiseDisputeDetailsField.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HistoryFragment historyFragment = HistoryRaiseDisputeClickListener.this.owner;
                    Context context = historyFragment.context;
                    String txn = HistoryRaiseDisputeClickListener.this.txnStr;
                    String encodedPhoto = historyFragment.encodedPhoto;
                    String details = historyFragment.unusedText;
                    // The network is checked again at Yes, because the dialog can wait open for
                    // any length of time.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                        try {
                            // Only spaces become %20, e.g. "A B" gives "A%20B"; every other
                            // character passes unchanged.
                            String txnParam = txn.replaceAll(" ", "%20");
                            String photoParam = encodedPhoto.replaceAll(" ", "%20");
                            String typeParam = "1".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String detailsParam = details.replaceAll(" ", "%20");
                            Request request = new RaiseDisputeRequest(historyFragment, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new RechargeDisputeResponseListener(historyFragment, progressDialog, context),
                                    new RaiseDisputeErrorListener(historyFragment, progressDialog),
                                    typeParam, txnParam, photoParam, detailsParam);
                            RequestQueue requestQueue = getRequestQueue(context);
                            // 60 s timeout, one retry
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                        } catch (Exception e) {
                            // An exception while building or queueing the request is printed and the loader closed.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // No only closes the dialog; nothing is sent and the stored details stay.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
            return;
        }
        // Offline at click time: only a toast appears and no confirmation dialog opens.
        Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }
}
