/*
 * Binds a list of TransactionRecord entries into history rows for a RecyclerView and handles two
 * actions on each row. onBindViewHolder fills the row's text and visibility from its record. Each
 * bind also rebuilds a set of parallel String arrays from the whole list, with one slot per list
 * position. A click on the receipt icon copies that position's slots into the adapter's selected
 * fields, then opens a full-screen receipt dialog whose views are also kept in adapter fields. The
 * print and share listeners are built on the adapter itself. The dispute button builds a bottom
 * sheet on the shared DisputeHost and passes the row's serial number as the reference.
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
import app.ui2.DialogCloseListener;
import app.ui2.DisputeConfirmListener;
import app.ui2.DisputeHost;
import app.ui2.DisputeHostPhotoSourceClickListener;
import app.util.AppUtils;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Raw RecyclerView.Adapter without a type parameter, so onCreateViewHolder returns the base holder
 * type and onBindViewHolder casts back to ReceiptViewHolder.
 */
public class HealthInsuranceHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Holds one row's views and wires its two click actions once, in the constructor. Each
     * listener therefore finds its row through getAdapterPosition at click time, not through an
     * index captured at bind.
     */
    public class ReceiptViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The same list object the adapter holds, passed in when the holder is created.
         */
        public List<TransactionRecord> onDisputeList;
        public RelativeLayout layHealthInsuranceS;
        public TextView txtAmount;
        public TextView txtTxnID;
        public TextView txtCName;
        public TextView txtBName;
        public TextView txtF1;
        public TextView txtF2;
        public TextView txtF3;
        public TextView txtF4;
        public TextView txtDateTime;
        public TextView txtStatus;
        public Button btnDispute;
        public Button btnDisputed;
        public ImageView imgReceipt;
        public ReceiptViewHolder(View view, Context context, List<TransactionRecord> receiptModelList)
        {
            super(view);
            onDisputeList=receiptModelList;
            // View lookups run once per holder; rebinding only changes text and visibility on
            // these references.
            layHealthInsuranceS=(RelativeLayout)view.findViewById(R.id.lay_health_insurance_list_ad);
            txtAmount=(TextView)view.findViewById(R.id.txt_amount_health_insurance_ad);
            txtTxnID=(TextView)view.findViewById(R.id.txt_txn_id_health_insurance_ad);
            txtCName=(TextView)view.findViewById(R.id.txt_customer_name_health_insurance_ad);
            txtBName=(TextView)view.findViewById(R.id.txt_biller_name_health_insurance_ad);
            txtF1=(TextView)view.findViewById(R.id.txt_field_1_health_insurance_ad);
            txtF2=(TextView)view.findViewById(R.id.txt_field_2_health_insurance_ad);
            txtF3=(TextView)view.findViewById(R.id.txt_field_3_health_insurance_ad);
            txtF4=(TextView)view.findViewById(R.id.txt_field_4_health_insurance_ad);
            txtDateTime=(TextView)view.findViewById(R.id.txt_date_time_health_insurance_ad);
            txtStatus=(TextView)view.findViewById(R.id.txt_status_health_insurance_ad);
            btnDispute=(Button)view.findViewById(R.id.btn_dispute_health_insurance_ad);
            btnDisputed=(Button) view.findViewById(R.id.btn_disputed_health_insurance_ad);
            imgReceipt=(ImageView)view.findViewById(R.id.img_receipt_health_insurance_receipt_ad);
            imgReceipt.setOnClickListener(new View.OnClickListener() { // Receipt
                @Override
                public void onClick(View view) {
                    // Position is read at click time because the holder may have been rebound to
                    // another row. NO_POSITION means the row is not currently laid out at a known
                    // position, and the click is ignored.
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    // Copies the row's values from the parallel arrays filled in onBindViewHolder
                    // into the adapter's selected fields, where the dialog setup below can reach
                    // them. The arrays cover the whole list, so index pos matches the adapter
                    // position.
                    selectedCustomerName=customerNames[pos];
                    selectedField1Name=field1Labels[pos];
                    selectedField2Name=field2Labels[pos];
                    selectedField3Name=field3Labels[pos];
                    selectedField4Name=field4Labels[pos];

                    selectedField1Value=field1Values[pos];
                    selectedField2Value=field2Values[pos];
                    selectedField3Value=field3Values[pos];
                    selectedField4Value=field4Values[pos];
                    selectedAmount=amounts[pos];
                    selectedTransactionId=transactionIds[pos];
                    selectedBillerName=billerNames[pos];
                    selectedDate=dateTimes[pos];
                    selectedStatus=statuses[pos];
                    // The receipt opens only when AppUtils.printerAddress is non-empty. Otherwise
                    // a short toast says no printer is connected, and only the selected fields
                    // above have changed.
                    if(!AppUtils.printerAddress.equalsIgnoreCase(""))
                    {
                        // A new dialog is built on every click, full-screen and anchored to the
                        // bottom, and it replaces the earlier reference in receiptDialog. The
                        // lookups below rely on the content view set here.
                        receiptDialog=new Dialog(HealthInsuranceHistoryAdapter.this.context,R.style.MaterialDialogSheet);
                        receiptDialog.setContentView(R.layout.health_insurance_receipt_layout_ad_dialog);

                        receiptDialog.setCancelable(true);
                        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        receiptDialog.show();

                        // Dialog views are stored in adapter fields rather than locals, so the
                        // listeners built with this adapter can reach the receipt layout and its
                        // values.
                        receiptLayout=(LinearLayout)receiptDialog.findViewById(R.id.lay_health_insurance_receipt_dialog_ad);

                        field1Layout=(LinearLayout)receiptDialog.findViewById(R.id.lay_field_1_health_insurance_receipt_ad);
                        field2Layout=(LinearLayout)receiptDialog.findViewById(R.id.lay_field_2_health_insurance_receipt_ad);
                        field3Layout=(LinearLayout)receiptDialog.findViewById(R.id.lay_field_3_health_insurance_receipt_ad);
                        field4Layout=(LinearLayout)receiptDialog.findViewById(R.id.lay_field_4_health_insurance_receipt_ad);

                        amountView=(TextView)receiptDialog.findViewById(R.id.txt_amount_health_insurance_receipt_dialog_ad);
                        customerNameView=(TextView)receiptDialog.findViewById(R.id.txt_customer_name_health_insurance_receipt_dialog_ad);
                        field1NameView=(TextView)receiptDialog.findViewById(R.id.txt_field_name_1_health_insurance_receipt_dialog_ad);
                        field1ValueView=(TextView)receiptDialog.findViewById(R.id.txt_field_value_1_health_insurance_receipt_dialog_ad);
                        field2NameView=(TextView)receiptDialog.findViewById(R.id.txt_field_name_2_health_insurance_receipt_dialog_ad);
                        field2ValueView=(TextView)receiptDialog.findViewById(R.id.txt_field_value_2_health_insurance_receipt_dialog_ad);
                        field3NameView=(TextView)receiptDialog.findViewById(R.id.txt_field_name_3_health_insurance_receipt_dialog_ad);
                        field3ValueView=(TextView)receiptDialog.findViewById(R.id.txt_field_value_3_health_insurance_receipt_dialog_ad);
                        field4NameView=(TextView)receiptDialog.findViewById(R.id.txt_field_name_4_health_insurance_receipt_dialog_ad);
                        field4ValueView=(TextView)receiptDialog.findViewById(R.id.txt_field_value_4_health_insurance_receipt_dialog_ad);
                        agentIdView=(TextView)receiptDialog.findViewById(R.id.txt_agent_id_health_insurance_receipt_dialog_ad);
                        agentNameView=(TextView)receiptDialog.findViewById(R.id.txt_agent_name_health_insurance_receipt_dialog_ad);
                        transactionIdView=(TextView)receiptDialog.findViewById(R.id.txt_transaction_id_health_insurance_receipt_dialog_ad);
                        billerNameView=(TextView)receiptDialog.findViewById(R.id.txt_biller_name_health_insurance_receipt_dialog_ad);
                        dateView=(TextView)receiptDialog.findViewById(R.id.txt_date_health_insurance_receipt_dialog_ad);
                        statusView=(TextView)receiptDialog.findViewById(R.id.txt_status_health_insurance_receipt_dialog_ad);
                        printButton=(Button)receiptDialog.findViewById(R.id.btn_print_health_insurance_receipt_dialog_ad);
                        shareButton=(Button)receiptDialog.findViewById(R.id.btn_share_health_insurance_receipt_dialog_ad);

                        TextView txtAmount=amountView;
                        // For selectedAmount "250" this shows "₹ 250".
                        txtAmount.setText("₹ "+selectedAmount);
                        customerNameView.setText(selectedCustomerName);
                        // Each extra field row is made visible and filled only when its label is
                        // non-empty; here the value is not checked. With an empty label the row
                        // keeps the visibility it was inflated with.
                        if(!selectedField1Name.equalsIgnoreCase(""))
                        {
                            field1Layout.setVisibility(View.VISIBLE);
                            field1NameView.setText(selectedField1Name);
                            field1ValueView.setText(selectedField1Value);
                        }

                        if(!selectedField2Name.equalsIgnoreCase(""))
                        {
                            field2Layout.setVisibility(View.VISIBLE);
                            field2NameView.setText(selectedField2Name);
                            field2ValueView.setText(selectedField2Value);
                        }

                        if(!selectedField3Name.equalsIgnoreCase(""))
                        {
                            field3Layout.setVisibility(View.VISIBLE);
                            field3NameView.setText(selectedField3Name);
                            field3ValueView.setText(selectedField3Value);
                        }

                        if(!selectedField4Name.equalsIgnoreCase(""))
                        {
                            field4Layout.setVisibility(View.VISIBLE);
                            field4NameView.setText(selectedField4Name);
                            field4ValueView.setText(selectedField4Value);
                        }
                        // Agent id and name come from app-wide values in AppUtils, not from the
                        // record.
                        agentIdView.setText(AppUtils.memberId);
                        agentNameView.setText(AppUtils.memberName);
                        transactionIdView.setText(selectedTransactionId);
                        billerNameView.setText(selectedBillerName);
                        dateView.setText(selectedDate);
                        statusView.setText(selectedStatus);
                        // Reads the id back as the dialog now shows it, so the selected id matches
                        // the displayed one.
                        selectedTransactionId=transactionIdView.getText().toString();
                        // Both listeners receive the adapter itself rather than copied values, so
                        // they work from the selected fields and dialog views as set above.
                        printButton.setOnClickListener(new PrintClickListener2(HealthInsuranceHistoryAdapter.this));
                        shareButton.setOnClickListener(new FirstActionClickListener(HealthInsuranceHistoryAdapter.this));
                    }else
                    {
                        Toast.makeText(context,"Printer not connected",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnDispute.setOnClickListener(new View.OnClickListener() { // Dispute
                @Override
                public void onClick(View view) {
                    int pos=getAdapterPosition();
                        // The reference passed to the dispute comes from amountLabels, filled from                        // srNo, and not from the displayed amount.
                        selectedReference=amountLabels[pos];

                        // The sheet's view, dialog, behavior and attachment image are stored on
                        // the shared DisputeHost, so the cancel, submit and browse listeners built
                        // with that host can reach them.
                        DisputeHost disputeHost = HealthInsuranceHistoryAdapter.this.disputeHost;

                        // Inflated without a parent; setContentView below places it inside the
                        // sheet.
                        disputeHost.secondBottomSheetView= View.inflate(disputeHost.context, R.layout.bottomsheetdialog_dispute_layout, null);
                        disputeHost.secondBottomSheetDialog=new BottomSheetDialog(disputeHost.context, R.style.BottomSheetStyle);
                        disputeHost.secondBottomSheetDialog.setContentView(disputeHost.secondBottomSheetView);

                        // setCancelable(false) stops back presses and outside touches from
                        // dismissing the sheet, so closing is left to the sheet's own controls.
                        disputeHost.secondBottomSheetDialog.setCancelable(false);

                        // Must follow setContentView: the behavior is read from the container that
                        // the dialog wraps the content in, and that container is the view's parent
                        // only after that call.
                        disputeHost.secondBottomSheetBehavior= BottomSheetBehavior.from((View) disputeHost.secondBottomSheetView.getParent());

                        TextInputEditText edtNarrattion=(TextInputEditText) disputeHost.secondBottomSheetView.findViewById(R.id.edt_narration_dispute);
                        disputeHost.profileImage=(CircleImageView)disputeHost.secondBottomSheetView.findViewById(R.id.img_attachment_dispute);
                        Button btnBrowseImage=(Button)disputeHost.secondBottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                        Button btnCancel=(Button)disputeHost.secondBottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                        Button btnSubmit=(Button)disputeHost.secondBottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                        btnCancel.setOnClickListener(new DialogCloseListener(disputeHost));
                        // The submit listener gets the narration field itself, so it can read the
                        // text as entered at submit time, along with this row's serial-number
                        // reference.
                        btnSubmit.setOnClickListener(new DisputeConfirmListener(disputeHost,edtNarrattion,selectedReference));
                        btnBrowseImage.setOnClickListener(new DisputeHostPhotoSourceClickListener(disputeHost));
                        // Set to expanded before show, so the sheet opens at full height.
                        disputeHost.secondBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        disputeHost.secondBottomSheetDialog.show();
                }
            });
        }
    }

    /**
     * Used to inflate rows, load the bind animation, build the receipt dialog and show toasts.
     */
    public Context context;
    /**
     * Held by reference as passed in; getItemCount and every bind read it directly.
     */
    public List<TransactionRecord> transactions;
    /**
     * The most recent receipt dialog, replaced on each receipt click.
     */
    public Dialog receiptDialog;
    public LinearLayout receiptLayout;
    public LinearLayout field1Layout;
    public LinearLayout field2Layout;
    public LinearLayout field3Layout;
    public LinearLayout field4Layout;

    public TextView amountView;
    public TextView customerNameView;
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
    public TextView transactionIdView;
    public TextView billerNameView;
    public TextView dateView;
    public TextView statusView;
    public Button printButton;
    public Button shareButton;
    /**
     * Values for the row whose receipt was last opened, copied from the parallel arrays at click
     * time; empty strings until the first click.
     */
    public String selectedCustomerName="";
    public String selectedField1Name="";
    public String selectedField2Name="";
    public String selectedField3Name="";
    public String selectedField4Name="";
    public String selectedField1Value="";
    public String selectedField2Value="";
    public String selectedField3Value="";
    public String selectedField4Value="";
    public String selectedAmount="";
    public String selectedTransactionId="";
    public String selectedBillerName="";
    public String selectedDate="";
    public String selectedStatus="";
    /**
     * Serial numbers by list position; the dispute click reads its reference from here.
     */
    public String[] amountLabels;
    public DisputeHost disputeHost;
    /**
     * Reference of the row whose dispute sheet was last opened.
     */
    public String selectedReference="";
    public Activity activity;
    /**
     * Parallel arrays indexed by list position. Each is rebuilt from the full list on every bind
     * and read by the receipt click.
     */
    public String[] customerNames;
    public String[] field1Labels;
    public String[] field2Labels;
    public String[] field3Labels;
    public String[] field4Labels;
    public String[] field1Values;
    public String[] field2Values;
    public String[] field3Values;
    public String[] field4Values;
    public String[] amounts;
    public String[] transactionIds;
    public String[] billerNames;
    public String[] dateTimes;
    public String[] statuses;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same item layout.
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // Not attached to the parent here; RecyclerView attaches the returned holder's view
        // itself.
        View view=layoutInflater.inflate(R.layout.history_health_insurance_list_single_item,null);
        return new HealthInsuranceHistoryAdapter.ReceiptViewHolder(view,context,transactions);
    }

    /**
     * Stores references only; the parallel arrays stay null until the first bind.
     */
    public HealthInsuranceHistoryAdapter(Context context,List<TransactionRecord> transactions, DisputeHost disputeHost, Activity activity)
    {
        this.context=context;
        this.transactions=transactions;
        this.disputeHost=disputeHost;
        this.activity=activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // Every holder comes from onCreateViewHolder, so the cast matches.
        ReceiptViewHolder holder= (ReceiptViewHolder)viewHolder;
        // Any exception while binding is caught and shown as an "AD_Error" toast, for example from
        // equalsIgnoreCase on a null record field. Views set before the failure keep their new
        // values. Later views keep what the recycled holder had, and the arrays keep their earlier
        // contents.
        try
        {
            final TransactionRecord onDisputeList=transactions.get(position);
            // The slide-in animation runs on every bind, so a row slides in again each time it is
            // reused while scrolling.
            Animation animation= AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layHealthInsuranceS.startAnimation(animation);
            // Empty values clear the text, so a recycled view keeps no text from an earlier row.
            // For amount "250" the row reads "Amount :  ₹ 250 /-".
            if(!onDisputeList.amount.equalsIgnoreCase(""))
            {
                holder.txtAmount.setText("Amount :  ₹ "+onDisputeList.amount+" /-");
            }else
            {
                holder.txtAmount.setText("");
            }
            if(!onDisputeList.txnId.equalsIgnoreCase(""))
            {
                holder.txtTxnID.setText("Transcation ID : "+onDisputeList.txnId);
            }else
            {
                holder.txtTxnID.setText("");
            }
            if(!onDisputeList.customerName.equalsIgnoreCase(""))
            {
                holder.txtCName.setText("Customer Name : "+onDisputeList.customerName);
            }else
            {
                holder.txtCName.setText("");
            }
            if(!onDisputeList.billerName.equalsIgnoreCase(""))
            {
                holder.txtBName.setText("Biller Name : "+onDisputeList.billerName);
            }else
            {
                holder.txtBName.setText("");
            }
            // An extra field appears in the row only when both its label and its value are
            // non-empty. For field1Name "Policy No" and field1Value "P12" it reads "Policy No : P12".
            if(!onDisputeList.field1Name.equalsIgnoreCase("") && !onDisputeList.field1Value.equalsIgnoreCase(""))
            {
                holder.txtF1.setVisibility(View.VISIBLE);
                holder.txtF1.setText(onDisputeList.field1Name+" : "+onDisputeList.field1Value);
            }else
            {
                holder.txtF1.setVisibility(View.GONE);
            }
            if(!onDisputeList.field2Name.equalsIgnoreCase("") && !onDisputeList.field2Value.equalsIgnoreCase(""))
            {
                holder.txtF2.setVisibility(View.VISIBLE);
                holder.txtF2.setText(onDisputeList.field2Name+" : "+onDisputeList.field2Value);
            }else
            {
                holder.txtF2.setVisibility(View.GONE);
            }
            if(!onDisputeList.field3Name.equalsIgnoreCase("") && !onDisputeList.field3Value.equalsIgnoreCase(""))
            {
                holder.txtF3.setVisibility(View.VISIBLE);
                holder.txtF3.setText(onDisputeList.field3Name+" : "+onDisputeList.field3Value);
            }else
            {
                holder.txtF3.setVisibility(View.GONE);
            }
            if(!onDisputeList.field4Name.equalsIgnoreCase("") && !onDisputeList.field4Value.equalsIgnoreCase(""))
            {
                holder.txtF4.setVisibility(View.VISIBLE);
                holder.txtF4.setText(onDisputeList.field4Name+" : "+onDisputeList.field4Value);
            }else
            {
                holder.txtF4.setVisibility(View.GONE);
            }
            if(!onDisputeList.dateTime.equalsIgnoreCase(""))
            {
                holder.txtDateTime.setText("Date/Time : "+onDisputeList.dateTime);
            }else
            {
                holder.txtDateTime.setText("");
            }
            if(!onDisputeList.status.equalsIgnoreCase(""))
            {
                holder.txtStatus.setText("Status : "+onDisputeList.status);
            }else
            {
                holder.txtStatus.setText("");
            }
            // dispute "0" offers the dispute button and "1" shows it as already disputed. Any other
            // value leaves both buttons as they were.
            if(onDisputeList.dispute.equalsIgnoreCase("0"))
            {
                holder.btnDispute.setVisibility(View.VISIBLE);
                holder.btnDisputed.setVisibility(View.GONE);
            }else if(onDisputeList.dispute.equalsIgnoreCase("1"))
            {
                holder.btnDispute.setVisibility(View.GONE);
                holder.btnDisputed.setVisibility(View.VISIBLE);
            }

           // The arrays are sized to the full list and refilled for every position on each bind,
           // not only this row. That lets the receipt click index them by any adapter position.
           amountLabels =new String[transactions.size()];
           customerNames=new String[transactions.size()];
           field1Labels=new String[transactions.size()];
           field2Labels=new String[transactions.size()];
           field3Labels=new String[transactions.size()];
           field4Labels=new String[transactions.size()];

           field1Values=new String[transactions.size()];
           field2Values=new String[transactions.size()];
           field3Values=new String[transactions.size()];
           field4Values=new String[transactions.size()];

           amounts=new String[transactions.size()];
           transactionIds=new String[transactions.size()];
           billerNames=new String[transactions.size()];
           dateTimes=new String[transactions.size()];
           statuses=new String[transactions.size()];
            // For a list of three records, index runs from 0 to 2 and copies each record's fields
            // into that slot of every array.
            for(int index=0;index<transactions.size();index++)
            {
                TransactionRecord t=transactions.get(index);
                amountLabels[index]=t.srNo;
                customerNames[index]=t.customerName;

                field1Labels[index]=t.field1Name;
                field2Labels[index]=t.field2Name;
                field3Labels[index]=t.field3Name;
                field4Labels[index]=t.field4Name;

                field1Values[index]=t.field1Value;
                field2Values[index]=t.field2Value;
                field3Values[index]=t.field3Value;
                field4Values[index]=t.field4Value;

                amounts[index]=t.amount;
                transactionIds[index]=t.txnId;
                billerNames[index]=t.billerName;
                dateTimes[index]=t.dateTime;
                statuses[index]=t.status;
            }
        }catch (Exception e)
        {
            // The toast is the only report; the exception is not rethrown.
            Toast.makeText(context,"AD_Error",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the held list.
        return transactions.size();
    }
}
