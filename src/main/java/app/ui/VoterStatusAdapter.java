/*
 * RecyclerView adapter that lists TransactionRecord rows with reference number, name and date, all
 * in bold and shown as "N.A" when empty. Each bind rebuilds refNumbers from the whole list, so its
 * indexes match items. Tapping a row's check card takes that row's reference from refNumbers,
 * stores it in selectedRef and passes it to VoterCheckStatusFragment.fetchVoterStatus.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.ui.helpers.AppUtils;
import app.model.TransactionRecord;
import app.ui2.VoterCheckStatusFragment;

import java.util.List;

public class VoterStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<TransactionRecord> items;
    /**
     * refNumbers mirrors items by index and is refilled on every bind; selectedRef keeps the last
     * tapped reference.
     */
    public String refNumbers[], selectedRef = "";
    public VoterCheckStatusFragment listener;
    public VoterStatusAdapter(Context context, List<TransactionRecord> items, VoterCheckStatusFragment listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VoterStatusViewHolder holder = (VoterStatusViewHolder) viewHolder;

        try {
            final TransactionRecord item = items.get(position);

            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.cardView.startAnimation(animation);

            // Bold is set in both branches, so every row is bold whatever it showed before being
            // recycled.
            if (!item.refNo.equalsIgnoreCase(""))
            {
                holder.refNoText.setTypeface(null, Typeface.BOLD);
                holder.refNoText.setText(item.refNo);
            } else
            {
                holder.refNoText.setTypeface(null, Typeface.BOLD);
                holder.refNoText.setText("N.A");
            }

            // An empty name shows "Name : N.A". A null name throws, and the catch below handles
            // it.
            if (!item.name.equalsIgnoreCase(""))
            {
                holder.nameText.setTypeface(null, Typeface.BOLD);
                holder.nameText.setText("Name : " + item.name);
            } else
            {
                holder.nameText.setTypeface(null, Typeface.BOLD);
                holder.nameText.setText("Name : N.A");
            }

            if (!item.date.equalsIgnoreCase(""))
            {
                holder.dateText.setTypeface(null, Typeface.BOLD);
                holder.dateText.setText("Date : " + item.date);
            } else
            {
                holder.dateText.setTypeface(null, Typeface.BOLD);
                holder.dateText.setText("Date : N.A");
            }

            // Rebuilt from the whole list on each bind, so with 4 items, binding any row fills all
            // four entries.
            refNumbers = new String[items.size()];

            for (int i = 0; i < items.size(); i++) {
                TransactionRecord ld = items.get(i);
                refNumbers[i] = ld.refNo;
            }

        } catch(Exception ex) {
            // A failure during the bind, such as a null field, shows "AD_Error" instead of
            // crashing.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's XML layout params are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.voter_check_status_list_single_item, null);
        return new VoterStatusViewHolder(itemView, context, items);
    }

    /**
     * Inner class, so its click handler can read refNumbers and write selectedRef on the adapter.
     */
    public class VoterStatusViewHolder extends RecyclerView.ViewHolder {
        public CutCornerView cardView, checkCardView;
        public TextView refNoText, nameText, dateText;
        public List<TransactionRecord> items;

        public VoterStatusViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            cardView = itemView.findViewById(R.id.lay_voterCheckStatus_report_list_ad);
            checkCardView = itemView.findViewById(R.id.lay_check_voterCheckStatus_ad);
            refNoText = itemView.findViewById(R.id.txt_ref_no_voterCheckStatus_Report_ad);
            nameText = itemView.findViewById(R.id.txt_name_voterCheckStatus_Report_ad);
            dateText = itemView.findViewById(R.id.txt_date_voterCheckStatus_Report_ad);

            // Only the check card takes clicks; the outer card only animates.
            checkCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) means the row is not currently bound to a position.
                    // Returning here keeps -1 from being used as an index into refNumbers.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedRef = refNumbers[position];
                    listener.fetchVoterStatus(selectedRef);
                }
            });
        }
    }
}
