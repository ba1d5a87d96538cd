/*
 * Shows a list of education-fee transactions and lets the user open a receipt or start a dispute
 * from each row. onBindViewHolder fills one row from a TransactionRecord, then rebuilds parallel
 * per-position String arrays from the whole list. The ViewHolder click handlers index those arrays
 * by adapter position, so they depend on a bind having run since the list last changed. The
 * receipt handler copies one position into the receipt* fields and fills a dialog whose views sit
 * in the dialog* fields. The dispute handler builds a bottom sheet on the report fragment's own
 * fields.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;
import app.ui2.PhotoPickerClickListener4;
import app.ui2.DisputeCancelClickListener;
import app.ui2.DisputeSubmitClickListener;
import app.ui2.EducationFeesReportFragment;
import app.util.AppUtils;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;


import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EducationFeesAdapter extends RecyclerView.Adapter {
    /**
     * Each record's srno, by list position; the dispute button copies one entry into
     * selectedDisputeId.
     */
    public String[] disputeIds;
    /**
     * Like every dialog* field, this is assigned only when a receipt dialog opens and stays null
     * until the first one.
     */
    public TextView dialogCustomerNameText;
    public String[] customerNames;
    /**
     * Extra field names per position; like every String[] field here, the array is replaced on
     * each bind and sized to the list at that moment.
     */
    public String[] field1Names;
    public TextView dialogField1NameText;
    public String[] field2Names;
    public TextView dialogField2NameText;
    public String[] field3Names;

    public TextView dialogField3NameText;
    public TextView dialogField3ValueText;
    public String[] field4Names;
    public LinearLayout dialogField4Layout;
    public TextView dialogField4NameText;
    public TextView dialogField4ValueText;
    public String[] field1Values;
    public TextView dialogField1ValueText;
    public TextView dialogField2ValueText;
    public String[] field2Values;
    public String[] field3Values;

    public LinearLayout dialogField1Layout;
    public LinearLayout dialogField2Layout;
    public String[] field4Values;
    /**
     * Raw amount strings per position, without the row's "₹" and "/-" decoration.
     */
    public String[] amounts;
    /**
     * Starts empty; the receipt tap sets it from txnIds and then again from the text shown in the
     * dialog.
     */
    public String receiptTxnId = "";
    public TextView dialogBillerNameText;
    /**
     * A new Dialog is created on every receipt tap; this field only keeps the latest one.
     */
    public Dialog receiptDialog;
    public TextView dialogAmountText;
    public String[] txnIds;
    public String receiptBillerName = "";
    public TextView dialogAgentIdText;
    public TextView dialogTxnIdText;
    public String receiptAmount = "";
    public TextView dialogAgentNameText;
    public String[] billerNames;
    public Button shareButton;
    public String receiptCustomerName = "";
    public String[] dateTimes;
    public String receiptDateTime = "";
    public String receiptStatus = "";
    public String[] statuses;
    public String receiptField1Name = "";
    /**
     * Fragment whose printerView, printerDialog, printerBottomSheetBehavior and photoView fields
     * the dispute handler overwrites on each tap.
     */
    public EducationFeesReportFragment printScreen;
    public String receiptField2Name = "";
    public String receiptField3Name = "";
    public LinearLayout dialogContainerLayout;
    public String receiptField4Name = "";
    public String receiptField1Value = "";
    public Activity activity;
    public TextView dialogStatusText;
    public String receiptField2Value = "";
    public String receiptField3Value = "";
    public String receiptField4Value = "";
    /**
     * Set just before the dispute sheet is built and passed to its submit listener.
     */
    public String selectedDisputeId = "";

    public TextView dialogDateText;
    public Context context;
    /**
     * Backing list; its size drives getItemCount and the length of every per-position array.
     */
    public List<TransactionRecord> records;
    public Button printButton;
    public LinearLayout dialogField3Layout;

    /**
     * Only stores references, so the adapter sees later changes to the caller's list, and the
     * fragment it holds is the one the dispute sheet is built on.
     */
    public EducationFeesAdapter(Context context, List<TransactionRecord> records, EducationFeesReportFragment printScreen, Activity activity) {
        this.context = context;
        this.records = records;
        this.printScreen = printScreen;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the same records list reference.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.history_education_fees_list_single_item, null), this.context, this.records);
    }

    /**
     * Binds one row and then refreshes all per-position arrays. Each record field is read with
     * equalsIgnoreCase, so a null field throws NullPointerException; the catch then shows the
     * AD_Error toast and the rest of this bind, including the array refresh, is skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try {
            TransactionRecord record = this.records.get(position);
            // The slide-in animation restarts on every bind, so rows recycled while scrolling
            // animate again.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
            holder.itemLayout.startAnimation(loadAnimation);
            // An empty string clears the row view's text.
            if (!record.amount.equalsIgnoreCase("")) {
                // For amount "500" this reads "Amount :  ₹ 500 /-". Clearing on empty keeps a
                // recycled row from still showing the previous record's text.
                holder.amountView.setText("Amount :  ₹ " + record.amount + " /-");
            } else {
                holder.amountView.setText("");
            }
            if (!record.txnId.equalsIgnoreCase("")) {
                holder.txnIdView.setText("Transcation ID : " + record.txnId);
            } else {
                holder.txnIdView.setText("");
            }
            if (!record.customerName.equalsIgnoreCase("")) {
                holder.customerNameView.setText("Customer Name : " + record.customerName);
            } else {
                holder.customerNameView.setText("");
            }
            if (!record.billerName.equalsIgnoreCase("")) {
                holder.billerNameView.setText("Biller Name : " + record.billerName);
            } else {
                holder.billerNameView.setText("");
            }
            // Extra fields need both a name and a value: name "Roll No" with value "42" shows
            // "Roll No : 42". Otherwise the view is set GONE rather than blanked, so it takes no
            // space in the row.
            if (!record.field1Name.equalsIgnoreCase("") && !record.field1Value.equalsIgnoreCase("")) {
                holder.field1View.setVisibility(View.VISIBLE);
                holder.field1View.setText(record.field1Name + " : " + record.field1Value);
            } else {
                holder.field1View.setVisibility(View.GONE);
            }
            if (!record.field2Name.equalsIgnoreCase("") && !record.field2Value.equalsIgnoreCase("")) {
                holder.field2View.setVisibility(View.VISIBLE);
                holder.field2View.setText(record.field2Name + " : " + record.field2Value);
            } else {
                holder.field2View.setVisibility(View.GONE);
            }
            if (!record.field3Name.equalsIgnoreCase("") && !record.field3Value.equalsIgnoreCase("")) {
                holder.field3View.setVisibility(View.VISIBLE);
                holder.field3View.setText(record.field3Name + " : " + record.field3Value);
            } else {
                holder.field3View.setVisibility(View.GONE);
            }
            if (!record.field4Name.equalsIgnoreCase("") && !record.field4Value.equalsIgnoreCase("")) {
                holder.field4View.setVisibility(View.VISIBLE);
                holder.field4View.setText(record.field4Name + " : " + record.field4Value);
            } else {
                holder.field4View.setVisibility(View.GONE);
            }
            if (!record.dateTime.equalsIgnoreCase("")) {
                holder.dateTimeView.setText("Date/Time : " + record.dateTime);
            } else {
                holder.dateTimeView.setText("");
            }
            if (!record.status.equalsIgnoreCase("")) {
                holder.statusView.setText("Status : " + record.status);
            } else {
                holder.statusView.setText("");
            }
            // Dispute "0" shows the dispute button and "1" the disputed marker; any other value
            // leaves both buttons as the recycled row last had them.
            if (record.dispute.equalsIgnoreCase("0")) {
                holder.disputeButton.setVisibility(View.VISIBLE);
                holder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute.equalsIgnoreCase("1")) {
                holder.disputeButton.setVisibility(View.GONE);
                holder.disputedButton.setVisibility(View.VISIBLE);
            }
            // Per-position copies read by the receipt and dispute click handlers
            this.disputeIds = new String[this.records.size()];
            this.customerNames = new String[this.records.size()];
            this.field1Names = new String[this.records.size()];
            this.field2Names = new String[this.records.size()];
            this.field3Names = new String[this.records.size()];
            this.field4Names = new String[this.records.size()];
            this.field1Values = new String[this.records.size()];
            this.field2Values = new String[this.records.size()];
            this.field3Values = new String[this.records.size()];
            this.field4Values = new String[this.records.size()];
            this.amounts = new String[this.records.size()];
            this.txnIds = new String[this.records.size()];
            this.billerNames = new String[this.records.size()];
            this.dateTimes = new String[this.records.size()];
            this.statuses = new String[this.records.size()];
            // The loop copies the whole list on every bind, not just this position, so after the
            // list grows the click handlers only see new entries once some row has been bound
            // again.
            for (int index = 0; index < this.records.size(); index++) {
                TransactionRecord item = this.records.get(index);
                // The dispute id is the record's srno, not its txnId; that srno is what the submit
                // listener is given.
                this.disputeIds[index] = item.srno;
                this.customerNames[index] = item.customerName;
                this.field1Names[index] = item.field1Name;
                this.field2Names[index] = item.field2Name;
                this.field3Names[index] = item.field3Name;
                this.field4Names[index] = item.field4Name;
                this.field1Values[index] = item.field1Value;
                this.field2Values[index] = item.field2Value;
                this.field3Values[index] = item.field3Value;
                this.field4Values[index] = item.field4Value;
                this.amounts[index] = item.amount;
                this.txnIds[index] = item.txnId;
                this.billerNames[index] = item.billerName;
                this.dateTimes[index] = item.dateTime;
                this.statuses[index] = item.status;
            }
        } catch (Exception e) {
            // Shown for any exception during the bind; the row keeps whatever was set before the
            // failure.
            app.ui.helpers.AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, which can be longer or shorter than the arrays until the next
        // bind.
        return this.records.size();
    }

    /**
     * Caches one row's views and wires the receipt and dispute clicks once per holder. The
     * handlers find their data through getAdapterPosition at click time, so they follow the holder
     * when it is rebound to another record.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same list the adapter holds; the click handlers read the adapter's arrays, not this
         * list.
         */
        public List<TransactionRecord> items;
        public RelativeLayout itemLayout;
        public TextView amountView;
        public TextView txnIdView;
        public TextView customerNameView;
        public TextView billerNameView;
        public TextView field1View;
        public TextView field2View;
        public TextView field3View;
        public TextView field4View;
        public TextView dateTimeView;
        public TextView statusView;
        public Button disputeButton;
        public Button disputedButton;
        public ImageView receiptImage;

        public ViewHolder(View view, Context context, List<TransactionRecord> list) {
            super(view);
            this.items = list;
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.lay_education_fees_list_ad);
            this.amountView = (TextView) view.findViewById(R.id.txt_amount_education_fees_ad);
            this.txnIdView = (TextView) view.findViewById(R.id.txt_txn_id_education_fees_ad);
            this.customerNameView = (TextView) view.findViewById(R.id.txt_customer_name_education_fees_ad);
            this.billerNameView = (TextView) view.findViewById(R.id.txt_biller_name_education_fees_ad);
            this.field1View = (TextView) view.findViewById(R.id.txt_field_1_education_fees_ad);
            this.field2View = (TextView) view.findViewById(R.id.txt_field_2_education_fees_ad);
            this.field3View = (TextView) view.findViewById(R.id.txt_field_3_education_fees_ad);
            this.field4View = (TextView) view.findViewById(R.id.txt_field_4_education_fees_ad);
            this.dateTimeView = (TextView) view.findViewById(R.id.txt_date_time_education_fees_ad);
            this.statusView = (TextView) view.findViewById(R.id.txt_status_education_fees_ad);
            this.disputeButton = (Button) view.findViewById(R.id.btn_dispute_education_fees_ad);
            this.disputedButton = (Button) view.findViewById(R.id.btn_disputed_education_fees_ad);
            this.receiptImage = (ImageView) view.findViewById(R.id.img_receipt_education_fees_receipt_ad);
            this.receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The position at click time indexes the parallel arrays filled during
                    // binding.
                    int adapterPosition = ViewHolder.this.getAdapterPosition();
                    EducationFeesAdapter adapter = EducationFeesAdapter.this;
                    // Copies one position into the receipt* fields, which the dialog code below
                    // reads.
                    adapter.receiptCustomerName = adapter.customerNames[adapterPosition];
                    adapter.receiptField1Name = adapter.field1Names[adapterPosition];
                    adapter.receiptField2Name = adapter.field2Names[adapterPosition];
                    adapter.receiptField3Name = adapter.field3Names[adapterPosition];
                    adapter.receiptField4Name = adapter.field4Names[adapterPosition];
                    adapter.receiptField1Value = adapter.field1Values[adapterPosition];
                    adapter.receiptField2Value = adapter.field2Values[adapterPosition];
                    adapter.receiptField3Value = adapter.field3Values[adapterPosition];
                    adapter.receiptField4Value = adapter.field4Values[adapterPosition];
                    adapter.receiptAmount = adapter.amounts[adapterPosition];
                    adapter.receiptTxnId = adapter.txnIds[adapterPosition];
                    adapter.receiptBillerName = adapter.billerNames[adapterPosition];
                    adapter.receiptDateTime = adapter.dateTimes[adapterPosition];
                    adapter.receiptStatus = adapter.statuses[adapterPosition];
                    // With no printer address recorded the dialog is not opened and the toast at
                    // the end is shown instead.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        EducationFeesAdapter owner = EducationFeesAdapter.this;
                        // Fresh dialog and view references on each tap, so the adapter's dialog*
                        // fields always point at the newest dialog.
                        owner.receiptDialog = new Dialog(owner.context, R.style.MaterialDialogSheet);
                        owner.receiptDialog.setContentView(R.layout.education_fees_receipt_layout_ad_dialog);
                        owner.receiptDialog.setCancelable(true);
                        owner.receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        owner.receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        owner.receiptDialog.show();
                        owner.dialogContainerLayout = (LinearLayout) owner.receiptDialog.findViewById(R.id.lay_education_fees_receipt_dialog_ad);
                        owner.dialogField1Layout = (LinearLayout) owner.receiptDialog.findViewById(R.id.lay_field_1_education_fees_receipt_ad);
                        owner.dialogField2Layout = (LinearLayout) owner.receiptDialog.findViewById(R.id.lay_field_2_education_fees_receipt_ad);
                        owner.dialogField3Layout = (LinearLayout) owner.receiptDialog.findViewById(R.id.lay_field_3_education_fees_receipt_ad);
                        owner.dialogField4Layout = (LinearLayout) owner.receiptDialog.findViewById(R.id.lay_field_4_education_fees_receipt_ad);
                        owner.dialogAmountText = (TextView) owner.receiptDialog.findViewById(R.id.txt_amount_education_fees_receipt_dialog_ad);
                        owner.dialogCustomerNameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_customer_name_education_fees_receipt_dialog_ad);
                        owner.dialogField1NameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_name_1_education_fees_receipt_dialog_ad);
                        owner.dialogField1ValueText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_value_1_education_fees_receipt_dialog_ad);
                        owner.dialogField2NameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_name_2_education_fees_receipt_dialog_ad);
                        owner.dialogField2ValueText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_value_2_education_fees_receipt_dialog_ad);
                        owner.dialogField3NameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_name_3_education_fees_receipt_dialog_ad);
                        owner.dialogField3ValueText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_value_3_education_fees_receipt_dialog_ad);
                        owner.dialogField4NameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_name_4_education_fees_receipt_dialog_ad);
                        owner.dialogField4ValueText = (TextView) owner.receiptDialog.findViewById(R.id.txt_field_value_4_education_fees_receipt_dialog_ad);
                        owner.dialogAgentIdText = (TextView) owner.receiptDialog.findViewById(R.id.txt_agent_id_education_fees_receipt_dialog_ad);
                        owner.dialogAgentNameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_agent_name_education_fees_receipt_dialog_ad);
                        owner.dialogTxnIdText = (TextView) owner.receiptDialog.findViewById(R.id.txt_transaction_id_education_fees_receipt_dialog_ad);
                        owner.dialogBillerNameText = (TextView) owner.receiptDialog.findViewById(R.id.txt_biller_name_education_fees_receipt_dialog_ad);
                        owner.dialogDateText = (TextView) owner.receiptDialog.findViewById(R.id.txt_date_education_fees_receipt_dialog_ad);
                        owner.dialogStatusText = (TextView) owner.receiptDialog.findViewById(R.id.txt_status_education_fees_receipt_dialog_ad);
                        owner.printButton = (Button) owner.receiptDialog.findViewById(R.id.btn_print_education_fees_receipt_dialog_ad);
                        owner.shareButton = (Button) owner.receiptDialog.findViewById(R.id.btn_share_education_fees_receipt_dialog_ad);
                        TextView amountText = owner.dialogAmountText;
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), owner.receiptAmount, amountText);
                        owner.dialogCustomerNameText.setText(owner.receiptCustomerName);
                        // Unlike the row, only the name is checked here, so a named field with an
                        // empty value still shows its layout with a blank value. These layouts are
                        // only ever made visible by this code, never hidden.
                        if (!owner.receiptField1Name.equalsIgnoreCase("")) {
                            owner.dialogField1Layout.setVisibility(View.VISIBLE);
                            owner.dialogField1NameText.setText(owner.receiptField1Name);
                            owner.dialogField1ValueText.setText(owner.receiptField1Value);
                        }
                        if (!owner.receiptField2Name.equalsIgnoreCase("")) {
                            owner.dialogField2Layout.setVisibility(View.VISIBLE);
                            owner.dialogField2NameText.setText(owner.receiptField2Name);
                            owner.dialogField2ValueText.setText(owner.receiptField2Value);
                        }
                        if (!owner.receiptField3Name.equalsIgnoreCase("")) {
                            owner.dialogField3Layout.setVisibility(View.VISIBLE);
                            owner.dialogField3NameText.setText(owner.receiptField3Name);
                            owner.dialogField3ValueText.setText(owner.receiptField3Value);
                        }
                        if (!owner.receiptField4Name.equalsIgnoreCase("")) {
                            owner.dialogField4Layout.setVisibility(View.VISIBLE);
                            owner.dialogField4NameText.setText(owner.receiptField4Name);
                            owner.dialogField4ValueText.setText(owner.receiptField4Value);
                        }
                        // Agent id and name come from the shared AppUtils values, not from the
                        // record.
                        owner.dialogAgentIdText.setText(AppUtils.memberId);
                        owner.dialogAgentNameText.setText(AppUtils.memberName);
                        owner.dialogTxnIdText.setText(owner.receiptTxnId);
                        owner.dialogBillerNameText.setText(owner.receiptBillerName);
                        owner.dialogDateText.setText(owner.receiptDateTime);
                        owner.dialogStatusText.setText(owner.receiptStatus);
                        // Reads back the transaction id just displayed, before the print and share
                        // listeners are attached.
                        owner.receiptTxnId = owner.dialogTxnIdText.getText().toString();
                        // Both listeners receive this adapter, so the receipt* and dialog* fields
                        // set above are what they can reach.
                        owner.printButton.setOnClickListener(new PrinterCheckClickListener2(owner));
                        owner.shareButton.setOnClickListener(new EducationFeesShareListener(owner));
                        // Returning here skips the printer-not-connected toast below.
                        return;
                    }
                    app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                }
            });
            this.disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Like the receipt handler, this relies on the arrays from the last bind.
                    int adapterPosition = ViewHolder.this.getAdapterPosition();
                    EducationFeesAdapter adapter = EducationFeesAdapter.this;
                    adapter.selectedDisputeId = adapter.disputeIds[adapterPosition];
                    EducationFeesReportFragment screen = EducationFeesAdapter.this.printScreen;
                    // The sheet lives in the fragment's fields, replacing any earlier sheet, so
                    // the listeners given the fragment reach this one.
                    screen.printerView = View.inflate(screen.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    screen.printerDialog = new BottomSheetDialog(screen.context, R.style.BottomSheetStyle);
                    screen.printerDialog.setContentView(screen.printerView);
                    // Back presses and outside touches do not dismiss the sheet, so closing it is
                    // left to its buttons.
                    screen.printerDialog.setCancelable(false);
                    // The behavior comes from printerView's parent, which exists only once
                    // setContentView has placed printerView in the dialog, so this must follow
                    // that call.
                    screen.printerBottomSheetBehavior = BottomSheetBehavior.from((View) screen.printerView.getParent());
                    TextInputEditText textInputEditText = (TextInputEditText) screen.printerView.findViewById(R.id.edt_narration_dispute);
                    screen.photoView = (CircleImageView) screen.printerView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = (Button) screen.printerView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) screen.printerView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) screen.printerView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new DisputeCancelClickListener(screen));
                    // The id is passed as a value now, so a later tap on another row does not
                    // change what this sheet submits.
                    submitButton.setOnClickListener(new DisputeSubmitClickListener(screen, textInputEditText, EducationFeesAdapter.this.selectedDisputeId));
                    browseButton.setOnClickListener(new PhotoPickerClickListener4(screen));
                    screen.printerBottomSheetBehavior.setState(3);
                    screen.printerDialog.show();
                }
            });
        }
    }
}
