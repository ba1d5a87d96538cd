/*
 * Lists card records found for a state, family ID and mobile number taken from the fragment
 * arguments. It loads them through a form request when the view is created and again on each swipe
 * to refresh. loadCards empties the shared list, then sends the search; the response goes to
 * FamilyListListener and failures go to RefreshErrorListener2, each given this fragment. loadMode
 * decides how progress is shown: "first" opens a full-screen loader, while a refresh relies on the
 * swipe indicator.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.AyushmanCardDownloadAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import app.util.FormJsonObjectRequest;

public class AyushmanCardListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public LinearLayout listLayout;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The same list instance is handed to the adapter; loadCards clears it and notifies the
     * adapter before each search.
     */
    public List<TransactionRecord> cards;
    public AyushmanCardDownloadAdapter adapter;
    public Context context;
    /**
     * Kept in a field rather than a local because loadCards returns before the response arrives.
     * It is assigned only on a "first" load.
     */
    public ProgressDialog progressDialog;
    /**
     * loadMode is "first" for the load started from onCreateView and empty after any swipe
     * refresh.
     */
    public String stateId = "", familyId = "", mobileNo = "", loadMode = "";
    /**
     * Created lazily on the first load from the application context and reused by every later
     * refresh.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ayushman_card_download_list, container, false);
        // Set before loadCards can run so that the initial load shows the loader dialog instead of
        // the swipe indicator.
        loadMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view_ayushmanCardDownload_list);
        listLayout = view.findViewById(R.id.lay_ayushmanCardDownload_list);
        recyclerView = view.findViewById(R.id.recyclerView_ayushmanCardDownload_list);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_ayushmanCardDownload_list);
        cards = new ArrayList<>();
        // Swipe container setOnRefreshListener
        swipeRefresh.setOnRefreshListener(this);
        // Swipe container setColorSchemeResources
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // RecyclerView setHasFixedSize
        recyclerView.setHasFixedSize(true);
        // RecyclerView setLayoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AyushmanCardDownloadAdapter(context, cards);
        recyclerView.setAdapter(adapter);
        // Without arguments no search is sent and the list stays empty. The keys must match the
        // caller's exactly, including the FAMILAY_ID spelling.
        if (getArguments() != null) {
            stateId = getArguments().getString("STATE_ID");
            familyId = getArguments().getString("FAMILAY_ID");
            mobileNo = getArguments().getString("MOBILE_NUMBER");
            loadCards();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Main Menu Title Name Set
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Ayushman Card List");
        }
    }

    //load Info
    public void loadCards() {
        // Clearing first means the previous rows disappear even when the device is offline and no
        // request follows.
        cards.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                // transparent loader background
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView loaderImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(loaderImageView);
            }
            // Parameter
            StringBuilder stringBuilder = new StringBuilder();
            // The three arguments and AppUtils.memberId are concatenated into the query as they
            // are, with no encoding.
            stringBuilder.append(ApiConfig.BASE_URL);
            stringBuilder.append("ayushmancard_search.aspx?");
            stringBuilder.append("stateid=");
            stringBuilder.append(stateId);
            stringBuilder.append("&familyid=");
            stringBuilder.append(familyId);
            stringBuilder.append("&mobileno=");
            stringBuilder.append(mobileNo);
            stringBuilder.append("&memberid=");
            stringBuilder.append(AppUtils.memberId);
            String url = stringBuilder.toString();

            // The transaction password goes to FormJsonObjectRequest under the key "tpass",
            // separately from the URL.
            Request jsonObjectRequest
                    = new FormJsonObjectRequest(
                    url,
                    new FamilyListListener(this),
                    new RefreshErrorListener2(this), "tpass", AppUtils.transactionPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode makes the refresh skip the loader dialog; the swipe indicator is
        // switched on explicitly before the reload.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadCards();
    }
}
