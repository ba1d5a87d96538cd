/*
 * Dismisses the proceedDialog of the AddWalletFragment it was built with, on click.
 */
package app.ui2;

import android.view.View;

public class LoaderDismissClickListener implements View.OnClickListener {
    public final AddWalletFragment owner;

    public LoaderDismissClickListener(AddWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.proceedDialog.dismiss();
    }
}
