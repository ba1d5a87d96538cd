/*
 * Shows a list of bill-payment history records as RecyclerView rows and lets the user open a
 * receipt dialog or raise a dispute for a row. Each bind fills one row's views from its
 * TransactionRecord and also rebuilds eleven parallel String arrays that cover every record in the
 * list. The click handlers in the view holder read those arrays by adapter position, so a row
 * action relies on at least one bind having run after the list last changed. The receipt handler
 * copies the row into the adapter's selected* fields and dialog view fields and then passes the
 * adapter itself to the print and share listeners. The dispute handler builds a bottom sheet whose
 * dialog, view and behavior are stored on the host fragment.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.util.AppUtils;
import app.ui2.BbpsHistoryFragment;
import app.ui2.ConfirmDisputeClickListener;
import app.ui2.DialogDismissListener2;
import app.ui2.BbpsHistoryPhotoSourceClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import com.romainpiel.shimmer.Shimmer;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are set on every bind to the bound record's value, or to empty when that value is
     * empty.
     */
    public String selectedPayDate = "", selectedPayYear = "";
    /**
     * Set from the references array when a dispute is tapped, so it holds the srno of the last
     * disputed row.
     */
    public String selectedReference = "";
    /**
     * Fragment whose secondarySheet* fields and profileImage the dispute handler fills; it is also
     * passed to every listener on the dispute sheet.
     */
    public BbpsHistoryFragment host;

    public Context context;
    public Activity activity;

    /**
     * Held by reference, not copied, so getItemCount and each bind see later changes made to the
     * caller's list.
     */
    public List<TransactionRecord> items;

    /**
     * Replaced by a new Dialog on every receipt tap while a printer address is set; the previous
     * one is not reused.
     */
    public Dialog receiptDialog;
    public LinearLayout receiptLayout;
    /**
     * Filled from the parallel arrays at the tapped position just before the receipt dialog is
     * built, and read from there when the dialog's text is set.
     */
    public String selectedCustomerName = "", selectedDueDate = "", selectedPayDay = "", selectedTxnId = "";
    public String selectedPayMonth = "", selectedAmount = "", selectedBoard = "", selectedOperatorType = "";
    public String selectedStatus = "";

    /**
     * Views inside the receipt dialog; several share names with holder fields, which is why the
     * holder code qualifies them with HistoryAdapter.this.
     */
    public TextView billAmountView, customerNameView, agentIdView, agentNameView, txnIdView;
    public TextView typeView, boardView, dueDateView, payDateView, statusView;
    public Button printButton, shareButton;

    /**
     * Parallel arrays: index i holds record i's field as of the last bind. payDays comes from
     * record.date, payMonths from record.time and references from record.srno.
     */
    public String[] kNumbers;
    public String[] customerNames;
    public String[] dueDates;
    public String[] payDays;
    public String[] txnIds;
    public String[] payMonths;
    public String[] amounts;
    public String[] references;
    public String[] boards;
    public String[] operatorTypes;
    public String[] statuses;

    public HistoryAdapter(Context context, List<TransactionRecord> items, BbpsHistoryFragment host, Activity activity) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.activity = activity;
    }

    // number of history rows
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        // ------------------------------------------------------------  VIEW ------------------------------------------

        public RelativeLayout itemLayout;
        /**
         * Started once when the holder is constructed, not on each bind, so a recycled row keeps
         * the same running shimmer on its K number view.
         */
        public Shimmer shimmerHelper;
        public ShimmerTextView kNumberView;
        public TextView customerNameView, dueDateView, amountView, dateView,
                statusView, txnIdView, operatorTypeView;

        public Button disputeButton, disputedButton;
        public ImageView receiptImage;

        /**
         * Same list object the adapter holds; the click handlers read the adapter's arrays instead
         * of this list.
         */
        public List<TransactionRecord> items;

        public HistoryViewHolder(View itemView, Context context, List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.lay_recharge_list);

            kNumberView = (ShimmerTextView) itemView.findViewById(R.id.txt_k_number);
            customerNameView = (TextView) itemView.findViewById(R.id.txt_customer_name);
            txnIdView = (TextView) itemView.findViewById(R.id.txt_txn_id);
            operatorTypeView = (TextView) itemView.findViewById(R.id.txt_operator_type);
            dueDateView = (TextView) itemView.findViewById(R.id.txt_due_date);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            amountView = (TextView) itemView.findViewById(R.id.txt_total_Amount);
            disputeButton = (Button) itemView.findViewById(R.id.btn_dispute_bbps);
            disputedButton = (Button) itemView.findViewById(R.id.btn_disputed_bbps);
            receiptImage = (ImageView) itemView.findViewById(R.id.img_receipt_bbps_receipt_ad);
            statusView = (TextView) itemView.findViewById(R.id.txt_status);
            shimmerHelper = new Shimmer();
            shimmerHelper.start(kNumberView);


            // ---------------------------------------------------------- ON CLICK ------------------------

            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position of this row in the adapter
                    int position = getAdapterPosition();

                    // getAdapterPosition returns -1 when the holder has no bound position, and the
                    // upper check keeps the index inside the arrays from the last bind; for
                    // example, if the list grew from 5 to 6 items with no bind since, position 5
                    // returns here.
                    if (position < 0 || position >= kNumbers.length) {
                        return;
                    }
                    String selectedKNumber = kNumbers[position];
                    selectedCustomerName = customerNames[position];
                    selectedDueDate = dueDates[position];
                    selectedPayDay = payDays[position];
                    selectedTxnId = txnIds[position];
                    selectedPayMonth = payMonths[position];
                    selectedAmount = amounts[position];
                    selectedBoard = boards[position];
                    selectedOperatorType = operatorTypes[position];
                    selectedStatus = statuses[position];

                    // The receipt dialog opens only when AppUtils.printerAddress is
                    // non-empty. Otherwise only a toast is shown and no dialog is built.
                    if(!AppUtils.printerAddress.equalsIgnoreCase("")){

                        // Built with the adapter's context and shown with a full-size window
                        // anchored to the bottom; setLayout and setGravity run after
                        // setContentView so they apply to the window that holds that content.
                        receiptDialog = new Dialog(HistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.bbps_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_bbps_receipt_dialog_ad);

                        billAmountView = (TextView) receiptDialog.findViewById(R.id.txt_bill_amount_bbps_receipt_dialog_ad);
                        HistoryAdapter.this.customerNameView = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_bbps_receipt_dialog_ad);
                        agentIdView = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_bbps_receipt_dialog_ad);
                        agentNameView = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_bbps_receipt_dialog_ad);
                        HistoryAdapter.this.txnIdView = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_bbps_receipt_dialog_ad);
                        typeView = (TextView) receiptDialog.findViewById(R.id.txt_type_bbps_receipt_dialog_ad);
                        boardView = (TextView) receiptDialog.findViewById(R.id.txt_board_bbps_receipt_dialog_ad);
                        HistoryAdapter.this.dueDateView = (TextView) receiptDialog.findViewById(R.id.txt_bill_due_date_bbps_receipt_dialog_ad);
                        payDateView = (TextView) receiptDialog.findViewById(R.id.txt_bill_pay_date_bbps_receipt_dialog_ad);
                        HistoryAdapter.this.statusView = (TextView) receiptDialog.findViewById(R.id.txt_status_bbps_receipt_dialog_ad);

                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_bbps_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_bbps_receipt_dialog_ad);

                        // Hands a builder holding the currency prefix, the selected amount and the
                        // target view to the helper.
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, billAmountView);

                        HistoryAdapter.this.customerNameView.setText(selectedCustomerName);
                        agentIdView.setText(AppUtils.memberId);
                        agentNameView.setText(AppUtils.memberName);
                        HistoryAdapter.this.txnIdView.setText(selectedTxnId);
                        typeView.setText(selectedOperatorType);
                        boardView.setText(selectedBoard);
                        HistoryAdapter.this.dueDateView.setText(selectedDueDate);
                        // The pay date text is built from the day, a slash and the month field
                        // taken from the same record.
                        app.ui.helpers.AppUtils.appendAndSetText(new StringBuilder().append(selectedPayDay).append("/"), selectedPayMonth, payDateView);
                        HistoryAdapter.this.statusView.setText(selectedStatus);

                        // Reads the id back from the view; TextView shows null as empty text, so a
                        // null id becomes an empty string here.
                        selectedTxnId = HistoryAdapter.this.txnIdView.getText().toString();

                        // Both listeners receive the adapter itself, so the selected* values and
                        // dialog views set above are what they can reach.
                        printButton.setOnClickListener(new PrintReceiptClickListener(HistoryAdapter.this));
                        shareButton.setOnClickListener(new ActionClickListener(HistoryAdapter.this));

                    }else {
                        // Uses the context captured from the holder constructor, which
                        // onCreateViewHolder passes from the adapter.
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }


                }


            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    // The srno is read at tap time and passed by value to the submit listener
                    // below, so a later tap does not change the reference this sheet submits.
                    selectedReference = references[position];

                    // A new sheet view and dialog are created on every tap, and they overwrite the
                    // host's previous ones.
                    host.secondarySheetView = View.inflate(host.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    host.secondarySheetDialog = new BottomSheetDialog(host.context, R.style.BottomSheetStyle);

                    host.secondarySheetDialog.setContentView(host.secondarySheetView);
                    // Back presses and outside taps do not dismiss the sheet, so closing it is
                    // left to the listeners on its buttons.
                    host.secondarySheetDialog.setCancelable(false);

                    // BottomSheetBehavior.from needs the parent container that setContentView
                    // creates, which is why this line comes after setContentView.
                    host.secondarySheetBehavior = BottomSheetBehavior.from((View) host.secondarySheetView.getParent());

                    TextInputEditText narration = (TextInputEditText) host.secondarySheetView.findViewById(R.id.edt_narration_dispute);
                    // Stored on the host instead of a local, so it stays reachable through the
                    // host object that BbpsHistoryPhotoSourceClickListener receives.
                    host.profileImage = (CircleImageView) host.secondarySheetView.findViewById(R.id.img_attachment_dispute);
                    Button attachment = (Button) host.secondarySheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancel = (Button) host.secondarySheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submit = (Button) host.secondarySheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancel.setOnClickListener(new DialogDismissListener2(host));

                    submit.setOnClickListener(new ConfirmDisputeClickListener(host, narration, selectedReference));

                    attachment.setOnClickListener(new BbpsHistoryPhotoSourceClickListener(host));

                    // 3 = expanded sheet state
                    host.secondarySheetBehavior.setState(3);
                    host.secondarySheetDialog.show();

                }
            });
        }
    }

    // creates the row view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.history_bbps_list_single_item, null);

        HistoryViewHolder holder = new HistoryViewHolder(view, context, items);

        return holder;
    }

    // binds a history record to its row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        // Any exception in the steps below, such as a null record field reaching equalsIgnoreCase,
        // skips the rest of the bind, including the array rebuild, and shows a toast instead.
        try {

            TransactionRecord record = items.get(position);

            // Runs on every bind, so rows also slide in again when they are recycled during
            // scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.itemLayout.startAnimation(animation);

            // Each field is set from the record when non-empty, and cleared when empty so a
            // recycled view keeps no earlier text.
            if (!record.kno.equalsIgnoreCase("")) {
                viewHolder.kNumberView.setText(record.kno);
            } else {
                viewHolder.kNumberView.setText("");
            }

            if (!record.customerName.equalsIgnoreCase("")) {
                viewHolder.customerNameView.setText("Customer Name : " + record.customerName);
            } else {
                viewHolder.customerNameView.setText("");
            }

            if (!record.txnId.equalsIgnoreCase("")) {
                viewHolder.txnIdView.setText("Txn Id : " + record.txnId);
            } else {
                viewHolder.txnIdView.setText("");
            }

            if (!record.billDueDate.equalsIgnoreCase("")) {
                viewHolder.dueDateView.setText("Due Date : " + record.billDueDate);
            } else {
                viewHolder.dueDateView.setText("");
            }

            if (!record.date.equalsIgnoreCase("")) {
                selectedPayDate = record.date;

            } else {
                selectedPayDate = "";
            }

            if (!record.time.equalsIgnoreCase("")) {
               selectedPayYear = record.time;
            } else {
               selectedPayYear = "";
            }

            if (!record.billAmount.equalsIgnoreCase("")) {
                viewHolder.amountView.setText("\u20B9 " + record.billAmount + " /-");
            } else {
                viewHolder.amountView.setText("");
            }

            if (!record.category.equalsIgnoreCase("")) {
                viewHolder.operatorTypeView.setText("Type : " + record.category);
            } else {
                viewHolder.operatorTypeView.setText("");
            }

            // The date and time come from the adapter fields set just above; for a record with
            // date "A" and time "B" this shows "Pay Date : A/ B", and with both empty it shows
            // "Pay Date : / ".
            viewHolder.dateView.setText("Pay Date : " + selectedPayDate + "/ " + selectedPayYear);

            // No emptiness check here: string concatenation turns a null status into "Status :
            // null".
            viewHolder.statusView.setText("Status : " + record.status);

            // Only "0" and "1" are handled; any other value leaves both buttons as the previous
            // bind of this recycled view set them.
            if (record.dispute.equalsIgnoreCase("0")) {
                viewHolder.disputeButton.setVisibility(View.VISIBLE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute.equalsIgnoreCase("1")) {
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.VISIBLE);

            }

            // The arrays are reallocated and refilled for the whole list on every row bind, sized
            // to the list at that moment, so each bind costs time in proportion to the list
            // length.
            kNumbers = new String[items.size()];
            customerNames = new String[items.size()];
            dueDates = new String[items.size()];
            payDays = new String[items.size()];
            txnIds = new String[items.size()];
            payMonths = new String[items.size()];
            amounts = new String[items.size()];
            references = new String[items.size()];
            boards = new String[items.size()];
            operatorTypes = new String[items.size()];
            statuses = new String[items.size()];

            for (int index = 0; index < items.size(); index++) {

                TransactionRecord recordNew = items.get(index);
                kNumbers[index] = recordNew.kno;
                customerNames[index] = recordNew.customerName;
                dueDates[index] = recordNew.billDueDate;
                payDays[index] = recordNew.date;
                txnIds[index] = recordNew.txnId;
                payMonths[index] = recordNew.time;
                amounts[index] = recordNew.billAmount;
                references[index] = recordNew.srno;
                boards[index] = recordNew.board;
                operatorTypes[index] = recordNew.category;
                statuses[index] = recordNew.status;

            }


        } catch (Exception e) {

            // The toast is the only sign of failure, and no exception is logged.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);

        }

    }
}
