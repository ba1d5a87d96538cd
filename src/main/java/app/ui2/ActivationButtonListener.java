/*
 * Handles a tap on the activation dialog's Activate button by first asking for a yes/no
 * confirmation. The fields carry the fragment, the refer-id input and the service name on to
 * ConfirmActivationListener, which reads them only once Yes is pressed.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public class ActivationButtonListener implements View.OnClickListener {
    public final GovernmentServicesFragment fragment;
    public final TextInputEditText referIdInput;
    public final String serviceName;

    public ActivationButtonListener(GovernmentServicesFragment fragment, TextInputEditText referIdInput, String serviceName) {
        this.fragment = fragment;
        this.referIdInput = referIdInput;
        this.serviceName = serviceName;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setMessage("Confirmation!!! \n Do you want to proceed");
        // Yes hands this listener on, so the refer id is read at confirmation time, not at this
        // tap.
        builder.setPositiveButton("Yes", new ConfirmActivationListener(this));
        // No does nothing extra; the dialog button closes the dialog and no request is sent.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

    }
}
