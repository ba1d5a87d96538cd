/*
 * Shows a list of TransactionRecord items as settlement term rows, each with its number and name.
 * onCreateViewHolder inflates a row into a SettlementTermsHolder. onBindViewHolder fills that
 * holder's two text views from the record at the position and starts a slide-in animation each
 * time. The adapter and every holder share the list passed to the constructor.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class SettlementTermsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference; binding and getItemCount both read it, so it must not be null.
     */
    public List<TransactionRecord> items;

    public SettlementTermsAdapter(Context context, List<TransactionRecord> settlements) {
        this.context = context;
        this.items = settlements;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SettlementTermsHolder instances.
        final SettlementTermsHolder t_h = (SettlementTermsHolder) holder;

        try {
            TransactionRecord currentRecord = items.get(position);

            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            t_h.layout.startAnimation(animation);

            // An empty value clears the view's text. A null value
            // throws and ends in the catch below.
            if (!currentRecord.number.equalsIgnoreCase("")) {
                t_h.countView.setText(currentRecord.number);
            } else {
                t_h.countView.setText("");
            }
            if (!currentRecord.name.equalsIgnoreCase("")) {
                t_h.termsView.setText(currentRecord.name);
            } else {
                t_h.termsView.setText("");
            }
        } catch (Exception e) {
            // Any bind failure, such as a null number or name, is reported only as this toast and
            // is not rethrown.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // With a null parent, the row root gets RecyclerView's default LayoutParams instead of
        // ones built from its layout_* attributes.
        View rowView = LayoutInflater.from(context).inflate(R.layout.settlement_term_condition_list_single_item, null);
        return new SettlementTermsHolder(rowView, context, items);
    }


    // Holder for a single settlement term row
    public static class SettlementTermsHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> items;

        public LinearLayout layout;

        public TextView countView, termsView;

        public SettlementTermsHolder(View itemView, final Context context, final List<TransactionRecord> items) {
            super(itemView);
            this.items = items;

            // These lookups use the generic findViewById, so a layout view of another type fails
            // with ClassCastException when the holder is created.
            layout = itemView.findViewById(R.id.lay_settlement_term_conditions_list);

            countView = itemView.findViewById(R.id.txt_counting_settlement_term_conditions);
            termsView = itemView.findViewById(R.id.txt_settlement_term_conditions);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
