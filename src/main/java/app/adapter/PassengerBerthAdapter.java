/*
 * Shows each passenger's berth as one line of text in a list; PnrDetailsAdapter uses it as the
 * nested horizontal list inside each PNR card. onCreateViewHolder inflates a row and finds its
 * single text view, and onBindViewHolder fills that view from the record at the same position in
 * the list passed to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class PassengerBerthAdapter extends RecyclerView.Adapter<PassengerBerthAdapter.PassengerViewHolder> {

    public Context context;
    public List<TransactionRecord> passengers;
    public PassengerBerthAdapter(Context common_context, List<TransactionRecord> passengersList) {
        context = common_context;
        passengers=passengersList;

    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public void onBindViewHolder( PassengerViewHolder holder, int position) {
        try {
            final TransactionRecord pnr = passengers.get(position);

            // A row whose coach id is empty gets no text, and a null coach id throws into the
            // catch below. For example, coach S4, berth 32 and status CNF give "S4 - 32 - CNF".
            if (!pnr.currentCoachId.equalsIgnoreCase("")) {
                holder.txt_coach_id.setTypeface(null, Typeface.BOLD);
                holder.txt_coach_id.setText(pnr.currentCoachId+" - "+pnr.currentBerthNo+" - "+pnr.currentStatus);
            }




        } catch (Exception e)
        {
            // Any failure while binding shows a toast rather than crashing the list.
            AppUtils.showAppToast(context,"AD_Error",0);
        }





    }

    @Override
    public PassengerBerthAdapter.PassengerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The row is inflated with no parent, so it is not attached here; the RecyclerView
        // attaches it.
        View view= LayoutInflater.from(context).inflate(R.layout.db_pnr_passengerdetails_2_list_single_item,null);
        return new PassengerViewHolder(view, context, passengers);
    }

    public class PassengerViewHolder extends RecyclerView.ViewHolder
        {
            public TextView txt_coach_id;

            public List<TransactionRecord> passengers;

            public PassengerViewHolder(View itemView, Context context, List<TransactionRecord> transactions)
            {
                super(itemView);
                    this.passengers = transactions;



                    txt_coach_id = (TextView) itemView.findViewById(R.id.txt_coach_id_pnr_details_2_DB_ad);

            }
        }
}
