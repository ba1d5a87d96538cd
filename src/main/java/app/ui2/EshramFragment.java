package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.android.volley.toolbox.Volley;

public class EshramFragment extends Fragment {


    public String mobileNumber = "", otp = "", aadharNumber = "", aadharOtp = "", jwt = "", txnId = "";
    public AlertDialog mobileDialog, otpMobileDialog, aadharDialog, otpAadharDialog;
    public Context context;

    public void showAadharDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_aadhar_number_eshram_layout, null);

        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close_aadhar_number_eshram_dialog);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title_aadhar_number_eshram_dialog);
        TextInputLayout tilName = (TextInputLayout) view.findViewById(R.id.til_aadhar_number_eshram_dialog);
        TextInputEditText etxtName = (TextInputEditText) view.findViewById(R.id.edt_aadhar_number_eshram_dialog);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit_aadhar_number_eshram_dialog);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setCancelable(false);
        aadharDialog = builder.create();
        aadharDialog.show();

        txtTitle.setTypeface(null, Typeface.BOLD);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aadharDialog.dismiss();
                ((Activity) context).onBackPressed();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aadharNumber = app.ui.helpers.AppUtils.trimmedInputText(etxtName);

                if (aadharNumber.equalsIgnoreCase("")) {
                    tilName.setError("Enter Aadhar Number");
                    etxtName.requestFocus();
                } else if (aadharNumber.length() < 12) {
                    tilName.setError("Enter 12-Digit Aadhar Number");
                    etxtName.requestFocus();
                } else {
                    tilName.setErrorEnabled(false);
                    {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {


                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                try {
                                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                    ImageView gif_img_custom_loader = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                                    Glide.with(context).load(R.drawable.asclate_mini).into(gif_img_custom_loader);

                                    jwt = URLEncoder.encode(jwt, "utf-8");
                                    Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                                            ApiConfig.host("http://203.0.113.10/e_shram/aadhar.php?jwt=") + jwt + "&aadhar=" + aadharNumber + "&mob=" + mobileNumber, null,
                                            new OtpResponseListener(EshramFragment.this, progressDialog),
                                            new EshramAadharErrorListener(EshramFragment.this, progressDialog));

                                    RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
                                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                    volleyRequestQueue.add(jsonObjectRequest);

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                            }


                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });
    }

    public void showOtpMobileDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_verify_mobilenumber_eshram_layout, null);

        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close_otp_verify_mobileNumber_eshram_dialog);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title_otp_verify_mobileNumber_eshram_dialog);
        TextView txtMsg = (TextView) view.findViewById(R.id.txt_msg_otp_verify_mobileNumber_eshram_dialog);
        TextInputLayout tilName = (TextInputLayout) view.findViewById(R.id.til_otp_verify_mobileNumber_eshram_dialog);
        TextInputEditText etxtName = (TextInputEditText) view.findViewById(R.id.edt_otp_verify_mobileNumber_eshram_dialog);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_otp_verify_mobileNumber_eshram_dialog);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setCancelable(false);
        otpMobileDialog = builder.create();
        otpMobileDialog.show();

        txtMsg.setText("Send OTP Your Given Number");
        txtTitle.setTypeface(null, Typeface.BOLD);
        txtMsg.setTypeface(null, Typeface.BOLD);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpMobileDialog.dismiss();
                ((Activity) context).onBackPressed();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp = app.ui.helpers.AppUtils.trimmedInputText(etxtName);

                if (otp.equalsIgnoreCase("")) {
                    tilName.setError("Enter OTP");
                    etxtName.requestFocus();
                } else {
                    tilName.setErrorEnabled(false);
                    {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {


                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                // Loader: custom layout, transparent window and animated image
                                Window progressWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader);
                                ImageView gif_img_custom_loader = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(Color.TRANSPARENT, progressWindow, progressDialog, R.id.gif_img_custom_loader);
                                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gif_img_custom_loader);

                                Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                                        ApiConfig.host("http://203.0.113.10/e_shram/otp_sumit.php?mob=")+mobileNumber+"&otp=" + otp, null,
                                        new JwtResponseListener(EshramFragment.this, progressDialog),
                                        new DismissProgressOnErrorC(EshramFragment.this, progressDialog));

                                RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                volleyRequestQueue.add(jsonObjectRequest);

                            } else {
                                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                            }


                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });
    }

    public void showOtpAadharDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_verify_aadharnumber_eshram_layout, null);

        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close_otp_verify_aadharNumber_eshram_dialog);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title_otp_verify_aadharNumber_eshram_dialog);
        TextView txtMsg = (TextView) view.findViewById(R.id.txt_msg_otp_verify_aadharNumber_eshram_dialog);
        TextInputLayout tilName = (TextInputLayout) view.findViewById(R.id.til_otp_verify_aadharNumber_eshram_dialog);
        TextInputEditText etxtName = (TextInputEditText) view.findViewById(R.id.edt_otp_verify_aadharNumber_eshram_dialog);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_otp_verify_aadharNumber_eshram_dialog);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setCancelable(false);
        otpAadharDialog = builder.create();
        otpAadharDialog.show();

        txtMsg.setText("Please enter OTP received on your Aadhaar linked mobile number");
        txtTitle.setTypeface(null, Typeface.BOLD);
        txtMsg.setTypeface(null, Typeface.BOLD);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpAadharDialog.dismiss();
                ((Activity) context).onBackPressed();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aadharOtp = app.ui.helpers.AppUtils.trimmedInputText(etxtName);

                if (aadharOtp.equalsIgnoreCase("")) {
                    tilName.setError("Enter OTP");
                    etxtName.requestFocus();
                } else {
                    tilName.setErrorEnabled(false);
                    {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {


                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                // Loader: custom layout, transparent window and animated image
                                Window progressWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader);
                                ImageView gif_img_custom_loader = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(Color.TRANSPARENT, progressWindow, progressDialog, R.id.gif_img_custom_loader);
                                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gif_img_custom_loader);

                                Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                                        ApiConfig.host("http://203.0.113.10/e_shram/aadhar_otp_sumit.php?jwt=") + jwt+"&txn="+txnId+"&aadhar="+aadharNumber+"&otp="+aadharOtp+"&mob="+mobileNumber, null,
                                        new EshramOtpSubmitListener(EshramFragment.this, progressDialog),
                                        new EshramOtpErrorListener(EshramFragment.this, progressDialog));

                                RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                volleyRequestQueue.add(jsonObjectRequest);

                            } else {
                                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                            }


                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e_shram, container, false);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_number_eshram_layout, null);

        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close_mobile_number_eshram_dialog);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_title_mobile_number_eshram_dialog);
        TextView txtMsg = (TextView) dialogView.findViewById(R.id.txt_mobile_number_eshram_dialog);
        TextInputLayout tilName = (TextInputLayout) dialogView.findViewById(R.id.til_mobile_number_eshram_dialog);
        TextInputEditText etxtName = (TextInputEditText) dialogView.findViewById(R.id.edt_mobile_number_eshram_dialog);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit_mobile_number_eshram_dialog);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setCancelable(false);
        mobileDialog = builder.create();
        mobileDialog.show();

        txtTitle.setTypeface(null, Typeface.BOLD);
        txtMsg.setTypeface(null, Typeface.BOLD);


        imgClose.setOnClickListener(new CancelOnClickListener(this));

        btnSubmit.setOnClickListener(new MobileNumberClickListener(this, etxtName, tilName));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("E-Shram");
        }
    }
}
