package app.ui2;

import android.view.View;

public class SearchClickListener3 implements View.OnClickListener {
    public final FormFragment fragment;

    public SearchClickListener3(FormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FormFragment fragment = this.fragment;
        fragment.loadMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        FormFragment formFragment = this.fragment;
        formFragment.toDate = formFragment.toDateText.getText().toString();
        this.fragment.applyFilter();
        this.fragment.dialog.dismiss();
    }
}
