/*
 * Shows a distributor's member list in a RecyclerView, loaded from the server and reloadable by
 * pull-to-refresh or by picking a member in a searchable spinner. Creating the view fires two GET
 * requests. One goes to the member-wall endpoint and is handled by
 * DistributorMemberHistoryListener. The other goes through loadMembers for the current selection,
 * which starts as "all". loadMembers empties the shared members list shown by the adapter and
 * sends the member query, whose reply goes to MemberHistoryResponse. loadMode tells loadMembers
 * whether to show a blocking loader ("first") or rely on the swipe indicator (empty, set by
 * onRefresh).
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
import app.ui.MemberListAdapter;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

public class DistributorMemberFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public Context context;
    public MemberListAdapter adapter;
    public List<TransactionRecord> members;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    public TextView recordCountText;
    public SearchableSpinner memberSpinner;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * "first" makes loadMembers show a modal loader; any other value, such as the empty string set
     * by onRefresh, skips it.
     */
    public String loadMode = "";
    public String[] memberLabels;
    /**
     * Indexed by spinner position to get the id sent as Memberid, so it must be set and line up
     * with the spinner's items before a selection arrives.
     */
    public String[] memberValues;
    /**
     * Memberid sent on each load; it stays "all" until the user picks from the spinner.
     */
    public String selectedMember = "all";
    /**
     * Shared queue for member-list requests, created lazily in loadMembers and stopped in
     * onDestroy.
     */
    private RequestQueue memberQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the casts to Activity below, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // stop() halts the queue's dispatcher threads; setting the field to null makes any later
        // loadMembers build a fresh queue.
        if (memberQueue != null) {
            memberQueue.stop();
            memberQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_my_menber, container, false);
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view);
        memberSpinner = view.findViewById(R.id.sp_select_member_my_member);
        contentLayout = view.findViewById(R.id.lay_distributer_my_member);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_my_member);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recordCountText = view.findViewById(R.id.txt_record_my_member_dist);
        // The adapter gets this same list instance, so clearing or filling it changes the rows
        // shown once the adapter is notified.
        members = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MemberListAdapter(context, members, (Activity) context, this);
        recyclerView.setAdapter(adapter);
        loadMembers(selectedMember);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.BASE_URL).append("Distributormemberwall.aspx?");
        sb.append("ClientIDs=").append("179");
        sb.append("&MobileNo=").append(AppUtils.mobileNumber);
        sb.append("&Tpass=").append(AppUtils.transactionPassword);
        String url = sb.toString();
        // This request uses its own queue, not memberQueue; its reply goes to
        // DistributorMemberHistoryListener and its error to SilentErrorListener4.
        Request memRequest = new JsonObjectRequest(Request.Method.GET, url, null, new DistributorMemberHistoryListener(this), new SilentErrorListener4(this));
        RequestQueue queue = Volley.newRequestQueue(context);
        // 60-second timeout, one retry, and Volley's default backoff multiplier.
        memRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(memRequest);
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMember = memberValues[position];
                // Reset to "first" so a spinner pick shows the modal loader, unlike a
                // pull-to-refresh.
                loadMode = "first";
                loadMembers(selectedMember);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // The empty mode skips the modal loader because the swipe indicator already shows
        // progress.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadMembers(selectedMember);
    }

    public void loadMembers(String selected) {
        // The list is cleared and redrawn before the network check, so it is empty even when the
        // device is offline.
        members.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                // Indeterminate, with no title or message; its content is then replaced by the
                // custom loader layout.
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), imageView);
            }
            // Only spaces are escaped: "all" stays "all", while "A B" becomes "A%20B"; other
            // reserved characters pass through unchanged.
            String member = selected.replaceAll(" ", "%20");
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("distibutormymember.aspx?");
            sb.append("ClientIDs=").append("179");
            sb.append("&MobileNo=").append(AppUtils.mobileNumber);
            sb.append("&Tpass=").append(AppUtils.transactionPassword);
            sb.append("&Memberid=").append(member);
            String url = sb.toString();
            Request memRequest = new StringRequest(Request.Method.GET, url, new MemberHistoryResponse(this), new DistributorMemberErrorListener(this));
            if (memberQueue == null) {
                // Built from the application context so the queue does not hold the Activity, and
                // reused for later loads.
                memberQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = memberQueue;
            memRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(memRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            // Stops the indicator started by onRefresh, since no response will arrive to stop it.
            swipeRefresh.setRefreshing(false);
        }
    }

}
