/*
 * Shows the member's scratch card report in a two-column grid with pull-to-refresh. onCreateView
 * wires the views, marks the load as "first" and calls loadReport. loadReport empties the items,
 * shows a loader only for that first load, and posts a form request; its reply goes to
 * ScratchCardReportListener and its failure to RaiseIssueErrorHandler. onRefresh clears the mode,
 * so later loads show the swipe spinner instead of the loader. The context saved in onAttach is
 * cast to Activity for the network check, so the host must be an Activity.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.ScratchCardAdapter;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class ScratchCardReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public ScratchCardAdapter adapter;
    public Context context;
    public LinearLayout listLayout;
    /**
     * "first" makes the next load show the blocking loader, and an empty string skips it; the
     * comparison ignores case.
     */
    public String loadMode = "";
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public List<TransactionRecord> items;
    public ProgressDialog progressDialog;
    /**
     * Built on the first load and kept for this fragment instance, so refreshes reuse one Volley
     * queue.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.renrilio.renrilio.R.layout.fragment_history_scratch_card, viewGroup, false);
        // Set before loadReport is called below, so the opening load shows the loader.
        this.loadMode = "first";
        this.listLayout = (LinearLayout) inflate.findViewById(com.renrilio.renrilio.R.id.lay_scratch_card_report_list);
        this.errorLayout = (RelativeLayout) inflate.findViewById(com.renrilio.renrilio.R.id.lay_error_view_scratch_card_report);
        this.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(com.renrilio.renrilio.R.id.swipeRefreshLayout_scratch_card_report);
        this.recyclerView = (RecyclerView) inflate.findViewById(com.renrilio.renrilio.R.id.recyclerView_scratch_card_report);
        this.items = new ArrayList<>();
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(com.renrilio.renrilio.R.color.colorPrimary,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        this.recyclerView.setHasFixedSize(true);
        // A span count of 2 gives two columns.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.adapter = new ScratchCardAdapter(this.context, this.items);
        this.recyclerView.setAdapter(this.adapter);
        // loadReport uses the adapter and refreshLayout set up above, so it has to be called after
        // them.
        loadReport();
        return inflate;
    }

    public void loadReport() {
        // Old rows are removed and the adapter notified before any request, so a failed or offline
        // load leaves an empty grid.
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) this.context)) {
            if (AppUtils.isNetworkAvailable((Activity) this.context)) {
                if (this.loadMode.equalsIgnoreCase("first")) {
                    this.progressDialog = ProgressDialog.show(this.context, null, null, true);
                    this.progressDialog.setContentView(com.renrilio.renrilio.R.layout.custom_loader);
                    app.ui.helpers.AppUtils.setWindowBackground(this.progressDialog.getWindow(), 0);
                    ImageView imageView = (ImageView) this.progressDialog.findViewById(com.renrilio.renrilio.R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(com.renrilio.renrilio.R.drawable.asclate_mini, Glide.with(this.context), imageView);
                }
                StringBuilder sb = new StringBuilder();
                // The URL is the base URL, the report page, a "&memberid=" key and
                // AppUtils.memberId, in that order.
                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "scratch_cardreportapi.aspx?", "&memberid=");
                sb.append(AppUtils.memberId);

                String url = sb.toString();

                ScratchCardReportListener responseListener = new ScratchCardReportListener(this);
                RaiseIssueErrorHandler errorListener = new RaiseIssueErrorHandler(this);
                // Both passwords go with the request as the "cpass" and "tpass" pairs.
                Request stringVolleyJsonRequest = new FormJsonObjectRequest(url, responseListener, errorListener, "cpass", AppUtils.cPassword, "tpass", AppUtils.transactionPassword);
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
                }
                RequestQueue volleyNewRequestQueue = requestQueue;
                // 60000 ms timeout with one retry; Volley's default multiplier of 1 makes the
                // retry wait 120000 ms.
                stringVolleyJsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleyNewRequestQueue.add(stringVolleyJsonRequest);
                return;
            }
            this.refreshLayout.setRefreshing(false);
            Toast.makeText(this.context.getApplicationContext(), getString(com.renrilio.renrilio.R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }
        // Offline: the swipe spinner is stopped and a toast is shown; no loader is created on this
        // path.
        this.refreshLayout.setRefreshing(false);
        Toast.makeText(this.context.getApplicationContext(), getString(com.renrilio.renrilio.R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        this.loadMode = "";
        // The spinner is turned on here because loadReport skips the loader once loadMode is
        // empty.
        this.refreshLayout.setRefreshing(true);
        loadReport();
    }
}
