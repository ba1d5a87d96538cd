/*
 * Runs on the confirmation's Yes: stores the trimmed refer id on the fragment, then sends the type
 * "2" activation request. The order matters because requestService reads referId when it builds
 * its URL.
 */
package app.ui2;

import android.content.DialogInterface;

import app.ui.helpers.AppUtils;

public class ConfirmActivationListener implements DialogInterface.OnClickListener {
    public final ActivationButtonListener listener;

    public ConfirmActivationListener(ActivationButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        listener.fragment.referId = AppUtils.trimmedInputText(listener.referIdInput);
        listener.fragment.requestService(listener.serviceName, "2");
    }
}
