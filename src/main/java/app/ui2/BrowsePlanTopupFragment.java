/*
 * Shows a list of browse-plan records for the member's circle and operator, and starts the network
 * request that fills it. onAttach keeps the host context. onCreateView uses that context to set up
 * the RecyclerView with an adapter over a new, empty plans list, then shows a transparent loader
 * dialog and queues a FormStringRequest. The response and error listeners both receive this
 * fragment and that loader dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.BrowsePlanAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class BrowsePlanTopupFragment extends Fragment{

	/**
	 * Set in onAttach and later cast to Activity for the network check, so the host must be an
	 * Activity.
	 */
	public Context context;

	public RecyclerView recyclerView;
	public BrowsePlanAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so entries added to it are what the adapter
	 * holds.
	 */
	public List<TransactionRecord> plans;

	/**
	 * Created on the first online view creation and reused when the view is recreated while this
	 * fragment instance lives.
	 */
	private RequestQueue requestQueue;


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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_topup, container, false);

		recyclerView = rootView.findViewById(R.id.recyclerView_browse_plan_topup);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		plans = new ArrayList<>();
		plans.clear();
		adapter = new BrowsePlanAdapter(context,plans);
		recyclerView.setAdapter(adapter);
		// When offline, only a toast is shown, and the list stays empty with no request sent.
		if(AppUtils.isNetworkAvailable((Activity) context)) {
			if(AppUtils.isNetworkAvailable((Activity) context)) {
				// The loader is shown before the request is queued; the two listeners get the only
				// reference that can close it.
				ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);

				progressDialog.setContentView(R.layout.custom_loader);
				Window window=progressDialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
				Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
				// Each query value is percent-encoded, so a space or '&' in any of them cannot
				// split the query string.
				String url = ApiConfig.BASE_URL + "browseplan.aspx?" + "Member_ID=" + Uri.encode(String.valueOf(AppUtils.memberId)) + "&CircleId=" + Uri.encode(String.valueOf(AppUtils.circleId)) + "&OperatorCode=" + Uri.encode(String.valueOf(AppUtils.operatorCode)) ;

				// Besides the URL, FormStringRequest gets one name/value pair: "Tpass" with the
				// transaction password.
				Request request = new FormStringRequest(url,
						new TopupResponseListener(this,progressDialog),
						new TopupPlanErrorListener(this,progressDialog), "Tpass", String.valueOf(AppUtils.transactionPassword));
				if (requestQueue == null) {
					// Built from the application context, so the queue does not hold on to the
					// Activity.
					requestQueue = Volley.newRequestQueue(context.getApplicationContext());
				}
				RequestQueue queue = requestQueue;
				// 60 second timeout, one retry
				request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

				// With Volley's default backoff multiplier of 1, the single retry waits twice as
				// long: 60000 ms first, then 120000 ms.
				queue.add(request);

			} else {
				Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

			}

		} else {
			Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}
		// The view is returned whether or not a request went out.
		return rootView;
	}



	@Override
	public void onDetach() {
		super.onDetach();

	}

}
