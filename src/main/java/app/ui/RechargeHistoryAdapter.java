/*
 * Shows a recharge history as a list, one row per TransactionRecord with number, operator,
 * transaction id, service type, amount, date, time and a coloured status. Each bind writes the
 * row's views and keeps date, time and status in shared adapter fields while formatting them. It
 * also rebuilds transactionIds from every item's srNo. The dispute button's handler reads that
 * array by adapter position, builds a dispute bottom sheet on the hosting HistoryFragment and
 * hands the chosen id to the submit listener. The fragment passed in must be a HistoryFragment, or
 * the cast in that handler fails when the button is tapped.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui2.CancelDisputeListener4;
import app.ui2.ProfileActionPickerClickListener;
import app.ui2.HistoryFragment;
import app.ui2.HistoryRaiseDisputeClickListener;

import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

public class RechargeHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Scratch values for the row being bound; after a bind they hold that row's values, and
     * nothing else in this adapter reads them.
     */
    public String status="",date="",time="";
    /**
     * srNo of the row whose dispute button was tapped last, handed to the submit listener.
     */
    public String disputeId="";
    public Context context;
    public List<TransactionRecord> items;
    /**
     * Each item's srNo in list order, read by position in the dispute click handler; null until a
     * row has been bound.
     */
    public String[] transactionIds;
    public Fragment fragment;

    public RechargeHistoryAdapter(Context context, List<TransactionRecord> items, Fragment fragment) {

        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rechargeHistoryViewHolder, final int position) {
        RechargeHistoryViewHolder holder = (RechargeHistoryViewHolder) rechargeHistoryViewHolder;
        // Any exception while binding, such as a null field on the record, is caught and shown as
        // a short AD_Error toast. Views already set keep their new values, and the rest keep what
        // the recycled holder showed before.
        try {


            TransactionRecord data = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layout.startAnimation(animation);


            // An empty field clears its view, so a recycled holder does not keep the text from
            // the row it showed before.
            if (!data.mobileNo.equalsIgnoreCase("")) {
                holder.mobileText.setText(data.mobileNo);
            } else {
                holder.mobileText.setText("");
            }
            if (!data.operator.equalsIgnoreCase("")) {
                holder.operatorText.setText("Operator : " + data.operator);
            } else {
                holder.operatorText.setText("");
            }
            if (!data.transactionId.equalsIgnoreCase("")) {
                holder.transIdText.setText("Transcation Id : " + data.transactionId);
            } else {
                holder.transIdText.setText("");
            }
            if (!data.serviceType.equalsIgnoreCase("")) {
                holder.operatorTypeText.setText("Operator Type : " + data.serviceType);
            } else {
                holder.operatorTypeText.setText("");
            }
            // date, time and status are adapter fields shared by all rows: an empty value resets
            // them for this row.
            if (!data.date.equalsIgnoreCase("")) {
                date = data.date;
            } else {
                date = "";
            }
            if (!data.time.equalsIgnoreCase("")) {
                time = data.time;
            } else {
                time = "";
            }
            if (!data.amount.equalsIgnoreCase("")) {
                // For example, an amount of 50 is shown as ₨ 50 /-.
                holder.amountText.setText("₨ " + data.amount + " /-");
            } else {
                holder.amountText.setText("");
            }

            // Shown as "<date>/ <time>", with an empty part left blank.
            holder.dateText.setText(date + "/ " + time);

            // An empty status clears the text here and skips the block below, so the text colour
            // stays whatever the holder had before.
            if (!data.status.equalsIgnoreCase("")) {
                status = data.status;
            } else {
                status = "";
                holder.statusText.setText("");
            }

            if (!status.equalsIgnoreCase("")) {
                // Success is green, Pending and queued are orange, and any other non-empty status
                // is red, all matched ignoring case.
                if (status.equalsIgnoreCase("Success")) {
                    holder.statusText.setText("Status: " + status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green_Color));
                } else if (status.equalsIgnoreCase("Pending")) {
                    holder.statusText.setText("Status: " + status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.orange_color));
                } else if (status.equalsIgnoreCase("queued")) {
                    holder.statusText.setText("Status: " + status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.orange_color));
                } else {
                    holder.statusText.setText("Status: " + status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red_1));

                }
            }


            // A dispute value of 0 shows the raise button and 1 shows the disputed one; any other
            // value changes neither, so a recycled holder keeps the previous row's buttons.
            if(data.dispute.equalsIgnoreCase("0")){
                holder.disputeButton.setVisibility(View.VISIBLE);
                holder.disputedButton.setVisibility(View.GONE);

            }else if(data.dispute.equalsIgnoreCase("1")){
                holder.disputeButton.setVisibility(View.GONE);
                holder.disputedButton.setVisibility(View.VISIBLE);

            }

            // Rebuilt from every item's srNo on each bind, so the click handler's lookup
            // matches the list as of the last bind.
            transactionIds = new String[items.size()];
            for (int myCounter = 0; myCounter < items.size(); myCounter++) {
                TransactionRecord model = items.get(myCounter);
                transactionIds[myCounter] = model.srNo;

            }

        } catch (Exception e) {
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the adapter's context and the same items list.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.history_recharge_list_single_item, null);
        return new RechargeHistoryViewHolder(itemView, context, items);
    }

    /**
     * Inner class, so the click handler reads and writes the adapter's transactionIds, fragment
     * and disputeId.
     */
    public class RechargeHistoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ShimmerTextView mobileText;
        public TextView operatorText, transIdText, operatorTypeText, dateText, amountText, statusText;
        public Button disputeButton,disputedButton;
        public List<TransactionRecord> items;
        public Shimmer shimmer;

        public RechargeHistoryViewHolder(View rootView, Context context, List<TransactionRecord> items) {
            super(rootView);
            this.items = items;
            layout = rootView.findViewById(R.id.lay_recharge_list);
            mobileText = rootView.findViewById(R.id.txt_mobile_number);
            operatorText = rootView.findViewById(R.id.txt_operator_name);
            transIdText = rootView.findViewById(R.id.txt_trans_id);
            operatorTypeText = rootView.findViewById(R.id.txt_operator_type);
            dateText = rootView.findViewById(R.id.txt_date);
            amountText = rootView.findViewById(R.id.txt_total_Amount);
            statusText = rootView.findViewById(R.id.txt_status_recharge);
            disputeButton=rootView.findViewById(R.id.btn_dispute_recharge);
            disputedButton=rootView.findViewById(R.id.btn_disputed_recharge);
            // One Shimmer per holder, started once on the number view when the holder is created
            // rather than on each bind.
            shimmer=new Shimmer();
            shimmer.start(mobileText);

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the id belongs to the row the holder
                    // shows now.
                    int position = getAdapterPosition();
                    disputeId = transactionIds[position];

                    // Build and show the dispute bottom sheet on the hosting fragment
                    HistoryFragment historyFragment = (HistoryFragment) fragment;
                    // The sheet's view, dialog, behaviour and photo view are stored on the
                    // fragment so its listeners can reach them; each tap replaces them with a new
                    // sheet.
                    historyFragment.sheetView2 = View.inflate(historyFragment.context,
                            R.layout.bottomsheetdialog_dispute_layout, null);
                    historyFragment.filterSheet2 = new BottomSheetDialog(historyFragment.context,
                            R.style.BottomSheetStyle);
                    historyFragment.filterSheet2.setContentView(historyFragment.sheetView2);
                    // Not cancelable, so a back press or a tap outside does not dismiss the sheet.
                    historyFragment.filterSheet2.setCancelable(false);
                    // The behaviour comes from the content view's parent, which exists only after
                    // setContentView, so this step must follow the line above.
                    historyFragment.sheetBehavior2 = BottomSheetBehavior.from((View) historyFragment.sheetView2.getParent());
                    TextInputEditText narrationText = historyFragment.sheetView2.findViewById(R.id.edt_narration_dispute);
                    historyFragment.photoView = historyFragment.sheetView2.findViewById(R.id.img_attachment_dispute);
                    Button browseButton = historyFragment.sheetView2.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = historyFragment.sheetView2.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = historyFragment.sheetView2.findViewById(R.id.btn_submit_dispute_dispute);
                    cancelButton.setOnClickListener(new CancelDisputeListener4(historyFragment));
                    // The submit listener gets the narration field and this row's id, captured at
                    // this tap.
                    submitButton.setOnClickListener(new HistoryRaiseDisputeClickListener(historyFragment, narrationText, disputeId));
                    browseButton.setOnClickListener(new ProfileActionPickerClickListener(historyFragment));
                    historyFragment.sheetBehavior2.setState(3);
                    historyFragment.filterSheet2.show();

                }
            });


        }

    }




}
