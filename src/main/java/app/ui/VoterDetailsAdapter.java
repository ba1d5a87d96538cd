/*
 * Shows voter detail cards in a RecyclerView, one per TransactionRecord. onCreateViewHolder()
 * inflates a card into a VoterDetailsViewHolder that finds and bolds its text views once, and
 * onBindViewHolder() slides the card in and fills those views from the record at that position.
 * Every field falls back to the literal "N.A" when empty. Some fields combine with a companion
 * value: name and relative name gain a second line, polling station and assembly constituency gain
 * a " - " suffix, and age gains a " Year" unit.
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

public class VoterDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference from the caller and read on every count and bind, so it must be non-null.
     */
    public List<TransactionRecord> items;

    public VoterDetailsAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder() always returning VoterDetailsViewHolder.
        final VoterDetailsViewHolder viewHolder = (VoterDetailsViewHolder) holder;

        // Any exception while binding, such as a null field in the record, is caught and shown as
        // a short toast; texts not yet set on this holder keep their previous values.
        try {

            final TransactionRecord listData = items.get(position);

            String currentText;

            // The animation is reloaded and replayed on every bind, so cards slide in again
            // whenever they are rebound.
            Animation item_animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.cutCornerView.startAnimation(item_animation);

            // The second line is only checked when the main name is present, so a second line
            // alone still shows "N.A"; with "A" and "B" the text becomes "A", a newline, then "B".
            if (!listData.voterName.equalsIgnoreCase("")) {

                currentText = listData.voterName;
                viewHolder.voterName.setText(currentText);

                if (!listData.voterNameSecondLine.equalsIgnoreCase("")) {
                    currentText = listData.voterName + "\n" + listData.voterNameSecondLine;
                    viewHolder.voterName.setText(currentText);
                }

            } else {
                // The placeholder here is the literal "N.A", not a string resource as in the token
                // and wallet adapters.
                viewHolder.voterName.setText("N.A");
            }

            if (!listData.epicNumber.equalsIgnoreCase("")) {

                currentText = listData.epicNumber;
                viewHolder.epicNumber.setText(currentText);

            } else {
                viewHolder.epicNumber.setText("N.A");
            }

            // Age gets a unit suffix, so "42" is shown as "42 Year"; the value is not parsed, so
            // any text is accepted.
            if (!listData.voterAge.equalsIgnoreCase("")) {

                currentText = listData.voterAge;
                viewHolder.voterAge.setText(currentText + " Year");

            } else {
                viewHolder.voterAge.setText("N.A");
            }

            // Relative name follows the same two-line rule as the voter name, including ignoring a
            // second line when the first is empty.
            if (!listData.relativeName.equalsIgnoreCase("")) {

                currentText = listData.relativeName;
                viewHolder.relativeName.setText(currentText);

                if (!listData.relativeNameSecondLine.equalsIgnoreCase("")) {
                    currentText = listData.relativeName + "\n" + listData.relativeNameSecondLine;
                    viewHolder.relativeName.setText(currentText);
                }

            } else {
                viewHolder.relativeName.setText("N.A");
            }

            if (!listData.state.equalsIgnoreCase("")) {

                currentText = listData.state;
                viewHolder.stateText.setText(currentText);

            } else {
                viewHolder.stateText.setText("N.A");
            }

            if (!listData.district.equalsIgnoreCase("")) {

                currentText = listData.district;
                viewHolder.districtText.setText(currentText);

            } else {
                viewHolder.districtText.setText("N.A");
            }

            // A non-empty suffix is joined with a spaced dash, so "12" and "Hall" become "12 -
            // Hall"; a suffix without a station is ignored.
            if (!listData.pollingStation.equalsIgnoreCase("")) {

                currentText = listData.pollingStation;
                viewHolder.pollingStation.setText(currentText);

                if (!listData.pollingStationSuffix.equalsIgnoreCase("")) {
                    currentText = listData.pollingStation + " - " + listData.pollingStationSuffix;
                    viewHolder.pollingStation.setText(currentText);
                }

            } else {
                viewHolder.pollingStation.setText("N.A");
            }

            // Same joining rule as the polling station, using the constituency suffix.
            if (!listData.assemblyConstituency.equalsIgnoreCase("")) {

                currentText = listData.assemblyConstituency;
                viewHolder.assemblyConstituency.setText(currentText);

                if (!listData.assemblyConstituencySuffix.equalsIgnoreCase("")) {
                    currentText = listData.assemblyConstituency + " - " + listData.assemblyConstituencySuffix;
                    viewHolder.assemblyConstituency.setText(currentText);
                }

            } else {
                viewHolder.assemblyConstituency.setText("N.A");
            }

            if (!listData.parliamentaryConstituency.equalsIgnoreCase("")) {

                currentText = listData.parliamentaryConstituency;
                viewHolder.parliamentaryConstituency.setText(currentText);

            } else {
                viewHolder.parliamentaryConstituency.setText("N.A");
            }

            if (!listData.partName.equalsIgnoreCase("")) {

                currentText = listData.partName;
                viewHolder.partName.setText(currentText);

            } else {
                viewHolder.partName.setText("N.A");
            }

            if (!listData.partNumber.equalsIgnoreCase("")) {

                currentText = listData.partNumber;
                viewHolder.partNumber.setText(currentText);

            } else {
                viewHolder.partNumber.setText("N.A");
            }

            // The serial number is shown exactly as stored, with no prefix, suffix or parsing.
            if (!listData.serialNumber.equalsIgnoreCase("")) {

                currentText = listData.serialNumber;
                viewHolder.serialNo.setText(currentText);

            } else {
                viewHolder.serialNo.setText("N.A");
            }

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView;

        // Inflated without a parent view, so the card is not attached to the RecyclerView at this
        // point.
        itemLayoutView = LayoutInflater.from(context).inflate(R.layout.voter_details_list_single_item, null);

        return new VoterDetailsViewHolder(itemLayoutView, context, items);
    }

    /**
     * Declared as an inner class, so every holder keeps a reference to its enclosing adapter.
     */
    public class VoterDetailsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root card view of the item; it is the view animated on each bind.
         */
        public CutCornerView cutCornerView;

        /**
         * electionCommissionTitle is never set during binding, so it always shows the text from
         * the layout.
         */
        public TextView electionCommissionTitle, voterName, epicNumber,
                voterAge, relativeName, stateText, districtText, pollingStation, assemblyConstituency, parliamentaryConstituency,
                partName, partNumber, serialNo;

        /**
         * Refers to the same list instance the adapter holds.
         */
        public List<TransactionRecord> items;

        public VoterDetailsViewHolder(View view, Context context, List<TransactionRecord> items) {

            super(view);

            this.items = items;

            cutCornerView = view.findViewById(R.id.lay_voterDetails_report_list_ad);

            electionCommissionTitle = view.findViewById(R.id.txt_title_election_commission_of_india_voterDetails_Report_ad);
            voterName = view.findViewById(R.id.txt_voter_name_voterDetails_Report_ad);
            epicNumber = view.findViewById(R.id.txt_epic_number_voterDetails_Report_ad);
            voterAge = view.findViewById(R.id.txt_voter_age_voterDetails_Report_ad);
            relativeName = view.findViewById(R.id.txt_relative_name_voterDetails_Report_ad);
            stateText = view.findViewById(R.id.txt_state_voterDetails_Report_ad);
            districtText = view.findViewById(R.id.txt_district_voterDetails_Report_ad);
            pollingStation = view.findViewById(R.id.txt_polling_station_voterDetails_Report_ad);
            assemblyConstituency = view.findViewById(R.id.txt_assembly_constituency_voterDetails_Report_ad);
            parliamentaryConstituency = view.findViewById(R.id.txt_parliamentary_constituency_voterDetails_Report_ad);
            partName = view.findViewById(R.id.txt_part_name_voterDetails_Report_ad);
            partNumber = view.findViewById(R.id.txt_part_number_voterDetails_Report_ad);
            serialNo = view.findViewById(R.id.txt_serial_no_voterDetails_Report_ad);

            // Passing a null typeface with BOLD applies the default font in bold; doing it once
            // here means binding never has to reset the style.
            electionCommissionTitle.setTypeface(null, Typeface.BOLD);
            voterName.setTypeface(null, Typeface.BOLD);
            epicNumber.setTypeface(null, Typeface.BOLD);
            voterAge.setTypeface(null, Typeface.BOLD);
            relativeName.setTypeface(null, Typeface.BOLD);
            stateText.setTypeface(null, Typeface.BOLD);
            districtText.setTypeface(null, Typeface.BOLD);
            pollingStation.setTypeface(null, Typeface.BOLD);
            assemblyConstituency.setTypeface(null, Typeface.BOLD);
            parliamentaryConstituency.setTypeface(null, Typeface.BOLD);
            partName.setTypeface(null, Typeface.BOLD);
            partNumber.setTypeface(null, Typeface.BOLD);
            serialNo.setTypeface(null, Typeface.BOLD);
        }
    }
}
