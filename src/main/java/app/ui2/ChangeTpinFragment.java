/*
 * Lets the user change the transaction password. A click on the change button checks the three
 * inputs and asks for confirmation. On Yes it sends the old and new values, with stored
 * credentials, to the changetpinsendotp endpoint through Volley while a custom loader dialog
 * shows. The response and error listeners both receive this fragment and the dialog. showOtpDialog
 * builds the follow-up OTP dialog and keeps its views on this fragment's public fields, where the
 * submit and cancel listeners, which receive the fragment, can reach them. The context saved in
 * onAttach must be an Activity, and for retailers onResume needs it to be MainActivity.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.util.FormStringRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.android.volley.toolbox.Volley;
import androidx.fragment.app.Fragment;

public class ChangeTpinFragment extends Fragment {

    /**
     * Assigned in onAttach; every dialog, toast and cast in this class goes through it, so it must
     * be set before the view is used.
     */
    public Context context;

    public TextInputLayout oldPinLayout, newPinLayout, confirmPinLayout;
    public TextInputEditText oldPinInput, newPinInput, confirmPinInput;
    public Button changeButton;

    /**
     * Hold the last entries read; they are set on each click and read again when Yes is tapped, so
     * the request sends the values that passed the checks.
     */
    public String oldPin = "";
    public String newPin = "";
    public String confirmPin = "";

    public String otpCode = "";

    // OTP Dialog components
    public TextInputLayout otpLayout;
    public TextInputEditText otpInput;
    public Button otpSubmitButton, otpCancelButton;
    /**
     * Created by showOtpDialog and null until that runs; each later call replaces it with a new
     * dialog.
     */
    public android.app.AlertDialog otpDialog;

    /**
     * Created on the first confirmed submit from the application context and reused for later
     * submits.
     */
    private RequestQueue sharedRequestQueue;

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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_t_pin, container, false);

        oldPinLayout = (TextInputLayout) view.findViewById(R.id.til_old_transaction_password);
        newPinLayout = (TextInputLayout) view.findViewById(R.id.til_new_transaction_password);
        confirmPinLayout = (TextInputLayout) view.findViewById(R.id.til_confirm_new_transaction_password);

        oldPinInput = (TextInputEditText) view.findViewById(R.id.edt_old_transaction_password);
        newPinInput = (TextInputEditText) view.findViewById(R.id.edt_new_transaction_password);
        confirmPinInput = (TextInputEditText) view.findViewById(R.id.edt_confirm_new_transaction_password);

        changeButton = (Button) view.findViewById(R.id.btn_change_transaction_password);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three inputs are read again on every click, so values from an earlier
                // attempt never carry over.
                oldPin = app.ui.helpers.AppUtils.trimmedInputText(oldPinInput);
                newPin = app.ui.helpers.AppUtils.trimmedInputText(newPinInput);
                confirmPin = app.ui.helpers.AppUtils.trimmedInputText(confirmPinInput);

                // The checks run in this order and only the first one that fails reports. Each
                // branch shows its error on one field, turns off errors on the other two and moves
                // focus to that field. Example: old "1111" with new "12345" passes both empty
                // checks and stops at the length check.
                if (oldPin.equalsIgnoreCase("")) {
                    oldPinLayout.setError("Enter Old Transaction Password");
                    newPinLayout.setErrorEnabled(false);
                    confirmPinLayout.setErrorEnabled(false);
                    oldPinInput.requestFocus();
                } else if (newPin.equalsIgnoreCase("")) {
                    newPinLayout.setError("Enter New Transaction Password");
                    oldPinLayout.setErrorEnabled(false);
                    confirmPinLayout.setErrorEnabled(false);
                    newPinInput.requestFocus();
                } else if (newPin.length() < 6) {
                    newPinLayout.setError("Enter 6-Digit Transaction Password");
                    oldPinLayout.setErrorEnabled(false);
                    confirmPinLayout.setErrorEnabled(false);
                    newPinInput.requestFocus();
                } else if (confirmPin.equalsIgnoreCase("")) {
                    confirmPinLayout.setError("Re-Enter New Transaction Password");
                    oldPinLayout.setErrorEnabled(false);
                    newPinLayout.setErrorEnabled(false);
                    confirmPinInput.requestFocus();
                } else if (!confirmPin.equals(newPin)) {
                    confirmPinLayout.setError("New Transaction Password Not Match");
                    oldPinLayout.setErrorEnabled(false);
                    newPinLayout.setErrorEnabled(false);
                    confirmPinInput.requestFocus();
                } else {
                    // All errors are cleared before the network step, so messages from an earlier
                    // failed attempt do not stay on screen.
                    oldPinLayout.setErrorEnabled(false);
                    newPinLayout.setErrorEnabled(false);
                    confirmPinLayout.setErrorEnabled(false);

                    // Connectivity is checked before the confirmation prompt and again inside Yes,
                    // because the network can drop while the prompt is open.
                    boolean isInternet = app.util.AppUtils.isNetworkAvailable((Activity) context);
                    if (isInternet) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                boolean isInternet2 = app.util.AppUtils.isNetworkAvailable((Activity) context);
                                if (isInternet2) {
                                    // An indeterminate dialog whose content is swapped for the
                                    // custom loader layout; both listeners below receive it.
                                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    View imageView = app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), (ImageView) imageView);

                                    StringBuilder url = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(url, ApiConfig.BASE_URL, "changetpinsendotp.aspx?", "Member_id=");
                                    // The query carries only the member id; the passwords and PINs
                                    // go in the name/value arguments of the request below.
                                    url.append(app.util.AppUtils.memberId);

                                    TpinOtpRequestListener responseListener = new TpinOtpRequestListener(ChangeTpinFragment.this, progressDialog);
                                    DismissOnErrorListener2 errorListener = new DismissOnErrorListener2(ChangeTpinFragment.this, progressDialog);
                                    // The arguments after the listeners alternate name and value:
                                    // Tpass, Password, Old_Tpin and New_Tpin.
                                    Request request = new FormStringRequest(url.toString(), responseListener, errorListener, "Tpass", app.util.AppUtils.transactionPassword, "Password", app.util.AppUtils.cPassword, "Old_Tpin", oldPin, "New_Tpin", newPin);
                                    if (sharedRequestQueue == null) {
                                        sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    }
                                    RequestQueue requestQueue = sharedRequestQueue;
                                    // A 60-second timeout, one retry and the default backoff, so
                                    // the retry allows up to 120 seconds.
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(request);
                                } else {
                                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // No only closes the prompt; nothing is sent and the inputs keep their
                        // values.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        });

                        builder.create().show();
                    } else {
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title changes only for the Retailer role, matched ignoring case; userRole must be
        // non-null, and the cast needs the host to be MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Change Transaction Password");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /* OTP Verification Process */
    public static void showOtpDialog(ChangeTpinFragment fragment) {
        // Inflated with no parent, since the view is handed to the dialog builder as its content.
        View otpDialogView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_otp_change_tpin_layout, null);

        // The views are stored on the fragment before the listeners are attached, so both
        // listeners find these fields already set.
        fragment.otpLayout = (TextInputLayout) otpDialogView.findViewById(R.id.textInputLayout_otp_change_tpin_dialog);
        fragment.otpInput = (TextInputEditText) otpDialogView.findViewById(R.id.textInputEditText_otp_change_tpin_dialog);
        fragment.otpSubmitButton = (Button) otpDialogView.findViewById(R.id.btn_otp_process_change_tpin_dialog);
        fragment.otpCancelButton = (Button) otpDialogView.findViewById(R.id.btn_otp_cancel_change_tpin_dialog);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.context);
        fragment.otpDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, otpDialogView, false);
        fragment.otpDialog.show();

        // Both listeners receive the fragment, through which they can reach otpInput, otpLayout
        // and otpDialog.
        fragment.otpSubmitButton.setOnClickListener(new OtpSubmitClickListener(fragment));
        fragment.otpCancelButton.setOnClickListener(new ConfirmDismissClickListener(fragment));
    }

}
