/*
 * Shows a list of life insurance transaction records. Each row can open a full-screen receipt
 * dialog or a dispute form. Every bind copies all records into fifteen parallel String arrays. The
 * receipt icon's click handler reads those arrays by adapter position, so at least one bind must
 * run before a receipt click. The selected* fields hold the clicked record for the print and share
 * listeners, which get the whole adapter. The dispute button writes its bottom sheet and views
 * into fields of the shared ConfirmDialogFragment, which its cancel, submit and attachment
 * listeners also receive.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.model.TransactionRecord;
import app.ui2.ConfirmDialogFragment;
import app.ui2.DismissDialogListener3;
import app.ui2.PhotoChoiceClickListener;
import app.ui2.LifeInsuranceDisputeSubmitListener;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * Adapter whose rows are built from TransactionRecord objects; the outer instance is shared by
 * every ViewHolder's listeners through LifeInsuranceHistoryAdapter.this.
 */
public class LifeInsuranceHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used to load row animations, inflate rows and show toasts, and passed to each ViewHolder.
     */
    public Context context;
    /**
     * Holds the caller's list reference itself, so changes the caller makes to that list are seen
     * by getItemCount and the next bind.
     */
    public List<TransactionRecord> items;


    // Variable to get item on post-click of the Transaction List
    public String selectedKey = "";
    /**
     * Like selectedKey, these are overwritten on each receipt click from the arrays at the clicked
     * position, and they are what the dialog shows.
     */
    public String selectedCustomerName = "";
    public String selectedField1Name = "";
    public String selectedField2Name = "";
    public String selectedField3Name = "";
    public String selectedField4Name = "";
    public String selectedField1Value = "";
    public String selectedField2Value = "";
    public String selectedField3Value = "";
    public String selectedField4Value = "";
    public String selectedAmount = "";
    public String selectedTransactionId = "";
    public String selectedBillerName = "";
    public String selectedDate = "";
    public String selectedStatus = "";


    // String arrays to return items of the Transaction History List
    public String[] keys, customerNames, field1Names, field2Names, field3Names, field4Names, field1Values, field2Values, field3Values, field4Values, amounts, transactionIds, billerNames, dateTimes, statuses;

    // Receipt Dialog and its components
    public Dialog receiptDialog;

    /**
     * Re-looked-up from each new receiptDialog on every receipt click, so they always point at the
     * most recently opened dialog.
     */
    public LinearLayout receiptHeaderLayout, receiptField1Layout, receiptField2Layout, receiptField3Layout, receiptField4Layout;

    /**
     * Filled from the selected* fields; receiptAgentIdView and receiptAgentNameView instead take
     * AppUtils.memberId and AppUtils.memberName.
     */
    public TextView receiptAmountView, receiptCustomerNameView, receiptField1NameView, receiptField1ValueView, receiptField2NameView, receiptField2ValueView, receiptField3NameView, receiptField3ValueView, receiptField4NameView, receiptField4ValueView, receiptAgentIdView, receiptAgentNameView, receiptTransactionIdView, receiptBillerNameView, receiptDateView, receiptStatusView;

    /**
     * Get new listeners on every dialog open, each given this adapter so they can reach the
     * selected fields and receipt views.
     */
    public Button printButton, shareButton;

    // Controller Objects of the Transaction History List
    public ConfirmDialogFragment disputeController;


    // Activity Parameters
    public Activity activity;


    /**
     * Only stores references; all views, arrays and dialogs are created later, by
     * onCreateViewHolder, onBindViewHolder and the click handlers.
     */
    public LifeInsuranceHistoryAdapter(Context context, List<TransactionRecord> items, ConfirmDialogFragment disputeController, Activity activity) {

        this.context = context;
        this.items = items;
        this.disputeController = disputeController;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        // Sized from the live list, not from the parallel arrays, which only match it after a
        // bind.
        return items.size();
    }

    /**
     * Inner (non-static) class, so its click handlers write directly to the adapter's selected*
     * fields and read its arrays and disputeController.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public Button disputeButton, disputedButton;

        public TextView amountView, transactionIdView, customerNameView, billerNameView, field1View, field2View, field3View, field4View, dateTimeView, statusView;

        public ImageView receiptImage;


       public RelativeLayout itemLayout;


        /**
         * Same list reference the adapter holds; the dispute handler reads the adapter's list
         * rather than this one.
         */
        public List<TransactionRecord> items;

        /**
         * All child views are found once here, and both click listeners are attached once per
         * holder. The listeners resolve the row at click time through getAdapterPosition, so a
         * recycled holder acts on whatever row it currently shows.
         */
        public ViewHolder(View itemView, final Context context, List<TransactionRecord> items) {

            super(itemView);

            this.items = items;

            // Linking object details with their ids
            itemLayout = itemView.findViewById(R.id.lay_life_insurance_list_ad);
            amountView = itemView.findViewById(R.id.txt_amount_life_insurance_ad);
            transactionIdView = itemView.findViewById(R.id.txt_txn_id_life_insurance_ad);
            customerNameView = itemView.findViewById(R.id.txt_customer_name_life_insurance_ad);
            billerNameView = itemView.findViewById(R.id.txt_biller_name_life_insurance_ad);
            field1View = itemView.findViewById(R.id.txt_field_1_life_insurance_ad);
            field2View = itemView.findViewById(R.id.txt_field_2_life_insurance_ad);
            field3View = itemView.findViewById(R.id.txt_field_3_life_insurance_ad);
            field4View = itemView.findViewById(R.id.txt_field_4_life_insurance_ad);
            dateTimeView = itemView.findViewById(R.id.txt_date_time_life_insurance_ad);
            statusView = itemView.findViewById(R.id.txt_status_life_insurance_ad);

            disputeButton = itemView.findViewById(R.id.btn_dispute_life_insurance_ad);
            disputedButton = itemView.findViewById(R.id.btn_disputed_life_insurance_ad);
            receiptImage = itemView.findViewById(R.id.img_receipt_life_insurance_receipt_ad);


            // On post-click of the Receipt Icon
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Linking the Click position Data
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or rebound; returning
                    // avoids indexing the arrays with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Initializing the variables
                    selectedCustomerName = customerNames[position];
                    // Reads the fifteen parallel arrays, which are null until onBindViewHolder has
                    // run at least once and are sized to the list as it was at the last bind.
                    selectedField1Name = field1Names[position];
                    selectedField2Name = field2Names[position];
                    selectedField3Name = field3Names[position];
                    selectedField4Name = field4Names[position];
                    selectedField1Value = field1Values[position];
                    selectedField2Value = field2Values[position];
                    selectedField3Value = field3Values[position];
                    selectedField4Value = field4Values[position];
                    selectedAmount = amounts[position];
                    selectedTransactionId = transactionIds[position];
                    selectedBillerName = billerNames[position];
                    selectedDate = dateTimes[position];
                    selectedStatus = statuses[position];

                    // Check Printer Functional or Not
                    if (AppUtils.printerAddress.equalsIgnoreCase("")) {

                        // The receipt dialog, and with it the print and share buttons, opens only
                        // when AppUtils.printerAddress is non-empty; otherwise this toast is the
                        // only result of the click.
                        Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
                    }

                    else {

                        // Initialize variable to show Life Insurance Receipt Dialog Box
                        receiptDialog = new Dialog(LifeInsuranceHistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        // setContentView comes before any findViewById on the dialog, since the
                        // receipt views exist only once this layout is inflated into it.
                        receiptDialog.setContentView(R.layout.life_insurance_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // MATCH_PARENT in both directions makes the dialog fill the window; the
                        // gravity then anchors it to the bottom.
                        receiptDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // Linking object details with their ids
                        receiptHeaderLayout = receiptDialog.findViewById(R.id.lay_life_insurance_receipt_dialog_ad);

                        // A new dialog is built per click, so these four field layouts start from
                        // the state set in the layout file every time.
                        receiptField1Layout = receiptDialog.findViewById(R.id.lay_field_1_life_insurance_receipt_ad);
                        receiptField2Layout = receiptDialog.findViewById(R.id.lay_field_2_life_insurance_receipt_ad);
                        receiptField3Layout = receiptDialog.findViewById(R.id.lay_field_3_life_insurance_receipt_ad);
                        receiptField4Layout = receiptDialog.findViewById(R.id.lay_field_4_life_insurance_receipt_ad);

                        receiptAmountView = receiptDialog.findViewById(R.id.txt_amount_life_insurance_receipt_dialog_ad);
                        receiptCustomerNameView = receiptDialog.findViewById(R.id.txt_customer_name_life_insurance_receipt_dialog_ad);
                        receiptField1NameView = receiptDialog.findViewById(R.id.txt_field_name_1_life_insurance_receipt_dialog_ad);
                        receiptField1ValueView = receiptDialog.findViewById(R.id.txt_field_value_1_life_insurance_receipt_dialog_ad);
                        receiptField2NameView = receiptDialog.findViewById(R.id.txt_field_name_2_life_insurance_receipt_dialog_ad);
                        receiptField2ValueView = receiptDialog.findViewById(R.id.txt_field_value_2_life_insurance_receipt_dialog_ad);
                        receiptField3NameView = receiptDialog.findViewById(R.id.txt_field_name_3_life_insurance_receipt_dialog_ad);
                        receiptField3ValueView = receiptDialog.findViewById(R.id.txt_field_value_3_life_insurance_receipt_dialog_ad);
                        receiptField4NameView = receiptDialog.findViewById(R.id.txt_field_name_4_life_insurance_receipt_dialog_ad);
                        receiptField4ValueView = receiptDialog.findViewById(R.id.txt_field_value_4_life_insurance_receipt_dialog_ad);
                        receiptAgentIdView = receiptDialog.findViewById(R.id.txt_agent_id_life_insurance_receipt_dialog_ad);
                        receiptAgentNameView = receiptDialog.findViewById(R.id.txt_agent_name_life_insurance_receipt_dialog_ad);
                        receiptTransactionIdView = receiptDialog.findViewById(R.id.txt_transaction_id_life_insurance_receipt_dialog_ad);
                        receiptBillerNameView = receiptDialog.findViewById(R.id.txt_biller_name_life_insurance_receipt_dialog_ad);
                        receiptDateView = receiptDialog.findViewById(R.id.txt_date_life_insurance_receipt_dialog_ad);
                        receiptStatusView = receiptDialog.findViewById(R.id.txt_status_life_insurance_receipt_dialog_ad);

                        printButton = receiptDialog.findViewById(R.id.btn_print_life_insurance_receipt_dialog_ad);
                        shareButton = receiptDialog.findViewById(R.id.btn_share_life_insurance_receipt_dialog_ad);

                        // Set Details in Receipt Layout
                        receiptAmountView.setText("₹ " + selectedAmount);
                        receiptCustomerNameView.setText(selectedCustomerName);

                        // A field row is only made visible and filled when its name is non-empty;
                        // with a blank name the row keeps the visibility from the dialog layout,
                        // and the value is not checked.
                        if (!selectedField1Name.equalsIgnoreCase("")) {

                            receiptField1Layout.setVisibility(View.VISIBLE);
                            receiptField1NameView.setText(selectedField1Name);
                            receiptField1ValueView.setText(selectedField1Value);
                        }

                        if (!selectedField2Name.equalsIgnoreCase("")) {

                            receiptField2Layout.setVisibility(View.VISIBLE);
                            receiptField2NameView.setText(selectedField2Name);
                            receiptField2ValueView.setText(selectedField2Value);
                        }

                        if (!selectedField3Name.equalsIgnoreCase("")) {

                            receiptField3Layout.setVisibility(View.VISIBLE);
                            receiptField3NameView.setText(selectedField3Name);
                            receiptField3ValueView.setText(selectedField3Value);
                        }

                        if (!selectedField4Name.equalsIgnoreCase("")) {

                            receiptField4Layout.setVisibility(View.VISIBLE);
                            receiptField4NameView.setText(selectedField4Name);
                            receiptField4ValueView.setText(selectedField4Value);
                        }

                        // Agent details come from static AppUtils values, not from the record, so
                        // every receipt shows the same agent.
                        receiptAgentIdView.setText(AppUtils.memberId);
                        receiptAgentNameView.setText(AppUtils.memberName);

                        receiptTransactionIdView.setText(selectedTransactionId);
                        receiptBillerNameView.setText(selectedBillerName);
                        receiptDateView.setText(selectedDate);
                        receiptStatusView.setText(selectedStatus);

                        // Set Data Values for Dispute Details
                        selectedTransactionId = receiptTransactionIdView.getText().toString();

                        // Assigning Button Controllers to their respective Components
                        printButton.setOnClickListener(new LifeInsurancePrintClickListener(LifeInsuranceHistoryAdapter.this));
                        shareButton.setOnClickListener(new ShareReceiptListener(LifeInsuranceHistoryAdapter.this));
                    }
                }
            });


            // On click of the item's dispute button
            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Linking the Click position Data
                    int position = getAdapterPosition();
                    // Checks the position against the adapter's list itself. Unlike the receipt
                    // handler, it does not depend on the arrays being built.
                    if (position == RecyclerView.NO_POSITION || position >= LifeInsuranceHistoryAdapter.this.items.size()) {
                        return;
                    }

                    // The record's srNo is the key for the dispute; it is read straight from the
                    // list.
                    selectedKey = LifeInsuranceHistoryAdapter.this.items.get(position).srNo;

                    // Build and show the dispute bottom sheet on the controller
                    disputeController.bottomSheetView = View.inflate(disputeController.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeController.bottomSheetDialog = new BottomSheetDialog(disputeController.context, R.style.BottomSheetStyle);
                    disputeController.bottomSheetDialog.setContentView(disputeController.bottomSheetView);
                    // Not cancelable, so back press and outside touches do not close it; the
                    // cancel button's listener is the route out.
                    disputeController.bottomSheetDialog.setCancelable(false);
                    // The behavior is taken from the parent of the sheet view, which exists only
                    // after setContentView above has placed the view in the dialog's sheet
                    // container.
                    disputeController.bottomSheetBehavior = BottomSheetBehavior.from((View) disputeController.bottomSheetView.getParent());

                    TextInputEditText narrationText = disputeController.bottomSheetView.findViewById(R.id.edt_narration_dispute);
                    disputeController.imageReceipt = disputeController.bottomSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = disputeController.bottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = disputeController.bottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = disputeController.bottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancelButton.setOnClickListener(new DismissDialogListener3(disputeController));
                    // The key String is handed over now, so a later click that reassigns
                    // selectedKey does not change the key this submit listener holds.
                    submitButton.setOnClickListener(new LifeInsuranceDisputeSubmitListener(disputeController, narrationText, selectedKey));
                    browseButton.setOnClickListener(new PhotoChoiceClickListener(disputeController));

                    // Set to expanded before show, so the whole form is visible when the sheet
                    // opens.
                    disputeController.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disputeController.bottomSheetDialog.show();
                }
            });
        }

    }

    /**
     * Fills the row's views from the record at position and sets which dispute button shows. It
     * also rebuilds every parallel array from the full list, which is what the receipt click
     * reads.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Safe cast only because onCreateViewHolder always returns this adapter's ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        // Any exception in binding, such as a null String field on the record, is caught below;
        // the remaining steps, including the array rebuild, are then skipped for this bind.
        try {

            // Get Data of each item from the Adapter
            TransactionRecord itemTransactionDetails = items.get(position);

            // Load Animation for the item views
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

            // Set item Animation
            viewHolder.itemLayout.startAnimation(animation);

            // Set item Data
            // Add details if the fetching data is not empty

            if (!itemTransactionDetails.amount.equalsIgnoreCase("")) {
                // E.g. amount "500" becomes "Amount :  ₹ 500 /-"; an empty amount clears the text,
                // so a recycled row shows no stale value.
                viewHolder.amountView.setText("Amount :  ₹ " + itemTransactionDetails.amount + " /-");
            } else {
                viewHolder.amountView.setText("");
            }

            if (!itemTransactionDetails.txnId.equalsIgnoreCase("")) {
                viewHolder.transactionIdView.setText("Transcation ID : " + itemTransactionDetails.txnId);
            } else {
                viewHolder.transactionIdView.setText("");
            }

            if (!itemTransactionDetails.customerName.equalsIgnoreCase("")) {
                viewHolder.customerNameView.setText("Customer Name : " + itemTransactionDetails.customerName);
            } else {
                viewHolder.customerNameView.setText("");
            }

            if (!itemTransactionDetails.billerName.equalsIgnoreCase("")) {
                viewHolder.billerNameView.setText("Biller Name : " + itemTransactionDetails.billerName);
            } else {
                viewHolder.billerNameView.setText("");
            }

            // A field line is shown only when both its name and its value are non-empty, e.g. name
            // "Policy No" with value "" hides the line (GONE).
            if(!(itemTransactionDetails.field1Name.equalsIgnoreCase("")) && !(itemTransactionDetails.field1Value.equalsIgnoreCase(""))) {
                viewHolder.field1View.setVisibility(View.VISIBLE);
                viewHolder.field1View.setText(itemTransactionDetails.field1Name + " : " + itemTransactionDetails.field1Value);
            } else {
                viewHolder.field1View.setVisibility(View.GONE);
            }

            if(!(itemTransactionDetails.field2Name.equalsIgnoreCase("")) && !(itemTransactionDetails.field2Value.equalsIgnoreCase(""))) {
                viewHolder.field2View.setVisibility(View.VISIBLE);
                viewHolder.field2View.setText(itemTransactionDetails.field2Name + " : " + itemTransactionDetails.field2Value);
            } else {
                viewHolder.field2View.setVisibility(View.GONE);
            }

            if(!(itemTransactionDetails.field3Name.equalsIgnoreCase("")) && !(itemTransactionDetails.field3Value.equalsIgnoreCase(""))) {
                viewHolder.field3View.setVisibility(View.VISIBLE);
                viewHolder.field3View.setText(itemTransactionDetails.field3Name + " : " + itemTransactionDetails.field3Value);
            } else {
                viewHolder.field3View.setVisibility(View.GONE);
            }

            if(!(itemTransactionDetails.field4Name.equalsIgnoreCase("")) && !(itemTransactionDetails.field4Value.equalsIgnoreCase(""))) {
                viewHolder.field4View.setVisibility(View.VISIBLE);
                viewHolder.field4View.setText(itemTransactionDetails.field4Name + " : " + itemTransactionDetails.field4Value);
            } else {
                viewHolder.field4View.setVisibility(View.GONE);
            }

            if (!itemTransactionDetails.dateTime.equalsIgnoreCase("")) {
                viewHolder.dateTimeView.setText("Date/Time : " + itemTransactionDetails.dateTime);
            } else {
                viewHolder.dateTimeView.setText("");
            }

            if (!itemTransactionDetails.status.equalsIgnoreCase("")) {
                viewHolder.statusView.setText("Status : " + itemTransactionDetails.status);
            } else {
                viewHolder.statusView.setText("");
            }

            // check dispute status of the item
            if (itemTransactionDetails.dispute.equalsIgnoreCase("0")) {

                // "0" shows the active dispute button and hides the disputed marker.
                viewHolder.disputeButton.setVisibility(View.VISIBLE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            }

            else if (itemTransactionDetails.dispute.equalsIgnoreCase("1")) {

                // "1" hides the dispute button and shows the disputed marker, so a disputed record
                // cannot be disputed again from this row.
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.VISIBLE);
            }


            // Set items to array
            keys = new String[items.size()];
            customerNames = new String[items.size()];
            field1Names = new String[items.size()];
            field2Names = new String[items.size()];
            field3Names = new String[items.size()];
            field4Names = new String[items.size()];
            field1Values = new String[items.size()];
            field2Values = new String[items.size()];
            field3Values = new String[items.size()];
            field4Values = new String[items.size()];
            amounts = new String[items.size()];
            transactionIds = new String[items.size()];
            billerNames = new String[items.size()];
            dateTimes = new String[items.size()];
            statuses = new String[items.size()];


            // Set all the data into Arrays list
            for (int i = 0; i < items.size(); i++) {

                // Index i in every array refers to the same record, which is what lets the receipt
                // handler read one record's data across all arrays by a single position.
                TransactionRecord item = items.get(i);

                keys[i] = item.srNo;
                customerNames[i] = item.customerName;
                field1Names[i] = item.field1Name;
                field2Names[i] = item.field2Name;
                field3Names[i] = item.field3Name;
                field4Names[i] = item.field4Name;
                field1Values[i] = item.field1Value;
                field2Values[i] = item.field2Value;
                field3Values[i] = item.field3Value;
                field4Values[i] = item.field4Value;
                amounts[i] = item.amount;
                transactionIds[i] = item.txnId;
                billerNames[i] = item.billerName;
                dateTimes[i] = item.dateTime;
                statuses[i] = item.status;
            }
        }

        catch (Exception e) {

            // Shows a generic toast and nothing else; the row keeps any values set before the
            // failure.
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates with the parent for layout params but without attaching; RecyclerView attaches the
     * view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Specify component layout for the RecyclerView List
        View view = LayoutInflater.from(context).inflate(R.layout.history_life_insurance_list_single_item, parent, false);

        // Gives the holder the adapter's context and list reference.
        return new ViewHolder(view, context, items);
    }
}
