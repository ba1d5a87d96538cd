/*
 * Binds a list of balance-enquiry transaction records to RecyclerView rows. The holder looks up
 * each row's views once and keeps the RRN text shimmering while that text is attached to a window.
 * onBindViewHolder then fills the labelled texts, a combined date/time line and a bank logo chosen
 * from the record's aepsType. Any exception during a bind is caught and shown as a short toast, so
 * the list itself does not crash.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;
import com.romainpiel.shimmer.Shimmer;

public class BalanceEnquiryAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-wide fields, not per row. They only carry the date and time from the checks in
     * onBindViewHolder into the combined date line.
     */
    public String Date1 = "", Time1 = "";
    public Context context;
    public List<TransactionRecord> items;

    public BalanceEnquiryAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so it must be non-null, and RecyclerView sees its current
        // size each time it asks.
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        final BalanceHolder dataHolder = (BalanceHolder) holder;
        try {
            TransactionRecord data = items.get(listPosition);
            // Runs on every bind, so a recycled row slides in again each time it is reused, not
            // only when it is first shown.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            dataHolder.lay_recharge_list.startAnimation(animation);
            // Each field is compared with "" through equalsIgnoreCase, which throws on a null
            // field. That exception lands in the catch below: views set before it keep their new
            // text and the remaining steps are skipped.
            if (!data.apiReferenceId.equalsIgnoreCase("")) {
                dataHolder.rrnText.setText("RRN Number : " + data.apiReferenceId);
            }
            if (!data.transId.equalsIgnoreCase("")) {
                dataHolder.transactionIdText.setText("Transcation ID : " + data.transId);
            }
            if (!data.aadharNumber.equalsIgnoreCase("")) {
                dataHolder.aadharText.setText("Aadhar Number : " + data.aadharNumber);
            }
            if (!data.bankName.equalsIgnoreCase("")) {
                dataHolder.bankNameText.setText("Bank Name : " + data.bankName);
            }
            if (!data.view.equalsIgnoreCase("")) {
                dataHolder.viaText.setText("Transcation Via : " + data.view);
            }
            // Reset on each bind so that a record with an empty date or time prints "" rather than
            // the previous row's value.
            Date1 = "";
            Time1 = "";
            if (!data.date.equalsIgnoreCase("")) {
                Date1 = data.date;
            }
            if (!data.time.equalsIgnoreCase("")) {
                Time1 = data.time;
            }
            if (!data.type.equalsIgnoreCase("")) {
                dataHolder.typeText.setText(data.type);
            }
            if (!data.accountBalance.equalsIgnoreCase("")) {
                dataHolder.balanceText.setText("Account Balance : ₹ " + data.accountBalance);
            }

            // Empty parts still print, so a record with no date and no time shows "Date/Time :  /
            // ".
            dataHolder.dateText.setText("Date/Time : " + Date1 + " / " + Time1);
            if (!data.aepsType.equalsIgnoreCase("")) {
                // Matching ignores case, so "ICICI BANK" also picks the ICICI logo. Any other
                // non-empty name leaves the logo background as it was.
                if (data.aepsType.equalsIgnoreCase("ICICI Bank")) {
                    dataHolder.img_bank_logo_be_ad.setBackgroundResource(R.drawable.icici_bank_logo);
                } else if (data.aepsType.equalsIgnoreCase("Yes Bank")) {
                    dataHolder.img_bank_logo_be_ad.setBackgroundResource(R.drawable.yes_bank_logo_without_space);
                } else if (data.aepsType.equalsIgnoreCase("Fino")) {
                    dataHolder.img_bank_logo_be_ad.setBackgroundResource(R.drawable.fino_bank_logo);
                }
            }
        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.history_balanceenquiry_list_single_item, null);
        return new BalanceHolder(view, context, items);
    }


    /**
     * Static, so it holds no reference to the adapter. Each holder keeps the view lookups for one
     * inflated row.
     */
    public static class BalanceHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lay_recharge_list;
        public ImageView img_bank_logo_be_ad;
        public ShimmerTextView rrnText;
        public Shimmer shimmer;
        public TextView balanceText, aadharText, transactionIdText, bankNameText, viaText, dateText, typeText;
        public List<TransactionRecord> items;

        public BalanceHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);
            this.items = items;
            lay_recharge_list = (RelativeLayout) view.findViewById(R.id.lay_recharge_list);
            img_bank_logo_be_ad = (ImageView) view.findViewById(R.id.img_bank_logo_be_ad);
            rrnText = (ShimmerTextView) view.findViewById(R.id.txt_rrn_number);
            balanceText = (TextView) view.findViewById(R.id.txt_account_balance);
            aadharText = (TextView) view.findViewById(R.id.txt_aadhar_number);
            transactionIdText = (TextView) view.findViewById(R.id.txt_transcation_id);
            bankNameText = (TextView) view.findViewById(R.id.txt_bank_name);
            viaText = (TextView) view.findViewById(R.id.txt_transcation_via);
            dateText = (TextView) view.findViewById(R.id.txt_date);
            typeText = (TextView) view.findViewById(R.id.txt_transcation_type);
            shimmer = new Shimmer();
            // Started here before the row is attached. The listener below restarts it on every
            // attach and cancels it on detach, so rows scrolled off screen stop animating.
            shimmer.start(rrnText);
            rrnText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shimmer.start(rrnText);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    shimmer.cancel();
                }
            });

        }


    }
}
