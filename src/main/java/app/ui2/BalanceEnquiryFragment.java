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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BalanceEnquiryAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class BalanceEnquiryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public BottomSheetBehavior bottomSheetBehavior;

    public LinearLayout fromDateLayout, toDateLayout,listLayout;
    public ImageView closeImage;
    public RadioGroup viaRadioGroup;
    public RadioButton allViaRadio, webRadio, androidRadio;
    public TextView fromDateText, toDateText, totalAmountText,narrationText;
    public Button searchButton;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public List<TransactionRecord> historyList;
    public BalanceEnquiryAdapter historyAdapter;
    public RecyclerView recyclerView;
    public FloatingActionButton filterFab;
    public DatePickerDialog datePickerDialog;
    public RelativeLayout errorView;
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    public String loadMode = "", fromDate = "", toDate = "", transactionType = "all", viaFilter = "all";
    public ProgressDialog loadingDialog;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_history_balance_enquiry, container, false);
        loadMode = "first";
        errorView = layout.findViewById(R.id.lay_error_view_balanceEnquiry);
        totalAmountText = layout.findViewById(R.id.txt_total_count_balanceenquiry_report);
        narrationText = layout.findViewById(R.id.txt_error_narration);
        listLayout = layout.findViewById(R.id.lay_balanceenquiry_list);
        recyclerView = layout.findViewById(R.id.recyclerView_aeps);
        swipeRefresh = layout.findViewById(R.id.swipeRefreshLayout_balanceEnquiry);
        filterFab = layout.findViewById(R.id.btn_fab_balance_enquiry);
        historyList = new ArrayList<TransactionRecord>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new BalanceEnquiryAdapter(context, historyList);
        recyclerView.setAdapter(historyAdapter);

        loadHistory();
        filterFab.setOnClickListener(v -> {
            final Calendar cal = Calendar.getInstance();
            final int day = cal.get(Calendar.DAY_OF_MONTH);
            final int month = cal.get(Calendar.MONTH);
            final int year = cal.get(Calendar.YEAR);
            bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_balanceenquiry_history_layout, null);
	        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            bottomSheetDialog.setContentView(bottomSheetView);
	        bottomSheetDialog.setCancelable(false);
            bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

            closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close);
	        toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot);
	        fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof);
	        fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date);
	        toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date);
	        viaRadioGroup = (RadioGroup) bottomSheetView.findViewById(R.id.rdGroup_transcation_via);
	        allViaRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_all_transvation_via);
	        webRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_web);
	        androidRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_android);
	        searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search_balanceEnquiry_history);


            if (!fromDate.equalsIgnoreCase("")) {
	            fromDateText.setText(fromDate);
            }
            if (!toDate.equalsIgnoreCase("")) {
	            toDateText.setText(toDate);
            }
            if (!viaFilter.equalsIgnoreCase("")) {
                if (viaFilter.equalsIgnoreCase("all")) {
	                allViaRadio.setChecked(true);
                } else if (viaFilter.equalsIgnoreCase("Web")) {
	                webRadio.setChecked(true);
                } else if (viaFilter.equalsIgnoreCase("Android")) {
	                androidRadio.setChecked(true);
                }
            }

	        closeImage.setOnClickListener(new DialogDismissClickListener2(this));
	        viaRadioGroup.setOnCheckedChangeListener(new TransactionViaListener(this));
	        fromDateLayout.setOnClickListener(new BalanceEnquiryDateClickListener(this, year, month, day));
	        toDateLayout.setOnClickListener(new ToDateClickListener(this, year, month, day));

	        searchButton.setOnClickListener(new DateRangeSubmitListener(this));
	        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
	        bottomSheetDialog.show();
        });

        return layout;
    }

    public void loadHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
	            loadingDialog = ProgressDialog.show(context, null, null, true);
	            loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView gifImage = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(gifImage);
            }
	        transactionType = transactionType.replaceAll(" ", "%20");
	        fromDate = fromDate.replaceAll(" ", "%20");
	        toDate = toDate.replaceAll(" ", "%20");
	        viaFilter = viaFilter.replaceAll(" ", "%20");

            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.BASE_URL);
            url.append("aepsexhistory.aspx?");
            url.append("Memberid=");
            url.append(AppUtils.memberId);
            url.append("&tpass=");
            url.append(AppUtils.transactionPassword);
            url.append("&type=");
            url.append(transactionType);
            url.append("&todate=");
            url.append(fromDate);
            url.append("&fromdate=");
            url.append(toDate);
            url.append("&view=");
            url.append(viaFilter);

	        StringRequest request = new StringRequest(Request.Method.GET,
	                url.toString(),
	                new BalanceEnquiryHistoryListener(this), new FragmentErrorDismissListener(this));


            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
	        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDetach();
    }

    @Override
    public void onRefresh() {
	    loadMode = "";
	    swipeRefresh.setRefreshing(true);
	    loadHistory();
    }

    public static void showDatePicker(BalanceEnquiryFragment filterHistoryDialog, TextView text, int year, int month, int day) {
        filterHistoryDialog.datePickerDialog = new DatePickerDialog(filterHistoryDialog.context, new BalanceEnquiryHistoryDateSetListener(filterHistoryDialog, text), year, month,
		        day);
	    filterHistoryDialog.datePickerDialog.show();
    }
}
