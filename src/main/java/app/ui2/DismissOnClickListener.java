package app.ui2;

import app.ui.FundRequestAdapter3;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {

    public final FundRequestAdapter3 owner;

    public DismissOnClickListener(FundRequestAdapter3 fundRequestAdapter3) {
        owner = fundRequestAdapter3;
    }

    @Override
    public void onClick(View view) {
        owner.detailsDialog.dismiss();
    }
}
