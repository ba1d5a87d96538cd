package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;

/**
 * "Aadhar Update Report" tile of AadharFragment: the Aadhaar number and the captcha are sent to the Aadhaar gateway,
 * which sends an OTP; the OTP brings the update history, shown by AadharUpdateReportFragment
 * (AadharUpdateResponseListener).
 */
public class AadharUpdateFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public TextInputLayout aadharLayout, captchaLayout;
    public TextInputEditText aadharInput, captchaInput, otpInput;
    public ImageView captchaImage;
    public ProgressBar progressView;
    public Button proceedButton;
    public AlertDialog otpDialog;
    public String aadhar = "", captcha = "", otp = "", sessionId = "", errorCode = "", message = "";
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aadhar_update_report, container, false);
        aadharLayout = view.findViewById(R.id.til_aadhar_number_aadhar_update);
        aadharInput = view.findViewById(R.id.edt_aadhar_number_aadhar_update);
        captchaLayout = view.findViewById(R.id.til_captcha_aadhar_update);
        captchaInput = view.findViewById(R.id.edt_captcha_aadhar_update);
        captchaImage = view.findViewById(R.id.img_captcha_aadhar_update);
        progressView = view.findViewById(R.id.progressBar_captcha_aadhar_update);
        proceedButton = view.findViewById(R.id.btn_proceed_aadhar_update);
        proceedButton.setOnClickListener(this);
        loadCaptcha();
        return view;
    }

    public void loadCaptcha() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            progressView.setVisibility(View.VISIBLE);
            String url = ApiConfig.host("https://gateway.example/api/aadhar_update_history/get_captcha");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new ImageCaptchaListener(this), new AadharUpdateNoOpErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_proceed_aadhar_update) {
            aadhar = aadharInput.getText().toString().trim();
            captcha = captchaInput.getText().toString().trim();
            if (aadhar.equalsIgnoreCase("")) {
                aadharLayout.setError("Enter Aadhar Number");
                aadharInput.requestFocus();
            } else if (aadhar.length() != 12) {
                aadharLayout.setError("Enter 12-Digit Aadhar Number");
                aadharInput.requestFocus();
            } else if (captcha.equalsIgnoreCase("")) {
                aadharLayout.setErrorEnabled(false);
                captchaLayout.setError("Enter Captcha Code");
                captchaInput.requestFocus();
            } else {
                aadharLayout.setErrorEnabled(false);
                captchaLayout.setErrorEnabled(false);
                submitCaptcha();
            }
        }
    }

    public ProgressDialog showLoader() {
        ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
        dialog.setContentView(R.layout.custom_loader);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView loader = dialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(loader);
        return dialog;
    }

    public void submitCaptcha() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog dialog = showLoader();
            String url = ApiConfig.host("https://gateway.example/api/aadhar_update_history/submit_captcha?aadhar=")
                    + aadhar + "&captcha=" + captcha.replaceAll(" ", "%20") + "&SessionId=" + sessionId;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    try {
                        errorCode = response.getString("error_code");
                        message = response.getString("message");
                        if (errorCode.equalsIgnoreCase("SPC-200")) {
                            showOtpDialog(message);
                        } else {
                            AppUtils.showErrorAlert((Activity) context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showErrorAlert((Activity) context, "Something went wrong, please try again");
                    }
                }
            }, new AadharUpdateOtpErrorListener(this, dialog));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    public void showOtpDialog(String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_aadhar_download_otp_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        otpDialog = builder.create();
        otpDialog.show();

        TextView messageText = view.findViewById(R.id.txt_otp_send_msg_aadharDownloadOTP_dia);
        final TextInputLayout otpLayout = view.findViewById(R.id.til_otp_aadharDownloadOTP_dia);
        otpInput = view.findViewById(R.id.edt_otp_aadharDownloadOTP_dia);
        Button cancelButton = view.findViewById(R.id.btn_cancel_aadharDownloadOTP_dia);
        Button verifyButton = view.findViewById(R.id.btn_verify_aadharDownloadOTP_dia);
        messageText.setText(msg);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp = otpInput.getText().toString().trim();
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Enter OTP");
                    otpInput.requestFocus();
                } else if (AppUtils.isNetworkAvailable((Activity) context)) {
                    otpLayout.setErrorEnabled(false);
                    ProgressDialog dialog = showLoader();
                    String url = ApiConfig.host("https://gateway.example/api/aadhar_update_history/submit_otp?otp=")
                            + otp + "&sessionid=" + sessionId;
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                            new AadharUpdateResponseListener(AadharUpdateFragment.this, dialog),
                            new AadharUpdateOtpErrorListener(AadharUpdateFragment.this, dialog));
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    RequestQueue requestQueue = getRequestQueue();
                    requestQueue.add(request);
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
