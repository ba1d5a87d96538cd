/*
 * Shows scratch card history rows in a RecyclerView, one card per TransactionRecord with amount,
 * card number and entry date. onBindViewHolder clears the three texts, then fills each one only
 * when its value is neither empty nor the text "null". Binding errors are caught and reported with
 * a toast instead of failing the list.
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

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.List;

/**
 * Display-only adapter; it holds no selection state and its rows have no click handling.
 */
public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.ScratchCardViewHolder> {

    public Context context;
    public List<TransactionRecord> items;

 /**
  * Only stores the context and list; the list must be non-null because the row count reads it.
  */
 public ScratchCardAdapter(Context context, List<TransactionRecord> items) {

        // instantiate all fields
        this.context = context;
        this.items = items;

    }


    @Override
    public int getItemCount() {
        // Row count follows the live list, so changes show after the adapter is notified.
        return items.size();
    }


    @Override	
    public ScratchCardAdapter.ScratchCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed as root so the layout params declared on the item's XML root apply.
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.history_scratch_card_list_single_item, parent, false);
        return new ScratchCardViewHolder(view, context, items);
    }


    @Override
    public void onBindViewHolder(ScratchCardAdapter.ScratchCardViewHolder holder, int position) {
        // Clearing first means a recycled card never keeps a previous row's text when a value is
        // blank, "null", or binding throws part way.
        holder.amountText.setText("");
        holder.scratchNumberText.setText("");
        holder.dateText.setText("");
        try {
            TransactionRecord record = items.get(position);

            // The slide-in animation runs on every bind, including rebinds of recycled cards.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

            holder.cardLayout.startAnimation(animation);

            // The literal string "null" is treated like an empty value. In both cases the view
            // is left blank.
            if (!record.amount.equalsIgnoreCase("") && !record.amount.equalsIgnoreCase("null")) {
                // equalsIgnoreCase also blanks "NULL" or "Null"; an amount of "50" shows as "₹ 50"
                // in bold.
                holder.amountText.setTypeface(null, Typeface.BOLD);
                holder.amountText.setText("₹ "+record.amount);
            }

            // The card number follows the same blank and "null" rule as the amount and is shown as
            // stored, in bold.
            if (!record.scratchCardNumber.equalsIgnoreCase("") && !record.scratchCardNumber.equalsIgnoreCase("null")) {
                holder.scratchNumberText.setTypeface(null, Typeface.BOLD);
                holder.scratchNumberText.setText(""+record.scratchCardNumber);
            }

            // The entry date follows the same rule but keeps the view's current typeface.
            if (!record.entryDate.equalsIgnoreCase("") && !record.entryDate.equalsIgnoreCase("null")) {
                holder.dateText.setText(""+record.entryDate);
            }

        } catch (Exception exception) {

            // Catches any exception, such as a null field on the record; the cleared texts then
            // stay blank.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);

        }
    }

	
    /**
     * Holds the card container and the three text views, looked up once per inflated item.
     */
    public class ScratchCardViewHolder extends RecyclerView.ViewHolder {

        public CutCornerView cardLayout;
        public TextView amountText,scratchNumberText,dateText;
        public List<TransactionRecord> items;

        public ScratchCardViewHolder(android.view.View view, Context context, List<TransactionRecord> items) {
            super(view);

            this.items = items;

            // init all views
            cardLayout = (CutCornerView) view.findViewById(R.id.lay_scratch_card_report_list_ad);
            // Each lookup expects these ids in history_scratch_card_list_single_item; the casts
            // fail if a view has another type.
            amountText = (TextView) view.findViewById(R.id.txt_amount_scratch_card_report_ad);
            scratchNumberText = (TextView) view.findViewById(R.id.txt_scratch_number_scratch_card_report_ad);
            dateText = (TextView) view.findViewById(R.id.txt_date_scratch_card_report_ad);

        }

        
    }

	
}
