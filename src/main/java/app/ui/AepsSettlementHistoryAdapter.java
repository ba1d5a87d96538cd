/*
 * Lists settlement records in a RecyclerView and lets the user open a dispute form for one of
 * them. Each bind fills one row's text views from its TransactionRecord and picks which of the two
 * dispute buttons to show. It also rebuilds the adapter-wide dates array, which holds serial
 * numbers by position. A tap on the dispute button reads that array at the row's current position
 * and stores the serial number in selectedId. It then builds a bottom sheet whose view, dialog and
 * behavior are kept on the host fragment, cast to SelectionDialog. The sheet's cancel, submit and
 * attachment buttons each get a listener that holds that fragment.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.helpers.AppUtils;
import app.ui2.SelectionDialog;
import app.ui2.AttachmentPickerClickListener;
import app.ui2.SettlementDisputeCloseListener;
import app.ui2.SelectionDialogRaiseDisputeClickListener;
import androidx.fragment.app.Fragment;
import app.model.TransactionRecord;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AepsSettlementHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The click handler casts this to AepsSettlementHistoryFragment, so any other Fragment throws
     * ClassCastException there.
     */
    public Fragment hostFragment;
    /**
     * Used to inflate rows, load the row animation and show the error toast.
     */
    public Context context;

    public List<TransactionRecord> transactions;

    /**
     * Shared by all rows and set on every bind. A row with an empty date or time shows it as
     * blank.
     */
    public String date = "", time = "";
    /**
     * Serial numbers indexed by adapter position, refilled from transactions on every bind. The
     * dispute tap reads it, so it reflects the list as of the most recent bind.
     */
    public String[] dates;
    /**
     * Serial number of the row whose dispute button was tapped last; each tap overwrites it.
     */
    public String selectedId = "";

    public AepsSettlementHistoryAdapter(Context context, List<TransactionRecord> transactions, Fragment fragment) {

        this.context = context;
        this.transactions = transactions;
        this.hostFragment = fragment;

    }

    /**
     * Looks up the row views once and wires the dispute button. The transactions list it keeps is
     * the same reference the adapter passes in onCreateViewHolder.
     */
    public class SettlementViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> transactions;

        public TextView accountHolderView,accountNumberView,ifscView, amountView,dateView, statusView, transactionIdView;
        public RelativeLayout itemLayout;
        public Button disputeButton, disputedButton;

        public SettlementViewHolder(View itemView, Context context, List<TransactionRecord> transactions) {

            super(itemView);

            this.transactions = transactions;

            itemLayout = itemView.findViewById(R.id.lay_recharge_list);
            amountView = itemView.findViewById(R.id.txt_aeps_settlement_amount);
            transactionIdView = itemView.findViewById(R.id.txt_aeps_settlement_transcation_id);
            accountHolderView = itemView.findViewById(R.id.txt_aeps_settlement_account_holder_name);
            accountNumberView = itemView.findViewById(R.id.txt_aeps_settlement_account_number);
            ifscView = itemView.findViewById(R.id.txt_aeps_settlement_ifsc_code);
            dateView = itemView.findViewById(R.id.txt_aeps_settlement_date);
            statusView = itemView.findViewById(R.id.txt_aeps_settlement_statuc);

            disputeButton = itemView.findViewById(R.id.btn_dispute_settlement);
            disputedButton = itemView.findViewById(R.id.btn_disputed_settlement);

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while a row is being removed or
                    // before layout has placed it, so the tap is dropped instead of indexing dates
                    // with -1.
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Passed by value to SelectionDialogRaiseDisputeClickListener below, so later taps on other
                    // rows do not change an open sheet's reference.
                    selectedId = dates[index];

                    // open the dispute bottom sheet on the fragment
                    SelectionDialog fragment = (SelectionDialog) hostFragment;
                    // A new view and dialog are built on every tap and stored on the fragment,
                    // replacing the references from any earlier tap.
                    fragment.filterView = View.inflate(fragment.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    fragment.filterDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                    fragment.filterDialog.setContentView(fragment.filterView);
                    // Not cancelable, so back presses and taps outside the sheet do not dismiss
                    // it.
                    fragment.filterDialog.setCancelable(false);
                    // The parent view is the container BottomSheetDialog supplies once
                    // setContentView has run, so this line must come after it.
                    fragment.filterBehavior = BottomSheetBehavior.from((View) fragment.filterView.getParent());

                    TextInputEditText narrationEditText = fragment.filterView.findViewById(R.id.edt_narration_dispute);
                    // Kept on the fragment rather than in a local, so code holding the fragment
                    // can reach the attachment image view.
                    fragment.profileImage = fragment.filterView.findViewById(R.id.img_attachment_dispute);
                    Button browseAttachmentButton = fragment.filterView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelDisputeButton = fragment.filterView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitDisputeButton = fragment.filterView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancelDisputeButton.setOnClickListener(new SettlementDisputeCloseListener(fragment));
                    submitDisputeButton.setOnClickListener(new SelectionDialogRaiseDisputeClickListener(fragment, narrationEditText, selectedId));
                    browseAttachmentButton.setOnClickListener(new AttachmentPickerClickListener(fragment));

                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded
                    // rather than at its peek height.
                    fragment.filterBehavior.setState(3);
                    fragment.filterDialog.show();
                }
            });

        }
    }

    @Override
    public int getItemCount() {

        // The count follows the list given to the constructor; changes to that list show only
        // after the caller notifies the adapter.
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates SettlementViewHolder.
        SettlementViewHolder settlementViewHolder = (SettlementViewHolder) holder;

        // Any exception here, such as a NullPointerException from calling equalsIgnoreCase on a
        // null field, shows a short toast and leaves the row partly bound with what it held
        // before.
        try {

            TransactionRecord settlementItem = transactions.get(position);
            // Rows slide in from the left every time they bind, including when scrolled back into
            // view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            settlementViewHolder.itemLayout.startAnimation(animation);


            // Empty fields clear the view, so a recycled row does not keep its earlier text.
            if (!settlementItem.amount.equalsIgnoreCase("")) {
                // With amount "500" this shows "Amount :  ₹ 500 /-".
                settlementViewHolder.amountView.setText("Amount :  ₹ " + settlementItem.amount + " /-");
            } else {
                settlementViewHolder.amountView.setText("");
            }

            if (!settlementItem.transactionId.equalsIgnoreCase("")) {
                settlementViewHolder.transactionIdView.setText("Transcation ID : " + settlementItem.transactionId);
            } else {
                settlementViewHolder.transactionIdView.setText("");
            }

            if (!settlementItem.accountHolderName.equalsIgnoreCase("")) {
                settlementViewHolder.accountHolderView.setText("Account Holder Name : " + settlementItem.accountHolderName);
            } else {
                settlementViewHolder.accountHolderView.setText("");
            }

            if (!settlementItem.accountNumber.equalsIgnoreCase("")) {
                settlementViewHolder.accountNumberView.setText("Account Number : " + settlementItem.accountNumber);
            } else {
                settlementViewHolder.accountNumberView.setText("");
            }

            if (!settlementItem.ifscCode.equalsIgnoreCase("")) {
                settlementViewHolder.ifscView.setText("IFSC Code : " + settlementItem.ifscCode);
            } else {
                settlementViewHolder.ifscView.setText("");
            }

            if (!settlementItem.transactionDate.equalsIgnoreCase("")) {
                // Kept in a shared field rather than a local; it is only read by the Date/Time
                // line later in this same bind.
                date = settlementItem.transactionDate;
            } else {
                date = "";
            }

            if (!settlementItem.time.equalsIgnoreCase("")) {
                time = settlementItem.time;
            } else {
                time = "";
            }

            if (!settlementItem.status.equalsIgnoreCase("")) {
                settlementViewHolder.statusView.setText("Status : " + settlementItem.status);
            } else {
                settlementViewHolder.statusView.setText("");
            }

            // This line is always set, so with both fields empty the row reads "Date/Time :  / ".
            settlementViewHolder.dateView.setText("Date/Time : "+date+" / "+time);

            // "0" shows the dispute button and "1" shows the disputed one. Any other value changes
            // neither button, so a recycled row keeps the visibility its previous record set.
            if (settlementItem.dispute.equalsIgnoreCase("0")){
                settlementViewHolder.disputeButton.setVisibility(View.VISIBLE);
                settlementViewHolder.disputedButton.setVisibility(View.GONE);
            }else if (settlementItem.dispute.equalsIgnoreCase("1")){
                settlementViewHolder.disputeButton.setVisibility(View.GONE);
                settlementViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // The whole list is copied on every bind, so binding n rows walks the list n times.
            // The array length always equals the list size at the last bind.
            dates = new String[transactions.size()];

            for (int i = 0; i<transactions.size(); i++) {

                TransactionRecord prepaidItem = transactions.get(i);
                dates[i] = prepaidItem.serialNumber;
            }

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so RecyclerView gives the row default layout params instead of
        // ones resolved against the list.
        View v = LayoutInflater.from(context).inflate(R.layout.history_aeps_settlement_list_single_item, null);
        return new SettlementViewHolder(v, context, transactions);
    }

}
