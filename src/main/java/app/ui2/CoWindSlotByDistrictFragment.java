package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;

import java.util.ArrayList;

/**
 * Co-WIN hospitals found in a district: CoWinScheduleFragment2 passes the lines describing each
 * hospital ("Slot_MessageList").
 */
public class CoWindSlotByDistrictFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_win_slot_messages, container, false);
        TextView titleText = view.findViewById(R.id.txt_title_coWinSlotMessages);
        ListView messageList = view.findViewById(R.id.list_coWinSlotMessages);
        ArrayList<String> messages = new ArrayList<>();
        titleText.setText("Hospitals");
        if (getArguments() != null && getArguments().getStringArrayList("Slot_MessageList") != null) {
            messages = getArguments().getStringArrayList("Slot_MessageList");
        }
        messageList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, messages));
        return view;
    }
}
