/*
 * Shows transaction history rows, one TransactionRecord per row, with amount, transaction id,
 * customer, biller, up to four named fields, date, status and a dispute state. Binding fills the
 * row and rebuilds fifteen adapter-wide arrays from the whole list. Each holder gets two handlers.
 * Tapping the receipt image copies the record into public adapter fields and, when a printer
 * address is set, opens a full-screen receipt whose print and share listeners get the adapter
 * itself. Tapping dispute builds a bottom sheet on the constructor's ProfileEditFragment and
 * passes the record's srNo2 to its submit listener.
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

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import app.model.TransactionRecord;
import app.ui2.CancelDisputeListener;
import app.ui2.ProfileEditFragment;
import app.ui2.PhotoSourceDialogClickListener;
import app.ui2.ProfileEditRaiseDisputeClickListener;
import app.util.AppUtils;


import java.util.List;

public class MunicipalTaxHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> items;

    /**
     * Values of the last row whose receipt or dispute was opened. The print and share listeners
     * receive this adapter, so these fields are the row state they can see, and the next tap
     * overwrites them.
     */
    public String referenceId = "";
    public String customerName = "";
    public String fieldName1 = "";
    public String fieldName2 = "";
    public String fieldName3 = "";
    public String fieldName4 = "";
    public String fieldValue1 = "";
    public String fieldValue2 = "";
    public String fieldValue3 = "";
    public String fieldValue4 = "";
    public String amount = "";
    public String transactionId = "";
    public String billerName = "";
    public String dateTime = "";
    public String status = "";
    /**
     * Parallel arrays where index i mirrors item i; every bind that reaches the rebuild replaces
     * all of them.
     */
    public String[] referenceIds;
    public String[] customerNames;
    public String[] fieldNames1;
    public String[] fieldNames2;
    public String[] fieldNames3;
    public String[] fieldNames4;
    public String[] fieldValues1;
    public String[] fieldValues2;
    public String[] fieldValues3;
    public String[] fieldValues4;
    public String[] amounts;
    public String[] transactionIds;
    public String[] billerNames;
    public String[] dateTimes;
    public String[] statuses;

    /**
     * The receipt dialog and its views, looked up again each time a receipt tap creates a new
     * dialog.
     */
    public Dialog receiptDialog;
    public LinearLayout receiptLayout;
    public LinearLayout fieldLayout1;
    public LinearLayout fieldLayout2;
    public LinearLayout fieldLayout3;
    public LinearLayout fieldLayout4;
    public TextView amountText;
    public TextView customerNameText;
    public TextView fieldNameText1;
    public TextView fieldValueText1;
    public TextView fieldNameText2;
    public TextView fieldValueText2;
    public TextView fieldNameText3;
    public TextView fieldValueText3;
    public TextView fieldNameText4;
    public TextView fieldValueText4;
    public TextView agentIdText;
    public TextView agentNameText;
    public TextView transactionIdText;
    public TextView billerNameText;
    public TextView dateText;
    public TextView statusText;
    public Button printButton;
    public Button shareButton;

    /**
     * The host fragment whose public sheet fields the dispute handler fills in; it must be
     * non-null by the time a dispute button is tapped.
     */
    public ProfileEditFragment fragment;
    public Activity activity;

    /**
     * Context, fragment and activity are stored as given; every dispute tap goes through the
     * fragment.
     */
    public MunicipalTaxHistoryAdapter(Context context, List<TransactionRecord> feedItemList, ProfileEditFragment fragment, Activity activity) {
        this.context = context;
        this.items = feedItemList;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MunicipalTaxViewHolder viewHolder = (MunicipalTaxViewHolder) holder;
        try {
            // Fetch the item for this position
            TransactionRecord record = this.items.get(position);
            // The slide-in replays on every bind, including recycled holders.
            Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
            viewHolder.rowLayout.startAnimation(animation);

            // For amount2 "250" the text is "Amount :  " followed by the rupee sign and " 250 /-",
            // spacing included. A null field throws, and the catch below ends the bind there.
            if (!record.amount2.equalsIgnoreCase("")) {
                viewHolder.amountView.setText("Amount :  \u20B9 " + record.amount2 + " /-");
            } else {
                viewHolder.amountView.setText("");
            }

            if (!record.txnId2.equalsIgnoreCase("")) {
                viewHolder.transactionIdView.setText("Transcation ID : " + record.txnId2);
            } else {
                viewHolder.transactionIdView.setText("");
            }

            if (!record.customerName2.equalsIgnoreCase("")) {
                viewHolder.customerNameView.setText("Customer Name : " + record.customerName2);
            } else {
                viewHolder.customerNameView.setText("");
            }

            if (!record.billerName2.equalsIgnoreCase("")) {
                viewHolder.billerNameView.setText("Biller Name : " + record.billerName2);
            } else {
                viewHolder.billerNameView.setText("");
            }

            // A field line shows only when both its name and its value are non-empty. Otherwise it
            // is GONE, which also hides what an earlier bind showed on a recycled holder.
            if (!record.field1Name2.equalsIgnoreCase("") && !record.field1Value2.equalsIgnoreCase("")) {
                viewHolder.field1View.setVisibility(View.VISIBLE);
                viewHolder.field1View.setText(record.field1Name2 + " : " + record.field1Value2);
            } else {
                viewHolder.field1View.setVisibility(View.GONE);
            }

            if (!record.field2Name2.equalsIgnoreCase("") && !record.field2Value2.equalsIgnoreCase("")) {
                viewHolder.field2View.setVisibility(View.VISIBLE);
                viewHolder.field2View.setText(record.field2Name2 + " : " + record.field2Value2);
            } else {
                viewHolder.field2View.setVisibility(View.GONE);
            }

            if (!record.field3Name2.equalsIgnoreCase("") && !record.field3Value2.equalsIgnoreCase("")) {
                viewHolder.field3View.setVisibility(View.VISIBLE);
                viewHolder.field3View.setText(record.field3Name2 + " : " + record.field3Value2);
            } else {
                viewHolder.field3View.setVisibility(View.GONE);
            }

            if (!record.field4Name2.equalsIgnoreCase("") && !record.field4Value2.equalsIgnoreCase("")) {
                viewHolder.field4View.setVisibility(View.VISIBLE);
                viewHolder.field4View.setText(record.field4Name2 + " : " + record.field4Value2);
            } else {
                viewHolder.field4View.setVisibility(View.GONE);
            }

            if (!record.dateTime2.equalsIgnoreCase("")) {
                viewHolder.dateTimeView.setText("Date/Time : " + record.dateTime2);
            } else {
                viewHolder.dateTimeView.setText("");
            }

            if (!record.status2.equalsIgnoreCase("")) {
                viewHolder.statusView.setText("Status : " + record.status2);
            } else {
                viewHolder.statusView.setText("");
            }
            // "0" offers the dispute button and "1" shows the disputed button. Any other value
            // hides both buttons.
            if (record.dispute2.equalsIgnoreCase("0")) {
                viewHolder.disputeButton.setVisibility(View.VISIBLE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute2.equalsIgnoreCase("1")) {
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            }

            // After a bind that reaches this point, each array's length equals the list size.
            // referenceIds takes srNo2 and the others take the matching field unchanged, nulls
            // included. An exception earlier in the method skips this rebuild and leaves the
            // previous arrays.
            referenceIds = new String[this.items.size()];
            customerNames = new String[this.items.size()];
            fieldNames1 = new String[this.items.size()];
            fieldNames2 = new String[this.items.size()];
            fieldNames3 = new String[this.items.size()];
            fieldNames4 = new String[this.items.size()];
            fieldValues1 = new String[this.items.size()];
            fieldValues2 = new String[this.items.size()];
            fieldValues3 = new String[this.items.size()];
            fieldValues4 = new String[this.items.size()];
            amounts = new String[this.items.size()];
            transactionIds = new String[this.items.size()];
            billerNames = new String[this.items.size()];
            dateTimes = new String[this.items.size()];
            statuses = new String[this.items.size()];

            for (int i = 0; i < this.items.size(); i++) {
                TransactionRecord entry = this.items.get(i);
                referenceIds[i] = entry.srNo2;
                customerNames[i] = entry.customerName2;
                fieldNames1[i] = entry.field1Name2;
                fieldNames2[i] = entry.field2Name2;
                fieldNames3[i] = entry.field3Name2;
                fieldNames4[i] = entry.field4Name2;
                fieldValues1[i] = entry.field1Value2;
                fieldValues2[i] = entry.field2Value2;
                fieldValues3[i] = entry.field3Value2;
                fieldValues4[i] = entry.field4Value2;
                amounts[i] = entry.amount2;
                transactionIds[i] = entry.txnId2;
                billerNames[i] = entry.billerName2;
                dateTimes[i] = entry.dateTime2;
                statuses[i] = entry.status2;
            }

        } catch (Exception ex) {
            // Any exception in the bind lands here, so a bad record shows a toast. That row's
            // later views keep what a previous bind left in them.
            app.ui.helpers.AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the root's layout_* attributes in the XML are ignored.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.history_municipal_tasex_list_single_item, null);
        return new MunicipalTaxViewHolder(itemView, this.context, this.items);
    }

    public class MunicipalTaxViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView;
        public TextView transactionIdView;
        public TextView customerNameView;
        public TextView billerNameView;
        public TextView field1View;
        public TextView field2View;
        public TextView field3View;
        public TextView field4View;
        public TextView dateTimeView;
        public TextView statusView;


        public List<TransactionRecord> itemList;

        public RelativeLayout rowLayout;
        public Button disputeButton;
        public Button disputedButton;
        public ImageView receiptImage;
        /**
         * Both click listeners are set once here and look up the record at click time through
         * getAdapterPosition, so a recycled holder acts on the row it currently shows.
         */
        public MunicipalTaxViewHolder(View view, Context context, List<TransactionRecord> feedItemList) {
            super(view);

            this.itemList = feedItemList;

            this.rowLayout = view.findViewById(R.id.lay_municipal_taxes_list_ad);
            this.amountView = view.findViewById(R.id.txt_amount_municipal_taxes_ad);
            this.transactionIdView = view.findViewById(R.id.txt_txn_id_municipal_taxes_ad);
            this.customerNameView = view.findViewById(R.id.txt_customer_name_municipal_taxes_ad);
            this.billerNameView = view.findViewById(R.id.txt_biller_name_municipal_taxes_ad);
            this.field1View = view.findViewById(R.id.txt_field_1_municipal_taxes_ad);
            this.field2View = view.findViewById(R.id.txt_field_2_municipal_taxes_ad);
            this.field3View = view.findViewById(R.id.txt_field_3_municipal_taxes_ad);
            this.field4View = view.findViewById(R.id.txt_field_4_municipal_taxes_ad);
            this.dateTimeView = view.findViewById(R.id.txt_date_time_municipal_taxes_ad);
            this.statusView = view.findViewById(R.id.txt_status_municipal_taxes_ad);

            this.disputeButton = view.findViewById(R.id.btn_dispute_municipal_taxes_ad);
            this.disputedButton = view.findViewById(R.id.btn_disputed_municipal_taxes_ad);

            this.receiptImage = view.findViewById(R.id.img_receipt_municipal_taxes_receipt_ad);

            this.receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Used as an index into the current item list.
                    int position = getAdapterPosition();
                    // Taps are ignored while the holder has no adapter position, as during
                    // removal.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The record is read straight from items, not from the arrays built during
                    // binding.
                    TransactionRecord record = items.get(position);
                    customerName = record.customerName2;
                    fieldName1 = record.field1Name2;
                    fieldName2 = record.field2Name2;
                    fieldName3 = record.field3Name2;
                    fieldName4 = record.field4Name2;
                    fieldValue1 = record.field1Value2;
                    fieldValue2 = record.field2Value2;
                    fieldValue3 = record.field3Value2;
                    fieldValue4 = record.field4Value2;
                    amount = record.amount2;
                    transactionId = record.txnId2;
                    billerName = record.billerName2;
                    dateTime = record.dateTime2;
                    status = record.status2;

                    // With an empty printerAddress only a toast appears and no dialog opens,
                    // although the fields above have already been overwritten with this row's
                    // values.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // Every tap builds a new dialog, so its views start from the layout's own
                        // visibility and text and nothing from an earlier receipt carries over.
                        receiptDialog = new Dialog(MunicipalTaxHistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.municipal_taxes_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // Filling the window and sitting at the bottom, the dialog covers the
                        // screen.
                        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // Dialog.findViewById searches the content set by setContentView, so these
                        // lookups must come after that call.
                        receiptLayout = receiptDialog.findViewById(R.id.lay_municipal_taxes_receipt_dialog_ad);

                        fieldLayout1 = receiptDialog.findViewById(R.id.lay_field_1_municipal_taxes_receipt_ad);
                        fieldLayout2 = receiptDialog.findViewById(R.id.lay_field_2_municipal_taxes_receipt_ad);
                        fieldLayout3 = receiptDialog.findViewById(R.id.lay_field_3_municipal_taxes_receipt_ad);
                        fieldLayout4 = receiptDialog.findViewById(R.id.lay_field_4_municipal_taxes_receipt_ad);

                        amountText = receiptDialog.findViewById(R.id.txt_amount_municipal_taxes_receipt_dialog_ad);
                        customerNameText = receiptDialog.findViewById(R.id.txt_customer_name_municipal_taxes_receipt_dialog_ad);

                        fieldNameText1 = receiptDialog.findViewById(R.id.txt_field_name_1_municipal_taxes_receipt_dialog_ad);
                        fieldValueText1 = receiptDialog.findViewById(R.id.txt_field_value_1_municipal_taxes_receipt_dialog_ad);
                        fieldNameText2 = receiptDialog.findViewById(R.id.txt_field_name_2_municipal_taxes_receipt_dialog_ad);
                        fieldValueText2 = receiptDialog.findViewById(R.id.txt_field_value_2_municipal_taxes_receipt_dialog_ad);
                        fieldNameText3 = receiptDialog.findViewById(R.id.txt_field_name_3_municipal_taxes_receipt_dialog_ad);
                        fieldValueText3 = receiptDialog.findViewById(R.id.txt_field_value_3_municipal_taxes_receipt_dialog_ad);
                        fieldNameText4 = receiptDialog.findViewById(R.id.txt_field_name_4_municipal_taxes_receipt_dialog_ad);
                        fieldValueText4 = receiptDialog.findViewById(R.id.txt_field_value_4_municipal_taxes_receipt_dialog_ad);

                        agentIdText = receiptDialog.findViewById(R.id.txt_agent_id_municipal_taxes_receipt_dialog_ad);
                        agentNameText = receiptDialog.findViewById(R.id.txt_agent_name_municipal_taxes_receipt_dialog_ad);
                        transactionIdText = receiptDialog.findViewById(R.id.txt_transaction_id_municipal_taxes_receipt_dialog_ad);
                        billerNameText = receiptDialog.findViewById(R.id.txt_biller_name_municipal_taxes_receipt_dialog_ad);

                        dateText = receiptDialog.findViewById(R.id.txt_date_municipal_taxes_receipt_dialog_ad);
                        statusText = receiptDialog.findViewById(R.id.txt_status_municipal_taxes_receipt_dialog_ad);

                        printButton = receiptDialog.findViewById(R.id.btn_print_municipal_taxes_receipt_dialog_ad);
                        shareButton = receiptDialog.findViewById(R.id.btn_share_municipal_taxes_receipt_dialog_ad);

                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), amount, amountText);

                        customerNameText.setText(customerName);

                        // Unlike the row, the receipt checks only the name, so a field with a name
                        // and an empty value still shows its layout with a blank value. Layouts
                        // are only made visible here, never hidden, because each dialog starts
                        // fresh.
                        if (!fieldName1.equalsIgnoreCase("")) {
                            fieldLayout1.setVisibility(View.VISIBLE);
                            fieldNameText1.setText(fieldName1);
                            fieldValueText1.setText(fieldValue1);
                        }

                        if (!fieldName2.equalsIgnoreCase("")) {
                            fieldLayout2.setVisibility(View.VISIBLE);
                            fieldNameText2.setText(fieldName2);
                            fieldValueText2.setText(fieldValue2);
                        }

                        if (!fieldName3.equalsIgnoreCase("")) {
                            fieldLayout3.setVisibility(View.VISIBLE);
                            fieldNameText3.setText(fieldName3);
                            fieldValueText3.setText(fieldValue3);
                        }

                        if (!fieldName4.equalsIgnoreCase("")) {
                            fieldLayout4.setVisibility(View.VISIBLE);
                            fieldNameText4.setText(fieldName4);
                            fieldValueText4.setText(fieldValue4);
                        }

                        // Agent id and name come from static values in app.util.AppUtils, not from
                        // the record.
                        agentIdText.setText(AppUtils.memberId);
                        agentNameText.setText(AppUtils.memberName);
                        transactionIdText.setText(transactionId);
                        billerNameText.setText(billerName);
                        dateText.setText(dateTime);
                        statusText.setText(status);

                        // The transaction id is read back from the view after it is set, so the
                        // field matches the text the receipt shows.
                        transactionId = transactionIdText.getText().toString();

                        // Both listeners receive this adapter and so read the public fields set
                        // above for the tapped row.
                        printButton.setOnClickListener(new PrintRequestClickListener(MunicipalTaxHistoryAdapter.this));

                        shareButton.setOnClickListener(new SecondActionClickListener(MunicipalTaxHistoryAdapter.this));
                    } else {
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }
                }
            });

            this.disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The chained assignment stores srNo2 in the adapter field and in a local. The
                    // local goes to the submit listener, so a later tap on another row cannot
                    // change the reference this sheet submits.
                    String reference = referenceId = items.get(position).srNo2;

                    // Build and show the dispute bottom sheet on the hosting fragment
                    ProfileEditFragment owner = fragment;
                    // Each tap replaces the fragment's sheet view, dialog, behavior and
                    // profileImage, so the fragment's fields always refer to the newest sheet.
                    owner.secondSheetView = View.inflate(owner.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    owner.secondSheetDialog = new BottomSheetDialog(owner.context, R.style.BottomSheetStyle);
                    owner.secondSheetDialog.setContentView(owner.secondSheetView);
                    // The sheet is not cancelable, so a back press or a touch outside leaves it
                    // open.
                    owner.secondSheetDialog.setCancelable(false);
                    // The behavior belongs to the container the dialog wraps the content in, so it
                    // is taken from the view's parent, which exists only after setContentView.
                    owner.secondSheetBehavior = BottomSheetBehavior.from((View) owner.secondSheetView.getParent());
                    TextInputEditText narrationInput = owner.secondSheetView.findViewById(R.id.edt_narration_dispute);
                    // Code on the fragment that uses profileImage now reaches this sheet's
                    // attachment image.
                    owner.profileImage = owner.secondSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = owner.secondSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = owner.secondSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = owner.secondSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new CancelDisputeListener(owner));
                    submitButton.setOnClickListener(new ProfileEditRaiseDisputeClickListener(owner, narrationInput, reference));
                    browseButton.setOnClickListener(new PhotoSourceDialogClickListener(owner));
                    // Setting EXPANDED before show opens the sheet at full height instead of its
                    // peek height.
                    owner.secondSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    owner.secondSheetDialog.show();
                }
            });
        }
    }
}
