/*
 * Lists wallet transactions for a distributor's members, with pull-to-refresh and a searchable
 * member filter. Creating the view loads transactions for the "all" filter and separately requests
 * the member list; picking a member reloads for that member's id. Each load clears the list, then
 * posts a form request whose listeners receive this fragment. All requests share one lazily
 * created Volley queue, stopped when the fragment is destroyed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.WalletAdapter;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class WalletTransactionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach; later code casts it to Activity, so the host must be an Activity.
     */
    public Context context;

    public RecyclerView recyclerView;
    public WalletAdapter adapter;
    /**
     * Backing list shared with the adapter; loads clear it in place so the adapter keeps the same
     * reference.
     */
    public List<TransactionRecord> items;

    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;

    public RelativeLayout errorView;
    public SearchableSpinner memberSpinner;
    public LinearLayout distributorLayout;
    /**
     * selectedFilter is the member id sent as Memberid, starting at "all"; loadMode "first" shows
     * the full-screen loader, any other value relies on the swipe indicator.
     */
    public String selectedFilter = "all" , loadMode = "";
    public String[] stateNames;
    /**
     * Indexed by spinner position when a member is picked, so it must hold one entry per spinner
     * item before any selection.
     */
    public String[] stateIds;
    public TextView recordCountText;
    private RequestQueue walletRequestQueue;

    public WalletTransactionFragment()
    {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_distributer_member_wallet_transaction, container, false);

        loadMode = "first";

        errorView = (RelativeLayout) rootView.findViewById(R.id.lay_error_view);
        memberSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_member_dist_member_wallet_trans);
        distributorLayout = (LinearLayout) rootView.findViewById(R.id.lay_distributer_dist_member_wallet_trans);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_dist_member_wallet_trans);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        recordCountText = (TextView) rootView.findViewById(R.id.txt_record_dist_member_wallet_trans);

        items = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WalletAdapter(context, items, (Activity) context, this);
        recyclerView.setAdapter(adapter);

        // Issued before the member request, so the first transaction load does not wait for the
        // member list.
        loadWalletTransactions(selectedFilter);

        // Get the member list by calling API
        StringBuilder urlBuilder = new StringBuilder();
        app.ui.helpers.AppUtils.appendFour(urlBuilder, ApiConfig.BASE_URL, "Distributormemberwall.aspx?", "ClientIDs=", "179");
        String Url = urlBuilder.append("&MobileNo=").append(AppUtils.mobileNumber).toString();

        // Sends the transaction password under the key Tpass; failures go to a listener that
        // receives this fragment.
        Request jsonObjectRequest1 = new FormJsonObjectRequest(Url,
                new MemberListCallback(WalletTransactionFragment.this),
                new IgnoreErrorListener2(WalletTransactionFragment.this), "Tpass", AppUtils.transactionPassword);
        RequestQueue requestQueue1 = getRequestQueue();
        // 60 second timeout with one retry.
        jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue1.add(jsonObjectRequest1);

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Android spinners can also report a selection when their items are first set,
                // which triggers a load as well.
                selectedFilter = stateIds[position];

                loadWalletTransactions(selectedFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return rootView;
    }

    public void loadWalletTransactions(String selectedFilter) {
        // Cleared before the network check, so going offline still empties the list.
        items.clear();
        adapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity)context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                // Kept in a field rather than a local, as the listeners receive only this
                // fragment.
                progressDialog = ProgressDialog.show(context, null, null, true);

                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());

                ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                        Glide.with(this), imageView);
            }

            // Only spaces are escaped, and only in this local copy; a member id "12 A" is sent as
            // "12%20A" while the field keeps "12 A".
            selectedFilter = selectedFilter.replaceAll(" ", "%20");

            StringBuilder urlBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendFour(urlBuilder, ApiConfig.BASE_URL, "Distributormemberwallettrans.aspx?", "ClientIDs=", "179");
            // The query carries the mobile number and the Memberid filter, e.g. Memberid=all on
            // the first load.
            String Url = app.ui.helpers.AppUtils.appendThreeStrings(urlBuilder.append("&MobileNo="), AppUtils.mobileNumber,
                    "&Memberid=", selectedFilter);

            // Unlike the member request, this one sends both Tpass and cpass.
            Request jsonRequest = new FormStringRequest(Url,
                    new SelfTokenReportResponseListener(WalletTransactionFragment.this),
                    new MemberWalletTransactionErrorListener(WalletTransactionFragment.this), "Tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            RequestQueue requestQueue = getRequestQueue();
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            // Stops a refresh indicator that onRefresh may have started, since no request will end
            // it.
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        // Clearing loadMode skips the full-screen loader for this and every later load, including
        // member changes, until the view is recreated.
        loadMode = "";

        swipeRefreshLayout.setRefreshing(true);

        loadWalletTransactions(selectedFilter);
    }

    private RequestQueue getRequestQueue() {
        // Created on first use and then reused, so all requests of this fragment share one queue.
        if (walletRequestQueue == null) {
            walletRequestQueue = Volley.newRequestQueue(context);
        }
        return walletRequestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (walletRequestQueue != null) {
            // Stopping halts dispatch of pending requests; nulling lets a later call build a fresh
            // queue.
            walletRequestQueue.stop();
            walletRequestQueue = null;
        }
    }


}
