package app.ui2;

import android.view.View;

public class ReportSubmitClickListener implements View.OnClickListener {
    public final DatePickerHost fragment;
    public ReportSubmitClickListener(DatePickerHost fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.loadMode = "first";
        fragment.name = fragment.nameInput.getText().toString();
        fragment.amount = fragment.amountInput.getText().toString();
        fragment.submit();
        fragment.dialog.dismiss();
    }
}
