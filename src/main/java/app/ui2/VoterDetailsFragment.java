/*
 * Displays voter records passed in as JSON. onCreateView parses the VOTER_VERIFY_DETAILS argument
 * string as a JSON array and copies each element's fields into a TransactionRecord. It then shows
 * the list in a RecyclerView through VoterDetailsAdapter. An element that fails to parse is
 * skipped on its own, while a top-level string that does not parse leaves the list and adapter
 * unset. onResume sets the toolbar title for retailers and needs the host to be MainActivity.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.Fragment;

public class VoterDetailsFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public app.ui.VoterDetailsAdapter adapter;
    /**
     * Rebuilt from the arguments on each view creation; it stays null when no arguments were given
     * or the top-level parse fails.
     */
    public List<app.model.TransactionRecord> voters;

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
        int index = 0;
        View view = inflater.inflate(R.layout.fragment_voter_verify_voter_details, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_voterVerify_voterDetails);
        // Without arguments, the RecyclerView gets no layout manager or adapter and shows nothing.
        if (getArguments() != null) {
            try {
                String votersJson = getArguments().getString("VOTER_VERIFY_DETAILS");
                // If the string is not a JSON array, the outer catch skips all of the list setup
                // below.
                JSONArray array = new JSONArray(votersJson);
                voters = new ArrayList<>();
                for (; index < array.length(); index++) {
                    // A per-element try: getString throws when a key is absent, so only that
                    // element is dropped. Example: three elements where the second lacks "age"
                    // give two records, and the fields already read for the second are discarded
                    // with it.
                    try {
                        JSONObject jsonObject = array.getJSONObject(index);
                        app.model.TransactionRecord record = new app.model.TransactionRecord();
                        record.epicNumber = jsonObject.getString("epic_no");
                        record.voterName = jsonObject.getString("name");
                        record.voterNameSecondLine = jsonObject.getString("name_v1");
                        record.voterAge = jsonObject.getString("age");
                        record.relativeName = jsonObject.getString("rln_name");
                        record.relativeNameSecondLine = jsonObject.getString("rln_name_v1");
                        record.state = jsonObject.getString("state");
                        record.district = jsonObject.getString("district");
                        record.pollingStation = jsonObject.getString("ps_name");
                        record.assemblyConstituency = jsonObject.getString("ac_name");
                        record.parliamentaryConstituency = jsonObject.getString("pc_name");
                        record.partName = jsonObject.getString("part_name");
                        record.partNumber = jsonObject.getString("part_no");
                        record.serialNumber = jsonObject.getString("slno_inpart");
                        record.pollingStationSuffix = jsonObject.getString("ps_no");
                        record.assemblyConstituencySuffix = jsonObject.getString("ac_no");
                        voters.add(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The layout manager and adapter are attached only after every element has been
                // read, so the adapter receives the finished list.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                app.ui.VoterDetailsAdapter voterAdapter = adapter = new app.ui.VoterDetailsAdapter(context, voters);
                recyclerView.setAdapter(voterAdapter);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title changes only for the Retailer role, matched ignoring case; userRole must be
        // non-null and the host a MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Voter Detail's");
        }
    }
}
