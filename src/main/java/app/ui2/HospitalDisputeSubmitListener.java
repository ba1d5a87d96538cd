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

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class HospitalDisputeSubmitListener implements View.OnClickListener {
    public final AadhaarUploadFragment fragment;
    public final TextInputEditText disputeInput;
    public final String referenceId;
    private RequestQueue sRequestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public HospitalDisputeSubmitListener(AadhaarUploadFragment fragment, TextInputEditText disputeInput, String referenceId) {
        this.fragment = fragment;
        this.disputeInput = disputeInput;
        this.referenceId = referenceId;
    }

    @Override
    public void onClick(View v) {
        fragment.imageName = disputeInput.getText().toString();
        // Check for Network Connection
        if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
            // Alert Dialog
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.context);
            // Setting Dialog Message
            alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
            // On pressing Yes button
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    HospitalDisputeSubmitListener listener3 = HospitalDisputeSubmitListener.this;
                    AadhaarUploadFragment disputeFragment = listener3.fragment;
                    Context context = disputeFragment.context;
                    String referenceId = listener3.referenceId;
                    String encodedImage = disputeFragment.encodedImage;
                    String imageName = disputeFragment.imageName;
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
                        try {
                            String reference = referenceId.replaceAll(" ", "%20");
                            String image = encodedImage.replaceAll(" ", "%20");
                            String disputeType = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String name = imageName.replaceAll(" ", "%20");
                            Request request = new RaiseDisputeRequest(disputeFragment, Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?", new JsonResponseListener(disputeFragment, progressDialog, context), new DialogDismissErrorListener(disputeFragment, progressDialog), disputeType, reference, image, name);
                            RequestQueue requestQueue = getRequestQueue(context);
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // on pressing cancel button
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Showing Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else {
            Toast.makeText(fragment.context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
