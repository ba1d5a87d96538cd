/*
 * Click handler for a dispute form. It saves the typed text on the owning fragment, asks the user
 * to confirm, and only on "Yes" sends a POST dispute request. The request is built from the
 * dispute id, the owner's encoded photo and that text, plus a fixed type "9". A loader dialog is
 * shown before sending and handed to both response listeners. The network is checked both before
 * the dialog and again after confirmation, since the connection can drop while the dialog is open.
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
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Sends a dispute request for the report entry once the user confirms. */
public class RaiseDisputeListener implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment owner;
    public final TextInputEditText input;
    public final String disputeId;
    /**
     * One queue per listener instance, created on the first confirmed send and reused for later
     * sends from the same button.
     */
    private RequestQueue sharedQueue;

    /**
     * Uses the application context, so the queue does not hold a reference to the activity.
     */
    private RequestQueue getQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public RaiseDisputeListener(MicroAtmCashWithdrawalHistoryFragment owner, TextInputEditText input, String disputeId) {
        this.owner = owner;
        this.input = input;
        this.disputeId = disputeId;
    }

    @Override
    public void onClick(View view) {
        // Stored on the owner before the dialog opens; the "Yes" handler reads the value back from
        // the owner, not from the input.
        owner.pendingAddress = input.getText().toString();
        if (app.util.AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Values are read when "Yes" is tapped, so an image picked while the dialog is
                    // open is still included.
                    Context context = owner.context;
                    String id = disputeId;
                    String reference = owner.encodedPhoto;
                    String text = owner.pendingAddress;
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        // Created before the request is built; the listeners below receive it, and
                        // it is not dismissed on the exception path.
                        ProgressDialog loader = ProgressDialog.show(context, null, null, true);
                        loader.setContentView(R.layout.custom_loader);
                        ImageView gifView = (ImageView) AppUtils.findViewWithBackground(0, loader.getWindow(), loader,
                                R.id.gif_img_custom_loader);
                        AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifView);
                        try {
                            // Only spaces are escaped; an empty encodedPhoto is sent as an empty
                            // value.
                            String encodedId = id.replaceAll(" ", "%20");
                            String encodedReference = reference.replaceAll(" ", "%20");
                            // The fixed type "9" contains no spaces, so both replacements leave it
                            // unchanged.
                            String encodedType = "9".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedText = text.replaceAll(" ", "%20");
                            // The owner is passed to DisputeRequest along with the method, the URL
                            // and the four encoded values in the order type, id, reference, text.
                            Request request = new DisputeRequest(owner, Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new ImagePickerDisputeResponseListener(owner, loader, context),
                                    new DisputeErrorListener(owner, loader), encodedType, encodedId, encodedReference,
                                    encodedText);
                            RequestQueue queue = getQueue(context);
                            // A 60000 ms timeout with one retry at the same timeout, matching the
                            // history fragment's requests.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            queue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });

            // "No" only closes the dialog; the text already saved on the owner stays there.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // When offline at the first check, no dialog opens and only the toast appears.
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
