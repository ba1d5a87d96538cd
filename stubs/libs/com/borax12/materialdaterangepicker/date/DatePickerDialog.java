// Stand-in for the date-range DatePickerDialog of MaterialDateRangePicker
// (com.borax12.materialdaterangepicker), which no registry here serves: a dialog with a start and
// an end calendar that hands both dates to its OnDateSetListener when confirmed.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callBack;
    private final Calendar calendar = Calendar.getInstance();
    private final Calendar calendarEnd = Calendar.getInstance();
    private DatePicker startPicker;
    private DatePicker endPicker;

    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.initialize(callBack, year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void initialize(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this.callBack = callBack;
        calendar.set(year, monthOfYear, dayOfMonth);
        calendarEnd.set(year, monthOfYear, dayOfMonth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView fromLabel = new TextView(getActivity());
        fromLabel.setText("FROM");
        startPicker = new DatePicker(getActivity());
        startPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        TextView toLabel = new TextView(getActivity());
        toLabel.setText("TO");
        endPicker = new DatePicker(getActivity());
        endPicker.init(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(fromLabel);
        layout.addView(startPicker);
        layout.addView(toLabel);
        layout.addView(endPicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyOnDateListener();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }

    /** Hands the dates shown by both calendars to the listener. */
    public void notifyOnDateListener() {
        if (startPicker != null) {
            calendar.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth());
            calendarEnd.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
        }
        if (callBack != null) {
            callBack.onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        }
    }
}
