/*
 * Lists POS machine transaction records, one card per TransactionRecord, with nine labelled
 * fields: batch number, amount, card number, RRN, transaction id, TID, MID, date and status. A
 * field's text view is shown with a label prefix when the record's string is non-empty, and hidden
 * with GONE when it is empty, so each card shrinks to the fields present. Rows slide in from the
 * left on every bind, and any exception during binding becomes a short toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class PosMachineReportAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, for loading the animation and for the error toast.
     */
    public Context context;
    public List<TransactionRecord> items;


    public PosMachineReportAdapter(Context ctx, List<TransactionRecord> items, Activity activity) {
        context = ctx;
        // Keeps the caller's list by reference; changes to it appear only after a notify call.
        this.items = items;

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosMachineViewHolder newHolder = (PosMachineViewHolder) holder;

        try {


            TransactionRecord item = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            newHolder.layout.startAnimation(animation);
            // The same pattern applies to each field: visibility is set in both branches because
            // holders are recycled, and without the GONE branch a reused card would still show the
            // previous record's value. A null field throws here, so the catch shows the toast and
            // the later fields of that row keep their old state.
            if (!item.batchNo.equalsIgnoreCase("")) {
                newHolder.batchNoText.setVisibility(View.VISIBLE);
                newHolder.batchNoText.setText("Batch No : " + item.batchNo);
            } else {
                newHolder.batchNoText.setVisibility(View.GONE);
            }

            if (!item.amount.equalsIgnoreCase("")) {
                newHolder.amountText.setVisibility(View.VISIBLE);
                newHolder.amountText.setText("Amount : \u20B9 " + item.amount + " /-");
            } else {
                newHolder.amountText.setVisibility(View.GONE);
            }
            if (!item.cardNumber.equalsIgnoreCase("")) {
                newHolder.cardNumberText.setVisibility(View.VISIBLE);
                // The card number is shown exactly as stored, without reformatting here.
                newHolder.cardNumberText.setText("Card Number : " + item.cardNumber);
            } else {
                newHolder.cardNumberText.setVisibility(View.GONE);
            }
            if (!item.rrn.equalsIgnoreCase("")) {
                newHolder.rrnText.setVisibility(View.VISIBLE);
                newHolder.rrnText.setText("RRN No. : " + item.rrn);
            } else {
                newHolder.rrnText.setVisibility(View.GONE);
            }
            if (!item.txnId.equalsIgnoreCase("")) {
                newHolder.txnIdText.setVisibility(View.VISIBLE);
                newHolder.txnIdText.setText("Txn ID : " + item.txnId);
            } else {
                newHolder.txnIdText.setVisibility(View.GONE);
            }
            if (!item.tid.equalsIgnoreCase("")) {
                newHolder.tidText.setVisibility(View.VISIBLE);
                newHolder.tidText.setText("Tid : " + item.tid);
            } else {
                newHolder.tidText.setVisibility(View.GONE);
            }
            if (!item.mid.equalsIgnoreCase("")) {
                newHolder.midText.setVisibility(View.VISIBLE);
                newHolder.midText.setText("Mid : " + item.mid);
            } else {
                newHolder.midText.setVisibility(View.GONE);
            }
            if (!item.date.equalsIgnoreCase("")) {
                newHolder.dateText.setVisibility(View.VISIBLE);
                newHolder.dateText.setText("Date : " + item.date);
            } else {
                newHolder.dateText.setVisibility(View.GONE);
            }
            // Status text is shown as received; no colour or mapping by status value is applied
            // here.
            if (!item.status.equalsIgnoreCase("")) {
                newHolder.statusText.setVisibility(View.VISIBLE);
                newHolder.statusText.setText("Status : " + item.status);
            } else {
                newHolder.statusText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Reached for any bind failure, including a null field or a missing view; the row is
            // left partly updated.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView at
        // this point.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_posmachine_report_adapter, null);
        PosMachineViewHolder holder = new PosMachineViewHolder(view, context, items);
        return holder;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its enclosing adapter.
     */
    public class PosMachineViewHolder extends RecyclerView.ViewHolder {

        /**
         * Card root from the shapeofview library; the slide-in animation runs on it.
         */
        public CutCornerView layout;
        public TextView batchNoText, amountText, cardNumberText, rrnText, tidText, midText, dateText, statusText,
                txnIdText;
        public List<TransactionRecord> items;

        public PosMachineViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {

            super((View) itemView);
            this.items = items;

            // Throws ClassCastException if the view with this id in the layout is not a
            // CutCornerView.
            layout = (CutCornerView) itemView.findViewById(R.id.lay_pos_machine_report_list_adapter);

            //Getting TextView from Layout Id
            batchNoText = itemView.findViewById(R.id.txt_batch_no_pos_machine_report_adapter);
            amountText = itemView.findViewById(R.id.txt_amount_pos_machine_report_adapter);
            cardNumberText = itemView.findViewById(R.id.txt_card_number_pos_machine_report_adapter);
            rrnText = itemView.findViewById(R.id.txt_rrn_number_pos_machine_report_adapter);
            txnIdText = itemView.findViewById(R.id.txt_txn_id_pos_machine_report_adapter);
            tidText = itemView.findViewById(R.id.txt_tid_pos_machine_report_adapter);
            midText = itemView.findViewById(R.id.txt_mid_pos_machine_report_adapter);
            dateText = itemView.findViewById(R.id.txt_entry_date_pos_machine_report_adapter);
            // An id missing from the layout leaves its field null, and binding that field then
            // throws into the adapter's catch.
            statusText = itemView.findViewById(R.id.txt_status_pos_machine_report_adapter);


        }

    }

}
