/*
 * Shows a profile summary parsed from the JSON string in AppUtils.creditScoreData: name, birth
 * date, gender, PAN, mobile, email and a score line. Parsing happens once, in onCreateView, and
 * onResume sets the toolbar title for the Retailer role, which requires the host to be a
 * MainActivity.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;

public class ProfileDetailsFragment extends Fragment {
    public Context context;
    public TextView creditScoreText, nameText, dobText, genderText, panText, mobileText, emailText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_score_loan_profile_details, container, false);

        creditScoreText = view.findViewById(R.id.txt_credit_score_creditScoreLoan_profileDetails);
        nameText = view.findViewById(R.id.txt_name_creditScoreLoan_profileDetails);
        dobText = view.findViewById(R.id.txt_date_of_birth_creditScoreLoan_profileDetails);
        genderText = view.findViewById(R.id.txt_gender_creditScoreLoan_profileDetails);
        panText = view.findViewById(R.id.txt_pan_number_creditScoreLoan_profileDetails);
        mobileText = view.findViewById(R.id.txt_mobile_number_creditScoreLoan_profileDetails);
        emailText = view.findViewById(R.id.txt_email_id_creditScoreLoan_profileDetails);

        // An empty string skips parsing and leaves the layout's default texts in place.
        if (!AppUtils.creditScoreData.equalsIgnoreCase("")) {
            try {
                JSONObject profile = new JSONObject(AppUtils.creditScoreData);
                // dob, pan and genderCode are read as arrays and may be null; the other fields use
                // optString, which gives an empty string when missing, so a profile without names
                // shows a single space.
                JSONArray dateOfBirth = profile.optJSONArray("dob");
                JSONArray pan = profile.optJSONArray("pan");
                JSONArray gender = profile.optJSONArray("genderCode");
                String firstName = profile.optString("firstName");
                String lastName = profile.optString("lastName");
                String mobile = profile.optString("mobile");
                String email = profile.optString("email");
                String scoreT = profile.optString("experianScore");


                // Each array is flattened by stripping the JSON brackets and quotes from its text,
                // e.g. ["ABC"] becomes ABC; a null array becomes empty.
                String dob = dateOfBirth == null ? "" : dateOfBirth.toString().replace("[\"", "").replace("\"]", "");
                String sex = gender == null ? "" : gender.toString().replace("[\"", "").replace("\"]", "");
                String id = pan == null ? "" : pan.toString().replace("[\"", "").replace("\"]", "");

                creditScoreText.setTypeface(null, Typeface.BOLD);

                // First and last name are joined with one space; the score line always carries the
                // "Score : " prefix, even when the score is empty.
                nameText.setText(firstName + " " + lastName);
                dobText.setText(dob);
                genderText.setText(sex);
                panText.setText(id);
                mobileText.setText(mobile);
                emailText.setText(email);
                creditScoreText.setText("Score : " + scoreT);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the role matches "Retailer", ignoring case.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity mainActivity = ((MainActivity) context);
            mainActivity.toolbarTitle.setText("Profile Detail's");
        }
    }
}
