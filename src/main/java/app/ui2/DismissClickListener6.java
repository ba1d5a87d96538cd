package app.ui2;

import android.view.View;

public class DismissClickListener6 implements View.OnClickListener {
    public final CheckoutFragment fragment;

    public DismissClickListener6(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
