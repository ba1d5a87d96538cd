package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date into the POS report's date field as yyyy-MM-dd.
 */
public class PosReportDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PosMachineReportFragment fragment;
    public final TextView dateView;

    public PosReportDateSetListener(PosMachineReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
    }
}
