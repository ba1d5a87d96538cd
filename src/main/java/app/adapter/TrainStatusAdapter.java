package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per station on the route. The first row shows the start marker and the last row the end
 * marker. The other rows show scheduled and actual times, coloured by lateness.
 */
public class TrainStatusAdapter extends RecyclerView.Adapter<TrainStatusAdapter.StatusViewHolder> {

    public Context context;
    public List<TransactionRecord> stations;
    public TrainStatusAdapter(Context common_context, List<TransactionRecord> trainStationsList) {
        context = common_context;
        stations=trainStationsList;

    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder( StatusViewHolder holder, int position) {
        try {
            final TransactionRecord trainStation = stations.get(position);
            holder.txt_sch_arrival_time.setText("");
            holder.txt_actual_arrival_time.setText("");
            holder.txt_station_name.setText("");
            holder.txt_distance.setText("");
            holder.txt_sch_departure_time.setText("");
            holder.txt_actual_departure_time.setText("");

            // A one-station list takes only this branch, so it never shows the end marker.
            if (position == 0) {
                    // Every branch sets all three track images, so a reused holder never keeps
                    // another position's marker.
                    holder.full_track_image.setVisibility(View.GONE);
                    holder.first_track_image.setVisibility(View.VISIBLE);
                    holder.last_track_image.setVisibility(View.GONE);

                    holder.txt_sch_arrival_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_arrival_time.setText("START");

                    holder.txt_actual_arrival_time.setTypeface(null, Typeface.BOLD);
                    // The origin row has no actual arrival, so a placeholder is shown in the
                    // neutral colour.
                    holder.txt_actual_arrival_time.setText("---");
                    holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));



                // The station code is checked but the station name is shown. An empty code leaves
                // the name blank.
                if (!trainStation.getStationCode().equalsIgnoreCase("")) {
                    holder.txt_station_name.setTypeface(null, Typeface.BOLD);
                    holder.txt_station_name.setText(trainStation.getStationName());
                }
                if (!trainStation.getDistance().equalsIgnoreCase("")) {
                    // Get the distance as a string
                    String distance = trainStation.getDistance();
                    // The distance is parsed as a double and truncated toward zero; for example,
                    // "12.9" becomes "12 KM". A non-numeric value throws, and the outer catch
                    // skips the rest of the row.
                    String intValue = String.valueOf((int) Double.parseDouble(distance));

                    holder.txt_distance.setTypeface(null, Typeface.BOLD);
                    holder.txt_distance.setText(intValue+" KM");
                }
                if (!trainStation.getScheduledDepartureTime().equalsIgnoreCase("")) {
                    // Get the scheduledDepartureTime as a string
                    String scheduledDepartureTime = trainStation.getScheduledDepartureTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = scheduledDepartureTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;

                    holder.txt_sch_departure_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_departure_time.setText(formattedTime);
                }
                    // The origin row always shows a placeholder for actual departure, even when
                    // the station has one.
                    holder.txt_actual_departure_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_actual_departure_time.setText("---");
                    holder.txt_actual_departure_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));




            }
            else if (position == (stations.size()-1))
            {
                holder.full_track_image.setVisibility(View.GONE);
                holder.first_track_image.setVisibility(View.GONE);
                holder.last_track_image.setVisibility(View.VISIBLE);

                if (!trainStation.getScheduledArrivalTime().equalsIgnoreCase("")) {
                    // Get the scheduledArrivalTime as a string
                    String scheduledArrivalTime = trainStation.getScheduledArrivalTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = scheduledArrivalTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;

                    holder.txt_sch_arrival_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_arrival_time.setText(formattedTime);
                }
                // The colour of this text is set further down, from the date comparison.
                if (!trainStation.getActualArrivalTime().equalsIgnoreCase("")) {
                    // Get the actualArrivalTime as a string
                    String actualArrivalTime = trainStation.getActualArrivalTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = actualArrivalTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;


                    holder.txt_actual_arrival_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_actual_arrival_time.setText(formattedTime);
                }
                if (!trainStation.getStationCode().equalsIgnoreCase("")) {
                    holder.txt_station_name.setTypeface(null, Typeface.BOLD);
                    holder.txt_station_name.setText(trainStation.getStationName());
                }
                if (!trainStation.getDistance().equalsIgnoreCase("")) {
                    // Get the distance as a string
                    String distance = trainStation.getDistance();
                    String intValue = String.valueOf((int) Double.parseDouble(distance));

                    holder.txt_distance.setTypeface(null, Typeface.BOLD);
                    holder.txt_distance.setText(intValue+" KM");
                }
                    // The terminus has no departure, so fixed labels fill both departure slots.
                    holder.txt_sch_departure_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_departure_time.setText("END");

                holder.txt_actual_departure_time.setTypeface(null, Typeface.BOLD);
                holder.txt_actual_departure_time.setText("---");
                holder.txt_actual_departure_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));



                    // ATD here holds the actual arrival date and is paired with ATA for the
                    // arrival comparison.
                    String ATA = trainStation.getActualArrivalTime();
                    String ATD = trainStation.getActualArrivalDate();

                    String SCH_A = trainStation.getScheduledArrivalTime();
                    String SCH_D = trainStation.getScheduledArrivalDate();

                    // parseDateTime returns null for an empty or unparsable value. compareTo then
                    // throws, the outer catch shows the toast, and the actual arrival keeps its
                    // previous colour.
                    Date date_ATA = parseDateTime(ATD, ATA);
                    Date date_SCH_A = parseDateTime(SCH_D, SCH_A);
                    // The comparison is to the minute, since neither value has seconds. A later
                    // actual time is red, an earlier one green, and the same minute neutral.
                    if (date_SCH_A.compareTo(date_ATA) < 0)
                    {
                        // scheduled before actual: arrived late
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.red_color_1));
                    }
                    else if (date_SCH_A.compareTo(date_ATA) > 0)
                    {
                        // scheduled after actual: arrived early
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.green));
                    }
                    else
                    {
                        // arrived on time
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));
                    }



            }
            else
            {
                holder.full_track_image.setVisibility(View.VISIBLE);
                holder.first_track_image.setVisibility(View.GONE);
                holder.last_track_image.setVisibility(View.GONE);
                if (!trainStation.getScheduledArrivalTime().equalsIgnoreCase("")) {
                    // Get the scheduledArrivalTime as a string
                    String scheduledArrivalTime = trainStation.getScheduledArrivalTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = scheduledArrivalTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;


                    holder.txt_sch_arrival_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_arrival_time.setText(formattedTime);
                }
                if (!trainStation.getActualArrivalTime().equalsIgnoreCase("")) {
                    // Get the actualArrivalTime as a string
                    String actualArrivalTime = trainStation.getActualArrivalTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = actualArrivalTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;


                    holder.txt_actual_arrival_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_actual_arrival_time.setText(formattedTime);
                }
                if (!trainStation.getStationCode().equalsIgnoreCase("")) {
                    holder.txt_station_name.setTypeface(null, Typeface.BOLD);
                    holder.txt_station_name.setText(trainStation.getStationName());
                }
                if (!trainStation.getDistance().equalsIgnoreCase("")) {
                    // Get the distance as a string
                    String distance = trainStation.getDistance();
                    String intValue = String.valueOf((int) Double.parseDouble(distance));

                    holder.txt_distance.setTypeface(null, Typeface.BOLD);
                    holder.txt_distance.setText(intValue+" KM");
                }
                if (!trainStation.getScheduledDepartureTime().equalsIgnoreCase("")) {
                    // Get the scheduledDepartureTime as a string
                    String scheduledDepartureTime = trainStation.getScheduledDepartureTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = scheduledDepartureTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;

                    holder.txt_sch_departure_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_sch_departure_time.setText(formattedTime);
                }
                if (!trainStation.getActualDepartureTime().equalsIgnoreCase("")) {
                    // Get the actualDepartureTime as a string
                    String actualDepartureTime = trainStation.getActualDepartureTime();

                    // Parse the time string into hour and minute components
                    String[] splitTime = actualDepartureTime.split(":");

                    String hour_day = splitTime[0];
                    String min_day = splitTime[1];

                    // Convert hour and minute components to integers
                    int hour = Integer.parseInt(hour_day);
                    int min = Integer.parseInt(min_day);

                    // Determine if it's AM or PM
                    String amPm = hour < 12 ? "AM" : "PM";

                    // Convert hour to 12-hour format
                    int hour12 = hour % 12 == 0 ? 12 : hour % 12;

                    // Format the time string
                    String formattedTime = hour12 + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + amPm;


                    holder.txt_actual_departure_time.setTypeface(null, Typeface.BOLD);
                    holder.txt_actual_departure_time.setText(formattedTime);
                }

                    // ATA and ATD pair the actual arrival time and date, and ATA_ and ATD_ the
                    // actual departure time and date. The SCH_ names pair the scheduled values the
                    // same way.
                    String ATA = trainStation.getActualArrivalTime();
                    String ATD = trainStation.getActualArrivalDate();
                    String ATA_ = trainStation.getActualDepartureTime();
                    String ATD_ = trainStation.getActualDepartureDate();

                    String SCH_A = trainStation.getScheduledArrivalTime();
                    String SCH_D = trainStation.getScheduledArrivalDate();
                    String SCH_A_ = trainStation.getScheduledDepartureTime();
                    String SCH_D_ = trainStation.getScheduledDepartureDate();

                    // Arrival is coloured before departure. A failed departure parse still leaves
                    // the arrival colour set, while a failed arrival parse leaves both colours
                    // unset.
                    Date date_ATA = parseDateTime(ATD, ATA);
                    Date date_ATA_ = parseDateTime(ATD_, ATA_);
                    Date date_SCH_A = parseDateTime(SCH_D, SCH_A);
                    Date date_SCH_A_ = parseDateTime(SCH_D_, SCH_A_);
                    if (date_SCH_A.compareTo(date_ATA) < 0)
                    {
                        // scheduled before actual: arrived late
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.red_color_1));
                    }
                    else if (date_SCH_A.compareTo(date_ATA) > 0)
                    {
                        // scheduled after actual: arrived early
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.green));
                    }
                    else
                    {
                        // arrived on time
                        holder.txt_actual_arrival_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));
                    }
                    if (date_SCH_A_.compareTo(date_ATA_) < 0)
                    {
                        // scheduled before actual: departed late
                        holder.txt_actual_departure_time.setTextColor(context.getResources().getColor(R.color.red_color_1));
                    }
                    else if (date_SCH_A_.compareTo(date_ATA_) > 0)
                    {
                        // scheduled after actual: departed early
                        holder.txt_actual_departure_time.setTextColor(context.getResources().getColor(R.color.green));
                    }
                    else
                    {
                        // departed on time
                        holder.txt_actual_departure_time.setTextColor(context.getResources().getColor(R.color.secondaryDarkColor));
                    }



            }

        } catch (Exception e)
        {
            AppUtils.showAppToast(context,"AD_Error",0);
        }
    }

    /**
     * Joins a "dd MMM yyyy" date and an "HH:mm" time with a space. The month abbreviation is read
     * in English. Returns null when either part is unparsable, such as an empty time.
     */
    public Date parseDateTime(String date, String time)
    {
        Date resultDate=null;
        try
        {
            // Concatenate the input date and time strings
            String dateString = date + " " + time;
            // Use the custom formatter to parse the date and time strings
            resultDate= new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).parse(dateString);;
        }
        catch ( ParseException e)
        {
            e.printStackTrace();
        }
       return resultDate;
    }
    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null parent, the root layout attributes of the item layout are not applied.
        View view= LayoutInflater.from(context).inflate(R.layout.live_train_status_list_single_item,null);
        return new StatusViewHolder(view, context, stations);
    }

    /**
     * Holds the views of one station row. Each view's content is decided by the row's position in
     * onBindViewHolder.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txt_sch_arrival_time;
        public TextView txt_actual_arrival_time;
        public TextView txt_station_name;
        public TextView txt_distance;
        public TextView txt_sch_departure_time;
        public TextView txt_actual_departure_time;
        public ImageView full_track_image;
        public ImageView first_track_image;
        public ImageView last_track_image;
        public List<TransactionRecord> stations;

        public StatusViewHolder(View itemView, Context context, List<TransactionRecord> trainStations)
        {
            super(itemView);
            this.stations = trainStations;

            txt_sch_arrival_time=(TextView)itemView.findViewById(R.id.txt_sch_arrival_time_live_train_status_ad);
            txt_actual_arrival_time=(TextView)itemView.findViewById(R.id.txt_actual_arrival_time_live_train_status_ad);
            txt_station_name=(TextView)itemView.findViewById(R.id.txt_station_name_live_train_status_ad);
            txt_distance=(TextView)itemView.findViewById(R.id.txt_distance_live_train_status_ad);
            txt_sch_departure_time=(TextView)itemView.findViewById(R.id.txt_sch_departure_time_live_train_status_ad);
            txt_actual_departure_time=(TextView)itemView.findViewById(R.id.txt_actual_departure_time_live_train_status_ad);

            full_track_image=(ImageView)itemView.findViewById(R.id.img_train_tracks_full_ad);
            first_track_image= (ImageView)itemView.findViewById(R.id.img_train_tracks_first_ad);
            last_track_image=(ImageView)itemView.findViewById(R.id.img_train_tracks_last_ad);

        }


    }
}
