/*
 * Shows a titled, selectable list in a RecyclerView backed by BillerListAdapter. onCreateView
 * reads the "list" and "field" arguments and writes "Select <field>" into the header. It then
 * builds the adapter according to the public mode field, which a caller must set before the view
 * is created. In mode 0 rows report back through the adapter's host link; in other modes they
 * report through its callback link.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.ui.BillerListAdapter;
import androidx.fragment.app.Fragment;

public class CustomListFragment extends Fragment implements BillerListAdapter.ListHost, BillerListAdapter.ListCallback {
    public Context context;
    public String[] items;
    /**
     * Stays 0 unless the creator sets it before onCreateView; 0 is the only mode that hands the
     * argument items to the adapter.
     */
    public int mode;
    public RecyclerView list;
    public BillerListAdapter adapter;
    public String fieldName="";
    public TextView headText;
    /**
     * True between onResume and onPause, false otherwise; nothing here reads it.
     */
    public boolean resumed;
    public CustomListListener listener;

    public CustomListFragment() {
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
        View view = inflater.inflate(R.layout.fragment_custom_list, container, false);
        if (getArguments() != null) {
            items = getArguments().getStringArray("list");
            fieldName=getArguments().getString("field");
        }else {
            fieldName="Provider";
        }
        headText=view.findViewById(R.id.headText);



        String text= new StringBuilder("Select ")
                .append(fieldName)
                .toString();
        headText.setText(text);

        list = view.findViewById(R.id.recyclerView);
        list.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        list.setLayoutManager(llm);
        // Mode 0 gives the adapter the argument items and wires this fragment as ListHost. Any
        // other mode builds the adapter without items and wires this fragment as ListCallback
        // instead.
        if (mode == 0) {
            adapter = new BillerListAdapter(context, mode, items);
            adapter.host = this;
        } else {
            adapter = new BillerListAdapter(context, mode);
            adapter.callback = this;
        }
        list.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    // The rows of a non-zero mode come back here (BillerListAdapter.callback); no screen opens
    // this list with such a mode.
    @Override
    public void itemClicked(String name, String code, int viewType) {
    }

    public interface CustomListListener {

    }
}
