package app.ui2;

import android.view.View;

public class DialogCloseListener2 implements View.OnClickListener{

    public final OfferPopupHandler owner;

    public DialogCloseListener2(OfferPopupHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.alertDialog.dismiss();
    }
}
