/*
 * Shows a list of trains parsed from a JSON response passed in through the fragment arguments,
 * with a page title for the host toolbar. onCreateView sets up an empty list and adapter, then
 * reads body.trains from the argument string and adds one TransactionRecord per train before a
 * single adapter refresh. onResume puts the page title on the toolbar for the Retailer role.
 */
package app.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.adapter.TrainDetailsAdapter;
import app.model.TransactionRecord;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainDetailsListFragment extends Fragment
{
    public Context context;

    public RecyclerView trainsRecycler;
    public TrainDetailsAdapter trainsAdapter;
    public List<TransactionRecord> trainsList;
    /**
     * Stays empty until arguments are read; onResume shows it, so with no arguments a Retailer
     * sees an empty toolbar title.
     */
    public String pageTitle = "";
    /**
     * Raw JSON text from the arguments; it must contain body.trains as an array.
     */
    public String trainDetailsJson = "";

    public TrainDetailsListFragment()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_train__details_list,
                                     container,
                                     false);

        trainsRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_train_details_list);

        // List and adapter are created before parsing, so the screen has a working adapter even
        // when parsing fails.
        trainsList = new ArrayList<TransactionRecord>();
        trainsRecycler.setHasFixedSize(true);
        trainsRecycler.setLayoutManager(new LinearLayoutManager(context));
        trainsAdapter = new TrainDetailsAdapter(context,
                                                trainsList);
        trainsRecycler.setAdapter(trainsAdapter);

        // Without arguments the list stays empty and no message is shown.
        if(getArguments() != null)
        {
            pageTitle = getArguments().getString("str_page_title");
            trainDetailsJson = getArguments().getString("response_train_details_list");

            try
            {
                // Malformed text or a missing body or trains key throws JSONException into the
                // catch below.
                JSONObject jsonResponse = new JSONObject(trainDetailsJson);
                JSONArray jsonArray = jsonResponse.getJSONObject("body").getJSONArray("trains");

                // An empty trains array adds nothing and shows no message.
                if(jsonArray.length() != 0)
                {
                    // All nine keys are required for each train: one missing key ends the loop,
                    // keeping the trains already added, and the catch refreshes the adapter and
                    // shows a toast.
                    for(int index = 0; index < jsonArray.length(); index++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);

                        final TransactionRecord model = new TransactionRecord();
                        model.departureTime = jsonObject.getString("departure");
                        model.arrivalTime = jsonObject.getString("arrival");
                        model.searchTrainName = jsonObject.getString("trainName");
                        model.searchTrainNumber = jsonObject.getString("trainNumber");
                        model.sourceName = jsonObject.getString("source_name");
                        model.destinationName = jsonObject.getString("destination_name");
                        model.trainDuration = jsonObject.getString("duration");
                        model.trainClasses = jsonObject.getString("classes");
                        model.trainAvailability = jsonObject.getString("availability");

                        trainsList.add(model);
                    }

                    trainsAdapter.notifyDataSetChanged();
                }
            }
            catch(JSONException exception)
            {
                // The refresh here displays any trains added before the failure.
                exception.printStackTrace();
                trainsAdapter.notifyDataSetChanged();
                Toast.makeText(context,
                               "Unable to load train details",
                               Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Only for the Retailer role is the host cast to MainActivity and the title set; userRole
        // must be non-null here or equalsIgnoreCase throws.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText(pageTitle);
        }
    }
}
