/*
 * Shows a list of khata records passed in through fragment arguments. onCreateView parses a JSON
 * string argument into TransactionRecord objects holding name, father and khata number. It hands
 * them, with the janpad, tehsil, village and pargana codes, to a KhataNumberAdapter on a vertical
 * RecyclerView. context is captured in onAttach and used for the layout manager, the adapter and
 * the toolbar, and the fragment lifecycle runs onAttach before onCreateView and onResume.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.KhataNumberAdapter;
import app.model.TransactionRecord;
import app.util.AppUtils;

public class UpBhulekhKhataFragment extends Fragment {
    public Context context;
    public List<TransactionRecord> entries;
    public RecyclerView khataList;
    public KhataNumberAdapter khataAdapter;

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
        View rootView = inflater.inflate(R.layout.fragment_up_bhulekh_khata_list, container, false);
        khataList = (RecyclerView) rootView.findViewById(R.id.recyclerView_khataList_upBhulekh);

        // Without arguments, the list gets no adapter and entries stays null.
        if (getArguments() != null) {
            String janpadCode = getArguments().getString("JANPAD_CODE");
            String tehsilCode = getArguments().getString("TEHSIL_CODE");
            String villageCode = getArguments().getString("VILLAGE_CODE");
            String parganaCode = getArguments().getString("PARGANA_CODE");
            String khataListStr = getArguments().getString("UP_BHULEKH_KHATA_LIST");
            try {
                // A malformed list string skips all of the RecyclerView setup below, leaving an
                // empty view.
                JSONArray jsonArray = new JSONArray(khataListStr);
                entries = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The per-item catch drops only an element that lacks one of the three keys,
                    // so the remaining records still show.
                    try {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        TransactionRecord record = new TransactionRecord();
                        record.name = jsonObj.getString("name");
                        record.father = jsonObj.getString("father");
                        record.khataNumber = jsonObj.getString("khata_number");
                        entries.add(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                khataList.setHasFixedSize(true);
                khataList.setLayoutManager(new LinearLayoutManager(context));
                // The four location codes are passed through unchanged, and any of them is null if
                // that argument was not put in the bundle.
                khataAdapter = new KhataNumberAdapter(context, entries, janpadCode, tehsilCode, villageCode, parganaCode);
                khataList.setAdapter(khataAdapter);
                khataAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only users whose role matches Retailer, ignoring case, get the toolbar title set. The
        // cast requires the host activity to be a MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("UP Bhulekh");
        }
    }

}
