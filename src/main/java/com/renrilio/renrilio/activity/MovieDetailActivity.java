/*
 * Shows details for a movie chosen on an earlier screen. It reads the movie code, city id, name
 * and poster from the intent extras, sets the name as the collapsing toolbar title, and requests
 * the movie's information for today's date as a JSON GET. The response goes to
 * MovieDetailResponseHandler and failures go to MovieDetailErrorListener, each of which is given
 * this activity. Tapping the poster or the play icon opens MovieTrailerActivity with trailerUrl,
 * which starts empty, so until it holds a value a tap shows "Trailer not Available". A
 * connectivity receiver is active from onResume to onPause, and onDestroy stops the request queue.
 */
package com.renrilio.renrilio.activity;

import app.api.ApiConfig;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.aeps.handlers.MovieDetailErrorListener;
import app.aeps.handlers.MovieDetailResponseHandler;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import androidx.core.app.ActivityCompat;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class MovieDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView posterImage, playIcon;
    public TextView titleText, castText;
    public View posterView;
    /**
     * Unlike the other screens' local loaders, the loader is kept in a public field.
     */
    public ProgressDialog progressDialog;
    public IntentFilter intentFilter;
    public CollapsingToolbarLayout collapsingToolbar;
    public String movieCode = "", cityId = "", date = "", movieName = "", moviePoster = "",
            trailerUrl = "";
    private RequestQueue sharedRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for any extra the launching intent did not include.
            movieCode = intent.getStringExtra("MovieCode");
            cityId = intent.getStringExtra("CityId");
            movieName = intent.getStringExtra("MovieName");
            moviePoster = intent.getStringExtra("MoviePoster");
        }

        //Intent Filter
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");

        //Check Internet Service
        startService(new Intent(this, CheckInternetConnection.class));

        //Widgets
        posterImage = findViewById(R.id.img_poster);
        titleText = findViewById(R.id.txt_movie_banner_name);
        castText = findViewById(R.id.txt_movie_banner_cast);
        posterView = findViewById(R.id.view_poster);
        playIcon = findViewById(R.id.img_youtube_play_icon);

        final View button = findViewById(R.id.app_bar_layout);
        // The transition name on the app bar must match the name used by the launching screen for
        // a shared-element transition to connect the two views.
        ViewCompat.setTransitionName(button, "com.example.materializeyourapp.extraImage");

        // Holds back the window's enter transition until startPostponedEnterTransition is called
        // for this activity.
        ActivityCompat.postponeEnterTransition(this);

        //for toolbar
        if (getSupportActionBar() == null) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(movieName);
        // A transparent expanded-title colour hides the name while the bar is expanded, so it
        // shows only in the collapsed toolbar.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        Date dt = Calendar.getInstance().getTime();
        // This gives a ten-character year-month-day string in the device's default locale, used as
        // the date query parameter.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = formatter.format(dt);

        if (AppUtils.isNetworkAvailable(this)) {
            if (AppUtils.isNetworkAvailable(this)) {
                progressDialog = ProgressDialog.show(this, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                final Window window = progressDialog.getWindow();
                //Transparent dialog background
                window.setBackgroundDrawable(new ColorDrawable(0));
                final ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

                // Only spaces are escaped; any other character in these values goes into the URL
                // unchanged.
                cityId = cityId.replaceAll(" ", "%20");
                movieCode = movieCode.replaceAll(" ", "%20");
                date = date.replaceAll(" ", "%20");

                String actionUrl = new StringBuilder(ApiConfig.host("https://www.movies.example/Movie/MovieInformation?tokenkey=&cityId="))
                        .append(cityId).append("&movieCode=").append(movieCode).append("&date=").append(date).toString();
                final MovieDetailResponseHandler successListener = new MovieDetailResponseHandler(this);
                final MovieDetailErrorListener errorListener = new MovieDetailErrorListener(this);
                final Request jsonRequest = new JsonObjectRequest(Request.Method.GET, actionUrl, null, successListener, errorListener);
                if (sharedRequestQueue == null) {
                    // The queue is built on the application context, is created once, and is
                    // stopped in onDestroy.
                    sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                final RequestQueue requestQueue = sharedRequestQueue;
                //Retry policy: 60 s timeout, 1 retry
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                requestQueue.add(jsonRequest);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        posterView.setOnClickListener(this);
        playIcon.setOnClickListener(this);
    }

    /**
     * The network check runs first, so when offline the offline toast is shown even if the URL is
     * empty; when online, an empty URL shows "Trailer not Available" and does not start an
     * activity.
     */
    public void playTrailer(String trailerUrl){
        if (AppUtils.isNetworkAvailable(this)) {
            if (!(trailerUrl.equalsIgnoreCase(""))) {
                Intent intent = new Intent(MovieDetailActivity.this, MovieTrailerActivity.class);
                intent.putExtra("Url_Trailer", trailerUrl);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Trailer not Available", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_poster:
                // The poster and the play icon behave the same way, and both pass the current
                // value of the trailerUrl field.
                playTrailer(trailerUrl);
                break;

            case R.id.img_youtube_play_icon:
                playTrailer(trailerUrl);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so the receiver is active only while the
        // screen is in the foreground.
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue after super.onDestroy drops any pending requests, and the field is
        // cleared.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
    }

    //Broadcast to listen Internet connection changes
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String status = intent.getStringExtra("online_status");
                // The static connectionState makes the dialog appear only when the status changes:
                // the first offline broadcast sets "Open_Page", and the next online broadcast
                // resets it to "".
                if (status.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(MovieDetailActivity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(MovieDetailActivity.this);
                    }
                }
            }
        }
    };
}
