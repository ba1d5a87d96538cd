package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Rows show a summary. The "More" button opens a detail dialog that reads parallel arrays, and
 * onBindViewHolder rebuilds those from the whole list.
 */
public class FundRequestAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These single fields hold the values of the row most recently opened in the detail dialog.
     */
    public String admin_remark = "";
    /**
     * These arrays are indexed like items and are null until a bind reaches the rebuild step.
     */
    public String[] adminRemarks;
    public String amount = "";
    public String[] amounts;
    public AlertDialog detailDialog;
    public Context context;
    public String fromBank = "";
    public String[] fromBanks;
    public List<TransactionRecord> items;
    public String paymentMode = "";
    public String[] paymentModes;
    public String remark = "";
    public String[] remarks;
    public String requestDate = "";
    public String[] requestDates;
    public String status = "";
    public String statusText = "";
    public String[] statuses;
    public String toBank = "";
    public String[] toBanks;
    public String txnDate = "";
    public String[] txnDates;
    public String txnNumber = "";
    public String[] txnNumbers;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FundRequestViewHolder(LayoutInflater.from(this.context).inflate(R.layout.history_fund_request_list_single_item, (ViewGroup) null), this.context, this.items);
    }

    public class FundRequestViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public Button btnMoreData;
        public RelativeLayout container;
        public TextView fromBankText;
        public List<TransactionRecord> items;
        public TextView paymentModeText;
        public TextView statusText;
        public TextView toBankText;
        public TextView txnDateText;
        public TextView txnNumberText;

        public FundRequestViewHolder(View view, Context context, final List<TransactionRecord> list) {
            super(view);
            this.items = list;
            this.container = (RelativeLayout) view.findViewById(R.id.lay_fund_request_list);
            this.amountText = (TextView) view.findViewById(R.id.txt_amount_fr_report_ad);
            this.fromBankText = (TextView) view.findViewById(R.id.txt_from_bank_fr_report_ad);
            this.toBankText = (TextView) view.findViewById(R.id.txt_to_bank_fr_report_ad);
            this.paymentModeText = (TextView) view.findViewById(R.id.txt_payment_mode_fr_report_ad);
            this.txnNumberText = (TextView) view.findViewById(R.id.txt_transaction_number_fr_report_ad);
            this.txnDateText = (TextView) view.findViewById(R.id.txt_transaction_date_fr_report_ad);
            this.statusText = (TextView) view.findViewById(R.id.txt_status_fr_report_ad);
            Button button = (Button) view.findViewById(R.id.btn_more_fr_report_ad);
            this.btnMoreData = button;
            button.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The same index picks the matching slot from every array. It must be below
                    // the list size at the last rebuild, or the click is ignored.
                    int e = FundRequestViewHolder.this.getAdapterPosition();
                    if (e < 0 || e >= FundRequestAdapter2.this.fromBanks.length) {
                        return;
                    }
                    // If every bind so far threw before the rebuild, these arrays are still null
                    // and the click fails here.
                    FundRequestAdapter2.this.fromBank = FundRequestAdapter2.this.fromBanks[e];
                    FundRequestAdapter2.this.toBank = FundRequestAdapter2.this.toBanks[e];
                    FundRequestAdapter2.this.paymentMode = FundRequestAdapter2.this.paymentModes[e];
                    FundRequestAdapter2.this.txnNumber = FundRequestAdapter2.this.txnNumbers[e];
                    FundRequestAdapter2.this.txnDate = FundRequestAdapter2.this.txnDates[e];
                    FundRequestAdapter2.this.amount = FundRequestAdapter2.this.amounts[e];
                    FundRequestAdapter2.this.remark = FundRequestAdapter2.this.remarks[e];
                    FundRequestAdapter2.this.requestDate = FundRequestAdapter2.this.requestDates[e];
                    FundRequestAdapter2.this.statusText = FundRequestAdapter2.this.statuses[e];
                    FundRequestAdapter2.this.admin_remark = FundRequestAdapter2.this.adminRemarks[e];
                    View inflate = LayoutInflater.from(FundRequestAdapter2.this.context).inflate(R.layout.dialog_fund_request_more_details_layout, (ViewGroup) null);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.img_close_fr_report_more_dia);
                    TextView textView = (TextView) inflate.findViewById(R.id.txt_amt_fr_report_more_dia);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.txt_from_bank_fr_report_more_dia);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.txt_to_bank_fr_report_more_dia);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.txt_payment_mode_fr_report_more_dia);
                    TextView textView5 = (TextView) inflate.findViewById(R.id.txt_txn_number_fr_report_more_dia);
                    TextView textView6 = (TextView) inflate.findViewById(R.id.txt_txn_date_fr_report_more_dia);
                    TextView textView7 = (TextView) inflate.findViewById(R.id.txt_request_date_fr_report_more_dia);
                    TextView textView8 = (TextView) inflate.findViewById(R.id.txt_status_fr_report_more_dia);
                    TextView textView9 = (TextView) inflate.findViewById(R.id.txt_remark_fr_report_more_dia);
                    TextView textView10 = (TextView) inflate.findViewById(R.id.txt_admin_remark_fr_report_more_dia);
                    StringBuilder sb = new StringBuilder();
                    // The dialog shows the amount as "₨ <amount> /-", e.g. "₨ 1000 /-", while the
                    // list row uses "₹".
                    sb.append("₨ ");
                    FundRequestAdapter2 adapter = FundRequestAdapter2.this;
                    AppUtils.appendTwoAndSetText(sb, adapter.amount, " /-", textView);
                    textView2.setText(adapter.fromBank);
                    textView3.setText(adapter.toBank);
                    textView4.setText(adapter.paymentMode);
                    textView5.setText(adapter.txnNumber);
                    textView6.setText(adapter.txnDate);
                    textView7.setText(adapter.requestDate);
                    // The dialog shows the record's raw requestStatus. The row shows the same
                    // status with a "Status : " prefix when it is non-empty.
                    textView8.setText(adapter.statusText);
                    textView9.setText(adapter.remark);
                    textView10.setText(adapter.admin_remark);
                    // detailDialog keeps only the latest dialog. The close icon's listener gets
                    // the adapter, not this dialog object.
                    adapter.detailDialog = AppUtils.createDialogWithView(new AlertDialog.Builder(adapter.context), inflate, false);
                    adapter.detailDialog.show();
                    // The close listener is attached after show(), but on the same click handler,
                    // so it is in place before any further click.
                    imageView.setOnClickListener(new DialogDismissListener3(adapter));
                }
            });
        }
    }

    /**
     * The fragment argument is accepted but not stored.
     */
    public FundRequestAdapter2(Context context, List<TransactionRecord> list, Fragment fragment) {
        this.context = context;
        this.items = list;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FundRequestViewHolder fundRequestViewHolder = (FundRequestViewHolder) viewHolder;
        try {
            TransactionRecord transactionRecord = this.items.get(i);
            fundRequestViewHolder.container.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
            // Summary fields are set only when non-empty and cleared otherwise. Visibility is
            // never changed.
            if (!transactionRecord.amount.equalsIgnoreCase("")) {
                fundRequestViewHolder.amountText.setText("Amount :  ₹ " + transactionRecord.amount + " /-");
            } else {
                fundRequestViewHolder.amountText.setText("");
            }
            if (!transactionRecord.fromBank.equalsIgnoreCase("")) {
                fundRequestViewHolder.fromBankText.setText("From Bank : " + transactionRecord.fromBank);
            } else {
                fundRequestViewHolder.fromBankText.setText("");
            }
            if (!transactionRecord.toBank.equalsIgnoreCase("")) {
                fundRequestViewHolder.toBankText.setText("To Bank : " + transactionRecord.toBank);
            } else {
                fundRequestViewHolder.toBankText.setText("");
            }
            if (!transactionRecord.paymentMode.equalsIgnoreCase("")) {
                fundRequestViewHolder.paymentModeText.setText("Payment Mode : " + transactionRecord.paymentMode);
            } else {
                fundRequestViewHolder.paymentModeText.setText("");
            }
            if (!transactionRecord.transactionNo.equalsIgnoreCase("")) {
                fundRequestViewHolder.txnNumberText.setText("Txn Number : " + transactionRecord.transactionNo);
            } else {
                fundRequestViewHolder.txnNumberText.setText("");
            }
            if (!transactionRecord.transactionDate.equalsIgnoreCase("")) {
                fundRequestViewHolder.txnDateText.setText("Txn Date : " + transactionRecord.transactionDate);
            } else {
                fundRequestViewHolder.txnDateText.setText("");
            }
            // status is an adapter field, set from each record's requestStatus on every bind. An
            // empty status clears the row's status text.
            this.status = transactionRecord.status;
            if (!this.status.equalsIgnoreCase("")) {
                // Status is matched ignoring case: Success is green, Pending orange, Reject red,
                // and any other value, e.g. "Approved", is black.
                if (this.status.equalsIgnoreCase("Success")) {
                    fundRequestViewHolder.statusText.setText("Status : " + this.status);
                    fundRequestViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.green_Color));
                } else if (this.status.equalsIgnoreCase("Pending")) {
                    fundRequestViewHolder.statusText.setText("Status : " + this.status);
                    fundRequestViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.orange_color));
                } else if (this.status.equalsIgnoreCase("Reject")) {
                    fundRequestViewHolder.statusText.setText("Status : " + this.status);
                    fundRequestViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.red_1));
                } else {
                    fundRequestViewHolder.statusText.setText("Status : " + this.status);
                    fundRequestViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.black_Color));
                }
            } else {
                fundRequestViewHolder.statusText.setText("");
            }
            // All ten arrays are rebuilt from the full list on every bind. This keeps them the
            // size of the current list after it changes, at a cost proportional to the list per
            // bind.
            this.fromBanks = new String[this.items.size()];
            this.toBanks = new String[this.items.size()];
            this.paymentModes = new String[this.items.size()];
            this.txnNumbers = new String[this.items.size()];
            this.txnDates = new String[this.items.size()];
            this.amounts = new String[this.items.size()];
            this.remarks = new String[this.items.size()];
            this.requestDates = new String[this.items.size()];
            this.statuses = new String[this.items.size()];
            this.adminRemarks = new String[this.items.size()];
            // Raw record values go into the arrays, including empty ones. The dialog therefore
            // shows blanks where the row is blank.
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                TransactionRecord transactionRecord2 = this.items.get(i2);
                this.fromBanks[i2] = transactionRecord2.fromBank;
                this.toBanks[i2] = transactionRecord2.toBank;
                this.paymentModes[i2] = transactionRecord2.paymentMode;
                this.txnNumbers[i2] = transactionRecord2.transactionNo;
                this.txnDates[i2] = transactionRecord2.transactionDate;
                this.amounts[i2] = transactionRecord2.amount;
                this.remarks[i2] = transactionRecord2.remark;
                this.requestDates[i2] = transactionRecord2.reqDate;
                this.statuses[i2] = transactionRecord2.status;
                this.adminRemarks[i2] = transactionRecord2.adminRemark;
            }
        } catch (Exception e) {
            AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }
}
