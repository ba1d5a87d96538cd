/*
 * RecyclerView adapter that shows each TransactionRecord's member id, transaction id, token count,
 * date-time and type in a row. Empty values are replaced by the null_ string resource, and the
 * type text is coloured by its value. TokenDetailViewHolder finds the views and saves the type
 * view's original colours, so the bind can reset a recycled row.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.ui.helpers.AppUtils;
import app.model.TransactionRecord;

import java.util.List;

public class TokenDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<TransactionRecord> items;

    public TokenDetailAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TokenDetailViewHolder holder=(TokenDetailViewHolder)viewHolder;
        try {
            // Each field below shows its value, or the null_ string when it is empty. A null field
            // throws and ends the bind in the catch, so the later views of a recycled row keep
            // their old text.
            final TransactionRecord sl = items.get(position);

            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            // The slide-in animation replays on every bind.
            holder.rowLayout.startAnimation(animation);

            if (!sl.memberId.equalsIgnoreCase("")) {
                holder.memberIdText.setText(sl.memberId);
            } else{ holder.memberIdText.setText(context.getResources().getString(R.string.null_)); }

            if (!sl.transactionId.equalsIgnoreCase("")) {
                holder.transactionIdText.setText(sl.transactionId);
            } else{ holder.transactionIdText.setText(context.getResources().getString(R.string.null_)); }

            if (!sl.tokenCount.equalsIgnoreCase("")) {
                holder.tokenCountText.setText(sl.tokenCount);
            } else{ holder.tokenCountText.setText(context.getResources().getString(R.string.null_)); }

            if (!sl.dateTime.equalsIgnoreCase("")) {
                holder.dateTimeText.setText(sl.dateTime);
            } else{ holder.dateTimeText.setText(context.getResources().getString(R.string.null_)); }

            // Only "Add" (green) and "Deduct" (red), compared ignoring case, set the type text and
            // colour. Any other non-empty type shows its text in the view's original colour.
            if (!sl.type.equalsIgnoreCase("")) {
                if(sl.type.equalsIgnoreCase("Add")) {
                    holder.typeText.setTextColor(context.getResources().getColor(R.color.green_Color));
                    holder.typeText.setText(sl.type);
                } else if(sl.type.equalsIgnoreCase("Deduct")){
                    holder.typeText.setTextColor(context.getResources().getColor(R.color.red_1));
                    holder.typeText.setText(sl.type);
                } else {
                    // The saved colours must be restored because a recycled row may still carry
                    // green or red from an earlier Add or Deduct item.
                    holder.typeText.setTextColor(holder.defaultTypeColors);
                    holder.typeText.setText(sl.type);
                }
            } else{
                // An empty type also resets the colour before showing null_.
                holder.typeText.setTextColor(holder.defaultTypeColors);
                holder.typeText.setText(context.getResources().getString(R.string.null_));
            }

        } catch(Exception ex) {
            // Shows "AD_Error" instead of crashing; views set before the failure keep their new
            // values.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's XML layout params are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.distributer_token_detail_list_single_item, null);
        return new TokenDetailViewHolder(itemView, context, items);
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    public static class TokenDetailViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rowLayout;
        public TextView memberIdText, transactionIdText, tokenCountText, dateTimeText, typeText;
        public List<TransactionRecord> items;
        /**
         * Captured in the constructor before any bind changes the colour, so it holds the layout's
         * own type colours.
         */
        private final ColorStateList defaultTypeColors;

        public TokenDetailViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            rowLayout = itemView.findViewById(R.id.lay_distributer_token_detail_ad);
            memberIdText = itemView.findViewById(R.id.txt_member_id_distributer_token_detail_ad);
            transactionIdText = itemView.findViewById(R.id.txt_transcation_id_distributer_token_detail_ad);
            tokenCountText = itemView.findViewById(R.id.txt_no_of_token_distributer_token_detail_ad);
            dateTimeText = itemView.findViewById(R.id.txt_date_time_distributer_token_detail_ad);
            typeText = itemView.findViewById(R.id.txt_type_distributer_token_detail_ad);
            defaultTypeColors = typeText.getTextColors();
        }
    }
}
