/*
 * Shows the credit score and loan screen: it greets the customer by name and wires four cut-corner
 * cards to one click handler. onAttach stores the host as context, and onCreateView, onClick and
 * onResume all use it afterwards, so the fragment must be attached before its view is built. The
 * customer name comes from the JSON string held in AppUtils.creditScoreData. Only the profile card
 * opens another screen, through MainActivity.loadFragment; the other three cards open the same
 * coming-soon dialog.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.Fragment;

public class CreditScoreLoanFragment extends Fragment implements View.OnClickListener {

    /**
     * Host context saved in onAttach; later code casts it to MainActivity or Activity, so the host
     * must be a MainActivity.
     */
    public Context context;
    public TextView customerNameText;
    public CutCornerView profileDetailsCard, totalAccountsCard, accountReportCard, creditHistoryCard;
    public ProfileDetailsFragment profileFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A single handler serves all four cards because each card registers this fragment as its
        // listener; the view id picks the action.
        switch(v.getId()) {
            case R.id.lay_profile_details_creditScoreLoan_login:
                // A new ProfileDetailsFragment is made on every tap, so no state carries over from
                // an earlier profile screen.
                profileFragment = new ProfileDetailsFragment();
                ((MainActivity) context).loadFragment(
                        profileFragment,
                        "Profile Detail's"
                );
                break;
            case R.id.lay_total_accounts_creditScoreLoan_login:
                // The total accounts, account report and credit history cards all show this same
                // dialog with the same fixed message.
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 10 May 2021");
                break;
            case R.id.lay_account_report_creditScoreLoan_login:
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 10 May 2021");
                break;
            case R.id.lay_credit_history_creditScoreLoan_login:
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 10 May 2021");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit_score_loan_login, container, false);
        // Views are looked up by id after inflation; the ids must match the
        // fragment_credit_score_loan_login layout or the casts and later calls fail.
        customerNameText = (TextView) view.findViewById(R.id.txt_customer_name_creditScoreLoan_login);
        profileDetailsCard = (CutCornerView) view.findViewById(R.id.lay_profile_details_creditScoreLoan_login);
        totalAccountsCard = (CutCornerView) view.findViewById(R.id.lay_total_accounts_creditScoreLoan_login);
        accountReportCard = (CutCornerView) view.findViewById(R.id.lay_account_report_creditScoreLoan_login);
        creditHistoryCard = (CutCornerView) view.findViewById(R.id.lay_credit_history_creditScoreLoan_login);

        // The font is loaded from assets each time the view is created.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ChunkFive_Regular.otf");
        customerNameText.setTypeface(tf);
        // An empty creditScoreData skips the greeting, and the text view keeps whatever its layout
        // supplies.
        if (!AppUtils.creditScoreData.equalsIgnoreCase("")) {
            String firstName, lastName;
            try {
                // If the string is not valid JSON or lacks firstName or lastName, the exception is
                // only printed and the greeting stays unset; for example, firstName "Asha" and
                // lastName "Rao" give "Welcome - Asha Rao".
                JSONObject jsonObject = new JSONObject(AppUtils.creditScoreData);
                firstName = jsonObject.getString("firstName");
                lastName = jsonObject.getString("lastName");
                customerNameText.setText("Welcome - " + firstName + " " + lastName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        profileDetailsCard.setOnClickListener(this);
        totalAccountsCard.setOnClickListener(this);
        accountReportCard.setOnClickListener(this);
        creditHistoryCard.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is changed only for the Retailer role (case-insensitive); other roles
        // keep the current title.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Credit Score & Loan");
        }
    }
}
