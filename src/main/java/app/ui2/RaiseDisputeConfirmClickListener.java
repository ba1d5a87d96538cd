/*
 * Handles a click on the dispute confirm control. It copies the input field's text into the owner
 * fragment, asks for Yes/No confirmation, and on Yes posts a dispute-raise request through Volley.
 * The request is built from strings stored on the owner fragment, which also supplies the context.
 * The two listeners given to the request both receive the progress dialog shown here. With no
 * network at either step, the offline message appears instead.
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

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RaiseDisputeConfirmClickListener implements View.OnClickListener{
    public final DisputeHistoryFragment owner;
    public final TextInputEditText inputField;
    public final String reference;
    /**
     * Starts null, is created on the first Yes press by getRequestQueue, and is reused for later
     * presses on this listener instance.
     */
    private RequestQueue sharedQueue;

    /**
     * The queue is built from the application context, so it does not hold on to the fragment's
     * activity.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public RaiseDisputeConfirmClickListener(DisputeHistoryFragment owner, TextInputEditText inputField,
                                            String reference) {
        this.owner = owner;
        this.inputField = inputField;
        this.reference = reference;
    }

    @Override
    public void onClick(View view) {
        // The Yes handler reads owner.selectedImagePath rather than the field, so the value sent is the
        // one captured at this click.
        owner.selectedImagePath = inputField.getText().toString();
        // owner.context is cast to Activity here and in the Yes handler, so it must be an Activity
        // or the click throws ClassCastException.
        if(AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(owner.context);
            adb.setMessage("Confirmation!!! \n Do you want to proceed");
            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Context context = owner.context;
                    // These fields are read when Yes is pressed, not when the dialog is built.
                    String remarks = owner.encodedImage;
                    String inputText = owner.selectedImagePath;
                    // Network is checked again because connectivity can change while the
                    // confirmation dialog stays open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        // The dialog's content is replaced with the custom loader layout, whose
                        // image view is then found and filled by Glide with the loader drawable.
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);
                        try {
                            // the API expects spaces encoded as %20
                            String encodedReference = reference.replaceAll(" ", "%20");
                            String encodedRemarks = remarks.replaceAll(" ", "%20");
                            // The constant holds no spaces, so both replacements leave it as "7".
                            String encodedType = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            // Only spaces are replaced, so "late fee" becomes "late%20fee" while
                            // other characters pass through unchanged.
                            String encodedInput = inputText.replaceAll(" ", "%20");
                            // The encoded values are passed in the order type, reference, remarks,
                            // input.
                            Request request = new RaiseIssueRequest(owner, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new DisputeHistoryRaiseResponseListener(owner, progressDialog, context),
                                    new StatusProgressListener(owner, progressDialog),
                                    encodedType, encodedReference, encodedRemarks, encodedInput);
                            RequestQueue requestQueue = getRequestQueue(context);
                            // Volley's policy gives a 60000 ms first timeout and one retry; with
                            // multiplier 1.0 the retry's timeout grows by 60000 to 120000 ms.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                        } catch (Exception e) {
                            // Any exception while building or queuing the request is only printed.
                            e.printStackTrace();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // No has no action; pressing it just closes the dialog.
            adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adb.create().show();
        }else {
            // This is the offline path at click time, before any dialog is shown.
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
