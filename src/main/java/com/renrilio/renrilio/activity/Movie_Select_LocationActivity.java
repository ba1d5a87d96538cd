/*
 * Lets the user pick a city before movies are listed. onCreate shows a loader and fetches the city
 * list once with a Volley GET whose response and error handlers receive this activity and the
 * loader. It then wires a MaterialSearchView, whose text filters cityNames into a new ArrayAdapter
 * on each change. Tapping a row maps the chosen name back to its id through the parallel cityIds
 * array, then opens MovieListActivity with both values and closes this screen. While the screen is
 * in front, a broadcast receiver shows a connection dialog on each online/offline change.
 */
package com.renrilio.renrilio.activity;

import app.api.ApiConfig;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.aeps.handlers.MovieLocationDismissCallback;
import app.aeps.handlers.MovieLocationResponseHandler;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;

public class Movie_Select_LocationActivity extends AppCompatActivity {

    //Toolbar to show the title
    public Toolbar toolbar;
    // Search view to search the location
    public MaterialSearchView searchView;
    // List to select city
    public ListView cityListView;

    // Array to store data
    public String[] cityNames = new String[0];
    /**
     * Parallel to cityNames, so cityIds[i] is the id for cityNames[i]; the click handler matches
     * them by index. Both arrays start empty, so searches and the list show no cities until they
     * are filled.
     */
    public String[] cityIds = new String[0];
    /**
     * Replaced, not updated, on every search change. The click handler reads names from whichever
     * adapter is current.
     */
    public ArrayAdapter<String> cityAdapter;

    /**
     * Registered in onResume and unregistered in onPause; it matches only "checkinternet".
     */
    public IntentFilter intentFilter;

    // Id of the selected city
    public String selectedCityId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie__select__location);

        // Registering all view
        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.searchView);
        cityListView = findViewById(R.id.listView);

        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        startService(new Intent(this, CheckInternetConnection.class));

        //Action bar to show title
        setSupportActionBar(toolbar);
        // getSupportActionBar is used here without a null check, so the toolbar in the layout must
        // provide the action bar.
        getSupportActionBar().setTitle("Select Location");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        //Checking Internet connection
        if(AppUtils.isNetworkAvailable(Movie_Select_LocationActivity.this)) {
            if (AppUtils.isNetworkAvailable(Movie_Select_LocationActivity.this)) {
                //Showing loader
                ProgressDialog progressDialog = ProgressDialog.show(Movie_Select_LocationActivity.this, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loadingImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(Movie_Select_LocationActivity.this).load(R.drawable.asclate_mini).into(loadingImage);

                // Creating request here
                com.android.volley.Request request = new JsonArrayRequest(
                        com.android.volley.Request.Method.GET,
                        ApiConfig.host("https://www.movies-api.example/System/API/Movies/GetCity.aspx?tokenkey=&FindCity"),
                        null,
                        new MovieLocationResponseHandler(    Movie_Select_LocationActivity.this, progressDialog),
                        new MovieLocationDismissCallback(    Movie_Select_LocationActivity.this, progressDialog));

                // Adding request to volley request queue
                RequestQueue requestQueue = Volley.newRequestQueue(Movie_Select_LocationActivity.this);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Without a network, no request is sent and cityNames stays empty, but the search and
            // click listeners below are still wired.
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        EditText editText = (EditText) searchView.findViewById(R.id.searchTextView);
        // Capitalizes each typed word, which matters because the filter below compares text
        // case-sensitively.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {
                // Show all cities
                cityAdapter = new ArrayAdapter<>(Movie_Select_LocationActivity.this, android.R.layout.simple_list_item_1, cityNames);
                cityListView.setAdapter(cityAdapter);
            }

            @Override
            public void onSearchViewShown() {
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's own handling. Filtering
                // already happens on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Null or empty text shows all cities. Otherwise the list keeps names that contain
                // the text anywhere, comparing case-sensitively: "ne" matches "Pune", but "pu"
                // does not.
                if(newText != null && !newText.isEmpty()){

                    List<String> lstFound = new ArrayList<String>();
                    for(String item: cityNames){
                        if(item.contains(newText))
                            lstFound.add(item);
                    }
                    cityAdapter = new ArrayAdapter<>(Movie_Select_LocationActivity.this, android.R.layout.simple_list_item_1, lstFound);
                    cityListView.setAdapter(cityAdapter);
                }
                else{
                    cityAdapter = new ArrayAdapter<>(Movie_Select_LocationActivity.this, android.R.layout.simple_list_item_1, cityNames);
                    cityListView.setAdapter(cityAdapter);
                }
                return true;
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position indexes the adapter currently shown, which may be a filtered list, so
                // the name is read from that adapter and mapped back to an id by scanning
                // cityNames. The scan never breaks, so with duplicate names the id of the last
                // match wins. If nothing matches, selectedCityId keeps its earlier value, which is
                // "" at first.
                String city = cityAdapter.getItem(position).toString();
                for (int i = 0; i < cityIds.length; i++) {
                    if (cityNames[i].equals(city)) {
                        selectedCityId = cityIds[i];
                    }
                }
                Intent intent = new Intent(Movie_Select_LocationActivity.this, MovieListActivity.class);
                intent.putExtra("City_name", city);
                intent.putExtra("City_id", selectedCityId);
                // finish() removes this screen, so pressing back on the movie list does not return
                // here.
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and binds its search item to the MaterialSearchView. Returning
        // true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Attach the search view to the menu item
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the receiver is registered on every resume and unregistered on
        // every pause, with no tracking flag.
        unregisterReceiver(internetReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(internetReceiver, intentFilter);
    }

    // Broadcast receiver to check user connectivity.
    public BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same connectivity logic as the movie list, and both screens share
            // AppUtils.connectionState. So if the offline dialog was already shown here, it is not
            // shown again for the same outage after moving to the movie list.
            if(intent.getAction().equals("checkinternet")) {
                String online_status = intent.getStringExtra("online_status");
                if (online_status.equals("true")) {

                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(Movie_Select_LocationActivity.this);
                    }
                } else {

                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(Movie_Select_LocationActivity.this);
                    }
                }
            }
        }
    };
}
