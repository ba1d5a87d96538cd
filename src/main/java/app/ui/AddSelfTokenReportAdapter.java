/*
 * Shows a list of self-token transactions in a RecyclerView, one row per TransactionRecord.
 * onCreateViewHolder inflates a row and looks up its container and four text views once.
 * onBindViewHolder fills those views from the record at the bound position, using a placeholder
 * string for any field whose value is empty. The list is held by reference, so the row count and
 * contents follow whatever the caller has put in it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;

import app.ui.helpers.AppUtils;

import java.util.List;

public class AddSelfTokenReportAdapter extends RecyclerView.Adapter{
    public Context context;
    public List<TransactionRecord> transactions;

    public AddSelfTokenReportAdapter(Context context, List<TransactionRecord> movies){
        this.context = context;
        // The list is stored as given and not copied, so getItemCount and binding read the
        // caller's current contents.
        this.transactions=movies;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null root means the XML layout_ attributes on the row's root are not
        // applied, and the row gets default layout params when the RecyclerView adds it.
        View view =mInflater.inflate(R.layout.distributer_add_self_token_report_single_item,null);

        RecyclerView.ViewHolder viewHolder=new TokenReportViewHolder(view, context,transactions);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TokenReportViewHolder tokenReportViewHolder=(TokenReportViewHolder)holder;
        try{
            TransactionRecord transaction=transactions.get(position);

            // The slide-in animation is loaded and started on every bind, so it replays whenever a
            // row is rebound, for example when it scrolls back into view.
            int R_Animation= android.R.anim.slide_in_left;
            Animation animation= AnimationUtils.loadAnimation(context, R_Animation);
            tokenReportViewHolder.layout.startAnimation(animation);

            // Each of the four fields follows the same rule: non-empty text is shown and an empty
            // string shows the R.string.null_ text. A null field throws from equalsIgnoreCase and
            // lands in the catch, leaving the rest of the row as it was. For example, a
            // tokenAmount of "250" shows as "₨ 250/-".
            if (!transaction.tokenAmount.equalsIgnoreCase("")){
                tokenReportViewHolder.amountView.setText("₨ "+transaction.tokenAmount+"/-");
            }else {
                tokenReportViewHolder.amountView.setText(context.getResources().getString(R.string.null_));
            }
            if (!transaction.tokenCount.equalsIgnoreCase("")){
                tokenReportViewHolder.tokenCountView.setText(transaction.tokenCount);
            }else{
                tokenReportViewHolder.tokenCountView.setText(context.getResources().getString(R.string.null_));
            }
            if (!transaction.reportDate.equalsIgnoreCase("")){
                tokenReportViewHolder.dateView.setText(transaction.reportDate);
            }else{
                tokenReportViewHolder.dateView.setText(context.getResources().getString(R.string.null_));
            }
            if (!transaction.transactionId.equalsIgnoreCase("")){
                tokenReportViewHolder.txnIdView.setText(transaction.transactionId);
            }else{
                tokenReportViewHolder.txnIdView.setText(context.getResources().getString(R.string.null_));
            }

        }catch (Exception e){
            // Any exception while binding, including a position outside the list, only shows a
            // short toast, and the row keeps whatever text it already had.
            AppUtils.showAppToast(context,"AD_Error",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class TokenReportViewHolder extends RecyclerView.ViewHolder{
        public TextView amountView,tokenCountView,dateView,txnIdView;
        /**
         * The holder keeps its own reference to the list, but binding reads the adapter's field
         * and not this one.
         */
        public List<TransactionRecord> transactions;
        public RelativeLayout layout;

        public TokenReportViewHolder(View itemView, Context context,List<TransactionRecord> movies) {
            super(itemView);
            this.transactions=movies;
            layout=(RelativeLayout) itemView.findViewById(R.id.lay_add_self_token_report_dist_ad);
            amountView=(TextView) itemView.findViewById(R.id.txt_amount_add_self_token_report_dist_ad);
            tokenCountView=(TextView) itemView.findViewById(R.id.txt_number_of_token_add_self_token_report_dist_ad);
            dateView=(TextView)itemView.findViewById(R.id.txt_date_add_self_token_report_dist_ad);
            txnIdView=(TextView)itemView.findViewById(R.id.txt_txn_id_add_self_token_report_dist_ad);
        }
    }
}
