/*
 * Shows one PNR lookup result. The raw JSON response arrives as the "response_pnr_details" string
 * argument and is parsed in onCreateView into the String fields and a list of TransactionRecord
 * passenger rows, which are then written into the text views and a RecyclerView. The arrival date
 * is the journey date moved by the difference between the two stations' day_count values. The
 * journey duration comes from AppUtils.calculateTimeDifference on the joined date-time strings.
 * onAttach must run first, because context feeds the layout manager, the adapter and the
 * MainActivity cast in onResume.
 */
package app.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.PassengerDetailsAdapter;
import app.model.TransactionRecord;
import app.util.AppUtils;

public class PnrDetailsFragment extends Fragment {

    public Context context;
    public TextView trainNameView, boardingStationView, departureTimeView, chartPreparedView;
    public TextView dateView, reservationUptoNameView, arrivalTimeView, reservationUptoDateView, classView;
    public TextView quotaView, durationView;
    public RecyclerView travelerList;
    public PassengerDetailsAdapter passengerAdapter;
    public List<TransactionRecord> passengers;
    /**
     * Each parsed value starts as an empty string, so without arguments or after a parse failure
     * these fields stay empty rather than null.
     */
    public String responseJson = "", travelClass = "", trainName = "", trainNumber = "", quota = "", date = "", chartPrepared = "";
    public String departureTime = "", boardingStationCode = "", boardingStationName = "";
    public String arrivalTime = "", dayCount = "", reservationUptoCode = "", reservationUptoName = "", arrivalDate = "";

    public PnrDetailsFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pnr_details, container, false);

        trainNameView = (TextView) view.findViewById(R.id.txt_train_name_pnr_details);
        boardingStationView = (TextView) view.findViewById(R.id.txt_boarding_station_name_pnr_details);
        departureTimeView = (TextView) view.findViewById(R.id.txt_departure_time_bd_pnr_details);
        chartPreparedView = (TextView) view.findViewById(R.id.txt_chart_prepared_status_pnr_details);

        dateView = (TextView) view.findViewById(R.id.txt_date_pnr_details);
        reservationUptoNameView = (TextView) view.findViewById(R.id.txt_reservation_upto_name_pnr_details);
        arrivalTimeView = (TextView) view.findViewById(R.id.txt_arrival_time_ru_pnr_details);
        reservationUptoDateView = (TextView) view.findViewById(R.id.txt_date_ru_pnr_details);

        classView = (TextView) view.findViewById(R.id.txt_class_pnr_details);
        quotaView = (TextView) view.findViewById(R.id.txt_quota_pnr_details);
        durationView = (TextView) view.findViewById(R.id.txt_time_pnr_details);

        travelerList = (RecyclerView) view.findViewById(R.id.recyclerView_traveler_details_pnr_details);
        // The list is created and handed to the adapter before any parsing, and rows added to it
        // later are announced through notifyDataSetChanged further down.
        passengers = new ArrayList<>();
        travelerList.setHasFixedSize(true);
        travelerList.setLayoutManager(new LinearLayoutManager(context));
        passengerAdapter = new PassengerDetailsAdapter(context, passengers);
        travelerList.setAdapter(passengerAdapter);

        // Without arguments nothing below runs, so the screen keeps the layout's own texts and an
        // empty passenger list.
        if (getArguments() != null) {
            responseJson = getArguments().getString("response_pnr_details");
            // Every getString or getJSONObject call up to the text setting throws JSONException on
            // a missing key. No view is written until all keys are read, so one missing top-level
            // key leaves every text view unset.
            try {
                JSONObject responseObject = new JSONObject(responseJson);
                JSONObject bodyObject = responseObject.getJSONObject("body");

                bodyObject.getString("pnr_number");
                bodyObject.getString("no_of_passengers");
                travelClass = bodyObject.getString("class");
                trainName = bodyObject.getString("train_name");
                trainNumber = bodyObject.getString("train_number");
                quota = bodyObject.getString("quota");
                date = bodyObject.getString("date");
                chartPrepared = bodyObject.getString("chart_prepared");

                JSONObject boardingObject = bodyObject.getJSONObject("boarding_station");
                departureTime = boardingObject.getString("departure_time");
                // Kept local because it is only needed for the day offset of the arrival date
                // below.
                String boardingDayCount = boardingObject.getString("day_count");
                boardingStationCode = boardingObject.getString("station_code");
                boardingStationName = boardingObject.getString("station_name");

                JSONObject ruObject = bodyObject.getJSONObject("reservation_upto");
                arrivalTime = ruObject.getString("arrival_time");
                dayCount = ruObject.getString("day_count");
                reservationUptoCode = ruObject.getString("station_code");
                reservationUptoName = ruObject.getString("station_name");

                JSONArray paxInfoArray = bodyObject.getJSONArray("pax_info");
                // An empty pax_info array leaves the list empty and skips the adapter refresh.
                if(paxInfoArray.length() != 0){
                    for (int i = 0; i < paxInfoArray.length(); i++) {
                        // A bad passenger entry is skipped on its own while the loop goes on, so
                        // fewer rows than the array length can appear.
                        try {
                            JSONObject object = paxInfoArray.getJSONObject(i);
                            TransactionRecord transactionRecord = new TransactionRecord();
                            transactionRecord.berthNo = object.getString("currentBerthNo");
                            transactionRecord.coachId = object.getString("currentCoachId");
                            transactionRecord.currentStatus = object.getString("currentStatus");
                            transactionRecord.passengerName = object.getString("passengerName");
                            passengers.add(transactionRecord);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    passengerAdapter.notifyDataSetChanged();
                }

                // Shown as name with the number in brackets, and below as station name, hyphen,
                // then station code.
                trainNameView.setText(trainName+" ("+trainNumber+")");
                boardingStationView.setText(boardingStationName+"-"+boardingStationCode);
                departureTimeView.setText(departureTime);
                dateView.setText(AppUtils.formatDayAndDate(date));
                reservationUptoNameView.setText(reservationUptoName+"-"+reservationUptoCode);
                arrivalTimeView.setText(arrivalTime);
                classView.setText(" "+AppUtils.getTrainClassName(travelClass));
                quotaView.setText(" "+quota);

                // Only the text "true" in any letter case counts as prepared; "false", an empty
                // string or anything else shows the not-prepared text.
                if(chartPrepared.equalsIgnoreCase("true")) {
                    chartPreparedView.setText("Chart Prepared");
                }
                else {
                    chartPreparedView.setText("Chart not Prepared");
                }

                // The boarding station's day_count is the journey date, so an equal day_count keeps
                // the journey date and one more moves arrival to the next day. Calendar.add rolls
                // over month and year ends.
                int daysToAdd = Integer.parseInt(dayCount) - Integer.parseInt(boardingDayCount);
                Date mDate;
                try {
                    // Parse and format both run in the device's default time zone, so the day
                    // moves only by daysToAdd. For example, boarding day_count 1 and destination
                    // day_count 3 give daysToAdd 2, which puts the arrival two calendar days after
                    // date.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(date));
                    c.add(Calendar.DATE, daysToAdd);
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mDate = new Date(c.getTimeInMillis());
                    arrivalDate = sdf.format(mDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    arrivalDate = date;
                }
                reservationUptoDateView.setText(AppUtils.formatDayAndDate(arrivalDate));

                // Both strings are a date, a space, then the time exactly as the API sent it, and
                // calculateTimeDifference receives them in that shape.
                String departureDateTime = date+" "+departureTime;
                String arrivalDateTime = arrivalDate+" "+arrivalTime;

                String time = AppUtils.calculateTimeDifference(departureDateTime, arrivalDateTime);
                durationView.setText(time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("PNR Details");
        }
    }
}
