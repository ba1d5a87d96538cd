package app.ui2;

import android.view.View;

public class SettingsHistorySearchClickListener implements View.OnClickListener{

    //Fields
    public final SettingsFragment fragment;

    //Public Constructor
    public SettingsHistorySearchClickListener(SettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        this.fragment.fetchMode = "first";
        this.fragment.fromDate = this.fragment.fromDateText.getText().toString();
        this.fragment.toDate = this.fragment.toDateText.getText().toString();
        this.fragment.loadHistory();
        this.fragment.bottomSheetDialog.dismiss();

    }
}
