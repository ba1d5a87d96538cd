/*
 * Dismisses the offers adapter's details dialog on click, leaving the dialog reference stored on
 * the adapter unchanged.
 */
package app.ui;

import android.view.View;

public class OfferDetailsCloseListener implements View.OnClickListener {

    public final OffersAdapter owner;

    public OfferDetailsCloseListener(OffersAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.detailsDialog.dismiss();
    }
}
