/*
 * Lists ration card transaction records as cards showing member name, home state, sale state,
 * scheme, receipt id, wheat and rice quantities, and update time. Every field is set in bold. A
 * value that is empty, or the text "null" in any case, is shown as "N.A". Wheat and rice also show
 * "N.A" when they equal "0" or "0.0", and otherwise get a " Kg" suffix. Rows slide in from the
 * left on each bind, and any exception during binding becomes a short toast.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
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

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class RationCardReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> items;


    public RationCardReportAdapter(Context ctx, List<TransactionRecord> items) {
        context = ctx;
        this.items = items;

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RationCardViewHolder newHolder = (RationCardViewHolder) holder;

        try {


            TransactionRecord item = items.get(position);
            // A fresh animation is loaded on each bind, so every row animates on its own.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            newHolder.layout.startAnimation(animation);
            // The string "null" is treated like empty, which covers values that arrive as that
            // literal text; both branches set typeface and text, so a recycled card keeps nothing
            // from its previous record.
            if (!item.memberName.equalsIgnoreCase("") && !item.memberName.equalsIgnoreCase("null")) {
                // With a null family, setTypeface keeps the default font family and applies the
                // bold style.
                newHolder.nameText.setTypeface(null, Typeface.BOLD);
                newHolder.nameText.setText(item.memberName);
            } else {
                newHolder.nameText.setTypeface(null, Typeface.BOLD);
                newHolder.nameText.setText("N.A");
            }
            if (!item.homeStateName.equalsIgnoreCase("") && !item.homeStateName.equalsIgnoreCase("null")) {
                newHolder.homeStateText.setTypeface(null, Typeface.BOLD);
                newHolder.homeStateText.setText(item.homeStateName);
            } else {
                newHolder.homeStateText.setTypeface(null, Typeface.BOLD);
                newHolder.homeStateText.setText("N.A");
            }
            if (!item.saleStateName.equalsIgnoreCase("") && !item.saleStateName.equalsIgnoreCase("null")) {
                newHolder.saleStateText.setTypeface(null, Typeface.BOLD);
                newHolder.saleStateText.setText(item.saleStateName);
            } else {
                newHolder.saleStateText.setTypeface(null, Typeface.BOLD);
                newHolder.saleStateText.setText("N.A");
            }
            if (!item.schemeName.equalsIgnoreCase("") && !item.schemeName.equalsIgnoreCase("null")) {
                newHolder.schemeText.setTypeface(null, Typeface.BOLD);
                newHolder.schemeText.setText(item.schemeName);
            } else {
                newHolder.schemeText.setTypeface(null, Typeface.BOLD);
                newHolder.schemeText.setText("N.A");
            }
            if (!item.receiptId.equalsIgnoreCase("") && !item.receiptId.equalsIgnoreCase("null")) {
                newHolder.receiptIdText.setTypeface(null, Typeface.BOLD);
                newHolder.receiptIdText.setText(item.receiptId);
            } else {
                newHolder.receiptIdText.setTypeface(null, Typeface.BOLD);
                newHolder.receiptIdText.setText("N.A");
            }
            // Zero amounts count as missing. Example: wheat "5" shows "5 Kg", while "0", "0.0" or
            // "" show "N.A"; other zero spellings such as "0.00" do not match and show "0.00 Kg".
            if (!item.wheat.equalsIgnoreCase("") && !item.wheat.equalsIgnoreCase("null") &&
                    !item.wheat.equalsIgnoreCase("0") && !item.wheat.equalsIgnoreCase("0.0")) {
                newHolder.wheatText.setTypeface(null, Typeface.BOLD);
                newHolder.wheatText.setText(item.wheat + " Kg");
            } else {
                newHolder.wheatText.setTypeface(null, Typeface.BOLD);
                newHolder.wheatText.setText("N.A");
            }
            // Same rule as wheat, checked separately, so one grain can show N.A while the other
            // shows its weight.
            if (!item.rice.equalsIgnoreCase("") && !item.rice.equalsIgnoreCase("null") &&
                    !item.rice.equalsIgnoreCase("0") && !item.rice.equalsIgnoreCase("0.0")) {
                newHolder.riceText.setTypeface(null, Typeface.BOLD);
                newHolder.riceText.setText(item.rice + " Kg");
            } else {
                newHolder.riceText.setTypeface(null, Typeface.BOLD);
                newHolder.riceText.setText("N.A");
            }
            // updatedOn is displayed as received, with no date parsing here.
            if (!item.updatedOn.equalsIgnoreCase("") && !item.updatedOn.equalsIgnoreCase("null")) {
                newHolder.updateText.setTypeface(null, Typeface.BOLD);
                newHolder.updateText.setText(item.updatedOn);
            } else {
                newHolder.updateText.setTypeface(null, Typeface.BOLD);
                newHolder.updateText.setText("N.A");
            }


        } catch (Exception e) {
            // A null field throws at its equalsIgnoreCase call, so the fields after it keep the
            // recycled card's old text and a toast is shown.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.history_ration_card_report_list_single_item, null);
        RationCardViewHolder holder = new RationCardViewHolder(view, context, items);
        return holder;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its enclosing adapter.
     */
    public class RationCardViewHolder extends RecyclerView.ViewHolder {

        public CutCornerView layout;
        public TextView nameText, homeStateText, saleStateText, schemeText, receiptIdText, wheatText, riceText,
                updateText;
        public List<TransactionRecord> items;

        public RationCardViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {

            super((View) itemView);
            this.items = items;

            // Throws ClassCastException if the view with this id is not a CutCornerView.
            layout = (CutCornerView) itemView.findViewById(R.id.lay_ration_card_report_list_ad);

            //Getting TextView from Layout Id
            nameText = itemView.findViewById(R.id.txt_member_name_rationCardReport_ad);
            homeStateText = itemView.findViewById(R.id.txt_home_state_name_rationCardReport_ad);
            saleStateText = itemView.findViewById(R.id.txt_sale_state_name_rationCardReport_ad);
            schemeText = itemView.findViewById(R.id.txt_scheme_name_rationCardReport_ad);
            receiptIdText = itemView.findViewById(R.id.txt_receipt_id_rationCardReport_ad);
            wheatText = itemView.findViewById(R.id.txt_wheat_purchased_rationCardReport_ad);
            riceText = itemView.findViewById(R.id.txt_rice_purchased_rationCardReport_ad);
            // An id missing from the layout leaves its field null, and binding that field then
            // throws into the adapter's catch.
            updateText = itemView.findViewById(R.id.txt_update_on_rationCardReport_ad);


        }

    }

}
