/*
 * Lists wallet transactions in a RecyclerView. onCreateViewHolder() inflates one row into a
 * WalletTransactionViewHolder, and onBindViewHolder() slides the row in and writes the record's
 * total amount, credit, debit, date-time and narration into it. Credit is always drawn in green
 * and debit in red, and any empty value falls back to the app's null_ string resource. A failure
 * while binding is reported with a short toast rather than thrown.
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

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class WalletTransactionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's list is held by reference; getItemCount() calls size() on it, so it must be
     * non-null.
     */
    public List<TransactionRecord> items;

    public WalletTransactionAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final WalletTransactionViewHolder viewHolder = (WalletTransactionViewHolder) holder;

        try {

            // A position outside the list, or a null field further down, throws into the catch
            // below, which only shows a toast.
            final TransactionRecord listData = items.get(position);

            String currentText;

            Animation item_animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            // Replayed on every bind, so rows slide in again when they are rebound during
            // scrolling.
            viewHolder.rootLayout.startAnimation(item_animation);

            if (!listData.walletTotalAmount.equalsIgnoreCase("")) {

                // The amount is wrapped with a currency sign and a trailing "/-", so "250" becomes
                // "₨ 250/-"; the value is not parsed or formatted.
                currentText = "₨ " + listData.walletTotalAmount + "/-";
                viewHolder.totalAmountText.setText(currentText);

            } else {
                viewHolder.totalAmountText.setText(context.getResources().getString(R.string.null_));
            }

            if (!listData.walletCredit.equalsIgnoreCase("")) {

                // The colour is set in both branches, so a recycled holder never keeps a colour
                // from an earlier row.
                viewHolder.creditText.setTextColor(context.getResources().getColor(R.color.green_Color));
                // Credit is prefixed with " + ", so "100" shows as " + 100"; debit below gets " -
                // " the same way.
                currentText = " + " + listData.walletCredit;
                viewHolder.creditText.setText(currentText);

            } else {
                viewHolder.creditText.setTextColor(context.getResources().getColor(R.color.green_Color));
                viewHolder.creditText.setText(context.getResources().getString(R.string.null_));
            }

            if (!listData.walletDebit.equalsIgnoreCase("")) {

                viewHolder.debitText.setTextColor(context.getResources().getColor(R.color.red_1));
                currentText = " - " + listData.walletDebit;
                viewHolder.debitText.setText(currentText);

            } else {
                viewHolder.debitText.setTextColor(context.getResources().getColor(R.color.red_1));
                viewHolder.debitText.setText(context.getResources().getString(R.string.null_));
            }

            // The date-time text is shown exactly as stored; no parsing or reformatting happens.
            if (!listData.walletDateTime.equalsIgnoreCase("")) {

                currentText = listData.walletDateTime;
                viewHolder.dateTimeText.setText(currentText);

            } else {
                viewHolder.dateTimeText.setText(context.getResources().getString(R.string.null_));
            }

            if (!listData.walletNarration.equalsIgnoreCase("")) {

                currentText = listData.walletNarration;
                viewHolder.narrationText.setText(currentText);

            } else {
                viewHolder.narrationText.setText(context.getResources().getString(R.string.null_));
            }

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView;

        // Inflated without a parent, so the row is not attached to the RecyclerView at this point.
        itemLayoutView = LayoutInflater.from(context).inflate(R.layout.distributer_wallet_trans_list_single_item, null);

        return new WalletTransactionViewHolder(itemLayoutView, context, items);
    }

    /**
     * Static holder that looks up the row's views once per created row, so binding only sets text
     * and colour.
     */
    public static class WalletTransactionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView totalAmountText, creditText, debitText, dateTimeText, narrationText;
        public List<TransactionRecord> items;

        public WalletTransactionViewHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);

            this.items = items;

            rootLayout = view.findViewById(R.id.lay_distributer_wallet_trans);

            totalAmountText = view.findViewById(R.id.txt_total_amount_dist_wallet_trans);
            creditText = view.findViewById(R.id.txt_credit_dist_wallet_trans);
            debitText = view.findViewById(R.id.txt_debit_dist_wallet_trans);
            dateTimeText = view.findViewById(R.id.txt_date_time_dist_wallet_trans);
            narrationText = view.findViewById(R.id.txt_narration_dist_wallet_trans);
        }
    }
}
