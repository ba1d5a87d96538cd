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

public class LifeInsuranceDisputeSubmitListener implements View.OnClickListener {
    public final ConfirmDialogFragment owner;
    public final TextInputEditText descriptionField;
    public final String srNo;
    private RequestQueue sharedRequestQueue;

    public LifeInsuranceDisputeSubmitListener(ConfirmDialogFragment owner, TextInputEditText descriptionField, String srNo) {
        this.owner = owner;
        this.descriptionField = descriptionField;
        this.srNo = srNo;
    }

    @Override
    public void onClick(View v) {
        owner.document = descriptionField.getText().toString();
        if (app.util.AppUtils.isNetworkAvailable(((Activity) owner.context))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    engageAPI(owner.context, srNo, owner.receiptData, owner.document);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(owner.context.getApplicationContext(),
                    owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void engageAPI(Context context, String srNo, String cardNo, String description) {
        if (app.util.AppUtils.isNetworkAvailable(((Activity) context))) {
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            ImageView loadingImage = ((ImageView) AppUtils.findViewWithBackground(0,
                    dialog.getWindow(), dialog, R.id.gif_img_custom_loader));
            AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context),
                    loadingImage);
            try {
                String replacedSrNo = srNo.replaceAll(" ", "%20");
                String replacedCardNo = cardNo.replaceAll(" ", "%20");
                String replacedType = "7".replaceAll(" ", "%20");
                replacedType = replacedType.replaceAll(" ", "%20");
                String replacedDescription = description.replaceAll(" ", "%20");

                String url = ApiConfig.BASE_URL + "raisedisputeapi.aspx?";

                ConfirmDialogDisputeResponseListener submitListener = new ConfirmDialogDisputeResponseListener(owner,
                        dialog, context);
                ConfirmDialogProgressDismissErrorListener errorListener = new ConfirmDialogProgressDismissErrorListener(owner,
                        dialog);
                RaiseTypeRequest typeRequest = new RaiseTypeRequest(owner, Request.Method.POST, url,
                        submitListener, errorListener, replacedType, replacedSrNo, replacedCardNo,
                        replacedDescription);
                if (sharedRequestQueue == null) {
                    sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue requestQueue = sharedRequestQueue;
                DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                typeRequest.setRetryPolicy(policy);
                requestQueue.add(typeRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showContextToast(context, R.string.offline_text,
                    context.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
