package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;

import app.util.AppUtils;

import java.util.List;

/**
 * Binds one passenger per row: name, coach, berth and booking status, with the status shown green
 * for CNF and red for CAN.
 */
public class PassengerDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> passengers;
    // Status of the last bound passenger that had one; reused when an item has none
    public String lastStatus = "";

    // RecyclerView adapter constructor
    public PassengerDetailsAdapter(Context context, List<TransactionRecord> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    // Return total item count
    @Override
    public int getItemCount() {
        return passengers.size();
    }


    // onCreateViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the item root's layout_ attributes from XML are not
        // applied and RecyclerView gives the view default layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.pnr_passengerdetails_list_single_item, null);
        return new PassengerViewHolder(view, context, passengers);
    }

    // onBindViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassengerViewHolder viewHolder = (PassengerViewHolder) holder;
        // A null field throws from equalsIgnoreCase. The catch shows a short toast, and the fields
        // after it in this method stay unbound for that row.
        try {
            TransactionRecord currentItem = passengers.get(position);

            // Empty values are skipped rather than cleared, so a reused holder keeps the text it
            // showed for its earlier item.
            if (!currentItem.passengerName.equalsIgnoreCase("")) {
                viewHolder.nameText.setText(currentItem.passengerName);
            }

            if (!currentItem.coachId.equalsIgnoreCase("")) {
                viewHolder.coachText.setText(currentItem.coachId);
            }

            if (!currentItem.berthNo.equalsIgnoreCase("")) {
                viewHolder.berthText.setText(currentItem.berthNo);
            }

            // A row with an empty status shows the status of the most recently bound row that had
            // one, which follows bind order, not list order. For example, rows CNF, "", "" bound
            // top down all show CNF.
            if (!currentItem.currentStatus.equalsIgnoreCase("")) {
                lastStatus = currentItem.currentStatus;
            }

            if (!lastStatus.equalsIgnoreCase("")) {
                if (lastStatus.equalsIgnoreCase("CNF")) {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                    viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green_Color));
                } else if (lastStatus.equalsIgnoreCase("CAN")) {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                    viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                } else {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                }
            }


        } catch (Exception ex) {
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    // View Holder
    public class PassengerViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> passengers;

        // layout components
        public TextView nameText, statusText, coachText, berthText;

        public PassengerViewHolder(View itemView, Context context, List<TransactionRecord> passengers) {
            super(itemView);
            this.passengers = passengers;

            // layout components
            nameText = (TextView) itemView.findViewById(R.id.txt_passenger_name_pnr_details_ad);
            statusText = (TextView) itemView.findViewById(R.id.txt_currentStatus_pnr_details_ad);
            coachText = (TextView) itemView.findViewById(R.id.txt_current_coach_id_pnr_details_ad);
            berthText = (TextView) itemView.findViewById(R.id.txt_current_berth_no_pnr_details_ad);
        }
    }

}
