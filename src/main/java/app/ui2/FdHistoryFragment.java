/*
 * Fragment showing a pull-to-refresh list of FD report records for the current member.
 * onCreateView wires the swipe layout, recycler view and FdReportAdapter around the historyItems
 * list, then starts the first load. Each swipe calls onRefresh, which loads again without the
 * full-screen loader. loadFdHistory clears the list and sends a request on a lazily created Volley
 * queue, handing replies to FdHistoryListener and failures to ErrorStateListener. onDestroy stops
 * that queue.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.FdReportAdapter;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class FdHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned only when a load runs with loadState first. After a pull-to-refresh it still holds
     * the first load's dialog.
     */
    public ProgressDialog progressDialog;
    public FdReportAdapter historyAdapter;
    public Context context;
    public LinearLayout listLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RelativeLayout errorView;
    /**
     * This list instance is passed to FdReportAdapter. loadFdHistory empties it before every
     * request.
     */
    public List<TransactionRecord> historyItems;
    /**
     * The value first, set in onCreateView, makes the next load show the full-screen loader.
     * onRefresh resets it to empty so later loads rely on the swipe spinner.
     */
    public String loadState = "";
    /**
     * Created by the first request, reused by later ones, and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for views, toasts and the loader. loadFdHistory casts it to Activity, so the host
        // must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Nulling after stop means any later loadFdHistory call builds a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onRefresh() {
        loadState = "";
        // Shows the swipe spinner at once. Nothing in onRefresh turns it off again.
        swipeRefresh.setRefreshing(true);
        loadFdHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_fd, container, false);
        // Set before loadFdHistory runs below, so the initial load shows the loader.
        loadState = "first";

        listLayout = view.findViewById(R.id.lay_fd_list);
        errorView = view.findViewById(R.id.lay_error_view_fd_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_fd_report);
        recyclerView = view.findViewById(R.id.recyclerView_fd_report);

        // Must exist before the adapter is built and before loadFdHistory, which clears it and
        // notifies historyAdapter.
        historyItems = new ArrayList();
        swipeRefresh.setOnRefreshListener(FdHistoryFragment.this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        historyAdapter = new FdReportAdapter(context, historyItems, FdHistoryFragment.this);
        recyclerView.setAdapter(historyAdapter);

        // Runs after the adapter is attached, because loadFdHistory calls
        // historyAdapter.notifyDataSetChanged straight away.
        loadFdHistory();
        return view;
    }

    public void loadFdHistory() {
        // Clearing and notifying before the network check empties old rows even when offline and
        // no request is sent.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (AppUtils.isNetworkAvailable((Activity) context)) {
                // the loader is only shown on the first load, not on pull-to-refresh
                if (loadState.equalsIgnoreCase("first")) {
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    app.ui.helpers.AppUtils.setWindowBackground(progressDialog.getWindow(), 0);
                    ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
                }

                StringBuilder urlBuilder = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "fdreportapi.aspx?", "&memberid=");
                // AppUtils.memberId is appended as is, with no URL encoding.
                String urlStr = urlBuilder.append(AppUtils.memberId)
                        .toString();

                // Both callbacks get this fragment, so the reply or failure can update its list,
                // adapter and views.
                FdHistoryListener responseListener = new FdHistoryListener(this);
                ErrorStateListener errorListener = new ErrorStateListener(this);
                // The request also carries the cpass and tpass keys, paired with the passwords
                // stored in AppUtils.
                Request jsonObjectRequest = new FormJsonObjectRequest(urlStr, responseListener, errorListener, "cpass", AppUtils.cPassword, "tpass", AppUtils.transactionPassword);

                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                // Timeout is 60000 ms with one retry. With the default backoff multiplier of 1,
                // the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonObjectRequest);
            } else {
                Toast.makeText(context.getApplicationContext(),
                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
