/*
 * Shows wallet history rows, each with a signed, coloured amount, narration, a date/time line,
 * closing balance and an optional transaction id. A bind copies some of the row's values into
 * adapter-level fields first and formats the views from those. The date and time fields keep their
 * last non-empty values across binds. Errors during a bind are reported only as a toast.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;

import com.renrilio.renrilio.R;

import app.ui.helpers.AppUtils;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletHistoryViewHolder>
{
    public Context context;
    public List<TransactionRecord> items;
    /**
     * Scratch values overwritten by each bind rather than per-row state; periodStart and periodEnd
     * change only on non-empty values, so they carry over from whichever row was bound before.
     */
    public String creditAmount, debitAmount, transactionId, periodStart, periodEnd;

    public WalletHistoryAdapter(Context context, List<TransactionRecord> list)
    {
        // Because these start empty, a first row with empty date and time shows " / ".
        creditAmount = "";
        debitAmount = "";
        transactionId = "";
        periodStart = "";
        periodEnd = "";
        this.context = context;
        this.items = list;
    }

    /**
     * Each holder gets the adapter's context and the same list reference.
     */
    public WalletHistoryViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        return new WalletHistoryViewHolder(
                LayoutInflater.from(context).inflate(
                            R.layout.wallet_history_single_item, null),
                context, items);
    }

    /**
     * Any exception, such as a null credit or date, skips the rest of this row's updates and shows
     * the "AD_Error" toast.
     */
    public void onBindViewHolder(final WalletHistoryViewHolder viewHolder, int position)
    {
        try
        {
            TransactionRecord item = items.get(position);
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.row.startAnimation(anim);
            creditAmount = item.creditAmount;
            debitAmount = item.debitAmount;
            transactionId = item.transactionId;

            // Credit takes precedence. Any non-empty credit other than "0.00" shows in green with
            // "+". Debit is checked only when credit is exactly "0.00". For example, credit "0.00"
            // with debit "150.00" shows a red "- ₹ 150.00". An empty credit matches neither branch
            // and leaves the text empty.
            viewHolder.amountText.setText("");
            if (!creditAmount.equalsIgnoreCase("0.00"))
            {
                if (!creditAmount.equalsIgnoreCase(""))
                {
                    // Color is set only in the branches that write text; when neither runs, the
                    // text is cleared but the color stays as the recycled holder had it.
                    viewHolder.amountText.setTextColor(Color.parseColor("#00c853"));
                    viewHolder.amountText.setText("+ \u20B9 " + item.creditAmount);
                }
            }
            else if (!debitAmount.equalsIgnoreCase("0.00") && !debitAmount.equalsIgnoreCase(""))
            {
                viewHolder.amountText.setTextColor(Color.parseColor("#FF4040"));
                viewHolder.amountText.setText("- \u20B9 " + item.debitAmount);
            }

            if (!item.narration.equalsIgnoreCase(""))
                viewHolder.narrationText.setText(item.narration);
            else
                viewHolder.narrationText.setText("");

            // An empty date keeps the previous periodStart: if the row bound before had date "d1"
            // and this one has "", this row also shows "d1".
            if (!item.date.equalsIgnoreCase(""))
                periodStart = item.date;

            if (!item.time.equalsIgnoreCase(""))
                periodEnd = item.time;

            if (!item.total.equalsIgnoreCase(""))
                viewHolder.currentAmountText.setText("Closing Balance: \u20B9 " + item.total);
            else
                viewHolder.currentAmountText.setText("");

            // For date "d1" and time "t1" the line reads "d1 / t1".
            viewHolder.timeText.setText(periodStart + " / " + periodEnd);

            // transactionId was copied from item.transactionId above. An empty id hides the view, and any
            // other id shows it.
            if (transactionId.equalsIgnoreCase(""))
                viewHolder.transactionIdText.setVisibility(View.GONE);
            else if (!item.transactionId.equalsIgnoreCase(""))
            {
                viewHolder.transactionIdText.setVisibility(View.VISIBLE);
                viewHolder.transactionIdText.setText("Transcation ID : " + item.transactionId);
            }

        }
        catch (Exception exception)
        {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }

    }

    /**
     * The row count follows the shared list reference.
     */
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * A static class, so it keeps its own list reference; the whole item view is its click target.
     */
    public static class WalletHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public List<TransactionRecord> items;
        public LinearLayout row;
        public TextView amountText, narrationText, timeText, currentAmountText, transactionIdText;

        public WalletHistoryViewHolder(View v, Context c, List<TransactionRecord> list)
        {
            super(v);
            items = list;
            v.setOnClickListener(this);
            row = (LinearLayout) v.findViewById(R.id.lay_wallet_history);
            narrationText = (TextView) v.findViewById(R.id.txt_narration);
            amountText = (TextView) v.findViewById(R.id.txt_amount);
            timeText = (TextView) v.findViewById(R.id.txt_time);
            currentAmountText = (TextView) v.findViewById(R.id.txt_current_amount);
            transactionIdText = (TextView) v.findViewById(R.id.txt_txn_id);
        }

        public void onClick(View v)
        {
        }

    }

}
