/*
 * Lets the user search train stations. Each query change that is empty or ends in a letter calls
 * loadStations. That method empties the current rows and sends a GET to the station autosuggest
 * service. StationsResponseListener then fills the list and sets a new adapter, or
 * StationsErrorListener hides the spinner. One RequestQueue is created on the first search and
 * stopped on detach.
 */
package app.train;

import app.api.ApiConfig;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.adapter.CityListAdapter;
import app.model.CityItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;

/**
 * Searches train stations by name and lists them.
 */
public class TrainCityListFragment extends Fragment implements CityListAdapter.CityClickListener {

    public CityListListener callback;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SearchView searchView;
    /**
     * Set in onAttach and used for the layout manager, toasts and the request queue. The network
     * check casts it to Activity, so the host must be one.
     */
    public Context context;
    /**
     * Created in onCreateView, so loadStations must not run before the view exists. Only
     * StationsResponseListener adds items, and it also sets adapter, so adapter is non-null
     * whenever the list has items.
     */
    public List<CityItem> stations;
    public CityListAdapter adapter;
    /**
     * Created lazily by loadStations, then stopped and cleared in onDetach, so a later attach
     * builds a fresh queue.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only for the Retailer role is the context cast to MainActivity and the toolbar title
        // set.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Search Train");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_train_search_citylist, container, false);

        searchView = view.findViewById(R.id.searchView);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        recyclerView = view.findViewById(R.id.recyclerView1);
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        stations = new ArrayList<>();

        searchView.onActionViewExpanded();
        searchView.setQueryHint("Search City or Stattion");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Example: typing "pu" searches, "pu1" does not because '1' is not a letter, and
            // clearing the box searches with an empty query.
            @Override
            public boolean onQueryTextChange(String query) {

                // Search when the text is cleared or when it ends with a letter
                if (query.equals("")) {
                    loadStations(query);
                    return false;
                } else if (Character.isLetter(query.charAt(query.length() - 1))) {
                    loadStations(query);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    public void loadStations(final String query) {

        // Remove the previous results one row at a time, notifying the adapter each time
        final int size = stations.size();
        // Removing index 0 size times empties the list. With 3 rows, the range notices after each
        // removal cover 2 rows, then 1, then 0.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                stations.remove(0);
                adapter.notifyItemRemoved(0);

                int size1 = stations.size();
                adapter.notifyItemRangeChanged(0, size1);
                adapter.notifyDataSetChanged();
            }
        }

        // Offline, the old rows are already gone and the progress bar stays hidden; only a toast
        // is shown.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            progressBar.setVisibility(View.VISIBLE);

            // Uri.encode escapes the query, so a space is sent as %20.
            String url = ApiConfig.host("https://voyagerx.goibibo.com/api/v1/autosuggest/find_train_nodes_by_name/?search_query=") + Uri.encode(query);
            JsonObjectRequest jsonRequestStations = new JsonObjectRequest(Request.Method.GET, url, null, new StationsResponseListener(TrainCityListFragment.this), new StationsErrorListener(TrainCityListFragment.this));

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // Sets a 60 second timeout with one retry and Volley's default backoff multiplier.
            jsonRequestStations.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequestStations.setTag(this);
            // Cancelling by this tag drops an older search still in flight, so its late reply
            // cannot overwrite newer results. The new request is added after the cancel, so the
            // cancel does not catch it.
            requestQueue.cancelAll(this);
            requestQueue.add(jsonRequestStations);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }



    public interface CityListListener {

    }

}
