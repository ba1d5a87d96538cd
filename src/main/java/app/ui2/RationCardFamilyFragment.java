/*
 * Shows the family members of one ration card in a pull-to-refresh list. onCreateView binds the
 * views, creates an empty members list shared with a FamilyDetailsAdapter, and starts the first
 * load; onRefresh reloads. loadFamilyDetails clears the list and, when the network is up, sends a
 * GET for AppUtils.rationCardNumber through one Volley queue that is kept and reused. It passes
 * this fragment to the response and error listeners, which read its public fields. onDestroy stops
 * and drops the queue.
 */
package app.ui2;

import app.api.ApiConfig;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;

import app.model.TransactionRecord;
import app.ui.FamilyDetailsAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

// Family Details list of a ration card

public class RationCardFamilyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Full-screen loader created only when loadMode is "first"; refreshes rely on the swipe
     * spinner instead.
     */
    public ProgressDialog loadingDialog;
    public Context context;
    /**
     * Set to "first" when the view is built and cleared to "" by onRefresh; only the "first" value
     * makes loadFamilyDetails show loadingDialog.
     */
    public String loadMode="";
    public FamilyDetailsAdapter adapter;
    public SwipeRefreshLayout swipeLayout;
    public RelativeLayout errorLayout;
    public RecyclerView recyclerView;
    public LinearLayout listLayout;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and add
     * rather than replaced, or the adapter would keep showing the old list.
     */
    public List<TransactionRecord> members;
    /**
     * Created lazily by the first request and reused for later ones; set back to null in
     * onDestroy.
     */
    private RequestQueue sharedQueue;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for later casts to Activity and MainActivity, so the host must be a MainActivity
        // for onResume and the network check to work.
        this.context=context;
    }

    public RationCardFamilyFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View layoutRootView = inflater.inflate(R.layout.fragment_ration_card_family_details,container,false);
        // Set before loadFamilyDetails runs below, so the very first load shows the loader.
        loadMode="first";
        listLayout=(LinearLayout) layoutRootView.findViewById(R.id.lay_family_details_rationCard_list);
        errorLayout=(RelativeLayout) layoutRootView.findViewById(R.id.lay_error_view_familyDetailsRationCard_report);
        swipeLayout=(SwipeRefreshLayout) layoutRootView.findViewById(R.id.swipeRefreshLayout_familyDetailsRationCard_report);
        recyclerView=(RecyclerView) layoutRootView.findViewById(R.id.recyclerView_familyDetailsRationCard_report);
        // Created before the adapter, which receives this exact list.
        members=new ArrayList<>();

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //specify an adapter
        adapter=new FamilyDetailsAdapter(context, members);
        recyclerView.setAdapter(adapter);

        loadFamilyDetails();
        return layoutRootView;

    }

    // connectivity check, then request the family details
    public void loadFamilyDetails()
    {
        // Clearing and notifying first removes the old rows while the request is in flight, so the
        // response fills an empty list instead of adding duplicates.
        members.clear();
        adapter.notifyDataSetChanged();
        if(AppUtils.isNetworkAvailable((Activity) context)) {
            if (AppUtils.isNetworkAvailable((Activity) context)){

                // The card number is read from AppUtils at request time and appended after the id=
                // parameter of the URL returned by ApiConfig.host.
                String Request_URL = ApiConfig.host("https://service.example/ration/Personal_Details.php?&id=") + AppUtils.rationCardNumber;
                if (loadMode.equalsIgnoreCase("first")) {
                    loadingDialog = ProgressDialog.show(context, null, null, true);
                    loadingDialog.setContentView(R.layout.custom_loader);
                    // A colour of 0 gives a fully transparent window background, so only the
                    // custom loader layout is visible.
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ImageView GifImageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context).load(R.drawable.asclate_mini).into(GifImageView);
                }
                JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET,
                        Request_URL, null, new RationCardFamilyMemberListResponseListener(this), new RefreshErrorListener(this));
                // The application context keeps the queue from holding a reference to the
                // activity.
                if (sharedQueue == null) {
                    sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue r1 = sharedQueue;
                // A 60000 ms timeout with one retry allows at most two attempts before the error
                // listener is called.
                jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                r1.add(jsonObjectRequest1);
            }
            else{
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
        else
            {
                // On the offline path no request will end the swipe spinner that onRefresh turned
                // on, so it is stopped here.
                swipeLayout.setRefreshing(false);
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is changed only for the Retailer role, and the cast requires the host
        // to be a MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("Family Details");

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedQueue != null) {
            // Stopping the queue halts its dispatch threads; nulling it makes any later load build
            // a fresh queue.
            sharedQueue.stop();
            sharedQueue = null;
        }
    }
    @Override
    public void onRefresh() {
        // Clearing the mode skips the full-screen loader, and the swipe spinner is shown in its
        // place.
        loadMode="";
        swipeLayout.setRefreshing(true);
        loadFamilyDetails();
    }
}
