/*
 * Shows a member's mini statement history in a swipe-refreshable list and lets the user pick dates
 * in a bottom sheet. onCreateView binds the views, marks the state as a first load and starts
 * loadStatement at once; a swipe refresh clears that mark and reloads. loadStatement clears the
 * list, builds a URL carrying the member id and the stored dates, and queues a FormStringRequest
 * whose outcome goes to MiniStatementHistoryListener or MiniStatementErrorListener. The sheet's
 * listeners read and write this fragment's public fields, so those fields are the state shared
 * with them.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.MiniStatementAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class MiniStatementFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ImageView filterButton;
    public ImageView closeButton;
    public TextView toDateText;
    public TextView fromDateText;
    public TextView totalCountText;
    public Context context;
    public DatePickerDialog datePickerDialog;
    /**
     * Cleared at the start of each loadStatement, before the network check, so even an offline
     * reload empties it.
     */
    public List<TransactionRecord> transactions;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    public MiniStatementAdapter adapter;
    public BottomSheetDialog sheetDialog;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public Button searchButton;
    public ProgressDialog progressDialog;
    /**
     * Set to "first" in onCreateView and to "" in onRefresh; only "first" (any case) makes
     * loadStatement show the full-screen loader.
     */
    public String firstLoad = "";
    /**
     * Both dates stay empty until the filter sheet sets them; loadStatement rewrites their spaces
     * to %20 in place, so they remain encoded afterwards.
     */
    public String fromDate = "";
    public String toDate = "";
    /**
     * Created lazily by the first request and then reused; onDestroy stops it and drops the
     * reference so its dispatchers don't outlive the fragment.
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
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_mini_statement, container, false);
        // Must be set before loadStatement below so that the first request shows the loader
        // dialog.
        firstLoad = "first";
        errorView = (RelativeLayout) root.findViewById(R.id.lay_error_view_mini_statemen);
        contentLayout = (LinearLayout) root.findViewById(R.id.lay_mini_statemen);
        totalCountText = (TextView) root.findViewById(R.id.txt_total_count_mini_statement_history);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView_mini_statement);
        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout_mini_statement);
        filterButton = (ImageView) root.findViewById(R.id.img_filter);

        // The list has to exist before loadStatement runs, because loadStatement clears it.
        transactions = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // The first request goes out as soon as the views exist, with both dates still empty.
        loadStatement();
        // Each tap inflates a fresh sheet and rebinds the shared sheet fields, so fromDateText and
        // toDateText then point at that tap's sheet.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date, read at tap time, seeds both date pickers; Calendar.MONTH is
                // zero-based, matching what DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aeps_settlement_history_layout, null);
                sheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                sheetDialog.setContentView(sheetView);
                // Back presses and outside taps can't close the sheet; closing is left to the
                // listeners set below.
                sheetDialog.setCancelable(false);

                // The behavior comes from the sheet's parent container, which exists only after
                // setContentView; setting it to expanded shows the whole sheet at once.
                sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                closeButton = (ImageView) sheetView.findViewById(R.id.img_close);
                fromDateText = (TextView) sheetView.findViewById(R.id.txt_dof);
                toDateText = (TextView) sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = (LinearLayout) sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = (LinearLayout) sheetView.findViewById(R.id.lay_to_date);
                searchButton = (Button) sheetView.findViewById(R.id.btn_search_aeps_history);

                // Dates chosen earlier are shown again when the sheet is reopened.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                closeButton.setOnClickListener(new MiniStatementFilterCloseListener(MiniStatementFragment.this));
                fromDateLayout.setOnClickListener(new OptionClickListener(MiniStatementFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new MiniStatementToDateClickListener(MiniStatementFragment.this, year, month, day));
                searchButton.setOnClickListener(new MiniStatementSearchClickListener(MiniStatementFragment.this));

                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.show();
            }
        });
        return root;
    }

    @Override
    public void onRefresh() {
        firstLoad = "";
        swipeRefresh.setRefreshing(true);
        loadStatement();
    }

    /**
     * Static helper that stores the new dialog on the fragment and shows it; BirthDateSetListener
     * receives the chosen date together with the TextView to write into.
     */
    public static void showDatePicker(MiniStatementFragment f, TextView dateText, int year, int month, int dayOfMonth) {
        f.datePickerDialog = new DatePickerDialog(f.context, new BirthDateSetListener(f, dateText), year, month, dayOfMonth);
        f.datePickerDialog.show();
    }

    public void loadStatement() {
        transactions.clear();
        // Without a network only a toast appears, and the list has already been emptied above.
        if (AppUtils.isNetworkAvailable(((Activity) context))) {
            if (firstLoad.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.setWindowBackground(progressDialog.getWindow(), 0);
                ImageView progressImage = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressImage);
            }
            // Only spaces are encoded, by hand, because the URL is built by plain string
            // concatenation.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            StringBuilder builder = new StringBuilder();
            // The URL is built as BASE_URL, then "ministatmenthistory.aspx?Memberid=", then the
            // member id, followed by &todate= and &fromdate= parameters taken from the two stored
            // dates.
            app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "ministatmenthistory.aspx?", "Memberid=");
            String url = builder.append(AppUtils.memberId)
                    .append("&todate=").append(fromDate)
                    .append("&fromdate=").append(toDate).toString();
            // Passes the pair "tpass" and the transaction password to FormStringRequest; replies
            // go to MiniStatementHistoryListener and failures to MiniStatementErrorListener, both
            // bound to this fragment.
            Request getRequest = new FormStringRequest(
                    url, new MiniStatementHistoryListener(MiniStatementFragment.this),
                    new MiniStatementErrorListener(MiniStatementFragment.this), "tpass", AppUtils.transactionPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The first attempt waits 60 s; after a timeout the single retry waits 120 s under the
            // default multiplier of 1, so a silent server can hold the loader for about three
            // minutes.
            getRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(getRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
