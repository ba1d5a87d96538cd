/*
 * Binds a list of TransactionRecord entries into RecyclerView rows, and from each row opens either
 * a receipt dialog or a dispute bottom sheet. onBindViewHolder fills the row views and also
 * rebuilds adapter-wide arrays that copy every record's values by position. The click listeners
 * set in each HistoryViewHolder read those arrays at the row's adapter position. A receipt click
 * copies one row's values into the selected fields, fills a new dialog and hands this adapter to
 * the print and share listeners. A dispute click copies the row's srNo into selectedRefId and
 * builds the dispute sheet on the DateRangeFragment. At least one bind must run before any click
 * reads the arrays.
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


import app.ui2.DateRangeFragment;
import app.ui2.DialogDismissListener;
import app.ui2.DisputeConfirmClickListener;
import app.ui2.PhotoPickerClickListener;

import app.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Holds two layers of shared state: per-position arrays that are rebuilt on each bind, and the
 * selected strings and dialog view references for the latest receipt dialog. Each receipt click
 * overwrites the second layer.
 */
public class HistoryAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The backing list. Its size sets the item count and the length of every per-position array.
     */
    public List<TransactionRecord> items;
    public Activity activity;

    /**
     * The dispute click writes its sheet, dialog, behavior and profileImage into this host, so it
     * must be non-null before a dispute button is pressed.
     */
    public DateRangeFragment disputeScreen;

    /**
     * Each array is indexed like items and stays null until the first bind.
     */
    public String[] refIds;
    /**
     * Holds the srNo of the row whose dispute button was pressed last.
     */
    public String selectedRefId = "";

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
    public String[] txnIds;
    public String[] billerNames;
    public String[] dateTimes;
    public String[] statuses;


    /**
     * Holds the values of the row whose receipt was opened last. Each receipt click replaces them,
     * and nothing here clears them when the dialog closes.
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
    public String selectedTxnId = "";
    public String selectedBillerName = "";
    public String selectedDateTime = "";
    public String selectedStatus = "";

    /**
     * Views of the latest receipt dialog. They are looked up again each time a new dialog is
     * built.
     */
    public LinearLayout field1Layout;
    public LinearLayout field2Layout;
    public LinearLayout field3Layout;
    public LinearLayout field4Layout;

    public LinearLayout receiptLayout;

    /**
     * The most recent receipt dialog; a new one is created on every receipt click.
     */
    public Dialog receiptDialog;

    public TextView receiptAmountView;
    public TextView receiptCustomerNameView;
    public TextView field1NameView;
    public TextView field1ValueView;
    public TextView field2NameView;
    public TextView field2ValueView;
    public TextView field3NameView;
    public TextView field3ValueView;
    public TextView field4NameView;
    public TextView field4ValueView;

    public TextView agentIdView;
    public TextView agentNameView;
    /**
     * txnIdView, billerNameView and statusView share their names with HistoryViewHolder fields, so
     * the holder code reaches these through HistoryAdapter4.this.
     */
    public TextView txnIdView;
    public TextView billerNameView;
    public TextView dateView;
    public TextView statusView;

    public Button printButton;
    public Button shareButton;

    /**
     * Stores references only. The per-position arrays stay null until onBindViewHolder runs.
     */
    public HistoryAdapter4(Context context, List<TransactionRecord> items, DateRangeFragment disputeScreen, Activity activity ) {
        this.context = context;
        this.items = items;
        this.disputeScreen = disputeScreen;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no bind calls, so the arrays stay null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a HistoryViewHolder.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        try {

            TransactionRecord item = items.get(position);

            // The slide-in animation runs on every bind, including when a recycled row is rebound
            // during scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            historyViewHolder.listLayout.startAnimation(animation);

            // An empty value clears the view's text. A null field throws here,
            // which is caught below and skips the rest of the bind.
            if (!item.billAmount.equalsIgnoreCase("")) {


                // The amount gets a currency prefix and a trailing slash-dash suffix; the other
                // row lines only get a label.
                historyViewHolder.amountView.setText("Amount :  \u20B9 " + item.billAmount + " /-");
            } else {
                historyViewHolder.amountView.setText("");
            }

            if (!item.txnId.equalsIgnoreCase("")) {

                historyViewHolder.txnIdView.setText("Transcation ID : " + item.txnId);
            } else {
                historyViewHolder.txnIdView.setText("");
            }


            if (!item.customerName.equalsIgnoreCase("")) {

                historyViewHolder.customerNameView.setText("Customer Name : " + item.customerName);
            } else {
                historyViewHolder.customerNameView.setText("");
            }


            if (!item.billerName.equalsIgnoreCase("")) {
                historyViewHolder.billerNameView.setText("Biller Name : " + item.billerName);
            } else {
                historyViewHolder.billerNameView.setText("");
            }


                // An extra field is shown only when both its name and its value are non-empty.
                // Otherwise it is hidden, so a recycled row does not keep it.
                if (!item.field1Name.equalsIgnoreCase("") && !item.field1Value.equalsIgnoreCase("")) {

                    historyViewHolder.field1View.setVisibility(View.VISIBLE);
                    historyViewHolder.field1View.setText(item.field1Name + " : " + item.field1Value);
                } else {
                    historyViewHolder.field1View.setVisibility(View.GONE);
                }

                if (!item.field2Name.equalsIgnoreCase("") && !item.field2Value.equalsIgnoreCase("")) {

                    historyViewHolder.field2View.setVisibility(View.VISIBLE);
                    historyViewHolder.field2View.setText(item.field2Name + " : " + item.field2Value);
                } else {
                    historyViewHolder.field2View.setVisibility(View.GONE);
                }

                if (!item.field3Name.equalsIgnoreCase("") && !item.field3Value.equalsIgnoreCase("")) {

                    historyViewHolder.field3View.setVisibility(View.VISIBLE);
                    historyViewHolder.field3View.setText(item.field3Name + " : " + item.field3Value);
                } else {
                    historyViewHolder.field3View.setVisibility(View.GONE);
                }

                if (!item.field4Name.equalsIgnoreCase("") && !item.field4Value.equalsIgnoreCase("")) {

                    historyViewHolder.field4View.setVisibility(View.VISIBLE);
                    historyViewHolder.field4View.setText(item.field4Name + " : " + item.field4Value);
                } else {
                    historyViewHolder.field4View.setVisibility(View.GONE);
                }


            if (!item.dateTime.equalsIgnoreCase("")) {

                historyViewHolder.dateTimeView.setText("Date/Time : " + item.dateTime);
            } else {
                historyViewHolder.dateTimeView.setText("");
            }

            if (!item.txnStatus.equalsIgnoreCase("")) {

                historyViewHolder.statusView.setText("Status : " + item.txnStatus);
            } else {
                historyViewHolder.statusView.setText("");
            }

            // A dispute value of 0 shows the dispute button and 1 shows the disputed marker. Any
            // other value leaves both buttons as the recycled row had them.
            if (item.dispute.equalsIgnoreCase("0")) {

                historyViewHolder.disputeButton.setVisibility(View.VISIBLE);
                historyViewHolder.disputedButton.setVisibility(View.GONE);

            } else if (item.dispute.equalsIgnoreCase("1")) {
                historyViewHolder.disputeButton.setVisibility(View.GONE);
                historyViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }


            // Per-position copies of the item values, read by the receipt and dispute buttons
            refIds = new String[items.size()];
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
            txnIds = new String[items.size()];
            billerNames = new String[items.size()];
            dateTimes = new String[items.size()];
            statuses = new String[items.size()];


            // Every bind refills each array from the whole list, not only this position, so a
            // click reads values that are current as of the latest bind. For example, with 3
            // items, binding position 1 still copies items 0, 1 and 2.
            for (int i = 0; i < items.size(); i++) {

                TransactionRecord record = items.get(i);
                // refIds takes srNo, which becomes selectedRefId when a dispute is raised.
                refIds[i] = record.srNo;
                customerNames[i] = record.customerName;
                field1Names[i] = record.field1Name;
                field2Names[i] = record.field2Name;
                field3Names[i] = record.field3Name;
                field4Names[i] = record.field4Name;
                field1Values[i] = record.field1Value;
                field2Values[i] = record.field2Value;
                field3Values[i] = record.field3Value;
                field4Values[i] = record.field4Value;
                amounts[i] = record.billAmount;
                txnIds[i] = record.txnId;
                billerNames[i] = record.billerName;
                dateTimes[i] = record.dateTime;
                statuses[i] = record.txnStatus;


            }


        } catch (Exception e) {
            // Shows a generic error toast. Views set before the failure keep their new values,
            // while the views after it keep the recycled row's values.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_" + "Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes are not applied, because no parent
        // supplies LayoutParams during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.history_emi_billpay_list_single_item, null);
        HistoryViewHolder addMoneyHistoryViewHolder1 = new HistoryViewHolder(view, context, items);
        return addMoneyHistoryViewHolder1;
    }

    /**
     * An inner, non-static class, so its listeners read and write the adapter's arrays and
     * selected fields directly.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout listLayout;
        public TextView amountView;
        public TextView customerNameView;
        public TextView txnIdView;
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

        public List<TransactionRecord> items;

        public HistoryViewHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);
            this.items = items;

            // Views are looked up once per holder and reused on every later bind.
            listLayout = (RelativeLayout) view.findViewById(R.id.lay_emi_billpay_list_ad);
            amountView = (TextView) view.findViewById(R.id.txt_amount_emi_billpay_ad);
            txnIdView = (TextView) view.findViewById(R.id.txt_txn_id_emi_billpay_ad);
            customerNameView = (TextView) view.findViewById(R.id.txt_customer_name_emi_billpay_ad);
            billerNameView = (TextView) view.findViewById(R.id.txt_biller_name_emi_billpay_ad);
            field1View = (TextView) view.findViewById(R.id.txt_field_1_emi_billpay_ad);
            field2View = (TextView) view.findViewById(R.id.txt_field_2_emi_billpay_ad);
            field3View = (TextView) view.findViewById(R.id.txt_field_3_emi_billpay_ad);
            field4View = (TextView) view.findViewById(R.id.txt_field_4_emi_billpay_ad);
            dateTimeView = (TextView) view.findViewById(R.id.txt_date_time_emi_billpay_ad);
            statusView = (TextView) view.findViewById(R.id.txt_status_emi_billpay_ad);
            disputeButton = (Button) view.findViewById(R.id.btn_dispute_emi_billpay_ad);
            disputedButton = (Button) view.findViewById(R.id.btn_disputed_emi_billpay_ad);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt_emi_billpay_receipt_ad);




            // The listeners are set once when the holder is created. Each click finds its row
            // through getAdapterPosition, not through a position captured at creation.
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or has
                    // not been laid out yet; the click is ignored in that case.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Copies the row's values into the adapter-level selected fields. The dialog
                    // below reads them, and they stay set for the listeners that receive this
                    // adapter.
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
                    selectedTxnId = txnIds[position];
                    selectedBillerName = billerNames[position];
                    selectedDateTime = dateTimes[position];
                    selectedStatus = statuses[position];

                    // The dialog opens only when AppUtils holds a printer address. With an empty
                    // address, a toast is shown and nothing opens, although the selected fields
                    // have already been overwritten.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {

                        receiptDialog = new Dialog(HistoryAdapter4.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.emi_billpay_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();


                        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_emibillpay_receipt_dialog_ad);

                        field1Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_1_emibillpay_receipt_ad);
                        field2Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_2_emibillpay_receipt_ad);
                        field3Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_3_emibillpay_receipt_ad);
                        field4Layout = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_4_emibillpay_receipt_ad);

                        receiptAmountView = (TextView) receiptDialog.findViewById(R.id.txt_amount_emibillpay_receipt_dialog_ad);
                        receiptCustomerNameView = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_emibillpay_receipt_dialog_ad);
                        field1NameView = (TextView) receiptDialog.findViewById(R.id.txt_field_name_1_emibillpay_receipt_dialog_ad);
                        field1ValueView = (TextView) receiptDialog.findViewById(R.id.txt_field_value_1_emibillpay_receipt_dialog_ad);
                        field2NameView = (TextView) receiptDialog.findViewById(R.id.txt_field_name_2_emibillpay_receipt_dialog_ad);
                        field2ValueView = (TextView) receiptDialog.findViewById(R.id.txt_field_value_2_emibillpay_receipt_dialog_ad);
                        field3NameView = (TextView) receiptDialog.findViewById(R.id.txt_field_name_3_emibillpay_receipt_dialog_ad);
                        field3ValueView = (TextView) receiptDialog.findViewById(R.id.txt_field_value_3_emibillpay_receipt_dialog_ad);
                        field4NameView = (TextView) receiptDialog.findViewById(R.id.txt_field_name_4_emibillpay_receipt_dialog_ad);
                        field4ValueView = (TextView) receiptDialog.findViewById(R.id.txt_field_value_4_emibillpay_receipt_dialog_ad);

                        agentIdView = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_emibillpay_receipt_dialog_ad);
                        agentNameView = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_emibillpay_receipt_dialog_ad);
                        HistoryAdapter4.this.txnIdView = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_emibillpay_receipt_dialog_ad);
                        HistoryAdapter4.this.billerNameView = (TextView) receiptDialog.findViewById(R.id.txt_biller_name_emibillpay_receipt_dialog_ad);

                        dateView = (TextView) receiptDialog.findViewById(R.id.txt_date_emibillpay_receipt_dialog_ad);
                        HistoryAdapter4.this.statusView = (TextView) receiptDialog.findViewById(R.id.txt_status_emibillpay_receipt_dialog_ad);

                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_emibillpay_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_emibillpay_receipt_dialog_ad);

                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, receiptAmountView);
                        receiptCustomerNameView.setText(selectedCustomerName);

                        // Unlike the list row, a field shows here when its name alone is
                        // non-empty, even if its value is empty. Nothing here sets these layouts
                        // to GONE, so a field with an empty name keeps whatever visibility the
                        // dialog layout gives it.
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

                        // Agent ID and name come from static AppUtils fields, not from the record.
                        agentIdView.setText(AppUtils.memberId);

                        agentNameView.setText(AppUtils.memberName);
                        HistoryAdapter4.this.txnIdView.setText(selectedTxnId);
                        HistoryAdapter4.this.billerNameView.setText(selectedBillerName);

                        dateView.setText(selectedDateTime);
                        HistoryAdapter4.this.statusView.setText(selectedStatus);

                        // Reads the ID back from the view, so selectedTxnId holds the same text
                        // that is displayed.
                        selectedTxnId=HistoryAdapter4.this.txnIdView.getText().toString();

                        // Both listeners receive this adapter, which gives them the selected
                        // fields and dialog views of this click.
                        printButton.setOnClickListener(new PrintConfirmListener(HistoryAdapter4.this));
                        shareButton.setOnClickListener(new ReceiptActionClickListener(HistoryAdapter4.this));
                    } else {
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }

                }
            });







            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only srNo is carried into the dispute flow; the other values of the row are
                    // not used here.
                    selectedRefId = refIds[position];

                    // Each click builds a fresh sheet and replaces the host's previous view,
                    // dialog, behavior and profileImage references.
                    disputeScreen.secondBottomSheetView = View.inflate(disputeScreen.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeScreen.secondBottomSheetDialog = new BottomSheetDialog(disputeScreen.context, R.style.BottomSheetStyle);
                    disputeScreen.secondBottomSheetDialog.setContentView(disputeScreen.secondBottomSheetView);
                    // Back presses and outside taps do not close the sheet; the cancel button's
                    // listener is the way out set here.
                    disputeScreen.secondBottomSheetDialog.setCancelable(false);
                    // The behavior is taken from the content view's parent, which exists only
                    // after the setContentView call above.
                    disputeScreen.secondBottomSheetBehavior = BottomSheetBehavior.from((View) disputeScreen.secondBottomSheetView.getParent());

                    TextInputEditText narrationInput = (TextInputEditText) disputeScreen.secondBottomSheetView.findViewById(R.id.edt_narration_dispute);
                     disputeScreen.profileImage = (CircleImageView)disputeScreen.secondBottomSheetView.findViewById(R.id.img_attachment_dispute);

                    Button browseButton = (Button) disputeScreen.secondBottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) disputeScreen.secondBottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) disputeScreen.secondBottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancelButton.setOnClickListener(new DialogDismissListener(disputeScreen));
                    // The submit listener receives the narration field and the current
                    // selectedRefId string, so a later dispute click does not change the ID it
                    // holds.
                    submitButton.setOnClickListener(new DisputeConfirmClickListener(disputeScreen, narrationInput, selectedRefId));
                    browseButton.setOnClickListener(new PhotoPickerClickListener(disputeScreen));

                    disputeScreen.secondBottomSheetBehavior.setState(3);//BottomSheetBehaviour.STATE_EXPANDED
                    disputeScreen.secondBottomSheetDialog.show();

                }
            });

        }


    }

}
