/*
 * Lets the user choose check-in and check-out dates for the city held in
 * AppUtils.selectedCityName, and opens the hotel list once dates exist. Both date rows open one
 * range picker. onDateSet writes the formatted dates and the night count into static AppUtils
 * fields and shows them. onResume copies those fields back, so a recreated view keeps the choice.
 * AppUtils.totalDays doubles as the flag that a range was picked, and the attached context is cast
 * to MainActivity, so the fragment only works when hosted there and after onAttach.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.AppUtils;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

public class CitySelectedFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener{


    /**
     * Set in onAttach and cast to MainActivity or Activity in onResume and onClick, so it must be
     * non-null before either of them runs.
     */
    public Context context;

    public LinearLayout LL3, LL2;
    public TextView txtCityName,txtCheckInDate, txtCheckInMonth, txtCheckOutDate, txtCheckOutMonth;
    public TextView txtCheckInDay, txtCheckOutDay, txtTotalDays;
    public Button btn_HotelSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hotel_2_hotel_search, container, false);
        LL3 = (LinearLayout) view.findViewById(R.id.lay_date_check_in_hotel_search_2);
        LL2 = (LinearLayout) view.findViewById(R.id.lay_date_check_out_hotel_search_2);
        txtCityName = (TextView) view.findViewById(R.id.txt_city_name_hotel_search_2);
        txtCheckInDate = (TextView) view.findViewById(R.id.txt_date_check_in_hotel_search_2);
        txtCheckInMonth = (TextView) view.findViewById(R.id.txt_month_check_in_hotel_search_2);
        txtCheckInDay = (TextView) view.findViewById(R.id.txt_day_check_in_hotel_search_2);
        txtTotalDays = (TextView) view.findViewById(R.id.txt_total_day_hotel_search_2);
        txtCheckOutDate = (TextView) view.findViewById(R.id.txt_date_check_out_hotel_search_2);
        txtCheckOutMonth = (TextView) view.findViewById(R.id.txt_month_check_out_hotel_search_2);
        txtCheckOutDay = (TextView) view.findViewById(R.id.txt_day_check_out_hotel_search_2);
        btn_HotelSearch = (Button) view.findViewById(R.id.btn_search_hotels_hotel_search_2);

        // The city name comes from shared static state, not from fragment arguments.
        txtCityName.setText(AppUtils.selectedCityName);
        LL3.setOnClickListener(this);
        LL2.setOnClickListener(this);
        btn_HotelSearch.setOnClickListener(this);


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).tv7.setText(AppUtils.selectedCityName);
        ((MainActivity) context).llSelectedCity.setVisibility(View.VISIBLE);
        ((MainActivity) context).cityHeaderLayout.setVisibility(View.VISIBLE);
        // An empty totalDays means no range has been picked yet, so the layout's own placeholder
        // texts stay as they are.
        if (!AppUtils.totalDays.equalsIgnoreCase("")){
            txtTotalDays.setText(AppUtils.totalDays);
            txtCheckInDate.setText(AppUtils.checkInDate);
            txtCheckInMonth.setText(AppUtils.checkInMonth);
            txtCheckInDay.setText(AppUtils.checkInDay);
            txtCheckOutDate.setText(AppUtils.checkOutDate);
            txtCheckOutMonth.setText(AppUtils.checkOutMonth);
            txtCheckOutDay.setText(AppUtils.checkOutDay);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both rows open the same range picker, since one pick sets check-in and check-out
            // together.
            case R.id.lay_date_check_in_hotel_search_2:
                showDatePicker();
                break;
            case R.id.lay_date_check_out_hotel_search_2:
                showDatePicker();
                break;
            case R.id.btn_search_hotels_hotel_search_2:
                // The search is blocked until onDateSet has filled totalDays; the list fragment
                // gets no arguments, only the city name passed to loadFragment.
                if (!AppUtils.totalDays.equalsIgnoreCase("")){
                    HotelListFragment hotelListFragment = new HotelListFragment();
                    ((MainActivity)context).loadFragment(hotelListFragment, AppUtils.selectedCityName);
                }else {
                    AppUtils.showErrorAlert((Activity)context, "Please Select Date");
                }
                break;
        }
    }

    public void showDatePicker() {

        // Today's year, month and day seed the picker; month is zero-based, as Calendar.MONTH
        // returns it.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // callback for the selected date; both calendars of the picker start at today
        DatePickerDialog date = DatePickerDialog.newInstance(this, year, month, day);
        date.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    // The picker answers with the check-in (start) and check-out (end) dates of the stay.
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                          int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // Both calendars are set to midnight of the chosen days; monthOfYear is zero-based like
        // Calendar.MONTH, so it passes to set() unchanged.
        Calendar checkIn = Calendar.getInstance();
        checkIn.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        Calendar checkOut = Calendar.getInstance();
        checkOut.set(yearEnd, monthOfYearEnd, dayOfMonthEnd, 0, 0, 0);
        // Day numbers are zero-padded, e.g. 5 becomes "05"; month and weekday use full English
        // names such as "March" and "Friday", fixed to Locale.ENGLISH whatever the device
        // language.
        AppUtils.checkInDate = String.format(Locale.ENGLISH, "%02d", dayOfMonth);
        AppUtils.checkInMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(checkIn.getTime());
        AppUtils.checkInDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(checkIn.getTime());
        AppUtils.checkInYear = String.valueOf(year);
        AppUtils.checkOutDate = String.format(Locale.ENGLISH, "%02d", dayOfMonthEnd);
        AppUtils.checkOutMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(checkOut.getTime());
        AppUtils.checkOutDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(checkOut.getTime());
        // Nights are the millisecond gap divided by one day and rounded: 10 March to 13 March
        // gives 259200000 / 86400000.0 = 3. Rounding absorbs a daylight-saving hour (71 hours
        // gives 2.96, so 3) and the milliseconds that set() leaves over from getInstance().
        AppUtils.totalDays = String.valueOf(Math.round((checkOut.getTimeInMillis() - checkIn.getTimeInMillis()) / 86400000.0));
        // The views are refreshed here directly, because onResume only reapplies the fields when
        // the fragment resumes.
        txtTotalDays.setText(AppUtils.totalDays);
        txtCheckInDate.setText(AppUtils.checkInDate);
        txtCheckInMonth.setText(AppUtils.checkInMonth);
        txtCheckInDay.setText(AppUtils.checkInDay);
        txtCheckOutDate.setText(AppUtils.checkOutDate);
        txtCheckOutMonth.setText(AppUtils.checkOutMonth);
        txtCheckOutDay.setText(AppUtils.checkOutDay);
    }


}
