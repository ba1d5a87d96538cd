/*
 * Lists the family members of a ration card. Each row shows a member's name, member id,
 * relationship and uid, taken from TransactionRecord items. A value that is empty or the literal
 * text "null" (any case) is shown as "N.A". Every label is set to bold. Binding failures are
 * caught and reported with a toast.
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
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.model.TransactionRecord;

import app.ui.helpers.AppUtils;

import java.util.List;

public class FamilyDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context used for inflating rows, loading the animation and showing the error toast.
     */
    public Context context;
    public List<TransactionRecord> items;

    /**
     * The list is held directly, not copied, so changes to it affect the rows shown on the next
     * bind.
     */
    public FamilyDetailsAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FamilyDetailsViewHolder.
        FamilyDetailsViewHolder familyDetailsViewHolder = (FamilyDetailsViewHolder) holder;
        // A null field on the record throws NullPointerException on equalsIgnoreCase and lands in
        // the catch. The row may then keep text from its previous use.
        try {
            TransactionRecord item = items.get(position);
            // The slide-in animation replays on every bind, including rebinds during scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            familyDetailsViewHolder.layout.startAnimation(animation);
            // The string "null" is checked as well as the empty string, since the record can hold
            // that literal text. For example, "NULL" also shows "N.A".
            if (!item.memberName.equalsIgnoreCase("") && !item.memberName.equalsIgnoreCase("null")) {
                // Bold is set in both branches, so a recycled view always ends up bold whichever
                // branch runs.
                familyDetailsViewHolder.memberNameText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.memberNameText.setText(item.memberName);
            } else {
                familyDetailsViewHolder.memberNameText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.memberNameText.setText("N.A");
            }
            if (!item.memberId.equalsIgnoreCase("") && !item.memberId.equalsIgnoreCase("null")) {
                familyDetailsViewHolder.memberNoText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.memberNoText.setText(item.memberId);
            } else {
                familyDetailsViewHolder.memberNoText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.memberNoText.setText("N.A");
            }
            if (!item.relationshipName.equalsIgnoreCase("") && !item.relationshipName.equalsIgnoreCase("null")) {
                familyDetailsViewHolder.relationshipText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.relationshipText.setText(item.relationshipName);
            } else {
                familyDetailsViewHolder.relationshipText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.relationshipText.setText("N.A");
            }
            // The uid fills the view that sits under the aadhar-seeded label.
            if (!item.uid.equalsIgnoreCase("") && !item.uid.equalsIgnoreCase("null")) {
                familyDetailsViewHolder.aadharSeededText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.aadharSeededText.setText(item.uid);
            } else {
                familyDetailsViewHolder.aadharSeededText.setTypeface(null, Typeface.BOLD);
                familyDetailsViewHolder.aadharSeededText.setText("N.A");
            }
        } catch (Exception e) {
            // The toast shows a fixed "AD_Error" message and does not include the exception
            // details.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's layout params are not resolved against
        // the RecyclerView.
        return new FamilyDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.history_family_details_ration_card_list_single_item, null), context, items);
    }

    /**
     * Inner class, so each holder is tied to this adapter instance.
     */
    public class FamilyDetailsViewHolder extends RecyclerView.ViewHolder {
        public CutCornerView layout;
        public TextView memberNameText, memberNoText, relationshipText, aadharSeededText;
        public List<TransactionRecord> members;

        /**
         * Looks up the four text views and the cut-corner container once, so binding only sets
         * their text.
         */
        public FamilyDetailsViewHolder(View view, Context context, List<TransactionRecord> items) {
            super(view);
            this.members = items;
            this.layout = (CutCornerView) view.findViewById(R.id.lay_family_details_list_ad);
            this.memberNameText = (TextView) view.findViewById(R.id.txt_member_name_familyDetails_ad);
            this.memberNoText = (TextView) view.findViewById(R.id.txt_member_no_familyDetails_ad);
            this.relationshipText = (TextView) view.findViewById(R.id.txt_relationship_familyDetails_ad);
            this.aadharSeededText = (TextView) view.findViewById(R.id.txt_aadhar_is_seeded_familyDetails_ad);
        }
    }
}
