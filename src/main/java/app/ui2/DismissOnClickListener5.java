package app.ui2;

import android.view.View;

public class DismissOnClickListener5 implements View.OnClickListener {
    public final CreditScoreFragment owner;

    public DismissOnClickListener5(CreditScoreFragment creditScoreFragment) {
        this.owner = creditScoreFragment;
    }

    public void onClick(View view) {
        this.owner.alertDialog.dismiss();
    }
}
