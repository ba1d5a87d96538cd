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
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class LpgBookingDisputeSubmitListener implements View.OnClickListener {
    public final RoomBookingFragment fragment;
    public final TextInputEditText remarkInput;
    public final String recordId;
    private RequestQueue sharedQueue;
    public LpgBookingDisputeSubmitListener(RoomBookingFragment fragment, TextInputEditText remarkInput, String recordId) { this.fragment = fragment; this.remarkInput = remarkInput; this.recordId = recordId; }
    @Override public void onClick(View v) {
        fragment.pendingText = remarkInput.getText().toString();
        if(AppUtils.isNetworkAvailable((Activity)fragment.context)){
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    RoomBookingFragment actionFragment = fragment;
                    Context context = actionFragment.context;
                    String id = recordId;
                    String photo = actionFragment.encodedPhoto;
                    String remark = actionFragment.pendingText;

                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // Loading dialog with animated loader
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                        try {
                            // Replace empty spaces in request values
                            String encodedId = id.replaceAll(" ", "%20");
                            String encodedPhoto = photo.replaceAll(" ", "%20");
                            String disputeType = "7".replaceAll(" ", "%20").replaceAll(" ", "%20");
                            String encodedRemark = remark.replaceAll(" ", "%20");

                            Request request = new RaiseDisputeRequest(actionFragment, Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?",
                                    new DisputeResponseListener(actionFragment, progressDialog, context),
                                    new RaiseDisputeErrorListener(actionFragment, progressDialog),
                                    disputeType, encodedId, encodedPhoto, encodedRemark);
                            if (sharedQueue == null) sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
                            RequestQueue queue = sharedQueue;
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Create the Alert dialog
            AlertDialog alertDialog = builder.create();
            // Show the Alert Dialog box
            alertDialog.show();

        }else{
            Toast.makeText(fragment.context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
