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
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

/**
 * Submit handler for the dispute sheet. It asks for confirmation, then posts the dispute for this
 * transaction with the remark the user entered.
 */
public class HousingSocietyDisputeSubmitListener implements View.OnClickListener {

    public final SettingsFragment screen;
    public final TextInputEditText remarkField;
    public final String transactionId;

    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public HousingSocietyDisputeSubmitListener(SettingsFragment sheet, TextInputEditText text, String id) {
        screen = sheet;
        remarkField = text;
        transactionId = id;
    }

    @Override
    public void onClick(View view) {
        // The remark is read at tap time, so edits made while the confirmation dialog is open are
        // not sent.
        screen.unusedText = remarkField.getText().toString();
        if (AppUtils.isNetworkAvailable((Activity) screen.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SettingsFragment fragment = screen;
                    // Connectivity is checked again on "Yes" because the network can drop while
                    // the dialog is open.
                    if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,progressDialog.getWindow(),progressDialog,  R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,Glide.with(fragment.context),gifImageView);
                        try {
                            String txnId = transactionId;
                            // Only spaces become %20. Every other character is sent as typed.
                            String encodedTxnId = txnId.replaceAll(" ", "%20");

                            // A null transaction id, photo or remark throws inside this
                            // try, and the catch only logs it.
                            String photo = fragment.encodedPhoto;
                            String encodedPhoto = photo.replaceAll(" ", "%20");

                            String typeCode = "7";
                            String encodedTypeCode = typeCode.replaceAll(" ", "%20").replaceAll(" ", "%20");

                            String remark = fragment.unusedText;
                            String encodedRemark = remark.replaceAll(" ", "%20");

                            // Both listeners get the progress dialog so either outcome can close
                            // it. The values follow in this order: type
                            // code, transaction id, photo, remark.
                            Request stringRequest = new SettingsRaiseDisputeRequest(fragment, Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?", new ActionResponseListener(fragment,progressDialog,fragment.context), new SettingsProgressDismissErrorListener(fragment, progressDialog), encodedTypeCode, encodedTxnId, encodedPhoto, encodedRemark);
                            RequestQueue queue = getRequestQueue(fragment.context);
                            // The first attempt times out after 60 s. The single retry's timeout
                            // grows by 60000 × 1.0 to 120 s, so the error listener can run about
                            // 180 s after sending.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(stringRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Context context = fragment.context;
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
            // "No" only closes the dialog, and nothing is sent.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog noInternetDialog = builder.create();
            noInternetDialog.show();
        } else {
            Toast.makeText(screen.context.getApplicationContext(), screen.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
