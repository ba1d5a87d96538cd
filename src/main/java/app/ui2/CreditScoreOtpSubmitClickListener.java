package app.ui2;

import app.api.ApiConfig;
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class CreditScoreOtpSubmitClickListener implements View.OnClickListener {
    public final CreditScoreFragment fragment;
    private RequestQueue sharedRequestQueue;

    private RequestQueue sharedQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public CreditScoreOtpSubmitClickListener(CreditScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreditScoreFragment creditScoreFragment = this.fragment;
        creditScoreFragment.otpCode = creditScoreFragment.otpEditText.getText().toString();
        if (this.fragment.otpCode.equalsIgnoreCase("")) {
            this.fragment.otpLayout.setError("Please Enter OTP");
            this.fragment.otpEditText.requestFocus();
            return;
        }
        this.fragment.otpLayout.setErrorEnabled(false);
        if (AppUtils.isNetworkAvailable((Activity) this.fragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    CreditScoreFragment fragment = CreditScoreOtpSubmitClickListener.this.fragment;
                    if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
                        fragment.progressDialog = ProgressDialog.show(fragment.context, null, null, true);
                        fragment.progressDialog.setContentView(R.layout.custom_loader);
                        fragment.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView imageView = fragment.progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with((Activity) fragment.context).load(R.drawable.asclate_mini).into(imageView);
                        String url = ApiConfig.host("https://banking.score-service.example/score/otpsumit.php?mob=") + AppUtils.creditMobileNumber + "&otp=" + fragment.otpCode;
                        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, url, new TokenResponseListener(fragment), new DismissProgressListener3(fragment));

                        RequestQueue requestQueue = sharedQueue(fragment.context);
                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonArrayRequest);
                        return;
                    }
                    Context applicationContext = fragment.context.getApplicationContext();
                    Toast.makeText(applicationContext, fragment.context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        Context applicationContext = this.fragment.context.getApplicationContext();
        Toast.makeText(applicationContext, this.fragment.context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }
}
