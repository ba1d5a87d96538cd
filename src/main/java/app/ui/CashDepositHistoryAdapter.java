/*
 * Binds a list of cash-deposit transaction records into RecyclerView rows and opens a dispute
 * bottom sheet when a row's dispute button is pressed. onBindViewHolder fills each row's labels
 * from its record, sets the dispute and disputed buttons from the record's dispute flag, and
 * rebuilds txnIds from every record's srNo. The click handler in HistoryViewHolder looks up txnIds
 * by adapter position, so the list must have been bound at least once before a button can resolve
 * an id. The dialog, its sheet behavior and the photo view are stored on the host fragment, whose
 * listeners then handle cancel, submit and attachment picking.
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

import app.model.TransactionRecord;
import app.ui2.ActionPickerClickListener;
import app.ui2.DismissDialogClickListener7;
import app.ui2.CashDepositHistoryFragment;
import app.ui2.CashDepositDisputeSubmitListener;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.ui.helpers.AppUtils;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

public class CashDepositHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> items;
    /**
     * Cast to CashDepositHistoryFragment when a dispute button is pressed, so any other Fragment
     * type throws ClassCastException at that point.
     */
    public Fragment hostFragment;
    /**
     * date and time hold only the values from the most recent bind and feed that row's Date/Time
     * text; selectedId holds the srNo of the last row whose dispute button was pressed.
     */
    public String date = "", time = "", selectedId = "";
    /**
     * Parallel to items: index i holds items.get(i).srNo, and its length equals the list size at
     * the last bind.
     */
    public String txnIds[];

    public CashDepositHistoryAdapter(Context context, List<TransactionRecord> items, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.hostFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating without a parent means the inflater does not apply the root layout parameters
        // declared in the item XML.
        View view = LayoutInflater.from(this.context).inflate(R.layout.history_cashdeposit_list_single_item, null);
        return new HistoryViewHolder(view, this.context, this.items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Any exception here, including one from a null field on the record, ends the bind early
        // and shows a short "AD_Error" toast. Views set before the failure keep their new text,
        // and the rest keep what a recycled row last showed.
        try {
            TransactionRecord record = this.items.get(position);
            // The slide-in animation restarts on every bind, so rows animate again whenever they
            // are rebound while scrolling.
            Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
            viewHolder.container.startAnimation(animation);

            // Each field follows the same rule: a non-empty value is shown with its label, and an
            // empty one clears the view so a recycled row does not keep the previous record's
            // text.
            if (!record.apiReferenceId.equalsIgnoreCase("")) {
                viewHolder.rrnText.setText("RRN Number : " + record.apiReferenceId);
            } else {
                viewHolder.rrnText.setText("");
            }
            if (!record.transactionId.equalsIgnoreCase("")) {
                viewHolder.txnIdText.setText("Transcation ID : " + record.transactionId);
            } else {
                viewHolder.txnIdText.setText("");
            }
            if (!record.aadharNumber.equalsIgnoreCase("")) {
                viewHolder.aadharText.setText("Aadhar Number : " + record.aadharNumber);
            } else {
                viewHolder.aadharText.setText("");
            }
            if (!record.bankName.equalsIgnoreCase("")) {
                viewHolder.bankText.setText("Bank Name : " + record.bankName);
            } else {
                viewHolder.bankText.setText("");
            }
            if (!record.view.equalsIgnoreCase("")) {
                viewHolder.viaText.setText("Transcation Via : " + record.view);
            } else {
                viewHolder.viaText.setText("");
            }
            if (!record.date.equalsIgnoreCase("")) {
                this.date = record.date;
            } else {
                this.date = "";
            }
            if (!record.time.equalsIgnoreCase("")) {
                this.time = record.time;
            } else {
                this.time = "";
            }
            if (!record.type.equalsIgnoreCase("")) {
                viewHolder.typeText.setText(record.type);
            } else {
                viewHolder.typeText.setText("");
            }
            if (!record.amount.equalsIgnoreCase("")) {
                viewHolder.amountText.setText("Amount Deposit : ₹ " + record.amount);
            } else {
                viewHolder.amountText.setText("");
            }
            if (!record.accountBalance.equalsIgnoreCase("")) {
                viewHolder.balanceText.setText("Account Balance : ₹ " + record.accountBalance);
            } else {
                viewHolder.balanceText.setText("");
            }

            // The label is written even when both parts are empty, giving "Date/Time :  / " in
            // that case.
            viewHolder.dateText.setText("Date/Time : " + this.date + " / " + this.time);
            // "0" shows the dispute button and "1" shows the disputed marker. Any other value
            // leaves both buttons with the visibility they already had, which for a recycled
            // holder is the previous row's state.
            if (record.dispute.equalsIgnoreCase("0")) {
                viewHolder.disputeButton.setVisibility(View.VISIBLE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute.equalsIgnoreCase("1")) {
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // Rebuilt from the whole list on each bind, so its indices match items as of the
            // latest bind. The click handler indexes it by adapter position.
            this.txnIds = new String[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                TransactionRecord loopRecord = this.items.get(i);
                this.txnIds[i] = loopRecord.srNo;
            }
        } catch (Exception e) {
            AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ShimmerTextView rrnText;
        public TextView balanceText, aadharText, txnIdText, bankText, amountText, viaText, dateText;
        public TextView typeText;
        public Button disputeButton, disputedButton;
        /**
         * Started once when the holder is created, on the RRN text, and not restarted on later
         * binds.
         */
        public Shimmer shimmer;
        public List<TransactionRecord> items;

        public HistoryViewHolder(View itemView, Context context, List<TransactionRecord> arraylist1) {
            super(itemView);
            this.items = arraylist1;
            this.container = itemView.findViewById(R.id.lay_recharge_list);
            this.rrnText = itemView.findViewById(R.id.txt_rrn_number);
            this.amountText = itemView.findViewById(R.id.txt_amount);
            this.balanceText = itemView.findViewById(R.id.txt_account_balance);
            this.aadharText = itemView.findViewById(R.id.txt_aadhar_number);
            this.txnIdText = itemView.findViewById(R.id.txt_transcation_id);
            this.bankText = itemView.findViewById(R.id.txt_bank_name);
            this.viaText = itemView.findViewById(R.id.txt_transcation_via);
            this.dateText = itemView.findViewById(R.id.txt_date);
            this.typeText = itemView.findViewById(R.id.txt_transcation_type);
            this.disputeButton = itemView.findViewById(R.id.btn_dispute_cd);
            this.disputedButton = itemView.findViewById(R.id.btn_disputed_cd);

            this.shimmer = new Shimmer();
            this.shimmer.start(this.rrnText);

            // Setting onClick Listener to View
            this.disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is being removed or its layout is
                    // pending, and the click is ignored then.
                    int position = HistoryViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The index is the adapter position, so txnIds needs at least position + 1
                    // entries. This holds after any bind of the current list.
                    CashDepositHistoryAdapter.this.selectedId = CashDepositHistoryAdapter.this.txnIds[position];

                    CashDepositHistoryFragment fragment = (CashDepositHistoryFragment) CashDepositHistoryAdapter.this.hostFragment;

                    // Each press builds a fresh sheet and dialog and overwrites the fragment's
                    // earlier references. The listeners below receive the fragment, so these
                    // fields must be assigned before they are created.
                    fragment.secondSheetView = View.inflate(fragment.context, R.layout.bottomsheetdialog_dispute_layout,
                            null);
                    fragment.secondDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                    fragment.secondDialog.setContentView(fragment.secondSheetView);
                    // Back presses and taps outside do not dismiss the sheet.
                    fragment.secondDialog.setCancelable(false);
                    // The content view's parent is the container created by setContentView, and
                    // BottomSheetBehavior.from needs that container, so this call must come after
                    // setContentView.
                    fragment.secondSheet = BottomSheetBehavior.from(
                            (View) fragment.secondSheetView.getParent());

                    TextInputEditText editText = (TextInputEditText) fragment.secondSheetView
                            .findViewById(R.id.edt_narration_dispute);
                    fragment.photoView = (CircleImageView) fragment.secondSheetView
                            .findViewById(R.id.img_attachment_dispute);
                    Button browse = (Button) fragment.secondSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancel = (Button) fragment.secondSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submit = (Button) fragment.secondSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancel.setOnClickListener(new DismissDialogClickListener7(fragment));

                    // The id is copied into a local when the button is pressed, so the submit
                    // listener keeps this row's srNo even if selectedId changes later.
                    String disputeId = CashDepositHistoryAdapter.this.selectedId;
                    submit.setOnClickListener(new CashDepositDisputeSubmitListener(fragment, editText, disputeId));

                    browse.setOnClickListener(new ActionPickerClickListener(fragment));

                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of
                    // at its peek height.
                    fragment.secondSheet.setState(3);
                    fragment.secondDialog.show();
                }
            });
        }
    }
}
