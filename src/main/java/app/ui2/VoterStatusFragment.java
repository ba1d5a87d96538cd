/*
 * Shows the progress of a voter application as a five-step sequence plus five detail fields, all
 * taken from a JSON array string in the fragment arguments. Element 0 holds the status, its date,
 * the submit date and a message; element 1 holds the applicant details. The status text maps to a
 * step index, which picks the single step to activate and the subtitles to fill, and empty detail
 * values display as N/A. Parsing happens once in onCreateView; onResume only updates the toolbar
 * title.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.transferwise.sequencelayout.SequenceStep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class VoterStatusFragment extends Fragment {
    public Context context;
    /**
     * One step per stage; the last serves both accepted and rejected outcomes and takes its title
     * from the status.
     */
    public SequenceStep stepSubmitted, stepBloAppointed, stepFieldVerified, stepHearingScheduled, stepAcceptedRejected;
    /**
     * Captions for the detail rows; they are only restyled here, and their text comes from the
     * layout.
     */
    public TextView firstNameLabel, lastNameLabel, stateLabel, acLabel, formTypeLabel;
    /**
     * Filled from element 1 of the argument array, or with N/A when a value is empty after
     * trimming.
     */
    public TextView firstNameValue, lastNameValue, stateValue, acValue, formTypeValue;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voter_check_status_voter_details, container, false);

        stepSubmitted = v.findViewById(R.id.sequence_step_submitted);
        stepBloAppointed = v.findViewById(R.id.sequence_step_blo_appointed);
        stepFieldVerified = v.findViewById(R.id.sequence_step_field_verified);
        stepHearingScheduled = v.findViewById(R.id.sequence_step_hearing_scheduled);
        stepAcceptedRejected = v.findViewById(R.id.sequence_step_accepted_rejected);

        firstNameLabel = v.findViewById(R.id.txt_title_f_name_checkStatus_voterDetails);
        lastNameLabel = v.findViewById(R.id.txt_title_last_name_checkStatus_voterDetails);
        stateLabel = v.findViewById(R.id.txt_title_state_checkStatus_voterDetails);
        acLabel = v.findViewById(R.id.txt_title_ac_checkStatus_voterDetails);
        formTypeLabel = v.findViewById(R.id.txt_title_form_type_checkStatus_voterDetails);

        firstNameValue = v.findViewById(R.id.txt_f_name_checkStatus_voterDetails);
        lastNameValue = v.findViewById(R.id.txt_last_name_checkStatus_voterDetails);
        stateValue = v.findViewById(R.id.txt_state_checkStatus_voterDetails);
        acValue = v.findViewById(R.id.txt_ac_checkStatus_voterDetails);
        formTypeValue = v.findViewById(R.id.txt_form_type_checkStatus_voterDetails);

        // All ten labels and values are made bold before parsing, so they stay bold even if the
        // data fails to parse.
        firstNameLabel.setTypeface(null, Typeface.BOLD);
        lastNameLabel.setTypeface(null, Typeface.BOLD);
        stateLabel.setTypeface(null, Typeface.BOLD);
        acLabel.setTypeface(null, Typeface.BOLD);
        formTypeLabel.setTypeface(null, Typeface.BOLD);

        firstNameValue.setTypeface(null, Typeface.BOLD);
        lastNameValue.setTypeface(null, Typeface.BOLD);
        stateValue.setTypeface(null, Typeface.BOLD);
        acValue.setTypeface(null, Typeface.BOLD);
        formTypeValue.setTypeface(null, Typeface.BOLD);

        // Without arguments, the view is returned with the layout's default step and field text.
        if (getArguments() != null) {
            try {
                String voterUpdateStatusData = getArguments().getString("VOTER_STATUS_DATA");

                // A string that is not a JSON array throws JSONException here, and the catch below
                // leaves the whole view unfilled.
                JSONArray jsonArray = new JSONArray(voterUpdateStatusData);

                // The array needs at least two objects, status first and details second; with
                // fewer it throws and nothing is filled.
                JSONObject statusObject = jsonArray.getJSONObject(0);
                JSONObject detailsObject = jsonArray.getJSONObject(1);

                String status = statusObject.getString("status").trim();
                String statusDate = statusObject.getString("date").trim();
                // The key is read as "sumit_date", spelled exactly so; every value is trimmed, so
                // " ACCEPTED " still matches below.
                String submitDate = statusObject.getString("sumit_date").trim();
                String message = statusObject.getString("msg").trim();

                String firstName = detailsObject.getString("First_Name").trim();
                String lastName = detailsObject.getString("Last_Name").trim();
                String state = detailsObject.getString("State").trim();
                String ac = detailsObject.getString("AC").trim();
                String formType = detailsObject.getString("Form_Type").trim();

                // Matching is exact and case-sensitive: "accepted" or an unknown status keeps -1,
                // and no step is activated or given a date.
                int currentStep = -1;
                switch (status) {
                    case "SUBMITTED":
                        currentStep = 0;
                        break;
                    case "BLO_APPOINTED":
                        currentStep = 1;
                        break;
                    case "FIELD_VERIFIED":
                        currentStep = 2;
                        break;
                    case "HEARING_SCHEDULED":
                        currentStep = 3;
                        break;
                    case "ACCEPTED":
                        currentStep = 4;
                        break;
                    case "REJECTED":
                        currentStep = 5;
                        break;
                }

                // Every known status puts the submit date under the first step, but only the
                // current step is activated, and steps between it and the first get no subtitle.
                // For FIELD_VERIFIED, step 0 shows the submit date, step 2 shows the status date
                // and is active, and step 1 keeps the layout's text.
                switch (currentStep) {
                    case 0:
                        stepSubmitted.setSubtitle(submitDate);
                        stepSubmitted.setActive(true);
                        break;
                    case 1:
                        stepSubmitted.setSubtitle(submitDate);
                        stepBloAppointed.setSubtitle(statusDate);
                        stepBloAppointed.setActive(true);
                        break;
                    case 2:
                        stepSubmitted.setSubtitle(submitDate);
                        stepFieldVerified.setSubtitle(statusDate);
                        stepFieldVerified.setActive(true);
                        break;
                    case 3:
                        stepSubmitted.setSubtitle(submitDate);
                        stepHearingScheduled.setSubtitle(statusDate);
                        stepHearingScheduled.setActive(true);
                        break;
                    // ACCEPTED and REJECTED share the last step, whose title becomes the raw
                    // status; accepted shows the status date beneath it, rejected shows the
                    // message instead.
                    case 4:
                        stepSubmitted.setSubtitle(submitDate);
                        stepAcceptedRejected.setTitle(status);
                        stepAcceptedRejected.setSubtitle(statusDate);
                        stepAcceptedRejected.setActive(true);
                        break;
                    case 5:
                        stepSubmitted.setSubtitle(submitDate);
                        stepAcceptedRejected.setTitle(status);
                        stepAcceptedRejected.setSubtitle(message);
                        stepAcceptedRejected.setActive(true);
                        break;
                }

                // Comparing to "" with equalsIgnoreCase amounts to an emptiness test; an all-space
                // value was trimmed to empty and also shows N/A.
                if (!firstName.equalsIgnoreCase("")) {
                    firstNameValue.setText(firstName);
                } else {
                    firstNameValue.setText("N/A");
                }

                if (!lastName.equalsIgnoreCase("")) {
                    lastNameValue.setText(lastName);
                } else {
                    lastNameValue.setText("N/A");
                }

                if (!state.equalsIgnoreCase("")) {
                    stateValue.setText(state);
                } else {
                    stateValue.setText("N/A");
                }

                if (!ac.equalsIgnoreCase("")) {
                    acValue.setText(ac);
                } else {
                    acValue.setText("N/A");
                }

                if (!formType.equalsIgnoreCase("")) {
                    formTypeValue.setText(formType);
                } else {
                    formTypeValue.setText("N/A");
                }

            } catch (JSONException e) {
                // All nine values are read before anything is set, so any missing key leaves both
                // steps and details unfilled; the view is still returned.
                e.printStackTrace();
            }
        }
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role sets the toolbar title; the cast requires the host activity to be
        // MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Voter Status");
        }
    }
}
