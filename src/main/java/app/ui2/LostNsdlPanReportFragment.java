/*
 * Shows a pull-to-refresh list of NSDL PAN download records fetched from the server, and downloads
 * a record's file on request. onCreateView builds the list around the shared historyItems list,
 * starts loadHistory and registers a receiver for download completions. loadHistory clears the
 * list and sends a Volley GET whose responses go to LostPanReportListener and ErrorStateListener2,
 * each given this fragment. downloadFile enqueues a DownloadManager request and stores its id, and
 * the receiver compares against that id to report the outcome and close the progress dialog.
 * onDetach undoes the receiver registration and stops the request queue.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.NsdlPanAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class LostNsdlPanReportFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set in onAttach and cast to Activity for the network checks, so the host must be an
     * Activity; also used to build the adapter, dialogs and request queue.
     */
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout listLayout;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public ProgressDialog loadingDialog;
    public ProgressDialog downloadDialog;
    /**
     * The value "first", set in onCreateView, makes loadHistory show the full-screen loader;
     * onRefresh clears it so a pull-to-refresh shows only the swipe spinner.
     */
    public String refreshMode = "";
    /**
     * The same list instance is handed to the adapter, so loadHistory clears it in place and
     * notifies the adapter instead of replacing it.
     */
    public List<TransactionRecord> historyItems;
    public NsdlPanAdapter historyAdapter;
    /**
     * Only the most recent enqueued download is tracked: starting a second download overwrites
     * this id, and the first one's completion broadcast then takes the "Download Failed" branch.
     */
    public long downloadId;
    public DownloadManager downloadManager ;
    /**
     * Created lazily on the first load, then stopped and cleared in onDetach.
     */
    private RequestQueue requestQueue;
    public LostNsdlPanReportFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_history_lost_nsdl_pan_card, container, false);
        refreshMode = "first";
        listLayout = view.findViewById(R.id.lay_lostnsdlpancard_list);
        errorLayout = view.findViewById(R.id.lay_error_view_lostnsdlpancard_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_lostnsdlpancard_report);
        recyclerView = view.findViewById(R.id.recyclerView_lostnsdlpancard_report);
        historyItems = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new NsdlPanAdapter(context, historyItems,LostNsdlPanReportFragment.this);
        recyclerView.setAdapter(historyAdapter);

        // Runs after the adapter is attached because loadHistory notifies that adapter before
        // sending its request.
        loadHistory();

        // register download complete receive event
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return view;
    }

    /**
     * Empties the shown list first, then, if the network is available, requests
     * EPanDownloadList.aspx with the member id and transaction password as query parameters; when
     * offline it shows only the offline toast.
     */
    public void loadHistory() {

        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable(((Activity) context))) {
            if (AppUtils.isNetworkAvailable(((Activity) context))) {

                // Only the first load shows the animated loader: a dialog whose custom layout
                // hosts a GIF loaded through Glide, with a transparent window background so that
                // only the layout shows.
                if (refreshMode.equalsIgnoreCase("first")) {
                    loadingDialog = ProgressDialog.show(context, null, null, true);
                    loadingDialog.setContentView(R.layout.custom_loader);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ImageView gifImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                    DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(gifImageView);
                    Glide.with(context).load(R.drawable.asclate_mini).into(imageViewTarget);
                }

                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(ApiConfig.BASE_URL).append("EPanDownloadList.aspx?").append("&memberid=").append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword);
                String url =uriBuilder.toString();
                Request stringRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new LostPanReportListener(LostNsdlPanReportFragment.this),
                        new ErrorStateListener2(LostNsdlPanReportFragment.this));
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                // A 60-second timeout with one retry and backoff multiplier 1.0 keeps the retry at
                // 60 seconds, so a stalled request can take about two minutes before the error
                // listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                requestQueue.add(stringRequest);

            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a DownloadManager download of imagePath titled with headingName and shows a spinner
     * until downloadReceiver dismisses it. An empty path shows a toast instead, and any exception,
     * including one from a null path, shows its message.
     */
    public void downloadFile(String headingName, String imagePath) {

        try
        {
            // Only spaces are percent-encoded, so "a b.pdf" becomes "a%20b.pdf"; all other
            // characters reach Uri.parse unchanged.
            imagePath = imagePath.replaceAll(" ","%20");

            if(!imagePath.equalsIgnoreCase("")) {
                downloadDialog = new ProgressDialog(getContext());
                downloadDialog.setMessage("Downloading File...");
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                downloadDialog.show();
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imagePath);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setTitle(headingName);
                request.setDescription("Downloading File....");
                // The system notification stays visible after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The returned id is the value downloadReceiver waits for.
                downloadId = downloadManager.enqueue(request);
            }
            else
            {
                Toast.makeText(getActivity().getApplicationContext(),"File not available for downloading.",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception iex)
        {
            Toast.makeText(getActivity().getApplicationContext(),iex.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles each completion broadcast it receives while registered. A broadcast whose id differs
     * from downloadId still dismisses the dialog and reports failure.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // get the download id and check its status.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A matching id is looked up to read COLUMN_STATUS; a null cursor or an empty result
            // leaves successful false and reports failure.
            if (downloadId == id) {
                boolean successful = false;
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        successful = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                    }
                    cursor.close();
                }
                downloadDialog.dismiss();
                Toast.makeText(context.getApplicationContext(),successful ? "Download Completed" : "Download Failed",Toast.LENGTH_SHORT).show();
            } else {
                downloadDialog.dismiss();
                Toast.makeText(context.getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(downloadReceiver);
        if (requestQueue != null) {
            // Stopping and nulling the queue lets a later loadHistory create a fresh one.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onRefresh() {

        // Clearing the mode skips the loader dialog, because the swipe indicator turned on here
        // shows the progress.
        refreshMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
