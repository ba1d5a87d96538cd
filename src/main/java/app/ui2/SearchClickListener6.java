package app.ui2;

import android.view.View;

public class SearchClickListener6 implements View.OnClickListener{

    //Fields
    public final DisputeSheet fragment;

    //Public Constructor
    public SearchClickListener6(DisputeSheet fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        this.fragment.filterMode = "first";
        this.fragment.fromDate = this.fragment.fromDateText.getText().toString();
        this.fragment.toDate = this.fragment.toDateText.getText().toString();
        this.fragment.refreshAll();
        this.fragment.bottomSheetDialog.dismiss();

    }
}
