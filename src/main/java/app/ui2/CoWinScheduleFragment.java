/*
 * Turns the "Slot_Data" JSON array of centres into a flat list with one record per session and
 * shows it in a vertical RecyclerView. Each centre carries a "sessions" array. Every session
 * record copies the centre's id, name, address, state, district and pincode, then adds its own
 * date, vaccine, capacities, age limit and slots. The list is rebuilt each time the view is
 * created. The Context saved in onAttach feeds both the layout manager and the adapter.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.SessionAdapter;
import androidx.fragment.app.Fragment;

/**
 * Lists vaccination centres from the "Slot_Data" argument, a JSON array string, with one
 * TransactionRecord per session of each centre in a vertical list (SessionAdapter).
 */
public class CoWinScheduleFragment extends Fragment {
    /**
     * Set in onAttach, before onCreateView runs, so it is available for the layout manager and
     * adapter below.
     */
    public Context context;
   public RecyclerView recyclerView;
    /**
     * Holds one entry per session, not per centre. A centre with three sessions contributes three
     * entries.
     */
    public List<TransactionRecord> centers;
    public SessionAdapter adapter;

    public CoWinScheduleFragment() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_co_win_schedule_2, container, false);
       recyclerView = view.findViewById(R.id.recyclerView_slot_data_coWinSchedule_2);
       // A fresh list on every view creation, so a recreated view does not append duplicates to
       // earlier entries.
       centers = new ArrayList<>();
       // With no arguments nothing is parsed and the RecyclerView gets neither a layout manager
       // nor an adapter.
       if(getArguments() != null){
           String slotData = getArguments().getString("Slot_Data");

           try {
               // A malformed string throws JSONException here and lands in the outer catch,
               // leaving the list unattached.
               JSONArray getSlotDataArray = new JSONArray(slotData);

               // An empty array such as "[]" skips the loop and the RecyclerView setup.
               if (getSlotDataArray != null && getSlotDataArray.length() > 0) {

                   for (int i = 0; i < getSlotDataArray.length(); i++) {

                       // The per-entry catch skips only an entry missing one of the required keys. The
                       // other centres are still listed.
                       try {
                           JSONObject getSingleSlotData = getSlotDataArray.getJSONObject(i);
                           TransactionRecord transactionRecord = new TransactionRecord();

                           // getString throws JSONException when a key is absent, which drops the
                           // whole centre in the per-entry catch.
                           transactionRecord.centerId = getSingleSlotData.getString("center_id");
                           transactionRecord.name = getSingleSlotData.getString("name");
                           transactionRecord.address = getSingleSlotData.getString("address");
                           transactionRecord.stateName = getSingleSlotData.getString("state_name");
                           transactionRecord.districtName = getSingleSlotData.getString("district_name");
                           transactionRecord.pincode = getSingleSlotData.getString("pincode");
                           transactionRecord.feeType = getSingleSlotData.getString("fee_type");
                           // Keeps the nested array as JSON text, which is parsed again into
                           // getSessionArray just below.
                           transactionRecord.sessions = getSingleSlotData.getString("sessions");
                           // optString returns an empty string when "vaccine_fees" is absent, so
                           // this key alone is optional.
                           transactionRecord.vaccineFees = getSingleSlotData.optString("vaccine_fees");

                           // One record per session of the centre, in the fields SessionAdapter reads.
                           JSONArray getSessionArray = new JSONArray(transactionRecord.sessions);
                           // Sessions are added as they parse. If a later session lacks a key, the
                           // exception stops this loop and the remaining sessions of the centre
                           // are skipped. Earlier ones stay: with three sessions where the second
                           // lacks "slots", only the first is kept.
                           for (int j = 0; j < getSessionArray.length(); j++) {
                               JSONObject getSingleSession = getSessionArray.getJSONObject(j);
                               TransactionRecord sessionRecord = new TransactionRecord();
                               sessionRecord.centerId = transactionRecord.centerId;
                               sessionRecord.hospitalName = transactionRecord.name;
                               sessionRecord.hospitalAddress = transactionRecord.address;
                               sessionRecord.state = transactionRecord.stateName;
                               sessionRecord.district = transactionRecord.districtName;
                               sessionRecord.pincode = transactionRecord.pincode;
                               sessionRecord.sessionId = getSingleSession.getString("session_id");
                               sessionRecord.date = getSingleSession.getString("date");
                               sessionRecord.vaccineName = getSingleSession.getString("vaccine");
                               sessionRecord.dose1Capacity = getSingleSession.getString("available_capacity_dose1");
                               sessionRecord.dose2Capacity = getSingleSession.getString("available_capacity_dose2");
                               sessionRecord.ageLimit = getSingleSession.getString("min_age_limit");
                               // The same suffix is stored for every session, whatever
                               // min_age_limit holds.
                               sessionRecord.ageLimitSuffix = "+";
                               // Stored as the raw JSON text of the session's slots array.
                               sessionRecord.timeSlots = getSingleSession.getString("slots");
                               centers.add(sessionRecord);
                           }

                       } catch (JSONException e) {
                           e.printStackTrace();
                       }

                   }

                   // Runs once after the loop, so the adapter receives every parsed session. It
                   // also runs when every entry was skipped, giving an empty list.
                   recyclerView.setHasFixedSize(true);
                   LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
                   recyclerView.setLayoutManager(layoutManager);
                   adapter = new SessionAdapter(this.context, centers);
                   recyclerView.setAdapter(adapter);
                   adapter.notifyDataSetChanged();

               }

            } catch (JSONException e) {
               // Reached only when the top-level string itself fails to parse.
               e.printStackTrace();
            }
       }




        return view;
    }
}
