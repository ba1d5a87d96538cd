/*
 * Binds a list of TransactionRecord entries to RecyclerView rows for balance-enquiry and
 * cash-withdrawal history. onCreateViewHolder inflates the item layout, and BalanceHolder looks up
 * its text views once and starts a shimmer on the RRN view. onBindViewHolder then fills those
 * views for one position from items. Each bind also writes that row's status into the shared
 * lastStatus field, so the field holds the status of whichever row was bound last.
 */
package app.ui;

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

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.romainpiel.shimmer.Shimmer;

public class BalanceHistoryAdapter extends RecyclerView.Adapter<BalanceHistoryAdapter.BalanceHolder> {

    /**
     * Used for inflation, the slide-in animation, status colors and error toasts.
     */
    public Context context;
    /**
     * Backing list that getItemCount and onBindViewHolder read directly, so it must be non-null,
     * and rows only update after the adapter is notified of changes.
     */
    public List<TransactionRecord> items;
    /**
     * Status of the row being bound. Empty when that row has no status.
     */
    public String lastStatus="";

    public BalanceHistoryAdapter(Context context, List<TransactionRecord> items, Fragment fragment) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceHolder holder, int position) {
        // Any exception while binding, such as a null field reaching equalsIgnoreCase, is caught
        // and shown as an AD_Error toast. Views set before the failure keep their new text.
        try {
            final TransactionRecord transactionRecord = items.get(position);

            // The slide-in animation is loaded and started on every bind, so rows animate again
            // whenever they are recycled back onto the screen.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layout.startAnimation(animation);

            // Each text field gets a label prefix. For example, rrnNo 123 gives "RRN Number :
            // 123".
            if(!transactionRecord.rrnNo.equalsIgnoreCase("")){
                holder.rrnView.setText("RRN Number : "+transactionRecord.rrnNo);
            }

            if(!transactionRecord.balanceAmount.equalsIgnoreCase("")){
                holder.balanceView.setText("Account Balance : ₹ "+transactionRecord.balanceAmount);
            }

            if(!transactionRecord.transId.equalsIgnoreCase("")){
                holder.txnIdView.setText("Transaction ID : "+transactionRecord.transId);
            }


            if(!transactionRecord.bankName.equalsIgnoreCase("")){
                holder.bankView.setText("Bank Name : "+transactionRecord.bankName);
            }

            if(!transactionRecord.cardNum.equalsIgnoreCase("")){
                holder.cardNumberView.setText("Card Number : "+transactionRecord.cardNum);
            }

            if(!transactionRecord.cardType.equalsIgnoreCase("")){
                holder.cardTypeView.setText("Card Type : "+transactionRecord.cardType+"");
            }

            if(!transactionRecord.transDate.equalsIgnoreCase("")){
                holder.dateView.setText("Date/Time : "+transactionRecord.transDate);
            }

            // Type BAL hides the amount line. WDLS shows it, so transAmount 500 gives "Transaction
            // Amount : ₹ 500". Both type checks ignore case.
            if(transactionRecord.transType.equalsIgnoreCase("BAL")){
                holder.amountView.setVisibility(View.GONE);
                holder.typeView.setText("Balance Enquiry");
            }else if(transactionRecord.transType.equalsIgnoreCase("WDLS")){
                holder.amountView.setVisibility(View.VISIBLE);
                holder.amountView.setText("Transaction Amount : ₹ "+transactionRecord.transAmount);
                holder.typeView.setText("Cash Withdrawal");
            }

            // The status is stored on the adapter rather than the holder, so after a full bind
            // pass it holds only the status of the last bound position.
            lastStatus = transactionRecord.transStatus;

            // Empty when this row has no status. Then statusView is cleared.
            if (!lastStatus.equalsIgnoreCase("")) {
                // Matching ignores case, so "SUCCESS" and "success" both show green. Any status
                // not caught by the first two branches is shown in red with its own text, so
                // "Failed" gives "Status: Failed".
                if (lastStatus.equalsIgnoreCase("Success")) {
                    holder.statusView.setText("Status: " + lastStatus);
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green_Color));
                } else if(lastStatus.equalsIgnoreCase("pending")){
                    holder.statusView.setText("Status: Success");
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green_Color));
                }else {
                    holder.statusView.setText("Status: "+lastStatus+"");
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                }
            } else {
                holder.statusView.setText("");
            }


        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public BalanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and no parent, so the view is not attached here.
        // RecyclerView attaches it when it lays out the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.history_micro_atm_be_list_single_item, null);
        return new BalanceHolder(view, context, items);
    }

    /**
     * An inner class, so it keeps a reference to the adapter. View lookups happen once per holder
     * and are reused on every later bind.
     */
    public class BalanceHolder extends RecyclerView.ViewHolder {

        public ShimmerTextView rrnView;
        public TextView txnIdView,dateView,amountView, bankView,cardNumberView, cardTypeView, statusView,typeView, balanceView;
        /**
         * The same list reference as the adapter's items.
         */
        public List<TransactionRecord> items;
        public Shimmer shimmer;
        public RelativeLayout layout;
        public BalanceHolder(@NonNull View itemView, Context context, List<TransactionRecord> items) {
            super(itemView);
            this.items=items;
            layout=itemView.findViewById(R.id.lay_matm_be_history_list_ad);
            rrnView=itemView.findViewById(R.id.txt_rrn_number_matm_be_history_ad);
            amountView=itemView.findViewById(R.id.txt_transcation_amount_matm_cw_history_ad);
            balanceView=itemView.findViewById(R.id.txt_account_balance_matm_be_history_ad);
            txnIdView=itemView.findViewById(R.id.txt_transcation_id_matm_be_history_ad);
            bankView=itemView.findViewById(R.id.txt_bank_name_matm_be_history_ad);
            cardNumberView=itemView.findViewById(R.id.txt_card_number_matm_be_history_ad);
            cardTypeView=itemView.findViewById(R.id.txt_card_type_matm_be_history_ad);
            dateView=itemView.findViewById(R.id.txt_date_matm_be_history_ad);
            statusView=itemView.findViewById(R.id.txt_status_matm_be_history_ad);
            typeView=itemView.findViewById(R.id.txt_transcation_type_matm_be_history_ad);
            // The shimmer starts once, when the holder is created, and keeps running on rrnView
            // through later rebinds of the same holder.
            shimmer = new Shimmer();
            shimmer.start(rrnView);
        }
    }
}
