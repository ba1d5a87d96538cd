/*
 * Shows the member's wallet balance and transaction history with pull-to-refresh. onCreateView
 * starts a balance fetch, binds an empty list to a WalletHistoryAdapter and calls
 * loadWalletHistory. That method sends a form request with the member id and a type filter, then
 * appends each returned row to the shared list before notifying the adapter. onRefresh clears the
 * list and repeats both fetches, and a single lazily created Volley queue is stopped in onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.WalletHistoryAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;

public class WalletFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public TextView balanceText;
    public SwipeRefreshLayout refreshLayout;
    public ImageView noDataImage;
    public RecyclerView recyclerView;
    public List<TransactionRecord> entries;
    public WalletHistoryAdapter walletAdapter;
    /**
     * Sent as the type query parameter. onCreateView sets it to all, and loadWalletHistory
     * rewrites it in place with spaces escaped.
     */
    public String filterType = "";
    public Context context;
    /**
     * Created on the first history load, reused by later ones, and stopped and cleared in
     * onDestroy.
     */
    private RequestQueue walletRequestQueue;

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
        final View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        // The balance label set below reads whatever value AppUtils.walletAmount holds when that
        // line runs.
        AppUtils.fetchWalletAmount((Activity)context);
        balanceText = (TextView) view.findViewById(R.id.balance);
        noDataImage = (ImageView) view.findViewById(R.id.img_data_not_found);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        entries = new ArrayList<>();
        // The adapter gets the same list object that the response handler appends to and onRefresh
        // clears, so notifying it is enough to redraw.
        walletAdapter = new WalletHistoryAdapter(context, (ArrayList) entries);
        recyclerView.setAdapter(walletAdapter);
        balanceText.setText("\u20B9 " + AppUtils.walletAmount);
        filterType = "all";
        if(AppUtils.isNetworkAvailable((Activity)context)){
            loadWalletHistory();
        } else Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        return view;
    }

    public void loadWalletHistory() {
        if (AppUtils.isNetworkAvailable((Activity)context)) {
            // A blocking dialog shows a custom loader whose image Glide loads. Every branch of
            // both listeners below dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            // transparent background behind the loader gif
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
            // Only spaces are escaped, so a filter of "cash back" becomes "cash%20back". Because
            // filterType itself is overwritten, a later call starts from the already escaped
            // value.
            filterType = filterType.replaceAll(" ", "%20");
            // With the default filter this gives BASE_URL + "wallethistory.aspx?memberid=" +
            // memberId + "&type=all".
            String getWalletHistoryUrl = new StringBuilder().append(ApiConfig.BASE_URL).append("wallethistory.aspx?").append("memberid=")
                    .append(AppUtils.memberId).append("&type=").append(filterType).toString();

            Response.Listener responseListener = new Response.Listener() {
                @Override
                public void onResponse(Object object) {
                    JSONArray responseArray = (JSONArray) object;
                    refreshLayout.setRefreshing(false);
                    try {
                        if (responseArray.length() != 0) {
                            noDataImage.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Rows are appended, not replaced, so a refresh depends on onRefresh
                            // having cleared the list first.
                            for (int i = 0; i < responseArray.length(); i++) {
                                try {
                                    JSONObject jsonObj = responseArray.getJSONObject(i);
                                    TransactionRecord record = new TransactionRecord();
                                    record.creditAmount = jsonObj.getString("credit");
                                    record.debitAmount = jsonObj.getString("debit");
                                    record.total = jsonObj.getString("total");
                                    record.narration = jsonObj.getString("narration");
                                    record.date = jsonObj.getString("date");
                                    record.time = jsonObj.getString("time");
                                    record.transactionId = jsonObj.getString("Transection_Id");
                                    entries.add(record);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                            }
                            walletAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            refreshLayout.setVisibility(View.GONE);
                            noDataImage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                    }
                }
            };

            // A network or server error stops the swipe spinner and closes the dialog, keeping any
            // rows already shown.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    refreshLayout.setRefreshing(false);
                    dialog.dismiss();
                }
            };

            // Besides the URL and both listeners, the request receives two key/value pairs:
            // AppUtils.transactionPassword under tpass and AppUtils.cPassword under cpass.
            JsonArrayRequest jsonArrayRequest = new FormJsonArrayRequest(getWalletHistoryUrl,
                    responseListener, errorListener, "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);

            // The queue is built once from the application context and reused by every later call
            // until onDestroy.
            if (walletRequestQueue == null) walletRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            RequestQueue requestQueue = walletRequestQueue;
            // Each attempt waits up to 60000 ms, with one retry and Volley's default backoff
            // multiplier.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the stopped queue means any later load builds a fresh one.
        if (walletRequestQueue != null) {
            walletRequestQueue.stop();
            walletRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for the Retailer role, ignoring case, is the MainActivity toolbar titled Wallet.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Wallet");
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Emptying the list and notifying before the reload makes old rows vanish at once, so the
        // new reply is not appended onto them.
        entries.clear();
        walletAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity)context)) loadWalletHistory();
        else {
            // Offline, no listener will run, so the spinner has to be turned off here.
            refreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // The balance fetch is started again, and the label immediately shows the value
        // AppUtils.walletAmount holds when this line runs.
        if (AppUtils.isNetworkAvailable((Activity)context)) {
            AppUtils.fetchWalletAmount((Activity)context);
            balanceText.setText("\u20B9 " + AppUtils.walletAmount);
        }
        else Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }
}
