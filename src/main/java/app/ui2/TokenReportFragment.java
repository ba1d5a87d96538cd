/*
 * Fragment showing a token report list for a distributor, with a searchable member spinner and
 * pull-to-refresh. onCreateView wires the list to an adapter over the shared tokenReports list and
 * loads the report for "all". It also queues a request to the member endpoint handled by
 * TokenReportMemberHistoryListener. Choosing a spinner entry or swiping calls loadTokenReport,
 * which clears the list, may show a loader, and queues a string request handled by
 * TokenReportListener and TokenErrorListener. loadMode decides whether the loader appears, and
 * every request goes through one lazily created Volley queue that onDestroy stops.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import app.ui.TokenReportAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;

public class TokenReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    /**
     * "first" makes loadTokenReport show the loader dialog; any other value, including the empty
     * string set by a swipe, skips it.
     */
    public String loadMode = "";
    /**
     * Sent as Memberid; starts as "all" and is replaced from memberIds on each spinner selection.
     */
    public String selectedMember = "all";
    public String[] memberNames;
    /**
     * Indexed by spinner position, so it must line up with the spinner's items; this class reads
     * it but never fills it.
     */
    public String[] memberIds;
    public LinearLayout distributorLayout;
    public RelativeLayout errorView;
    public SearchableSpinner memberSpinner;
    public List<TransactionRecord> tokenReports;
    public RecyclerView recyclerView;
    public TokenReportAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView recordCountText;
    /**
     * Created only by loads made in "first" mode; this class never dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on first use by getSharedQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue sharedQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the views, dialogs, toasts and request queue all need a context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_token_report, container, false);
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view_token_report_dist);
        memberSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_member_token_report_dist);
        distributorLayout = view.findViewById(R.id.lay_distributer_token_report);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_token_report_dist);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_token_report_dist);
        recordCountText = view.findViewById(R.id.txt_record_token_report_dist);
        // The adapter gets this same list instance, so the clear and notify in loadTokenReport
        // empty the visible list.
        tokenReports = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TokenReportAdapter(context, tokenReports);
        recyclerView.setAdapter(adapter);
        // Runs with loadMode already set to "first", so the initial load shows the loader.
        loadTokenReport(selectedMember);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConfig.BASE_URL)
               .append("Distributormemberwall.aspx?")
               .append("ClientIDs=")
               .append("179");
        urlBuilder.append("&MobileNo=")
               .append(AppUtils.mobileNumber)
               .append("&Tpass=")
               .append(AppUtils.transactionPassword);
        String url = urlBuilder.toString();
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new TokenReportMemberHistoryListener(this), new TokenReportNoOpErrorListener(this));
        RequestQueue requestQueue = getSharedQueue();
        // Allows 60 seconds per attempt and one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadMode = "first";
                // Position i maps directly to memberIds[i], so memberIds must hold an entry for
                // every spinner row.
                selectedMember = memberIds[i];
                loadTokenReport(selectedMember);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }


    @Override
    public void onRefresh() {
        // Clearing loadMode skips the loader dialog, since the swipe indicator already shows
        // progress.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadTokenReport(selectedMember);
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatch; nulling it lets getSharedQueue build a new queue if
        // one is needed later.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            // Uses the context saved in onAttach, so this needs the fragment to be attached.
            sharedQueue = Volley.newRequestQueue(context);
        }
        return sharedQueue;
    }

    public void loadTokenReport(String member) {
        // The list is cleared before the network check, so it is emptied even when offline.
        tokenReports.clear();
        adapter.notifyDataSetChanged();

        // The cast assumes the attached context is an Activity.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                // The custom layout replaces the dialog's content, and the transparent background
                // leaves only the animated image visible.
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);

                Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
            }

            // Only spaces are encoded; for example, "A B" becomes "A%20B", while "all" passes
            // unchanged.
            String empty = member.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL)
                    .append("tokenreport.aspx?")
                    .append("MobileNo=")
                    .append(AppUtils.mobileNumber)
                    .append("&Tpass=")
                    .append(AppUtils.transactionPassword)
                    .append("&Memberid=")
                    .append(empty);
            String url = urlBuilder.toString();

            final StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, url, new TokenReportListener(this), new TokenErrorListener(this));
            RequestQueue requestQueue1 = getSharedQueue();
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue1.add(jsonArrayRequest);


        } else {

            // Stops the swipe indicator, because no request is queued to end it.
            swipeRefresh.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }
}
