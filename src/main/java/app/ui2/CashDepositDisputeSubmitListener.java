package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class CashDepositDisputeSubmitListener implements View.OnClickListener {
    public final TextInputEditText remarksInput;
    public final CashDepositHistoryFragment owner;
    public final String firstInput;
    private RequestQueue sharedQueue;

    private RequestQueue getQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public CashDepositDisputeSubmitListener(CashDepositHistoryFragment fragment, TextInputEditText remarksInput, String firstInput) {
        owner = fragment;
        this.remarksInput = remarksInput;
        this.firstInput = firstInput;
    }

    @Override
    public void onClick(View view) {
        owner.photoPath = remarksInput.getText().toString();

        if (app.util.AppUtils.isNetworkAvailable((Activity) owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Confirmation!!! " + "\n" + " Do you want to proceed");

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    final Context context = owner.context;
                    String txnNo = firstInput;
                    final String image = owner.imageData;
                    final String remarks = owner.photoPath;
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        Window window = progressDialog.getWindow();
                        ImageView imageViewGIF = (ImageView) AppUtils.findViewWithBackground(Color.TRANSPARENT, window, progressDialog, R.id.gif_img_custom_loader);
                        AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageViewGIF);

                        try {
                            String endpoint = ApiConfig.BASE_URL;
                            String action = "raisedisputeapi.aspx?";
                            String url = endpoint + action;

                            // Encode spaces in every value sent with the dispute
                            String raiseType = "4".replaceAll(" ", "%20");

                            raiseType = raiseType.replaceAll(" ", "%20");
                            txnNo=txnNo.replaceAll(" ","%20");
                            String encodedImage=image.replaceAll(" ", "%20");
                            String remark=remarks.replaceAll(" ", "%20");
                            Request req = new DisputeRequest(owner,Request.Method.POST, url,
                                    new CashDepositDisputeResponseListener(owner, progressDialog, context),
                                    new DisputeErrorListener(owner, progressDialog), raiseType, txnNo, encodedImage, remark);
                            RequestQueue queue = getQueue(context);
                            req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showContextToast(context,R.string.offline_text,context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
