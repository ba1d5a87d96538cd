/*
 * Shows a list of challan transaction records in a RecyclerView and opens a receipt dialog
 * anchored to the bottom of the screen when a row's receipt icon is tapped. Each bind fills that
 * row's labels and also rebuilds eight parallel arrays holding every record's fields by list
 * index. The view holder's click handler indexes those arrays with its adapter position and copies
 * that row into the adapter's selected* fields. It then fills the dialog's views, which are also
 * kept in adapter fields. The print and share buttons get listeners built with the adapter, so all
 * rows share one dialog state that reflects the last row opened.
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
import app.util.AppUtils;
import app.ui2.ChallanCallback;

import com.renrilio.renrilio.R;

import java.util.List;

/**
 * Only one view type exists, so onCreateViewHolder ignores viewType and always returns a
 * ChallanViewHolder; the unchecked cast at the start of onBindViewHolder relies on that.
 */
public class ChallanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<TransactionRecord> records;
    public ChallanCallback callback;
    public Activity activity;
    /**
     * Values of the row whose receipt was last opened; they start as empty strings, and nothing in
     * this class clears them afterwards.
     */
    public String selectedRefId = "";
    public String selectedAmount = "";
    public String selectedChallanNo = "";
    public String selectedVehicleNo = "";
    public String selectedEngineNo = "";
    public String selectedDlNo = "";
    public String selectedDateTime = "";
    public String selectedCustomerName = "";
    /**
     * Parallel arrays with one slot per record in list order, null until the first bind reaches
     * the rebuild step; the click handler checks refIds for null before reading any of them.
     */
    public String[] refIds;
    public String[] amounts;
    public String[] challanNos;
    public String[] vehicleNos;
    public String[] engineNos;
    public String[] dlNos;
    public String[] dateTimes;
    public String[] customerNames;
    /**
     * Receipt dialog and its views, reassigned on each receipt tap; amountText through dlNoText
     * share names with the holder's row views, so the handler writes them through
     * ChallanAdapter.this.
     */
    public Dialog receiptDialog;
    public LinearLayout dialogLayout, challanNoRow, vehicleNoRow, engineNoRow, dlNoRow;
    public TextView amountText, customerNameText, challanNoText, vehicleNoText, engineNoText, dlNoText, agentIdText, agentNameText, referenceIdText, dateText;
    public Button printButton, shareButton;

    /**
     * The list reference itself is stored, not a copy, so the adapter and every holder created by
     * onCreateViewHolder read the same list.
     */
    public ChallanAdapter(Context context, List<TransactionRecord> records, ChallanCallback callback, Activity activity) {
        this.context = context;
        this.records = records;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallanViewHolder viewHolder = (ChallanViewHolder) holder;

        try {
            TransactionRecord record = records.get(position);

            // The slide-in-from-left animation runs on every bind, so rows animate again when they
            // are recycled or rebound, not only when first shown.
            Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
            viewHolder.rootLayout.startAnimation(animation);

            // equalsIgnoreCase is called on the record field, so a null field throws
            // NullPointerException; the catch below turns that into a toast and skips the rest of
            // the bind, including the array rebuild. With an empty value the label is not touched,
            // so a recycled row keeps the text from its previous bind.
            if (!record.refId.equalsIgnoreCase("")) {
                viewHolder.refIdText.setText("Reference ID : " + record.refId);
            }

            if (!record.amount.equalsIgnoreCase("")) {
                viewHolder.amountText.setText("Amount :  \u20B9 " + record.amount + " /-");
            }

            if (!record.accusedName.equalsIgnoreCase("")) {
                viewHolder.customerNameText.setText("Customer Name : " + record.accusedName);
            }

            if (!record.challanNo.equalsIgnoreCase("")) {
                // Optional views are shown for non-empty values and hidden otherwise.
                viewHolder.challanNoText.setVisibility(View.VISIBLE);
                viewHolder.challanNoText.setText("Challan No : " + record.challanNo);
            } else {
                viewHolder.challanNoText.setVisibility(View.GONE);
            }

            if (!record.vehicleNo.equalsIgnoreCase("")) {
                viewHolder.vehicleNoText.setVisibility(View.VISIBLE);
                viewHolder.vehicleNoText.setText("Vehicle No : " + record.vehicleNo);
            } else {
                viewHolder.vehicleNoText.setVisibility(View.GONE);
            }

            if (!record.engineNumber.equalsIgnoreCase("")) {
                viewHolder.engineNoText.setVisibility(View.VISIBLE);
                viewHolder.engineNoText.setText("Engine Number : " + record.engineNumber);
            } else {
                viewHolder.engineNoText.setVisibility(View.GONE);
            }

            if (!record.dlNo.equalsIgnoreCase("")) {
                viewHolder.dlNoText.setVisibility(View.VISIBLE);
                viewHolder.dlNoText.setText("DL No : " + record.dlNo);
            } else {
                viewHolder.dlNoText.setVisibility(View.GONE);
            }

            if (!record.lastDate.equalsIgnoreCase("")) {
                viewHolder.dateTimeText.setText("Date/Time : " + record.lastDate);
            }

            // cache every row's values so the receipt dialog can look them up by position
            refIds = new String[records.size()];
            amounts = new String[records.size()];
            challanNos = new String[records.size()];
            vehicleNos = new String[records.size()];
            engineNos = new String[records.size()];
            dlNos = new String[records.size()];
            dateTimes = new String[records.size()];
            customerNames = new String[records.size()];

            // The arrays cover the whole list, not only the row being bound, so after any bind
            // every position from 0 to size-1 can be read; with 3 records, binding row 0 fills
            // slots 0, 1 and 2.
            for (int rowIndex = 0; rowIndex < records.size(); ++rowIndex) {
                TransactionRecord rec = records.get(rowIndex);
                refIds[rowIndex] = rec.refId;
                amounts[rowIndex] = rec.amount;
                challanNos[rowIndex] = rec.challanNo;
                vehicleNos[rowIndex] = rec.vehicleNo;
                engineNos[rowIndex] = rec.engineNumber;
                dlNos[rowIndex] = rec.dlNo;
                dateTimes[rowIndex] = rec.lastDate;
                customerNames[rowIndex] = rec.accusedName;
            }
        } catch (Exception e) {
            // Any exception during the bind is caught here, so a bad record leaves its row partly
            // filled and shows a short toast instead of crashing the list.
            app.ui.helpers.AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the layout_width and layout_height on the item's
        // root view.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.history_challan_list_single_item, parent, false);
        // The holder receives the adapter's context and list, but its click handler reads the
        // adapter's arrays and fields rather than its own records field.
        return new ChallanViewHolder(view, this.context, this.records);
    }

    /**
     * This is a non-static inner class, so the click handler can read and write the adapter's
     * arrays, selected* fields and dialog fields directly.
     */
    public class ChallanViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView refIdText;
        public TextView amountText;
        public TextView customerNameText;
        public TextView challanNoText;
        public TextView vehicleNoText;
        public TextView engineNoText;
        public TextView dlNoText;
        public TextView dateTimeText;
        public ImageView receiptImage;
        public List<TransactionRecord> records;

        public ChallanViewHolder(View itemView, final Context context, List<TransactionRecord> records) {
            super(itemView);
            this.records = records;
            rootLayout = itemView.findViewById(R.id.lay_challan_list_ad);
            refIdText = itemView.findViewById(R.id.txt_ref_id_challan_ad);
            amountText = itemView.findViewById(R.id.txt_amount_challan_ad);
            customerNameText = itemView.findViewById(R.id.txt_customer_name_challan_ad);
            challanNoText = itemView.findViewById(R.id.txt_challan_no_challan_ad);
            vehicleNoText = itemView.findViewById(R.id.txt_vehicle_no_challan_ad);
            engineNoText = itemView.findViewById(R.id.txt_engine_number_challan_ad);
            dlNoText = itemView.findViewById(R.id.txt_dl_no_challan_ad);
            dateTimeText = itemView.findViewById(R.id.txt_date_time_challan_ad);
            receiptImage = itemView.findViewById(R.id.img_receipt_challan_receipt_ad);
            // The listener is attached once, when the holder is created; it finds the current row
            // at click time through the adapter position instead of capturing a position here.
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value from getAdapterPosition() indexes the arrays built at the last bind, so it must
                    // fall below the list size at that bind. This handler has no try/catch, so
                    // anything thrown here goes up to the click dispatcher.
                    int position = ChallanViewHolder.this.getAdapterPosition();
                    // NO_POSITION (-1) is returned when the holder's item has been removed or the
                    // data changed before the next layout; a null refIds means no bind has reached
                    // the array step yet.
                    if (position == RecyclerView.NO_POSITION || refIds == null) {
                        return;
                    }
                    // All eight arrays are filled in the same loop, so reading them at one
                    // position gives the fields of a single record.
                    selectedRefId = refIds[position];
                    selectedAmount = amounts[position];
                    selectedChallanNo = challanNos[position];
                    selectedVehicleNo = vehicleNos[position];
                    selectedEngineNo = engineNos[position];
                    selectedDlNo = dlNos[position];
                    selectedDateTime = dateTimes[position];
                    selectedCustomerName = customerNames[position];
                    // the receipt is only shown while a printer is connected
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        // A new Dialog is built on each tap, and the adapter's dialog and view
                        // fields are then pointed at the newest dialog's views.
                        receiptDialog = new Dialog(ChallanAdapter.this.context, R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.challan_receipt_layout_ad_dialog);
                        receiptDialog.setCancelable(true);
                        // MATCH_PARENT in both directions together with BOTTOM gravity makes the
                        // sheet-styled dialog take up the whole window.
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();
                        // The lookups search the content view set above; an id missing from that
                        // layout gives null, and the setText calls further down would then throw.
                        dialogLayout = receiptDialog.findViewById(R.id.lay_challan_receipt_dialog_ad);
                        challanNoRow = receiptDialog.findViewById(R.id.lay_challan_no_challan_receipt_ad);
                        vehicleNoRow = receiptDialog.findViewById(R.id.lay_vehicle_no_challan_receipt_ad);
                        engineNoRow = receiptDialog.findViewById(R.id.lay_engine_number_challan_receipt_ad);
                        dlNoRow = receiptDialog.findViewById(R.id.lay_dl_no_challan_receipt_ad);
                        ChallanAdapter.this.amountText = receiptDialog.findViewById(R.id.txt_amount_challan_receipt_dialog_ad);
                        ChallanAdapter.this.customerNameText = receiptDialog.findViewById(R.id.txt_customer_name_challan_receipt_dialog_ad);
                        ChallanAdapter.this.challanNoText = receiptDialog.findViewById(R.id.txt_challan_no_challan_receipt_dialog_ad);
                        ChallanAdapter.this.vehicleNoText = receiptDialog.findViewById(R.id.txt_vehicle_no_challan_receipt_dialog_ad);
                        ChallanAdapter.this.engineNoText = receiptDialog.findViewById(R.id.txt_engine_number_challan_receipt_dialog_ad);
                        ChallanAdapter.this.dlNoText = receiptDialog.findViewById(R.id.txt_dl_no_challan_receipt_dialog_ad);
                        agentIdText = receiptDialog.findViewById(R.id.txt_agent_id_challan_receipt_dialog_ad);
                        agentNameText = receiptDialog.findViewById(R.id.txt_agent_name_challan_receipt_dialog_ad);
                        referenceIdText = receiptDialog.findViewById(R.id.txt_reference_id_challan_receipt_dialog_ad);
                        dateText = receiptDialog.findViewById(R.id.txt_date_challan_receipt_dialog_ad);
                        printButton = receiptDialog.findViewById(R.id.btn_print_challan_receipt_dialog_ad);
                        shareButton = receiptDialog.findViewById(R.id.btn_share_challan_receipt_dialog_ad);
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20B9 "), selectedAmount, ChallanAdapter.this.amountText);
                        ChallanAdapter.this.customerNameText.setText(selectedCustomerName);
                        // Each of the four optional rows is made visible only when its value is
                        // non-empty; with an empty value, its visibility stays as the dialog
                        // layout sets it.
                        if (!selectedChallanNo.equalsIgnoreCase("")) {
                            challanNoRow.setVisibility(View.VISIBLE);
                            ChallanAdapter.this.challanNoText.setText(selectedChallanNo);
                        }
                        if (!selectedVehicleNo.equalsIgnoreCase("")) {
                            vehicleNoRow.setVisibility(View.VISIBLE);
                            ChallanAdapter.this.vehicleNoText.setText(selectedVehicleNo);
                        }
                        if (!selectedEngineNo.equalsIgnoreCase("")) {
                            engineNoRow.setVisibility(View.VISIBLE);
                            ChallanAdapter.this.engineNoText.setText(selectedEngineNo);
                        }
                        if (!selectedDlNo.equalsIgnoreCase("")) {
                            dlNoRow.setVisibility(View.VISIBLE);
                            ChallanAdapter.this.dlNoText.setText(selectedDlNo);
                        }
                        // The agent id and name come from static fields of app.util.AppUtils, the
                        // same class whose printerAddress gates the dialog, not from the record.
                        agentIdText.setText(AppUtils.memberId);
                        agentNameText.setText(AppUtils.memberName);
                        referenceIdText.setText(selectedRefId);
                        dateText.setText(selectedDateTime);
                        // selectedRefId is reloaded from the text just shown, so it matches the
                        // reference id the dialog displays.
                        selectedRefId = referenceIdText.getText().toString();
                        // Both listeners are given the adapter rather than the values, so they see
                        // whatever selected* fields and dialog views it holds when a button is
                        // pressed.
                        printButton.setOnClickListener(new PrintReceiptClickListener5(ChallanAdapter.this));
                        shareButton.setOnClickListener(new ReportClickListener(ChallanAdapter.this));
                    } else {
                        // Uses the context passed to the holder's constructor, which
                        // onCreateViewHolder supplies from the adapter.
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
