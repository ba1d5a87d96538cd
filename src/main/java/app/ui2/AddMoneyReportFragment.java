/*
 * Shows a date-filtered add-money history for the mobile number held in AppUtils, fetched from the
 * addmoneyreport.aspx endpoint with Volley and listed in a RecyclerView. onCreateView wires the
 * views, builds the shared records list that the adapter renders, and starts a first load with
 * empty dates and the loader dialog. Picking a date writes it into a date TextView, whose text
 * watcher calls reloadReport once both dates are filled; a swipe refresh reaches the same method
 * through onRefresh. reloadReport clears the list, copies the on-screen dates into fromDate and
 * toDate, and calls loadReport, whose callbacks fill the list or show the error layout.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.AddMoneyReportAdapter;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Acts as its own click listener for the two date rows and its own refresh listener for the swipe
 * layout, so onCreateView registers both with this.
 */
public class AddMoneyReportFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Set in onAttach; every network check casts it to Activity, so a host that is not an Activity
     * makes that cast throw ClassCastException.
     */
    public Context context;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView recordCountText,fromDateText,toDateText;
    public RecyclerView historyRecyclerView;
    /**
     * Created in onCreateView and handed to the adapter, which renders this same list, so
     * responses append here and then notify the adapter rather than replacing it.
     */
    public List<TransactionRecord> records;
    public AddMoneyReportAdapter adapter;
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout refreshLayout;
    public DatePickerDialog datePickerDialog;
    public ProgressDialog progressDialog;
    /**
     * Created on first use in loadReport and reused by later requests; onDestroy stops it and sets
     * it back to null.
     */
    private RequestQueue requestQueue;
    /**
     * fromDate and toDate are sent as query parameters and are empty on the first load; loadState
     * is "first" from onCreateView until onRefresh clears it, and only that value makes loadReport
     * show the loader dialog.
     */
    public String fromDate = "", toDate="",loadState ="";

    public AddMoneyReportFragment()
    {
        // Required empty public constructor
    }

    /**
     * Sends one report request for the current fromDate and toDate and appends each entry of the
     * reply's History array to records. It never clears the list itself, so callers that want a
     * fresh list clear it first, as reloadReport does.
     */
    public void loadReport()
    {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // the GIF loader is only shown on the first load, not on swipe refresh
            if (loadState.equalsIgnoreCase("first"))
            {
                // loadState stays "first" until a swipe refresh, so reloads started by picking
                // dates before any refresh also show this loader.
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loaderImage = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(loaderImage).load(R.drawable.asclate_mini).into(loaderImage);
            }

            // The fields themselves are overwritten with spaces encoded as %20 before going into
            // the query string; no other character is escaped.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            // On the first load both dates are empty, so the URL carries fromdate= and todate=
            // with no values.
            String url = ApiConfig.BASE_URL + "addmoneyreport.aspx?" +"MobileNo="+AppUtils.mobileNumber+"&fromdate="+fromDate+"&todate="+toDate+"";
            JsonObjectRequest request = new FormJsonObjectRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The swipe spinner is stopped before parsing so it ends even when the reply
                    // is empty or malformed.
                    refreshLayout.setRefreshing(false);
                    try {
                        if (response.length() > 0)
                        {
                            // A non-empty reply with no History array throws here and goes to the
                            // outer catch, which only hides the loader and the spinner.
                            JSONArray historyArray = response.getJSONArray("History");
                            if (historyArray.length() != 0)
                            {
                                errorLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // For example, three entries show "( Record's : 3 )"; the count is
                                // the array length, which includes entries later skipped for
                                // missing fields.
                                String count = "( Record's : "+historyArray.length()+ " )";
                                recordCountText.setText(count);
                                for (int i = 0; i < historyArray.length(); i++)
                                {
                                    try
                                    {
                                        // Each entry needs Amount, Txn_id, Narration and Date; if
                                        // any is missing, that record is not added and the loop
                                        // moves on to the next entry.
                                        JSONObject jsonObject = historyArray.getJSONObject(i);
                                        TransactionRecord record = new TransactionRecord();
                                        record.amount = jsonObject.getString("Amount");
                                        record.transactionId = jsonObject.getString("Txn_id");
                                        record.narration = jsonObject.getString("Narration");
                                        record.date = jsonObject.getString("Date");
                                        records.add(record);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (progressDialog != null) progressDialog.dismiss();
                                    }
                                }
                                // One notify after the loop redraws the list with every record
                                // appended above.
                                adapter.notifyDataSetChanged();
                                if (progressDialog != null) progressDialog.dismiss();
                            }
                            else
                            {
                                // An empty History hides the list area, shows the error layout and
                                // clears the count text.
                                if (progressDialog != null) progressDialog.dismiss();
                                refreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                recordCountText.setText("");
                            }
                        }
                        else if (progressDialog != null) progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) progressDialog.dismiss();
                    refreshLayout.setRefreshing(false);
                }
            }, "Tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            // Built lazily from the application context and kept for later reloads until onDestroy
            // stops it.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            RequestQueue queue = requestQueue;
            // Each request gets a 60000 ms timeout, one retry and Volley's default backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            // Offline, nothing is cleared or requested; only a short toast is shown.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    // open calender from current date
    public final void showDatePicker(final TextView textView, int year, int monthOfYear, int dayOfMonth)
    {
        // A picked date is reformatted and set on the given TextView; that text change fires the
        // view's TextWatcher, which is what starts the reload.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // The picker's month is zero-based, hence +1; the unpadded text is parsed and
                    // formatted again, so month index 2 and day 5 become -3-5 and then -03-05 in
                    // the yyyy-MM-dd output.
                    String inputPattern = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = inputFormat.parse(inputPattern);

                    DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String outputPattern = outputFormat.format(date);
                    textView.setText(outputPattern);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Clears the list and notifies the adapter before reading both date views, so the next
     * response replaces the shown records instead of extending them. Offline, it only stops the
     * swipe spinner and shows the toast.
     */
    public void reloadReport()
    {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            records.clear();
            adapter.notifyDataSetChanged();
            // The date views' current text, not whatever the fields last held, sets the filter for
            // this request; loadReport then encodes spaces in these fields.
            fromDate = fromDateText.getText().toString().trim();
            toDate = toDateText.getText().toString().trim();
            loadReport();
        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stored before onCreateView runs, which uses it for the adapter, the layout manager and
        // the first network check.
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // The picker opens on today's date; Calendar.MONTH is zero-based like DatePickerDialog's
        // month argument, so it is passed unchanged.
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Only the two date rows register this listener; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.lay_from_date_add_money_report:
                showDatePicker(fromDateText, year, month, day);
                break;
            case R.id.lay_to_date_add_money_report:
                showDatePicker(toDateText, year, month, day);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping and dropping the queue means a later loadReport on this instance would build a
        // fresh one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
          // Clearing loadState keeps the loader dialog off for this reload and later ones, since
          // the swipe spinner already shows progress.
          loadState = "";
          refreshLayout.setRefreshing(true);
          reloadReport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_add_money_report, container, false);
        // Runs on every view creation, so the next load after a new view shows the loader dialog.
        loadState = "first";
        fromDateText = view.findViewById(R.id.txt_dof_add_money_report);
        toDateText = view.findViewById(R.id.txt_dot_add_money_report);
        recordCountText = view.findViewById(R.id.txt_record_add_money_report);
        fromDateLayout = view.findViewById(R.id.lay_from_date_add_money_report);
        toDateLayout = view.findViewById(R.id.lay_to_date_add_money_report);
        historyRecyclerView = view.findViewById(R.id.recyclerView_add_money_report);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout_add_money_report);
        errorLayout = view.findViewById(R.id.lay_error_view_add_money_report);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list and adapter are recreated with each view, so earlier records are not carried
        // over.
        records = new ArrayList<>();
        adapter = new AddMoneyReportAdapter(context, records);
        historyRecyclerView.setAdapter(adapter);

        // With the network up, the first load goes out with empty dates; offline, only the toast
        // appears and the list stays empty until a refresh or a date pick.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
             loadReport();
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Both watchers read both views and reload only when both are non-empty, so setting just
        // one date sends nothing; once both are set, changing either one reloads.
        toDateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fromDate = fromDateText.getText().toString().trim();
                toDate = toDateText.getText().toString().trim();
                if (!toDate.equalsIgnoreCase("") && !fromDate.equalsIgnoreCase("")) {
                    reloadReport();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the to-date watcher, so the reload fires whichever date is picked last.
        fromDateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fromDate = fromDateText.getText().toString().trim();
                toDate = toDateText.getText().toString().trim();
                if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                    reloadReport();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

         // Tapping either row goes to onClick, which opens the picker for that row's TextView.
         fromDateLayout.setOnClickListener(this);
         toDateLayout.setOnClickListener(this);

         return view;
    }
}
