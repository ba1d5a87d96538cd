/*
 * Loads the city list with one GET when the view is created and lets the user narrow it through a
 * search view tied to the options menu. CityListResponseListener and
 * ProgressDismissErrorListener14 receive this fragment and the loader dialog. The cities and
 * cityCodes arrays start empty and are only read here. For a tap to find the right code, they must
 * hold matching entries at each index. Each change to the search text builds a new adapter, and a
 * tap maps the name shown back to its code.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Lists hotel cities from the server and filters them by search text. The chosen name and code are
 * stored in AppUtils, then CitySelectedFragment opens.
 */
public class SelectCityFragment extends Fragment {

    public Context context;
    public MaterialSearchView searchView;
    public ListView cityList;
    public ArrayAdapter<String> cityAdapter;
    /**
     * Parallel with cityCodes: cityCodes[j] is the code for cities[j]. The tap handler loops up to
     * cityCodes.length and indexes cities, so cities must be at least as long.
     */
    public String[] cities = {};
    public String[] cityCodes = {};
    /**
     * These stay as they were when no city equals the tapped text: empty on the first tap,
     * otherwise the previous choice.
     */
    public String selectedCity = "", selectedCityCode = "";
    /**
     * Created on the first request and reused while this fragment instance lives.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for adapters, dialogs and toasts; the code also casts it to Activity and to
        // MainActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Uses the searchView found in onCreateView, so this must run after the view has been
        // created.
        searchView.setHint("Select City");
        searchView.setMenuItem(item);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotal_1_select_city, container, false);
        // Turns on onCreateOptionsMenu, which ties the search view to the search menu item.
        setHasOptionsMenu(true);

        searchView = view.findViewById(R.id.searchView_hotal_city_list);
        cityList = view.findViewById(R.id.listView_hotal_city_list);

        // In both offline branches the code shows a short toast and makes no request, so the list
        // stays empty.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (AppUtils.isNetworkAvailable((Activity) context)) {
                ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                dialog.setContentView(R.layout.custom_loader);
                // transparent background behind the loader animation
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView loaderImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(loaderImage);
                // A GET with no body. Both listeners receive the loader dialog.
                Request request = new JsonObjectRequest(Request.Method.GET, ApiConfig.BASE_URL + "hotelcitylist.aspx?", null,
                        new CityListResponseListener(this, dialog), new ProgressDismissErrorListener14(this, dialog));
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                RequestQueue queue = requestQueue;
                // DefaultRetryPolicy.DEFAULT_BACKOFF_MULT is 1, so the single retry waits 60000 +
                // 60000 × 1 = 120000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Words are capitalised as they are typed because the filter below is case-sensitive:
        // "new" finds no name that contains only "New".
        EditText editText = searchView.findViewById(R.id.searchTextView);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search puts the full list of cities back.
                cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities);
                cityList.setAdapter(cityAdapter);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty or null query also shows the full list.
                if (query == null || query.isEmpty()) {
                    cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities);
                    cityList.setAdapter(cityAdapter);
                } else {
                    ArrayList<String> reportsList = new ArrayList<>();

                    // Case-sensitive substring match that keeps the order of cities; a name listed
                    // twice in cities appears twice.
                    for (String bank : cities) {
                        if (bank.contains(query))
                            reportsList.add(bank);

                    }
                    // Each keystroke sets a new adapter, so the position the tap handler receives
                    // refers to the filtered list, and it reads the name through cityAdapter.
                    cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, reportsList);
                    cityList.setAdapter(cityAdapter);
                }
                return true;
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped name is matched against every entry; if a name appears twice, the
                // code of the last match is used.
                String s = cityAdapter.getItem(i).toString();
                for (int j = 0; j < cityCodes.length; j++) {
                    if (cities[j].equals(s)) {
                        selectedCityCode = cityCodes[j];
                        selectedCity = cities[j];
                    }
                }
                // The choice goes into shared AppUtils fields for the next fragment, and
                // loadFragment gets the city name as its second argument.
                AppUtils.selectedCityName = selectedCity;
                AppUtils.selectedCityCode = selectedCityCode;
                CitySelectedFragment fragment = new CitySelectedFragment();
                ((MainActivity) context).loadFragment(fragment, selectedCity);
                searchView.closeSearch();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the "Retailer" role sets the toolbar title.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity) context).toolbarTitle.setText("Select City");
    }
}
