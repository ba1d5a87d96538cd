/*
 * Builds the hotel results screen from search values held in static fields of app.util.AppUtils.
 * It hides the host activity's header and footer and fills the summary labels. When the network is
 * up, it sends one Volley GET hotel search while a custom loader dialog is on screen. The check-in
 * month name is turned into a two-digit number so the query can carry a day/month/year date. The
 * response and any error go to HotelSearchListener and DismissLoaderListener2, which both receive
 * this fragment and the loader dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HotelListAdapter;
import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class HotelListFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView. onCreateView casts it to both MainActivity
     * and Activity, so the host must be a MainActivity or those casts throw ClassCastException.
     */
    public Context context;
    public TextView cityNameText,checkInText,checkOutText,monthText,guestText,roomText,nightsText;
    public RecyclerView hotelRecycler;
    public RelativeLayout errorLayout;
    public List<TransactionRecord> hotels;
    public HotelListAdapter hotelAdapter;
    /**
     * Created lazily on the application context the first time a search is sent, then reused on
     * later view creations of the same fragment instance.
     */
    private RequestQueue requestQueue;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_3_hotel_list, container, false);

        ((MainActivity)context).headerView.setVisibility(View.GONE);
        ((MainActivity)context).footerView.setVisibility(View.GONE);

        cityNameText = view.findViewById(R.id.txt_city_name_hotel_list_3);
        checkInText = view.findViewById(R.id.txt_date_check_in_hotel_list_3);
        checkOutText = view.findViewById(R.id.txt_date_check_out_hotel_list_3);
        monthText = view.findViewById(R.id.txt_month_hotel_list_3);
        guestText = view.findViewById(R.id.txt_guest_hotel_list_3);
        roomText = view.findViewById(R.id.txt_room_hotel_list_3);
        nightsText = view.findViewById(R.id.txt_nights_hotel_list_3);
        hotelRecycler = view.findViewById(R.id.recyclerView_hotel_list_3);
        errorLayout = view.findViewById(R.id.lay_error_view_hotel_list_3);

        cityNameText.setText(AppUtils.selectedCityName);
        checkInText.setText(AppUtils.checkInDate);
        checkOutText.setText(AppUtils.checkOutDate);

        monthText.setText(AppUtils.checkInMonth);
        // Guest and room labels are fixed text that match the fixed NoOfRooms=1, NoOfAdults=1 and
        // NoOfChild=0 sent in the query.
        guestText.setText("1 Guest,");
        roomText.setText("1 Room,");
        nightsText.setText(AppUtils.totalDays+" Nights");


        // Starts empty on every view creation, before any search result arrives.
        hotels = new ArrayList<>();


        if (AppUtils.isNetworkAvailable(((Activity) context))){
            // Indeterminate dialog whose content is swapped for the custom_loader layout; Glide
            // then loads the asclate_mini drawable into its image view.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            final ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                    app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog,
                    R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

            String month = AppUtils.checkInMonth;
            String mon = "";
            // Maps an English month name to its two-digit number, so "March" becomes "03". Any
            // other text leaves mon empty, and a null checkInMonth makes the switch throw
            // NullPointerException.
            switch (month) {
                case "January":
                    mon = "01";
                    break;
                case "February":
                    mon = "02";
                    break;
                case "March":
                    mon = "03";
                    break;
                case "April":
                    mon = "04";
                    break;
                case "May":
                    mon = "05";
                    break;
                case "June":
                    mon = "06";
                    break;
                case "July":
                    mon = "07";
                    break;
                case "August":
                    mon = "08";
                    break;
                case "September":
                    mon = "09";
                    break;
                case "October":
                    mon = "10";
                    break;
                case "November":
                    mon = "11";
                    break;
                case "December":
                    mon = "12";
                    break;
            }

            // Joins check-in day, month number and year with slashes: day "5" in March gives
            // "5/03/" followed by checkInYear.
            String Date = AppUtils.checkInDate+"/"+ mon +"/" + AppUtils.checkInYear;

            StringBuilder urlBuilder = new StringBuilder();
            // The query carries the check-in date, the night count from totalDays, the selected
            // city code, and fixed one-room, one-adult, no-child values with an empty ChildAge.
            app.ui.helpers.AppUtils.appendFour(urlBuilder,ApiConfig.BASE_URL , "hotelsearchapi.aspx?" ,"CheckInDate=" , Date);
            String url = app.ui.helpers.AppUtils.appendTwoStrings(urlBuilder
                            .append("&NoOfNights=")
                            .append(AppUtils.totalDays)
                            .append("&CityId="),
                    AppUtils.selectedCityCode, "&NoOfRooms=1&NoOfAdults=1&NoOfChild=0&ChildAge=");

            HotelSearchListener resListener = new HotelSearchListener(this,progressDialog);
            DismissLoaderListener2 errorListener = new DismissLoaderListener2(this,progressDialog);
            Request request = new JsonObjectRequest(Request.Method.GET, url, null, resListener, errorListener);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // Timeout is 6 * 10000 = 60000 ms, with one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(6 * 10000, 1, 1.0F));
            queue.add(request);
        }else {
            // When offline, only a short toast appears: the labels are still filled, the list
            // stays empty, and no loader is shown.
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
        }

        return view;
    }

}
