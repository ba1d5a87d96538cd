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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.AddSelfTokenReportAdapter;
import app.util.AppUtils;

/**
 * "Self Token Report" of the distributor menu: the tokens the distributor bought for himself (selftokenreport.aspx),
 * one row each with the number of tokens, amount, date and transaction id; pull to refresh.
 */
public class SelfTokenReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout errorLayout;
    public TextView recordCountText;
    public LinearLayout historyLayout;
    public RecyclerView historyList;
    public List<TransactionRecord> historyItems;
    public AddSelfTokenReportAdapter historyAdapter;
    public ProgressDialog progressDialog;
    public String fetchMode = "";
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_self_token_report, container, false);
        fetchMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view);
        historyLayout = view.findViewById(R.id.lay_distributer_self_token_report);
        historyList = view.findViewById(R.id.recyclerView_distributer_self_token_report);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recordCountText = view.findViewById(R.id.txt_record_distributer_self_token_report);

        historyItems = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new AddSelfTokenReportAdapter(context, historyItems);
        historyList.setAdapter(historyAdapter);
        loadReport();
        return view;
    }

    public void loadReport() {
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (fetchMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loader = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(loader);
            }
            String url = ApiConfig.BASE_URL + "selftokenreport.aspx?" + "MobileNo=" + AppUtils.mobileNumber
                    + "&Tpass=" + AppUtils.transactionPassword;
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new DistributorHistoryResponseListener(this), new DismissOnErrorListener22(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(request);
        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        fetchMode = "";
        refreshLayout.setRefreshing(true);
        loadReport();
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
