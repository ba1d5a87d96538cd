/*
 * Dismisses the owning AtmMachineInstallationFragment's termsDialog on click, so that dialog field
 * must already be set before any click.
 */
package app.ui2;

import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {
    public final AtmMachineInstallationFragment owner;

    public CloseDialogClickListener(AtmMachineInstallationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.termsDialog.dismiss();
    }
}
