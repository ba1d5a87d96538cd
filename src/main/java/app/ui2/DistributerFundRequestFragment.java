/*
 * Lists a distributor's own fund requests in a pull-to-refresh list loaded from the server.
 * onCreateView builds the list around dataList and a FundRequestAdapter, marks the load as "first"
 * and calls loadData, and onRefresh reloads with the swipe spinner. loadData queues a form request
 * whose reply goes to FundTransferHistoryListener and whose errors go to
 * DialogDismissErrorListenerB. Both are given this fragment so they can reach its public fields.
 * The Volley queue is created on first use and stopped in onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.FundRequestAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;

public class DistributerFundRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach. loadData casts it to Activity, so loads need an attached Activity.
     */
    public Context context;
    /**
     * Assigned only on a first-mode load that passes the network check. Refreshes do not touch it.
     */
    public ProgressDialog progressDialog;

    /**
     * Shared with the adapter by reference, so loadData clears it in place and notifies the
     * adapter rather than replacing it.
     */
    public List<TransactionRecord> dataList;
    public RecyclerView recyclerView;
    public FundRequestAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView recordText;
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;

    /**
     * "first" for the onCreateView load and empty after a refresh. Compared ignoring case.
     */
    public String load_mode = "";

    /**
     * Created lazily in loadData and reused across refreshes. onDestroy stops it and nulls it, so
     * any later load would build a fresh queue.
     */
    private RequestQueue requestQueue;

    public void loadData() {
        // The list stays empty while offline, or until the response listener refills it.
        dataList.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // the full-screen loader is only shown on the first load, refreshes use the swipe indicator
            if (load_mode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL);
            urlBuilder.append("distibutormyfundrequest.aspx?");
            urlBuilder.append("ClientIDs=");
            urlBuilder.append("YOUR_CLIENT_ID");
            // The query ends with the stored mobile number, e.g. ...&MobileNo=9876543210.
            urlBuilder.append("&MobileNo=");
            urlBuilder.append(AppUtils.mobileNumber);
            String url = urlBuilder.toString();

            // The transaction password is handed to FormStringRequest under the key Tpass rather
            // than placed in the URL.
            Request<String> request = new FormStringRequest(url, new FundTransferHistoryListener(this), new DialogDismissErrorListenerB(this), "Tpass", AppUtils.transactionPassword);
            if (requestQueue == null) {
                // The application context keeps the queue from holding the Activity.
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // 60 s timeout and one retry. With backoff multiplier 1, the retry waits 120 s, so an
            // error can arrive about three minutes after sending.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            // Stops the swipe spinner that onRefresh started, since no request is sent while
            // offline.
            swipeRefreshLayout.setRefreshing(false);
        }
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
    public void onDestroy() {
        // Null if every load ran offline and no queue was made. Stopping it halts its dispatch
        // threads before the fragment goes away.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_my_fund_request, container, false);

        // Set before loadData so the first fetch shows the full-screen loader.
        load_mode = "first";

        errorLayout = view.findViewById(R.id.lay_error_view);
        contentLayout = view.findViewById(R.id.lay_distributer_my_fund_request);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_my_fund_request);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recordText = view.findViewById(R.id.txt_record_distributer_my_fund_request);

        // Must exist before the adapter wraps it and before loadData clears it.
        dataList = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FundRequestAdapter(context, dataList);
        recyclerView.setAdapter(adapter);
        loadData();

        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing the mode keeps the full-screen loader off, so the swipe spinner is the only
        // progress shown.
        load_mode = "";
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }
}
