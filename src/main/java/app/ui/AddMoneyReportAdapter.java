/*
 * Binds a list of TransactionRecord entries to the rows of an add-money report list in a
 * RecyclerView. onCreateViewHolder inflates a row layout and wraps it in an AddMoneyViewHolder,
 * which looks up the row layout and four text views once. onBindViewHolder then fills those views
 * from the record at the given position and plays a slide-in animation on every bind. The adapter
 * reads the list it was given directly, so the row count follows that list's current size.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;

public class AddMoneyReportAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load the animation and read the null_ placeholder string resource.
     */
    public Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read its contents as they
     * are at call time.
     */
    public List<TransactionRecord> items;

    public AddMoneyReportAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AddMoneyViewHolder instances.
        AddMoneyReportAdapter.AddMoneyViewHolder moneyViewHolder = (AddMoneyReportAdapter.AddMoneyViewHolder)holder;
        // Any exception while binding, such as a null field on the record, is caught below and
        // shown as a short toast, and the rest of the row keeps whatever text it had before.
        try {
            TransactionRecord transactionRecord = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            moneyViewHolder.reportLayout.startAnimation(animation);
            // Each of the four fields falls back to the null_ string resource when it is empty, so
            // every slot shows something; an amount of "250" is shown as "₹ 250/-".
            if (!transactionRecord.amount.equalsIgnoreCase("")) {
                moneyViewHolder.amountText.setText("₹ "+transactionRecord.amount+"/-");
            } else {
                moneyViewHolder.amountText.setText(context.getResources().getString(R.string.null_));
            }
            if (!transactionRecord.transactionId.equalsIgnoreCase("")) {
                moneyViewHolder.txnIdText.setText(transactionRecord.transactionId);
            } else {
                moneyViewHolder.txnIdText.setText(context.getResources().getString(R.string.null_));
            }
            if (!transactionRecord.date.equalsIgnoreCase("")) {
                moneyViewHolder.dateTimeText.setText(transactionRecord.date);
            } else {
                moneyViewHolder.dateTimeText.setText(context.getResources().getString(R.string.null_));
            }
            if (!transactionRecord.narration.equalsIgnoreCase("")) {
                moneyViewHolder.narrationText.setText(transactionRecord.narration);
            } else {
                moneyViewHolder.narrationText.setText(context.getResources().getString(R.string.null_));
            }
        } catch (Exception e){
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and RecyclerView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.add_money_report_list_single_item, null);
        AddMoneyReportAdapter.AddMoneyViewHolder holder = new AddMoneyReportAdapter.AddMoneyViewHolder(view, context, items);
        return holder;
    }

    public static class AddMoneyViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> items;
        public RelativeLayout reportLayout;
        public TextView amountText, txnIdText, dateTimeText, narrationText;

        /**
         * Looks up the row's views once, so each later bind reuses them without further lookups;
         * the context argument is not used here.
         */
        public AddMoneyViewHolder(@NonNull View itemView, Context context, List<TransactionRecord> result) {
            super(itemView);
            this.items = result;
            reportLayout = itemView.findViewById(R.id.lay_add_money_report_ad);
            amountText = itemView.findViewById(R.id.txt_amount_add_money_report_ad);
            txnIdText = itemView.findViewById(R.id.txt_txt_id_add_money_report_ad);
            dateTimeText = itemView.findViewById(R.id.txt_date_time_add_money_report_ad);
            narrationText = itemView.findViewById(R.id.txt_narration_add_money_report_ad);
        }
    }
}
