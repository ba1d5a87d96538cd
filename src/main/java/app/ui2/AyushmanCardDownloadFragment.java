package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.api.ApiConfig;
import app.util.AppUtils;

/**
 * "Ayushman Card Download" service: the state (statebind.aspx, AyushmanStateListResponseListener), the
 * family id and the mobile number, then AyushmanCardListFragment lists the family's cards.
 */
public class AyushmanCardDownloadFragment extends Fragment {
    public Context context;
    public Spinner stateSpinner;
    public String[] stateNames, stateIds;
    public TextInputLayout familyIdLayout, mobileLayout;
    public TextInputEditText familyIdInput, mobileInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ayushman_card_download, container, false);
        stateSpinner = view.findViewById(R.id.sp_state_ayushmanCardDownload);
        familyIdLayout = view.findViewById(R.id.til_family_id_ayushmanCardDownload);
        familyIdInput = view.findViewById(R.id.edt_family_id_ayushmanCardDownload);
        mobileLayout = view.findViewById(R.id.til_mobile_ayushmanCardDownload);
        mobileInput = view.findViewById(R.id.edt_mobile_ayushmanCardDownload);
        Button searchButton = view.findViewById(R.id.btn_search_ayushmanCardDownload);

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            Request request = new JsonArrayRequest(Request.Method.GET, ApiConfig.BASE_URL + "statebind.aspx?", null,
                    new AyushmanStateListResponseListener(this), new EmptyErrorListener2(this));
            RequestQueue queue = Volley.newRequestQueue(context);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = stateSpinner.getSelectedItemPosition();
                String familyId = familyIdInput.getText().toString().trim();
                String mobile = mobileInput.getText().toString().trim();
                if (stateIds == null || position == AdapterView.INVALID_POSITION || position == 0) {
                    Toast.makeText(context, "Select State", Toast.LENGTH_SHORT).show();
                } else if (familyId.equalsIgnoreCase("")) {
                    familyIdLayout.setError("Enter Family ID");
                } else if (mobile.length() < 10) {
                    familyIdLayout.setErrorEnabled(false);
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                } else {
                    familyIdLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("STATE_ID", stateIds[position]);
                    bundle.putString("FAMILAY_ID", familyId);
                    bundle.putString("MOBILE_NUMBER", mobile);
                    ((MainActivity) context).loadFragment(new AyushmanCardListFragment(), "Ayushman Card List", bundle);
                }
            }
        });
        return view;
    }
}
