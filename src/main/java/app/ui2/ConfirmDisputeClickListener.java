/*
 * Handles the confirm tap on a dispute form for a BbpsHistoryFragment. It saves the typed reason
 * on the fragment, asks for a yes/no confirmation, and on Yes sends a POST through
 * BbpsHistoryRaiseDisputeRequest. The serial number is fixed per listener, while the reason and
 * owner.encodedPhoto are read from the fragment when Yes is pressed. Responses go to
 * DthStatusListener and BbpsDisputeErrorListener, both of which receive the loader dialog.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class ConfirmDisputeClickListener implements View.OnClickListener {

    public final BbpsHistoryFragment owner;

    public final TextInputEditText edtDisputeReason;

    public final String serialNumber;

    /**
     * Created on the first send and reused only by this listener, so each new listener builds its
     * own queue.
     */
    private RequestQueue sharedRequestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public ConfirmDisputeClickListener(BbpsHistoryFragment fragment, TextInputEditText reasonInput, String serialNo) {
        owner = fragment;
        edtDisputeReason = reasonInput;
        serialNumber = serialNo;
    }

    @Override
    public void onClick(View view) {
        // Stored on the fragment before the dialog opens and read back in the Yes handler.
        owner.pendingData = edtDisputeReason.getText().toString();

        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner.context);
            alertDialog.setMessage("Confirmation!!! \n Do you want to proceed");

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Context context = owner.context;
                    String serialNo = serialNumber;
                    String disputeId = owner.encodedPhoto;
                    String disputeReason = owner.pendingData;

                    // Checked again because the network can drop while the confirmation dialog is
                    // open.
                    if (AppUtils.isNetworkAvailable((Activity)context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null,  null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        View view = app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), ((ImageView) view));


                        // Any exception while escaping or building the request, such as a null
                        // value, is printed, and no request is queued.
                        try {
                            serialNo = serialNo.replaceAll(" ", "%20");
                            disputeId = disputeId.replaceAll(" ", "%20");
                            // The fixed type value has no spaces, so both replacements leave it
                            // unchanged.
                            String disputeTypeID= "5".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            disputeReason = disputeReason.replaceAll(" ", "%20");
                            // No query string is added here; the four values are passed to the
                            // request object instead.
                            String url = ApiConfig.BASE_URL + "raisedisputeapi.aspx?";
                            Request<?> request = new BbpsHistoryRaiseDisputeRequest(owner,Request.Method.POST, url, new DthStatusListener(owner,progressDialog, context), new BbpsDisputeErrorListener(owner, progressDialog), disputeTypeID, serialNo, disputeId, disputeReason);
                            RequestQueue requestQueue = getRequestQueue(context);

                            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(request);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });

            // No adds no action of its own; the dialog closes itself on either button.
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();

        } else {
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text),  Toast.LENGTH_SHORT).show();
        }

    }
}
