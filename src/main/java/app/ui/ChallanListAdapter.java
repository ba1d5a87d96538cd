/*
 * Turns a list of TransactionRecord entries into RecyclerView rows. onCreateViewHolder inflates
 * the row layout and wraps it in a ChallanViewHolder, which looks up the text views once.
 * onBindViewHolder then fills those views from the record at that position, hiding any field whose
 * string is empty. The adapter and every holder point to the same list. If binding throws, a short
 * toast is shown instead and the row keeps whatever fields were already set.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;


/**
 * ChallanAdapter shows a list of challans in a RecyclerView
 */

public class ChallanListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the list's
     * current contents.
     */
    public List<TransactionRecord> challans;


    public ChallanListAdapter(Context context, List<TransactionRecord> challans) {
        this.context = context;
        this.challans = challans;
    }


    public int getItemCount() {
        return challans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; parent
        // is passed only so the layout params are resolved.
        v = LayoutInflater.from(this.context)
                .inflate(R.layout.challan_list_single_item, parent, false);
        ChallanViewHolder viewHolder = new ChallanViewHolder(v, context, challans);
        return viewHolder;
    }



    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallanViewHolder localChallanViewHolder = (ChallanViewHolder) holder;
        try {
            TransactionRecord entry = this.challans.get(position);
            // The slide-in animation starts on every bind, so rows that are recycled while
            // scrolling animate again.
            Animation localAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            localChallanViewHolder.layout.startAnimation(localAnimation);
            // Each field is handled the same way: a non-empty value makes the view visible and
            // sets its text, and an empty one hides it. Both branches set visibility because a
            // recycled holder keeps the state of the row it last showed. A null field throws here
            // and ends up in the catch below.
            if (!entry.ownerName.equalsIgnoreCase("")) {
                localChallanViewHolder.ownerName.setVisibility(View.VISIBLE);
                localChallanViewHolder.ownerName.setText(entry.ownerName);
            } else {
                localChallanViewHolder.ownerName.setVisibility(View.GONE);
            }
            if (!entry.challanNo.equalsIgnoreCase("")) {
                localChallanViewHolder.challanNumber.setVisibility(View.VISIBLE);
                localChallanViewHolder.challanNumber.setText("Challan Number : " + entry.challanNo);
            } else {
                localChallanViewHolder.challanNumber.setVisibility(View.GONE);
            }

            if (!entry.dateTime.equalsIgnoreCase("")) {
                localChallanViewHolder.dateTime.setVisibility(View.VISIBLE);
                localChallanViewHolder.dateTime.setText("Date/Time : " + entry.dateTime);
            } else {
                localChallanViewHolder.dateTime.setVisibility(View.GONE);
            }

            if (!entry.transactionId.equalsIgnoreCase("")) {
                localChallanViewHolder.txnId.setVisibility(View.VISIBLE);
                localChallanViewHolder.txnId.setText("Txn ID : " + entry.transactionId);
            } else {
                localChallanViewHolder.txnId.setVisibility(View.GONE);
            }

            if (!entry.offences.equalsIgnoreCase("")) {
                // offences holds a JSON array, and only the first object's "penalty" is shown. For
                // example, [{"penalty":"500"}] shows "₹ 500 /-". An empty array or a missing key
                // throws a JSONException.
                String jsonData=entry.offences;
                JSONArray ja=new JSONArray(jsonData);
                JSONObject jo=ja.getJSONObject(0);
                localChallanViewHolder.amount.setVisibility(View.VISIBLE);
                localChallanViewHolder.amount.setText("\u20B9 " + jo.getString("penalty") + " /-");
            } else {
                localChallanViewHolder.amount.setVisibility(View.GONE);
            }

            if (!entry.challanStatus.equalsIgnoreCase("")) {
                localChallanViewHolder.status.setVisibility(View.VISIBLE);
                localChallanViewHolder.status.setText("Status : " + entry.challanStatus);
            } else {
                localChallanViewHolder.status.setVisibility(View.GONE);
            }
        } catch (Exception localException) {
            // Fields after the failing one are not updated, so they may still show values from a
            // previously bound row.
            AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById for every row.
     */
    public class ChallanViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> entries;
        public TextView amount;
        public TextView challanNumber;
        public TextView dateTime;
        public CutCornerView layout;

        public TextView ownerName;
        public TextView status;
        public TextView txnId;

        public ChallanViewHolder(View view, Context context, List<TransactionRecord> entries) {
            super(view);
            this.entries = entries;
            this.layout = (CutCornerView) view.findViewById(R.id.lay_challan_list);
            this.ownerName =  view.findViewById(R.id.txt_owner_name_challan_ad);
            this.challanNumber =  view.findViewById(R.id.txt_challan_number_challan_ad);
            this.dateTime =  view.findViewById(R.id.txt_date_time_challan_ad);
            this.txnId =  view.findViewById(R.id.txt_txn_id_challan_ad);
            this.amount =  view.findViewById(R.id.txt_amount_challan_ad);
            this.status =  view.findViewById(R.id.txt_status_challan_ad);
        }
    }
}
