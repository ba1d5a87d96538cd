package app.ui2;

import android.view.View;

public class CreditScoreOtpCancelListener implements View.OnClickListener {
    public final CreditScoreFragment owner;

    public CreditScoreOtpCancelListener(CreditScoreFragment creditScoreFragment) {
        this.owner = creditScoreFragment;
    }

    public void onClick(View view) {
        this.owner.alertDialog.dismiss();
    }
}
