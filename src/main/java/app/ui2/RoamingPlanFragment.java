/*
 * Shows roaming plans for the member, circle and operator held in AppUtils, fetched from the
 * server each time the view is created. The adapter is bound to an empty list before the request
 * goes out, and both the response and error listeners receive this fragment and the loader. The
 * request queue is created on first use and stopped in onDestroy, so queued requests are not
 * dispatched after the fragment is destroyed.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BrowsePlanAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RoamingPlanFragment extends Fragment {

    public RecyclerView recyclerView;
    public BrowsePlanAdapter roamingAdapter;
    public Context context;
    public List<TransactionRecord> plans;
    /**
     * Created on the first fetch and released in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter, loader, toasts and request queue; onCreateView relies on
        // this having run first.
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
        View view = inflater.inflate(R.layout.fragment_roaming, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_browse_plan_roming);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The list starts empty and this same object is handed to the adapter.
        plans = new ArrayList<>();
        plans.clear();
        roamingAdapter = new BrowsePlanAdapter(context, plans);
        recyclerView.setAdapter(roamingAdapter);

        // The cast assumes the host is an Activity; when offline only a toast is shown and no
        // request is made.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (AppUtils.isNetworkAvailable((Activity) context)) {
                // Indeterminate and not cancelable with Back, so the loader stays until code
                // dismisses it.
                final ProgressDialog loader = ProgressDialog.show(context, null, null, true);
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                        app.ui.helpers.AppUtils.setContentAndGetWindow(loader, R.layout.custom_loader),
                        loader, R.id.gif_img_custom_loader);
                Glide.with(context)
                        .load(R.drawable.asclate_mini).into(imageView);

                StringBuilder builder = new StringBuilder();
                // The URL takes the form BASE_URL +
                // browseplan.aspx?Member_ID=<memberId>&CircleId=<circleId>&OperatorCode=<operatorCode>.
                app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "browseplan.aspx?", "Member_ID=");
                String apiUrl = builder.append(AppUtils.memberId)
                        .append("&CircleId=").append(AppUtils.circleId).append("&OperatorCode=").append(AppUtils.operatorCode).toString();

                // The transaction password is passed to FormStringRequest under the name Tpass.
                Request getRoamingPlansRequest = new FormStringRequest(apiUrl,
                        new RoamingPlansResponseListener(RoamingPlanFragment.this, loader),
                        new RoamingPlanErrorListener(RoamingPlanFragment.this, loader), "Tpass", AppUtils.transactionPassword);
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(context);
                // First attempt times out after 60 s, and there is one retry; with backoff
                // multiplier 1 its timeout grows to 60 + 60 × 1 = 120 s.
                getRoamingPlansRequest.setRetryPolicy(
                        new DefaultRetryPolicy(60000, 1, 1f));
                requestQueue.add(getRoamingPlansRequest);
            } else
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the dispatchers; nulling drops the reference to the stopped queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
