/*
 * Binds vaccine fee records into a RecyclerView as one bold text line per record, joining the
 * vaccine name and its fee. Each holder loads the bold font asset once when created, and each bind
 * starts a slide-in-from-left animation on the row layout. Binding errors surface only as a short
 * toast.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.util.List;

public class VaccineFeesAdapter extends RecyclerView.Adapter<VaccineFeesAdapter.VaccineFeesViewHolder> {
    public Context context;
    /**
     * The holders keep a reference to this same list, passed in when they are created.
     */
    public List<TransactionRecord> items;

    public VaccineFeesAdapter(Context context, List<TransactionRecord> homeServiceList){
        this.context=context;
        this.items=homeServiceList;
    }

    @Override
    public VaccineFeesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_* attributes from XML are not applied to the
        // returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_cowin_vaccine_fees_list,null);
        return new VaccineFeesViewHolder (view, context, items);
    }

    @Override
    public void onBindViewHolder(VaccineFeesViewHolder holder, int position) {
        // A null vaccineName reaching equalsIgnoreCase throws; the catch shows the AD_Error toast,
        // and the row keeps its previous text.
        try {
            TransactionRecord homeServiceListItem = items.get(position);

            Animation animation=AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layout.startAnimation(animation);

            // An empty vaccineName gives a blank line even if fees is set; otherwise name A and
            // fees 250 render as A : ₹ 250, and a null fees is concatenated as the text null.
            if (! homeServiceListItem.vaccineName.equalsIgnoreCase("")) {
                holder.feesText.setText( homeServiceListItem.vaccineName +" : ₹ "+ homeServiceListItem.fees);
            } else {
                holder.feesText.setText("");
            }

        } catch (Exception ex) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VaccineFeesViewHolder extends RecyclerView.ViewHolder{
        public List<TransactionRecord> items;
        public TextView feesText;
        public RelativeLayout layout;

        public VaccineFeesViewHolder(View viewItem, Context context, List<TransactionRecord> homeServiceListArrayList) {
            super(viewItem);

            this.items=homeServiceListArrayList;

            layout=(RelativeLayout) viewItem.findViewById(R.id.lay_vaccine_fees_list_cowinVaccineFees_ad);
            feesText=(TextView) viewItem.findViewById(R.id.txt_vaccine_fees_cowinVaccineFees_ad);

            // createFromAsset runs once per holder rather than per bind, and it throws if the font
            // file is absent from the assets.
            Typeface boldFont=Typeface.createFromAsset(context.getAssets(),"fonts/arial_bold.ttf");
            feesText.setTypeface(boldFont);

        }


    }
}
