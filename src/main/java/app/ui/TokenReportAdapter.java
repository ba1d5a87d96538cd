/*
 * Lists token report rows in a RecyclerView. onCreateViewHolder() inflates one row layout into a
 * TokenReportViewHolder, and onBindViewHolder() slides the row in and fills its member id,
 * available token and date-time texts from the TransactionRecord at that position. Empty values
 * show the app's null_ string resource instead.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class TokenReportAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's list is held by reference, so edits to it are seen here; it must be non-null
     * because getItemCount() calls size() on it.
     */
    public List<TransactionRecord> items;

    public TokenReportAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TokenReportViewHolder viewHolder = (TokenReportViewHolder) holder;

        try {

            final TransactionRecord listData = items.get(position);

            String currentText;

            // The slide-in animation is loaded and started on every bind, so rows animate again
            // each time they are rebound while scrolling.
            Animation item_animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.rootLayout.startAnimation(item_animation);

            // A null field throws here, the catch below shows a toast, and the row's later texts
            // keep whatever they held before.
            if (!listData.tokenMemberId.equalsIgnoreCase("")) {

                currentText = listData.tokenMemberId;
                viewHolder.memberIdText.setText(currentText);

            } else {
                viewHolder.memberIdText.setText(context.getResources().getString(R.string.null_));
            }

            if (!listData.availableToken.equalsIgnoreCase("")) {

                currentText = listData.availableToken;
                viewHolder.availableTokenText.setText(currentText);

            } else {
                viewHolder.availableTokenText.setText(context.getResources().getString(R.string.null_));
            }

            if (!listData.tokenDateTime.equalsIgnoreCase("")) {

                currentText = listData.tokenDateTime;
                viewHolder.dateTimeText.setText(currentText);

            } else {
                viewHolder.dateTimeText.setText(context.getResources().getString(R.string.null_));
            }

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView;

        // The row is inflated without a parent view, so it is not attached to the RecyclerView at
        // this point.
        itemLayoutView = LayoutInflater.from(context).inflate(R.layout.distributer_token_report_list_single_item, null);

        return new TokenReportViewHolder(itemLayoutView, context, items);
    }

    /**
     * Static nested holder that caches the row's view lookups, so findViewById() runs once per
     * created row rather than on each bind.
     */
    public static class TokenReportViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView memberIdText, availableTokenText, dateTimeText;
        public List<TransactionRecord> items;

        public TokenReportViewHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);

            this.items = items;

            rootLayout = view.findViewById(R.id.lay_distributer_token_report_ad);

            memberIdText = view.findViewById(R.id.txt_member_id_distributer_token_report_ad);
            availableTokenText = view.findViewById(R.id.txt_available_token_distributer_token_report_ad);
            dateTimeText = view.findViewById(R.id.txt_date_time_distributer_token_report_ad);
        }
    }
}
