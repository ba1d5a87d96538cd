/*
 * Shows transaction history rows in a RecyclerView and opens a receipt dialog or a dispute bottom
 * sheet for the tapped row. onBindViewHolder fills one row's views from its TransactionRecord,
 * then rebuilds a set of parallel String arrays from the whole list. The holder's click listeners
 * read those arrays by adapter position, so a row can be tapped only after at least one bind. A
 * receipt tap copies the row into the selected* fields and fills a dialog that the print and share
 * listeners reach through this adapter. A dispute tap builds a bottom sheet whose views are stored
 * on the RoomBookingFragment.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import app.model.TransactionRecord;
import app.util.AppUtils;
import app.ui2.RoomBookingFragment;
import app.ui2.DisputeCancelListener;
import app.ui2.LpgBookingDisputeSubmitListener;
import app.ui2.ShowPhotoChoiceClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter whose fields are shared state between binding, the inner holder's listeners and the
 * listener objects that receive this adapter.
 */
public class LoadingController extends RecyclerView.Adapter<LoadingController.LpgBookingViewHolder> {

    public Context context;
    /**
     * Backing list; its size is the row count, and it is copied into the parallel arrays below.
     */
    public List<TransactionRecord> items;
    /**
     * Fragment that owns the dispute bottom sheet; the dispute listener stores the dialog,
     * behavior and photo view on it.
     */
    public RoomBookingFragment actionFragment;
    /**
     * Receipt dialog and its views are replaced on every receipt tap, so they always refer to the
     * most recently opened dialog.
     */
    public Dialog receiptDialog;
    public LinearLayout receiptLayout;
    public Button printButton,shareButton;
    public TextView dialogAmountText,dialogCustomerText,dialogField1NameText,dialogField1ValueText,dialogField2NameText,dialogField2ValueText,dialogField3NameText,dialogField3ValueText,dialogField4NameText,dialogField4ValueText,dialogAgentIdText,dialogAgentNameText,dialogTransactionIdText,dialogBillerText,dialogDateText,dialogStatusText;

    /**
     * Parallel arrays indexed by adapter position, rebuilt on every bind; they stay null until the
     * first bind runs.
     */
    public String[] referenceIds,customerNames,field1Names,field2Names,field3Names,field4Names,field1Values,field2Values,field3Values,field4Values,amounts,transactionIds,billerNames,dateTimes,statuses;

    /**
     * Snapshot of the last tapped row, read when the receipt dialog is filled and available to the
     * print and share listeners; the empty defaults hold until a row is tapped.
     */
    public String selectedReference = "",selectedCustomerName = "",selectedField1Name = "",selectedField2Name = "",selectedField3Name = "",selectedField4Name = "",selectedField1Value = "",selectedField2Value = "",selectedField3Value = "",selectedField4Value = "",selectedAmount = "",selectedTransactionId = "",selectedBillerName = "",selectedDate = "",selectedStatus = "";
    public Activity activity;


    /**
     * Only stores its arguments; the views and arrays are created later by binding and clicks.
     */
    public LoadingController(Context context, List<TransactionRecord> items, RoomBookingFragment actionFragment, Activity activity) {

        // instantiate all fields
        this.context = context;
        this.items = items;
        this.actionFragment = actionFragment;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        // Row count follows the live list, so the list must not be null.
        return items.size();
    }


 @Override
    public LoadingController.LpgBookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item XML root's layout params are not applied against
        // the RecyclerView parent.
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.history_lpg_booking_list_single_item, null);
        return new LpgBookingViewHolder(view, context, items);
    }


@Override
    public void onBindViewHolder(LoadingController.LpgBookingViewHolder holder, int position) {
        // Any exception in this block, such as a null String field on the record, stops binding at
        // that point and shows a toast; views set before the failure keep their values.
        try {
            TransactionRecord record = items.get(position);

            // The slide-in animation restarts on every bind, including when a recycled holder is
            // rebound while scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.itemLayout.startAnimation(animation);

            // An empty amount, transaction id, customer name or biller name clears the view's text.
            if (!record.amount.equalsIgnoreCase("")) {
                // For an amount of "250" this shows "Amount :  ₹ 250 /-".
                holder.amountText.setText("Amount :  ₹ "+record.amount+" /-");
            } else {
                holder.amountText.setText("");
            }

            if (!record.txnId.equalsIgnoreCase("")) {
                holder.transactionIdText.setText("Transcation ID : "+record.txnId);
            } else {
                holder.transactionIdText.setText("");
            }

            if (!record.customerName.equalsIgnoreCase("")) {
                holder.customerNameText.setText("Customer Name : "+record.customerName);
            } else {
                holder.customerNameText.setText("");
            }

            if (!record.billerName.equalsIgnoreCase("")) {
                holder.billerNameText.setText("Biller Name : "+record.billerName);
            } else {
                holder.billerNameText.setText("");
            }

            // Extra field rows become visible only when both name and value are non-empty. This
            // method sets them back to GONE otherwise.
            if (!record.field1Name.equalsIgnoreCase("") && !record.field1Value.equalsIgnoreCase("")) {
                holder.field1Text.setVisibility(View.VISIBLE);
                // For a name "Consumer No" and value "12345" the row reads "Consumer No : 12345";
                // if either part is empty the row is hidden.
                holder.field1Text.setText(record.field1Name+" : "+record.field1Value);
            } else {
                holder.field1Text.setVisibility(View.GONE);
            }

            if (!record.field2Name.equalsIgnoreCase("") && !record.field2Value.equalsIgnoreCase("")) {
                holder.field2Text.setVisibility(View.VISIBLE);
                holder.field2Text.setText(record.field2Name+" : "+record.field2Value);
            } else {
                holder.field2Text.setVisibility(View.GONE);
            }

            if (!record.field3Name.equalsIgnoreCase("") && !record.field3Value.equalsIgnoreCase("")) {
                holder.field3Text.setVisibility(View.VISIBLE);
                holder.field3Text.setText(record.field3Name+" : "+record.field3Value);
            } else {
                holder.field3Text.setVisibility(View.GONE);
            }

            if (!record.field4Name.equalsIgnoreCase("") && !record.field4Value.equalsIgnoreCase("")) {
                holder.field4Text.setVisibility(View.VISIBLE);
                holder.field4Text.setText(record.field4Name+" : "+record.field4Value);
            } else {
                holder.field4Text.setVisibility(View.GONE);
            }

            // Unlike the fields above, an empty date or status leaves whatever text the recycled
            // view already had.
            if (!record.dateTime.equalsIgnoreCase("")) {
                holder.dateTimeText.setText("Date/Time : "+record.dateTime);
            }

            if (!record.status.equalsIgnoreCase("")) {
                holder.statusText.setText("Status : "+record.status);
            }

            // "0" shows the dispute button and "1" shows the disputed button; any other value
            // leaves both visibilities as they were.
            if (record.dispute.equalsIgnoreCase("0")) {
                holder.disputeButton.setVisibility(View.VISIBLE);
                holder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute.equalsIgnoreCase("1")) {
                holder.disputeButton.setVisibility(View.GONE);
                holder.disputedButton.setVisibility(View.VISIBLE);
            }

            // The arrays are rebuilt from the whole list on each bind, so after any bind they
            // match the list's current size and order.
            referenceIds = new String[items.size()];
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

            // Copies every record, not only the bound one, so a tap on any row finds its data even
            // when that row was bound before the list changed size.
            for (int index=0; index<items.size(); index++) {
                TransactionRecord transactionData = items.get(index);
                referenceIds[index] = transactionData.srNo;
                customerNames[index] = transactionData.customerName;
                field1Names[index] = transactionData.field1Name;
                field2Names[index] = transactionData.field2Name;
                field3Names[index] = transactionData.field3Name;
                field4Names[index] = transactionData.field4Name;
                field1Values[index] = transactionData.field1Value;
                field2Values[index] = transactionData.field2Value;
                field3Values[index] = transactionData.field3Value;
                field4Values[index] = transactionData.field4Value;
                amounts[index] = transactionData.amount;
                transactionIds[index] = transactionData.txnId;
                billerNames[index] = transactionData.billerName;
                dateTimes[index] = transactionData.dateTime;
                statuses[index] = transactionData.status;
            }

        } catch (Exception exception) {

            // Error toast comes from the helpers AppUtils, not the app.util AppUtils that supplies
            // printer and member data.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);

        }
    }


    /**
     * Non-static inner class, so its listeners read and write the adapter's arrays and selected*
     * fields directly.
     */
    public class LpgBookingViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView amountText,transactionIdText,customerNameText,billerNameText,field1Text,field2Text,field3Text,field4Text,dateTimeText,statusText;
        public Button disputeButton,disputedButton;
        public ImageView receiptImage;
        /**
         * Stored reference to the same list the adapter uses.
         */
        public List<TransactionRecord> items;

        /**
         * Looks up every row view once and attaches the receipt and dispute listeners, which
         * resolve their row by position at click time.
         */
        public LpgBookingViewHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);

            this.items = items;

            // init all views
            itemLayout = (RelativeLayout) view.findViewById(R.id.lay_lpg_booking_list_ad);
            amountText = (TextView) view.findViewById(R.id.txt_amount_lpg_booking_ad);
            transactionIdText = (TextView) view.findViewById(R.id.txt_txn_id_lpg_booking_ad);
            customerNameText = (TextView) view.findViewById(R.id.txt_customer_name_lpg_booking_ad);
            billerNameText = (TextView) view.findViewById(R.id.txt_biller_name_lpg_booking_ad);
            field1Text = (TextView) view.findViewById(R.id.txt_field_1_lpg_booking_ad);
            field2Text = (TextView) view.findViewById(R.id.txt_field_2_lpg_booking_ad);
            field3Text = (TextView) view.findViewById(R.id.txt_field_3_lpg_booking_ad);
            field4Text = (TextView) view.findViewById(R.id.txt_field_4_lpg_booking_ad);
            dateTimeText = (TextView) view.findViewById(R.id.txt_date_time_lpg_booking_ad);
            statusText = (TextView) view.findViewById(R.id.txt_status_lpg_booking_ad);
            disputeButton = (Button) view.findViewById(R.id.btn_dispute_lpg_booking_ad);
            disputedButton = (Button) view.findViewById(R.id.btn_disputed_lpg_booking_ad);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt_lpg_booking_receipt_ad);

            // set click listener to receipt image
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // get position
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is removed or its layout is pending;
                    // the tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // get all data based on position
                    selectedCustomerName = customerNames[position];
                    // Copies the tapped row from the parallel arrays into the selected* fields
                    // before any dialog is built.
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

                    // The receipt dialog opens only when a printer address is stored; an empty
                    // address shows a toast instead.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {

                        // instantiate the dialog
                        receiptDialog = new Dialog(LoadingController.this.context,R.style.MaterialDialogSheet);
                        // Content is set and the dialog shown before the lookups below, and each
                        // findViewById searches that content.
                        receiptDialog.setContentView(R.layout.lpg_booking_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // The window fills the screen and is anchored to the bottom.
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // init other views
                        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_lpgbooking_receipt_dialog_ad);
                        dialogAmountText = (TextView) receiptDialog.findViewById(R.id.txt_amount_lpgbooking_receipt_dialog_ad);
                        dialogCustomerText = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_lpgbooking_receipt_dialog_ad);
                        dialogField1NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_1_lpgbooking_receipt_dialog_ad);
                        dialogField1ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_1_lpgbooking_receipt_dialog_ad);
                        dialogField2NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_2_lpgbooking_receipt_dialog_ad);
                        dialogField2ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_2_lpgbooking_receipt_dialog_ad);
                        dialogField3NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_3_lpgbooking_receipt_dialog_ad);
                        dialogField3ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_3_lpgbooking_receipt_dialog_ad);
                        dialogField4NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_4_lpgbooking_receipt_dialog_ad);
                        dialogField4ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_4_lpgbooking_receipt_dialog_ad);
                        dialogAgentIdText = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_lpgbooking_receipt_dialog_ad);
                        dialogAgentNameText = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_lpgbooking_receipt_dialog_ad);
                        dialogTransactionIdText = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_lpgbooking_receipt_dialog_ad);
                        dialogBillerText = (TextView) receiptDialog.findViewById(R.id.txt_biller_name_lpgbooking_receipt_dialog_ad);
                        dialogDateText = (TextView) receiptDialog.findViewById(R.id.txt_date_lpgbooking_receipt_dialog_ad);
                        dialogStatusText = (TextView) receiptDialog.findViewById(R.id.txt_status_lpgbooking_receipt_dialog_ad);
                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_lpgbooking_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_lpgbooking_receipt_dialog_ad);

                        // append and show amount
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), selectedAmount, dialogAmountText);
                        // The amount line above uses the helpers builder with a "₹ " prefix, while
                        // the other views receive the stored strings as they are.
                        dialogCustomerText.setText(selectedCustomerName);
                        dialogField1NameText.setText(selectedField1Name);
                        dialogField1ValueText.setText(selectedField1Value);
                        dialogField2NameText.setText(selectedField2Name);
                        dialogField2ValueText.setText(selectedField2Value);
                        dialogField3NameText.setText(selectedField3Name);
                        dialogField3ValueText.setText(selectedField3Value);
                        dialogField4NameText.setText(selectedField4Name);
                        dialogField4ValueText.setText(selectedField4Value);
                        // Agent id and name come from the logged-in member data in
                        // app.util.AppUtils, not from the row.
                        dialogAgentIdText.setText(AppUtils.memberId);
                        dialogAgentNameText.setText(AppUtils.memberName);
                        dialogTransactionIdText.setText(selectedTransactionId);
                        dialogBillerText.setText(selectedBillerName);
                        dialogDateText.setText(selectedDate);
                        dialogStatusText.setText(selectedStatus);

                        // get txn id
                        selectedTransactionId = dialogTransactionIdText.getText().toString();

                        // set click listeners to the buttons
                        printButton.setOnClickListener(new PrintReceiptClickListener4(LoadingController.this));
                        // The print listener above and this share listener both receive the
                        // adapter, so they can read the selected* fields and the dialog views set
                        // just before, including selectedTransactionId read back from the dialog's
                        // text.
                        shareButton.setOnClickListener(new ReceiptActionListener(LoadingController.this));

                    } else {
                        // Reached when no printer address is stored; no dialog is created and the
                        // previous receiptDialog fields keep their values.
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }

                }
            });

            // set click listener to the dispute button
            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // get position
                    int position = getAdapterPosition();
                    // Besides a stale position, this also returns before any bind has built the
                    // arrays, or when the list grew after the last bind.
                    if (position == RecyclerView.NO_POSITION || referenceIds == null || position >= referenceIds.length) {
                        return;
                    }

                    // get reference id
                    selectedReference = referenceIds[position];

                    // inflate and init all views
                    actionFragment.secondaryView = View.inflate(actionFragment.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    // The sheet's view, dialog and behavior are stored on the fragment so the
                    // cancel, submit and photo listeners, which get the fragment, can reach them.
                    actionFragment.bookingDialog = new BottomSheetDialog(actionFragment.context, R.style.BottomSheetStyle);
                    actionFragment.bookingDialog.setContentView(actionFragment.secondaryView);
                    // Not cancelable, so back presses and outside taps do not dismiss it; only the
                    // sheet's own buttons act.
                    actionFragment.bookingDialog.setCancelable(false);

                    // BottomSheetDialog wraps the content in its sheet container, so the parent
                    // exists once setContentView has run and its behavior can be looked up.
                    actionFragment.secondaryBehavior = BottomSheetBehavior.from((View) actionFragment.secondaryView.getParent());
                    // The narration field and the reference captured here are handed to the submit
                    // listener when it is created, so later taps on other rows do not change this
                    // sheet's reference.
                    TextInputEditText narrationEt = (TextInputEditText) actionFragment.secondaryView.findViewById(R.id.edt_narration_dispute);
                    actionFragment.photoView = (CircleImageView) actionFragment.secondaryView.findViewById(R.id.img_attachment_dispute);
                    Button attachmentButton = (Button) actionFragment.secondaryView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) actionFragment.secondaryView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) actionFragment.secondaryView.findViewById(R.id.btn_submit_dispute_dispute);

                    // set click listener to the cancel button
                    cancelButton.setOnClickListener(new DisputeCancelListener(actionFragment));

                    // set click listener to the submit button
                    submitButton.setOnClickListener(new LpgBookingDisputeSubmitListener(actionFragment, narrationEt, selectedReference));

                    // set click listener to the attachment button
                    attachmentButton.setOnClickListener(new ShowPhotoChoiceClickListener(actionFragment));

                    // show the bottom sheet dialog
                    actionFragment.secondaryBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // The sheet is set to STATE_EXPANDED before show so it opens fully expanded
                    // instead of peeking.
                    actionFragment.bookingDialog.show();

                }
            });

        }

    }

}
