/*
 * Shows a list of plans in a RecyclerView and hands the chosen amount back through a static field.
 * Each bind writes one row's description, validity and amount. The amount is the last run of
 * digits in the record's plan string. Each bind also rebuilds the adapter-wide planIds and
 * descriptions arrays by position. Tapping select takes the same digits from planIds, finishes the
 * hosting BrowsePlanActivity and stores the digits in app.util.AppUtils.planAmount. Tapping the
 * description area opens a dialog with that row's description.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BrowsePlanActivity;

import app.ui.helpers.AppUtils;
import app.model.TransactionRecord;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowsePlanAdapter extends RecyclerView.Adapter {

    /**
     * Parallel arrays indexed by adapter position, refilled from plans on every bind; both click
     * handlers read them.
     */
    public String[] planIds, descriptions;
    public Context context;
    public List<TransactionRecord> plans;

    /**
     * selectedPlanId is shared state. Bind reuses it as scratch for each row's displayed amount,
     * and the select tap overwrites it with the chosen amount.
     */
    public String selectedPlanId = "", selectedDescription = "";

    public BrowsePlanAdapter(Context context, List<TransactionRecord> plans) {

        this.context = context;
        this.plans = plans;

    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout planLayout, descriptionLayout;
        public TextView amountView, validityView, selectButton, descriptionView;
        public List<TransactionRecord> plans;

        /**
         * The plans list kept here is the same reference the adapter passes in onCreateViewHolder;
         * the click handlers read the adapter's arrays instead.
         */
        public PlanViewHolder(View planView, Context context, List<TransactionRecord> plans) {

            super(planView);
            this.plans = plans;
            planLayout = planView.findViewById(R.id.lay);
            amountView = planView.findViewById(R.id.txt_amount);
            validityView = planView.findViewById(R.id.txt_validity);
            selectButton = planView.findViewById(R.id.txt_select);
            descriptionView = planView.findViewById(R.id.txt_description);

            LinearLayout selectLayout = planView.findViewById(R.id.lay_select);
            descriptionLayout = planView.findViewById(R.id.lay_description);

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    selectedPlanId = planIds[position];

                    // keep only the last run of digits
                    Pattern pattern = Pattern.compile("\\d+");
                    // Each find moves to the next digit run, so the loop ends holding the last
                    // one. For example, "Rs 10 off 199" gives "199". With no digits at all, the
                    // full plan string is kept.
                    Matcher matcher = pattern.matcher(selectedPlanId);
                    while (matcher.find()) {
                        selectedPlanId = matcher.group();
                    }
                    ((BrowsePlanActivity) context).finish();

                    // finish() only schedules the activity to close and then returns, so this
                    // assignment still runs. The context must be a BrowsePlanActivity, or the cast
                    // above throws ClassCastException.
                    app.util.AppUtils.planAmount = selectedPlanId;
                }
            });


            descriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    // An empty description clears selectedDescription, so the dialog shows
                    // nothing.
                    if (!descriptions[position].equalsIgnoreCase("")) {
                        selectedDescription = descriptions[position];
                    } else {
                        selectedDescription = "";
                    }

                    // The dialog uses the root view's context. The OK button's empty listener is
                    // enough because AlertDialog dismisses itself when any of its buttons is
                    // tapped.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getRootView().getContext());
                    alertDialogBuilder.setMessage(selectedDescription);
                    alertDialogBuilder.setTitle("Description");
                    alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }

                    );
                    alertDialogBuilder.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder planViewHolder = (PlanViewHolder) holder;
        try {
            TransactionRecord planSingleItem = plans.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            planViewHolder.planLayout.startAnimation(animation);

            // Uses the same last-digit-run rule as the select tap, so the amount shown on a row is
            // the value a tap on that row would store.
            selectedPlanId = planSingleItem.plan;

            // keep only the last run of digits
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(selectedPlanId);
            while (matcher.find()) {
                selectedPlanId = matcher.group();
            }

            // Reallocated and refilled on every bind over the whole list, so the arrays match the
            // list size as of the last bind.
            planIds = new String[plans.size()];
            descriptions = new String[plans.size()];

            for (int i = 0; i < plans.size(); i++) {
                TransactionRecord planItem = plans.get(i);
                planIds[i] = planItem.plan;
                descriptions[i] = planItem.description;
            }

            // Empty fields clear the text, so a recycled row shows nothing there.
            if (!planSingleItem.description.equalsIgnoreCase("")) {
                planViewHolder.descriptionView.setText(planSingleItem.description);
            } else {
                planViewHolder.descriptionView.setText("");
            }
            if (!planSingleItem.validity.equalsIgnoreCase("")) {
                planViewHolder.validityView.setText("Validity " + planSingleItem.validity);
            } else {
                planViewHolder.validityView.setText("");
            }
            // A plan string that is empty leaves the amount blank instead of showing a bare "₹ ".
            if (!selectedPlanId.equalsIgnoreCase("")) {
                planViewHolder.amountView.setText("₹ " + selectedPlanId);
            } else {
                planViewHolder.amountView.setText("");
            }
        }catch (Exception e){
            // Any exception, such as a NullPointerException from a null description or validity,
            // shows a short toast and leaves the row partly updated.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView gives the row default layout params.
        View planView = LayoutInflater.from(context).inflate(R.layout.browse_plan_single_item, null);
        return new PlanViewHolder(planView, context, plans);
    }


}
