package app.ui2;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A report screen with a date filter (from / to date, picked in a bottom sheet), as its filter
 * listeners (BookingReportFilterApplyListener, DismissSheetClickListener, IndexedClickListener3) see it.
 */
public abstract class BookingFragment extends Fragment {
    public Context context;
    public BottomSheetDialog filterSheetDialog;
    public Dialog filterDialog;
    public TextView fromDateInput, toDateInput, dateTextView;
    public String fromDate = "", toDate = "", loadType = "";

    /** Loads the report for fromDate / toDate. */
    public abstract void loadReport();

    /** Shows a date picker starting at year / month / day that writes the chosen date as yyyy-MM-dd into dateText. */
    public static void showDatePicker(BookingFragment fragment, final TextView dateText, int year, int month, int day) {
        new DatePickerDialog(fragment.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                dateText.setText(String.format(java.util.Locale.US, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay));
            }
        }, year, month, day).show();
    }
}
