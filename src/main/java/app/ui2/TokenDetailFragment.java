/*
 * Shows a distributor's token details as a list, filtered by a member chosen from a searchable
 * spinner. On view creation it requests the details for the default "all" member and also requests
 * the member list; picking a spinner entry reloads the details for that member id. loadMode
 * decides whether a full-screen loader appears: "first" for the initial and spinner loads, empty
 * for swipe refresh, which shows its own indicator instead. Both requests share one lazily created
 * Volley queue that is stopped when the fragment is destroyed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.TokenDetailAdapter;
import app.ui.helpers.AppUtils;
import app.util.FormJsonObjectRequest;
import app.util.FormStringRequest;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class TokenDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public TokenDetailAdapter adapter;
    public List<TransactionRecord> transactions;
    public Context context;
    /**
     * "first" makes the next load show the loader dialog; any other value skips it.
     */
    public String loadMode = "";
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView recordCountText;
    public SearchableSpinner memberSpinner;
    public LinearLayout contentLayout;
    public ProgressDialog progressDialog;
    /**
     * Parallel arrays indexed by spinner position; onItemSelected reads memberIds[position], so it
     * must hold at least as many entries as the spinner shows.
     */
    public String [] memberNames;
    public String [] memberIds;
    /**
     * Member filter sent as memberid until the user picks a spinner entry.
     */
    public String selectedMemberId = "all";
    private RequestQueue requestQueue;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used to build dialogs, toasts and the request queue; it is cast to Activity for the
        // network check.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_token_detail, container, false);
        loadMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view_token_detail_dist);
        memberSpinner = view.findViewById(R.id.sp_select_member_token_detail_dist);
        contentLayout = view.findViewById(R.id.lay_distributer_token_detail);
        recyclerView = view.findViewById(R.id.recyclerView_token_detail_dist);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_token_detail_dist);
        recordCountText = view.findViewById(R.id.txt_record_token_detail_dist);

        transactions = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TokenDetailAdapter(context, transactions);
        recyclerView.setAdapter(adapter);

        // loadMode was just set to "first", so this initial load shows the loader dialog.
        loadTokenDetails(selectedMemberId);
        getMemberList();

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
                loadMode = "first";
                // loadMode is reset to "first" so each member switch shows the loader again.
                selectedMemberId = memberIds[position];
                loadTokenDetails(selectedMemberId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    public void loadTokenDetails(String mobileId) {
        // The list is cleared and redrawn before the request, so old rows disappear even when the
        // device is offline.
        transactions.clear();
        adapter.notifyDataSetChanged();
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                Window window = progressDialog.getWindow();
                AppUtils.applyWindowBackground(Color.TRANSPARENT, window);
                ImageView imageViewGIF = progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), imageViewGIF);
            }

            // Encode spaces for the query string
            mobileId = mobileId.replaceAll(" ", "%20");

            StringBuilder builder = new StringBuilder();
            AppUtils.appendThree(builder, ApiConfig.BASE_URL, "tokendetail.aspx?", "MobileNo=");
            // The URL has the form BASE_URL + "tokendetail.aspx?MobileNo=" + stored mobile number
            // + "&memberid=" + encoded id; the transaction password goes in the Tpass form field,
            // not the URL.
            String tokenDetailUrl = builder.append(app.util.AppUtils.mobileNumber).append("&memberid=").append(mobileId).toString();
            Request req = new FormStringRequest(tokenDetailUrl,
                    new TransactionHistoryResponseListener(this),
                    new DismissMessageListener(this), "Tpass", app.util.AppUtils.transactionPassword);
            RequestQueue queue = getRequestQueue();
            // 60-second timeout with one retry and Volley's default backoff multiplier.
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(req);
        } else {
            // Stops the refresh indicator so a swipe refresh does not keep spinning while offline.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getMemberList(){
        // The client id is fixed, and the mobile number comes from the static app-wide value.
        String memberList = ApiConfig.BASE_URL + "Distributormemberwall.aspx?" +
                "ClientIDs="+"179"+
                "&MobileNo=" + app.util.AppUtils.mobileNumber;


        Request req = new FormJsonObjectRequest(memberList,
                new TokenMemberListListener(this),
                new TokenMemberListErrorListener(this), "Tpass", app.util.AppUtils.transactionPassword);
        RequestQueue queue = getRequestQueue();
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(req);
    }

    private RequestQueue getRequestQueue() {
        // Built on first use from the application context, so the queue does not hold a reference
        // to the activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch threads; clearing the field means any later
            // call builds a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // An empty loadMode skips the loader dialog because the swipe indicator already shows
        // progress.
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        loadTokenDetails(selectedMemberId);
    }
}
