package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.Aadhar_Download_Activity;
import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.util.AppUtils;

public class AadharFragment extends Fragment implements View.OnClickListener {

    public Context context;

    public AadharUpdateFragment reportFragment;

    public CutCornerView verifyCard, downloadCard, updateCard;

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
        View view = inflater.inflate(R.layout.fragment_aadhar, container, false);

        verifyCard = (CutCornerView) view.findViewById(R.id.lay_aadhar_verify_aadhar);
        downloadCard = (CutCornerView) view.findViewById(R.id.lay_aadhar_download_fingerprint_aadhar);
        updateCard = (CutCornerView) view.findViewById(R.id.lay_aadhar_update_report_aadhar);

        verifyCard.setOnClickListener(this);
        downloadCard.setOnClickListener(this);
        updateCard.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.lay_aadhar_verify_aadhar:

                if(AppUtils.isNetworkAvailable((Activity) context)) {
                    intent = new Intent(context, Aadhar_Verify_Activity.class);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.lay_aadhar_download_fingerprint_aadhar:
                if(AppUtils.isNetworkAvailable((Activity) context)) {
                    intent = new Intent(context, Aadhar_Download_Activity.class);
                    context.startActivity(intent);

                }else {
                    Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.lay_aadhar_update_report_aadhar:
                reportFragment = new AadharUpdateFragment();
                ((MainActivity) context).loadFragment(reportFragment, "Aadhar Update Report");

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Aadhar");
        }

    }
}
