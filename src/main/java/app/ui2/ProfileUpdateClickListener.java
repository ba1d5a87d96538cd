/*
 * Saves a profile edit. On click it copies four text fields into the ProfileFragment and checks
 * first name, last name, address and a chosen photo in that order; once all are present it asks
 * for confirmation. Confirming shows a custom loader and posts a ProfileUpdateRequest, built from
 * the fragment, to profileupdate.aspx, with ApiStatusListener and ProgressDismissListener7 given
 * the loader. Network availability is checked before the dialog opens and again when Yes is
 * tapped.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class ProfileUpdateClickListener implements View.OnClickListener {
    public final ProfileFragment owner;
    public final TextInputEditText firstNameField;
    public final TextInputEditText lastNameField;
    public final TextInputEditText emailField;
    public final TextInputEditText addressField;
    public final TextInputLayout firstNameInputLayout;
    public final TextInputLayout lastNameInputLayout;
    public final TextInputLayout addressInputLayout;

    private RequestQueue sharedRequestQueue;

    /**
     * Creates the Volley queue from the application context on the first confirmed save and
     * returns that same queue for later saves through this listener instance.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public ProfileUpdateClickListener(ProfileFragment profileFragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3) {
        this.owner = profileFragment;
        this.firstNameField = textInputEditText;
        this.lastNameField = textInputEditText2;
        this.emailField = textInputEditText3;
        this.addressField = textInputEditText4;
        this.firstNameInputLayout = textInputLayout;
        this.lastNameInputLayout = textInputLayout2;
        this.addressInputLayout = textInputLayout3;
    }

    @Override
    public void onClick(View view) {
        // The email field's text goes into owner.landmark, and that field is what is sent and
        // kept below.
        owner.firstName = firstNameField.getText().toString();
        owner.lastName = lastNameField.getText().toString();
        owner.landmark = emailField.getText().toString();
        owner.address = addressField.getText().toString();
        // Only the first empty field gets an error, and the other layouts have their errors
        // switched off, so at most one message shows; the email value is not checked.
        if (owner.firstName.equalsIgnoreCase("")) {
            firstNameInputLayout.setError("Enter First Name");
            lastNameInputLayout.setErrorEnabled(false);
            addressInputLayout.setErrorEnabled(false);
            firstNameField.requestFocus();
        } else if (owner.lastName.equalsIgnoreCase("")) {
            lastNameInputLayout.setError("Enter Last Name");
            firstNameInputLayout.setErrorEnabled(false);
            addressInputLayout.setErrorEnabled(false);
            lastNameField.requestFocus();
        } else if (owner.address.equalsIgnoreCase("")) {
            addressInputLayout.setError("Enter Address");
            firstNameInputLayout.setErrorEnabled(false);
            lastNameInputLayout.setErrorEnabled(false);
            addressField.requestFocus();
        } else if (owner.imageBase64.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog((Activity) owner.context, "Select Profile Photo");
        } else {
            // All checks passed, so any error left from an earlier click is cleared before going
            // on.
            firstNameInputLayout.setErrorEnabled(false);
            lastNameInputLayout.setErrorEnabled(false);
            addressInputLayout.setErrorEnabled(false);
            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ProfileFragment profileFragment = ProfileUpdateClickListener.this.owner;
                        // Checked again because the connection can drop while the confirmation
                        // dialog is open.
                        if (AppUtils.isNetworkAvailable((Activity) profileFragment.context)) {
                            ProgressDialog progressDialog = ProgressDialog.show(profileFragment.context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            // The loader's content is replaced with custom_loader, and the image
                            // view found in it gets the asclate_mini drawable through Glide.
                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                    R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(profileFragment.context), imageView);
                            try {
                                // The request is given the fragment itself, after the fields above
                                // were set on it from the views.
                                Request request = new ProfileUpdateRequest(profileFragment, Request.Method.POST,
                                        ApiConfig.BASE_URL + "profileupdate.aspx?",
                                        new ApiStatusListener(profileFragment, progressDialog),
                                        new ProgressDismissListener7(profileFragment, progressDialog));
                                RequestQueue requestQueue = getRequestQueue(profileFragment.context);
                                // 60 s timeout, one retry
                                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                // With a backoff multiplier of 1.0, Volley doubles the timeout for
                                // the retry (60 s + 60 s = 120 s), so a save can wait about three
                                // minutes before failing.
                                requestQueue.add(request);
                            } catch (Exception e) {
                                // A failure while building or queuing the request is only printed,
                                // and the loader shown above stays open.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(profileFragment.context.getApplicationContext(), profileFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
                // No does nothing beyond the dialog closing itself; the values already copied into
                // the fragment stay there.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
                // This return skips the offline toast below, which shows only when the first
                // network check fails.
                return;
            }
            Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
