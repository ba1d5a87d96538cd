/*
 * Lists subscription TransactionRecords as animated RecyclerView rows and lets the user open a
 * printable receipt or raise a dispute for a row. Each onBindViewHolder fills one row and also
 * rebuilds fifteen parallel String arrays covering the whole list; the click listeners in
 * SubscriptionViewHolder index those arrays by adapter position. A receipt click copies that row's
 * values into the selected* fields, builds a new Dialog into the adapter's receipt view fields and
 * hands the adapter to the print and share listeners. A dispute click writes a new bottom sheet,
 * its behavior and image view into fields of DisputeHistoryFragment and passes the row's reference
 * ID to the submit listener.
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

import app.model.TransactionRecord;
import app.ui2.CancelDisputeListener2;
import app.ui2.DisputeHistoryFragment;
import app.ui2.PhotoSourceOptionClickListener;
import app.ui2.RaiseDisputeConfirmClickListener;
import app.util.AppUtils;


import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscriptionHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TransactionRecord> subscriptions;
    /**
     * Fragment whose public sheet fields are filled by the dispute click; its context is used to
     * inflate and build the sheet.
     */
    public DisputeHistoryFragment disputeScreen;
    public Activity activity;

    /**
     * Values of the last clicked row, starting as empty strings and overwritten rather than
     * cleared; selectedRefId is set only by a dispute click and the others only by a receipt
     * click, so each keeps its earlier value across clicks of the other kind.
     */
    public String selectedRefId = "", selectedCustomerName = "", selectedField1Name = "", selectedField2Name = "", selectedField3Name = "", selectedField4Name = "", selectedField1Value = "", selectedField2Value = "", selectedField3Value = "",
            selectedField4Value = "", selectedAmount = "", selectedTransactionId = "", selectedBillerName = "", selectedDate = "", selectedStatus = "";
    /**
     * Parallel arrays with one entry per record, indexed by adapter position; they stay null until
     * the first bind and are replaced wholesale on every bind.
     */
    public String[] refIds, customerNames, field1Names, field2Names, field3Names, field4Names, field1Values, field2Values, field3Values, field4Values, amounts, transactionIds, billerNames, dates, statuses;

    /**
     * Receipt dialog and its views are held once at adapter level, not per row, so they refer to
     * the most recently opened receipt and are reassigned by each receipt click.
     */
    public Dialog receiptDialog;
    public LinearLayout receiptContainer, fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4;
    public TextView amountView, customerNameView, fieldName1View, fieldValue1View, fieldName2View, fieldValue2View, fieldName3View, fieldValue3View, fieldName4View, fieldValue4View,
            agentIdView, agentNameView, transactionIdView, billerNameView, dateView, statusView;
    public Button printButton, shareButton;

    // constructor
    public SubscriptionHistoryAdapter(Context context, List<TransactionRecord> subscriptions, DisputeHistoryFragment disputeScreen, Activity activity) {
        this.context = context;
        this.subscriptions = subscriptions;
        this.disputeScreen = disputeScreen;
        this.activity = activity;
    }

    // view holder class
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> subscriptions;
        public TextView amountView, transactionIdView, customerNameView, billerNameView, field1View, field2View, field3View, field4View, dateView, statusView;
        public RelativeLayout rowLayout;
        /**
         * The two buttons share one slot: the bind shows one and hides the other according to
         * dispute3.
         */
        public Button disputeButton, disputedButton;
        public ImageView receiptImage;

        // constructor
        public SubscriptionViewHolder(View view, Context context, List<TransactionRecord> subscriptions) {
            super(view);
            this.subscriptions = subscriptions;

            rowLayout = (RelativeLayout) view.findViewById(R.id.lay_subscription_list_ad);
            amountView = (TextView) view.findViewById(R.id.txt_amount_subscription_ad);
            transactionIdView = (TextView) view.findViewById(R.id.txt_txn_id_subscription_ad);
            customerNameView = (TextView) view.findViewById(R.id.txt_customer_name_subscription_ad);
            billerNameView = (TextView) view.findViewById(R.id.txt_biller_name_subscription_ad);
            field1View = (TextView) view.findViewById(R.id.txt_field_1_subscription_ad);
            field2View = (TextView) view.findViewById(R.id.txt_field_2_subscription_ad);
            field3View = (TextView) view.findViewById(R.id.txt_field_3_subscription_ad);
            field4View = (TextView) view.findViewById(R.id.txt_field_4_subscription_ad);
            dateView = (TextView) view.findViewById(R.id.txt_date_time_subscription_ad);
            statusView = (TextView) view.findViewById(R.id.txt_status_subscription_ad);
            disputeButton = (Button) view.findViewById(R.id.btn_dispute_subscription_ad);
            disputedButton = (Button) view.findViewById(R.id.btn_disputed_subscription_ad);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt_subscription_receipt_ad);

            // -------------------------------------------- listeners ---------------------------------------------------------------------

            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // get selected position
                    int pos = getAdapterPosition();

                    // set values of clicked item
                    selectedCustomerName = customerNames[pos];
                    // pos comes from getAdapterPosition, and the arrays hold one entry per record
                    // from the latest bind, so a visible row's position always falls within them.
                    selectedField1Name = field1Names[pos];
                    selectedField2Name = field2Names[pos];
                    selectedField3Name = field3Names[pos];
                    selectedField4Name = field4Names[pos];
                    selectedField1Value = field1Values[pos];
                    selectedField2Value = field2Values[pos];
                    selectedField3Value = field3Values[pos];
                    selectedField4Value = field4Values[pos];
                    selectedAmount = amounts[pos];
                    selectedTransactionId = transactionIds[pos];
                    selectedBillerName = billerNames[pos];
                    selectedDate = dates[pos];
                    selectedStatus = statuses[pos];

                    // The receipt opens only when AppUtils.printerAddress is non-empty; otherwise
                    // the selected values are still updated but only a toast appears.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // initialize receipt dialog
                        receiptDialog = new Dialog(SubscriptionHistoryAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.subscription_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // Matching the window in both directions with bottom gravity makes the
                        // MaterialDialogSheet-styled dialog cover the screen from the bottom.
                        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // initialize receipt dialog items
                        receiptContainer = (LinearLayout) receiptDialog.findViewById(R.id.lay_subscription_receipt_dialog_ad);
                        // Each click creates a fresh Dialog, so these field layouts start from the
                        // visibility given in the layout file and are only ever switched to
                        // visible below.
                        fieldLayout1 = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_1_subscription_receipt_ad);
                        fieldLayout2 = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_2_subscription_receipt_ad);
                        fieldLayout3 = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_3_subscription_receipt_ad);
                        fieldLayout4 = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_4_subscription_receipt_ad);
                        // These writes go through SubscriptionHistoryAdapter.this because the
                        // holder has fields with the same names; a bare name here would overwrite
                        // the row's own views instead of the receipt's.
                        SubscriptionHistoryAdapter.this.amountView = (TextView) receiptDialog.findViewById(R.id.txt_amount_subscription_receipt_dialog_ad);
                        SubscriptionHistoryAdapter.this.customerNameView = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_subscription_receipt_dialog_ad);
                        fieldName1View = (TextView) receiptDialog.findViewById(R.id.txt_field_name_1_subscription_receipt_dialog_ad);
                        fieldValue1View = (TextView) receiptDialog.findViewById(R.id.txt_field_value_1_subscription_receipt_dialog_ad);
                        fieldName2View = (TextView) receiptDialog.findViewById(R.id.txt_field_name_2_subscription_receipt_dialog_ad);
                        fieldValue2View = (TextView) receiptDialog.findViewById(R.id.txt_field_value_2_subscription_receipt_dialog_ad);
                        fieldName3View = (TextView) receiptDialog.findViewById(R.id.txt_field_name_3_subscription_receipt_dialog_ad);
                        fieldValue3View = (TextView) receiptDialog.findViewById(R.id.txt_field_value_3_subscription_receipt_dialog_ad);
                        fieldName4View = (TextView) receiptDialog.findViewById(R.id.txt_field_name_4_subscription_receipt_dialog_ad);
                        fieldValue4View = (TextView) receiptDialog.findViewById(R.id.txt_field_value_4_subscription_receipt_dialog_ad);
                        agentIdView = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_subscription_receipt_dialog_ad);
                        agentNameView = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_subscription_receipt_dialog_ad);
                        SubscriptionHistoryAdapter.this.transactionIdView = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_subscription_receipt_dialog_ad);
                        SubscriptionHistoryAdapter.this.billerNameView = (TextView) receiptDialog.findViewById(R.id.txt_biller_name_subscription_receipt_dialog_ad);
                        SubscriptionHistoryAdapter.this.dateView = (TextView) receiptDialog.findViewById(R.id.txt_date_subscription_receipt_dialog_ad);
                        SubscriptionHistoryAdapter.this.statusView = (TextView) receiptDialog.findViewById(R.id.txt_status_subscription_receipt_dialog_ad);
                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_subscription_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_subscription_receipt_dialog_ad);

                        // initialize receipt dialog components
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, SubscriptionHistoryAdapter.this.amountView);
                        SubscriptionHistoryAdapter.this.customerNameView.setText(selectedCustomerName);

                        // field 1
                        if (!selectedField1Name.equalsIgnoreCase("")) {
                            // A receipt field shows when its name is non-empty even if its value
                            // is empty, unlike the list row, which needs both.
                            fieldLayout1.setVisibility(View.VISIBLE);

                            fieldName1View.setText(selectedField1Name);
                            fieldValue1View.setText(selectedField1Value);
                        }

                        // field 2
                        if (!selectedField2Name.equalsIgnoreCase("")) {
                            fieldLayout2.setVisibility(View.VISIBLE);

                            fieldName2View.setText(selectedField2Name);
                            fieldValue2View.setText(selectedField2Value);
                        }

                        // field 3
                        if (!selectedField3Name.equalsIgnoreCase("")) {
                            fieldLayout3.setVisibility(View.VISIBLE);

                            fieldName3View.setText(selectedField3Name);
                            fieldValue3View.setText(selectedField3Value);
                        }

                        // field 4
                        if (!selectedField4Name.equalsIgnoreCase("")) {
                            fieldLayout4.setVisibility(View.VISIBLE);

                            fieldName4View.setText(selectedField4Name);
                            fieldValue4View.setText(selectedField4Value);
                        }

                        // rest of the items
                        agentIdView.setText(AppUtils.memberId);
                        // Agent ID and name come from the global AppUtils member values, not from
                        // the clicked record.
                        agentNameView.setText(AppUtils.memberName);
                        SubscriptionHistoryAdapter.this.transactionIdView.setText(selectedTransactionId);
                        SubscriptionHistoryAdapter.this.billerNameView.setText(selectedBillerName);
                        SubscriptionHistoryAdapter.this.dateView.setText(selectedDate);
                        SubscriptionHistoryAdapter.this.statusView.setText(selectedStatus);

                        // update transaction ID before passing
                        selectedTransactionId = SubscriptionHistoryAdapter.this.transactionIdView.getText().toString();

                        // listeners
                        printButton.setOnClickListener(new PrintButtonListener2(SubscriptionHistoryAdapter.this));

                        // Both listeners are created after the selected fields and receipt views
                        // are filled and each receives the whole adapter, so the state they can
                        // read is this click's; selectedTransactionId was just re-read from the
                        // view's text, which matches the value set into it.
                        shareButton.setOnClickListener(new SecondShareReceiptListener(SubscriptionHistoryAdapter.this));
                    } else {
                        // This context is the holder constructor's parameter, which
                        // onCreateViewHolder supplies as the adapter's context.
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }
                }
            });

            // Opens a dispute bottom sheet for the row; the sheet view, dialog, behavior and
            // profileImage are written into DisputeHistoryFragment, so the fragment's fields
            // describe the latest sheet opened.
            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // get selected position
                    int pos = getAdapterPosition();
                    // Only the reference ID is taken for a dispute; refIds holds each record's
                    // srNo3.
                    selectedRefId = refIds[pos];

                    // initialize bottom sheet dialog for dispute
                    disputeScreen.sheetView = View.inflate(disputeScreen.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeScreen.sheetDialog = new BottomSheetDialog(disputeScreen.context, R.style.BottomSheetStyle);
                    // setContentView has to come before BottomSheetBehavior.from below, which
                    // reads the sheet view's parent that the dialog supplies here.
                    disputeScreen.sheetDialog.setContentView(disputeScreen.sheetView);
                    // Not cancelable, so a back press or touch outside does not dismiss the sheet.
                    disputeScreen.sheetDialog.setCancelable(false);

                    // initializing bottom sheet behavior
                    disputeScreen.sheetBehavior = BottomSheetBehavior.from((View) disputeScreen.sheetView.getParent());

                    TextInputEditText narrationEdT = (TextInputEditText) disputeScreen.sheetView.findViewById(R.id.edt_narration_dispute);
                    disputeScreen.profileImage = (CircleImageView) disputeScreen.sheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseBtn = (Button) disputeScreen.sheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelBtn = (Button) disputeScreen.sheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitBtn = (Button) disputeScreen.sheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    // listeners
                    cancelBtn.setOnClickListener(new CancelDisputeListener2(disputeScreen));
                    // selectedRefId is passed as a value when the listener is built, so a later
                    // click on another row does not change what this sheet submits.
                    submitBtn.setOnClickListener(new RaiseDisputeConfirmClickListener(disputeScreen, narrationEdT, selectedRefId));
                    browseBtn.setOnClickListener(new PhotoSourceOptionClickListener(disputeScreen));

                    // open bottom sheet dialog
                    disputeScreen.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disputeScreen.sheetDialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is read live from the list given to the constructor.
        return subscriptions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionViewHolder holderSubscription = (SubscriptionViewHolder) holder;

        // Any exception in the bind, such as a null string field on the record, is caught, shows a
        // short toast and skips the rest of the bind, including the array rebuild below.
        try {
            // retrieve subscriptions at current position
            TransactionRecord subscription = subscriptions.get(position);

            // The slide-in animation runs on every bind, so rows recycled while scrolling animate
            // too.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holderSubscription.rowLayout.startAnimation(animation);

            // populate respective view holder items with data from subscription object
            if (!subscription.amount3.equalsIgnoreCase(""))
                holderSubscription.amountView.setText("Amount :  \u20B9 " + subscription.amount3 + " /-");
            else
                holderSubscription.amountView.setText("");
            // Each text is set to "" when its value is empty so a recycled row does not keep an
            // earlier record's text.
            if (!subscription.txnId3.equalsIgnoreCase(""))
                holderSubscription.transactionIdView.setText("Transcation ID : " + subscription.txnId3);
            else
                holderSubscription.transactionIdView.setText("");
            if (!subscription.customerName3.equalsIgnoreCase(""))
                holderSubscription.customerNameView.setText("Customer Name : " + subscription.customerName3);
            else
                holderSubscription.customerNameView.setText("");
            if (!subscription.billerName3.equalsIgnoreCase(""))
                holderSubscription.billerNameView.setText("Biller Name : " + subscription.billerName3);
            else
                holderSubscription.billerNameView.setText("");
            // A field line shows only when both name and value are non-empty; name "Mobile" with
            // value "" hides it with GONE, otherwise it reads "Mobile : value".
            if (!subscription.field1Name3.equalsIgnoreCase("") && !subscription.field1Value3.equalsIgnoreCase("")) {
                holderSubscription.field1View.setVisibility(View.VISIBLE);
                holderSubscription.field1View.setText(subscription.field1Name3 + " : " + subscription.field1Value3);
            } else {
                holderSubscription.field1View.setVisibility(View.GONE);
            }
            if (!subscription.field2Name3.equalsIgnoreCase("") && !subscription.field2Value3.equalsIgnoreCase("")) {
                holderSubscription.field2View.setVisibility(View.VISIBLE);
                holderSubscription.field2View.setText(subscription.field2Name3 + " : " + subscription.field2Value3);
            } else {
                holderSubscription.field2View.setVisibility(View.GONE);
            }
            if (!subscription.field3Name3.equalsIgnoreCase("") && !subscription.field3Value3.equalsIgnoreCase("")) {
                holderSubscription.field3View.setVisibility(View.VISIBLE);
                holderSubscription.field3View.setText(subscription.field3Name3 + " : " + subscription.field3Value3);
            } else {
                holderSubscription.field3View.setVisibility(View.GONE);
            }
            if (!subscription.field4Name3.equalsIgnoreCase("") && !subscription.field4Value3.equalsIgnoreCase("")) {
                holderSubscription.field4View.setVisibility(View.VISIBLE);
                holderSubscription.field4View.setText(subscription.field4Name3 + " : " + subscription.field4Value3);
            } else {
                holderSubscription.field4View.setVisibility(View.GONE);
            }

            if (!subscription.dateTime3.equalsIgnoreCase(""))
                holderSubscription.dateView.setText("Date/Time : " + subscription.dateTime3);
            else
                holderSubscription.dateView.setText("");
            if (!subscription.status3.equalsIgnoreCase(""))
                holderSubscription.statusView.setText("Status : " + subscription.status3);
            else
                holderSubscription.statusView.setText("");

            // dispute3 "0" shows the dispute button and "1" the disputed button; any other value
            // leaves both as the recycled row or the layout last set them.
            if (subscription.dispute3.equalsIgnoreCase("0")) {
                holderSubscription.disputeButton.setVisibility(View.VISIBLE);
                holderSubscription.disputedButton.setVisibility(View.GONE);
            } else if (subscription.dispute3.equalsIgnoreCase("1")) {
                holderSubscription.disputeButton.setVisibility(View.GONE);
                holderSubscription.disputedButton.setVisibility(View.VISIBLE);
            }

            // All fifteen arrays are reallocated at the list's current size on every bind and
            // filled for the whole list, not just this position; with three records, each bind
            // makes fifteen arrays of length three and copies all three rows.
            refIds = new String[subscriptions.size()];
            customerNames = new String[subscriptions.size()];
            field1Names = new String[subscriptions.size()];
            field2Names = new String[subscriptions.size()];
            field3Names = new String[subscriptions.size()];
            field4Names = new String[subscriptions.size()];
            field1Values = new String[subscriptions.size()];
            field2Values = new String[subscriptions.size()];
            field3Values = new String[subscriptions.size()];
            field4Values = new String[subscriptions.size()];

            amounts = new String[subscriptions.size()];
            transactionIds = new String[subscriptions.size()];
            billerNames = new String[subscriptions.size()];
            dates = new String[subscriptions.size()];
            statuses = new String[subscriptions.size()];

            for (int x = 0; x < subscriptions.size(); x++) {
                TransactionRecord subscriptionItem = subscriptions.get(x);
                // srNo3 is stored as the reference ID that the dispute click later passes to the
                // submit listener.
                refIds[x] = subscriptionItem.srNo3;
                customerNames[x] = subscriptionItem.customerName3;
                field1Names[x] = subscriptionItem.field1Name3;
                field2Names[x] = subscriptionItem.field2Name3;
                field3Names[x] = subscriptionItem.field3Name3;
                field4Names[x] = subscriptionItem.field4Name3;
                field1Values[x] = subscriptionItem.field1Value3;
                field2Values[x] = subscriptionItem.field2Value3;
                field3Values[x] = subscriptionItem.field3Value3;
                field4Values[x] = subscriptionItem.field4Value3;

                amounts[x] = subscriptionItem.amount3;
                transactionIds[x] = subscriptionItem.txnId3;
                billerNames[x] = subscriptionItem.billerName3;
                dates[x] = subscriptionItem.dateTime3;
                statuses[x] = subscriptionItem.status3;
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewNo) {
        // Inflated with a null root, so the row root's layout_ attributes are not resolved against
        // a parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.history_subscription_list_single_item, null);
        // The holder gets the adapter's context and list; as an inner class it also reaches the
        // adapter's arrays and selected fields.
        SubscriptionViewHolder holderSubscription = new SubscriptionViewHolder(view, context, subscriptions);
        return holderSubscription;
    }
}
