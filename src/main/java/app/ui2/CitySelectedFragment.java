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

import java.util.Calendar;

import app.util.AppUtils;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

public class CitySelectedFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener{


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
            case R.id.lay_date_check_in_hotel_search_2:
                showDatePicker();
                break;
            case R.id.lay_date_check_out_hotel_search_2:
                showDatePicker();
                break;
            case R.id.btn_search_hotels_hotel_search_2:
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

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog date = new DatePickerDialog();
        // callback for the selected date
        date.v = this;
        // both calendars of the picker start at today
        date.s.set(Calendar.YEAR, year);
        date.s.set(Calendar.MONTH, month);
        date.s.set(Calendar.DAY_OF_MONTH, day);
        date.u.set(Calendar.YEAR, year);
        date.u.set(Calendar.MONTH, month);
        date.u.set(Calendar.DAY_OF_MONTH, day);
        date.T = false;
        date.U = -1;
        date.V = true;
        date.W = false;
        date.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }


}
