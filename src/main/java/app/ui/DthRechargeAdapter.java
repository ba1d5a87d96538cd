/*
 * Lists DTH recharge records and lets the user open a printable receipt or raise a dispute for a
 * row. onBindViewHolder fills the row and shows either the dispute or the disputed button from the
 * record's flag. It also rebuilds adapter-wide arrays holding each position's reference, amount,
 * card, operator, transaction id, date, time and status. Click handlers in the inner holder read
 * those arrays by adapter position. The receipt handler copies the values into AM, CN and the
 * other single fields, builds a bottom dialog and hands the adapter to the print and share
 * listeners. The dispute handler builds a bottom sheet on the shared DatePickerHost. A bind must
 * therefore run before any click can index the arrays.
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
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.util.AppUtils;
import app.ui2.AttachmentListener;
import app.ui2.DatePickerHost;
import app.ui2.DialogCloseClickListener;
import app.ui2.DatePickerHostRaiseDisputeClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

public class DthRechargeAdapter extends RecyclerView.Adapter {
   public Context context;
   public Activity activity;
   public List<TransactionRecord> items;
   /**
    * Adapter-wide scratch for the row being bound, reset before each date/time step.
    */
   public String Date1 = "", Time1 = "";
   /**
    * Parallel arrays indexed by list position. Every bind replaces them with fresh arrays of the
    * list's current size.
    */
   public String[] txnRef,Amount,CardNo,OperatorName,TranscationId,Date,Time,Status;
   /**
    * Host whose bottom-sheet fields (view, dialog, behavior, image) the dispute handler overwrites
    * each time a dispute sheet is opened.
    */
   public DatePickerHost disputeSheet;
   /**
    * Serial number of the row whose dispute sheet was opened most recently.
    */
   public String disputedReference = "";
   /**
    * Values of the row whose receipt was opened most recently. The print and share listeners are
    * given this adapter, so they see these fields as that click left them.
    */
   public String AM="",CN="",ON="",TI="",Date2="",Time2="",St1="";
   /**
    * Receipt dialog and its views. Each receipt click replaces these references with a new dialog.
    */
   public Dialog d1;
   public LinearLayout lay_dth_receipt_dialog;
   public Button btnPrint_dth_receipt_dialog, btnShare_dth_receipt_dialog;
   public TextView txt_amount_dth_receipt_dialog, txt_card_number_dth_receipt_dialog,
           txt_operator_dth_receipt_dialog, txt_agent_id_dth_receipt_dialog,
           txt_agent_name_dth_receipt_dialog, txt_transaction_id_dth_receipt_dialog,
           txt_date_dth_receipt_dialog, txt_status_dth_receipt_dialog;

    public DthRechargeAdapter(Context context,List<TransactionRecord> items,DatePickerHost disputeSheet,Activity activity) {
        this.context = context;
        this.items = items;
        this.disputeSheet=disputeSheet;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        final DthHolder dataHolder = (DthHolder) holder;
        try {
            TransactionRecord data = items.get(listPosition);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            dataHolder.layout.startAnimation(animation);
            // Card number, operator, amount and status are cleared when empty, so a recycled row
            // does not keep the previous record's text in them.
            if (!data.cardNumber.equalsIgnoreCase("")) {
                dataHolder.cardNumberText.setText("Card No. : " + data.cardNumber);
            } else {
                dataHolder.cardNumberText.setText("");
            }
            if (!data.operator.equalsIgnoreCase("")) {
                dataHolder.operatorNameText.setText("Operator : " + data.operator);
            } else {
                dataHolder.operatorNameText.setText("");
            }
            if (!data.transactionId.equalsIgnoreCase("")) {
                dataHolder.transIdText.setText("Transcation Id : " + data.transactionId);
            }
            if (!data.serviceType.equalsIgnoreCase("")) {
                dataHolder.operatorTypeText.setText("Operator Type : " + data.serviceType);
            }
            // Reset so that an empty date or time prints "" rather than the value from the
            // previous bind.
            Date1 = "";
            Time1 = "";
            if (!data.date.equalsIgnoreCase("")) {
                Date1 = data.date;
            }
            if (!data.time.equalsIgnoreCase("")) {
                Time1 = data.time;
            }
            if (!data.amount.equalsIgnoreCase("")) {
                // An amount of "250" shows as "₨ 250 /-".
                dataHolder.amountText.setText("₨ " + data.amount + " /-");
            } else {
                dataHolder.amountText.setText("");
            }
            // With no date and no time, the line reads "Date-Time : / ".
            dataHolder.dateText.setText("Date-Time : " + Date1 + "/ " + Time1);
            if (!data.status.equalsIgnoreCase("")) {
                dataHolder.statusText.setText("Status: " + data.status);
            } else {
                dataHolder.statusText.setText("");
            }
            // "0" shows the dispute button and "1" shows the disputed one. Any other value leaves
            // both buttons as the recycled row last had them.
            if (data.dispute.equalsIgnoreCase("0")) {
                dataHolder.disputeButton.setVisibility(View.VISIBLE);
                dataHolder.disputedButton.setVisibility(View.GONE);
            } else if (data.dispute.equalsIgnoreCase("1")) {
                dataHolder.disputeButton.setVisibility(View.GONE);
                dataHolder.disputedButton.setVisibility(View.VISIBLE);
            }
            // Per-position copies read by the receipt and dispute click handlers
            txnRef = new String[items.size()];
            Amount = new String[items.size()];
            CardNo = new String[items.size()];
            OperatorName = new String[items.size()];
            TranscationId = new String[items.size()];
            Date = new String[items.size()];
            Time = new String[items.size()];
            Status = new String[items.size()];
            // Copies every record, not only the bound one, so the arrays match the list as it
            // stood at the latest bind. Later changes to the list are not seen until the next
            // bind.
            for (int i = 0; i < items.size(); i++) {
                TransactionRecord dthItem = items.get(i);
                txnRef[i] = dthItem.serialNumber;
                Amount[i] = dthItem.amount;
                CardNo[i] = dthItem.cardNumber;
                OperatorName[i] = dthItem.operator;
                TranscationId[i] = dthItem.transactionId;
                Date[i] = dthItem.date;
                Time[i] = dthItem.time;
                Status[i] = dthItem.status;

            }
        } catch (Exception e) {
            // Any exception, such as a null field failing equalsIgnoreCase, ends the bind here
            // with a short toast. If it fires before the arrays are rebuilt, they keep what the
            // last complete bind left.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.history_dth_recharge_list_single_item, null);

        return new DthHolder(view, context, items);
    }


    /**
     * Inner, non-static class, so its click handlers read and write the adapter's arrays and its
     * receipt and dispute fields directly.
     */
    public class DthHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ShimmerTextView cardNumberText;
        public TextView operatorNameText, transIdText, operatorTypeText, dateText, amountText, statusText;
        public Button disputeButton, disputedButton;
        public ImageView receiptImage;
        public List<TransactionRecord> items;
        public Shimmer shimmer;

        public DthHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);
            this.items = items;
            layout = (RelativeLayout) view.findViewById(R.id.lay_dth_recharge_list);
            cardNumberText = (ShimmerTextView) view.findViewById(R.id.txt_card_number);
            operatorNameText = (TextView) view.findViewById(R.id.txt_operator_name);
            transIdText = (TextView) view.findViewById(R.id.txt_trans_id);
            operatorTypeText = (TextView) view.findViewById(R.id.txt_operator_type);
            dateText = (TextView) view.findViewById(R.id.txt_date);
            amountText = (TextView) view.findViewById(R.id.txt_total_Amount);
            statusText = (TextView) view.findViewById(R.id.txt_status_dth);

            disputeButton = (Button) view.findViewById(R.id.btn_dispute_dth);
            disputedButton = (Button) view.findViewById(R.id.btn_disputed_dth);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt_dth_receipt_ad);
            shimmer = new Shimmer();
            // Started before the view is attached. The attach listener below starts it again only
            // if it is not already animating, and cancels it on detach.
            shimmer.start(cardNumberText);
            cardNumberText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shimmer.isAnimating()) {
                        shimmer.start(cardNumberText);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    shimmer.cancel();
                }
            });
            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is not bound to a
                    // current position, such as during removal or a pending layout. The click is
                    // then ignored rather than indexing the arrays with -1.
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Copies this position's values into the adapter-wide receipt fields,
                    // overwriting those from the previous click.
                    AM = Amount[position];
                    CN = CardNo[position];
                    ON = OperatorName[position];
                    TI = TranscationId[position];
                    Date2 = Date[position];
                    Time2 = Time[position];
                    St1 = Status[position];
                    // The receipt dialog opens only when AppUtils holds a non-empty printer
                    // address; otherwise only a toast appears.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        d1 = new Dialog(DthRechargeAdapter.this.context, R.style.MaterialDialogSheet);
                        d1.setContentView(R.layout.dth_receipt_layout_ad_dialog);
                        d1.setCancelable(true);
                        // The window fills the screen and is anchored at the bottom.
                        d1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        d1.getWindow().setGravity(Gravity.BOTTOM);
                        d1.show();
                        // Looked up from the dialog's content and stored in adapter fields, where
                        // the listeners given this adapter can reach them.
                        lay_dth_receipt_dialog = (LinearLayout) d1.findViewById(R.id.lay_dth_receipt_dialog_ad);
                        txt_amount_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_amount_dth_receipt_dialog_ad);
                        txt_card_number_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_card_number_dth_receipt_dialog_ad);
                        txt_operator_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_operator_dth_receipt_dialog_ad);
                        txt_agent_id_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_agent_id_dth_receipt_dialog_ad);
                        txt_agent_name_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_agent_name_dth_receipt_dialog_ad);
                        txt_transaction_id_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_transaction_id_dth_receipt_dialog_ad);
                        txt_date_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_date_dth_receipt_dialog_ad);
                        txt_status_dth_receipt_dialog = (TextView) d1.findViewById(R.id.txt_status_dth_receipt_dialog_ad);
                        btnPrint_dth_receipt_dialog = (Button) d1.findViewById(R.id.btn_print_dth_receipt_dialog_ad);
                        btnShare_dth_receipt_dialog = (Button) d1.findViewById(R.id.btn_share_dth_receipt_dialog_ad);
                        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), AM, txt_amount_dth_receipt_dialog);
                        txt_card_number_dth_receipt_dialog.setText(CN);
                        txt_operator_dth_receipt_dialog.setText(ON);
                        // Agent id and name come from AppUtils and are the same for every row, not
                        // taken from the record.
                        txt_agent_id_dth_receipt_dialog.setText(AppUtils.memberId);
                        txt_agent_name_dth_receipt_dialog.setText(AppUtils.memberName);
                        txt_transaction_id_dth_receipt_dialog.setText(TI);
                        app.ui.helpers.AppUtils.appendAndSetText(new StringBuilder().append(Date2).append(" / "),Time2,txt_date_dth_receipt_dialog);
                        txt_status_dth_receipt_dialog.setText(St1);
                        // Re-reads the id from the text view just filled, so TI holds the shown
                        // text as a String when the listeners below run.
                        TI = txt_transaction_id_dth_receipt_dialog.getText().toString();
                        // Both listeners receive the adapter itself, so they read the fields
                        // filled above.
                        btnPrint_dth_receipt_dialog.setOnClickListener(new BluetoothPrintClickListener(DthRechargeAdapter.this));
                        btnShare_dth_receipt_dialog.setOnClickListener(new ReceiptClickListener(DthRechargeAdapter.this));
                    } else {
                        app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", Toast.LENGTH_SHORT);
                    }
                }
            });
            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The chained assignment stores the serial number both in disputedReference
                    // and in a local passed to the submit listener. The sheet therefore submits
                    // this row's reference even if a later dispute click changes the field.
                    String reference = disputedReference = txnRef[position];
                    DatePickerHost host = disputeSheet;
                    // Each click builds a new sheet view and dialog in the host's fields,
                    // replacing any from an earlier click.
                    host.filterSheetView = View.inflate(host.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    host.filterSheetDialog = new BottomSheetDialog(host.context, R.style.BottomSheetStyle);
                    host.filterSheetDialog.setContentView(host.filterSheetView);
                    // Back presses and outside taps do not close the sheet; the cancel button's
                    // listener is given the host for that.
                    host.filterSheetDialog.setCancelable(false);
                    // Must follow setContentView. The content view's parent is the bottom-sheet
                    // container only after the dialog wraps it, and BottomSheetBehavior.from needs
                    // that container.
                    host.filterSheetBehavior = BottomSheetBehavior.from((View) host.filterSheetView.getParent());
                    TextInputEditText narrationText = (TextInputEditText) host.filterSheetView.findViewById(R.id.edt_narration_dispute);
                    host.profileImage = (CircleImageView) host.filterSheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = (Button) host.filterSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = (Button) host.filterSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = (Button) host.filterSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new DialogCloseClickListener(host));
                    submitButton.setOnClickListener(new DatePickerHostRaiseDisputeClickListener(host, narrationText, reference));
                    browseButton.setOnClickListener(new AttachmentListener(host));
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
                    host.filterSheetBehavior.setState(3);
                    host.filterSheetDialog.show();
                }
            });
        }


    }
}
