/*
 * Feeds a RecyclerView with credit-card transaction rows taken from a list of TransactionRecord.
 * onCreateViewHolder inflates one row and looks up its views once, and onBindViewHolder fills
 * those views from the record at the given position. Each text is shown or hidden according to
 * whether its source string is empty. The two dates pass through the adapter's own fromDate and
 * toDate fields rather than the holder, so every bind reads and may overwrite state that all rows
 * share. Any exception during a bind is swallowed and reported with a short toast.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;
import androidx.core.content.ContextCompat;
import com.romainpiel.shimmer.Shimmer;

public class CreditCardHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * These adapter-wide copies hold the last non-empty dates seen on any bind, and the row's date
     * text is built from them rather than straight from the record. They start empty, so a first
     * row with no dates shows "Date-Time : -".
     */
    public String fromDate = "";
    /**
     * Kept by reference and read live on every count and bind, so the adapter always sees the
     * caller's current list contents.
     */
    public List<TransactionRecord> items;
    public String toDate = "";

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // An empty list yields zero rows, and onBindViewHolder is then never called.
        return this.items.size();
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the inflater does not apply the layout_*
        // attributes of the row's root. The holder receives the context and the same list
        // reference.
        return new CreditCardViewHolder(LayoutInflater.from(this.context).inflate(R.layout.history_credit_card_list_single_item, null), this.context, this.items);
    }

    /**
     * Caches the row's views so that binds do not search the view tree again. Its items field is
     * stored but never read here.
     */
    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView apiReferenceId;
        public ShimmerTextView cardNumber;
        public RelativeLayout container;
        public TextView customerName;
        public TextView dateTimeText;
        public TextView ifscText;
        public List<TransactionRecord> items;
        public TextView orderId;
        public Shimmer shimmerHelper;
        public TextView statusText;

        public CreditCardViewHolder(View view, Context context, List<TransactionRecord> list) {
            super(view);
            this.items = list;
            this.container = (RelativeLayout) view.findViewById(R.id.lay_credit_card_list);
            this.cardNumber = (ShimmerTextView) view.findViewById(R.id.txt_card_bumber_number);
            this.customerName = (TextView) view.findViewById(R.id.txt_customer_name);
            this.ifscText = (TextView) view.findViewById(R.id.txt_ifsc_credit_card);
            this.orderId = (TextView) view.findViewById(R.id.txt_order_id);
            this.apiReferenceId = (TextView) view.findViewById(R.id.txt_api_reference_id);
            this.dateTimeText = (TextView) view.findViewById(R.id.txt_date_and_time);
            this.amountText = (TextView) view.findViewById(R.id.txt_total_Amount);
            this.statusText = (TextView) view.findViewById(R.id.txt_status_credit_card);
            // The shimmer starts in the constructor, so it keeps running for the holder's whole
            // life across every rebind, even when cardNumber is later hidden.
            Shimmer shimmer = new Shimmer();
            this.shimmerHelper = shimmer;
            shimmer.start(this.cardNumber);
        }
    }

    public CreditCardHistoryAdapter(Context context, List<TransactionRecord> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only CreditCardViewHolder instances.
        CreditCardViewHolder creditCardViewHolder = (CreditCardViewHolder) viewHolder;
        try {
            // An out-of-range position, or a null string field in the checks below, throws and
            // lands in the catch. The row is then left partly filled from this or an earlier bind.
            TransactionRecord transactionRecord = this.items.get(position);
            // The slide-in animation plays on every bind, including when a recycled row scrolls
            // back into view.
            creditCardViewHolder.container.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
            // Each field is made visible and filled only when non-empty, and hidden when empty.
            if (!transactionRecord.cardNumber.equalsIgnoreCase("")) {
                creditCardViewHolder.cardNumber.setVisibility(View.VISIBLE);
                creditCardViewHolder.cardNumber.setText(transactionRecord.cardNumber);
            } else {
                creditCardViewHolder.cardNumber.setVisibility(View.GONE);
            }
            if (!transactionRecord.amount.equalsIgnoreCase("")) {
                creditCardViewHolder.amountText.setVisibility(View.VISIBLE);
                // For example, an amount of "500" is shown as "₹ 500 /-".
                creditCardViewHolder.amountText.setText("₹ " + transactionRecord.amount + " /-");
            } else {
                creditCardViewHolder.amountText.setVisibility(View.GONE);
            }
            if (!transactionRecord.cardOwner.equalsIgnoreCase("")) {
                creditCardViewHolder.customerName.setVisibility(View.VISIBLE);
                creditCardViewHolder.customerName.setText("Customer Name : " + transactionRecord.cardOwner);
            } else {
                creditCardViewHolder.customerName.setVisibility(View.GONE);
            }
            if (!transactionRecord.ifscCode.equalsIgnoreCase("")) {
                creditCardViewHolder.ifscText.setVisibility(View.VISIBLE);
                creditCardViewHolder.ifscText.setText("IFSC Code : " + transactionRecord.ifscCode);
            } else {
                creditCardViewHolder.ifscText.setVisibility(View.GONE);
            }
            if (!transactionRecord.orderId.equalsIgnoreCase("")) {
                creditCardViewHolder.orderId.setVisibility(View.VISIBLE);
                creditCardViewHolder.orderId.setText("Order ID : " + transactionRecord.orderId);
            } else {
                creditCardViewHolder.orderId.setVisibility(View.GONE);
            }
            if (!transactionRecord.apiReferenceId.equalsIgnoreCase("")) {
                creditCardViewHolder.apiReferenceId.setVisibility(View.VISIBLE);
                creditCardViewHolder.apiReferenceId.setText("API Reference ID : " + transactionRecord.apiReferenceId);
            } else {
                creditCardViewHolder.apiReferenceId.setVisibility(View.GONE);
            }
            // Unlike the other fields, an empty date neither hides dateTimeText nor clears the
            // shared field. The value from an earlier bind therefore stays in the text.
            if (!transactionRecord.fromDate.equalsIgnoreCase("")) {
                creditCardViewHolder.dateTimeText.setVisibility(View.VISIBLE);
                this.fromDate = transactionRecord.fromDate;
            }
            if (!transactionRecord.toDate.equalsIgnoreCase("")) {
                creditCardViewHolder.dateTimeText.setVisibility(View.VISIBLE);
                this.toDate = transactionRecord.toDate;
            }
            if (!transactionRecord.status.equalsIgnoreCase("")) {
                creditCardViewHolder.statusText.setVisibility(View.VISIBLE);
                creditCardViewHolder.statusText.setText("Status : " + transactionRecord.status);
                // Matching ignores case. A status other than SUCCESS, Pending or FAILURE leaves
                // the text color the view already had.
                if (transactionRecord.status.equalsIgnoreCase("SUCCESS")) {
                    creditCardViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.green_Color));
                } else if (transactionRecord.status.equalsIgnoreCase("Pending")) {
                    creditCardViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.orange_color));
                } else if (transactionRecord.status.equalsIgnoreCase("FAILURE")) {
                    creditCardViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.red_1));
                }
            } else {
                creditCardViewHolder.statusText.setVisibility(View.GONE);
            }
            // This runs after both date checks so that it picks up this record's dates where they
            // are present. For example, fromDate "d1" and toDate "d2" give "Date-Time : d1-d2".
            creditCardViewHolder.dateTimeText.setText("Date-Time : " + this.fromDate + "-" + this.toDate);
        } catch (Exception e) {
            // The message is fixed and the exception is dropped, so the cause never reaches the
            // user.
            AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }
}
