/*
 * Runs a two-step password change form: the first button validates the current, new and confirm
 * password fields and sends a GET to the forget-password endpoint with the stored mobile number,
 * and the second button validates an OTP, asks for confirmation and posts old and new passwords to
 * the change-password endpoint. Both steps share the oldPassword, newPassword and otp fields, so
 * the second step sends whatever the last first-step press read. Requests go through one lazily
 * built Volley queue with a 60 second timeout and one retry. Each request shows a custom loader
 * dialog that is handed to its response and error listeners.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for dialogs, toasts, Glide and the casts to Activity and
     * MainActivity, so onClick and onResume assume the fragment is attached.
     */
    public Context context;

    public TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout, otpLayout;
    public TextInputEditText oldPasswordField, newPasswordField, confirmPasswordField, otpField;
    /**
     * Filled from the fields on each press of button1, even when validation then fails; if the OTP
     * step runs before any such press, the old and new passwords sent are empty strings.
     */
    public String oldPassword = "", newPassword = "", confirmPassword = "", otp = "";
    public LinearLayout passwordFieldsLayout, otpFieldLayout, rootLayout;

    public Button submitButton, changePasswordButton;
    public TextView titleText;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Both buttons register this fragment as listener in onCreateView, and the view id selects
        // the step.
        switch (v.getId()) {
            case R.id.button1:
                oldPassword = app.ui.helpers.AppUtils.trimmedInputText(oldPasswordField);
                newPassword = app.ui.helpers.AppUtils.trimmedInputText(newPasswordField);
                confirmPassword = app.ui.helpers.AppUtils.trimmedInputText(confirmPasswordField);
                // Checks run in field order and stop at the first failure. Each branch shows one
                // error, clears the other two and focuses the failing field, so at most one field
                // shows an error at a time.
                if (oldPassword.equalsIgnoreCase("")) {
                    oldPasswordLayout.setError("Enter Current Password.");
                    newPasswordLayout.setErrorEnabled(false);
                    confirmPasswordLayout.setErrorEnabled(false);
                    oldPasswordField.requestFocus();
                } else if (newPassword.equalsIgnoreCase("")) {
                    newPasswordLayout.setError("Enter New Password.");
                    oldPasswordLayout.setErrorEnabled(false);
                    confirmPasswordLayout.setErrorEnabled(false);
                    newPasswordField.requestFocus();
                } else if (confirmPassword.equalsIgnoreCase("")) {
                    confirmPasswordLayout.setError("Re-Enter New Password.");
                    oldPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.setErrorEnabled(false);
                    confirmPasswordField.requestFocus();
                } else if (!confirmPassword.equals(newPassword)) {
                    confirmPasswordLayout.setError("Password Not Match.");
                    oldPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.setErrorEnabled(false);
                    confirmPasswordField.requestFocus();
                } else {
                    oldPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.setErrorEnabled(false);
                    confirmPasswordLayout.setErrorEnabled(false);
                    // With no network, only a toast is shown and no request is queued.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            // An indeterminate dialog is shown and then given the custom loader
                            // layout, whose image view receives an animated drawable through
                            // Glide.
                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
                            StringBuilder urlBuilder = new StringBuilder();
                            // Builds BASE_URL followed by "Forgetpassword.aspx?ClientIDs=179",
                            // then appends the mobile number as stored, without the encoding used
                            // in the OTP step.
                            app.ui.helpers.AppUtils.appendFour(urlBuilder, ApiConfig.BASE_URL, "Forgetpassword.aspx?", "ClientIDs=", "179");
                            urlBuilder.append("&mobileno=").append(AppUtils.mobileNumber);
                            String url = urlBuilder.toString();

                            // The response listener and the error listener both receive the loader
                            // dialog and this fragment.
                            ForgotPasswordResponseListener responseListener = new ForgotPasswordResponseListener(this, progressDialog);

                            DismissLoaderListener3 errorListener = new DismissLoaderListener3(this, progressDialog);
                            Request jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
                            RequestQueue requestQueue = obtainRequestQueue(context);
                            // Timeout of 60000 ms with a single retry, so a silent server can keep
                            // the loader up for about two minutes before the error listener runs.
                            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonArrayRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.btn_change_password:
                // The OTP step checks only that the field is non-empty; the password fields are
                // not re-read here.
                otp = app.ui.helpers.AppUtils.trimmedInputText(otpField);
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Enter One Time Password");
                    otpField.requestFocus();
                } else {
                    otpLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // Nothing is sent until the user taps Yes in this dialog.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // Copies the shared fields when Yes is tapped, so edits
                                        // made after that tap do not change this request.
                                        String oldPasswordString = oldPassword, newPasswordString = newPassword, otpString = otp;

                                        // Network is checked again because time may have passed
                                        // while the dialog was open.
                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                            progressDialog.setContentView(R.layout.custom_loader);
                                            ImageView gifImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                                            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
                                            // OTP and member id go through encodeParam, so spaces
                                            // or reserved characters cannot break the query
                                            // string.
                                            String otpReplaced = encodeParam(otpString);

                                            StringBuilder urlBuilder = new StringBuilder();
                                            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "changepasswodapi.aspx?", "Member_id=");
                                            urlBuilder.append(encodeParam(AppUtils.memberId)).append("&otp=").append(otpReplaced);
                                            String url = urlBuilder.toString();

                                            ChangePasswordResponseListener responseListener = new ChangePasswordResponseListener(ChangePasswordFragment.this, progressDialog);

                                            DismissLoaderListener3 errorListener = new DismissLoaderListener3(ChangePasswordFragment.this, progressDialog);
                                            // FormStringRequest receives the URL and three
                                            // name/value pairs: the old and new passwords from the
                                            // shared fields and the stored transaction password.
                                            Request loginRequest = new FormStringRequest(url, responseListener, errorListener,
                                                    "Old_Password", oldPasswordString, "New_Password", newPasswordString, "tpass", AppUtils.transactionPassword);
                                            RequestQueue requestQueue = obtainRequestQueue(context);
                                            loginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                            requestQueue.add(loginRequest);
                                        } else {
                                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                });

                        // "No" only closes the dialog; the typed OTP and shared fields stay as
                        // they are.
                        alertDialogBuilder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        oldPasswordLayout = (TextInputLayout) view.findViewById(R.id.passLayout);
        newPasswordLayout = (TextInputLayout) view.findViewById(R.id.passLayout1);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.passLayout2);
        otpLayout = (TextInputLayout) view.findViewById(R.id.til_otp_change_password);
        oldPasswordField = (TextInputEditText) view.findViewById(R.id.passField);
        newPasswordField = (TextInputEditText) view.findViewById(R.id.passField1);
        confirmPasswordField = (TextInputEditText) view.findViewById(R.id.passField2);
        otpField = (TextInputEditText) view.findViewById(R.id.edt_otp_change_password);

        titleText = (TextView) view.findViewById(R.id.txt_title);
        rootLayout = (LinearLayout) view.findViewById(R.id.linear_layout_change_password);
        submitButton = (Button) view.findViewById(R.id.button1);
        changePasswordButton = (Button) view.findViewById(R.id.btn_change_password);

        passwordFieldsLayout = (LinearLayout) view.findViewById(R.id.lay_password_field);
        otpFieldLayout = (LinearLayout) view.findViewById(R.id.lay_otp_field);

        // Theming applies only when the config status is "True", compared without case. Each value
        // is used only when non-empty, and colour strings must be accepted by Color.parseColor
        // (for example "#RRGGBB"), which throws otherwise.
        if(!AppUtils.changePasswordConfigStatus.equalsIgnoreCase("")){
            if(AppUtils.changePasswordConfigStatus.equalsIgnoreCase("True")){

                //Header background color
                if(!AppUtils.changePasswordMainBg.equalsIgnoreCase("")) {
                    rootLayout.setBackgroundColor(Color.parseColor(AppUtils.changePasswordMainBg));

                }

                //Header Text Color
                if(!AppUtils.changePasswordHeaderBottomTextColor.equalsIgnoreCase("")) {
                    titleText.setTextColor(Color.parseColor(AppUtils.changePasswordHeaderBottomTextColor));
                }
                if(!AppUtils.changePasswordHeaderBottomText.equalsIgnoreCase("")) {
                    titleText.setText(AppUtils.changePasswordHeaderBottomText);
                }
                if(!AppUtils.changePasswordSubmitButtonText.equalsIgnoreCase("")) {
                    changePasswordButton.setText(AppUtils.changePasswordSubmitButtonText);
                }

            }


        }

        // Listeners are attached after the views and theming are set up, so a click always finds
        // the fields bound.
        submitButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Created on first use and then reused for every request this fragment instance sends.
     */
    private RequestQueue sharedRequestQueue;

    private RequestQueue obtainRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            // Uses the application context so the queue does not hold a reference to the hosting
            // activity.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * String.valueOf turns a null argument into the text "null" rather than failing.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            // URLEncoder writes spaces as "+", which is then turned into "%20". A literal plus is
            // already "%2B" at that point, so "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // If the encoding exception occurs, only spaces are replaced and other characters pass
            // through unchanged.
            return text.replaceAll(" ", "%20");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast to MainActivity and the toolbar title change happen only for the "Retailer"
        // role, compared without case.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Change Password");

        }

    }

}
