/*
 * Lists fund requests in a RecyclerView, filtered by member through a searchable spinner and
 * refreshed by swipe. onCreateView sets up the list and adapter, loads the requests for "all", and
 * sends a member-list request handled by MemberListResponseListener. fetchMembers is the only path
 * that loads records: it empties the shared list, shows the loader only in "first" mode, and posts
 * a FormStringRequest. PaymentHistoryListener and DialogDismissErrorListenerC handle the reply.
 * Spinner selection and swipe refresh both call fetchMembers and differ only in loadMode.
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
import app.ui.FundRequestApprovalAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class FundRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public LinearLayout contentLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FundRequestApprovalAdapter fundAdapter;
    public List<TransactionRecord> fundRecords;
    /**
     * "first" shows the full-screen loader. onRefresh sets it to "" because the swipe indicator
     * already shows progress.
     */
    public String loadMode = "";
    public RelativeLayout errorView;
    public TextView recordText;
    /**
     * Assigned only when loadMode is "first". During a swipe refresh it keeps whatever dialog it
     * last held, or null if none was shown.
     */
    public ProgressDialog progressDialog;
    public SearchableSpinner memberSpinner;
    /**
     * Starts as "all", is replaced by each spinner choice, and is reused by onRefresh.
     */
    public String selectedMemberId = "all";
    public Context context;
    /**
     * memberIds is indexed by spinner position, so it must hold an entry for every spinner item.
     */
    public String[] memberIds,memberNames;
    private RequestQueue fundQueue;

    public FundRequestFragment(){

        // constructor
    }

    /**
     * The list is cleared and the adapter notified before the network check, so when offline the
     * list stays empty and a toast is shown.
     */
    public void fetchMembers(String memberId){

        fundRecords.clear();
        fundAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if(loadMode.equalsIgnoreCase("first")){
                progressDialog = ProgressDialog.show(context,null,null,true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(FundRequestFragment.this).load(R.drawable.asclate_mini).into(gifImageView);
            }

            // Only spaces are escaped. For example, "R 12" becomes "R%2012", and every other
            // character is sent as is.
            String id = memberId.replaceAll(" ","%20");
            // The transaction password is not in this URL. It is passed to FormStringRequest
            // separately, under the key "Tpass".
            String headListUrl = ApiConfig.BASE_URL + "Distributormemberfundrequest.aspx?" + "ClientIDs="+ "179"+"&MobileNo=" + AppUtils.mobileNumber + "&Memberid=" +id;

            StringRequest jsonRequest = new FormStringRequest(headListUrl, new PaymentHistoryListener(FundRequestFragment.this), new DialogDismissErrorListenerC(FundRequestFragment.this), "Tpass", AppUtils.transactionPassword);
            // Built on the first fetch and reused by every later spinner change and refresh.
            if (fundQueue == null) {
                fundQueue = Volley.newRequestQueue(context);
            }
            RequestQueue requestQueue = fundQueue;

            // Timeout of 60000 ms with a single retry and the default backoff multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(jsonRequest);

        }
        else {

            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_distributer_retailer_fund_request, container, false);

        // Set before the first fetch so the initial load shows the loader.
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view);
        contentLayout = view.findViewById(R.id.lay_distributer_retailer_fund_request);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_retailer_fund_request);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        memberSpinner = view.findViewById(R.id.sp_select_member_retailer_fund_request);
        recordText = view.findViewById(R.id.txt_record_distributer_retailer_fund_request);
        // This list instance is given to the adapter. fetchMembers clears it in place, so it must
        // exist before the adapter is built and must never be replaced.
        fundRecords = new ArrayList<>();

        refreshLayout.setOnRefreshListener(FundRequestFragment.this);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        fundAdapter = new FundRequestApprovalAdapter(context, fundRecords, (Activity) context, FundRequestFragment.this);
        recyclerView.setAdapter(fundAdapter);

        // This load runs before the member list has arrived, which is why it uses the literal
        // "all".
        fetchMembers("all");

        String memberListUrl = ApiConfig.BASE_URL + "Distributormemberwall.aspx?" + "ClientIDs="+ "179"+"&MobileNo=" + AppUtils.mobileNumber + "&Tpass=" + AppUtils.transactionPassword;


        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, memberListUrl, null, new MemberListResponseListener(FundRequestFragment.this), new SilentErrorListenerThree(FundRequestFragment.this));
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObject);

        // Every selection switches back to "first" mode, so the loader appears while the chosen
        // member's requests load.
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedMemberId = memberIds[position];
                loadMode = "first";
                fetchMembers(selectedMemberId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Refresh mode skips the loader dialog and reloads the member currently selected.
     */
    @Override
    public void onRefresh() {

        loadMode = "";
        refreshLayout.setRefreshing(true);
        fetchMembers(selectedMemberId);
    }

}
