package app.ui2;

import android.view.View;

/** Cancel button of the Education Fees dispute sheet: closes the sheet. */
public class DisputeCancelClickListener implements View.OnClickListener {
    public final EducationFeesReportFragment screen;

    public DisputeCancelClickListener(EducationFeesReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.printerDialog.dismiss();
    }
}
