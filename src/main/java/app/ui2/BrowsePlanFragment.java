/*
 * Shows the plans available for the current member, circle and operator in a RecyclerView.
 * onAttach must run first, because onCreateView uses the stored context for the layout manager,
 * adapter, network check and loader dialog. onCreateView binds a BrowsePlanAdapter to an empty
 * list, shows the loader and queues a form request to browseplan.aspx. Its success and error
 * listeners are both handed this fragment and the dialog. With no network, the offline toast is
 * shown instead.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.BrowsePlanAdapter;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class BrowsePlanFragment extends Fragment {

    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;
    public List<TransactionRecord> planList;

    /**
     * Set in onAttach and used both as a Context and, by cast, as the Activity in onCreateView.
     */
    public Context context;

    /**
     * Created from the application context the first time a request is sent, and reused on later
     * onCreateView calls of the same fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    public BrowsePlanFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_browse_plan, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_browse_plan);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter is bound to a fresh empty list, so the screen shows no rows until the reply
        // is handled.
        planList = new ArrayList<>();
        planList.clear();
        adapter = new BrowsePlanAdapter(context,planList);
        recyclerView.setAdapter(adapter);

        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                // An indeterminate progress dialog whose content is replaced by the custom loader
                // layout, with an animated image loaded by Glide.
                final ProgressDialog progress = ProgressDialog.show(context, null,null,true);

                progress.setContentView(R.layout.custom_loader);

                ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,progress.getWindow(),progress, R.id.gif_img_custom_loader);

                Glide.with(context).load(R.drawable.asclate_mini).into(img);

                StringBuilder urlBuilder = new StringBuilder();

                app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL,"browseplan.aspx?","Member_ID=");

                // Each query value goes through Uri.encode, so spaces or reserved characters in
                // member, circle or operator values stay inside their own parameter. For example,
                // a circle id of 5 produces the fragment &CircleId=5&OperatorCode=.
                String url = urlBuilder.append(Uri.encode(String.valueOf(app.util.AppUtils.memberId))).append("&CircleId=").append(Uri.encode(String.valueOf(app.util.AppUtils.circleId))).append("&OperatorCode=").append(Uri.encode(String.valueOf(app.util.AppUtils.operatorCode))).toString();

                // The transaction password is sent as a form field named Tpass rather than in the
                // URL, and both listeners receive the loader dialog along with this fragment.
                final Request stringRequest = new FormStringRequest(url,
                        new PlansResponseListener(this,progress),new DismissDialogErrorListener(this,progress), "Tpass", String.valueOf(app.util.AppUtils.transactionPassword));

                if (sharedRequestQueue == null) {
                    sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue requestQueue = sharedRequestQueue;
                // Each attempt waits up to 60000 ms, with one retry. With Volley's default
                // multiplier of 1, the retry's timeout grows to 120000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            } else {
                Toast.makeText(context.getApplicationContext(),
                        getString(R.string.offline_text),
                        Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
