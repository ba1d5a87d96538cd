/*
 * Fetches the ration card transactions and keeps them in one list that is cleared before every
 * request. A GET goes through a lazily created Volley queue, with SaleReportListener handling the
 * reply and RefreshErrorListener3 the failure, both given this fragment. The loadMode field
 * decides whether the full-screen loader appears: the first load from onCreateView shows it, while
 * pull to refresh relies on the swipe spinner. The queue is stopped when the fragment is
 * destroyed.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.TransactionRecord;
import app.ui.RationCardReportAdapter;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Ration card transaction report.
 *
 * The fragment loads transaction records from Transaction_Data.php for the
 * current ration card id, displays them in SwipeRefreshLayout + RecyclerView, and
 * supports pull-to-refresh reloading.
 */
public class RationCardReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Set to "first" when the view is created and to an empty string by onRefresh; only "first"
     * shows the progress dialog.
     */
    public String loadMode = "";

    public RelativeLayout errorLayout;
    public LinearLayout cardListLayout;

    public SwipeRefreshLayout refreshLayout;
    public List<TransactionRecord> items;
    public RecyclerView recyclerView;
    public RationCardReportAdapter rationCardAdapter;

    /**
     * Created on first use and stopped and cleared in onDestroy, so one queue serves every load of
     * this fragment instance.
     */
    private RequestQueue sharedQueue;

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
        View v = inflater.inflate(R.layout.fragment_ration_card_report, container, false);
        // Each new view resets the mode, so the first load after creating or recreating the view
        // shows the full-screen loader.
        loadMode = "first";

        cardListLayout = v.findViewById(R.id.lay_ration_card_report_rationCard_list);
        errorLayout = v.findViewById(R.id.lay_error_view_ration_card_report);
        refreshLayout = v.findViewById(R.id.swipeRefreshLayout_ration_card_report);
        recyclerView = v.findViewById(R.id.recyclerView_ration_card_report);
        items = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
        );

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rationCardAdapter = new RationCardReportAdapter(context, items);
        recyclerView.setAdapter(rationCardAdapter);

        loadRationCards();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Ration Card Report");
        }
    }

    /**
     * Fetch latest transactions from API.
     * Clears old data first to ensure fresh list display.
     */
    public void loadRationCards() {
        // Clearing happens before the network check, so going offline still empties the list on
        // screen.
        items.clear();
        rationCardAdapter.notifyDataSetChanged();

        // When offline, shows a toast and stops the swipe spinner that onRefresh turned on, then
        // skips the request.
        if (!AppUtils.isNetworkAvailable((Activity) context)) {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!AppUtils.isNetworkAvailable((Activity) context)) {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }

        // Show fullscreen loader only for first fetch, not pull-to-refresh.
        if (loadMode.equalsIgnoreCase("first")) {
            // progressDialog is assigned only on this path, so after a pull to refresh it still
            // holds the dialog from the first load, if there was one.
            progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView customLoader = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
        }

        // ApiConfig.host is applied to the base address only; the ration card number is then
        // appended to the query as is, with no URL encoding.
        String url = ApiConfig.host("https://banking.service.example/ration/Transaction_Data.php?&rationcardid=") + AppUtils.rationCardNumber;

        Request request = new JsonObjectRequest(Request.Method.GET, url, null,
                new SaleReportListener(this),
                new RefreshErrorListener3(this));
        // Shared request queue for this context.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = sharedQueue;
        // 60 s timeout with one retry; Volley grows the timeout by the backoff multiplier of 1, so
        // the retry waits up to 120 s, about three minutes in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping ends the queue's dispatch threads; setting the field to null lets a later load
        // build a fresh queue.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the mode first keeps the full-screen loader hidden, since the swipe spinner
        // already shows progress.
        loadMode = "";
        refreshLayout.setRefreshing(true);
        loadRationCards();
    }
}
