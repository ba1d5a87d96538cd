/*
 * Shows a list of raised-issue tickets fetched from a report endpoint, with pull-to-refresh and a
 * bottom sheet that filters by a from/to date range. onCreateView wires the views, binds the
 * adapter to ticketList and starts the first load. loadTickets empties that shared list and, for
 * the initial load only, shows a loader dialog. It then builds a URL from the mobile number and
 * the current date filters and queues a FormStringRequest carrying the transaction password under
 * the "Tpass" key. The request queue is created lazily, reused across loads and stopped in
 * onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.RaiseIssueAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.android.volley.toolbox.Volley;

public class RaiseIssueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public RelativeLayout errorLayout;
    public LinearLayout raiseIssueListLayout;
    public RaiseIssueAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public List<TransactionRecord> ticketList;
    /**
     * loadType "first" makes loadTickets show the loader dialog, while any other value ("second"
     * after a search, "" after a refresh) skips it. The dates start empty and go into the URL
     * unchanged, so the first load sends empty filters.
     */
    public String loadType = "", fromDate = ""
            , toDate = "";
    public FloatingActionButton fab;

    public View bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public Button searchButton;
    public TextView fromDateText, toDateText;
    public DatePickerDialog datePickerDialog;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history_raise_issue, container, false);

        // Reset on every view creation, so each fresh view's first load shows the loader dialog.
        loadType = "first";

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.lay_error_view);
        raiseIssueListLayout = (LinearLayout) rootView.findViewById(R.id.lay_raise_issue_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_raise_issue);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_raise_issue);
        fab = (FloatingActionButton) rootView.findViewById(R.id.btn_fab);

        // The adapter is given this same list object, and loadTickets clears it in place, so the
        // list must exist before the adapter is built and must not be replaced later.
        ticketList = new ArrayList<TransactionRecord>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RaiseIssueAdapter(context, ticketList);
        recyclerView.setAdapter(adapter);

        // Must run after the adapter is set, because loadTickets begins by clearing ticketList and
        // notifying the adapter.
        loadTickets();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is read once per tap and used as the initial selection for both
                // pickers, captured as effectively final locals by the listeners below.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                // The sheet and its views are inflated anew on every tap, overwriting the previous
                // dialog and view fields.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_raise_issue_report_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.setCancelable(false);
                // The inflated view has no parent until setContentView places it inside the
                // dialog's container, so this lookup must come after that call.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close);
                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date);
                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search);

                // Reopening the sheet shows the last searched dates; before any search, the
                // layout's own text is left in place.
                if (!(fromDate.equalsIgnoreCase(""))) {
                    fromDateText.setText(fromDate);
                }
                if (!(toDate.equalsIgnoreCase(""))) {
                    toDateText.setText(toDate);
                }

                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });

                fromDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(fromDateText, year, month, day);
                    }
                });

                toDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(toDateText, year, month, day);
                    }
                });

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadType = "second";

                        // Whatever text the views hold, trimmed, becomes the filter, so a date
                        // that was never picked is sent as the layout's default text.
                        fromDate = fromDateText.getText().toString().trim();
                        toDate = toDateText.getText().toString().trim();
                        // With loadType "second", this load shows no loader dialog.
                        loadTickets();
                        bottomSheetDialog.dismiss();
                    }
                });

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });

        return rootView;
    }

    public void loadTickets() {
        // The list is emptied and redrawn before the network check, so going offline still clears
        // the shown tickets.
        ticketList.clear();
        adapter.notifyDataSetChanged();

        // The context stored in onAttach is cast to Activity here, so the fragment must be hosted
        // by an Activity.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadType.equalsIgnoreCase("first")) {
                // An indeterminate dialog whose content is replaced by the custom loader layout
                // with an animated image.
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView progressBar = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressBar);
            }

            StringBuilder builder = new StringBuilder();
            // With empty dates the URL reads BASE_URL +
            // "raiseticketreport.aspx?MobileNo=<mobile>&fromdate=&todate=".
            app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "raiseticketreport.aspx?", "MobileNo=");
            String requestUrl = builder
                    .append(AppUtils.mobileNumber)
                    .append("&fromdate=")
                    .append(fromDate)
                    .append("&todate=")
                    .append(toDate)
                    .toString();

            HistoryResponseListener6 historyResponseListener = new HistoryResponseListener6(this);

            FetchErrorDismissListener errorListener = new FetchErrorDismissListener(this);

            Request getGstRequest = new FormStringRequest(requestUrl, historyResponseListener, errorListener,
                    "Tpass", AppUtils.transactionPassword);

            // A single queue serves every load; onDestroy sets it back to null, so a later call
            // builds a new one.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = requestQueue;
            // Timeout is 60000 ms with one retry, so at most two attempts are made; the default
            // backoff multiplier of 1 doubles the timeout to 120000 ms for the retry.
            getGstRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(getGstRequest);
        } else {
            // Uses the application context so the toast does not hold on to the fragment's
            // Activity.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * month is the zero-based Calendar month, which DatePickerDialog also expects. The listener is
     * given the target TextView so one method serves both date fields.
     */
    void showDatePicker(TextView dateText, int year, int month, int day) {
        datePickerDialog = new DatePickerDialog(context, new DatePickedListener(this,
                dateText), year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onResume() {
        // The title is set only for the Retailer role. The cast trusts currentScreen to name the
        // hosting Activity; a mismatch throws ClassCastException.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            if (AppUtils.currentScreen.equalsIgnoreCase("Main_Activity"))
                ((MainActivity) context).toolbarTitle.setText("Complaints & Enquiry Report");
            else
                ((HistoryActivity) context).titleView.setText("Complaints & Enquiry Report");
        }
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Clearing loadType skips the loader dialog so the swipe spinner alone shows progress; the
        // current date filters are kept for the reload.
        loadType = "";
        swipeRefresh.setRefreshing(true);
        loadTickets();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and drops the reference so nothing keeps the queue tied to
        // this destroyed fragment.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
