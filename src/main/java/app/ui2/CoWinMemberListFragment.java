/*
 * Shows the beneficiary records passed in as a JSON array string under the "MEMBER_LIST" argument,
 * and refetches them when resumed after a member was added or a slot was scheduled.
 * parseMemberList turns each array element into a TransactionRecord and attaches a
 * CoWinMemberAdapter, which also receives this fragment. The add-member button hands
 * AddMemberFragment to MainActivity. downloadPdf queues a DownloadManager download behind a
 * spinner. downloadReceiver is registered in onCreateView and unregistered in onDetach; it closes
 * that spinner and reports the result when a completion broadcast arrives.
 */
package app.ui2;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.CoWinMemberAdapter;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class CoWinMemberListFragment extends Fragment implements View.OnClickListener {
    public TextView accountTitle;
    public TextView mobileNumberText;
    public TextView addMemberText;
    public CutCornerView addMemberButton;
    public RecyclerView memberList;
    public CoWinMemberAdapter memberAdapter;
    /**
     * Shared between downloadPdf, which replaces it on each download, and downloadReceiver, which
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    public List<TransactionRecord> members;
	public Context context;
	public DownloadManager downloadManager;
	/**
	 * Id returned by the latest enqueue; the receiver compares each broadcast's id against it.
	 */
	public long downloadId;

	/**
	 * The spinner is dismissed only when the broadcast matches downloadId, but a success or
	 * failure toast is shown for every broadcast received, based on that broadcast's own id.
	 */
	public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the extra is missing, the id is -1; no row matches it, so the failure toast is
			// shown.
			long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(downloadId == referenceId){
				progressDialog.dismiss();
			}
			if(downloadSucceeded(context, referenceId)){
				Toast.makeText(context.getApplicationContext(),"Download Completed",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context.getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Looks the download up by id and returns true only when a row exists and its status is
	 * STATUS_SUCCESSFUL. A null cursor or an empty result gives false. The finally block closes
	 * the cursor even if the status column is missing and getColumnIndexOrThrow throws.
	 */
	private boolean downloadSucceeded(Context ctx, long id) {
		DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
		if (cursor == null) return false;
		try {
			return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Replaces spaces with %20 in both arguments, so "a b.pdf" becomes "a%20b.pdf". An empty URL
	 * only shows a toast. Any exception, such as from a null argument or a failed enqueue, is
	 * shown as a toast of its message.
	 */
	public void downloadPdf(String url1,String url2) {
		try{
			String pdfUrl = url1.replaceAll(" ", "%20");
			String fileNme =  url2.replaceAll(" ", "%20");



			if(!pdfUrl.equalsIgnoreCase("")){
				// A new dialog each call replaces the field, so the receiver can only reach the
				// most recent one.
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("Downloading PDF File...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				downloadManager = (DownloadManager)(getActivity()).getSystemService(Context.DOWNLOAD_SERVICE);
				Uri downloadUri = Uri.parse(pdfUrl);
				DownloadManager.Request request = new DownloadManager.Request(downloadUri);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
						.setTitle(fileNme)// Title of the Download Notification
						.setDescription("Downloading File....")// Description of the Download Notification
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// Visibility of the download Notification

				// Stored so downloadReceiver can tell this download's completion apart; a later
				// call overwrites it.
				downloadId = downloadManager.enqueue(request);// enqueue puts the download request in the queue.
			}else{
				Toast.makeText(getActivity().getApplicationContext(),"PDF not available for downloading.",Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			Toast.makeText(getActivity().getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_co_win_member_list, container, false);

		accountTitle = rootView.findViewById(R.id.txt_title_account_details_cowinMemberList);
		mobileNumberText = rootView.findViewById(R.id.txt_title_mobile_number_cowinMemberList);
		addMemberText = rootView.findViewById(R.id.txt_title_add_member_cowinMemberList);
		addMemberButton = rootView.findViewById(R.id.btn_add_member_cowinMemberList);
		memberList = rootView.findViewById(R.id.recyclerView_member_list_cowinMemberList);

		// Both fonts are loaded from assets on every view creation; a missing asset file makes
		// createFromAsset throw.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/arial_bold.ttf");
		Typeface typeface1 = Typeface.createFromAsset(context.getAssets(),"fonts/arial.ttf");

		accountTitle.setTypeface(typeface);
		mobileNumberText.setTypeface(typeface1);
		addMemberText.setTypeface(typeface);
		// A fresh list each time the view is created; parseMemberList appends to it.
		members = new ArrayList<>();
		// Without arguments, no adapter is attached and the list area stays empty.
		if (getArguments() != null) {
			String response = getArguments().getString("MEMBER_LIST");
			parseMemberList(response);
		}

		addMemberButton.setOnClickListener(this);
		// Registered on the host Activity for download-complete broadcasts; onDetach unregisters
		// it.
		getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		return rootView;
	}

	/**
	 * Text that is not a JSON array is caught here, and nothing is shown. An empty array attaches
	 * no adapter. Each element is parsed on its own, and getString throws on any missing key, so
	 * that element is skipped while the rest are still added.
	 */
	public void parseMemberList(String response) {
		try {
			JSONArray responseArray = new JSONArray(response);
			if (responseArray.length() > 0) {
				for (int i = 0; i < responseArray.length(); i++) {
					try {
						JSONObject responseJSONObject = responseArray.getJSONObject(i);
						TransactionRecord transactionRecord = new TransactionRecord();
						transactionRecord.beneficiaryReferenceId = responseJSONObject.getString("beneficiary_reference_id");
						transactionRecord.beneficiaryName = responseJSONObject.getString("name");
						transactionRecord.birthYear = responseJSONObject.getString("birth_year");
						transactionRecord.photoIdType = responseJSONObject.getString("photo_id_type");
						transactionRecord.photoIdNumber = responseJSONObject.getString("photo_id_number");
						transactionRecord.vaccinationStatus = responseJSONObject.getString("vaccination_status");
						transactionRecord.vaccine = responseJSONObject.getString("vaccine");
						transactionRecord.dose1Date = responseJSONObject.getString("dose1_date");
						responseJSONObject.getString("dose2_date");
						transactionRecord.appointments = responseJSONObject.getString("appointments");
						// Overwritten for each parsed element, so the label ends with the
						// mobile_number of the last element that got this far, after the
						// "XXX-XXX-" prefix.
						mobileNumberText.setText("Registered Mobile Number: " + ("XXX-XXX-" + responseJSONObject.getString("mobile_number")));
						members.add(transactionRecord);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The adapter is rebuilt on every call and given the whole members list.
				memberList.setHasFixedSize(true);
				memberList.setLayoutManager(new LinearLayoutManager(context));
				memberAdapter = new CoWinMemberAdapter(context, members, this);
				memberList.setAdapter(memberAdapter);
				memberAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the add-member button is handled; the context must be a MainActivity or the cast
		// throws.
		if (id == R.id.btn_add_member_cowinMemberList) {
            AddMemberFragment cowinTransactionFragment = new AddMemberFragment();
            ((MainActivity) context).loadFragment(cowinTransactionFragment, "Co-WIN");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registerReceiver call in onCreateView on the same Activity.
		getActivity().unregisterReceiver(downloadReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reload the list after a member was added or a slot was scheduled
		if (AppUtils.lastCoWinAction.equalsIgnoreCase("Add_Member") || AppUtils.lastCoWinAction.equalsIgnoreCase("Slot_Schedule")) {
			// Old entries are dropped before fetching, and also when offline.
			members.clear();
			if (AppUtils.isNetworkAvailable((Activity) context)) {
				ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
				progressDialog.setContentView(R.layout.custom_loader);
				Window window = progressDialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
				Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
				// The auth token, member id and CoWin mobile number all go into the query string,
				// each percent-encoded.
				String url = ApiConfig.BASE_URL + "cowinbenefi_list.aspx?" + "authtoken=" + Uri.encode(String.valueOf(AppUtils.authToken)) + "&memberid=" + Uri.encode(String.valueOf(AppUtils.memberId)) + "&mobile=" + Uri.encode(String.valueOf(AppUtils.coWinMobileNumber)) ;

				// A GET with no body. This local dialog shadows the progressDialog field, so a
				// download spinner in progress is not affected.
				Request request = new JsonObjectRequest(Request.Method.GET, url, null,
						new BeneficiaryResponseListener(this,progressDialog),
						new CoWinMemberListErrorListener(this,progressDialog));
				// A new request queue is built on every resume that triggers a refetch.
				RequestQueue queue = Volley.newRequestQueue(context);
				// 60 second timeout, one retry
				request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				queue.add(request);
			} else {
				Context applicationContext = context.getApplicationContext();
				Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
