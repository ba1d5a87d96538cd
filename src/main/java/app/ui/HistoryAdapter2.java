/*
 * Shows transaction records as cards, labelling each a balance enquiry or cash withdrawal and
 * colouring its status, and lets the user open a receipt or raise a dispute. Every bind fills the
 * row's views, then rebuilds ten parallel arrays holding one field of every record by list
 * position. A receipt tap copies that position's entries into the adapter-wide selected fields
 * and, when a printer address is set, opens a dialog built from them whose print and share
 * listeners receive this adapter. A dispute tap builds a fresh bottom sheet on the shared fragment
 * and hands its submit listener the row's srNo value.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import app.ui2.AttachmentBrowseListener;
import app.ui2.DisputeCancelListener2;
import app.ui2.RaiseDisputeListener;
import app.ui2.MicroAtmCashWithdrawalHistoryFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryAdapter2 extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Context used to inflate rows, resolve status colours, build the receipt dialog and show
     * toasts.
     */
    public Context context3;
    public Dialog dialog;
    public TextView statusTextView;
    /**
     * The ten selected fields describe the row whose receipt was last tapped. A receipt tap
     * overwrites all of them from the parallel arrays, a dispute tap overwrites only selectedId,
     * and showReceiptDialog reads them, so they must be set before it runs.
     */
    public String selectedStatus = "";
    public String selectedDate = "";
    public String selectedCardType = "";
    public String selectedCardNumber = "";
    public String selectedBankName = "";
    public String selectedTransactionId = "";
    public String selectedBalance = "";
    public String selectedRrn = "";
    public String selectedId = "";
    public String selectedAmount = "";
    /**
     * Receipt container looked up in the dialog on each opening, so it always points at the latest
     * dialog's layout.
     */
    public LinearLayout receiptLayout;
    /**
     * This holds the status of the row bound last. A row with an empty status is drawn with no
     * status.
     */
    public String status = "";

    /**
     * Parallel arrays: index i of each holds one field of items.get(i) as of the latest bind, so
     * rrns[2] is the third record's rrnNo. The click handlers index them by the holder's adapter
     * position, so a record added after the last bind has no entry until some row binds again.
     */
    public String[] ids;
    public String[] rrns;
    public String[] amounts;
    public String[] balances;
    public String[] transactionIds;
    public String[] bankNames;
    public String[] cardNumbers;
    public String[] cardTypes;
    public String[] dates;
    public String[] statuses;

    public List<TransactionRecord> items;
    public Button printButton;
    public Button shareButton;
    /**
     * Fragment whose sheetView, sheetDialog, sheetBehavior and photoView fields each dispute tap
     * overwrites, so it refers to the latest sheet only.
     */
    public MicroAtmCashWithdrawalHistoryFragment disputeSheet;
    public TextView balanceTextView;
    public TextView cardTypeTextView;
    public TextView bankNameTextView;
    public TextView rrnTextView;
    public TextView cardNumberTextView;
    public TextView dateTextView;
    public TextView transactionIdTextView;
    public TextView amountTextView;
    public TextView agentnametextview;
    public TextView agentidtextview;
    /**
     * Text of the receipt's RRN view, captured each time the dialog opens.
     */
    public String copiedText = "";

    public HistoryAdapter2(Context context, List<TransactionRecord> items, Activity activity, MicroAtmCashWithdrawalHistoryFragment reportFragment) {
        this.context3 = context;
        this.items = items;
        this.activity = activity;
        this.disputeSheet = reportFragment;
        // Installs a VM policy built with no detections, replacing the process-wide policy each
        // time an adapter is constructed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own root layout attributes are not turned into
        // layout params at inflation.
        View itemView = LayoutInflater.from(this.context3).inflate(R.layout.history_micro_atm_cw_list_single_item, null);
        // Every holder receives the same context and the same list reference this adapter holds.
        return new GridItem(itemView, this.context3, this.items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridItem gridItem = (GridItem) holder;
        // Any exception while binding, such as a record field that is null when equalsIgnoreCase
        // is called on it, lands in the catch below: the row keeps whatever was set before the
        // failure and the parallel arrays are not rebuilt for this bind.
        try {
            TransactionRecord item = this.items.get(position);
            // The slide-in animation restarts on every bind, so a row slides in again each time it
            // is rebound while scrolling.
            gridItem.lay_matm_be_history_list_ad.startAnimation(AnimationUtils.loadAnimation(this.context3, android.R.anim.slide_in_left));
            // Empty values clear the text, so a recycled holder shows nothing from an earlier row.
            // The same applies to each field below.
            if (!item.rrnNo.equalsIgnoreCase("")) {
                gridItem.txt_rrn_number_matm_be_history_ad.setText("RRN Number : " + item.rrnNo);
            } else {
                gridItem.txt_rrn_number_matm_be_history_ad.setText("");
            }
            if (!item.balanceAmount.equalsIgnoreCase("")) {
                gridItem.txt_account_balance_matm_be_history_ad.setText("Account Balance : ₹ " + item.balanceAmount);
            } else {
                gridItem.txt_account_balance_matm_be_history_ad.setText("");
            }

            if (!item.txnId.equalsIgnoreCase("")) {
                gridItem.txt_transcation_id_matm_be_history_ad.setText("Transaction ID : " + item.txnId);
            } else {
                gridItem.txt_transcation_id_matm_be_history_ad.setText("");
            }

            if (!item.bankName.equalsIgnoreCase("")) {
                gridItem.txt_bank_name_matm_be_history_ad.setText("Bank Name : " + item.bankName);
            } else {
                gridItem.txt_bank_name_matm_be_history_ad.setText("");
            }

            if (!item.cardNum.equalsIgnoreCase("")) {
                gridItem.txt_card_number_matm_be_history_ad.setText("Card Number : " + item.cardNum);
            } else {
                gridItem.txt_card_number_matm_be_history_ad.setText("");
            }
            if (!item.cardType.equalsIgnoreCase("")) {
                gridItem.txt_card_type_matm_be_history_ad.setText("Card Type : " + item.cardType);
            } else {
                gridItem.txt_card_type_matm_be_history_ad.setText("");
            }
            if (!item.transDate.equalsIgnoreCase("")) {
                gridItem.txt_date_matm_be_history_ad.setText("Date/Time : " + item.transDate);
            } else {
                gridItem.txt_date_matm_be_history_ad.setText("");
            }
            // Only BAL and WDLS change these two views: BAL hides the amount and reads Balance
            // Enquiry, WDLS shows the amount with a rupee sign. Any other transType leaves both
            // views as the holder last drew them.
            if (item.transType.equalsIgnoreCase("BAL")) {
                gridItem.txt_transcation_amount_matm_cw_history_ad.setVisibility(View.GONE);
                gridItem.txt_transcation_type_matm_be_history_ad.setText("Balance Enquiry");
            } else if (item.transType.equalsIgnoreCase("WDLS")) {
                gridItem.txt_transcation_amount_matm_cw_history_ad.setVisibility(View.VISIBLE);
                gridItem.txt_transcation_amount_matm_cw_history_ad.setText("Transaction Amount : ₹ " + item.transAmount);
                gridItem.txt_transcation_type_matm_be_history_ad.setText("Cash Withdrawal");
            }

            if (!item.status.equalsIgnoreCase("")) {
                this.status = item.status;
            } else {
                this.status = "";
            }
            // Matching ignores case. Success shows the receipt icon and green text, pending always
            // reads Status: Pending in orange whatever its case, and any other text such as FAILED
            // reads Status: FAILED in red. Since only a Success row shows the icon, a receipt can
            // be opened only from a row bound with that status.
            if (!this.status.equalsIgnoreCase("")) {
                if (this.status.equalsIgnoreCase("Success")) {
                    gridItem.img_receipt_matm_cw_history_ad.setVisibility(View.VISIBLE);
                    gridItem.txt_status_matm_be_history_ad.setText("Status: " + this.status);
                    gridItem.txt_status_matm_be_history_ad.setTextColor(ContextCompat.getColor(this.context3, R.color.green_Color));
                } else if (this.status.equalsIgnoreCase("pending")) {
                    gridItem.img_receipt_matm_cw_history_ad.setVisibility(View.GONE);
                    gridItem.txt_status_matm_be_history_ad.setText("Status: Pending");
                    gridItem.txt_status_matm_be_history_ad.setTextColor(ContextCompat.getColor(this.context3, R.color.orange_color));
                } else {
                    gridItem.img_receipt_matm_cw_history_ad.setVisibility(View.GONE);
                    gridItem.txt_status_matm_be_history_ad.setText("Status: " + this.status);
                    gridItem.txt_status_matm_be_history_ad.setTextColor(ContextCompat.getColor(this.context3, R.color.red_1));
                }
            } else {
                gridItem.img_receipt_matm_cw_history_ad.setVisibility(View.GONE);
                gridItem.txt_status_matm_be_history_ad.setText("");
            }
            // A value of 0 offers the dispute button and 1 shows the disputed marker instead; any
            // other value leaves both buttons as the holder last had them.
            if (item.dispute.equalsIgnoreCase("0")) {
                gridItem.btn_dispute_matm_cw.setVisibility(View.VISIBLE);
                gridItem.btn_disputed_matm_cw.setVisibility(View.GONE);
            } else if (item.dispute.equalsIgnoreCase("1")) {
                gridItem.btn_dispute_matm_cw.setVisibility(View.GONE);
                gridItem.btn_disputed_matm_cw.setVisibility(View.VISIBLE);
            }

            // The arrays are reallocated to the list's current size on every bind and refilled
            // from all records, so binding n rows does n times n record copies; with three
            // records, binding any row yields arrays of length 3.
            int size = this.items.size();
            this.ids = new String[size];
            this.rrns = new String[size];
            this.amounts = new String[size];
            this.balances = new String[size];
            this.transactionIds = new String[size];
            this.bankNames = new String[size];
            this.cardNumbers = new String[size];
            this.cardTypes = new String[size];
            this.dates = new String[size];
            this.statuses = new String[size];
            for (int i = 0; i < this.items.size(); i++) {
                TransactionRecord entry = this.items.get(i);
                this.ids[i] = entry.srNo;
                this.rrns[i] = entry.rrnNo;
                this.amounts[i] = entry.transAmount;
                this.balances[i] = entry.balanceAmount;
                this.transactionIds[i] = entry.txnId;
                this.bankNames[i] = entry.bankName;
                this.cardNumbers[i] = entry.cardNum;
                this.cardTypes[i] = entry.cardType;
                this.dates[i] = entry.transDate;
                this.statuses[i] = entry.status;
            }
        } catch (Exception e) {
            AppUtils.showAppToast(this.context3, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so a change to the list needs a matching notify
        // call before the RecyclerView reflects it.
        return this.items.size();
    }

    /**
     * Holds one row's views, looked up once when the holder is created, plus its click wiring;
     * datuw is the adapter's list.
     */
    public class GridItem extends RecyclerView.ViewHolder {
        public ShimmerTextView txt_rrn_number_matm_be_history_ad;
        public List<TransactionRecord> datuw;
        public ImageView img_receipt_matm_cw_history_ad;
        public Shimmer shimmer;
        public TextView txt_account_balance_matm_be_history_ad;
        public TextView txt_bank_name_matm_be_history_ad;
        public TextView txt_card_number_matm_be_history_ad;
        public TextView txt_card_type_matm_be_history_ad;
        public TextView txt_date_matm_be_history_ad;
        public TextView txt_status_matm_be_history_ad;
        public TextView txt_transcation_amount_matm_cw_history_ad;
        public TextView txt_transcation_id_matm_be_history_ad;
        public TextView txt_transcation_type_matm_be_history_ad;
        public Button btn_dispute_matm_cw;
        public Button btn_disputed_matm_cw;
        public RelativeLayout lay_matm_be_history_list_ad;

        public GridItem(View view, final Context context, List<TransactionRecord> list) {
            super(view);
            this.datuw = list;
            // Each id must exist in the item layout with the cast type, or creating the holder
            // fails.
            this.lay_matm_be_history_list_ad = (RelativeLayout) view.findViewById(R.id.lay_matm_be_history_list_ad);
            this.txt_rrn_number_matm_be_history_ad = (ShimmerTextView) view.findViewById(R.id.txt_rrn_number_matm_be_history_ad);
            this.txt_transcation_amount_matm_cw_history_ad = (TextView) view.findViewById(R.id.txt_transcation_amount_matm_cw_history_ad);
            this.txt_account_balance_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_account_balance_matm_be_history_ad);
            this.txt_transcation_id_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_transcation_id_matm_be_history_ad);
            this.txt_bank_name_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_bank_name_matm_be_history_ad);
            this.txt_card_number_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_card_number_matm_be_history_ad);
            this.txt_card_type_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_card_type_matm_be_history_ad);
            this.txt_date_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_date_matm_be_history_ad);
            this.txt_status_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_status_matm_be_history_ad);
            this.txt_transcation_type_matm_be_history_ad = (TextView) view.findViewById(R.id.txt_transcation_type_matm_be_history_ad);
            this.img_receipt_matm_cw_history_ad = (ImageView) view.findViewById(R.id.img_receipt_matm_cw_history_ad);
            this.btn_dispute_matm_cw = (Button) view.findViewById(R.id.btn_dispute_matm_cw);
            this.btn_disputed_matm_cw = (Button) view.findViewById(R.id.btn_disputed_matm_cw);
            // The shimmer starts when the holder is created and runs on the RRN text while the
            // text is attached to a window, across rebinds.
            Shimmer shimmer = new Shimmer();
            this.shimmer = shimmer;
            shimmer.start(this.txt_rrn_number_matm_be_history_ad);
            this.txt_rrn_number_matm_be_history_ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The isAnimating check keeps a reattach from starting a second animation
                    // while the one begun at creation is still running.
                    if (!GridItem.this.shimmer.isAnimating()) {
                        GridItem.this.shimmer.start(GridItem.this.txt_rrn_number_matm_be_history_ad);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Cancelling on detach stops the animation for off-screen rows; the attach
                    // callback above starts it again.
                    GridItem.this.shimmer.cancel();
                }
            });
            this.img_receipt_matm_cw_history_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the arrays from the latest bind are
                    // indexed by where the row sits now; tapping the second row copies ids[1],
                    // rrns[1] and so on.
                    int position = GridItem.this.getAdapterPosition();
                    HistoryAdapter2 historyAdapter2 = HistoryAdapter2.this;
                    historyAdapter2.selectedId = HistoryAdapter2.this.ids[position];
                    historyAdapter2.selectedRrn = HistoryAdapter2.this.rrns[position];
                    HistoryAdapter2.this.selectedAmount = HistoryAdapter2.this.amounts[position];
                    HistoryAdapter2.this.selectedBalance = HistoryAdapter2.this.balances[position];
                    HistoryAdapter2.this.selectedTransactionId = HistoryAdapter2.this.transactionIds[position];
                    HistoryAdapter2.this.selectedBankName = HistoryAdapter2.this.bankNames[position];
                    HistoryAdapter2.this.selectedCardNumber = HistoryAdapter2.this.cardNumbers[position];
                    HistoryAdapter2.this.selectedCardType = HistoryAdapter2.this.cardTypes[position];
                    HistoryAdapter2.this.selectedDate = HistoryAdapter2.this.dates[position];
                    HistoryAdapter2.this.selectedStatus = HistoryAdapter2.this.statuses[position];
                    // printerAddress is a shared static. An empty value shows a toast instead of
                    // the dialog, but the selected fields above have already been overwritten by
                    // then.
                    if (!app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
                        HistoryAdapter2.this.showReceiptDialog();
                        return;
                    }
                    AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                }
            });
            this.btn_dispute_matm_cw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only selectedId is updated here; the other selected fields keep the values
                    // of the last receipt tap.
                    int position = GridItem.this.getAdapterPosition();
                    HistoryAdapter2.this.selectedId = HistoryAdapter2.this.ids[position];
                    // The id is held in a local so RaiseDisputeListener gets this row's value even
                    // if a later tap changes selectedId.
                    String selectedId = HistoryAdapter2.this.selectedId;
                    MicroAtmCashWithdrawalHistoryFragment reportFragment = HistoryAdapter2.this.disputeSheet;
                    // A new view and dialog are made on each tap and replace the fragment's
                    // previous references.
                    reportFragment.sheetView = View.inflate(reportFragment.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    reportFragment.sheetDialog = new BottomSheetDialog(reportFragment.context, R.style.BottomSheetStyle);
                    reportFragment.sheetDialog.setContentView(reportFragment.sheetView);
                    // With cancel disabled, back presses and taps outside the sheet leave it open.
                    reportFragment.sheetDialog.setCancelable(false);
                    // This must follow setContentView, which places sheetView inside the container
                    // whose behavior is found through its parent.
                    reportFragment.sheetBehavior = BottomSheetBehavior.from((View) reportFragment.sheetView.getParent());
                    TextInputEditText narrationInput = (TextInputEditText) reportFragment.sheetView.findViewById(R.id.edt_narration_dispute);
                    reportFragment.photoView = (CircleImageView) reportFragment.sheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = (Button) reportFragment.sheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) reportFragment.sheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) reportFragment.sheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new DisputeCancelListener2(reportFragment));
                    submitButton.setOnClickListener(new RaiseDisputeListener(reportFragment, narrationInput, selectedId));
                    browseButton.setOnClickListener(new AttachmentBrowseListener(reportFragment));
                    // The expanded state shows the whole form at once rather than a partly raised
                    // sheet.
                    reportFragment.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    reportFragment.sheetDialog.show();
                }
            });
        }
    }

    /**
     * Builds a new receipt dialog on each call, overwriting the dialog and view fields, and fills
     * it from the selected fields the receipt tap just set plus the static member id and customer
     * name. The status text is always green, which fits the rule that only Success rows can open a
     * receipt. copiedText takes the RRN as displayed, and the print and share listeners get this
     * adapter so they can read these fields.
     */
    private void showReceiptDialog() {
        this.dialog = new Dialog(this.context3, R.style.MaterialDialogSheet);
        this.dialog.setContentView(R.layout.matm_cw_receipt_layout_ad_dialog);
        this.dialog.setCancelable(true);
        // Full-size window anchored to the bottom, styled with MaterialDialogSheet.
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.dialog.show();
        this.receiptLayout = (LinearLayout) this.dialog.findViewById(R.id.lay_receipt_matm_cw_history_dialog);
        this.amountTextView = (TextView) this.dialog.findViewById(R.id.txt_transaction_amount_matm_cw_ad_dialog);
        this.balanceTextView = (TextView) this.dialog.findViewById(R.id.txt_account_balance_matm_cw_ad_dialog);
        this.agentidtextview = (TextView) this.dialog.findViewById(R.id.txt_agent_id_matm_cw_ad_dialog);
        this.agentnametextview = (TextView) this.dialog.findViewById(R.id.txt_agent_name_matm_cw_ad_dialog);
        this.bankNameTextView = (TextView) this.dialog.findViewById(R.id.txt_bank_name_matm_cw_ad_dialog);
        this.cardNumberTextView = (TextView) this.dialog.findViewById(R.id.txt_card_number_matm_cw_ad_dialog);
        this.cardTypeTextView = (TextView) this.dialog.findViewById(R.id.txt_card_type_matm_cw_ad_dialog);
        this.rrnTextView = (TextView) this.dialog.findViewById(R.id.txt_rrn_no_matm_cw_ad_dialog);
        this.transactionIdTextView = (TextView) this.dialog.findViewById(R.id.txt_transaction_id_matm_cw_ad_dialog);
        this.dateTextView = (TextView) this.dialog.findViewById(R.id.txt_date_amp_time_matm_cw_ad_dialog);
        this.statusTextView = (TextView) this.dialog.findViewById(R.id.txt_status_matm_cw_ad_dialog);
        this.printButton = (Button) this.dialog.findViewById(R.id.btn_print_matm_cw_ad_dialog);
        this.shareButton = (Button) this.dialog.findViewById(R.id.btn_share_matm_cw_ad_dialog);
        // Amount and balance go through the AppUtils builder helpers with a rupee-sign prefix; the
        // other fields are set as stored.
        AppUtils.appendAndSetText(AppUtils.newInputBuilder("₹ "), this.selectedAmount, this.amountTextView);
        AppUtils.appendAndSetText(AppUtils.newInputBuilder("₹ "), this.selectedBalance, this.balanceTextView);
        this.agentidtextview.setText(app.util.AppUtils.memberId);
        this.agentnametextview.setText(app.util.AppUtils.customerName);
        this.bankNameTextView.setText(this.selectedBankName);
        this.cardNumberTextView.setText(this.selectedCardNumber);
        this.cardTypeTextView.setText(this.selectedCardType);
        this.rrnTextView.setText(this.selectedRrn);
        this.transactionIdTextView.setText(this.selectedTransactionId);
        this.dateTextView.setText(this.selectedDate);
        this.statusTextView.setText(this.selectedStatus);
        this.statusTextView.setTextColor(ContextCompat.getColor(this.context3, R.color.green_Color));
        this.copiedText = this.rrnTextView.getText().toString();
        this.printButton.setOnClickListener(new PrinterCheckClickListener(this));
        this.shareButton.setOnClickListener(new SummaryClickListener(this));
    }
}
