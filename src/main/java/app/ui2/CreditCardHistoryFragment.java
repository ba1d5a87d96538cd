/*
 * Shows credit card transaction history in a pull-to-refresh list and lets the user narrow it by
 * date range and status through a bottom sheet. onCreateView binds the views, hands the shared
 * items list to the adapter and calls loadHistory once. Each tap on the filter button builds a new
 * sheet whose listeners are separate classes given this fragment. The public fields toDate,
 * fromDate, status and loadState are the state those listeners can reach and that loadHistory
 * reads. loadHistory clears the list, puts those fields into the query string and queues a request
 * whose callbacks also get this fragment.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.CreditCardHistoryAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormStringRequest;

public class CreditCardHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set in onAttach and used for dialogs, the adapter, the layout manager and the request queue;
     * it is null before the fragment is attached.
     */
    public Context context;

    /**
     * "first" makes loadHistory show the full-screen loader; any other value, such as the empty
     * string set by onRefresh, relies on the swipe spinner instead.
     */
    public String loadState = "";

    /**
     * The adapter keeps this same instance, so loadHistory clears it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    public List<TransactionRecord> items;

    public RecyclerView recyclerView;
    public CreditCardHistoryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout listLayout;
    public ProgressDialog progressDialog;
    public RelativeLayout errorLayout;

    public TextView successCountText, failCountText, successTxnText,
            failTxnText;
    public ProgressBar successProgress, failProgress;

    public FloatingActionButton filterButton;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;

    public ImageView closeImage;

    public LinearLayout fromDateLayout, toDateLayout;

    public TextView fromDateText, toDateText;

    /**
     * Sent as the todate, fromdate and type query parameters; status starts as "all", so the first
     * load asks for every type with empty dates.
     */
    public String toDate = "", fromDate = "", status = "all";

    /**
     * Holds the most recent dialog opened by showDatePicker.
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Created on the first online load from the application context and reused by every later
     * load.
     */
    private RequestQueue historyRequestQueue;

    public Button searchButton;

    public RadioButton allRadio, successRadio, pendingRadio, failRadio;

    public RadioGroup filterGroup;

    public CreditCardHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context contxt) {
        super.onAttach(contxt);
        context = contxt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_history_credit_card, container,
                false);

        // A newly created view counts as a first load, so the initial fetch shows the loader
        // dialog rather than the swipe spinner.
        loadState = "first";

        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_creditcard_list);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_credit_card);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        filterButton = (FloatingActionButton) view.findViewById(R.id.btn_fab_credit_card);

        successCountText = (TextView) view.findViewById(R.id.txt_total_success);
        failCountText = (TextView) view.findViewById(R.id.txt_total_failed);

        successTxnText = (TextView) view.findViewById(R.id.txt_total_success_transcation);
        failTxnText = (TextView) view.findViewById(R.id.txt_total_fail_transcarion);

        successProgress = (ProgressBar) view.findViewById(R.id.pb_success);
        failProgress = (ProgressBar) view.findViewById(R.id.pb_failed);

        // The list must exist before the adapter is built, because the adapter is given this
        // instance.
        items = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CreditCardHistoryAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Runs with whatever filter values the fields hold at that point, which are empty dates
        // and "all" on a fresh fragment.
        loadHistory();

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date is read at the time of the tap and becomes the starting selection
                // for both date pickers below.
                final Calendar calendar = Calendar.getInstance();
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);

                // The sheet view and dialog are rebuilt on every tap, so the view fields assigned
                // below always refer to the newest sheet.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_credit_card_layout, null);

                bottomSheetDialog = new BottomSheetDialog(context,
                        R.style.BottomSheetStyle);

                bottomSheetDialog.setContentView(bottomSheetView);
                // Back presses and taps outside the sheet do not close it.
                bottomSheetDialog.setCancelable(false);
                // BottomSheetDialog wraps the content in its own container, which owns the
                // behavior, so the parent is passed; this only works after setContentView.
                bottomSheetBehavior = BottomSheetBehavior.from(
                        (View) bottomSheetView.getParent());

                closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close);
                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date);
                allRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_all);
                filterGroup = (RadioGroup) bottomSheetView.findViewById(R.id.rdGroup);
                successRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_success);
                pendingRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_pending);
                failRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_failed);
                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search);

                // Restores the saved dates so a reopened sheet shows the current filter; an empty
                // string leaves the layout's default text.
                if (!toDate.equalsIgnoreCase("")) {
                    fromDateText.setText(toDate);
                }

                if (!fromDate.equalsIgnoreCase("")) {
                    toDateText.setText(fromDate);
                }

                // Matching ignores case, so "Success" checks successRadio; a value outside the
                // four names leaves every button unchecked.
                if (!status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("all")) {
                        allRadio.setChecked(true);
                    } else if (status.equalsIgnoreCase("success")) {
                        successRadio.setChecked(true);
                    } else if (status.equalsIgnoreCase("pending")) {
                        pendingRadio.setChecked(true);
                    } else if (status.equalsIgnoreCase("fail")) {
                        failRadio.setChecked(true);
                    }
                }

                // Every listener receives this fragment; the two date layouts also get today's
                // year, month and day from Calendar, where the month is zero-based.
                closeImage.setOnClickListener(new BottomSheetCloseListener(CreditCardHistoryFragment.this));

                filterGroup.setOnCheckedChangeListener(new StatusFilterCheckedListener(CreditCardHistoryFragment.this));

                fromDateLayout.setOnClickListener(new ArgsClickListener(CreditCardHistoryFragment.this, mYear, mMonth, mDay));

                toDateLayout.setOnClickListener(new IndexedClickListener(CreditCardHistoryFragment.this, mYear, mMonth, mDay));

                searchButton.setOnClickListener(new FilterApplyClickListener(CreditCardHistoryFragment.this));

                // 3 = expanded
                bottomSheetBehavior.setState(3);

                bottomSheetDialog.show();
            }
        });

        return view;
    }

    /**
     * Static helper that keeps the new dialog on the fragment and hands dateText to
     * DatePickerTextListener; the month it receives is zero-based, the form DatePickerDialog uses.
     */
    public static void showDatePicker(CreditCardHistoryFragment fragment, TextView dateText, int mYear, int mMonth,
                                      int mDay) {

        // Launch Date Picker Dialog
        fragment.datePickerDialog = new DatePickerDialog(fragment.context,
                new DatePickerTextListener(fragment, dateText), mYear, mMonth, mDay);

        fragment.datePickerDialog.show();

    }

    /**
     * Clearing and notifying come before the network check, so old rows vanish even when the
     * device is offline or the request later fails.
     */
    public void loadHistory() {

        items.clear();
        adapter.notifyDataSetChanged();

        // The cast needs the fragment to be attached to an Activity.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // The loader is kept in a public field, where callbacks built with this fragment can
            // reach it.
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
            }

            // Only spaces are replaced, and the fields themselves are overwritten, so a date "12
            // Mar" is stored and later shown as "12%20Mar".
            toDate = toDate.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            status = status.replaceAll(" ", "%20");

            // With default filters this builds BASE_URL +
            // "credithistoryapi.aspx?Memberid=<memberId>&todate=&fromdate=&type=all".
            StringBuilder builder = new StringBuilder();
            builder.append(ApiConfig.BASE_URL)
                    .append("credithistoryapi.aspx?")
                    .append("Memberid=")
                    .append(AppUtils.memberId)
                    .append("&todate=")
                    .append(toDate)
                    .append("&fromdate=")
                    .append(fromDate)
                    .append("&type=")
                    .append(status);

            String url = builder.toString();

            // Success goes to ReportCallback and failure to HistoryErrorListener, both built with
            // this fragment; the "tpass" key and AppUtils.transactionPassword are passed to
            // FormStringRequest with the URL.
            StringRequest transactionsRequest = new FormStringRequest(
                    url, new ReportCallback(this), new HistoryErrorListener(this), "tpass", AppUtils.transactionPassword
            );

            // Each attempt may take up to 60000 ms, with Volley's default retry count and backoff
            // multiplier.
            transactionsRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            if (historyRequestQueue == null) {
                historyRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            historyRequestQueue.add(transactionsRequest);
        } else {
            // No response will come to stop the spinner started by onRefresh, so it is stopped
            // here; the list has already been emptied.
            refreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Clearing loadState keeps a pull-to-refresh from also showing the loader dialog.
        loadState = "";
        // Set explicitly because loadHistory can also run from code paths outside a swipe gesture.
        refreshLayout.setRefreshing(true);
        loadHistory();
    }


}
