/*
 * Shows a list of plans for the current member, circle and operator. It inflates a RecyclerView
 * backed by an adapter over an empty list. When a network is available it shows a custom loader
 * dialog and queues one Volley request to the browseplan endpoint. The success handler and the
 * error listener both receive this fragment and the loader dialog, so they carry the flow on after
 * the reply arrives. The context saved in onAttach is used for every view, dialog and queue call,
 * and it must be an Activity.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiConfig;
import app.util.FormStringRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import androidx.fragment.app.Fragment;

public class BrowsePlanFragment2 extends Fragment {

    /**
     * Set in onAttach and null before it; onCreateView casts it to Activity, so the host must be
     * one.
     */
    public Context context;

    public RecyclerView recyclerView;
    /**
     * A new empty list is made on each view creation, and the adapter is built over this same list
     * object.
     */
    public List<app.model.TransactionRecord> plans;
    public app.ui.BrowsePlanAdapter adapter;

    /**
     * Created on first use and reused for later requests made by this fragment instance.
     */
    private RequestQueue sRequestQueue;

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
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_special_recharge, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_browse_plan_special);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        plans = new ArrayList<>();
        plans.clear();
        adapter = new app.ui.BrowsePlanAdapter(context, plans);
        recyclerView.setAdapter(adapter);

        boolean isInternet = app.util.AppUtils.isNetworkAvailable((Activity) context);
        if (isInternet) {
            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                Window dialogWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader);

                View imageView = app.ui.helpers.AppUtils.findViewWithBackground(0, dialogWindow, progressDialog, R.id.gif_img_custom_loader);

                Glide.with(context).load(R.drawable.asclate_mini).into((ImageView) imageView);

                StringBuilder url = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(url, ApiConfig.BASE_URL, "browseplan.aspx?", "Member_ID=");
                // Each query value goes through Uri.encode, so reserved characters are escaped;
                // for example, a member id of "A B" is sent as A%20B.
                url.append(Uri.encode(String.valueOf(app.util.AppUtils.memberId))).append("&CircleId=").append(Uri.encode(String.valueOf(app.util.AppUtils.circleId))).append("&OperatorCode=").append(Uri.encode(String.valueOf(app.util.AppUtils.operatorCode)));

                RechargeHistoryHandler handler = new RechargeHistoryHandler(this, progressDialog);
                Response.ErrorListener errorListener = new ProgressDialogDismissListener(this, progressDialog);

                // The arguments after the two listeners are a name and a value, carrying the
                // transaction password under Tpass.
                Request request = new FormStringRequest(url.toString(), handler, errorListener, "Tpass", String.valueOf(app.util.AppUtils.transactionPassword));
                if (sRequestQueue == null) {
                    // Built from the application context, so the queue keeps no reference to the
                    // activity.
                    sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue requestQueue = sRequestQueue;
                // A 60-second timeout with one retry; with Volley's default backoff multiplier of
                // 1, the retry waits up to 120 seconds (60000 + 60000 × 1).
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
