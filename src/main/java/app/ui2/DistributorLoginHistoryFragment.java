/*
 * Shows a pull-to-refresh list of login-history records fetched as text from the server.
 * onCreateView connects the RecyclerView to historyItems through LoginHistoryAdapter and then
 * calls loadHistory; each swipe calls it again through onRefresh. loadHistory empties the list and
 * sends one request on a queue kept for the fragment's lifetime. It passes the fragment itself to
 * LoginHistoryCallback and FormDismissErrorListener, which handle the reply and the error and can
 * reach the fragment's public fields. fetchMode decides whether the blocking loader dialog
 * appears.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.LoginHistoryAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;

public class DistributorLoginHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout errorLayout;
    public TextView recordCountText;
    public LinearLayout historyLayout;
    public RecyclerView historyList;
    /**
     * The adapter is given this same list instance, so clearing or filling the list and then
     * calling notifyDataSetChanged updates the screen.
     */
    public List<TransactionRecord> historyItems;
    public LoginHistoryAdapter historyAdapter;
    /**
     * Created only on the first load; refreshes leave it unchanged.
     */
    public ProgressDialog loadingDialog;
    /**
     * Holds "first" for the load started by onCreateView and "" after a swipe. Only the initial
     * load shows the loader dialog; refreshes rely on the swipe indicator instead.
     */
    public String fetchMode = "";
    private RequestQueue sharedRequestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_login_history, container, false);
        // Set before loadHistory runs at the end of this method.
        fetchMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view);
        historyLayout = view.findViewById(R.id.lay_distributer_login_history);
        historyList = view.findViewById(R.id.recyclerView_distributer_login_history);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recordCountText = view.findViewById(R.id.txt_record_distributer_login_history);

        historyItems = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        // context comes from onAttach, which the fragment lifecycle runs before onCreateView.
        historyAdapter = new LoginHistoryAdapter(context, historyItems);
        historyList.setAdapter(historyAdapter);
        loadHistory();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void loadHistory(){

        // Old rows are dropped before the request, so a refresh never shows them mixed with new
        // rows. They also stay cleared when the device is offline.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (fetchMode.equalsIgnoreCase("first")){

                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loader = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(loader);
            }

            // The query is built from ApiConfig.BASE_URL with a client id, plus the mobile number
            // and the transaction password held in AppUtils.
            String url = new StringBuilder().append(ApiConfig.BASE_URL).append("distibutorloginhistory.aspx?").append("ClientIDs=")
                    .append("YOUR_CLIENT_ID").append("&MobileNo=").append(AppUtils.mobileNumber).append("&Tpass=").append(AppUtils.transactionPassword).toString();
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                    new LoginHistoryCallback(this), new FormDismissErrorListener(this));


            // Built once from the application context and reused by every later refresh.
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;

            int socketTimeOut = 60000;
            // A 60 s timeout with one retry. With DEFAULT_BACKOFF_MULT, the retry's timeout
            // becomes 60000 + 60000 × 1 = 120000 ms.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(retryPolicy);

            requestQueue.add(jsonObjectRequest);
        }else {
            // Stops the swipe indicator that onRefresh started, because no callback will arrive to
            // stop it.
            refreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRefresh() {
        // Cleared so the loader dialog is skipped and the swipe indicator shows progress instead.
        fetchMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }
}
