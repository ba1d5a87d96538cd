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
 * Asks for confirmation, then queues a dispute request built from the owner's remarks, the field
 * text and the reference fixed at construction.
 */
public class ProfileEditRaiseDisputeClickListener implements View.OnClickListener{
    public final ProfileEditFragment owner;
    public final TextInputEditText inputField;
    public final String reference;

    private RequestQueue sharedRequestQueue;

    private RequestQueue getSharedRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public ProfileEditRaiseDisputeClickListener(ProfileEditFragment owner, TextInputEditText inputField,
                                      String reference) {
        this.owner = owner;
        this.inputField = inputField;
        this.reference = reference;
    }

    @Override
    public void onClick(View view) {
        // Stored on the owner at click time because the Yes handler reads owner.unusedText, not the
        // field, so the text sent is the text captured here.
        owner.unusedText = inputField.getText().toString();
        // Connectivity is checked here and again on Yes, since it can change while the dialog is
        // open.
        if(AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(owner.context);
            adb.setMessage("Confirmation!!! \n Do you want to proceed");
            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Context context = owner.context;
                    String remarks = owner.encodedPhoto;
                    String inputText = owner.unusedText;
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);
                        try {
                            // the API expects spaces encoded as %20
                            String encodedReference = reference.replaceAll(" ", "%20");
                            // Only spaces are replaced, so "late fee" becomes "late%20fee"; other
                            // reserved characters are sent as typed.
                            String encodedRemarks = remarks.replaceAll(" ", "%20");
                            // The type is the constant "7"; it holds no spaces, so both
                            // replacements return it unchanged.
                            String encodedType = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedInput = inputText.replaceAll(" ", "%20");
                            Request request = new RaiseGrievanceRequest(owner, Request.Method.POST,
                                    ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new ProfileEditMessageResponseListener(owner, progressDialog, context),
                                    new RaiseDisputeErrorListener(owner, progressDialog),
                                    encodedType, encodedReference, encodedRemarks, encodedInput);
                            RequestQueue requestQueue = getSharedRequestQueue(context);
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // No closes the dialog and sends nothing.
            adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adb.create().show();
        }else {
            // Offline at click time: no confirmation is shown, only a short toast.
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
