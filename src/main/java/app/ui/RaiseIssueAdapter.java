/*
 * Lists complaint tickets from a list of TransactionRecord objects in a RecyclerView and opens an
 * update screen for the ticket whose More button is tapped. onBindViewHolder fills one row's
 * labelled text views, then rebuilds fifteen parallel arrays from the whole list. The click
 * listener reads those arrays at the row's adapter position, copies the values into static
 * AppUtils fields and asks the host activity to show RaiseIssueUpdateFragment. That fragment
 * therefore gets its data from the AppUtils fields, not from arguments. A click is only valid
 * after at least one bind has filled the arrays.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.MainDistributerActivity;

import app.model.TransactionRecord;
import app.ui2.RaiseIssueUpdateFragment;
import app.util.AppUtils;

import java.util.List;

public class RaiseIssueAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TransactionRecord> items;
    /**
     * Each array is indexed by adapter position and has length items.size() as of the last bind.
     * The names do not match what they hold: issueCode holds ticketAmount, numberA holds
     * ticketTxnNumber and extraValue holds ticketBankName, as filled in onBindViewHolder.
     */
    public String serviceType[];
    public String issueCode[];
    public String issueName[];
    public String numberA[];
    public String agentName[];
    public String amount[];
    public String txnId[];
    public String description[];
    public String billerName[];
    public String status[];
    public String ticketNumber[];
    public String remark[];
    public String date[];
    public String extra[];
    public String extraValue[];

    public class RaiseIssueViewHolder extends RecyclerView.ViewHolder {
        public TextView ticketNumberView, serviceTypeView, descriptionView, dateView, statusView, remarkView;
        public Button moreButton;
        public RelativeLayout layout;
        public List<TransactionRecord> items;

        /**
         * Views are looked up once per holder and reused for every row it is bound to. The click
         * listener reads the adapter's arrays when tapped, not when bound, so it always sees the
         * arrays from the latest bind.
         */
        public RaiseIssueViewHolder(View itemView, final Context context, List<TransactionRecord> items) {
            super(itemView);
            this.items = items;
            layout = (RelativeLayout) itemView.findViewById(R.id.lay_raise_issue_list);
            ticketNumberView = (TextView) itemView.findViewById(R.id.txt_ticket_number_raise_issue_ad);
            serviceTypeView = (TextView) itemView.findViewById(R.id.txt_service_number_raise_issue_ad);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_description_raise_issue_ad);
            dateView = (TextView) itemView.findViewById(R.id.txt_date_raise_issue_ad);
            statusView = (TextView) itemView.findViewById(R.id.txt_status_raise_issue_ad);
            remarkView = (TextView) itemView.findViewById(R.id.txt_remark_raise_issue_ad);
            moreButton = (Button) itemView.findViewById(R.id.btn_more_raise_issue_ad);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index from getAdapterPosition() goes straight into the arrays built in onBindViewHolder,
                    // so it must lie in 0..items.size()-1 as of the last bind.
                    int i = getAdapterPosition();
                    if (i == RecyclerView.NO_POSITION) return;
                    // Hand the clicked ticket's details to the update screen
                    AppUtils.issueServiceType = serviceType[i];
                    // Source and destination names differ. For example, issueCode[i] carries the
                    // record's ticketAmount into AppUtils.issueAmount, and amount[i] carries
                    // ticketOldMapUser into AppUtils.issueOldMapping.
                    AppUtils.issueAmount = issueCode[i];
                    AppUtils.issueDate = issueName[i];
                    AppUtils.issueRrnNumber = numberA[i];
                    AppUtils.issueTokenCount = agentName[i];
                    AppUtils.issueOldMapping = amount[i];
                    AppUtils.issueNewMapping = txnId[i];
                    AppUtils.issueDescription = description[i];
                    AppUtils.issueDocImage = billerName[i];
                    AppUtils.issueAdminAttachment = status[i];
                    AppUtils.issueExtraValue = ticketNumber[i];
                    AppUtils.issueRemark = remark[i];
                    String x = date[i];
                    AppUtils.issueMode = extra[i];
                    AppUtils.issueBankName = extraValue[i];

                    RaiseIssueUpdateFragment raiseIssueUpdateFragment = new RaiseIssueUpdateFragment();
                    // The host activity is chosen by role and screen. A Retailer whose
                    // currentScreen is "Main_Activity" uses MainActivity.loadFragment. Any other
                    // Retailer screen casts context to HistoryActivity. Every other role casts it
                    // to MainDistributerActivity. Each cast throws ClassCastException if context
                    // is not that activity, and a null userRole or currentScreen throws
                    // NullPointerException.
                    if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
                        if (AppUtils.currentScreen.equalsIgnoreCase("Main_Activity")) {
                            ((MainActivity) context).loadFragment(raiseIssueUpdateFragment, "Complaints & Enquiry");
                        } else {
                            ((HistoryActivity) context).showFragment(raiseIssueUpdateFragment, "Complaints & Enquiry");
                        }
                    }else{
                        ((MainDistributerActivity) context).showFragment(raiseIssueUpdateFragment, "Complaints & Enquiry");
                    }

                }
            });
        }
    }

    /**
     * The list reference is kept as passed in. getItemCount and onBindViewHolder read it directly,
     * so the row count follows whatever that list holds when RecyclerView asks.
     */
    public RaiseIssueAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RaiseIssueViewHolder viewHolder = (RaiseIssueViewHolder) holder;
        TransactionRecord transactionRecord = items.get(position);
        // The slide-in animation starts on every bind, so a recycled row animates again each time
        // it scrolls back into view.
        Animation ani = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        viewHolder.layout.startAnimation(ani);
        // Every displayed field must be non-null, since equalsIgnoreCase on a null field throws
        // NullPointerException. Empty values clear the view rather than being shown with only a label.
        if (!transactionRecord.ticketNumber.equalsIgnoreCase(""))
            viewHolder.ticketNumberView.setText("Ticket number : " + transactionRecord.ticketNumber);
        else
            viewHolder.ticketNumberView.setText("");
        if (!transactionRecord.ticketServiceType.equalsIgnoreCase(""))
            viewHolder.serviceTypeView.setText("Service Type : " + transactionRecord.ticketServiceType);
        else
            viewHolder.serviceTypeView.setText("");
        if (!transactionRecord.ticketDescription.equalsIgnoreCase(""))
            viewHolder.descriptionView.setText("Description : " + transactionRecord.ticketDescription);
        else
            viewHolder.descriptionView.setText("");
        if (!transactionRecord.ticketDate.equalsIgnoreCase(""))
            viewHolder.dateView.setText("Date : " + transactionRecord.ticketDate);
        else
            viewHolder.dateView.setText("");
        if (!transactionRecord.ticketStatus.equalsIgnoreCase(""))
            viewHolder.statusView.setText("Status : " + transactionRecord.ticketStatus);
        else
            viewHolder.statusView.setText("");
        // Remark is handled differently from the other fields. An empty value hides the view with
        // GONE instead of blanking it. A non-empty value sets VISIBLE again, because a recycled
        // holder may still be GONE from an earlier row.
        if (!transactionRecord.ticketRemark.equalsIgnoreCase("")) {
            viewHolder.remarkView.setVisibility(View.VISIBLE);

            viewHolder.remarkView.setText("Remark : " + transactionRecord.ticketRemark);
        }else
            viewHolder.remarkView.setVisibility(View.GONE);



        // All fifteen arrays are reallocated and refilled from the whole list on each bind. With
        // 20 tickets and 8 rows bound, that is 8 passes over 20 records, each writing 15 arrays of
        // 20 entries.
        serviceType = new String[items.size()];
        issueCode = new String[items.size()];
        issueName = new String[items.size()];
        numberA = new String[items.size()];
        agentName = new String[items.size()];
        amount = new String[items.size()];
        txnId = new String[items.size()];
        description = new String[items.size()];
        billerName = new String[items.size()];
        status = new String[items.size()];
        ticketNumber = new String[items.size()];
        remark = new String[items.size()];
        date = new String[items.size()];
        extra = new String[items.size()];
        extraValue = new String[items.size()];

        // Fields are copied without null checks. A null field reaches the matching AppUtils value
        // unchanged.
        for (int i = 0; i < items.size(); i++) {

            TransactionRecord transactionRecordI = items.get(i);

            serviceType[i] = transactionRecordI.ticketServiceType;
            issueCode[i] = transactionRecordI.ticketAmount;
            issueName[i] = transactionRecordI.ticketDate;
            numberA[i] = transactionRecordI.ticketTxnNumber;
            agentName[i] = transactionRecordI.ticketNoOfToken;
            amount[i] = transactionRecordI.ticketOldMapUser;
            txnId[i] = transactionRecordI.ticketNewMapUser;
            description[i] = transactionRecordI.ticketDescription;
            billerName[i] = transactionRecordI.ticketAttachment;
            status[i] = transactionRecordI.ticketAdminAttachment;
            ticketNumber[i] = transactionRecordI.ticketNumber;
            remark[i] = transactionRecordI.ticketRemark;
            date[i] = transactionRecordI.ticketLastDate;
            extra[i] = transactionRecordI.ticketTransactionType;
            extraValue[i] = transactionRecordI.ticketBankName;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's layout_* attributes from XML are
        // not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.raise_issue_list_single_item, null);
        // The holder keeps this adapter's context, which the click handler casts to the host
        // activity.
        RaiseIssueViewHolder holder = new RaiseIssueViewHolder(view, context, items);
        return holder;
    }

}
