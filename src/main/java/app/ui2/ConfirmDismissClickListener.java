/*
 * Dismisses the owning ChangeTpinFragment's otpDialog on click.
 */
package app.ui2;

import android.view.View;

public class ConfirmDismissClickListener implements View.OnClickListener {
    public final ChangeTpinFragment owner;

    public ConfirmDismissClickListener(ChangeTpinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.otpDialog.dismiss();
    }
}
