/*
 * Shows a distributor's wallet transactions for a chosen date range and type and keeps them in
 * step with the user's choices. onCreateView binds the views, wraps transactionList in a
 * WalletTransactionAdapter and makes the first loadTransactions call with loadState set to first.
 * Tapping a date layout opens showDatePicker, which writes the picked date into a text view; the
 * text watchers then call refreshTransactions once both dates are filled, and a swipe calls
 * onRefresh. loadTransactions builds the query URL from the mobile number, type and dates, and its
 * response listener fills the list, balance and record count or shows the error layout.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.WalletTransactionAdapter;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * A simple {@link Fragment} subclass.
 */
public class DistributorWalletTransactionFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rebuilt by each showDatePicker call; only the latest dialog is kept.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Set in onAttach and cast to Activity for network checks, so the host must be an Activity or
     * those casts throw ClassCastException.
     */
    public Context context;
    /**
     * fromDate and toDate hold the picked yyyy-MM-dd text or are empty, and transactionType
     * defaults to all. loadState is first on the initial load and becomes empty after a swipe
     * refresh, which decides whether loadTransactions shows the blocking loader.
     */
    public String fromDate = "", toDate = "", transactionType = "all", loadState = "";
    public TextView fromDateText, toDateText, recordCountText, balanceText;
    public LinearLayout fromDateLayout, toDateLayout;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Shared with transactionAdapter, so it is cleared and filled in place and the adapter is
     * notified rather than replaced.
     */
    public List<TransactionRecord> transactionList;
    public WalletTransactionAdapter transactionAdapter;
    /**
     * Created only on first-state loads, so it may be null; dismissProgressDialog checks for that.
     */
    public ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    public DistributorWalletTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //method to implement queue for fetching json data by using network request
    public void loadTransactions() {
        // Offline, no request is sent and only a toast is shown.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only the first load gets the full-screen custom loader; swipe refreshes rely on the
            // SwipeRefreshLayout spinner.
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), gifImageView);
            }
            //Replacing the blank string with %20 so that it an be passed in url
            transactionType = transactionType.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            // On the first load both dates are still empty, so fromdate and todate are sent with
            // no value. transactionType is written back in encoded form, and a second pass leaves
            // it unchanged because no spaces remain.
            StringBuilder urlHelper = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlHelper, ApiConfig.BASE_URL, "Distributorwallettrans.aspx?", "MobileNo=");
            urlHelper.append(AppUtils.mobileNumber).append("&Type=").append(transactionType).append("&fromdate=").append(fromDate).append("&todate=").append(toDate);
            String url = urlHelper.toString();
            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The swipe spinner is stopped on every reply, before any parsing.
                    swipeRefresh.setRefreshing(false);
                    try {
                        if (response.length() > 0) {
                            // Read before Total, so a reply without History throws into the catch
                            // below and leaves the balance text untouched.
                            JSONArray jsonArray = response.getJSONArray("History");
                            // A blank Total shows 0; otherwise the value is shown after a rupee
                            // sign.
                            if (!response.getString("Total").equalsIgnoreCase(""))
                                balanceText.setText("\u20B9 " + response.getString("Total"));
                            else balanceText.setText("0");
                            if (jsonArray.length() != 0) {
                                errorLayout.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                // With 3 entries this reads "( Record's : 3 )".
                                @SuppressLint("DefaultLocale") String tempRecord = "( Record's : " + jsonArray.length() + " )";
                                recordCountText.setText(tempRecord);
                                // Cleared before filling so that a reply replaces the shown rows
                                // instead of adding to them.
                                transactionList.clear();
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                                        TransactionRecord transaction = new TransactionRecord();
                                        transaction.walletDateTime = jsonObject.getString("Date");
                                        transaction.walletNarration = jsonObject.getString("Narration");
                                        transaction.walletCredit = jsonObject.getString("Credit");
                                        transaction.walletDebit = jsonObject.getString("Debit");
                                        transaction.walletTotalAmount = jsonObject.getString("Total_Amount");
                                        transactionList.add(transaction);
                                    } catch (JSONException e) {
                                        // A bad entry is skipped and the loop continues; the
                                        // dialog is dismissed early, but the remaining entries are
                                        // still added.
                                        e.printStackTrace();
                                        dismissProgressDialog();
                                    }
                                }
                                transactionAdapter.notifyDataSetChanged();
                                dismissProgressDialog();
                            } else {
                                // An empty History hides the list and shows the error layout. The
                                // list itself is not cleared here; refreshTransactions does that
                                // before each reload.
                                dismissProgressDialog();
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                recordCountText.setText("");
                            }
                        } else {
                            // An empty JSON object only closes the loader, and the balance and
                            // list stay as they were.
                            dismissProgressDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        swipeRefresh.setRefreshing(false);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows no error view; it only closes the loader and spinner,
                    // leaving the previous rows in place.
                    dismissProgressDialog();
                    swipeRefresh.setRefreshing(false);
                }
            };
            // Sends the URL along with AppUtils.transactionPassword and AppUtils.cPassword under
            // the keys Tpass and cpass.
            JsonObjectRequest jsonObjectRequest = new FormJsonObjectRequest(url, responseListener, errorListener, "Tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            // Built once from the application context and reused by later loads.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            // A 60-second timeout with Volley's default retry count and backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            requestQueue.add(jsonObjectRequest);
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    private void dismissProgressDialog() {
        // Guards against two cases: a dialog never created, on non-first loads, and one already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    //method populate the date layouts
    @SuppressLint("SetTextI18n")
    public final void showDatePicker(final TextView dateText, int year, int month, int day) {
        // The chosen date is written to dateText, and that field's TextWatcher then calls
        // refreshTransactions when both dates are filled.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                try {
                    // DatePicker months start at 0, hence the +1; year Y, month index 2 and day 7
                    // give Y-3-7.
                    String currentDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    //Picked date, not yet zero-padded
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    //Normalising it to yyyy-MM-dd format
                    currentDate = simpleDateFormat.format(simpleDateFormat.parse(currentDate));
                    // The padded form, Y-03-07 in the example above, is what the text watchers
                    // read back.
                    dateText.setText(currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        //Getting current day month and year to set the calendar to current date
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Only the two date layouts are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.lay_from_date_dist_wallet_trans:
                showDatePicker(fromDateText, year, month, day);
                break;
            case R.id.lay_to_date_dist_wallet_trans:
                showDatePicker(toDateText, year, month, day);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_wallet_transaction, container, false);
        // Set before the first loadTransactions call so the initial load shows the full-screen
        // loader.
        loadState = "first";
        //Initializing the layout references
        balanceText = (TextView) view.findViewById(R.id.balance_dist_wallet_trans);
        fromDateText = (TextView) view.findViewById(R.id.txt_dof_dist_wallet_trans);
        toDateText = (TextView) view.findViewById(R.id.txt_dot_dist_wallet_trans);
        fromDateLayout = (LinearLayout) view.findViewById(R.id.lay_from_date_dist_wallet_trans);
        toDateLayout = (LinearLayout) view.findViewById(R.id.lay_to_date_dist_wallet_trans);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_dist_wallet_trans);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_dist_wallet_trans);
        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view_dist_wallet_trans);
        recordCountText = (TextView) view.findViewById(R.id.txt_record_dist_wallet_trans);
        //Setting the on refresh listener to swipe refresh layout
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        transactionList = new ArrayList<>();
        transactionAdapter = new WalletTransactionAdapter(context, transactionList);
        recyclerView.setAdapter(transactionAdapter);
        //Setting the default value for transaction type
        transactionType = "all";
        // Offline, only a toast is shown, and the list stays empty until a refresh or a date
        // change.
        if (AppUtils.isNetworkAvailable((Activity) context))
            loadTransactions();
        else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        // Registered after the first load. Any change to either date field re-reads both fields,
        // and a reload happens only when neither is empty, so picking just one date sends nothing.
        toDateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-read so the query pairs this date with the other field's
                // current text.
                fromDate = app.ui.helpers.AppUtils.trimmedText(fromDateText);
                toDate = app.ui.helpers.AppUtils.trimmedText(toDateText);
                if (!toDate.equalsIgnoreCase("") && !fromDate.equalsIgnoreCase("")) {
                    refreshTransactions();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fromDateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fromDate = app.ui.helpers.AppUtils.trimmedText(fromDateText);
                toDate = app.ui.helpers.AppUtils.trimmedText(toDateText);
                if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                    refreshTransactions();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Setting click listener to from date layout
        fromDateLayout.setOnClickListener(this);

        toDateLayout.setOnClickListener(this);
        return view;
    }

    /**
     * Clears the list and notifies the adapter before the request, so old rows vanish at once even
     * if the reply has no entries; offline, the current rows are kept.
     */
    public void refreshTransactions() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            transactionList.clear();
            transactionAdapter.notifyDataSetChanged();
            // The dates come from the text views again, so a call from onRefresh uses whatever is
            // displayed.
            fromDate = app.ui.helpers.AppUtils.trimmedText(fromDateText);
            toDate = app.ui.helpers.AppUtils.trimmedText(toDateText);
            loadTransactions();
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Emptying loadState makes later loads, including those from date changes, skip the
        // blocking loader and rely on the swipe spinner.
        loadState = "";
        swipeRefresh.setRefreshing(true);
        refreshTransactions();
    }
}
