/*
 * Shows the passengers of a booking in a RecyclerView, one row per TransactionRecord with name,
 * coach, berth and current status. Each holder saves its status view's original text colours when
 * it is created. Binding then colours the status green for CNF, red for CAN, or puts those saved
 * colours back, so a recycled row does not carry another passenger's colour. Any exception while
 * binding a row is caught and reported with a short toast.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class PassengerDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the inflater, the status colours and the error toast.
     */
    public Context context;
    /**
     * Backing list; getItemCount and binding both read it, and each holder keeps a reference to it
     * too.
     */
    public List<TransactionRecord> passengers;
    // Status of the last bound passenger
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
        // Inflating with a null root gives the row no layout params from the RecyclerView, so it
        // gets the layout manager's defaults.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.pnr_passengerdetails_list_single_item, null);
        return new PassengerViewHolder(view, context, passengers);
    }

    // onBindViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassengerViewHolder viewHolder = (PassengerViewHolder) holder;
        try {
            TransactionRecord currentItem = passengers.get(position);

            // An empty name is skipped rather than cleared. An empty coach or berth, as a
            // waitlisted passenger has, is cleared so a reused holder shows no earlier seat.
            if (!currentItem.passengerName.equalsIgnoreCase("")) {
                viewHolder.nameText.setText(currentItem.passengerName);
            }

            if (!currentItem.coachId.equalsIgnoreCase("")) {
                viewHolder.coachText.setText(currentItem.coachId);
            } else {
                viewHolder.coachText.setText("");
            }

            if (!currentItem.berthNo.equalsIgnoreCase("")) {
                viewHolder.berthText.setText(currentItem.berthNo);
            } else {
                viewHolder.berthText.setText("");
            }

            // A row with an empty status shows no status.
            lastStatus = currentItem.currentStatus;

            if (!lastStatus.equalsIgnoreCase("")) {
                // Codes are compared ignoring case, so "cnf" also turns green. Every non-empty
                // code gets its text from AppUtils.getBookingStatusName, and only the colour
                // differs between branches.
                if (lastStatus.equalsIgnoreCase("CNF")) {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                    viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green_Color));
                } else if (lastStatus.equalsIgnoreCase("CAN")) {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                    viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                } else {
                    viewHolder.statusText.setText(AppUtils.getBookingStatusName(lastStatus));
                    // Any other code restores the colour captured when the holder was built,
                    // clearing a green or red left from an earlier bind.
                    viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
                }
            } else {
                viewHolder.statusText.setText("");
                viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
            }


        } catch (Exception ex) {
            // A null field in the record lands here. Fields bound before it keep their new values,
            // and later ones keep the reused holder's old text.
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    // View Holder
    public class PassengerViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> passengers;

        // layout components
        public TextView nameText, statusText, coachText, berthText;
        /**
         * Captured once from the freshly inflated layout before any bind changes it, so it holds
         * the layout's own colours.
         */
        private ColorStateList defaultStatusColors;

        public PassengerViewHolder(View itemView, Context context, List<TransactionRecord> passengers) {
            super(itemView);
            this.passengers = passengers;

            // layout components
            nameText = (TextView) itemView.findViewById(R.id.txt_passenger_name_pnr_details_ad);
            statusText = (TextView) itemView.findViewById(R.id.txt_currentStatus_pnr_details_ad);
            coachText = (TextView) itemView.findViewById(R.id.txt_current_coach_id_pnr_details_ad);
            berthText = (TextView) itemView.findViewById(R.id.txt_current_berth_no_pnr_details_ad);
            defaultStatusColors = statusText.getTextColors();
        }
    }

}
