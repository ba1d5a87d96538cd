/*
 * Binds a list of PNR records to cards that show stations, a formatted journey date, train, PNR
 * number and chart status. Each card also gets its own nested horizontal list of berths, parsed
 * from the record's paxInfo JSON and shown through PassengerBerthAdapter. Every bind rebuilds the
 * adapter-level trainNumbers array from the whole list. The live-location click handler reads that
 * array by the row's current position, then asks MainActivity to open LiveTrainStatusFragment with
 * the train number. The berths, berthAdapter, trainNumbers and selectedTrainNumber fields are
 * shared by all rows and overwritten by each bind or click.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.model.TransactionRecord;
import app.train.LiveTrainStatusFragment;
import app.ui.helpers.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PnrDetailsAdapter extends RecyclerView.Adapter<PnrDetailsAdapter.PnrViewHolder> {

    public Context context;
    public List<TransactionRecord> pnrs;

    /**
     * Holds the nested adapter from the most recent bind only; each bind with berth data replaces
     * it.
     */
    public PassengerBerthAdapter berthAdapter;
    public List<TransactionRecord> berths;
    public String selectedTrainNumber="";

    /**
     * Index i holds the train number of pnrs.get(i), so a row's adapter position picks its train.
     * The array stays null until the first bind.
     */
    public String[]trainNumbers;
    /**
     * Keeps the given list itself, so later changes to that list show up here once the adapter is
     * notified.
     */
    public PnrDetailsAdapter(Context common_context, List<TransactionRecord> pnrsList) {
        context = common_context;
        pnrs=pnrsList;

    }

    @Override
    public int getItemCount() {
        return pnrs.size();
    }

    @Override
    public void onBindViewHolder( PnrViewHolder holder, int position) {
        // An exception anywhere below, such as a null field in the record, skips the rest of this
        // bind and shows a toast. Views already set before the failure keep their new values.
        try {
            final TransactionRecord pnr = pnrs.get(position);

            if (!pnr.boardingStationCode.equalsIgnoreCase("")) {
                holder.txt_boarding_station_codes.setTypeface(null, Typeface.BOLD);
                holder.txt_boarding_station_codes.setText(pnr.boardingStationCode);
            }
            /*for date format*/
            if (!pnr.date.equalsIgnoreCase("")) {

                holder.txt_date_times.setTypeface(null, Typeface.BOLD);
                String input_date=pnr.date;
                String outputDateStr=input_date;
                // Reads yyyy-MM-dd and writes the abbreviated month, two-digit day and abbreviated
                // weekday in the default locale. If parsing fails, the raw input string is shown
                // unchanged.
                SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = inFormat.parse(input_date);
                    SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd, EEE");
                    outputDateStr = outFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.txt_date_times.setText(outputDateStr);
            }

            if (!pnr.reservationUptoCode.equalsIgnoreCase("")) {
                holder.txt_destination_station_codes.setTypeface(null, Typeface.BOLD);
                holder.txt_destination_station_codes.setText(pnr.reservationUptoCode);
            }
            // Both the train name and the number must be non-empty; the text is shown as number,
            // then name.
            if (!pnr.trainName.equalsIgnoreCase("") && !pnr.trainNumber.equalsIgnoreCase("")) {
                holder.txt_train_name_numbers.setTypeface(null, Typeface.BOLD);
                holder.txt_train_name_numbers.setText(pnr.trainNumber + " - " + pnr.trainName);
            }
            if (!pnr.pnrNumber.equalsIgnoreCase("")) {
                holder.txt_pnr_pnrs.setTypeface(null, Typeface.BOLD);
                holder.txt_pnr_pnrs.setText("PNR  " + pnr.pnrNumber);
            }
            if (!pnr.chartPrepared.equalsIgnoreCase("")) {
                holder.txt_chart_statuses.setTypeface(null, Typeface.BOLD);
                // Only "true", in any letter case, counts as prepared; every other non-empty value
                // shows "Chart not Prepared".
                if(pnr.chartPrepared.equalsIgnoreCase("true"))
                {
                    holder.txt_chart_statuses.setText("Chart Prepared");
                }else{
                    holder.txt_chart_statuses.setText("Chart not Prepared");
                }

            }
            // Depends only on the date being non-empty; the text and the green colour are fixed,
            // not computed.
            if (!pnr.date.equalsIgnoreCase("")) {
                holder.txt_update_times.setTypeface(null, Typeface.BOLD);
                holder.txt_update_times.setText("Updated 22 hours ago");
                holder.txt_update_times.setTextColor(ContextCompat.getColor(context,R.color.green_Color));
            }

            // Removes the adapter first, so a recycled card stops showing the berths of the PNR it
            // held before. It stays empty if paxInfo is empty or unparsable.
            holder.berthRecycler.setAdapter(null);
            // An empty string skips parsing, and a null paxInfo throws into the outer catch.
            if (pnr.paxInfo.length()!=0) {

            try {
                String berthJSON = pnr.paxInfo;
                JSONArray jsonArray = new JSONArray(berthJSON);
                // A fresh list for each bind. The PassengerBerthAdapter created below holds a
                // reference to this same list.
                berths = new ArrayList<TransactionRecord>();

                // Loop through the JSON array and extract data
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object, or lacks any of the three keys, is
                    // skipped; the rest of the array is still parsed.
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Extract data from the JSON object and store it in the model class
                        TransactionRecord model = new TransactionRecord();
                        model.currentBerthNo = jsonObject.getString("currentBerthNo");
                        model.currentCoachId = jsonObject.getString("currentCoachId");
                        model.currentStatus = jsonObject.getString("currentStatus");


                        // Add the model to the list
                        berths.add(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs once per array element, and the adapter set on the last pass holds
                    // every parsed berth. An empty array leaves the nested list with no
                    // adapter. Orientation 0 is horizontal.
                    holder.berthRecycler.setHasFixedSize(true);
                    holder.berthRecycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    berthAdapter = new PassengerBerthAdapter(context, berths);
                    holder.berthRecycler.setAdapter(berthAdapter);


                }
            } catch (JSONException e) {
                // Invalid berth JSON leaves the nested list with no adapter. The fields above have
                // already been set by this point.
                e.printStackTrace();
            }
            }

            // Rebuilt from the full list on every bind, so a row bound after the list changes
            // refreshes the array for all positions.
            trainNumbers=new String[pnrs.size()];
            for (int i=0;i<pnrs.size();i++)
            {
                TransactionRecord transactionRecord=pnrs.get(i);
                trainNumbers[i]=transactionRecord.trainNumber;

            }


        } catch (Exception e)
        {
            AppUtils.showAppToast(context,"AD_Error",0);
        }
    }

    @Override
    public PnrViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without a parent; the RecyclerView attaches the card when it lays it out.
        View view= LayoutInflater.from(context).inflate(R.layout.db_pnr_passengerdetails_list_single_item,null);
        return new PnrViewHolder(view, context, pnrs);
    }

    /**
     * An inner class, so the click handler can read the adapter's trainNumbers and write
     * selectedTrainNumber.
     */
    public class PnrViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txt_boarding_station_codes;
        public TextView txt_date_times;
        public TextView txt_destination_station_codes;
        public TextView txt_train_name_numbers;
        public TextView txt_pnr_pnrs;
        public TextView txt_chart_statuses;
        public TextView txt_update_times;
        public RecyclerView berthRecycler;

        public ImageView img_live_location;

        public List<TransactionRecord> pnrs;





        /**
         * The context must be a MainActivity, because the click handler casts it to call
         * loadFragment.
         */
        public PnrViewHolder(View itemView, Context context, List<TransactionRecord> transactions)
        {
            super(itemView);
            this.pnrs = transactions;

                    txt_boarding_station_codes = (TextView) itemView.findViewById(R.id.txt_boarding_station_code_pnr_details_DB_ad);
                    txt_date_times = (TextView) itemView.findViewById(R.id.txt_date_time_pnr_details_DB_ad);
                    txt_destination_station_codes = (TextView) itemView.findViewById(R.id.txt_destination_station_code_pnr_details_DB_ad);
                    txt_train_name_numbers = (TextView) itemView.findViewById(R.id.txt_train_name_number_pnr_details_DB_ad);
                    txt_pnr_pnrs = (TextView) itemView.findViewById(R.id.txt_pnr_pnr_details_DB_ad);
                    txt_chart_statuses = (TextView) itemView.findViewById(R.id.txt_chart_status_pnr_details_DB_ad);
                    txt_update_times = (TextView) itemView.findViewById(R.id.txt_update_time_pnr_details_DB_ad);
                    berthRecycler=(RecyclerView) itemView.findViewById(R.id.recyclerView_pnr_details_DB_ad);

                    img_live_location=(ImageView) itemView.findViewById(R.id.img_live_location_pnr_details_DB_ad);
                    // Opens the live status of this row's train
                    img_live_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The position is read at click time, so rows that have moved since
                            // binding still map to the right train. NO_POSITION during layout
                            // changes makes the click do nothing.
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            selectedTrainNumber = trainNumbers[position];
                            Bundle args_Fragment = new Bundle();
                            // The fragment receives the train number under this key. The second
                            // argument passed to loadFragment is the title "Train Status".
                            args_Fragment.putString("train_number_live_status", selectedTrainNumber);
                            LiveTrainStatusFragment liveTrainStatusFragment = new LiveTrainStatusFragment();
                            ((MainActivity) context).loadFragment(liveTrainStatusFragment, "Train Status", args_Fragment);


                        }
                    });






        }

    }


}
