/*
 * Loads a member's fund-request history from the server into a list, and lets the user filter it
 * by a date range and a status. onCreateView builds the list, sets up pull-to-refresh and a
 * floating button, and runs the first load with fetchMode "first", so that only this load shows
 * the blocking loader. Each tap of the button builds a new bottom sheet. Its helper listeners are
 * each given this fragment, and they work on the shared public filter fields and sheet views.
 * loadHistory clears the list and sends a GET request. Its response and error listeners are also
 * handed this fragment to act on the result.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.FundRequestReportAdapter;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.model.TransactionRecord;
import app.api.ApiConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class DateFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * These fields are public because other classes reach them through a fragment reference, as
     * showDatePicker does with context and datePickerDialog.
     */
    public LinearLayout listLayout, fromDateLayout, toDateLayout;
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public DatePickerDialog datePickerDialog;
    public BottomSheetBehavior bottomSheet;
    public Button searchButton;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public TextView fromDateText,toDateText;
    public RadioButton allRadio, successRadio, pendingRadio, rejectRadio;
    public RadioGroup radioGroup;
    public ImageView closeImage;
    public FloatingActionButton fab;
    /**
     * Set in onAttach and used for dialogs, the Volley queue and the network checks. Those checks
     * cast it to Activity, so the fragment must be attached to an Activity.
     */
    public Context context;


    /**
     * Created once and shared by reference with the adapter. loadHistory clears it in place so the
     * adapter keeps pointing at the same list.
     */
    public List<TransactionRecord> historyList;
    /**
     * Only created on a "first" load, so it stays null after pull-to-refresh loads.
     */
    public ProgressDialog progressDialog;
    public FundRequestReportAdapter adapter;

    /**
     * The first request asks for status "all" with empty dates. The bottom sheet writes new filter
     * values back into these fields.
     */
    public String fetchMode = "", fromDate = "", toDate = "", statusType = "all";

    /**
     * Created lazily from the application context on the first load and reused for every later
     * request.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView, which runs later, needs it for the layout manager and
        // the adapter.
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history_fund_request, container, false);

        // "first" tells loadHistory to show the full-screen loader for this initial fetch only.
        // onRefresh resets the field to "".
        fetchMode = "first";

        errorLayout =  rootView.findViewById(R.id.lay_error_view_fr_report);
        listLayout =  rootView.findViewById(R.id.lay_fund_request_list);
        recyclerView = rootView.findViewById(R.id.recyclerView_fr_report);

        swipeRefresh =  rootView.findViewById(R.id.swipeRefreshLayout_fr_report);
        fab =  rootView.findViewById(R.id.btn_fab_fr_report);

        // Must exist before the adapter below is built around it.
        historyList = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter also receives this fragment, not just the list.
        adapter = new FundRequestReportAdapter(context, historyList, this);
        recyclerView.setAdapter(adapter);

        // Must come after setAdapter, because loadHistory calls adapter.notifyDataSetChanged
        // straight away.
        loadHistory();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Today's date is read again on every tap and passed to both date pickers as their
                // starting day, with a zero-based month.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                // The sheet and all its view fields are rebuilt on every tap, so the listeners
                // attached below always work on the sheet that is currently shown.
                bottomSheetView = getLayoutInflater()
                        .inflate(R.layout.bottomsheetdialog_fund_request_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context,R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back presses and taps outside the sheet do not dismiss it.
                bottomSheetDialog.setCancelable(false);

                // After setContentView, the sheet view's parent is the container that carries the
                // behavior. Expanding it opens the sheet at full height instead of the peek
                // height.
                bottomSheet = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage =  bottomSheetView.findViewById(R.id.img_close_fr_report_dia);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof_fr_report_dia);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot_fr_report_dia);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_fr_report_dia);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_fr_report_dia);
                allRadio = bottomSheetView.findViewById(R.id.rb_all_fr_report_dia);
                radioGroup = bottomSheetView.findViewById(R.id.rdGroup_fr_report_dia);
                successRadio = bottomSheetView.findViewById(R.id.rb_success_fr_report_dia);
                pendingRadio = bottomSheetView.findViewById(R.id.rb_pending_fr_report_dia);
                rejectRadio = bottomSheetView.findViewById(R.id.rb_reject_fr_report_dia);
                searchButton = bottomSheetView.findViewById(R.id.btn_search_fr_report_dia);

                // Brings back the previous filter so a reopened sheet shows the last choice. An
                // empty value keeps the layout's own text.
                if(!fromDate.equalsIgnoreCase(""))
                    fromDateText.setText(fromDate);
                if(!toDate.equalsIgnoreCase(""))
                    toDateText.setText(toDate);

                // Matching ignores case. Any other status value leaves the radio buttons as the
                // layout sets them.
                if(!statusType.equalsIgnoreCase("")){
                    if(statusType.equalsIgnoreCase("all"))
                        allRadio.setChecked(true);
                    else if(statusType.equalsIgnoreCase("Success"))
                        successRadio.setChecked(true);
                    else if(statusType.equalsIgnoreCase("Pending"))
                        pendingRadio.setChecked(true);
                    else if(statusType.equalsIgnoreCase("Reject"))
                        rejectRadio.setChecked(true);
                }

                closeImage.setOnClickListener(new DialogCancelListener(DateFragment.this));

                radioGroup.setOnCheckedChangeListener(new ReportStatusChangeListener(DateFragment.this));

                // The from-date and to-date rows use different listener classes, and both get
                // today's year, month and day.
                fromDateLayout.setOnClickListener(new SelectionClickListenerB(DateFragment.this, year, month, day));

                toDateLayout.setOnClickListener(new DatePickClickListener(DateFragment.this, year, month, day));

                searchButton.setOnClickListener(new DateSearchClickListener(DateFragment.this));

                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                bottomSheetDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public void onRefresh()
    {
        // Clearing fetchMode means no loader dialog appears, and the swipe spinner shows progress
        // instead.
        fetchMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }

    // Opens a date picker that writes the chosen date into the given text view
    public static void showDatePicker(DateFragment fragment, TextView dateView, int year, int month, int day)
    {
        // The dialog is stored on the fragment. The date-set listener gets both the fragment and
        // the view to fill.
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new FundRequestHistoryDateSetListener(fragment, dateView), year, month, day);
        fragment.datePickerDialog.show();
    }

    public void loadHistory()
    {
        // The old rows are cleared before the network check, so the list is emptied even when
        // offline.
        historyList.clear();
        adapter.notifyDataSetChanged();

        if(AppUtils.isNetworkAvailable((Activity) context)) {
            if (AppUtils.isNetworkAvailable((Activity) context)) {

                if (fetchMode.equalsIgnoreCase("first")) {
                    // Only the initial fetch blocks the screen with the custom loader.
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    Window window = progressDialog.getWindow();
                    app.ui.helpers.AppUtils.setWindowBackground(window, 0);
                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
                }

                // Only spaces are encoded, and the result is written back into the fields. For
                // example "a b" becomes "a%20b", and other characters are sent as they are.
                fromDate = fromDate.replaceAll(" ", "%20");
                toDate = toDate.replaceAll(" ", "%20");
                statusType = statusType.replaceAll(" ", "%20");

                StringBuilder rstring = new StringBuilder();
                // Member id and transaction password go into the query string, followed by the
                // date and type filters.
                app.ui.helpers.AppUtils.appendThree(rstring,ApiConfig.BASE_URL, "FundReqHistory.aspx?", "Memberid=");
                rstring.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword);
                rstring.append("&todate=").append(fromDate);
                rstring.append("&fromdate=").append(toDate);
                rstring.append("&type=").append(statusType);

                String url = rstring.toString();

                // Both the success and the error listener are handed this fragment.
                StringRequest request = new StringRequest(Request.Method.GET, url, new MiniStatementResponseListener(DateFragment.this), new OtpDialogDismissListener(DateFragment.this));
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                RequestQueue queue = requestQueue;
                final int MY_SOCKET_TIMEOUT_MS = 60000;
                // 60-second timeout with one retry, so there are at most two attempts. Volley's
                // default backoff multiplier of 1 doubles the timeout to 120000 ms for the retry.
                request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

}
