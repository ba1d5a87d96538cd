/*
 * Shows four tiles and reacts to taps on them. onAttach keeps the context, onCreateView inflates
 * the layout and registers the fragment as click listener on each tile, and onClick dispatches on
 * the tapped view id. The registration tile opens a plain dialog saying the feature exists only on
 * the web portal, while the other three show a coming-soon dialog. onResume sets the toolbar title
 * for retailers.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;

public class MsmeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cast to Activity or MainActivity by the handlers, so the host must be
     * such an activity before any click or resume.
     */
    public Context context;
    public CutCornerView registrationView;
    public CutCornerView verifyView;
    public CutCornerView statusView;
    public CutCornerView downloadView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_registration_msme:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("MSME Registration");
                // The message gives the same notice in English and Hindi, each naming the app from
                // the app_name_2 resource.
                builder.setMessage("This feature is available only on " + context.getResources().getString(R.string.app_name_2) + " Web Portal.\n\n" +
                        "यह सुविधा केवल " + context.getResources().getString(R.string.app_name_2) + " के वेब पोर्टल पर उपलब्ध है।");
                // The empty handler still closes the dialog, since an AlertDialog button dismisses
                // it by default.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.lay_verify_msme:
                // Verify, status and download all show this same coming-soon text.
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 1 June 2021");
                break;
            case R.id.lay_check_status_msme:
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 1 June 2021");
                break;
            case R.id.lay_download_msme:
                AppUtils.showCommingSoonWithDateDialog((Activity) context, "Service comming soon befor\n 1 June 2021");
                break;
        }
    }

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
        View view = inflater.inflate(R.layout.fragment_msme_udyam, container, false);

        registrationView = view.findViewById(R.id.lay_registration_msme);
        verifyView = view.findViewById(R.id.lay_verify_msme);
        statusView = view.findViewById(R.id.lay_check_status_msme);
        downloadView = view.findViewById(R.id.lay_download_msme);

        registrationView.setOnClickListener(this);
        verifyView.setOnClickListener(this);
        statusView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role, in any letter case, changes the title; userRole must be non-null
        // when the fragment resumes.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.toolbarTitle.setText("MSME / Udyam");
        }
    }
}
