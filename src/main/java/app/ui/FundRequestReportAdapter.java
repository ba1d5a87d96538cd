/*
 * Lists fund requests in a RecyclerView and opens a detail dialog for a row when its More button
 * is tapped. Each bind writes a summary of one TransactionRecord into the row's text views. It
 * then rebuilds ten parallel String arrays, one per detail field, from the whole items list. The
 * More handler copies slot getAdapterPosition() of each array into adapter-wide string fields and
 * fills the dialog from those fields, so the dialog only sees data captured by the latest bind.
 * The shown dialog is kept in detailDialog so that its close listener can reach it.
 */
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

public class FundRequestReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These scalar fields hold the values of the row whose dialog was last opened. Each More click
     * overwrites all of them before the dialog is built.
     */
    public String admin_remark = "";
    /**
     * The ten arrays are parallel: index i in each holds the matching field of items.get(i) as of
     * the latest bind. Each bind replaces every array with a new one.
     */
    public String[] adminRemarks;
    public String amount = "";
    public String[] amounts;
    /**
     * This is reassigned every time a dialog opens, so it always refers to the most recent dialog.
     */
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
    /**
     * status is written and read within a single bind. statusText is separate and carries the
     * status that the dialog shows.
     */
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
        // An empty list yields zero rows, so no bind runs and the arrays stay null.
        return this.items.size();
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the inflater ignores the layout_* attributes
        // of the row's root.
        return new FundRequestViewHolder(LayoutInflater.from(this.context).inflate(R.layout.history_fund_request_list_single_item, null), this.context, this.items);
    }

    /**
     * This is a non-static inner class so that its click listener can reach the adapter's arrays
     * and fields through FundRequestReportAdapter.this.
     */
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
            // The listener is attached once per holder and reads the position at click time, so it
            // follows whichever row the recycled holder currently shows.
            Button moreButton = (Button) view.findViewById(R.id.btn_more_fr_report_ad);
            this.btnMoreData = moreButton;
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The same index picks the matching slot from every array. It must be below
                    // the list size at the last rebuild, or the click is ignored.
                    int position = FundRequestViewHolder.this.getAdapterPosition();
                    if (position < 0 || position >= FundRequestReportAdapter.this.fromBanks.length) {
                        return;
                    }
                    // The values are copied into adapter fields first, and the dialog code below
                    // reads only those fields, never the arrays.
                    FundRequestReportAdapter.this.fromBank = FundRequestReportAdapter.this.fromBanks[position];
                    FundRequestReportAdapter.this.toBank = FundRequestReportAdapter.this.toBanks[position];
                    FundRequestReportAdapter.this.paymentMode = FundRequestReportAdapter.this.paymentModes[position];
                    FundRequestReportAdapter.this.txnNumber = FundRequestReportAdapter.this.txnNumbers[position];
                    FundRequestReportAdapter.this.txnDate = FundRequestReportAdapter.this.txnDates[position];
                    FundRequestReportAdapter.this.amount = FundRequestReportAdapter.this.amounts[position];
                    FundRequestReportAdapter.this.remark = FundRequestReportAdapter.this.remarks[position];
                    FundRequestReportAdapter.this.requestDate = FundRequestReportAdapter.this.requestDates[position];
                    FundRequestReportAdapter.this.statusText = FundRequestReportAdapter.this.statuses[position];
                    FundRequestReportAdapter.this.admin_remark = FundRequestReportAdapter.this.adminRemarks[position];
                    // A new dialog view is inflated on each click, so no view state carries over
                    // from one dialog to the next.
                    View dialogView = LayoutInflater.from(FundRequestReportAdapter.this.context).inflate(R.layout.dialog_fund_request_more_details_layout, null);
                    ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.img_close_fr_report_more_dia);
                    TextView amountView = (TextView) dialogView.findViewById(R.id.txt_amt_fr_report_more_dia);
                    TextView fromBankView = (TextView) dialogView.findViewById(R.id.txt_from_bank_fr_report_more_dia);
                    TextView toBankView = (TextView) dialogView.findViewById(R.id.txt_to_bank_fr_report_more_dia);
                    TextView paymentModeView = (TextView) dialogView.findViewById(R.id.txt_payment_mode_fr_report_more_dia);
                    TextView txnNumberView = (TextView) dialogView.findViewById(R.id.txt_txn_number_fr_report_more_dia);
                    TextView txnDateView = (TextView) dialogView.findViewById(R.id.txt_txn_date_fr_report_more_dia);
                    TextView requestDateView = (TextView) dialogView.findViewById(R.id.txt_request_date_fr_report_more_dia);
                    TextView statusView = (TextView) dialogView.findViewById(R.id.txt_status_fr_report_more_dia);
                    TextView remarkView = (TextView) dialogView.findViewById(R.id.txt_remark_fr_report_more_dia);
                    TextView adminRemarkView = (TextView) dialogView.findViewById(R.id.txt_admin_remark_fr_report_more_dia);
                    // The builder starts with the currency prefix. appendTwoAndSetText receives it
                    // together with the amount, the " /-" suffix and amountView.
                    StringBuilder sb = new StringBuilder();
                    sb.append("₨ ");
                    FundRequestReportAdapter adapter = FundRequestReportAdapter.this;
                    AppUtils.appendTwoAndSetText(sb, adapter.amount, " /-", amountView);
                    fromBankView.setText(adapter.fromBank);
                    toBankView.setText(adapter.toBank);
                    paymentModeView.setText(adapter.paymentMode);
                    txnNumberView.setText(adapter.txnNumber);
                    txnDateView.setText(adapter.txnDate);
                    requestDateView.setText(adapter.requestDate);
                    // The dialog shows the record's raw requestStatus. The row shows the same
                    // status with a "Status : " prefix when it is non-empty.
                    statusView.setText(adapter.statusText);
                    remarkView.setText(adapter.remark);
                    adminRemarkView.setText(adapter.admin_remark);
                    // The dialog is stored on the adapter before the close icon is wired, so the
                    // listener created next can find it through detailDialog.
                    adapter.detailDialog = AppUtils.createDialogWithView(new AlertDialog.Builder(adapter.context), dialogView, false);
                    adapter.detailDialog.show();
                    // The close listener receives the adapter rather than the dialog, and reaches
                    // whichever dialog detailDialog holds when it runs.
                    closeIcon.setOnClickListener(new FundRequestDetailCloseListener(adapter));
                }
            });
        }
    }

    /**
     * The list is kept by reference. The detail arrays stay null until the first bind runs.
     */
    public FundRequestReportAdapter(Context context, List<TransactionRecord> list, Fragment fragment) {
        this.context = context;
        this.items = list;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FundRequestViewHolder instances.
        FundRequestViewHolder fundRequestViewHolder = (FundRequestViewHolder) holder;
        try {
            // An out-of-range position, or a null field in the checks below, throws into the catch
            // before the arrays are rebuilt.
            TransactionRecord record = this.items.get(position);
            // The slide-in animation replays every time the row is bound, including recycled rows.
            fundRequestViewHolder.container.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
            // Summary fields are set only when non-empty and cleared otherwise. Visibility is
            // never changed.
            if (!record.amount.equalsIgnoreCase("")) {
                // For example, an amount of "250" is shown as "Amount :  ₹ 250 /-", with two
                // spaces after the colon.
                fundRequestViewHolder.amountText.setText("Amount :  ₹ " + record.amount + " /-");
            } else {
                fundRequestViewHolder.amountText.setText("");
            }
            if (!record.fromBank.equalsIgnoreCase("")) {
                fundRequestViewHolder.fromBankText.setText("From Bank : " + record.fromBank);
            } else {
                fundRequestViewHolder.fromBankText.setText("");
            }
            if (!record.toBank.equalsIgnoreCase("")) {
                fundRequestViewHolder.toBankText.setText("To Bank : " + record.toBank);
            } else {
                fundRequestViewHolder.toBankText.setText("");
            }
            if (!record.paymentMode.equalsIgnoreCase("")) {
                fundRequestViewHolder.paymentModeText.setText("Payment Mode : " + record.paymentMode);
            } else {
                fundRequestViewHolder.paymentModeText.setText("");
            }
            if (!record.transactionNo.equalsIgnoreCase("")) {
                fundRequestViewHolder.txnNumberText.setText("Txn Number : " + record.transactionNo);
            } else {
                fundRequestViewHolder.txnNumberText.setText("");
            }
            if (!record.transactionDate.equalsIgnoreCase("")) {
                fundRequestViewHolder.txnDateText.setText("Txn Date : " + record.transactionDate);
            } else {
                fundRequestViewHolder.txnDateText.setText("");
            }
            // status is an adapter field, set from each record's requestStatus on every bind. An
            // empty status clears the row's status text.
            this.status = record.status;
            if (!this.status.equalsIgnoreCase("")) {
                // The color is chosen without regard to case: Success is green, Pending is orange,
                // Reject is red, and any other non-empty value is black. Every branch sets both
                // the text and the color.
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
            // Because the rebuild runs inside each bind, every bind copies the whole list. With 50
            // items, a single bind writes 50 slots into each of the ten arrays.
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
            for (int i = 0; i < this.items.size(); i++) {
                TransactionRecord item = this.items.get(i);
                this.fromBanks[i] = item.fromBank;
                this.toBanks[i] = item.toBank;
                this.paymentModes[i] = item.paymentMode;
                this.txnNumbers[i] = item.transactionNo;
                this.txnDates[i] = item.transactionDate;
                this.amounts[i] = item.amount;
                this.remarks[i] = item.remark;
                this.requestDates[i] = item.reqDate;
                this.statuses[i] = item.status;
                this.adminRemarks[i] = item.adminRemark;
            }
        } catch (Exception e) {
            // When an exception is thrown, the array rebuild is skipped, so the arrays keep the
            // values from the previous successful bind.
            AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }
}
