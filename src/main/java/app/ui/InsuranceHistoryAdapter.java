/*
 * Binds insurance payment records to history rows, and from each row opens either a receipt dialog
 * or a dispute bottom sheet. Each bind fills the row and then copies every record into
 * adapter-level parallel arrays. The holder's click handlers read those arrays at the clicked
 * adapter position, so they depend on at least one bind having run. A receipt click copies one row
 * into the selected fields and the dialog views, and hands the adapter itself to the print and
 * share listeners. A dispute click stores the row's srno in disputeRrn and builds the sheet on
 * fields of the supplied ReceiptSubmitFragment.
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

import app.ui2.CancelClickListener;
import app.ui2.ReceiptSubmitFragment;
import app.ui2.DisputeClickListener;
import app.ui2.PhotoPickClickListener;

import app.util.AppUtils;

import app.model.TransactionRecord;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to InsuranceViewHolder, the only
 * holder type onCreateViewHolder creates.
 */
public class InsuranceHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, load animations, show toasts and build the receipt dialog.
     */
    public Context context;
    /**
     * Backing list, read by position; the caller's list reference is kept, so its changes show
     * once RecyclerView is notified.
     */
    public List<TransactionRecord> items;
    public Activity hostActivity;
    /**
     * Fragment whose context hosts the dispute sheet and whose fields hold the sheet view, dialog,
     * behavior and attachment image view.
     */
    public ReceiptSubmitFragment disputeHost;
    /**
     * Set from the clicked row's srno just before the dispute sheet opens, then passed to the
     * submit listener.
     */
    public String disputeRrn = "";
    /**
     * One slot per item in list order, rebuilt from the whole list on every bind, so index i
     * matches items.get(i) as of the latest bind.
     */
    public String[] rrns, customerNames, field1Names, field2Names, field3Names, field4Names, field1Values, field2Values,
            field3Values, field4Values, amounts, transactionIds, billerNames, dateTimes, statuses;
    /**
     * Values of the row last clicked for a receipt; they stay after the dialog closes and are
     * overwritten on the next receipt click.
     */
    public String selectedCustomerName = "", selectedField1Name = "", selectedField2Name = "", selectedField3Name = "",
            selectedField4Name = "", selectedField1Value = "", selectedField2Value = "", selectedField3Value = "",
            selectedField4Value = "", selectedAmount = "", selectedTransactionId = "",
            selectedBillerName = "", selectedDateTime = "", selectedStatus = "";
    /**
     * A new Dialog is assigned on each receipt click; the buttons and views below belong to the
     * most recent one.
     */
    public Dialog receiptDialog;
    public Button printButton, shareButton;
    /**
     * Views inside the receipt dialog, not in a row; several share names with InsuranceViewHolder
     * fields.
     */
    public TextView amountView, transactionIdView, customerNameView, billerNameView, field1NameView, field2NameView,
            field3NameView, field4NameView, field1ValueView, field2ValueView, field3ValueView,
            field4ValueView, dateView, statusView, agentIdView, agentNameView;
    public LinearLayout receiptLayout, field1Layout, field2Layout, field3Layout, field4Layout;


    /**
     * Stores references only; nothing is bound until RecyclerView asks for rows.
     */
    public InsuranceHistoryAdapter(Context context, List<TransactionRecord> items, ReceiptSubmitFragment disputeFragment, Activity activity) {
        this.context = context;
        this.items = items;
        this.disputeHost = disputeFragment;
        hostActivity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InsuranceViewHolder insuranceViewHolder = (InsuranceViewHolder) holder;
        try {
            TransactionRecord item = items.get(position);

            // The animation is reloaded and started on each bind, so a row slides in again
            // whenever it is rebound.
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

            insuranceViewHolder.itemLayout.startAnimation(anim);

            // For amount, id, name, biller, date and status, an empty value leaves the view's
            // current text unchanged; only the custom fields are hidden.
            if (!item.amount.equalsIgnoreCase("")) {

                // With amount 500 the row reads "Amount :  ₹ 500 /-".
                insuranceViewHolder.amountView.setText("Amount :  \u20B9 " + item.amount + " /-");
            }

            if (!item.txnId.equalsIgnoreCase("")) {
                insuranceViewHolder.transactionIdView.setText("Transcation ID : " + item.txnId);
            }

            if (!item.customerName.equalsIgnoreCase("")) {
                insuranceViewHolder.customerNameView.setText("Customer Name : " + item.customerName);
            }

            if (!item.billerName.equalsIgnoreCase("")) {
                insuranceViewHolder.billerNameView.setText("Biller Name : " + item.billerName);
            }

            // A custom field row is made visible only when both its name and value are non-empty.
            // Otherwise it is hidden, so a recycled row does not keep the previous record's field.
            if (!item.field1Name.equalsIgnoreCase("") && !item.field1Value.equalsIgnoreCase("")) {
                insuranceViewHolder.field1View.setVisibility(View.VISIBLE);
                insuranceViewHolder.field1View.setText(item.field1Name + " : " + item.field1Value);
            } else {
                insuranceViewHolder.field1View.setVisibility(View.GONE);
            }

            if (!item.field2Name.equalsIgnoreCase("") && !item.field2Value.equalsIgnoreCase("")) {
                insuranceViewHolder.field2View.setVisibility(View.VISIBLE);
                insuranceViewHolder.field2View.setText(item.field2Name + " : " + item.field2Value);
            } else {
                insuranceViewHolder.field2View.setVisibility(View.GONE);
            }

            if (!item.field3Name.equalsIgnoreCase("") && !item.field3Value.equalsIgnoreCase("")) {
                insuranceViewHolder.field3View.setVisibility(View.VISIBLE);
                insuranceViewHolder.field3View.setText(item.field3Name + " : " + item.field3Value);
            } else {
                insuranceViewHolder.field3View.setVisibility(View.GONE);
            }

            if (!item.field4Name.equalsIgnoreCase("") && !item.field4Value.equalsIgnoreCase("")) {
                insuranceViewHolder.field4View.setVisibility(View.VISIBLE);
                insuranceViewHolder.field4View.setText(item.field4Name + " : " + item.field4Value);
            } else {
                insuranceViewHolder.field4View.setVisibility(View.GONE);
            }

            if (!item.dateTime.equalsIgnoreCase("")) {
                insuranceViewHolder.dateTimeView.setText("Date/Time : " + item.dateTime);
            }

            if (!item.status.equalsIgnoreCase("")) {
                insuranceViewHolder.statusView.setText("Status : " + item.status);
            }

            // A dispute value of "0" shows the dispute button and "1" shows the disputed marker;
            // any other value leaves both buttons as they were.
            if (item.dispute.equalsIgnoreCase("0")) {
                insuranceViewHolder.disputeButton.setVisibility(View.VISIBLE);
                insuranceViewHolder.disputedButton.setVisibility(View.GONE);
            } else if (item.dispute.equalsIgnoreCase("1")) {
                insuranceViewHolder.disputeButton.setVisibility(View.GONE);
                insuranceViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // The arrays are sized to the current list, so the position from getAdapterPosition
            // indexes them the same way as items.
            rrns = new String[items.size()];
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

            // rrns is filled from srno; the dispute click passes that value on as the record
            // reference.
            for (int i = 0; i < items.size(); i++) {
                TransactionRecord record = items.get(i);
                rrns[i] = record.srno;
                customerNames[i] = record.customerName;
                field1Names[i] = record.field1Name;
                field2Names[i] = record.field2Name;
                field3Names[i] = record.field3Name;
                field4Names[i] = record.field4Name;
                field1Values[i] = record.field1Value;
                field2Values[i] = record.field2Value;
                field3Values[i] = record.field3Value;
                field4Values[i] = record.field4Value;
                amounts[i] = record.amount;
                transactionIds[i] = record.txnId;
                billerNames[i] = record.billerName;
                dateTimes[i] = record.dateTime;
                statuses[i] = record.status;
            }


        } catch (Exception ae) {
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * viewType is ignored; every row uses the same layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent without attaching, so the layout_ attributes on
        // the item layout's root apply.
        View view = LayoutInflater.from(context).inflate(R.layout.history_insurance_list_single_item, parent, false);
        // The holder receives the same list reference as the adapter.
        InsuranceViewHolder viewHolder = new InsuranceViewHolder(view, context, items);
        return viewHolder;
    }

    /**
     * An inner, non-static class so its click handlers can write the adapter's selected fields,
     * dialog and dialog views.
     */
    public class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> items;
        public Button disputeButton, disputedButton;
        public RelativeLayout itemLayout;
        public TextView amountView, transactionIdView, customerNameView, billerNameView, field1View, field2View, field3View,
                field4View, dateTimeView, statusView;
        public ImageView receiptImage;


        /**
         * Looks up the row views once per holder and attaches both click handlers, which stay with
         * the holder across rebinds and find their row through getAdapterPosition.
         */
        public InsuranceViewHolder(View itemView, Context context, List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            itemLayout = itemView.findViewById(R.id.lay_insurance_list_ad);
            amountView = itemView.findViewById(R.id.txt_amount_insurance_ad);
            transactionIdView = itemView.findViewById(R.id.txt_txn_id_insurance_ad);
            customerNameView = itemView.findViewById(R.id.txt_customer_name_insurance_ad);
            billerNameView = itemView.findViewById(R.id.txt_biller_name_insurance_ad);
            field1View = itemView.findViewById(R.id.txt_field_1_insurance_ad);
            field2View = itemView.findViewById(R.id.txt_field_2_insurance_ad);
            field3View = itemView.findViewById(R.id.txt_field_3_insurance_ad);
            field4View = itemView.findViewById(R.id.txt_field_4_insurance_ad);
            dateTimeView = itemView.findViewById(R.id.txt_date_time_insurance_ad);
            statusView = itemView.findViewById(R.id.txt_status_insurance_ad);
            disputeButton = itemView.findViewById(R.id.btn_dispute_insurance_ad);
            disputedButton = itemView.findViewById(R.id.btn_disputed_insurance_ad);
            receiptImage = itemView.findViewById(R.id.img_receipt_insurance_receipt_ad);


            // Receipt click. It copies the clicked row out of the parallel arrays, then opens a
            // full-screen receipt dialog only when AppUtils.printerAddress is non-empty. Otherwise it
            // shows only a toast.
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than captured at bind, so it
                    // follows the holder's current row.
                    int position = getAdapterPosition();
                    selectedCustomerName = customerNames[position];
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
                    selectedDateTime = dateTimes[position];
                    selectedStatus = statuses[position];
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // MATCH_PARENT in both directions with bottom gravity makes the dialog
                        // fill the screen, anchored at the bottom.
                        receiptDialog = new Dialog(InsuranceHistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.insurance_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        printButton = receiptDialog.findViewById(R.id.btn_print_insurance_receipt_dialog_ad);
                        shareButton = receiptDialog.findViewById(R.id.btn_share_insurance_receipt_dialog_ad);

                        receiptLayout = receiptDialog.findViewById(R.id.lay_insurance_receipt_dialog_ad);
                        field1Layout = receiptDialog.findViewById(R.id.lay_field_1_insurance_receipt_ad);
                        field2Layout = receiptDialog.findViewById(R.id.lay_field_2_insurance_receipt_ad);
                        field3Layout = receiptDialog.findViewById(R.id.lay_field_3_insurance_receipt_ad);
                        field4Layout = receiptDialog.findViewById(R.id.lay_field_4_insurance_receipt_ad);

                        // The holder has views of the same names, so the adapter's receipt views are qualified.
                        InsuranceHistoryAdapter.this.amountView = receiptDialog.findViewById(R.id.txt_amount_insurance_receipt_dialog_ad);
                        InsuranceHistoryAdapter.this.customerNameView = receiptDialog.findViewById(R.id.txt_customer_name_insurance_receipt_dialog_ad);
                        field1NameView = receiptDialog.findViewById(R.id.txt_field_name_1_insurance_receipt_dialog_ad);
                        field1ValueView = receiptDialog.findViewById(R.id.txt_field_value_1_insurance_receipt_dialog_ad);
                        field2NameView = receiptDialog.findViewById(R.id.txt_field_name_2_insurance_receipt_dialog_ad);
                        field2ValueView = receiptDialog.findViewById(R.id.txt_field_value_2_insurance_receipt_dialog_ad);
                        field3NameView = receiptDialog.findViewById(R.id.txt_field_name_3_insurance_receipt_dialog_ad);
                        field3ValueView = receiptDialog.findViewById(R.id.txt_field_value_3_insurance_receipt_dialog_ad);
                        field4NameView = receiptDialog.findViewById(R.id.txt_field_name_4_insurance_receipt_dialog_ad);
                        field4ValueView = receiptDialog.findViewById(R.id.txt_field_value_4_insurance_receipt_dialog_ad);
                        agentIdView = receiptDialog.findViewById(R.id.txt_agent_id_insurance_receipt_dialog_ad);
                        agentNameView = receiptDialog.findViewById(R.id.txt_agent_name_insurance_receipt_dialog_ad);
                        InsuranceHistoryAdapter.this.transactionIdView = receiptDialog.findViewById(R.id.txt_transaction_id_insurance_receipt_dialog_ad);
                        InsuranceHistoryAdapter.this.billerNameView = receiptDialog.findViewById(R.id.txt_biller_name_insurance_receipt_dialog_ad);
                        dateView = receiptDialog.findViewById(R.id.txt_date_insurance_receipt_dialog_ad);
                        InsuranceHistoryAdapter.this.statusView = receiptDialog.findViewById(R.id.txt_status_insurance_receipt_dialog_ad);

                        // The dialog amount carries only the rupee sign, without the row's label
                        // and suffix.
                        InsuranceHistoryAdapter.this.amountView.setText("\u20B9 " + selectedAmount);
                        InsuranceHistoryAdapter.this.customerNameView.setText(selectedCustomerName);

                        // A field block is made visible when its name is non-empty, whatever its
                        // value; blocks with an empty name are left untouched.
                        if (!selectedField1Name.equalsIgnoreCase("")) {

                            field1Layout.setVisibility(View.VISIBLE);
                            field1NameView.setText(selectedField1Name);
                            field1ValueView.setText(selectedField1Value);

                        }
                        if (!selectedField2Name.equalsIgnoreCase("")) {

                            field2Layout.setVisibility(View.VISIBLE);
                            field2NameView.setText(selectedField2Name);
                            field2ValueView.setText(selectedField2Value);

                        }
                        if (!selectedField3Name.equalsIgnoreCase("")) {

                            field3Layout.setVisibility(View.VISIBLE);
                            field3NameView.setText(selectedField3Name);
                            field3ValueView.setText(selectedField3Value);

                        }
                        if (!selectedField4Name.equalsIgnoreCase("")) {

                            field4Layout.setVisibility(View.VISIBLE);
                            field4NameView.setText(selectedField4Name);
                            field4ValueView.setText(selectedField4Value);

                        }


                        // The agent id and name come from AppUtils.memberId and memberName, not
                        // from the record.
                        agentIdView.setText(AppUtils.memberId);
                        agentNameView.setText(AppUtils.memberName);
                        InsuranceHistoryAdapter.this.transactionIdView.setText(selectedTransactionId);
                        InsuranceHistoryAdapter.this.billerNameView.setText(selectedBillerName);
                        dateView.setText(selectedDateTime);
                        InsuranceHistoryAdapter.this.statusView.setText(selectedStatus);
                        // Reads back the id just shown, so selectedTransactionId equals the
                        // dialog's text.
                        selectedTransactionId = InsuranceHistoryAdapter.this.transactionIdView.getText().toString();
                        // Both listeners receive the adapter, through which they can reach the
                        // selected values and the dialog views.
                        printButton.setOnClickListener(new PrintClickListener(InsuranceHistoryAdapter.this));
                        shareButton.setOnClickListener(new ProceedClickListener(InsuranceHistoryAdapter.this));
                    } else {
                        Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The clicked row's srno becomes disputeRrn and is also passed directly to
                    // DisputeClickListener below.
                    disputeRrn = rrns[position];
                    // A new sheet view and dialog are created on each click, replacing the ones
                    // stored on disputeHost.
                    disputeHost.secondBottomSheetView = View.inflate(disputeHost.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeHost.secondBottomSheetDialog = new BottomSheetDialog(disputeHost.context, R.style.BottomSheetStyle);
                    disputeHost.secondBottomSheetDialog.setContentView(disputeHost.secondBottomSheetView);
                    // Not cancelable, so a back press or a touch outside does not dismiss the
                    // sheet.
                    disputeHost.secondBottomSheetDialog.setCancelable(false);
                    // The behavior is taken from the parent, because setContentView places the
                    // view inside the dialog's bottom sheet container.
                    disputeHost.secondBottomSheetBehavior = BottomSheetBehavior.from((View) disputeHost.secondBottomSheetView.getParent());
                    TextInputEditText disputeReason = disputeHost.secondBottomSheetView.findViewById(R.id.edt_narration_dispute);
                    // The attachment image view is stored on the host, which the photo pick
                    // listener also receives.
                    disputeHost.profileImageView = disputeHost.secondBottomSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = disputeHost.secondBottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = disputeHost.secondBottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = disputeHost.secondBottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new CancelClickListener(disputeHost));
                    submitButton.setOnClickListener(new DisputeClickListener(disputeHost, disputeReason, disputeRrn));
                    browseButton.setOnClickListener(new PhotoPickClickListener(disputeHost));
                    // Expanded before show, so the sheet opens at full height rather than at its
                    // peek height.
                    disputeHost.secondBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disputeHost.secondBottomSheetDialog.show();
                }
            });


        }


    }
}
