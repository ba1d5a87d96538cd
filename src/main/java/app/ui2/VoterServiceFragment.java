/*
 * Presents five voter-service cards and routes each tap. The apply and correction cards only show
 * an alert, in English and Hindi, saying the feature is on the web portal. Check status, verify
 * and download each create a new fragment on every tap and hand it to MainActivity.loadFragment
 * with a title. onAttach must run first, because the stored context builds the alert and is cast
 * to MainActivity.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.util.AppUtils;

public class VoterServiceFragment extends Fragment implements View.OnClickListener {

    public Context context;
    /**
     * The five cards are bound in onCreateView, and each one reports to this fragment's onClick.
     */
    public CutCornerView applyCard,correctionCard,checkStatusCard, verifyCard, downloadCard;
    /**
     * These hold the fragment from the most recent tap on the matching card. Each tap replaces it
     * with a new instance.
     */
    public VoterCheckStatusFragment checkStatusFragment;
    public VoterVerifyFragment voterVerifyFragment;
    public VoterDownloadFragment voterDownloadFragment;

    /**
     * Reads the app_name_2 string twice, once for each language, so changing that resource changes
     * both sentences.
     */
    public void showWebPortalMessage(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage("This feature is available only on ".
                                   concat(context.getResources().getString(R.string.app_name_2))
                                                    .concat(" Web Portal.")
                                                    .concat("\n\nयह सुविधा केवल ")
                                                    .concat(context.getResources().getString(R.string.app_name_2))
                                                    .concat(" के वेब पोर्टल पर उपलब्ध है।"));
        // The OK handler is empty. The click only closes the dialog, which an AlertDialog button
        // does by default.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_voter_service, container, false);
        applyCard = (CutCornerView) rootView.findViewById(R.id.lay_voter_apply_voterService);
        correctionCard = (CutCornerView) rootView.findViewById(R.id.lay_voter_correction_voterService);
        checkStatusCard = (CutCornerView) rootView.findViewById(R.id.lay_check_status_voterService);
        verifyCard = (CutCornerView) rootView.findViewById(R.id.lay_voter_verify_voterService);
        downloadCard = (CutCornerView) rootView.findViewById(R.id.lay_voter_download_voterService);

        applyCard.setOnClickListener(this);
        correctionCard.setOnClickListener(this);
        checkStatusCard.setOnClickListener(this);
        verifyCard.setOnClickListener(this);
        downloadCard.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Any view id not listed here is ignored.
        switch (view.getId()){
            case R.id.lay_voter_apply_voterService:
                showWebPortalMessage("Voter Apply");
                break;
            case R.id.lay_voter_correction_voterService:
                showWebPortalMessage("Voter Correction");
                break;
            case R.id.lay_check_status_voterService:
                // A new fragment is created on every tap instead of reusing the previous one.
                checkStatusFragment = new VoterCheckStatusFragment();
                ((MainActivity) context).loadFragment(checkStatusFragment, "Voter Check Status");
                break;

            case R.id.lay_voter_verify_voterService:
                voterVerifyFragment = new VoterVerifyFragment();
                ((MainActivity) context).loadFragment(voterVerifyFragment, "Voter Verify");
                break;
            case R.id.lay_voter_download_voterService:
                voterDownloadFragment = new VoterDownloadFragment();
                ((MainActivity) context).loadFragment(voterDownloadFragment, "Voter Download");
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the Retailer role, and the cast needs the host
        // activity to be MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")){
            ((MainActivity)context).toolbarTitle.setText("Voter Service");

        }
    }
}
