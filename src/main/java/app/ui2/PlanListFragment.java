/*
 * Loads plans for the member, circle and operator held in AppUtils and shows them in a
 * RecyclerView. onCreateView first binds an empty list to BrowsePlanAdapter. If the network is up,
 * it then shows a loader and queues one request, whose success goes to
 * TalktimePlanResponseListener and whose failure goes to DismissDialogErrorListener3; both are
 * given this fragment and the loader. The request queue lives until onDestroy stops it.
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
import android.view.Window;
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
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * <b>This is the Full Talktime Browse Plan Fragment. </b> <br>
 * Loads the plans for the selected operator and circle into a list.
 */
public class PlanListFragment extends Fragment {

	/**
	 * Assigned before super.onAttach. It is cast to Activity for the network checks and also feeds
	 * the adapter, loader and queue.
	 */
	public Context context;

	public BrowsePlanAdapter adapter;
	/**
	 * Created empty in onCreateView and handed to the adapter; nothing in this class adds plans to
	 * it.
	 */
	public List<TransactionRecord> plans;
	public RecyclerView recyclerView;

	private RequestQueue requestQueue;

	@Override
	public void onAttach(Context context) {
		this.context = context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    View view = inflater.inflate(R.layout.fragment_full_talktime, container, false);

	    recyclerView = view.findViewById(R.id.recyclerView_browse_plan_full_talktime);
	    // Tells RecyclerView that content changes do not alter the list's own size, so it can skip
	    // relayout of the parent.
	    recyclerView.setHasFixedSize(true);
	    recyclerView.setLayoutManager(new LinearLayoutManager(context));

		plans = new ArrayList<>();
		plans.clear();
		adapter = new BrowsePlanAdapter(context, plans);
		recyclerView.setAdapter(adapter);

        if(AppUtils.isNetworkAvailable((Activity) context)){

            // Repeats the outer check, so the inner toast shows only if the network drops between
            // the two calls.
            if(AppUtils.isNetworkAvailable((Activity) context)){

                ProgressDialog pd = ProgressDialog.show(context,null,null,true);
                pd.setContentView(R.layout.custom_loader);
                Window window = pd.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                ImageView gifImageView = pd.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

                // Gives BASE_URL +
                // "browseplan.aspx?Member_ID=<memberId>&CircleId=<circleId>&OperatorCode=<operatorCode>",
                // with the values appended unescaped.
                StringBuilder url = new StringBuilder();
                url.append(ApiConfig.BASE_URL);
                url.append("browseplan.aspx?");
                url.append("Member_ID=");
                url.append(AppUtils.memberId);
                url.append("&CircleId=");
                url.append(AppUtils.circleId);
                url.append("&OperatorCode=");
                url.append(AppUtils.operatorCode);

                TalktimePlanResponseListener listener = new TalktimePlanResponseListener(this,pd);
                DismissDialogErrorListener3 errorListener = new DismissDialogErrorListener3(this,pd);

                // The transaction password goes with the request under the key "Tpass" rather than
                // in the URL.
                Request request = new FormStringRequest(
                        url.toString(),listener,errorListener, "Tpass", AppUtils.transactionPassword);

                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                // The first attempt waits 60 s and one retry is allowed, whose timeout grows to
                // 120 s with multiplier 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                requestQueue.add(request);

            }  else {

                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

            }

        }

        else {

            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

		return view;
	}

	/**
	 * Detach the Fragment from the context.
     *
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Null when the network was down and no request was ever made. Stopping halts the queue's
		// dispatchers so queued requests are not sent after the fragment is destroyed.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

}
