/*
 * Binds transaction history records into list rows and opens either a receipt dialog or a dispute
 * bottom sheet when a row's controls are tapped. On each bind the adapter fills one row's views
 * and rebuilds parallel per-position arrays from the whole list. The click handlers are set up
 * once per view holder and copy those arrays, by adapter position, into the selected* fields. The
 * receipt path fills the dialog views and hands the adapter to the print and share listeners. The
 * dispute path builds the sheet on the supplied DisputeFragment and passes the fragment to the
 * sheet's button listeners. A row's handlers depend on an earlier bind, since the arrays exist
 * only after the first one.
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
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.ui2.DisputePhotoSourceClickListener;
import app.ui2.LicDisputeCancelListener;
import app.ui2.DisputeFragment;
import app.ui2.DisputeRaiseDisputeClickListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * RecyclerView.Adapter is used raw, so every holder arrives as a plain RecyclerView.ViewHolder and
 * is cast to HistoryItemViewHolder when bound.
 */
public class HistoryAdapter3 extends RecyclerView.Adapter {
    public Context context;
    /**
     * The same list reference is handed to every view holder, so getItemCount and the per-position
     * arrays both follow its current size and order.
     */
    public List<TransactionRecord> items;
    public Activity activity;

    /**
     * Holds the receipt dialog opened most recently; each receipt tap replaces it with a new
     * Dialog.
     */
    public Dialog dialog;

    /**
     * These are per-position copies of record fields, indexed by adapter position and reallocated
     * at items.size() on every bind. After a bind with a list of 3, each array has length 3 and
     * statuses[2] holds items.get(2).status.
     */
    public String[] ids;
    public String[] customerNames;
    public String[] fieldName1s;
    public String[] fieldName2s;
    public String[] fieldName3s;
    public String[] fieldName4s;
    public String[] fieldValue1s;
    public String[] fieldValue2s;
    public String[] fieldValue3s;
    public String[] fieldValue4s;
    public String[] amounts;
    public String[] transactionIds;
    public String[] billerNames;
    public String[] dates;
    public String[] dueDates;
    public String[] statuses;

    /**
     * Holds the values of the last tapped row. The receipt tap fills every one of them except
     * selectedId, which only the dispute tap sets, and they start as empty strings rather than
     * null.
     */
    public String selectedId = "", selectedCustomerName = "", selectedFieldName1 = "", selectedFieldName2 = "", selectedFieldName3 = "", selectedFieldName4 = "", selectedFieldValue1 = "", selectedFieldValue2 = "", selectedFieldValue3 = "", selectedFieldValue4 = "", selectedAmount = "", selectedTransactionId = "", selectedBillerName = "", selectedDate = "", selectedDueDate = "", selectedStatus = "";

    /**
     * Views of the receipt dialog that is currently open, looked up again each time a dialog is
     * built.
     */
    public LinearLayout receiptLayout, field1Layout, field2Layout, field3Layout, field4Layout;
    public TextView dialogAmountView, dialogCustomerNameView, dialogFieldName1View, dialogFieldValue1View, dialogFieldName2View, dialogFieldValue2View, dialogFieldName3View, dialogFieldValue3View, dialogFieldName4View, dialogFieldValue4View, dialogAgentIdView, dialogAgentNameView, dialogTransactionIdView, dialogBillerNameView, dialogDateView, dialogDueDateView, dialogStatusView;
    public Button printButton, shareButton;


    /**
     * Fragment that owns the dispute bottom sheet; the dispute tap writes the sheet view, dialog,
     * behaviour and attachment image into its public fields.
     */
    public DisputeFragment disputeHandler;


    /**
     * Only stores its arguments; the context is later used for inflating rows, loading animations,
     * toasts and building the receipt dialog.
     */
    public HistoryAdapter3(Context context, List<TransactionRecord>
            items, DisputeFragment disputeHandler, Activity activity) {
        this.context = context;
        this.items = items;

        this.disputeHandler = disputeHandler;

        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // The row count tracks the live list, so items must be non-null before the RecyclerView
        // asks for it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // The cast holds because onCreateViewHolder creates only HistoryItemViewHolder instances.
        final HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;

        try {
            TransactionRecord data = items.get(position);
            // The animation is loaded and started on every bind, so a row slides in from the left
            // each time it is bound, including when it is recycled while scrolling.
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

            viewHolder.itemLayout.startAnimation(anim);


            // An empty value clears the view's text. Example: amount "250" shows as
            // "Amount :  ₹ 250 /-".
            if (!data.amount.equalsIgnoreCase("")) {

                viewHolder.amountView.setText("Amount :  \u20b9 " + data.amount + " /-");

            } else {
                viewHolder.amountView.setText("");
            }

            // Follows the same pattern as the amount: an empty ID clears the text, so a recycled
            // row does not keep the ID of the record it showed before.
            if (!data.txnId.equalsIgnoreCase("")) {

                viewHolder.transactionIdView.setText("Transcation ID : " + data.txnId);

            } else {
                viewHolder.transactionIdView.setText("");
            }

            if (!data.customerName.equalsIgnoreCase("")) {

                viewHolder.customerNameView.setText("Customer Name : " + data.customerName);

            } else {
                viewHolder.customerNameView.setText("");
            }

            if (!data.billerName.equalsIgnoreCase("")) {

                viewHolder.billerNameView.setText("Biller Name : " + data.billerName);

            } else {
                viewHolder.billerNameView.setText("");
            }

            // Each optional field line needs both its name and its value to be non-empty;
            // otherwise it is hidden with GONE so it takes no space. For example, name "Ref" with
            // value "77" shows "Ref : 77".
            if (!data.field1Name.equalsIgnoreCase("") && !data.field1Value.equalsIgnoreCase("")) {

                viewHolder.fieldName1View.setVisibility(View.VISIBLE);

                viewHolder.fieldName1View.setText(data.field1Name + " : " + data.field1Value);

            } else {
                viewHolder.fieldName1View.setVisibility(View.GONE);
            }


            if (!data.field2Name.equalsIgnoreCase("") && !data.field2Value.equalsIgnoreCase("")) {

                viewHolder.fieldName2View.setVisibility(View.VISIBLE);

                viewHolder.fieldName2View.setText(data.field2Name + " : " + data.field2Value);

            } else {
                viewHolder.fieldName2View.setVisibility(View.GONE);
            }

            if (!data.field3Name.equalsIgnoreCase("") && !data.field3Value.equalsIgnoreCase("")) {

                viewHolder.fieldName3View.setVisibility(View.VISIBLE);

                viewHolder.fieldName3View.setText(data.field3Name + " : " + data.field3Value);

            } else {
                viewHolder.fieldName3View.setVisibility(View.GONE);
            }

            if (!data.field4Name.equalsIgnoreCase("") && !data.field4Value.equalsIgnoreCase("")) {

                viewHolder.fieldName4View.setVisibility(View.VISIBLE);

                viewHolder.fieldName4View.setText(data.field4Name + " : " + data.field4Value);

            } else {
                viewHolder.fieldName4View.setVisibility(View.GONE);
            }


            if (!data.dateTime.equalsIgnoreCase("")) {

                viewHolder.dateTimeView.setText("Date/Time : " + data.dateTime);

            }

            if (!data.status.equalsIgnoreCase("")) {

                viewHolder.statusView.setText("Status : " + data.status);

            }

            // "0": a dispute can still be raised, "1": already disputed
            if (data.dispute.equalsIgnoreCase("0")) {

                viewHolder.disputeButton.setVisibility(View.VISIBLE);

                viewHolder.disputedButton.setVisibility(View.GONE);

            } else if (data.dispute.equalsIgnoreCase("1")) {

                viewHolder.disputeButton.setVisibility(View.GONE);

                viewHolder.disputedButton.setVisibility(View.VISIBLE);

            }


            // Cache every row's values for the click handlers
            ids = new String[items.size()];
            // Every array is rebuilt from the whole list on each bind, not only for this position,
            // so any bind leaves them matching the current order of items.
            customerNames = new String[items.size()];
            fieldName1s = new String[items.size()];
            fieldName2s = new String[items.size()];
            fieldName3s = new String[items.size()];
            fieldName4s = new String[items.size()];
            fieldValue1s = new String[items.size()];
            fieldValue2s = new String[items.size()];
            fieldValue3s = new String[items.size()];
            fieldValue4s = new String[items.size()];
            amounts = new String[items.size()];
            transactionIds = new String[items.size()];
            billerNames = new String[items.size()];
            dates = new String[items.size()];
            dueDates = new String[items.size()];
            statuses = new String[items.size()];

            // Index i of each array holds the record at position i, which is what lets the click
            // handlers map getAdapterPosition() back to a record.
            for (int i = 0; i < items.size(); i++) {

                TransactionRecord item = items.get(i);

                ids[i] = item.srno;
                customerNames[i] = item.customerName;
                fieldName1s[i] = item.field1Name;
                fieldName2s[i] = item.field2Name;
                fieldName3s[i] = item.field3Name;
                fieldName4s[i] = item.field4Name;
                fieldValue1s[i] = item.field1Value;
                fieldValue2s[i] = item.field2Value;
                fieldValue3s[i] = item.field3Value;
                fieldValue4s[i] = item.field4Value;
                amounts[i] = item.amount;
                transactionIds[i] = item.txnId;
                billerNames[i] = item.billerName;
                dates[i] = item.dateTime;
                dueDates[i] = item.dueDate;

                statuses[i] = item.status;


            }


        } catch (Exception e) {
            // Any exception during binding, such as equalsIgnoreCase called on a null record
            // field, stops the bind partway. The array rebuild is skipped and a short toast
            // appears instead of a crash.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // No parent is passed, so the row is not attached here; RecyclerView attaches it itself,
        // and each new holder receives the shared items list.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView =
                inflater.inflate(R.layout.history_lic_list_single_item, null);

        return new HistoryItemViewHolder(itemView, context, items);
    }


    /**
     * Holds one row's views and wires its receipt and dispute taps once per holder. The handlers
     * resolve the row at click time through getAdapterPosition, so they follow the holder as it is
     * rebound to other positions.
     */
    public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        public TextView transactionIdView, customerNameView, billerNameView, fieldName1View, fieldName2View, fieldName3View, fieldName4View, dateTimeView, statusView, amountView;
        public List<TransactionRecord> items;
        public Button disputeButton, disputedButton;
        public ImageView receiptImage;
        public RelativeLayout itemLayout;


        public HistoryItemViewHolder(View view, final Context context, List<TransactionRecord> items) {
            super(view);
            this.items = items;

            itemLayout = view.findViewById(R.id.lay_lic_list_ad);

            amountView = view.findViewById(R.id.txt_amount_lic_ad);

            transactionIdView = view.findViewById(R.id.txt_txn_id_lic_ad);

            customerNameView = view.findViewById(R.id.txt_customer_name_lic_ad);

            billerNameView = view.findViewById(R.id.txt_biller_name_lic_ad);

            fieldName1View = view.findViewById(R.id.txt_field_1_lic_ad);

            fieldName2View = view.findViewById(R.id.txt_field_2_lic_ad);

            fieldName3View = view.findViewById(R.id.txt_field_3_lic_ad);

            fieldName4View = view.findViewById(R.id.txt_field_4_lic_ad);

            dateTimeView = view.findViewById(R.id.txt_date_time_lic_ad);

            statusView = view.findViewById(R.id.txt_status_lic_ad);

            disputeButton = view.findViewById(R.id.btn_dispute_lic_ad);

            disputedButton = view.findViewById(R.id.btn_disputed_lic_ad);

            receiptImage = view.findViewById(R.id.img_receipt_lic_receipt_ad);

            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    // NO_POSITION (-1) is returned while the holder is not tied to a position, for
                    // example during a removal; returning here keeps the arrays from being indexed
                    // with -1.
                    if (position == RecyclerView.NO_POSITION) return;

                    // The row is copied into the selected* fields first, because the dialog below
                    // and the print and share listeners it receives read them from the adapter.
                    selectedCustomerName = customerNames[position];
                    selectedFieldName1 = fieldName1s[position];
                    selectedFieldName2 = fieldName2s[position];
                    selectedFieldName3 = fieldName3s[position];
                    selectedFieldName4 = fieldName4s[position];
                    selectedFieldValue1 = fieldValue1s[position];
                    selectedFieldValue2 = fieldValue2s[position];
                    selectedFieldValue3 = fieldValue3s[position];
                    selectedFieldValue4 = fieldValue4s[position];
                    selectedAmount = amounts[position];
                    selectedTransactionId = transactionIds[position];
                    selectedBillerName = billerNames[position];
                    selectedDate = dates[position];
                    selectedDueDate = dueDates[position];
                    selectedStatus = statuses[position];

                    // The receipt dialog opens only when AppUtils.printerAddress is non-empty, so
                    // print and share are reachable only with a printer connected.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {


                        // A new dialog is built on every tap. MATCH_PARENT in both directions plus
                        // bottom gravity makes it a full-screen sheet, and because it is
                        // cancelable, back or an outside tap can dismiss it.
                        dialog = new Dialog(HistoryAdapter3.this.context, R.style.MaterialDialogSheet);

                        dialog.setContentView(R.layout.lic_receipt_layout_ad_dialog);


                        dialog.setCancelable(true);
                        dialog.getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();

                        // Views can only be found after setContentView. They are kept in adapter
                        // fields, where the listeners given this adapter can reach them.
                        receiptLayout = dialog.findViewById(R.id.lay_lic_receipt_dialog_ad);

                        field1Layout = dialog.findViewById(R.id.lay_field_1_lic_receipt_ad);
                        field2Layout = dialog.findViewById(R.id.lay_field_2_lic_receipt_ad);
                        field3Layout = dialog.findViewById(R.id.lay_field_3_lic_receipt_ad);
                        field4Layout = dialog.findViewById(R.id.lay_field_4_lic_receipt_ad);

                        dialogAmountView = dialog.findViewById(R.id.txt_amount_lic_receipt_dialog_ad);
                        dialogCustomerNameView = dialog.findViewById(R.id.txt_customer_name_lic_receipt_dialog_ad);

                        dialogFieldName1View = dialog.findViewById(R.id.txt_field_name_1_lic_receipt_dialog_ad);
                        dialogFieldValue1View = dialog.findViewById(R.id.txt_field_value_1_lic_receipt_dialog_ad);

                        dialogFieldName2View = dialog.findViewById(R.id.txt_field_name_2_lic_receipt_dialog_ad);
                        dialogFieldValue2View = dialog.findViewById(R.id.txt_field_value_2_lic_receipt_dialog_ad);

                        dialogFieldName3View = dialog.findViewById(R.id.txt_field_name_3_lic_receipt_dialog_ad);
                        dialogFieldValue3View = dialog.findViewById(R.id.txt_field_value_3_lic_receipt_dialog_ad);

                        dialogFieldName4View = dialog.findViewById(R.id.txt_field_name_4_lic_receipt_dialog_ad);
                        dialogFieldValue4View = dialog.findViewById(R.id.txt_field_value_4_lic_receipt_dialog_ad);


                        dialogAgentIdView = dialog.findViewById(R.id.txt_agent_id_lic_receipt_dialog_ad);
                        dialogAgentNameView = dialog.findViewById(R.id.txt_agent_name_lic_receipt_dialog_ad);


                        dialogTransactionIdView = dialog.findViewById(R.id.txt_transaction_id_lic_receipt_dialog_ad);

                        dialogBillerNameView = dialog.findViewById(R.id.txt_biller_name_lic_receipt_dialog_ad);

                        dialogDateView = dialog.findViewById(R.id.txt_date_lic_receipt_dialog_ad);

                        dialogDueDateView = dialog.findViewById(R.id.txt_due_date_lic_receipt_dialog_ad);

                        dialogStatusView = dialog.findViewById(R.id.txt_status_lic_receipt_dialog_ad);

                        printButton = dialog.findViewById(R.id.btn_print_lic_receipt_dialog_ad);

                        shareButton = dialog.findViewById(R.id.btn_share_lic_receipt_dialog_ad);


                        // The helper receives a builder holding the rupee-sign prefix, the
                        // selected amount and the view that shows the amount line.
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20b9 "), selectedAmount, dialogAmountView);

                        dialogCustomerNameView.setText(selectedCustomerName);

                        // In the dialog a field row is shown when its name alone is non-empty,
                        // unlike the list row, which also needs the value.
                        if (!selectedFieldName1.equalsIgnoreCase("")) {

                            field1Layout.setVisibility(View.VISIBLE);

                            dialogFieldName1View.setText(selectedFieldName1);
                            dialogFieldValue1View.setText(selectedFieldValue1);


                        }

                        if (!selectedFieldName2.equalsIgnoreCase("")) {

                            field2Layout.setVisibility(View.VISIBLE);

                            dialogFieldName2View.setText(selectedFieldName2);
                            dialogFieldValue2View.setText(selectedFieldValue2);


                        }


                        if (!selectedFieldName3.equalsIgnoreCase("")) {

                            field3Layout.setVisibility(View.VISIBLE);

                            dialogFieldName3View.setText(selectedFieldName3);
                            dialogFieldValue3View.setText(selectedFieldValue3);


                        }

                        if (!selectedFieldName4.equalsIgnoreCase("")) {

                            field4Layout.setVisibility(View.VISIBLE);

                            dialogFieldName4View.setText(selectedFieldName4);
                            dialogFieldValue4View.setText(selectedFieldValue4);


                        }


                        // Agent ID and name come from app-wide values in AppUtils, not from the
                        // tapped record.
                        dialogAgentIdView.setText(AppUtils.memberId);
                        dialogAgentNameView.setText(AppUtils.memberName);

                        dialogTransactionIdView.setText(selectedTransactionId);

                        dialogBillerNameView.setText(selectedBillerName);

                        dialogDateView.setText(selectedDate);

                        dialogDueDateView.setText(selectedDueDate);

                        dialogStatusView.setText(selectedStatus);


                        // Reread from the view that was just filled, so it holds the same text
                        // that was copied into selectedTransactionId above.
                        selectedTransactionId = dialogTransactionIdView.getText().toString();

                        // Both listeners get the adapter itself, so they work from the selected*
                        // values and dialog views set during this tap; a later tap on another row
                        // overwrites those values.
                        printButton.setOnClickListener(new PrintButtonListener(HistoryAdapter3.this));


                        shareButton.setOnClickListener(new PrintActionListener(HistoryAdapter3.this));

                    } else {

                        // Without a printer address no dialog is built, and the user only sees
                        // this toast.
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);

                    }
                }
            });


            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    // The record's srno is copied to a local so the submit listener keeps this
                    // row's ID even if selectedId changes on a later tap.
                    selectedId = ids[position];
                    String disputeId = selectedId;

                    // Build and show the dispute bottom sheet on the fragment
                    DisputeFragment fragment = disputeHandler;
                    // A fresh sheet view and dialog are built on each tap and stored on the
                    // fragment, replacing any earlier ones.
                    fragment.sheetView = View.inflate(fragment.context,
                            R.layout.bottomsheetdialog_dispute_layout, null);
                    fragment.sheetDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                    fragment.sheetDialog.setContentView(fragment.sheetView);
                    // Because it is not cancelable, back presses and outside taps do not close it,
                    // and the cancel button is the way out.
                    fragment.sheetDialog.setCancelable(false);
                    // Must follow setContentView, since only then does sheetView have the bottom
                    // sheet container as the parent that BottomSheetBehavior.from expects.
                    fragment.sheetBehavior = BottomSheetBehavior.from((View) fragment.sheetView.getParent());

                    TextInputEditText narrationText = (TextInputEditText) fragment.sheetView.findViewById(R.id.edt_narration_dispute);
                    // The attachment preview is stored on the fragment, unlike the other sheet
                    // views, which stay local to this handler.
                    fragment.profileImage = (CircleImageView) fragment.sheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = (Button) fragment.sheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) fragment.sheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) fragment.sheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    // Each listener receives the fragment; the submit listener also gets the
                    // narration field and this row's disputeId.
                    cancelButton.setOnClickListener(new LicDisputeCancelListener(fragment));
                    submitButton.setOnClickListener(new DisputeRaiseDisputeClickListener(fragment, narrationText, disputeId));
                    browseButton.setOnClickListener(new DisputePhotoSourceClickListener(fragment));

                    // 3 is BottomSheetBehavior.STATE_EXPANDED, and it is set before show so the
                    // sheet opens fully expanded.
                    fragment.sheetBehavior.setState(3);
                    fragment.sheetDialog.show();

                }
            });

        }
    }
}
