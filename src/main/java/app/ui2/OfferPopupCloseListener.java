package app.ui2;

import android.view.View;

public class OfferPopupCloseListener implements View.OnClickListener{

    public final OfferPopupHandler owner;

    public OfferPopupCloseListener(OfferPopupHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.alertDialog.dismiss();
    }
}
