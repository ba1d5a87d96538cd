/*
 * Click handler that raises a dispute for a UTI history entry. It copies the remark text into the
 * fragment, checks the network and asks for confirmation. On "Yes" it checks again, shows a loader
 * and builds a ComplaintRequest POST from service code "6", the entry id, the fragment's
 * imageBase64 and the remark, each with spaces turned into %20. The response and error listeners
 * receive the fragment and the loader dialog.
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

public class UtiHistoryDisputeClickListener implements View.OnClickListener {


    public final UtiHistoryFragment disputeFragment;
    public final TextInputEditText remark;
    public final String id;

    /**
     * One queue per listener instance, created on the application context and reused for repeated
     * confirmations through this listener.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public UtiHistoryDisputeClickListener(UtiHistoryFragment utiHistoryFragment, TextInputEditText textInputEditText, String selectedUti) {
        disputeFragment = utiHistoryFragment;
        remark = textInputEditText;
        id = selectedUti;
    }

    @Override
    public void onClick(final View view) {
        // The remark is captured at click time; the confirmation handler reads it back from the
        // fragment's pendingDate.
        disputeFragment.pendingDate = remark.getText().toString();

        if (AppUtils.isNetworkAvailable(((Activity) disputeFragment.context))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(disputeFragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Context context = disputeFragment.context;
                    String reference = disputeFragment.imageBase64;
                    String remarkText = disputeFragment.pendingDate;

                    // Checked again because the connection can drop while the confirmation dialog
                    // is open.
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(),
                                progressDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                        // Any exception while building or queueing the request, such as a null
                        // imageBase64 reaching replaceAll, is only printed.
                        try {
                            String encodedId = id.replaceAll(" ", "%20");
                            String encodedReference = reference.replaceAll(" ", "%20");
                            // "6" contains no spaces, so the service code sent stays "6".
                            String serviceCode = "6".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedRemark = remarkText.replaceAll(" ", "%20");
                            Request request = new ComplaintRequest(disputeFragment, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new UtiDisputeResponseListener(disputeFragment, progressDialog, context),
                                    new DisputeErrorListener(disputeFragment, progressDialog),
                                    serviceCode, encodedId, encodedReference, encodedRemark);
                            RequestQueue queue = getRequestQueue(context);
                            // Timeout is 60000 ms with one retry and Volley's default backoff
                            // multiplier.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
            // "No" adds no action; the dialog simply closes and nothing is sent.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // When offline at click time, no confirmation is shown; only the offline toast
            // appears.
            Toast.makeText(disputeFragment.context.getApplicationContext(), disputeFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
