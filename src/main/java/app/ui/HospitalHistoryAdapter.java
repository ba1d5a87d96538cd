/*
 * Lists hospital bill transactions in a RecyclerView and opens two pop-ups from each row: a
 * receipt dialog and a dispute bottom sheet. Each bind fills the row's views from its
 * TransactionRecord and also rebuilds a set of parallel String arrays from the whole list. The row
 * click handlers index those arrays by adapter position and copy the chosen row into adapter
 * fields. The receipt's print and share buttons get listeners that receive this adapter. The
 * dispute sheet is built on fields of the AadhaarUploadFragment host, so that host holds the
 * sheet, its behavior and the attachment image view.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import app.ui2.AadhaarUploadFragment;
import app.ui2.DismissClickListener7;
import app.ui2.HospitalDisputeSubmitListener;
import app.ui2.ImageSourceOpenListener;
import app.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder must cast each holder; the cast
 * holds because onCreateViewHolder only ever returns HistoryViewHolder.
 */
public class HospitalHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The list passed to the constructor, kept by reference; its size drives getItemCount and the
     * length of every array rebuilt during binding.
     */
    public List<TransactionRecord> items;
    public Activity activity;
    /**
     * Host whose dialog, behavior and image fields the dispute handler fills in before showing the
     * sheet.
     */
    public AadhaarUploadFragment disputeHost;
    /**
     * Each record's srno by list position, filled during binding and read by the dispute handler.
     */
    public String[] referenceIds;
    /**
     * srno of the row whose dispute button was pressed last; stays empty until a dispute button is
     * pressed.
     */
    public String selectedReference ="";

    /**
     * Receipt dialog from the latest receipt click; every click builds a new dialog and overwrites
     * this reference.
     */
    public Dialog receiptDialog;


    /**
     * Containers inside the current receipt dialog; this code only ever makes a field layout
     * visible, and only when that field's name is non-empty.
     */
    public LinearLayout receiptLayout;
    public LinearLayout field1Layout;
    public LinearLayout field2Layout;
    public LinearLayout field3Layout;
    public LinearLayout field4Layout;


    /**
     * Parallel arrays with one slot per list position, rebuilt on every bind so the click handlers
     * can fetch a row's values by adapter position.
     */
    public String[] customerNames;
    public String[] field1Names;
    public String[] field2Names;
    public String[] field3Names;
    public String[] field4Names;
    public String[] field1Values;
    public String[] field2Values;
    public String[] field3Values;
    public String[] field4Values;
    public String[] amounts;
    public String[] transactionIds;
    public String[] billerNames;
    public String[] dateTimes;
    public String[] statuses;

    /**
     * The clicked row's values, copied from the arrays on a receipt click; the print and share
     * listeners are handed this adapter, which holds them.
     */
    public String customerName = "";
    public String field1Name = "";
    public String field2Name = "";
    public String field3Name = "";
    public String field4Name = "";
    public String field1Value = "";
    public String field2Value = "";
    public String field3Value = "";
    public String field4Value = "";
    public String amount = "";
    public String transactionId = "";
    public String billerName = "";
    public String dateTime = "";
    public String status = "";


    /**
     * Views inside the current receipt dialog, looked up again each time a receipt is opened.
     */
    public TextView amountText;
    public TextView customerNameText;
    public TextView field1NameText;
    public TextView field2NameText;
    public TextView field3NameText;
    public TextView field4NameText;
    public TextView field1ValueText;
    public TextView field2ValueText;
    public TextView field3ValueText;
    public TextView field4ValueText;

    /**
     * Buttons of the current receipt dialog; each receipt click attaches new print and share
     * listeners to them.
     */
    public Button printButton;
    public Button shareButton;

    /**
     * The agent views show AppUtils.memberId and memberName rather than anything from the record.
     */
    public TextView agentIdText;
    public TextView agentNameText;
    public TextView transactionIdText;
    public TextView billerNameText;
    public TextView dateText;
    public TextView statusText;

    /**
     * Keeps the list object itself, not a copy, so later changes to it appear in getItemCount and
     * at the next bind.
     */
    public HospitalHistoryAdapter(Context context, List<TransactionRecord> itemList, AadhaarUploadFragment callback, Activity activity){
        this.context = context;
        items = itemList;
        disputeHost = callback;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        // Calls size() on items directly, so the list given to the constructor must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder myViewHolder = (HistoryViewHolder)holder;
        // Any exception here, such as a null string field on a record, is caught and only shows a
        // short AD_Error toast. The row is then left partly filled, and the arrays may not be
        // rebuilt on that bind.
        try {
            TransactionRecord item = items.get(position);

            // Slides the row in from the left on every bind, including rebinds while scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            myViewHolder.rowLayout.startAnimation(animation);

            // Each text below is set only for a non-empty value, and an empty value leaves the
            // view's current text. For amount 250 the row reads Amount :  ₹ 250 /-.
            if(!item.amount.equalsIgnoreCase("")){
                myViewHolder.amountText.setText("Amount :  \u20b9 "+item.amount+" /-");
            }
            if(!item.txnId.equalsIgnoreCase("")){
                myViewHolder.transactionIdText.setText("Transcation ID : "+item.txnId);
            }
            if(!item.customerName.equalsIgnoreCase("")){
                myViewHolder.customerNameText.setText("Customer Name : "+item.customerName);
            }
            if(!item.billerName.equalsIgnoreCase("")){
                myViewHolder.billerNameText.setText("Biller Name : "+item.billerName);
            }
            // A field row is made visible only when both its name and its value are non-empty.
            // Otherwise it is hidden.
            if(!item.field1Name.equalsIgnoreCase("") && !item.field1Value.equalsIgnoreCase("")){
                myViewHolder.field1Text.setVisibility(View.VISIBLE);
                myViewHolder.field1Text.setText(item.field1Name +" : "+item.field1Value);
            }
            else myViewHolder.field1Text.setVisibility(View.GONE);
            if(!item.field2Name.equalsIgnoreCase("") && !item.field2Value.equalsIgnoreCase("")){
                myViewHolder.field2Text.setVisibility(View.VISIBLE);
                myViewHolder.field2Text.setText(item.field2Name +" : "+item.field2Value);
            }
            else myViewHolder.field2Text.setVisibility(View.GONE);
            if(!item.field3Name.equalsIgnoreCase("") && !item.field3Value.equalsIgnoreCase("")){
                myViewHolder.field3Text.setVisibility(View.VISIBLE);
                myViewHolder.field3Text.setText(item.field3Name +" : "+item.field3Value);
            }
            else myViewHolder.field3Text.setVisibility(View.GONE);
            if(!item.field4Name.equalsIgnoreCase("") && !item.field4Value.equalsIgnoreCase("")){
                myViewHolder.field4Text.setVisibility(View.VISIBLE);
                myViewHolder.field4Text.setText(item.field4Name +" : "+item.field4Value);
            }
            else myViewHolder.field4Text.setVisibility(View.GONE);
            if(!item.dateTime.equalsIgnoreCase("")){
                myViewHolder.dateTimeText.setText("Date/Time : "+item.dateTime);
            }
            if(!item.status.equalsIgnoreCase("")){
                myViewHolder.statusText.setText("Status : "+item.status);
            }
            // A dispute flag of "0" shows the dispute button and "1" shows the disputed one; any
            // other value changes neither button.
            if(item.dispute.equalsIgnoreCase("0")){
                myViewHolder.disputeButton.setVisibility(View.VISIBLE);
                myViewHolder.disputedButton.setVisibility(View.GONE);
            }
            else if(item.dispute.equalsIgnoreCase("1")){
                myViewHolder.disputeButton.setVisibility(View.GONE);
                myViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // Parallel arrays read by the row click handlers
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

            // Copies every record, not just the bound row, so after any bind each array covers all
            // positions. With five items, each array holds entries 0 to 4.
            for (int i = 0 ; i < items.size();i++) {
                TransactionRecord recdItem = items.get(i);
                referenceIds[i] = recdItem.srno;
                customerNames[i] = recdItem.customerName;
                field1Names[i] = recdItem.field1Name;
                field2Names[i] = recdItem.field2Name;
                field3Names[i] = recdItem.field3Name;
                field4Names[i] = recdItem.field4Name;
                field1Values[i] = recdItem.field1Value;
                field2Values[i] = recdItem.field2Value;
                field3Values[i] = recdItem.field3Value;
                field4Values[i] = recdItem.field4Value;
                amounts[i] = recdItem.amount;
                transactionIds[i] = recdItem.txnId;
                billerNames[i] = recdItem.billerName;
                dateTimes[i] = recdItem.dateTime;
                statuses[i] = recdItem.status;
            }
        }
        catch (Exception ae) {
            // Uses the adapter's context; the message is fixed and carries no detail of the
            // exception.
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without a parent view; the holder receives the same list object the
        // adapter holds.
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_hospital_list_single_item,null);
        HistoryViewHolder myViewHolder = new HistoryViewHolder(itemView,context,items);
        return myViewHolder;
    }



    /**
     * Looks up a row's views once and attaches the receipt and dispute click handlers. Those
     * handlers read the outer adapter's arrays and write its fields.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same list object as the adapter's items; the handlers below read the adapter arrays
         * instead of this list.
         */
        public List<TransactionRecord> items;

        public RelativeLayout rowLayout;

        public TextView amountText;
        public TextView transactionIdText;
        public TextView customerNameText;
        public TextView billerNameText;
        public TextView field1Text;
        public TextView field2Text;
        public TextView field3Text;
        public TextView field4Text;
        public TextView dateTimeText;
        public TextView statusText;

        public Button disputeButton;
        public Button disputedButton;

        public ImageView receiptImage;

        public HistoryViewHolder(View view, final Context context, final List<TransactionRecord> itemArray) {
            super(view);

            this.items = itemArray;

            rowLayout = (RelativeLayout) view.findViewById(R.id.lay_hospital_list_ad);

            amountText = (TextView)view.findViewById(R.id.txt_amount_hospital_ad);
            transactionIdText = (TextView)view.findViewById(R.id.txt_txn_id_hospital_ad);
            customerNameText = (TextView)view.findViewById(R.id.txt_customer_name_hospital_ad);
            billerNameText = (TextView)view.findViewById(R.id.txt_biller_name_hospital_ad);
            field1Text = (TextView)view.findViewById(R.id.txt_field_1_hospital_ad);
            field2Text = (TextView)view.findViewById(R.id.txt_field_2_hospital_ad);
            field3Text = (TextView)view.findViewById(R.id.txt_field_3_hospital_ad);
            field4Text = (TextView)view.findViewById(R.id.txt_field_4_hospital_ad);
            dateTimeText = (TextView)view.findViewById(R.id.txt_date_time_hospital_ad);
            statusText = (TextView)view.findViewById(R.id.txt_status_hospital_ad);

            // For a dispute flag of 0 or 1, binding shows exactly one of these two buttons.
            disputeButton = (Button)view.findViewById(R.id.btn_dispute_hospital_ad);
            disputedButton = (Button)view.findViewById(R.id.btn_disputed_hospital_ad);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt_hospital_receipt_ad);

            // Receipt handler: copies the clicked position's values into adapter fields, then
            // builds and fills a new dialog.
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is not tied to a
                    // position, for example during removal, and the click is ignored then.
                    int position = HistoryViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // The arrays come from the latest bind, so position picks the record that sat
                    // at that index in items then.
                    customerName = customerNames[position];
                    field1Name = field1Names[position];
                    field2Name = field2Names[position];
                    field3Name = field3Names[position];
                    field4Name = field4Names[position];
                    field1Value = field1Values[position];
                    field2Value = field2Values[position];
                    field3Value = field3Values[position];
                    field4Value = field4Values[position];
                    amount = amounts[position];
                    transactionId = transactionIds[position];
                    billerName = billerNames[position];
                    dateTime = dateTimes[position];
                    status = statuses[position];


                    // The receipt opens only when a printer address is stored; otherwise a Printer
                    // not connected toast appears and no dialog is built.
                    if(!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // Full-width, full-height dialog placed at the bottom; setContentView must
                        // run before the findViewById calls below, because they search the
                        // dialog's content.
                        receiptDialog = new Dialog(HospitalHistoryAdapter.this.context,R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.hospital_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_hospital_receipt_dialog_ad);

                        field1Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_1_hospital_receipt_ad);
                        field2Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_2_hospital_receipt_ad);
                        field3Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_3_hospital_receipt_ad);
                        field4Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_4_hospital_receipt_ad);

                        // Qualified with HospitalHistoryAdapter.this because the holder has fields
                        // with the same names; without it these lines would overwrite the row's
                        // own views.
                        HospitalHistoryAdapter.this.amountText = (TextView) receiptDialog.findViewById(R.id.txt_amount_hospital_receipt_dialog_ad);
                        HospitalHistoryAdapter.this.customerNameText = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_hospital_receipt_dialog_ad);

                        field1NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_1_hospital_receipt_dialog_ad);
                        field1ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_1_hospital_receipt_dialog_ad);

                        field2NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_2_hospital_receipt_dialog_ad);
                        field2ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_2_hospital_receipt_dialog_ad);

                        field3NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_3_hospital_receipt_dialog_ad);
                        field3ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_3_hospital_receipt_dialog_ad);

                        field4NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_4_hospital_receipt_dialog_ad);
                        field4ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_4_hospital_receipt_dialog_ad);

                        agentIdText = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_hospital_receipt_dialog_ad);
                        agentNameText = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_hospital_receipt_dialog_ad);
                        HospitalHistoryAdapter.this.transactionIdText = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_hospital_receipt_dialog_ad);
                        HospitalHistoryAdapter.this.billerNameText = (TextView) receiptDialog.findViewById(R.id.txt_biller_name_hospital_receipt_dialog_ad);
                        dateText = (TextView) receiptDialog.findViewById(R.id.txt_date_hospital_receipt_dialog_ad);
                        HospitalHistoryAdapter.this.statusText = (TextView) receiptDialog.findViewById(R.id.txt_status_hospital_receipt_dialog_ad);

                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_hospital_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_hospital_receipt_dialog_ad);

                        // Shows the bare amount with the rupee sign, so 250 appears as ₹ 250.
                        HospitalHistoryAdapter.this.amountText.setText("\u20b9 " + amount);

                        HospitalHistoryAdapter.this.customerNameText.setText(customerName);

                        // Unlike the row, here a field appears when its name alone is non-empty,
                        // even if its value is empty.
                        if(!field1Name.equalsIgnoreCase("")) {
                            field1Layout.setVisibility(View.VISIBLE);
                            field1NameText.setText(field1Name);
                            field1ValueText.setText(field1Value);
                        }
                        if(!field2Name.equalsIgnoreCase("")) {
                            field2Layout.setVisibility(View.VISIBLE);
                            field2NameText.setText(field2Name);
                            field2ValueText.setText(field2Value);
                        }
                        if(!field3Name.equalsIgnoreCase("")) {
                            field3Layout.setVisibility(View.VISIBLE);
                            field3NameText.setText(field3Name);
                            field3ValueText.setText(field3Value);
                        }
                        if(!field4Name.equalsIgnoreCase("")) {
                            field4Layout.setVisibility(View.VISIBLE);
                            field4NameText.setText(field4Name);
                            field4ValueText.setText(field4Value);
                        }
                        // Agent details come from the static AppUtils values, so every receipt
                        // shows the current member, whatever the record.
                        agentIdText.setText(AppUtils.memberId);
                        agentNameText.setText(AppUtils.memberName);
                        HospitalHistoryAdapter.this.transactionIdText.setText(transactionId);
                        HospitalHistoryAdapter.this.billerNameText.setText(billerName);
                        dateText.setText(dateTime);
                        HospitalHistoryAdapter.this.statusText.setText(status);

                        transactionId = HospitalHistoryAdapter.this.transactionIdText.getText().toString();

                        // Both listeners are given this adapter, which now holds the dialog views
                        // and the values copied above.
                        printButton.setOnClickListener(new ReceiptPrintClickListenerAlt(HospitalHistoryAdapter.this));
                        shareButton.setOnClickListener(new HospitalShareListener(HospitalHistoryAdapter.this));
                    }
                    else
                        Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
                }
            });

            // Dispute handler: records the row's srno and builds a new bottom sheet on the host's
            // fields on every click.
            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = HistoryViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Set before the sheet is built so the submit listener below receives this
                    // row's srno.
                    selectedReference = referenceIds[position];

                    // Inflated without a parent; the view gains one only after setContentView, and
                    // the BottomSheetBehavior lookup below depends on that parent.
                    disputeHost.printerSheetView = View.inflate(disputeHost.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeHost.printerSheetDialog = new BottomSheetDialog(disputeHost.context, R.style.BottomSheetStyle);
                    disputeHost.printerSheetDialog.setContentView(disputeHost.printerSheetView);
                    // Not cancelable, so back presses and taps outside do not close the sheet.
                    disputeHost.printerSheetDialog.setCancelable(false);
                    disputeHost.printerSheetBehavior = BottomSheetBehavior.from((View) disputeHost.printerSheetView.getParent());

                    // The submit listener is given the narration field itself rather than its
                    // text.
                    TextInputEditText narrationEdt = (TextInputEditText) disputeHost.printerSheetView.findViewById(R.id.edt_narration_dispute);
                    // Stored on the host so code there can reach the attachment image view.
                    disputeHost.profile_image = (CircleImageView) disputeHost.printerSheetView.findViewById(R.id.img_attachment_dispute);
                    Button attachmentBrowse = (Button) disputeHost.printerSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button disputeCancel = (Button) disputeHost.printerSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button disputeSubmit = (Button) disputeHost.printerSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    disputeCancel.setOnClickListener(new DismissClickListener7(disputeHost));
                    // The listener receives the reference string now; a later dispute click on
                    // another row reassigns the field but not this listener's copy.
                    disputeSubmit.setOnClickListener(new HospitalDisputeSubmitListener(disputeHost,narrationEdt,selectedReference));

                    attachmentBrowse.setOnClickListener(new ImageSourceOpenListener(disputeHost));

                    // Set to expanded before show so the sheet opens fully expanded instead of at
                    // its peek height.
                    disputeHost.printerSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disputeHost.printerSheetDialog.show();
                }
            });
        }
    }
}
