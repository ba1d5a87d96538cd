/*
 * Shows the report types available to the client as a four-column grid and opens a chosen report
 * in a fragment over it. When online, onCreate shows a loader and sends one GET request for the
 * allowed reports. The response goes to HistoryResponseListener together with the dialog and the
 * activity, and an error dismisses the dialog through ProgressErrorDismissListener. showFragment
 * replaces fram_layout with a report and pushes it on the back stack, and a back-stack listener
 * hides the grid while any entry exists. onBackPressed restores the title and the search box,
 * which filters historyAdapter once it is set.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import app.ui.ReportTitleAdapter;
import app.util.AppUtils;
import app.util.HistoryResponseListener;
import app.util.ProgressErrorDismissListener;

import app.model.HistoryItem;

import java.util.ArrayList;
import java.util.Objects;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.FragmentTransaction;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public RecyclerView historyGrid;

    public ArrayList<HistoryItem> historyItems = new ArrayList<>();

    public String[] historyTypes;

    public IntentFilter intentFilter;

    public SearchView searchView;
    /**
     * Public and not assigned by this class's own methods; the search listener skips filtering
     * while it is null.
     */
    public ReportTitleAdapter historyAdapter;

    /**
     * Shares AppUtils.connectionState with other screens. An offline broadcast shows the
     * connection dialog once and sets "Open_Page", and the next online broadcast clears it and
     * shows the dialog again.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String stateapp = intent.getStringExtra("online_status");

                if (stateapp.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";

                        AppUtils.showConnectionDialog(HistoryActivity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";

                        AppUtils.showConnectionDialog(HistoryActivity.this);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        backButton  = findViewById(R.id.img_back);
        titleView   = findViewById(R.id.txt_title);
        historyGrid = findViewById(R.id.grid_history);
        FrameLayout fragmentFrameLayout = findViewById(R.id.fram_layout);
        searchView  = findViewById(R.id.searchView_history);

        historyGrid.setHasFixedSize(true);
        // Four items per row. setHasFixedSize tells RecyclerView that changes to its content do
        // not change its own size.
        historyGrid.setLayoutManager(new GridLayoutManager(this, 4));
        // A report opened in fram_layout takes the grid's place until the back stack is empty again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> historyGrid.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));

        // When offline, no request is sent and the grid stays empty; only a toast is shown.
        if (AppUtils.isNetworkAvailable(HistoryActivity.this)) {
            // The loader is shown before the request and handed to both listeners, so either the
            // response path or the error path can dismiss it.
            final ProgressDialog progressDialog = ProgressDialog.show(HistoryActivity.this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            Objects.requireNonNull(window);
            // transparent background behind the loader layout
            window.setBackgroundDrawable(new ColorDrawable(0));

            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(HistoryActivity.this).load(R.drawable.asclate_mini).into(imageView);

            // Built from the host that ApiConfig.host returns, followed by the client ID and
            // type=allowreport.
            String hisTypeUrl = ApiConfig.host("https://app.provider.example/designapi.aspx?ClientIDs=") + "YOUR_CLIENT_ID" + "&type=allowreport";

            // Method 0 is Volley's Request.Method.GET, and the null body means no JSON is posted.
            Request type = new JsonObjectRequest(
                    0,
                    hisTypeUrl,
                    null,
                    new HistoryResponseListener(progressDialog, HistoryActivity.this),
                    new ProgressErrorDismissListener(progressDialog));

            RequestQueue queue = Volley.newRequestQueue(HistoryActivity.this);
            // 60000 ms initial timeout, one retry and multiplier 1.0. Before retrying, Volley adds
            // the timeout times the multiplier, so the retry waits up to 120000 ms (60000 + 60000
            // × 1.0).
            type.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0F));

            queue.add(type);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        backButton.setOnClickListener(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");

        // Started on each create; its broadcasts are handled only between onResume and onPause.
        startService(new Intent(HistoryActivity.this, CheckInternetConnection.class));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change. Both callbacks return false, so the
                // SearchView keeps its default handling.
                if (historyAdapter != null)
                    historyAdapter.filter.filter(newText);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * super pops the back stack first, then the grid screen's title and search box are restored,
     * for example after leaving a report opened by showFragment.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        titleView.setText(getResources().getString(R.string.history));
        searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back)
            finish();
    }

    /**
     * Opens a report fragment in fram_layout only when the network is available, and uses btnName
     * as both the title and the fragment tag. The entry goes on the back stack under the same
     * name, so the listener set in onCreate hides the grid, and a back press brings the grid back.
     */
    public void showFragment(Fragment fragment, String btnName) {
        if (AppUtils.isNetworkAvailable(HistoryActivity.this)) {
            titleView.setText(btnName);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Set before replace so the enter and exit animations apply, and the pop pair runs
            // when this entry is popped.
            ft.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
            ft.replace(R.id.fram_layout, fragment, btnName);
            ft.addToBackStack(btnName);
            ft.commit();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
