/*
 * Runs when the OTP request returns: it closes the loader, then branches on the fragment's
 * otpNumber field. On success it builds the OTP dialog and stores the input layout, edit text,
 * both buttons and the dialog itself back on the fragment. The cancel and verify listeners reach
 * those views through that shared owner.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

/**
 * Handles the OTP request response for credit score verification.
 *
 * When the owner's status is "200", this listener opens a dialog where the user can
 * enter the OTP; otherwise it shows an error toast.
 */
public class CreditScoreOtpResponseListener implements Response.Listener {

    public final ProgressDialog loading;
    public final CreditScoreFragment owner;

    public CreditScoreOtpResponseListener(CreditScoreFragment owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }


    @Override
    public void onResponse(Object response) {

        String strResponse =  (String) response;
        loading.dismiss();
        if (owner.otpNumber.equalsIgnoreCase("200")) {
            // Inflated with a null parent because the view is handed to an AlertDialog, which
            // supplies its own container.
            View otpDialogView = LayoutInflater.from(owner.context).inflate(R.layout.dialog_otp_credit_score_layout, null);
            owner.otpLayout = otpDialogView.findViewById(R.id.til_otp_creditScore);
            owner.otpEditText = otpDialogView.findViewById(R.id.edt_otp_creditScore);
            owner.cancelButton = otpDialogView.findViewById(R.id.btn_cancel_otp_creditScore);
            owner.okButton = otpDialogView.findViewById(R.id.btn_verify_otp_creditScore);

            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            // Not cancellable, so back presses and outside taps leave it open; the two buttons
            // wired below are the way out.
            owner.alertDialog = builder.setView(otpDialogView).setCancelable(false).create();
            owner.alertDialog.show();

            owner.cancelButton.setOnClickListener(new CreditScoreOtpCancelListener(owner));
            owner.okButton.setOnClickListener(new CreditScoreOtpSubmitClickListener(owner));
        } else {
            Toast.makeText(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
