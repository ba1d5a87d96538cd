/*
 * Shows a list of Aadhaar Pay transactions and lets the user open a printable receipt or raise a
 * dispute for a row. Each bind fills one row's views and also rebuilds a set of parallel arrays,
 * one entry per transaction, from the whole list. The view holder's click handlers read those
 * arrays by adapter position, so a click is only served after at least one bind. A receipt click
 * copies the row into the adapter's selected* fields and dialog view fields, and the print and
 * share listeners are given the adapter to read them. A dispute click builds a bottom sheet whose
 * state lives on the fragment passed to the constructor.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui2.AadharPayHistoryFragment;
import app.ui2.DismissClickListener2;
import app.ui2.DisputeSubmitListener;
import app.ui2.AadharPayHistoryPhotoPickerClickListener;


import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Holds shared mutable state. The click handlers write the selected* fields and dialog views, and
 * the print and share listeners built with this adapter then read them.
 */
public class AadharPayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<TransactionRecord> transactions;
    public Activity activity;
    public AadharPayHistoryFragment disputeSheet;
    public Dialog receiptDialog;
    public LinearLayout dialogLayout;
    public TextView amountText, balanceText, agentIdText, agentNameText, bankNameText, aadharText, rrnText,
            clientTxnIdText, dateTimeText, viaText;
    public Button printButton, shareButton;
    /**
     * Parallel arrays indexed by adapter position, rebuilt on every bind to the list's current
     * size.
     */
    public String[] receiptIds, rrnNumbers, bankNames, transactionIds, transactionVia, dates, balances, amounts,
            aadharNumbers, times;
    /**
     * Written by the click handlers just before a dialog or sheet is built. Each starts as an
     * empty string so reads before any click see no null.
     */
    public String selectedDate = "", selectedTime = "", selectedDisputeId = "", selectedRrn = "",
            selectedBankName = "", selectedTxnId = "", selectedVia = "", selectedType = "", selectedBalance = "",
            selectedAmount = "", selectedAadhar = "", selectedTime2 = "", rrnCopy = "";

    /**
     * The fourth argument is the fragment that owns the dispute bottom sheet. The dispute handler
     * stores its dialog, behavior and picture view there.
     */
    public AadharPayHistoryAdapter(Context context, List<TransactionRecord> transactions, Activity activity,
            AadharPayHistoryFragment fragmentManager) {
        this.context = context;
        this.transactions = transactions;
        this.activity = activity;
        this.disputeSheet = fragmentManager;

        // Installs a process-wide VM policy built with no detections, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AadharPayViewHolder.
        AadharPayViewHolder aadharPayViewHolder = (AadharPayViewHolder) holder;
        // Any exception while binding, such as a null field on the record, is caught and only
        // shows a toast. The row may be left partly filled.
        try {
            TransactionRecord transaction = transactions.get(position);
            // The slide-in animation replays each time a row is bound, including when a recycled
            // view is rebound on scroll.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            aadharPayViewHolder.layout.startAnimation(animation);
            // Empty fields clear the view's text, so a recycled view does not keep the previous
            // row's value for that field.
            if (!transaction.apiReferenceId.equalsIgnoreCase("")) {
                aadharPayViewHolder.rrnText.setText("RRN Number : " + transaction.apiReferenceId);
            } else {
                aadharPayViewHolder.rrnText.setText("");
            }
            if (!transaction.transId.equalsIgnoreCase("")) {
                aadharPayViewHolder.transactionIdText.setText("Transcation ID : " + transaction.transId);
            } else {
                aadharPayViewHolder.transactionIdText.setText("");
            }
            if (!transaction.bankName.equalsIgnoreCase("")) {
                aadharPayViewHolder.bankNameText.setText("Bank Name : " + transaction.bankName);
            } else {
                aadharPayViewHolder.bankNameText.setText("");
            }
            if (!transaction.aadharNumber.equalsIgnoreCase("")) {
                aadharPayViewHolder.aadharText.setText("Aadhar Number : " + transaction.aadharNumber);
            } else {
                aadharPayViewHolder.aadharText.setText("");
            }
            if (!transaction.view.equalsIgnoreCase("")) {
                aadharPayViewHolder.transactionViaText.setText("Transcation Via : " + transaction.view);
            } else {
                aadharPayViewHolder.transactionViaText.setText("");
            }
            // Date and time are kept in adapter fields, not locals. An empty value clears the
            // stored field, so the date line below never shows another row's value.
            if (!transaction.date.equalsIgnoreCase("")) {
                this.selectedDate = transaction.date;
            } else {
                this.selectedDate = "";
            }
            if (!transaction.time.equalsIgnoreCase("")) {
                this.selectedTime = transaction.time;
            } else {
                this.selectedTime = "";
            }
            // Unlike the fields above, an empty type, amount or balance does not set any text. The
            // view keeps whatever it already shows.
            if (!transaction.type.equalsIgnoreCase("")) {
                aadharPayViewHolder.transactionTypeText.setText(transaction.type);
            }
            // With both values empty, this shows "Date/Time :  / ".
            aadharPayViewHolder.dateText.setText("Date/Time : " + this.selectedDate + " / " + this.selectedTime);
            if (!transaction.amount.equalsIgnoreCase("")) {
                aadharPayViewHolder.amountText.setText("Withdrawal Amount : " + "\u20B9 " + transaction.amount);
            }
            if (!transaction.accountBalance.equalsIgnoreCase("")) {
                aadharPayViewHolder.accountBalanceText.setText("Account Balance : " + "\u20B9 " + transaction.accountBalance);
            }
            // Only these three names set a logo. Any other name leaves no logo.
            aadharPayViewHolder.bankLogo.setBackgroundResource(0);
            if (!transaction.aepsType.equalsIgnoreCase("")) {
                if (transaction.aepsType.equalsIgnoreCase("ICICI Bank")) {
                    aadharPayViewHolder.bankLogo.setBackgroundResource(R.drawable.icici_bank_logo);
                } else if (transaction.aepsType.equalsIgnoreCase("Yes Bank")) {
                    aadharPayViewHolder.bankLogo.setBackgroundResource(R.drawable.yes_bank_logo_without_space);
                } else if (transaction.aepsType.equalsIgnoreCase("Fino")) {
                    aadharPayViewHolder.bankLogo.setBackgroundResource(R.drawable.fino_bank_logo);
                }
            }
            // Only "0" or "1" show a button. Any other status hides both buttons.
            if (transaction.dispute.equalsIgnoreCase("0")) {
                aadharPayViewHolder.disputeButton.setVisibility(View.VISIBLE);
                aadharPayViewHolder.disputedButton.setVisibility(View.GONE);
            } else if (transaction.dispute.equalsIgnoreCase("1")) {
                aadharPayViewHolder.disputeButton.setVisibility(View.GONE);
                aadharPayViewHolder.disputedButton.setVisibility(View.VISIBLE);
            } else {
                aadharPayViewHolder.disputeButton.setVisibility(View.GONE);
                aadharPayViewHolder.disputedButton.setVisibility(View.GONE);
            }

            // All ten arrays are reallocated and refilled from the entire list on every bind, not
            // just for this position. They reflect the list as of the most recent bind.
            this.rrnNumbers = new String[this.transactions.size()];
            this.bankNames = new String[this.transactions.size()];
            this.transactionIds = new String[this.transactions.size()];
            this.transactionVia = new String[this.transactions.size()];
            this.dates = new String[this.transactions.size()];
            this.balances = new String[this.transactions.size()];
            this.amounts = new String[this.transactions.size()];
            this.aadharNumbers = new String[this.transactions.size()];
            this.times = new String[this.transactions.size()];
            this.receiptIds = new String[this.transactions.size()];

            for (int i = 0; i < this.transactions.size(); i++) {
                TransactionRecord item = this.transactions.get(i);

                this.rrnNumbers[i] = item.apiReferenceId;
                this.bankNames[i] = item.bankName;
                // The receipt array takes clientTransId, while the row above shows transId.
                this.transactionIds[i] = item.clientTransId;
                this.transactionVia[i] = item.view;
                this.dates[i] = item.date;
                this.balances[i] = item.accountBalance;
                this.amounts[i] = item.amount;
                this.aadharNumbers[i] = item.aadharNumber;
                this.times[i] = item.time;
                // srno becomes the id used when a dispute is raised for this position.
                this.receiptIds[i] = item.srno;
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout params are not
        // resolved against the RecyclerView.
        return new AadharPayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.history_aadhar_pay_list_single_item, null), this.context, this.transactions);
    }

    /**
     * Inner (non-static) class, so its click handlers read the adapter's arrays and write its
     * selected* and dialog fields directly.
     */
    public class AadharPayViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ShimmerTextView rrnText;
        public TextView amountText, accountBalanceText, transactionIdText, bankNameText, transactionViaText, dateText,
                transactionTypeText, aadharText;
        public ImageView bankLogo, receiptIcon;
        public Button disputeButton, disputedButton;
        public Shimmer animator;
        public List<TransactionRecord> transactions;

        public AadharPayViewHolder(View view, Context context, List<TransactionRecord> transactions2) {
            super(view);
            this.transactions = transactions2;
            this.layout = (RelativeLayout) view.findViewById(R.id.lay_recharge_list);
            this.rrnText = (ShimmerTextView) view.findViewById(R.id.txt_rrn_number);
            this.amountText = (TextView) view.findViewById(R.id.txt_amount);
            this.accountBalanceText = (TextView) view.findViewById(R.id.txt_account_balance);
            this.transactionIdText = (TextView) view.findViewById(R.id.txt_transcation_id);
            this.bankNameText = (TextView) view.findViewById(R.id.txt_bank_name);
            this.transactionViaText = (TextView) view.findViewById(R.id.txt_transcation_via);
            this.dateText = (TextView) view.findViewById(R.id.txt_date);
            this.transactionTypeText = (TextView) view.findViewById(R.id.txt_transcation_type);
            this.aadharText = (TextView) view.findViewById(R.id.txt_aadhar_number_aadhar_pay_ad);
            this.bankLogo = (ImageView) view.findViewById(R.id.img_bank_logo_m_ad);
            this.receiptIcon = (ImageView) view.findViewById(R.id.img_receipt_aadahr_pay_history_ad);
            this.disputeButton = (Button) view.findViewById(R.id.btn_dispute_aadahr_pay);
            this.disputedButton = (Button) view.findViewById(R.id.btn_disputed_aadahr_pay);
            // One Shimmer per holder is started on the RRN view when the holder is created. It
            // keeps running across rebinds.
            animator = new Shimmer();
            animator.start(rrnText);

            receiptIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION when the holder is not tied to a
                    // bound item, such as after removal. The click is then ignored rather than
                    // indexing the arrays with it.
                    int adapterPosition = AadharPayViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedRrn = rrnNumbers[adapterPosition];
                    selectedBankName = bankNames[adapterPosition];
                    selectedTxnId = transactionIds[adapterPosition];
                    selectedVia = transactionVia[adapterPosition];
                    // selectedType receives the row's date. It later becomes the date part of the
                    // dialog's date/time line.
                    selectedType = dates[adapterPosition];
                    selectedBalance = balances[adapterPosition];
                    selectedAmount = amounts[adapterPosition];
                    selectedAadhar = aadharNumbers[adapterPosition];
                    selectedTime2 = times[adapterPosition];

                    // An empty printer address leads to the "Printer not connected" toast, and no
                    // dialog is built.
                    if (!app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // A new dialog is built on each click. The adapter's dialog view fields
                        // are reassigned, so the print and share listeners always see the views of
                        // the latest dialog.
                        receiptDialog = new Dialog(AadharPayHistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.aadhar_pay_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // The window fills the screen and is anchored to the bottom.
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();
                        dialogLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_aadhar_pay_list_dialog_ad);
                        // Qualified with the adapter because the holder has its own amountText,
                        // bankNameText, aadharText and rrnText. An unqualified name would
                        // overwrite the holder's row views instead.
                        AadharPayHistoryAdapter.this.amountText = (TextView) receiptDialog.findViewById(R.id.txt_transcation_amount_aadhar_pay_history_dialog_ad);
                        balanceText = (TextView) receiptDialog.findViewById(R.id.txt_account_balance_aadhar_pay_history_dialog_ad);
                        agentIdText = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_aadhar_pay_history_dialog_ad);
                        agentNameText = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_aadhar_pay_history_dialog_ad);
                        AadharPayHistoryAdapter.this.bankNameText = (TextView) receiptDialog.findViewById(R.id.txt_bank_name_aadhar_pay_history_dialog_ad);
                        AadharPayHistoryAdapter.this.aadharText = (TextView) receiptDialog.findViewById(R.id.txt_aadhar_number_aadhar_pay_history_dialog_ad);
                        AadharPayHistoryAdapter.this.rrnText = (TextView) receiptDialog.findViewById(R.id.txt_rrn_number_aadhar_pay_history_dialog_ad);
                        clientTxnIdText = (TextView) receiptDialog.findViewById(R.id.txt_clientTxnId_aadhar_pay_history_dialog_ad);
                        dateTimeText = (TextView) receiptDialog.findViewById(R.id.txt_date_and_time_aadhar_pay_history_dialog_ad);
                        viaText = (TextView) receiptDialog.findViewById(R.id.txt_transcation_via_aadhar_pay_history_dialog_ad);
                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_aadhar_pay_history_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_aadhar_pay_history_dialog_ad);

                        // The helper gets a builder started with the rupee sign and the selected
                        // value, for the dialog's amount view. The next call does the same for the
                        // balance.
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, AadharPayHistoryAdapter.this.amountText);
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedBalance, balanceText);
                        // Agent id and name come from static AppUtils values, not from the
                        // transaction row.
                        agentIdText.setText(app.util.AppUtils.memberId);
                        agentNameText.setText(app.util.AppUtils.memberName);
                        AadharPayHistoryAdapter.this.bankNameText.setText(selectedBankName);
                        AadharPayHistoryAdapter.this.aadharText.setText(selectedAadhar);
                        AadharPayHistoryAdapter.this.rrnText.setText(selectedRrn);
                        clientTxnIdText.setText(selectedTxnId);
                        // The builder holds the date followed by "/", and the helper is given the
                        // selected time for the date/time view.
                        app.ui.helpers.AppUtils.appendAndSetText(new StringBuilder().append(selectedType).append("/"), selectedTime2, dateTimeText);
                        viaText.setText(selectedVia);

                        // Read back from the dialog view just filled, so it holds the same text as
                        // selectedRrn.
                        rrnCopy = AadharPayHistoryAdapter.this.rrnText.getText().toString();
                        // Both listeners get the adapter and read the selected fields, dialog
                        // views and rrnCopy set above. These must be assigned before the buttons
                        // can be tapped.
                        printButton.setOnClickListener(new ReceiptPrintClickListener2(AadharPayHistoryAdapter.this));
                        shareButton.setOnClickListener(new ShareDialogListener(AadharPayHistoryAdapter.this));
                    } else {
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }
                }
            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = AadharPayViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The dispute id comes from the row's srno. It is passed by value into the
                    // submit listener below, so later clicks on other rows do not change it.
                    selectedDisputeId = receiptIds[adapterPosition];
                    // The sheet view, dialog, behavior and picture view are stored on the
                    // fragment, so the cancel, submit and photo-picker listeners built with it act
                    // on this same sheet.
                    AadharPayHistoryFragment fragment = disputeSheet;
                    fragment.fingerbottomSheetView = View.inflate(fragment.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    fragment.fingerbottomSheetDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                    fragment.fingerbottomSheetDialog.setContentView(fragment.fingerbottomSheetView);
                    // Not cancelable, so back presses and outside taps do not close the sheet.
                    fragment.fingerbottomSheetDialog.setCancelable(false);
                    // The content view gets its parent only after setContentView, so this lookup
                    // must come after it.
                    fragment.fingerbottomSheetBehavior = BottomSheetBehavior.from((View) fragment.fingerbottomSheetView.getParent());
                    TextInputEditText narrationInput = (TextInputEditText) fragment.fingerbottomSheetView.findViewById(R.id.edt_narration_dispute);
                    fragment.mProfilePicture = (CircleImageView) fragment.fingerbottomSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = (Button) fragment.fingerbottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) fragment.fingerbottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) fragment.fingerbottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new DismissClickListener2(fragment));
                    submitButton.setOnClickListener(new DisputeSubmitListener(fragment, narrationInput, selectedDisputeId));
                    browseButton.setOnClickListener(new AadharPayHistoryPhotoPickerClickListener(fragment));
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
                    fragment.fingerbottomSheetBehavior.setState(3);
                    fragment.fingerbottomSheetDialog.show();
                }
            });
        }
    }
}
