/*
 * Shows the movies available for one city. onCreate reads the city name and id from the launching
 * intent, puts the name in the toolbar, and builds a vertical RecyclerView over the movies list
 * with MovieListAdapter. When the network is up, it shows a loader and sends one Volley GET for
 * that city, handing the response and the error to handler objects that receive this activity. A
 * connectivity service is started, and while the screen is in front a broadcast receiver reacts to
 * "checkinternet" broadcasts by showing a connection dialog on each online/offline change. The
 * horizontal filter-tab list and the toolbar's back navigation are also set up here.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;

import app.ui.FilterTabAdapter;
import app.ui.MovieListAdapter;
import app.aeps.handlers.MovieListDismissErrorHandler;
import app.aeps.handlers.MovieListHandler;
import app.model.TransactionRecord;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.android.volley.toolbox.Volley;

/**
 * <p>It shows all the movies for particular city.</p>
 *
 */
public class MovieListActivity extends AppCompatActivity {

    //Toolbar to show the title
    public Toolbar toolbar;

    // list to show movies
    public RecyclerView movieListView;

    //List of movies data.
    public List<TransactionRecord> movies;

    // Adapter to manage data in List of Movies
    public MovieListAdapter adapter;

    // Json array to get data from request.
    public JSONArray jsonArray;

    //to show loader
    public ProgressDialog progressDialog;

    /**
     * Matches only the "checkinternet" action, the one the receiver checks. It is built in
     * onCreate, before onResume first registers the receiver with it.
     */
    public IntentFilter intentFilter;

    /**
     * Both are overwritten from the launching intent's "City_name" and "City_id" extras, the keys
     * the location screen puts. Before cityId goes into the request URL, it is reassigned with its
     * spaces escaped.
     */
    public String cityName = "", cityId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);

        Intent intent = getIntent();
        if(intent != null) {
            cityName = intent.getStringExtra("City_name");
            cityId = intent.getStringExtra("City_id");
        }

        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        // The receiver below reacts to "checkinternet" broadcasts that carry an "online_status"
        // extra, which is either "true" or any other value.
        startService(new Intent(this, CheckInternetConnection.class));

        //Registring all view
        toolbar = findViewById(R.id.toolbar);
        movieListView = findViewById(R.id.rv_movie_list);
        filterLayout = findViewById(R.id.lay_filter);
        filterListView= findViewById(R.id.rv_filter_tab);
        // Filter tabs scroll sideways in one row through a horizontal, non-reversed
        // LinearLayoutManager. Fixed size lets RecyclerView skip re-measuring itself when its
        // items change.
        filterListView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(MovieListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterListView.setLayoutManager(horizontalLayoutManagaer);

        //Action bar to show title
        setSupportActionBar(toolbar);
        // The title is set only when setSupportActionBar produced an action bar, so a missing bar
        // skips the title instead of failing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(cityName);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        }

        // The toolbar's navigation icon acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        movies = new ArrayList<>();
        movieListView.setHasFixedSize(true);
        movieListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives cityId here, before the space escaping below. Strings are immutable
        // and the field is later reassigned, so the adapter keeps the unescaped value.
        adapter = new MovieListAdapter(MovieListActivity.this, movies, cityId);
        movieListView.setAdapter(adapter);

        //Checking Internet connection
        if(AppUtils.isNetworkAvailable(MovieListActivity.this)) {
            if(AppUtils.isNetworkAvailable(MovieListActivity.this)) {

                //Showing loader
                progressDialog = ProgressDialog.show(MovieListActivity.this, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loadingImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(MovieListActivity.this).load(R.drawable.asclate_mini).into(loadingImage);

                // Spaces become %20 for the query string. For example, an id "12 A" is sent as
                // CityId=12%20A.
                cityId = cityId.replaceAll(" ", "%20");
                // Creating request here
                com.android.volley.Request request = new JsonObjectRequest(
                        com.android.volley.Request.Method.GET,
                        ApiConfig.host("https://www.movies-api.example/System/API/Movies/GetMovie.aspx?tokenkey=&CityId=") + cityId + "&FindMovie",
                        null,
                        new MovieListHandler(MovieListActivity.this),
                        new MovieListDismissErrorHandler(MovieListActivity.this));
                // Adding request to volley request queue
                RequestQueue requestQueue = Volley.newRequestQueue(MovieListActivity.this);
                // The timeout is 60000 ms with one retry. With Volley's default backoff multiplier
                // of 1, the retry waits up to 120000 ms, so an unresponsive server can keep the
                // loader up for about three minutes.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // A new request queue is created each time this screen is created. The response
                // goes to MovieListHandler and errors go to MovieListDismissErrorHandler.
                requestQueue.add(request);
            }else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Without a network, no request is sent and no loader appears; only a short offline
            // toast is shown.
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on every pause and clears the flag, so the next onResume registers the
        // receiver again.
        unregisterReceiver(internetReceiver);
        receiverRegistered = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart is always followed by onResume, so the flag keeps the receiver from being
        // registered twice in that sequence.
        if (!receiverRegistered) {
            registerReceiver(internetReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            registerReceiver(internetReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * True from a register in onRestart or onResume until the unregister in onPause.
     */
    private boolean receiverRegistered = false;

    // Broadcast receiver to check user connectivity.
    public BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AppUtils.connectionState is a shared flag, where "Open_Page" means the offline
            // dialog was already shown. Going offline shows the dialog only if the flag is not set
            // yet. Coming online shows it only if the flag was set, and then clears it. For
            // example, the sequence offline, offline, online shows two dialogs, not three.
            if(intent.getAction().equals("checkinternet")) {
                String online_status = intent.getStringExtra("online_status");
                if (online_status.equals("true")) {

                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(MovieListActivity.this);
                    }
                } else {

                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(MovieListActivity.this);
                    }
                }
            }
        }
    };

    public FilterTabAdapter filterTabAdapter;
    public LinearLayout filterLayout ;
    public RecyclerView filterListView;
    public ArrayList<String> selectedFilters = new ArrayList<>();
}
