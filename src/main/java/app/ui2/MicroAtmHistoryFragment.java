/*
 * Shows the member's micro ATM transaction history in a list that can be filtered by date range
 * and type. The first load runs from view creation behind a blocking loader, and swipe-to-refresh
 * reruns it with only the swipe spinner. A floating button opens a bottom sheet whose date rows
 * open pickers and whose search button applies the filter through helper listeners that get this
 * fragment. Those helpers and the response listeners work directly on the public fields here, so
 * the filter strings, the shared item list and the dialogs act as state they share.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.BalanceHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class MicroAtmHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Saved in onAttach so that loadHistory, the loader and the dialogs have a context before and
     * after the view exists.
     */
    public Context context;
    public RelativeLayout errorView;
    public TextView totalCountView, errorNarrationView;
    public LinearLayout listLayout;
    /**
     * The value "first" makes loadHistory show the blocking loader and an empty string skips it;
     * the date strings start empty and the type starts as "all", and each is sent as-is in the
     * query.
     */
    public String loadMode = "", toDate = "", fromDate = "", transactionType = "all";
    public RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so clearing or filling it here changes what
     * the adapter shows once it is notified.
     */
    public List<TransactionRecord> items;
    public BalanceHistoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton floatingButton;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView closeImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateView, toDateView;
    public Button searchButton;
    public DatePickerDialog datePickerDialog;
    public ProgressDialog progressDialog;
    /**
     * Created lazily on the first load and reused; onDetach stops it and clears it so a later load
     * builds a fresh queue.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_micro_atm_be, container, false);

        // Marks this as the initial load so that loadHistory shows the blocking loader rather than
        // relying on the swipe spinner.
        loadMode = "first";

        errorView = view.findViewById(R.id.lay_error_view_micro_atm_be_history);
        totalCountView = view.findViewById(R.id.txt_total_count_micro_atm_be_history);
        errorNarrationView = view.findViewById(R.id.txt_error_narration_micro_atm_be_history);

        listLayout = view.findViewById(R.id.lay_micro_atm_be_history_list);
        recyclerView = view.findViewById(R.id.recyclerView_micro_atm_be_history);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_micro_atm_be_history);
        floatingButton = view.findViewById(R.id.btn_fab_micro_atm_be_history);


        items = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter also gets this fragment as well as the shared item list.
        adapter = new BalanceHistoryAdapter(context, items, this);
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is attached, because loadHistory clears the list and
        // notifies the adapter at once.
        loadHistory();

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's day, month and year become the starting date for both date pickers.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // A new sheet is inflated on every tap, and it replaces the views held in the
                // sheet fields from any earlier tap.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_micro_atm_be_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // With cancelling turned off, back and outside taps do not close the sheet, so the
                // close image is the way out.
                bottomSheetDialog.setCancelable(false);
                // The parent exists only after setContentView, so this lookup has to stay after
                // that call.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = bottomSheetView.findViewById(R.id.img_close_micro_atm_be_history);
                fromDateView = bottomSheetView.findViewById(R.id.txt_dof_micro_atm_be_history);
                toDateView = bottomSheetView.findViewById(R.id.txt_dot_micro_atm_be_history);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_micro_atm_be_history);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_micro_atm_be_history);
                searchButton = bottomSheetView.findViewById(R.id.btn_search_micro_atm_be_history);

                if (!toDate.equalsIgnoreCase("")) {
                    fromDateView.setText(toDate);
                }

                if (!fromDate.equalsIgnoreCase("")) {
                    toDateView.setText(fromDate);
                }

                closeImage.setOnClickListener(new DismissSecondDialogListener(MicroAtmHistoryFragment.this));

                fromDateLayout.setOnClickListener(new PickOptionClickListener(MicroAtmHistoryFragment.this, year, month, day));

                toDateLayout.setOnClickListener(new ItemSelectClickListener(MicroAtmHistoryFragment.this, year, month, day));

                searchButton.setOnClickListener(new MicroAtmHistoryFilterApplyListener(MicroAtmHistoryFragment.this));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    /**
     * Static helper for the picker listeners: it stores the dialog on the fragment and gives
     * IsoDateListener the TextView that the picked date belongs to.
     */
    public static void showDatePicker(MicroAtmHistoryFragment microAtmHistoryFragment, TextView textView, int year, int month, int day) {

        microAtmHistoryFragment.datePickerDialog = new DatePickerDialog(microAtmHistoryFragment.context,
                new IsoDateListener(microAtmHistoryFragment, textView), year, month, day);
        microAtmHistoryFragment.datePickerDialog.show();
    }

    /**
     * The list is emptied before the network check, so an offline refresh also leaves the list
     * blank.
     */
    public void loadHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView loadImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loadImage);
            }
            // Spaces are encoded for the query string
            transactionType = transactionType.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");

            String URL = ApiConfig.BASE_URL + "microatmtransreportapi.aspx?"
                    + "Memberid=" + AppUtils.memberId
                    + "&type=" + transactionType
                    + "&todate=" + toDate
                    + "&fromdate=" + fromDate;
            StatementResponseListener statementResponseListener = new StatementResponseListener(this);
            DismissOnErrorListenerC dismissOnErrorListenerC = new DismissOnErrorListenerC(this);
            // The URL carries the member id and filters, while the transaction password is handed
            // to FormStringRequest separately under the key "tpass".
            StringRequest request = new FormStringRequest(URL, statementResponseListener, dismissOnErrorListenerC, "tpass", AppUtils.transactionPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // Allows 60000 ms per attempt, keeping Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            // Offline, the swipe spinner is stopped here because no response listener will run to
            // stop it.
            swipeRefresh.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        // Stopping the queue on detach keeps pending requests from delivering to a fragment that
        // has no context.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Clearing the mode skips the blocking loader, because the swipe spinner set next already
        // shows progress.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
};
