/*
 * Shows bill-payment history records in a RecyclerView and lets the user open a printable receipt
 * or raise a dispute for a row. onBindViewHolder fills a row's labels and dispute buttons. On
 * every bind it also rebuilds a set of parallel arrays, each holding one field for all items. The
 * click listeners set up in HathwayHolder read those arrays at the holder's adapter position. A
 * receipt tap copies the values into the selected* fields, builds a dialog and hands the adapter
 * to the print and share listeners. A dispute tap stores the row's serial number in disputeRef and
 * builds a bottom sheet on the host fragment. The adapter's public fields are the state shared
 * with those listener classes.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import app.ui2.AttachmentPickListener;
import app.ui2.CloseDialogClickListener3;
import app.ui2.CashTransferHistoryFragment;
import app.ui2.CashTransferHistoryRaiseDisputeClickListener;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

public class HathwayHistoryAdapter extends RecyclerView.Adapter<HathwayHistoryAdapter.HathwayHolder> {

    public Context context;
    public List<TransactionRecord> items;
    /**
     * The fragment that owns the dispute bottom sheet. The dispute click writes its sheet, view,
     * behavior and attachment image fields.
     */
    public CashTransferHistoryFragment disputeHost;
    /**
     * These three, along with the receipt views below, are reassigned each time a receipt dialog
     * opens, so they always refer to the most recently opened one.
     */
    public Button printButton;
    public Button shareButton;
    public LinearLayout receiptLayout;
    public String disputeRef="";
    /**
     * Values of the row whose receipt was last opened, copied from the parallel arrays. The print
     * and share listeners receive this adapter and can read them.
     */
    public String selectedCustomer="";
    public String selectedKNumber="";
    public String selectedBoard="";
    public String selectedAmount="";
    public String selectedTxnId="";
    public String selectedReference="";
    public String selectedDate="";
    public String selectedStatus="";
    public TextView receiptCustomerView;
    public TextView receiptKNumberView;
    public TextView receiptBoardView;
    public TextView receiptAgentIdView;
    public TextView receiptAgentNameView;
    public TextView receiptTxnIdView;
    public TextView receiptBillDueView;
    public TextView receiptDateView;
    public TextView receiptStatusView;
    public TextView receiptAmountView;

    /**
     * Parallel arrays rebuilt on each bind. Index i holds a field of items.get(i), so a click at
     * position p reads entry p of each. They are null until the first bind, but a row can only be
     * clicked after it has been bound.
     */
    public String[] refIds;
    public String[] customerNames;
    public String[] kNumbers;
    public String[] boardNames;
    public String[] amounts;
    public String[] txnIds;
    public String[] references;
    public String[] dates;
    public String[] statuses;
    public Dialog receiptDialog;
    public Activity activity;

    /**
     * The context is used for inflation, animation, toasts and the receipt dialog.
     */
    public HathwayHistoryAdapter(Context context, List<TransactionRecord> items,CashTransferHistoryFragment disputeHost, Activity activity) {
        this.context = context;
        this.items = items;
        this.disputeHost=disputeHost;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HathwayHolder holder, final int position) {
        // An exception anywhere in the bind, including a null field, is caught and reported with
        // an AD_Error toast. It also skips the array rebuild for that bind.
        try {
            final TransactionRecord transactionRecord = items.get(position);
            // Loaded and started on every bind, so recycled rows slide in again.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layout.startAnimation(animation);

            // An empty field clears the view, so no text from a previously bound record remains.
            if (!transactionRecord.kNumber.equalsIgnoreCase("")) {
                holder.kNumberView.setText(transactionRecord.kNumber);
            } else {
                holder.kNumberView.setText("");
            }
            if (!transactionRecord.txnId.equalsIgnoreCase("")) {
                holder.txnIdView.setText("Transcation ID : " + transactionRecord.txnId);
            } else {
                holder.txnIdView.setText("");
            }
            if (!transactionRecord.boardName.equalsIgnoreCase("")) {
                holder.boardView.setText("Board Name : " + transactionRecord.boardName);
            } else {
                holder.boardView.setText("");
            }
            if (!transactionRecord.customerName.equalsIgnoreCase("")) {
                holder.customerView.setText("Customer Name : " + transactionRecord.customerName);
            } else {
                holder.customerView.setText("");
            }
            if (!transactionRecord.lastUpdate.equalsIgnoreCase("")) {
                holder.dateView.setText("Date : " + transactionRecord.lastUpdate);
            } else {
                holder.dateView.setText("");
            }
            if (!transactionRecord.billAmount.equalsIgnoreCase("")) {
                // For example, billAmount 250 is shown as "₹ 250 /-".
                holder.amountView.setText("₹ " + transactionRecord.billAmount + " /-");
            } else {
                holder.amountView.setText("");
            }
            if (!transactionRecord.billStatus.equalsIgnoreCase("")) {
                holder.statusView.setText("Status : " + transactionRecord.billStatus+"");
            } else {
                holder.statusView.setText("");
            }

            // A disputeText of "0" shows the dispute button and "1" shows the already-disputed
            // one. Any other value changes neither button.
            if(transactionRecord.disputeText.equalsIgnoreCase("0")){
                holder.disputeButton.setVisibility(View.VISIBLE);
                holder.disputedButton.setVisibility(View.GONE);
            }else if(transactionRecord.disputeText.equalsIgnoreCase("1")){
                holder.disputeButton.setVisibility(View.GONE);
                holder.disputedButton.setVisibility(View.VISIBLE);
            }

            // Every bind reallocates all nine arrays at the list's current size and refills them
            // from every item, so binding one row refreshes the entries for all rows. For example,
            // with 3 items, binding position 0 still sets refIds[2] to items.get(2).serialNo.
            refIds=new String[items.size()];
            customerNames=new String[items.size()];
            kNumbers=new String[items.size()];
            boardNames=new String[items.size()];
            amounts=new String[items.size()];
            txnIds=new String[items.size()];
            references=new String[items.size()];
            dates=new String[items.size()];
            statuses=new String[items.size()];

             for (int i=0; i<items.size();i++){
                 TransactionRecord item=items.get(i);
                 // serialNo, not txnId, is the reference a dispute is raised against.
                 refIds[i]=item.serialNo;
                 customerNames[i]=item.customerName;
                 kNumbers[i]=item.kNumber;
                 boardNames[i]=item.boardName;
                 amounts[i]=item.billAmount;
                 txnIds[i]=item.txnId;
                 // references carries the bill due date, which the receipt shows in its due-date
                 // view.
                 references[i]=item.billDueDate;
                 dates[i]=item.lastUpdate;
                 statuses[i]=item.billStatus;
            }

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public HathwayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.history_hathway_list_single_item, null);
        return new HathwayHolder(view, context, items);
    }

    /**
     * An inner class, so its listeners read and write the adapter's arrays and selected* fields
     * directly.
     */
    public class HathwayHolder extends RecyclerView.ViewHolder  {

        public TextView txnIdView, amountView, boardView, customerView, dateView, statusView;
        public ShimmerTextView kNumberView;
        public RelativeLayout layout;
        public List<TransactionRecord> items;

        public Shimmer shimmer;
        public Button disputeButton, disputedButton;
        public ImageView receiptImage;

        public HathwayHolder(@NonNull View itemView, final Context context, final List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            layout = itemView.findViewById(R.id.lay_hathway_list_ad);
            kNumberView = itemView.findViewById(R.id.txt_k_number_hathway_ad);
            amountView = itemView.findViewById(R.id.txt_total_Amount_hathway_ad);
            txnIdView = itemView.findViewById(R.id.txt_txn_id_hathway_ad);
            boardView = itemView.findViewById(R.id.txt_board_name_hathway_ad);
            customerView = itemView.findViewById(R.id.txt_customer_name_hathway_ad);
            dateView = itemView.findViewById(R.id.txt_date_hathway_ad);
            statusView = itemView.findViewById(R.id.txt_status_hathway_ad);

            amountView = itemView.findViewById(R.id.txt_total_Amount_hathway_ad);

            disputeButton = itemView.findViewById(R.id.btn_dispute_hathway_ad);
            disputedButton = itemView.findViewById(R.id.btn_disputed_hathway_ad);
            receiptImage = itemView.findViewById(R.id.img_receipt_hathway_receipt_ad);

            // The shimmer runs on the K number view from holder creation onward, across rebinds.
            shimmer = new Shimmer();
            shimmer.start(kNumberView);

            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows moves. NO_POSITION means the holder has no current position, for
                    // example while its item is being removed, and then the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The row's values are copied out of the parallel arrays before the dialog is
                    // built, so the print and share listeners see this row's data.
                    selectedCustomer=customerNames[position];
                    selectedKNumber=kNumbers[position];
                    selectedBoard=boardNames[position];
                    selectedAmount=amounts[position];
                    selectedTxnId=txnIds[position];
                    selectedReference=references[position];
                    selectedDate=dates[position];
                    selectedStatus=statuses[position];



                    // An empty printerAddress in app.util.AppUtils blocks the receipt and shows a
                    // toast instead.
                    if (!app.util.AppUtils.printerAddress.equalsIgnoreCase(""))
                    {
                        // A new Dialog is created on every tap. It fills the window, sits at the
                        // bottom and can be dismissed with the back key because it is cancelable.
                        receiptDialog=new Dialog(context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.hathway_billpay_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // Views are looked up only after setContentView. The results overwrite the
                        // adapter's receipt fields.
                        receiptLayout=receiptDialog.findViewById(R.id.lay_hathway_billpay_receipt_dialog_ad);
                        receiptAmountView=receiptDialog.findViewById(R.id.txt_amount_hathway_billpay_receipt_dialog_ad);
                        receiptCustomerView=receiptDialog.findViewById(R.id.txt_customer_name_hathway_billpay_receipt_dialog_ad);
                        receiptKNumberView=receiptDialog.findViewById(R.id.txt_k_number_hathway_billpay_receipt_dialog_ad);
                        receiptBoardView=receiptDialog.findViewById(R.id.txt_board_name_hathway_billpay_receipt_dialog_ad);
                        receiptAgentIdView=receiptDialog.findViewById(R.id.txt_agent_id_hathway_billpay_receipt_dialog_ad);
                        receiptAgentNameView=receiptDialog.findViewById(R.id.txt_agent_name_hathway_billpay_receipt_dialog_ad);
                        receiptTxnIdView=receiptDialog.findViewById(R.id.txt_transaction_id_hathway_billpay_receipt_dialog_ad);
                        receiptBillDueView=receiptDialog.findViewById(R.id.txt_bill_due_date_hathway_billpay_receipt_dialog_ad);
                        receiptDateView=receiptDialog.findViewById(R.id.txt_date_hathway_billpay_receipt_dialog_ad);
                        receiptStatusView=receiptDialog.findViewById(R.id.txt_status_hathway_billpay_receipt_dialog_ad);
                        printButton=receiptDialog.findViewById(R.id.btn_print_hathway_billpay_receipt_dialog_ad);
                        shareButton=receiptDialog.findViewById(R.id.btn_share_hathway_billpay_receipt_dialog_ad);

                        AppUtils.appendAndSetText(AppUtils.newInputBuilder("₹ "), selectedAmount, receiptAmountView);
                        receiptCustomerView.setText(selectedCustomer);
                        receiptKNumberView.setText(selectedKNumber);
                        receiptBoardView.setText(selectedBoard);
                        // Agent id and name come from static fields in app.util.AppUtils, not from
                        // the record.
                        receiptAgentIdView.setText(app.util.AppUtils.memberId);
                        receiptAgentNameView.setText(app.util.AppUtils.memberName);
                        receiptTxnIdView.setText(selectedTxnId);
                        receiptBillDueView.setText(selectedReference);
                        receiptDateView.setText(selectedDate);
                        receiptStatusView.setText(selectedStatus);

                        // selectedTxnId is read back from the view, which gives the same text that
                        // was just set.
                        selectedTxnId=receiptTxnIdView.getText().toString();



                        // Both listeners receive the adapter itself, so they act on whatever
                        // receipt fields and selected values are current when they are clicked.
                        printButton.setOnClickListener(new PrintReceiptClickListener2(HathwayHistoryAdapter.this));
                        shareButton.setOnClickListener(new HathwayShareListener(HathwayHistoryAdapter.this));

                    }
                    else
                        {
                            AppUtils.showAppToast(context,"Printer not connected",Toast.LENGTH_SHORT);
                        }
                }
            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same position guard as the receipt tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // This row's serial number becomes the dispute reference.
                    disputeRef=refIds[position];
                    // Build and show the dispute bottom sheet on the host fragment
                    disputeHost.unusedSheetView = View.inflate(disputeHost.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeHost.sheetDialog = new BottomSheetDialog(disputeHost.context, R.style.BottomSheetStyle);
                    disputeHost.sheetDialog.setContentView(disputeHost.unusedSheetView);
                    // Not cancelable, so the back key does not close the sheet; closing is left to
                    // the buttons' listeners.
                    disputeHost.sheetDialog.setCancelable(false);
                    // BottomSheetDialog wraps the content in its own sheet container, so the
                    // behavior is taken from the inflated view's parent. This only works after
                    // setContentView.
                    disputeHost.dialogBehavior = BottomSheetBehavior.from((View) disputeHost.unusedSheetView.getParent());
                    TextInputEditText narrationText = disputeHost.unusedSheetView.findViewById(R.id.edt_narration_dispute);
                    disputeHost.profileImage = disputeHost.unusedSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = disputeHost.unusedSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = disputeHost.unusedSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = disputeHost.unusedSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new CloseDialogClickListener3(disputeHost));
                    // The submit listener receives the narration field and the disputeRef string
                    // as it is now. A later tap on another row does not change the value this
                    // listener holds.
                    submitButton.setOnClickListener(new CashTransferHistoryRaiseDisputeClickListener(disputeHost, narrationText, disputeRef));
                    browseButton.setOnClickListener(new AttachmentPickListener(disputeHost));
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
                    disputeHost.dialogBehavior.setState(3);
                    disputeHost.sheetDialog.show();
                }
            });
        }
    }
}
