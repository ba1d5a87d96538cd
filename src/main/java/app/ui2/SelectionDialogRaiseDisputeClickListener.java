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

/**
 * Asks for confirmation, then posts a dispute for the given reference. The text of amountInput is
 * stored in owner.lastDate and sent as failuredate.
 */
public class SelectionDialogRaiseDisputeClickListener implements View.OnClickListener {

    public final SelectionDialog owner;
    public final TextInputEditText amountInput;
    public final String reference;

    public SelectionDialogRaiseDisputeClickListener(SelectionDialog owner, TextInputEditText amountInput, String reference) {
        this.owner = owner;
        this.amountInput = amountInput;
        this.reference = reference;
    }

    @Override
    public void onClick(View v) {
        // Read before the network check, so the value is stored even when offline or when the user
        // answers No.
        owner.lastDate = amountInput.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(owner.context);
            alert.setMessage("Confirmation!!! \n Do you want to proceed");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog2, int whichButton) {
                    Context context = owner.context;
                    // Checked again on confirm because connectivity can change while the dialog is
                    // open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // This loader is handed to both listeners below, and only they dismiss it.
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                        try {
                            String url = ApiConfig.BASE_URL + "raisedisputeapi.aspx?";
                            // Only spaces are escaped, so "AB 12" becomes "AB%2012" and other
                            // characters pass unchanged.
                            String refno = reference.replaceAll(" ", "%20");
                            String srno = owner.imageData.replaceAll(" ", "%20");
                            // The raise type is always "3" on this screen.
                            String rasietype = "3".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String failuredate = owner.lastDate.replaceAll(" ", "%20");
                            Request stringRequest = new SelfBankRequest(owner, Request.Method.POST, url, new SelectionDialogDisputeResponseListener(owner, progressDialog, context),
                                    new ProgressDismissListener10(owner, progressDialog),
                                    rasietype,
                                    refno,
                                    srno,
                                    failuredate
                            );

                            RequestQueue requestQueue = Volley.newRequestQueue(context);
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(stringRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // No closes the dialog without sending anything.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog2, int whichButton) {
                }
            });
            alert.create().show();
        } else {
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
