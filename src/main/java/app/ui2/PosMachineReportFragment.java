/*
 * Shows a POS machine transaction report as a pull-to-refresh list, with totals and
 * success/failure progress bars. The first report request is sent as soon as the view is created.
 * A floating button opens a bottom sheet for choosing a date range and a status filter. The filter
 * lives in the fields fromDate, toDate and statusType: the sheet prefills from them and loadReport
 * reads them to build the GET URL. loadMode separates the first load, which shows a full-screen
 * loader, from swipe refreshes, which use the refresh spinner. Responses and errors are handed to
 * SettlementResponseListener and ViewErrorDismissListener, both given this fragment.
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
import android.widget.ProgressBar;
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

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.PosMachineReportAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PosMachineReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public LinearLayout listLayout;
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton floatingButton;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public PosMachineReportAdapter adapter;

    public ImageView closeImage;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public TextView fromDateText;
    public TextView toDateText;
    public RadioGroup statusRadioGroup;
    public RadioButton allRadio, successRadio, pendingRadio;
    public Button searchButton;

    public DatePickerDialog datePickerDialog;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Filter state, with statusType starting as "all" to match the default radio. loadReport
     * replaces spaces with %20 in these fields themselves, so later reads, including the sheet
     * prefill, see the encoded text.
     */
    public String fromDate = "", toDate = "", statusType = "all";
    public RecyclerView recyclerView;

    public List<TransactionRecord> transactions;

    /**
     * Only "first" (in any case) makes loadReport open the loader dialog; onRefresh clears it.
     */
    public String loadMode = "";
    public TextView totalSuccessAmountView, totalFailAmountView, totalSuccessRechargeView, totalFailRechargeView;
    public ProgressBar successProgressBar, failedProgressBar;

    /**
     * Assigned only by a load in "first" mode, so during refreshes it still holds the earlier
     * dialog, or null if none was made.
     */
    public ProgressDialog progressDialog;

    /**
     * Built lazily on the application context by loadReport, shared by every load, and stopped and
     * cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_pos_machine_report, container, false);

        // Must be set before loadReport runs below, so the first load shows the full-screen
        // loader.
        loadMode = "first";

        errorLayout = view.findViewById(R.id.lay_error_view_pos_machine_report);
        listLayout = view.findViewById(R.id.lay_pos_machine_report_list);
        recyclerView = view.findViewById(R.id.recyclerView_pos_machine_report);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_pos_machine_report);
        floatingButton = view.findViewById(R.id.btn_fab_pos_machine_report);

        totalSuccessAmountView = view.findViewById(R.id.txt_total_success_pos_machine_report);
        totalFailAmountView = view.findViewById(R.id.txt_total_failed_pos_machine_report);
        totalSuccessRechargeView = view.findViewById(R.id.txt_total_success_transcation_pos_machine_report);
        totalFailRechargeView = view.findViewById(R.id.txt_total_fail_transcarion_pos_machine_report);

        successProgressBar = view.findViewById(R.id.pb_success_pos_machine_report);
        failedProgressBar = view.findViewById(R.id.pb_failed_pos_machine_report);

        // loadReport clears this list and notifies the adapter, so both must exist before the
        // first load.
        transactions = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PosMachineReportAdapter(context,transactions, getActivity());
        recyclerView.setAdapter(adapter);

        // The first load runs right away, before the floating button is wired.
        loadReport();

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date, taken when the sheet opens, is the initial selection for both
                // pickers. Calendar.MONTH is zero-based, which is also what DatePickerDialog
                // expects.
                final Calendar calendar = Calendar.getInstance();
                final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);

                // A new sheet view and dialog are built on every press and replace the field
                // references, so the fields always point at the latest sheet.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_pos_machine_report_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back press and outside taps cannot dismiss the sheet; closing goes through the
                // close image's listener.
                bottomSheetDialog.setCancelable(false);

                // The content view's parent exists only after setContentView, so this lookup must
                // follow it.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());


                closeImage = bottomSheetView.findViewById(R.id.img_close_pos_machine_report);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof_pos_machine_report);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot_pos_machine_report);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_pos_machine_report);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_pos_machine_report);
                allRadio = bottomSheetView.findViewById(R.id.rb_all_pos_machine_report);
                statusRadioGroup = bottomSheetView.findViewById(R.id.rdGroup_pos_machine_report);
                successRadio = bottomSheetView.findViewById(R.id.rb_success_pos_machine_report);
                pendingRadio = bottomSheetView.findViewById(R.id.rb_pending_pos_machine_report);
                searchButton = bottomSheetView.findViewById(R.id.btn_search_pos_machine_report);

                // Previous dates are shown only when set; otherwise the layout's default text
                // stays.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                // Matched case-insensitively; any other statusType value leaves no radio checked.
                if (!statusType.equalsIgnoreCase("")) {
                    if (statusType.equalsIgnoreCase("all")) {
                        allRadio.setChecked(true);
                    } else if (statusType.equalsIgnoreCase("success")) {
                        successRadio.setChecked(true);
                    } else if (statusType.equalsIgnoreCase("pending")) {
                        pendingRadio.setChecked(true);
                    }
                }


                closeImage.setOnClickListener(new DismissSecondDialogClickListener(PosMachineReportFragment.this));

                statusRadioGroup.setOnCheckedChangeListener(new StatusCheckedChangeListener(PosMachineReportFragment.this));

                fromDateLayout.setOnClickListener(new PosReportFromDateClickListener(PosMachineReportFragment.this, year, month, dayOfMonth));

                // The to-date row opens the picker through showDatePicker bound to toDateText,
                // starting on today's date.
                toDateLayout.setOnClickListener(dateView -> showDatePicker(PosMachineReportFragment.this, toDateText, year, month, dayOfMonth));

                searchButton.setOnClickListener(new SearchClickListener(PosMachineReportFragment.this));

                // Expanded before show, so the sheet opens at full height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    // Pull-to-refresh callback of SwipeRefreshLayout
    @Override
    public void onRefresh() {
        // Clearing loadMode means no loader dialog is opened, so the refresh spinner is the only
        // progress indication.
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        loadReport();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts dispatch of pending requests; nulling it makes any later
        // loadReport build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Static helper that stores the picker in the fragment's field. PosReportDateSetListener is
     * given the target text view, and the month must be zero-based.
     */
    public static void showDatePicker(PosMachineReportFragment posMachineReportFragment, TextView textView, int year, int month, int day) {
        posMachineReportFragment.datePickerDialog = new DatePickerDialog(posMachineReportFragment.context, new PosReportDateSetListener(posMachineReportFragment, textView), year, month, day);
        posMachineReportFragment.datePickerDialog.show();

    }

    public void loadReport() {
        // Old rows are removed before the network check, so the list is empty while loading, when
        // offline, or if the request fails.
        transactions.clear();
        adapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable(((Activity) context))) {

            // The custom loader layout replaces the dialog content, then Glide fills its image
            // view.
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                final ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);
            }

            // Only spaces are encoded; every other character goes into the URL as stored.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            statusType = statusType.replaceAll(" ", "%20");

            StringBuilder stringBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(stringBuilder,ApiConfig.BASE_URL , "postranscationreport.aspx?" , "Memberid=");
            // Member id, transaction password, status and both date fields are appended as query
            // parameters.
            String url = stringBuilder.append(AppUtils.memberId)
                            .append("&tpass=")
                            .append(AppUtils.transactionPassword)
                            .append("&type=")
                            .append(statusType)
                            .append("&todate=")
                            .append(fromDate)
                            .append("&fromdate=")
                            .append(toDate)
                            .toString();

            SettlementResponseListener listener = new SettlementResponseListener(this);
            ViewErrorDismissListener errorL = new ViewErrorDismissListener(this);
            Request request = new StringRequest(Request.Method.GET, url, listener, errorL);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // Timeout is 60000 ms with one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(6 * 10000, 1, 1.0F));
            queue.add(request);

        } else {
            // When offline, no request is sent and the list stays cleared.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

}
