/*
 * Lists money-transfer records in a RecyclerView and handles two row actions: opening a printable
 * receipt and opening a dispute bottom sheet on the given fragment. Binding fills each row's views
 * and also rebuilds parallel per-row string arrays from the whole list. The click listeners, set
 * up once per holder, read values from those arrays by adapter position. Receipt views and values
 * are kept in adapter fields, which receiptDialog fills before handing the adapter to the print
 * and share listeners.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;

import app.ui2.AttachmentClickListener;
import app.ui2.MoneyTransferDisputeCancelListener;
import app.ui2.CreditCardFilterFragment;
import app.ui2.SubmitDisputeListener;

import app.util.AppUtils;


import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MoneyTransferAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Receipt dialog views, reassigned by receiptDialog each time a receipt opens, so they always
     * point at the most recently opened dialog.
     */
    public TextView dateTimeView,statusView,totalAmountView,beneficiaryNameView,accountNumberView,agentNameView,rrnView,amountView,surchargeView;
    /**
     * Copy of the RRN text shown on the most recently opened receipt.
     */
    public String receiptRrn="";
    /**
     * Scratch values shared by every bind. onBindViewHolder resets them before use so one row's
     * values can't carry into another. selectedDisputeId holds the serial number of the row whose
     * dispute button was tapped last.
     */
    public String statusFilter="",dateFilter="",timeFilter="",selectedDisputeId="";
    public List<TransactionRecord> transactions;
    /**
     * Parallel arrays indexed by adapter position, each the length the list had at the last bind.
     */
    public String[] beneficiaryNames,accountNumbers,rrnNumbers,transactionDates,transactionTimes,amounts,surcharges,totalAmounts,statuses,disputeIds;
    public Dialog receiptDialog;
    public Activity hostActivity;
    public LinearLayout receiptLayout;
    public Button printButton,shareButton;
    /**
     * Values of the row whose receipt icon was tapped last, copied from the arrays above.
     */
    public String beneficiaryName="",accountNumber="",rrnNumber="",transactionDate="",transactionTime="",amountText="",surchargeText="",totalAmountText="",statusText="";
    public CreditCardFilterFragment disputeScreen;
    public MoneyTransferAdapter(Context context, List<TransactionRecord> transactions, Activity hostActivity, CreditCardFilterFragment disputeScreen){
        this.context=context;
        this.transactions=transactions;
        this.hostActivity=hostActivity;
        this.disputeScreen=disputeScreen;
        // Installs a VmPolicy built with no detections enabled, which replaces whatever VM policy
        // the process had. StrictMode policy is process-wide, so the effect reaches beyond this
        // adapter.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }


    @Override
    public int getItemCount() {
        // Reads the live list, so the row count follows the caller's current contents.
        return transactions.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        TransferViewHolder transferViewHolder=(TransferViewHolder)holder;
        // The holder constructor already starts the shimmer, so on the first attach it is usually
        // running. Only holders cancelled on an earlier detach are started again here.
        if (!transferViewHolder.shimmerHelper.isAnimating()){
            transferViewHolder.shimmerHelper.start(transferViewHolder.nameView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((TransferViewHolder)holder).shimmerHelper.cancel();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransferViewHolder transferViewHolder=(TransferViewHolder)holder;
        try{
            // Any exception in this block, such as a null field failing equalsIgnoreCase, is
            // caught below and only shows a toast. Views after the failing line keep their
            // recycled contents.
            TransactionRecord transaction=transactions.get(position);
            int R_Animation= android.R.anim.slide_in_left;
            Animation animation= AnimationUtils.loadAnimation(context, R_Animation);
            transferViewHolder.layout.startAnimation(animation);

            // An empty value leaves the view's text untouched rather than clearing it, so a
            // recycled holder keeps the previous row's text for that field.
            if (!transaction.beneficiaryName.equalsIgnoreCase("")){
                transferViewHolder.nameView.setText(transaction.beneficiaryName);
            }
            if (!transaction.beneficiaryAccountNo.equalsIgnoreCase("")){
                transferViewHolder.accountNumberView.setText("Beneficiary A/N : "+transaction.beneficiaryAccountNo);
            }
            if (!transaction.clientTransId.equalsIgnoreCase("")){
                transferViewHolder.rrnView.setText("RRN No. : "+transaction.clientTransId);
            }

            // These are adapter fields, so they are reset first. An empty date or time then shows
            // as blank: a date of "X" with an empty time gives "Date/Time : X / ".
            dateFilter="";
            timeFilter="";
            if (!transaction.lastUpdate.equalsIgnoreCase("")){
                dateFilter=transaction.lastUpdate;
            }
            if (!transaction.time.equalsIgnoreCase("")){
                timeFilter=transaction.time;
            }
            if (!transaction.amount.equalsIgnoreCase("")){
                transferViewHolder.amountView.setText("Amount : "+transaction.amount);
            }
            if (!transaction.transferSurcharge.equalsIgnoreCase("")){
                transferViewHolder.surchargeView.setText("Transfer Surcharge : "+transaction.transferSurcharge);
            }

            if (!transaction.totalAmount.equalsIgnoreCase("")){
                transferViewHolder.totalAmountView.setText("\u20B9 "+transaction.totalAmount+" /-");
            }
            transferViewHolder.dateView.setText("Date/Time : "+dateFilter+" / "+timeFilter);

            statusFilter="";
            if (!transaction.status.equalsIgnoreCase("")){
                statusFilter=transaction.status;
            }
            // Status is compared without regard to case. "Success" shows the receipt icon and
            // green text, "Pending" and "queued" hide the icon and use orange, and any other
            // non-empty value is labelled Failed in red. Because the icon is visible only for
            // Success, receipts can only be opened from successful rows.
            if (!statusFilter.equalsIgnoreCase("")){
                if (statusFilter.equalsIgnoreCase("Success")){
                    transferViewHolder.receiptImage.setVisibility(View.VISIBLE);
                    transferViewHolder.statusView.setText("Status: Success");
                    transferViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.green_Color));
                }else if (statusFilter.equalsIgnoreCase("Pending")){
                    transferViewHolder.receiptImage.setVisibility(View.GONE);
                    transferViewHolder.statusView.setText("Status: Pending");
                    transferViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.orange_color));
                }else if (statusFilter.equalsIgnoreCase("queued")){
                    transferViewHolder.receiptImage.setVisibility(View.GONE);
                    transferViewHolder.statusView.setText("Status: Queued");
                    transferViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.orange_color));
                } else {
                    transferViewHolder.receiptImage.setVisibility(View.GONE);
                    transferViewHolder.statusView.setText("Status: Failed");
                    transferViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.red_1));
                }
            } else {
                transferViewHolder.receiptImage.setVisibility(View.GONE);
                transferViewHolder.statusView.setText("");
            }

            // Only "0" and "1" change the buttons. Any other value leaves both buttons with the
            // visibility the recycled holder already had.
            if (transaction.dispute.equalsIgnoreCase("0")){
                transferViewHolder.disputeButton.setVisibility(View.VISIBLE);
                transferViewHolder.disputedButton.setVisibility(View.GONE);
            } else if (transaction.dispute.equalsIgnoreCase("1")){
                transferViewHolder.disputeButton.setVisibility(View.GONE);
                transferViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // Per-row values, looked up by adapter position from the click listeners
            beneficiaryNames =new String[transactions.size()];
            accountNumbers =new String[transactions.size()];
            rrnNumbers =new String[transactions.size()];
            transactionDates =new String[transactions.size()];
            transactionTimes =new String[transactions.size()];
            amounts =new String[transactions.size()];
            surcharges =new String[transactions.size()];
            totalAmounts =new String[transactions.size()];
            statuses =new String[transactions.size()];
            disputeIds =new String[transactions.size()];
            // The arrays are rebuilt from the full list on every bind, so each bind costs time in
            // proportion to the list size. The arrays always match the list as it stood at the
            // most recent bind. disputeIds takes each record's serialNo, which the dispute button
            // later passes to the submit listener.
            for(int i=0;i<transactions.size();i++){
               TransactionRecord record=transactions.get(i);
                beneficiaryNames[i]=record.beneficiaryName;
                accountNumbers[i]=record.beneficiaryAccountNo;
                rrnNumbers[i]=record.clientTransId;
                transactionDates[i]=record.lastUpdate;
                transactionTimes[i]=record.time;
                amounts[i]=record.amount;
                surcharges[i]=record.transferSurcharge;
                totalAmounts[i]=record.totalAmount;
                statuses[i]=record.status;
                disputeIds[i]=record.serialNo;
            }
        }catch (Exception e){
            app.ui.helpers.AppUtils.showAppToast(context,"AD_Error",Toast.LENGTH_SHORT);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        // A null root drops the XML layout_ attributes on the row's root, as in the self-token
        // adapter.
        View view=layoutInflater.inflate(R.layout.money_transfer_list_single_item,null);
        return  new TransferViewHolder(view,context,transactions);
    }

    /**
     * An inner, non-static class, so its listeners can read the adapter's arrays and write its
     * fields directly.
     */
    public class TransferViewHolder extends RecyclerView.ViewHolder{
        public ShimmerTextView nameView;
        public TextView accountNumberView,rrnView,dateView,amountView,surchargeView,totalAmountView,statusView;
        public ImageView receiptImage;
        public Button disputeButton,disputedButton;
        public RelativeLayout layout;
        public Shimmer shimmerHelper;
        public List<TransactionRecord> transactions;
        public TransferViewHolder(View itemView, Context context, List<TransactionRecord> transactions) {
            super(itemView);
            this.transactions=transactions;
            layout=(RelativeLayout) itemView.findViewById(R.id.lay_money_transfer_list);
            nameView=(ShimmerTextView)itemView.findViewById(R.id.txt_benificiary_name);
            accountNumberView=(TextView)itemView.findViewById(R.id.txt_Beneficaly_Account_No);
            rrnView=(TextView)itemView.findViewById(R.id.txt_rrn_number);
            dateView=(TextView)itemView.findViewById(R.id.txt_date);
            amountView=(TextView)itemView.findViewById(R.id.txt_Amount);
            surchargeView=(TextView)itemView.findViewById(R.id.txt_TransferSurcharge);
            totalAmountView=(TextView)itemView.findViewById(R.id.txt_total_Amount);
            statusView=(TextView)itemView.findViewById(R.id.txt_status);
            receiptImage=(ImageView)itemView.findViewById(R.id.img_receipt_dmt_history_ad);
            disputeButton=(Button)itemView.findViewById(R.id.btn_dispute_dmt);
            disputedButton=(Button)itemView.findViewById(R.id.btn_disputed_dmt);
            // Started once per holder; cancelled on detach and started again on attach.
            shimmerHelper=new Shimmer();
            shimmerHelper.start(nameView);

            receiptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition can return NO_POSITION, for example after the row has
                    // been removed. The check keeps -1 from being used as an array index.
                    int i=getAdapterPosition();
                    if (i==RecyclerView.NO_POSITION) return;
                    // Values are copied into adapter fields rather than locals, so they stay set
                    // after the dialog closes.
                    beneficiaryName=beneficiaryNames[i];
                    accountNumber= accountNumbers[i];
                    rrnNumber=rrnNumbers[i];
                    transactionDate= transactionDates[i];
                    transactionTime= transactionTimes[i];
                    amountText= amounts[i];
                    surchargeText= surcharges[i];
                    totalAmountText= totalAmounts[i];
                    statusText= statuses[i];


                    // The receipt only opens once AppUtils.printerAddress holds a non-empty
                    // value.
                    if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                        receiptDialog(beneficiaryName, accountNumber, rrnNumber, transactionDate, transactionTime, amountText, surchargeText, totalAmountText, statusText);
                    }else {
                        // Without a printer address no dialog is built, and only this toast
                        // appears.
                        app.ui.helpers.AppUtils.showAppToast(context,"Printer not connected",Toast.LENGTH_SHORT);
                    }
                }
            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i=getAdapterPosition();
                    if (i==RecyclerView.NO_POSITION) return;
                    // The serial number is passed to SubmitDisputeListener as an argument, so a
                    // later tap on another row reassigns the field without changing what an
                    // already built sheet submits.
                    selectedDisputeId =disputeIds[i];
                    CreditCardFilterFragment screen=disputeScreen;
                    // Each tap builds a new sheet view and dialog and stores them on the
                    // fragment's fields, replacing any from an earlier tap.
                    screen.sheetView=View.inflate(screen.context,R.layout.bottomsheetdialog_dispute_layout,null);
                    screen.sheetDialog=new BottomSheetDialog(screen.context,R.style.BottomSheetStyle);
                    screen.sheetDialog.setContentView(screen.sheetView);
                    // Not cancelable, so back presses and taps outside the sheet don't dismiss it.
                    screen.sheetDialog.setCancelable(false);
                    // This must come after setContentView, because only then does the sheet view
                    // have the bottom sheet container as its parent.
                    screen.sheetBehavior=BottomSheetBehavior.from((View) screen.sheetView.getParent());
                    TextInputEditText narrationInput=(TextInputEditText)screen.sheetView.findViewById(R.id.edt_narration_dispute);
                    screen.profileImage=(CircleImageView)screen.sheetView.findViewById(R.id.img_attachment_dispute);
                    Button browseButton=(Button)screen.sheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton=(Button)screen.sheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton=(Button)screen.sheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new MoneyTransferDisputeCancelListener(screen));
                    submitButton.setOnClickListener(new SubmitDisputeListener(screen,narrationInput,selectedDisputeId));
                    browseButton.setOnClickListener(new AttachmentClickListener(screen));
                    // 3: expanded sheet state
                    screen.sheetBehavior.setState(3);
                    screen.sheetDialog.show();
                }
            });
        }
    }

    /**
     * Builds and shows a full-screen dialog anchored at the bottom, then fills it from the
     * arguments and AppUtils.memberName. Each call creates a new Dialog and reassigns the
     * adapter's receipt view fields to it.
     */
    void receiptDialog(String beneficiaryName,String accountNumber,String rrnNumber,String transactionDate,String transactionTime,String amountText,String surChargeText,
                       String totalAmountText,String statusText){
                receiptDialog=new Dialog(context,R.style.MaterialDialogSheet);
                receiptDialog.setContentView(R.layout.dmt_receipt_layout_ad_dialog);
                receiptDialog.setCancelable(true);
                receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                receiptDialog.show();

                receiptLayout=(LinearLayout)receiptDialog.findViewById(R.id.lay_receipt_dmt_history_dialog);
                totalAmountView=(TextView)receiptDialog.findViewById(R.id.txt_total_amount_dmt_ad_dialog);
                beneficiaryNameView=(TextView)receiptDialog.findViewById(R.id.txt_beneficiary_name_dmt_ad_dialog);
                accountNumberView=(TextView)receiptDialog.findViewById(R.id.txt_beneficiary_account_number_dmt_ad_dialog);
                agentNameView=(TextView)receiptDialog.findViewById(R.id.txt_agent_name_dmt_ad_dialog);
                rrnView=(TextView)receiptDialog.findViewById(R.id.txt_rrn_number_dmt_ad_dialog);
                amountView=(TextView)receiptDialog.findViewById(R.id.txt_amount_dmt_ad_dialog);
                surchargeView=(TextView)receiptDialog.findViewById(R.id.txt_surcharge_dmt_ad_dialog);
                dateTimeView=(TextView)receiptDialog.findViewById(R.id.txt_date_and_time_dmt_ad_dialog);
                statusView=(TextView)receiptDialog.findViewById(R.id.txt_status_dmt_ad_dialog);
                printButton=(Button)receiptDialog.findViewById(R.id.btn_print_dmt_ad_dialog);
                shareButton=(Button)receiptDialog.findViewById(R.id.btn_share_dmt_ad_dialog);

                // All three amounts get the same currency prefix through the helper, while the
                // name, account and RRN are set as given.
                app.ui.helpers.AppUtils.setConcatenatedText("\u20B9 ", totalAmountText,totalAmountView);
                beneficiaryNameView.setText(beneficiaryName);
                accountNumberView.setText(accountNumber);
                agentNameView.setText(AppUtils.memberName);
                rrnView.setText(rrnNumber);
                app.ui.helpers.AppUtils.setConcatenatedText("\u20B9 ",amountText,amountView);
                app.ui.helpers.AppUtils.setConcatenatedText("\u20B9 ",surChargeText,surchargeView);
                // Date and time are joined with a slash: date "D" and time "T" show as "D/T".
                dateTimeView.setText(transactionDate+"/"+transactionTime);
                statusView.setText(statusText);
                // The colour is always green, since this dialog only opens from the receipt icon,
                // which is visible only on Success rows.
                statusView.setTextColor(ContextCompat.getColor(context,R.color.green_Color));
                // Read back from the view so that receiptRrn matches exactly what the receipt
                // shows.
                receiptRrn=rrnView.getText().toString();
                // Both listeners receive the adapter itself, so they can read the receipt fields
                // just assigned. Opening another receipt points those fields at the new dialog.
                printButton.setOnClickListener(new ReceiptPrintListener(MoneyTransferAdapter.this));
           shareButton.setOnClickListener(new MoneyTransferShareListener(this));
    }
}
