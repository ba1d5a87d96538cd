/*
 * Lists trains from a search in a RecyclerView, one row per TransactionRecord with number, name,
 * times, stations, duration and a nested horizontal list of class availability. Binding first
 * blanks every text view and detaches the nested adapter, then fills each non-empty field in turn.
 * That way a recycled row shows nothing stale when a field is empty or an exception stops binding
 * part way. For rows with class data, it parses the record's class list and availability as JSON
 * and hands them to a new TrainAvailabilityAdapter, which draws one card per class.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;

import app.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> journeys;

    // Seats availability adapter
    public TrainAvailabilityAdapter seatAdapter;

    // RecyclerView adapter constructor
    public TrainDetailsAdapter(Context context, List<TransactionRecord> history) {
        this.context = context;
        this.journeys = history;
    }

    // Return total item count
    @Override
    public int getItemCount() {
        return this.journeys.size();
    }


    // onCreateViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root gives the row no layout params from the RecyclerView, so it gets the layout
        // manager's defaults.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.train_details_list_single_item, null);
        return new TrainDetailsViewHolder(view, this.context, this.journeys);
    }

    // onBindViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainDetailsViewHolder viewHolder = (TrainDetailsViewHolder) holder;

        // Clearing every view before the try means that fields skipped below for being empty, or
        // left unset when an exception aborts the bind, show blank instead of a reused row's text.
        viewHolder.numberText.setText("");
        viewHolder.nameText.setText("");
        viewHolder.departureText.setText("");
        viewHolder.sourceText.setText("");
        viewHolder.durationText.setText("");
        viewHolder.arrivalText.setText("");
        viewHolder.destinationText.setText("");
        // Detaching the adapter empties the seats list for trains without class data.
        viewHolder.seatsList.setAdapter(null);

        try {

            TransactionRecord currentItem = journeys.get(position);

            if (!currentItem.searchTrainNumber.equalsIgnoreCase("")) {
                viewHolder.numberText.setText(currentItem.searchTrainNumber);
            }

            if (!currentItem.searchTrainName.equalsIgnoreCase("")) {
                viewHolder.nameText.setText(currentItem.searchTrainName);
            }

            if (!currentItem.departureTime.equalsIgnoreCase("")) {
                viewHolder.departureText.setText(AppUtils.formatTime(currentItem.departureTime));
            }

            if (!currentItem.sourceName.equalsIgnoreCase("")) {
                viewHolder.sourceText.setText(currentItem.sourceName);
            }

            if (!currentItem.trainDuration.equalsIgnoreCase("")) {

                // Duration is read as hours:minutes, so "02:05" shows 2 h 5 m, and "00:45" shows
                // 45 m because zero hours are dropped. A string without a colon or with
                // non-numeric parts throws, and the fields after it stay blank.
                String[] duration = currentItem.trainDuration.split(":");

                int hour = Integer.parseInt(duration[0]);
                int minutes = Integer.parseInt(duration[1]);

                if (hour > 0) {
                    viewHolder.durationText.setText(hour + " h " + minutes + " m");
                } else {
                    viewHolder.durationText.setText(minutes + " m");
                }

            }

            if (!currentItem.arrivalTime.equalsIgnoreCase("")) {
                viewHolder.arrivalText.setText(AppUtils.formatTime(currentItem.arrivalTime));
            }

            if (!currentItem.destinationName.equalsIgnoreCase("")) {
                viewHolder.destinationText.setText(currentItem.destinationName);
            }


            // LOAD SEATS INFO LIST
            if (currentItem.trainClasses.length() != 0) {

                // Both strings must be valid JSON: an array of class codes and an object keyed by
                // those codes. A parse error is caught below.
                JSONArray availableClasses = new JSONArray(currentItem.trainClasses);
                JSONObject allClasses = new JSONObject(currentItem.trainAvailability);

                // SETUP LAYOUT
                viewHolder.seatsList.setHasFixedSize(true);
                viewHolder.seatsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                // SETUP ADAPTER
                seatAdapter = new TrainAvailabilityAdapter(context, null, availableClasses, allClasses);
                viewHolder.seatsList.setAdapter(seatAdapter);
            }

        } catch (Exception ex) {
            // Any failure in the bind ends here; fields not yet filled stay blank because of the
            // clearing above.
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }


    // View Holder
    public static class TrainDetailsViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> journeys;

        // layout components
        public TextView numberText, nameText, departureText, sourceText, durationText, arrivalText, destinationText;
        /**
         * Horizontal nested list of class cards, set up and filled in onBindViewHolder.
         */
        public RecyclerView seatsList;


        public TrainDetailsViewHolder(View itemView, Context context, List<TransactionRecord> ls) {
            super(itemView);
            this.journeys = ls;

            // layout components
            numberText = (TextView) itemView.findViewById(R.id.txt_train_number_trainDetailsList_ad);
            nameText = (TextView) itemView.findViewById(R.id.txt_train_name_trainDetailsList_ad);
            departureText = (TextView) itemView.findViewById(R.id.txt_departure_time_trainDetailsList_ad);
            sourceText = (TextView) itemView.findViewById(R.id.txt_source_station_name_trainDetailsList_ad);
            durationText = (TextView) itemView.findViewById(R.id.txt_duration_trainDetailsList_ad);
            arrivalText = (TextView) itemView.findViewById(R.id.txt_arrival_time_trainDetailsList_ad);
            destinationText = (TextView) itemView.findViewById(R.id.txt_destination_station_name_trainDetailsList_ad);

            seatsList = (RecyclerView) itemView.findViewById(R.id.recyclerView_seats_availability_trainDetailsList_ad);

        }
    }

}
