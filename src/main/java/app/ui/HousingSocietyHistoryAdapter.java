/*
 * Shows a list of housing-society payment records, each row with amount, ids, names, up to four
 * named fields, date, status and a dispute state. Binding a row fills its views and also rebuilds,
 * from the whole list, a set of parallel string arrays indexed by adapter position. The receipt
 * icon copies one position's values from those arrays into the adapter's selected fields. When a
 * printer address is set, it then opens a full-screen receipt dialog whose print and share buttons
 * are given this adapter. The dispute button builds a new bottom sheet on the shared
 * SettingsFragment, keyed by the row's reference id.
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

import app.model.TransactionRecord;
import app.ui2.HousingSocietyDisputeCancelListener;
import app.ui2.HousingSocietyDisputeSubmitListener;
import app.ui2.SettingsFragment;
import app.ui2.SettingsPhotoSourceClickListener;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;


import java.util.List;

/**
 * Every row shares this adapter's mutable state: the parallel arrays, the selected values and the
 * receipt dialog views live on the adapter, not on the holder, so whichever row was clicked last
 * owns them.
 */
public class HousingSocietyHistoryAdapter extends RecyclerView.Adapter<HousingSocietyHistoryAdapter.HousingSocietyViewHolder>
{
    /**
     * Used to inflate rows, load the row animation, build the receipt dialog and show the error
     * toast.
     */
    public Context context;
    /**
     * The same list reference is handed to every holder, so the adapter and its holders read one
     * list; the arrays below are rebuilt from it on each bind.
     */
    public List<TransactionRecord> items;
    public Activity activity;
    public SettingsFragment disputeSheet;
    /**
     * Receipt dialog views, looked up again each time a receipt opens, so they point into the most
     * recent dialog only.
     */
    public LinearLayout receiptContainer, field1Row, field2Row, field3Row, field4Row;
    public Button printButton, shareButton;
    /**
     * Parallel arrays where index x holds one column of items.get(x). They are null until the
     * first bind and are reallocated at the list's size on each bind, so click handlers read the
     * list as it was at the last bind.
     */
    public String[] refIds, customerNames, field1Names, field2Names, field3Names, field4Names,
            field1Values, field2Values, field3Values, field4Values, amounts, transactionIds,
            billerNames, dateTimes, statuses;
    /**
     * One row's values, copied in by a receipt click, or the reference id by a dispute click; all
     * start as "" so reads before any click see an empty string rather than null.
     */
    public String selectedRefId = "", selectedCustomerName = "", selectedField1Name = "",
            selectedField2Name = "", selectedField3Name = "", selectedField4Name = "",
            selectedField1Value = "", selectedField2Value = "", selectedField3Value = "",
            selectedField4Value = "", selectedAmount = "", selectedTransactionId = "",
            selectedBillerName = "", selectedDateTime = "", selectedStatus = "";
    /**
     * Replaced by a new Dialog on each receipt click; earlier dialogs are no longer referenced
     * here.
     */
    public Dialog receiptDialog;
    public TextView agentIdText, agentNameText, receiptAmountText, receiptCustomerNameText,
            field1NameText, field2NameText, field3NameText, field4NameText,
            field1ValueText, field2ValueText, field3ValueText, field4ValueText,
            receiptTransactionIdText, receiptBillerNameText, dateText, receiptStatusText;

    /**
     * The SettingsFragment is shared by all rows, and every dispute click refills it.
     */
    public HousingSocietyHistoryAdapter(Context context, List<TransactionRecord> list,
                                        SettingsFragment sheet, Activity activity)
    {
        this.context = context;
        this.items = list;
        this.disputeSheet = sheet;
        this.activity = activity;
    }

    /**
     * Every holder gets the adapter's context and the same item list; the row layout is inflated
     * without a parent view.
     */
    @NonNull
    @Override
    public HousingSocietyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new HousingSocietyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.history_housing_society_list_single_item, null),
                context, items);
    }

    /**
     * Fills one row and then refreshes the position-indexed arrays. Everything runs inside one try
     * block, so a failure part way stops the remaining updates for this row and only shows the
     * "AD_Error" toast. For example, a null field that reaches equalsIgnoreCase does this.
     */
    @Override
    public void onBindViewHolder(@NonNull HousingSocietyViewHolder viewHolder, int position)
    {
        try
        {
            TransactionRecord item = items.get(position);
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            // The slide-in animation restarts each time the row is bound, including when a
            // scrolled-off holder is reused.
            viewHolder.row.startAnimation(anim);

            // Empty values clear the view's text. For amount "250" this shows "Amount :
            // ₹ 250 /-".
            if (!item.amount.equalsIgnoreCase(""))
                viewHolder.amountText.setText("Amount :  \u20B9 " + item.amount + " /-");
            else
                viewHolder.amountText.setText("");

            // Each text view is written in both branches because holders are recycled; setting ""
            // for an empty value keeps a previous row's text from showing through.
            if (!item.txnId.equalsIgnoreCase(""))
                viewHolder.transactionIdText.setText("Transcation ID : " + item.txnId);
            else
                viewHolder.transactionIdText.setText("");

            if (!item.customerName.equalsIgnoreCase(""))
                viewHolder.customerNameText.setText("Customer Name : " + item.customerName);
            else
                viewHolder.customerNameText.setText("");

            if (!item.billerName.equalsIgnoreCase(""))
                viewHolder.billerNameText.setText("Biller Name : " + item.billerName);
            else
                viewHolder.billerNameText.setText("");

            // An extra field shows only when both its name and value are non-empty; name "Flat"
            // with value "" hides the view, and GONE also removes its space from the layout.
            if (!item.field1Name.equalsIgnoreCase("") && !item.field1Value.equalsIgnoreCase(""))
            {
                viewHolder.field1Text.setVisibility(View.VISIBLE);
                viewHolder.field1Text.setText(item.field1Name + " : " + item.field1Value);
            }
            else
                viewHolder.field1Text.setVisibility(View.GONE);

            if (!item.field2Name.equalsIgnoreCase("") && !item.field2Value.equalsIgnoreCase(""))
            {
                viewHolder.field2Text.setVisibility(View.VISIBLE);
                viewHolder.field2Text.setText(item.field2Name + " : " + item.field2Value);
            }
            else
                viewHolder.field2Text.setVisibility(View.GONE);

            if (!item.field3Name.equalsIgnoreCase("") && !item.field3Value.equalsIgnoreCase(""))
            {
                viewHolder.field3Text.setVisibility(View.VISIBLE);
                viewHolder.field3Text.setText(item.field3Name + " : " + item.field3Value);
            }
            else
                viewHolder.field3Text.setVisibility(View.GONE);

            if (!item.field4Name.equalsIgnoreCase("") && !item.field4Value.equalsIgnoreCase(""))
            {
                viewHolder.field4Text.setVisibility(View.VISIBLE);
                viewHolder.field4Text.setText(item.field4Name + " : " + item.field4Value);
            }
            else
                viewHolder.field4Text.setVisibility(View.GONE);

            if (!item.dateTime.equalsIgnoreCase(""))
                viewHolder.dateTimeText.setText("Date/Time : " + item.dateTime);
            else
                viewHolder.dateTimeText.setText("");

            if (!item.status.equalsIgnoreCase(""))
                viewHolder.statusText.setText("Status : " + item.status);
            else
                viewHolder.statusText.setText("");

            // "0" offers the dispute button, "1" shows the record as already disputed
            if (item.dispute.equalsIgnoreCase("0"))
            {
                // Only "0" and "1" are handled; any other dispute value leaves both buttons as the
                // recycled holder last had them.
                viewHolder.disputeButton.setVisibility(View.VISIBLE);
                viewHolder.disputedButton.setVisibility(View.GONE);
            }
            else if (item.dispute.equalsIgnoreCase("1"))
            {
                viewHolder.disputeButton.setVisibility(View.GONE);
                viewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // The arrays are rebuilt at the full list size on each bind, not just for this
            // position, so binding any one row refreshes every index; with 3 items each array gets
            // length 3.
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
            transactionIds = new String[items.size()];
            billerNames = new String[items.size()];
            dateTimes = new String[items.size()];
            statuses = new String[items.size()];

            for (int x = 0; x < items.size(); x++)
            {
                TransactionRecord rec = items.get(x);
                // refIds takes the record's srno, which the dispute click later passes on as the
                // reference id.
                refIds[x] = rec.srno;
                customerNames[x] = rec.customerName;
                field1Names[x] = rec.field1Name;
                field2Names[x] = rec.field2Name;
                field3Names[x] = rec.field3Name;
                field4Names[x] = rec.field4Name;
                field1Values[x] = rec.field1Value;
                field2Values[x] = rec.field2Value;
                field3Values[x] = rec.field3Value;
                field4Values[x] = rec.field4Value;
                amounts[x] = rec.amount;
                transactionIds[x] = rec.txnId;
                billerNames[x] = rec.billerName;
                dateTimes[x] = rec.dateTime;
                statuses[x] = rec.status;
            }

        }
        catch (Exception e)
        {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }

    }

    /**
     * The count follows the shared list directly; the position arrays match it only after a bind
     * has run since the list last changed.
     */
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * An inner, non-static class, so its click listeners read and write the adapter's arrays and
     * selected fields directly.
     */
    public class HousingSocietyViewHolder extends RecyclerView.ViewHolder
    {
        public List<TransactionRecord> items;
        public TextView amountText, customerNameText, billerNameText, dateTimeText,
                statusText, transactionIdText;
        public TextView field1Text, field2Text, field3Text, field4Text;
        public Button disputeButton, disputedButton;
        public ImageView receiptImage;
        public RelativeLayout row;

        public HousingSocietyViewHolder(View v, Context c, List<TransactionRecord> list)
        {
            super(v);
            items = list;
            row = (RelativeLayout) v.findViewById(R.id.lay_housing_society_list_ad);
            amountText = (TextView) v.findViewById(R.id.txt_amount_housing_society_ad);
            transactionIdText = (TextView) v.findViewById(R.id.txt_txn_id_housing_society_ad);
            customerNameText = (TextView) v.findViewById(R.id.txt_customer_name_housing_society_ad);
            billerNameText = (TextView) v.findViewById(R.id.txt_biller_name_housing_society_ad);
            field1Text = (TextView) v.findViewById(R.id.txt_field_1_housing_society_ad);
            field2Text = (TextView) v.findViewById(R.id.txt_field_2_housing_society_ad);
            field3Text = (TextView) v.findViewById(R.id.txt_field_3_housing_society_ad);
            field4Text = (TextView) v.findViewById(R.id.txt_field_4_housing_society_ad);
            dateTimeText = (TextView) v.findViewById(R.id.txt_date_time_housing_society_ad);
            statusText = (TextView) v.findViewById(R.id.txt_status_housing_society_ad);
            disputeButton = (Button) v.findViewById(R.id.btn_dispute_housing_society_ad);
            disputedButton = (Button) v.findViewById(R.id.btn_disputed_housing_society_ad);
            receiptImage = (ImageView) v.findViewById(R.id.img_receipt_housing_society_receipt_ad);
            // The receipt icon copies every column of this row except the reference id into the
            // selected fields, then builds the receipt dialog from them.
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The adapter position indexes the arrays filled in onBindViewHolder, so those
                    // arrays must have been built for a list at least this long.
                    int position = HousingSocietyViewHolder.this.getAdapterPosition();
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

                    // The receipt is only shown when a printer is connected
                    if (!app.util.AppUtils.printerAddress.equalsIgnoreCase(""))
                    {
                        // A new dialog is built on each click, so receipt field rows start from
                        // the layout's own visibility and nothing carries over from an earlier
                        // receipt.
                        receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.housing_society_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // Full width and height, anchored to the bottom of the window, using the
                        // MaterialDialogSheet style.
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // The lookups run after setContentView, so they find views in this
                        // dialog's content, and the adapter fields now point into this dialog.
                        receiptContainer = (LinearLayout) receiptDialog.findViewById(R.id.lay_housing_society_receipt_dialog_ad);
                        field1Row = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_1_housing_society_receipt_ad);
                        field2Row = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_2_housing_society_receipt_ad);
                        field3Row = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_3_housing_society_receipt_ad);
                        field4Row = (LinearLayout) receiptDialog.findViewById(R.id.lay_field_4_housing_society_receipt_ad);
                        receiptAmountText = (TextView) receiptDialog.findViewById(R.id.txt_amount_housing_society_receipt_dialog_ad);
                        receiptCustomerNameText = (TextView) receiptDialog.findViewById(R.id.txt_customer_name_housing_society_receipt_dialog_ad);
                        field1NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_1_housing_society_receipt_dialog_ad);
                        field1ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_1_housing_society_receipt_dialog_ad);
                        field2NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_2_housing_society_receipt_dialog_ad);
                        field2ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_2_housing_society_receipt_dialog_ad);
                        field3NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_3_housing_society_receipt_dialog_ad);
                        field3ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_3_housing_society_receipt_dialog_ad);
                        field4NameText = (TextView) receiptDialog.findViewById(R.id.txt_field_name_4_housing_society_receipt_dialog_ad);
                        field4ValueText = (TextView) receiptDialog.findViewById(R.id.txt_field_value_4_housing_society_receipt_dialog_ad);
                        agentIdText = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_housing_society_receipt_dialog_ad);
                        agentNameText = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_housing_society_receipt_dialog_ad);
                        receiptTransactionIdText = (TextView) receiptDialog.findViewById(R.id.txt_transaction_id_housing_society_receipt_dialog_ad);
                        receiptBillerNameText = (TextView) receiptDialog.findViewById(R.id.txt_biller_name_housing_society_receipt_dialog_ad);
                        dateText = (TextView) receiptDialog.findViewById(R.id.txt_date_housing_society_receipt_dialog_ad);
                        receiptStatusText = (TextView) receiptDialog.findViewById(R.id.txt_status_housing_society_receipt_dialog_ad);
                        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_housing_society_receipt_dialog_ad);
                        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_housing_society_receipt_dialog_ad);

                        // The amount goes to the helper together with the target view and a
                        // builder seeded with the rupee sign.
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, receiptAmountText);
                        receiptCustomerNameText.setText(selectedCustomerName);

                        // Unlike the list rows, a receipt field row is shown when only its name is
                        // non-empty; an empty value then shows a name beside a blank value.
                        if (!selectedField1Name.equalsIgnoreCase(""))
                        {
                            field1Row.setVisibility(View.VISIBLE);
                            field1NameText.setText(selectedField1Name);
                            field1ValueText.setText(selectedField1Value);
                        }

                        if (!selectedField2Name.equalsIgnoreCase(""))
                        {
                            field2Row.setVisibility(View.VISIBLE);
                            field2NameText.setText(selectedField2Name);
                            field2ValueText.setText(selectedField2Value);
                        }

                        if (!selectedField3Name.equalsIgnoreCase(""))
                        {
                            field3Row.setVisibility(View.VISIBLE);
                            field3NameText.setText(selectedField3Name);
                            field3ValueText.setText(selectedField3Value);
                        }

                        if (!selectedField4Name.equalsIgnoreCase(""))
                        {
                            field4Row.setVisibility(View.VISIBLE);
                            field4NameText.setText(selectedField4Name);
                            field4ValueText.setText(selectedField4Value);
                        }

                        // Agent id and name come from static values in app.util.AppUtils, not from
                        // the record.
                        agentIdText.setText(app.util.AppUtils.memberId);
                        agentNameText.setText(app.util.AppUtils.memberName);
                        receiptTransactionIdText.setText(selectedTransactionId);
                        receiptBillerNameText.setText(selectedBillerName);
                        dateText.setText(selectedDateTime);
                        receiptStatusText.setText(selectedStatus);
                        // Reads the id back from the view. A non-null id comes back as the same
                        // text, but a null selectedTransactionId becomes "" because TextView shows
                        // null as empty text, before the listeners use it.
                        selectedTransactionId = receiptTransactionIdText.getText().toString();
                        // Both listeners are constructed with this adapter, whose selected fields
                        // and receipt views now describe the clicked row.
                        printButton.setOnClickListener(new PrintClickListener4(HousingSocietyHistoryAdapter.this));
                        shareButton.setOnClickListener(new StatementClickListener(HousingSocietyHistoryAdapter.this));
                    }
                    else
                        app.ui.helpers.AppUtils.showAppToast(c, "Printer not connected", Toast.LENGTH_SHORT);

                }
            });

            // The dispute button records only the reference id; the other selected fields keep
            // whatever the last receipt click set.
            disputeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = HousingSocietyViewHolder.this.getAdapterPosition();
                    // refIds holds srno values, so selectedRefId becomes this row's srno.
                    selectedRefId = refIds[position];

                    // Each click inflates a fresh sheet and replaces the view, dialog, behavior
                    // and attachment image on the shared SettingsFragment. Only the most recent sheet
                    // stays referenced there.
                    disputeSheet.pickerView = View.inflate(disputeSheet.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    disputeSheet.pickerDialog = new BottomSheetDialog(disputeSheet.context, R.style.BottomSheetStyle);
                    disputeSheet.pickerDialog.setContentView(disputeSheet.pickerView);
                    // Not cancelable: the back button and taps outside the sheet do not dismiss
                    // it.
                    disputeSheet.pickerDialog.setCancelable(false);
                    // BottomSheetDialog wraps the content view in its own sheet container, so the
                    // behavior is taken from pickerView's parent, which exists only after
                    // setContentView.
                    disputeSheet.pickerBehavior = BottomSheetBehavior.from((View) disputeSheet.pickerView.getParent());

                    TextInputEditText narrationEdit = (TextInputEditText) disputeSheet.pickerView.findViewById(R.id.edt_narration_dispute);
                    disputeSheet.profileImage = (CircleImageView) disputeSheet.pickerView.findViewById(R.id.img_attachment_dispute);

                    Button browseButton = (Button) disputeSheet.pickerView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) disputeSheet.pickerView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) disputeSheet.pickerView.findViewById(R.id.btn_submit_dispute_dispute);

                    cancelButton.setOnClickListener(new HousingSocietyDisputeCancelListener(disputeSheet));
                    // The submit listener receives the narration field and the current
                    // selectedRefId string at creation, so a later dispute click on another row
                    // does not change what this sheet submits.
                    submitButton.setOnClickListener(new HousingSocietyDisputeSubmitListener(
                            disputeSheet, narrationEdit, selectedRefId));
                    browseButton.setOnClickListener(new SettingsPhotoSourceClickListener(disputeSheet));

                    // Setting STATE_EXPANDED before show opens the sheet fully expanded rather
                    // than at its peek height.
                    disputeSheet.pickerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disputeSheet.pickerDialog.show();
                }
            });

        }

    }

}
