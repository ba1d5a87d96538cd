/*
 * Drives a two-step mobile number change. The proceed button validates the old, new and repeated
 * numbers and asks the server to send an OTP for the old number. The submit button then reads that
 * OTP and, after a Yes/No confirmation, sends the old number, new number and OTP to the change
 * endpoint. The numbers are stored in fields at proceed time and reused at submit, so submit
 * depends on an earlier proceed click. Both requests use the context captured in onAttach, share
 * one lazily built Volley queue that onDestroy stops, and show a loader dialog that is handed to
 * their listeners.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import app.util.FormJsonArrayRequest;
import app.util.FormStringRequest;

public class ChangeMobileNumberFragment extends Fragment implements View.OnClickListener
{
    public TextInputLayout oldMobileLayout,newMobileLayout,reEnterMobileLayout ,otpInputLayout ;
    public TextInputEditText oldMobileInput, newMobileInput, reEnterMobileInput ,otpInput ;
    public Button proceedButton,submitButton;
    public TextView titleText;
    public LinearLayout mainLayout,passwordLayout,otpLayout;
    /**
     * Set in onAttach. The network checks cast it to Activity, and onResume casts it to
     * MainActivity for the Retailer role, so the host must be of those types.
     */
    public Context context;
    /**
     * Hold the trimmed inputs from the latest click. oldMobile and newMobile are written on every
     * proceed click, even one that then fails validation, and submit sends whatever they hold,
     * starting from empty strings.
     */
    public String oldMobile ="",newMobile="",reEnterMobile="",otp="";
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy, so one queue
     * serves every request of this fragment instance.
     */
    private RequestQueue volleyQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_mobile_number, container, false);

        oldMobileLayout = (TextInputLayout) rootView.findViewById(R.id.til_old_mobile_number_CMN);
        newMobileLayout = (TextInputLayout) rootView.findViewById(R.id.til_new_mobile_number_CMN);
        reEnterMobileLayout = (TextInputLayout) rootView.findViewById(R.id.til_re_enter_new_mobile_number_CMN);
        otpInputLayout = (TextInputLayout) rootView.findViewById(R.id.til_otp_CMN);

        oldMobileInput = (TextInputEditText)rootView.findViewById(R.id.edt_old_mobile_number_CMN);
        newMobileInput = (TextInputEditText)rootView.findViewById(R.id.edt_new_mobile_number_CMN);
        reEnterMobileInput = (TextInputEditText)rootView.findViewById(R.id.edt_re_enter_new_mobile_number_CMN);
        otpInput = (TextInputEditText)rootView.findViewById(R.id.edt_otp_CMN);

        titleText = (TextView)rootView.findViewById(R.id.txt_title);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.linear_layout_CMN);
        proceedButton = (Button)rootView.findViewById(R.id.btn_proceed_CMN);
        submitButton = (Button)rootView.findViewById(R.id.btn_submit_CMN);
        passwordLayout = (LinearLayout)rootView.findViewById(R.id.lay_password_field_CMN);
        otpLayout = (LinearLayout)rootView.findViewById(R.id.lay_otp_field_CMN);

        // Theme colors and title apply only when the shared themeEnabled flag reads "True" in any
        // case. Each color is parsed only when it is non-empty, because Color.parseColor throws on
        // text it cannot read as a color.
        if (!app.util.AppUtils.themeEnabled.equalsIgnoreCase("") && app.util.AppUtils.themeEnabled.equalsIgnoreCase("True"))
        {
            if (!app.util.AppUtils.themeBackgroundColor.equalsIgnoreCase("")) {
                mainLayout.setBackgroundColor(Color.parseColor(app.util.AppUtils.themeBackgroundColor));
            }
            if (!app.util.AppUtils.themeTextColor.equalsIgnoreCase("")) {
                titleText.setTextColor(Color.parseColor(app.util.AppUtils.themeTextColor));
            }
            if (!app.util.AppUtils.themeTitleText.equalsIgnoreCase("")) {
                titleText.setText(app.util.AppUtils.themeTitleText);
            }
        }

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        proceedButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return  rootView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // Checks run in a fixed order and stop at the first failure. That failure sets its
            // field's error, clears the other two errors and focuses the field. For example, old
            // number "98765" fails the length test with "Enter 10-Digit Old Mobile Number" before
            // the new number is looked at. Only a minimum of 10 characters is tested, and the
            // repeated number must equal the new one ignoring case.
            case R.id.btn_proceed_CMN:

                oldMobile = oldMobileInput.getText().toString().trim();
                newMobile = newMobileInput.getText().toString().trim();
                reEnterMobile = reEnterMobileInput.getText().toString().trim();

                if (oldMobile.equalsIgnoreCase("")) {
                    oldMobileLayout.setError("Enter Old Mobile Number");
                    newMobileLayout.setErrorEnabled(false);
                    reEnterMobileLayout.setErrorEnabled(false);
                    oldMobileInput.requestFocus();
                }
                else if (oldMobile.length()<10) {
                    oldMobileLayout.setError("Enter 10-Digit Old Mobile Number");
                    newMobileLayout.setErrorEnabled(false);
                    reEnterMobileLayout.setErrorEnabled(false);
                    oldMobileInput.requestFocus();
                }
                else if (newMobile.equalsIgnoreCase("")) {
                    newMobileLayout.setError("Enter New Mobile Number");
                    oldMobileLayout.setErrorEnabled(false);
                    reEnterMobileLayout.setErrorEnabled(false);
                    newMobileInput.requestFocus();
                }
                else if (newMobile.length()<10) {
                    newMobileLayout.setError("Enter 10-Digit New Mobile Number");
                    oldMobileLayout.setErrorEnabled(false);
                    reEnterMobileLayout.setErrorEnabled(false);
                    newMobileInput.requestFocus();
                }
                else if (reEnterMobile.equalsIgnoreCase("")) {
                    reEnterMobileLayout.setError("Re-Enter Mobile Number");
                    oldMobileLayout.setErrorEnabled(false);
                    newMobileLayout.setErrorEnabled(false);
                    reEnterMobileInput.requestFocus();
                }
                else if (!reEnterMobile.equalsIgnoreCase(newMobile)) {
                    reEnterMobileLayout.setError("Mobile Number Not Match.");
                    oldMobileLayout.setErrorEnabled(false);
                    newMobileLayout.setErrorEnabled(false);
                    reEnterMobileInput.requestFocus();
                }
                else {
                    oldMobileLayout.setErrorEnabled(false);
                    newMobileLayout.setErrorEnabled(false);
                    reEnterMobileLayout.setErrorEnabled(false);

                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        sendOldMobileOTP(oldMobile);
                    } else
                    {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Submit only checks that an OTP was typed. Its network call waits for Yes in the
            // confirmation dialog, and No just closes the dialog.
            case R.id.btn_submit_CMN:

                otp = otpInput.getText().toString().trim();

                if (otp.equalsIgnoreCase("")) {
                    otpInputLayout.setError("Enter One Time Password");
                    otpInput.requestFocus();
                }
                else
                {
                    otpInputLayout.setErrorEnabled(false);
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Sends the oldMobile and newMobile fields from the last proceed
                                // click, not what the inputs show now, plus the OTP read on this
                                // submit.
                                sendMobileChangeRequest(oldMobile,newMobile,otp);
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {;
                            }
                        });

                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    else
                    {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Asks the server to send an OTP to the old number. Network availability is checked again
     * here, and when offline a toast replaces the request. The loader dialog has a transparent
     * window, shows an animated drawable through Glide, and is passed to both listeners.
     */
    private void sendOldMobileOTP(String oldMobile)
    {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context))
        {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView gifImg = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            // using Glide to handle gif loading
            int customIcon = R.drawable.asclate_mini;

            Glide.with(context).load(customIcon).into(gifImg);

            // The query is built by plain concatenation after BASE_URL. For example, member 101
            // and number 9876543210 give
            // changemobilesendotp.aspx?Member_id=101&Old_Mobile_Number=9876543210.
            String URL_MAIN_PART1 = ApiConfig.BASE_URL + "changemobilesendotp.aspx?";
            String URL_MAIN_PART3 = "Member_id=" + app.util.AppUtils.memberId;
            String URL_MAIN_PART6 = "&Old_Mobile_Number=" + oldMobile;

            String URL = URL_MAIN_PART1 + URL_MAIN_PART3 + URL_MAIN_PART6  ;

            ToggleResponseListener responseListener = new ToggleResponseListener(this,progressDialog);
            DismissOnErrorListener14 errorListener = new DismissOnErrorListener14(this, progressDialog);
            // The transaction password and password from the shared utils are passed to the
            // request under the keys Tpass and Password.
            JsonArrayRequest jsonArrayRequest = new FormJsonArrayRequest(URL,responseListener,errorListener,
                    "Tpass", app.util.AppUtils.transactionPassword, "Password", app.util.AppUtils.cPassword);

            RequestQueue requestQueue = getRequestQueue();
            // Uses a 60 s socket timeout with one retry. Volley's DefaultRetryPolicy grows the
            // timeout by the backoff multiplier on each retry, so at the default multiplier of 1
            // the second attempt gets 120 s.
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonArrayRequest.setRetryPolicy(policy);
            requestQueue.add(jsonArrayRequest);

        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submits the change with the same loader, credential and retry pattern as sendOldMobileOTP,
     * but with a string request and its own response listener.
     */
    private void sendMobileChangeRequest(String oldMobNo,String newMobNo,String otp)
    {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context))
        {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView gifImg = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            // using Glide to handle gif loading
            int customIcon = R.drawable.asclate_mini;

            Glide.with(context).load(customIcon).into(gifImg);

            // Only spaces are percent-encoded. The inputs were trimmed in onClick, so this affects
            // inner spaces alone, e.g. "98 76" becomes "98%2076". Reassigning otp changes only the
            // local parameter, not the field.
            String oldMobNum = oldMobNo.replaceAll(" ", "%20");
            String newMobNum = newMobNo.replaceAll(" ", "%20");
            otp = otp.replaceAll(" ", "%20");

            String URL_MAIN_PART1 = ApiConfig.BASE_URL + "changemobilenumber.aspx?";
            String URL_MAIN_PART3 = "Member_id=" + app.util.AppUtils.memberId;
            String URL_MAIN_PART6 = "&Old_Mobile_Number=" + oldMobNum;
            String URL_MAIN_PART7 = "&New_Mobile_Number=" + newMobNum;
            String URL_MAIN_PART8 = "&OTP=" + otp;

            String URL = URL_MAIN_PART1 + URL_MAIN_PART3 + URL_MAIN_PART6
                    + URL_MAIN_PART7 + URL_MAIN_PART8;

            ChangeMobileNumberResponseListener responseListener = new ChangeMobileNumberResponseListener(this,progressDialog);
            DismissOnErrorListener14 errorListener = new DismissOnErrorListener14(this, progressDialog);
            StringRequest stringRequest = new FormStringRequest(URL,responseListener,errorListener,
                    "Tpass", app.util.AppUtils.transactionPassword, "Password", app.util.AppUtils.cPassword);

            RequestQueue requestQueue = getRequestQueue();
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because the dialogs, toasts, network checks and queue creation all use
        // this context, and onAttach runs before the view and its clicks exist.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads. Nulling it lets getRequestQueue build a
        // fresh queue if another request is made.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
    }

    /**
     * Builds the queue on the application context so it is not tied to the hosting activity; later
     * calls return the same instance.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only for the Retailer role does the fragment set the host's toolbar title, and that path
        // requires the host to be MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Change Mobile Number");
        }
    }
}
