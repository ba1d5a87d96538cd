/*
 * Binds each TransactionRecord's ip and time strings into a row of two text views, and plays a
 * slide-in-from-left animation each time a row is bound. The item list is held by reference, so
 * the caller must call the adapter's notify methods after changing it.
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

public class LoginHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> items;

    public LoginHistoryAdapter(Context ctx, List<TransactionRecord> items) {
        context = ctx;
        this.items = items;

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoginHistoryViewHolder newHolder = (LoginHistoryViewHolder) holder;

        try {


            TransactionRecord item = items.get(position);
            // The animation runs on every bind, including when a recycled row scrolls back into
            // view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            newHolder.layout.startAnimation(animation);
            // Both fields are written in either branch, so a recycled row never keeps the previous
            // record's text; a null ip or time throws here and ends up in the catch.
            if (!item.ip.equalsIgnoreCase("")) {
                newHolder.ipText.setText(item.ip);
            } else {
                newHolder.ipText.setText("");
            }
            if (!item.time.equalsIgnoreCase("")) {
                newHolder.timeText.setText(item.time);
            } else {
                newHolder.timeText.setText("");
            }

        } catch (Exception e) {
            // Any bind failure shows a short "AD_Error" toast, and the row keeps whatever it
            // showed before.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so at this point the row view gets no layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.distributer_login_history_list_single_item, null);
        LoginHistoryViewHolder holder = new LoginHistoryViewHolder(view, context, items);
        return holder;
    }

    public static class LoginHistoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public TextView ipText, timeText;
        public List<TransactionRecord> items;

        public LoginHistoryViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {

            super((View) itemView);
            this.items = items;

            // Root layout that the slide-in animation runs on.
            layout = itemView.findViewById(R.id.lay_distributer_login_history_list);

            //Getting TextView from Layout Id
            ipText = itemView.findViewById(R.id.txt_login_ip_distributer);
            timeText = itemView.findViewById(R.id.txt_login_time_distributer);


        }

    }

}
