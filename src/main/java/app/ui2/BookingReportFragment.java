/*
 * Shows a refreshable list of gas bookings for the consumer id held in AppUtils.gasConsumerId.
 * onCreateView wires the views and adapter, then calls loadBookings. loadBookings empties the
 * shared bookings list, checks the network and sends a GET request through a Volley queue that is
 * built on first use. The reply goes to OrderListListener and failures go to
 * ErrorViewFallbackListener, and each gets this fragment. A swipe calls onRefresh, which clears
 * loadState so the full-screen loader is skipped, and onDestroy stops the queue.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.model.TransactionRecord;
import app.ui.GasBookingAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach and cast to Activity for the network checks, so the fragment must be
     * attached to an Activity before loadBookings runs.
     */
    public Context context;
    public LinearLayout bookingListLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public GasBookingAdapter bookingAdapter;
    /**
     * The adapter gets this same list instance, so it must be changed in place and never
     * reassigned, or the adapter stops seeing updates.
     */
    public List<TransactionRecord> bookings;
    public RelativeLayout errorLayout;
    /**
     * The value "first" marks the initial load, which shows the custom loader dialog; any other
     * value skips that dialog.
     */
    public String loadState = "";
    public ProgressDialog progressDialog;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gas_services_2_booking_report, container, false);
        // Set before loadBookings is called at the end of this method, so the first load shows the
        // loader dialog.
        loadState = "first";
        bookingListLayout = view.findViewById(R.id.lay_gas_booking_list);
        errorLayout = view.findViewById(R.id.lay_error_view_gasService2BookingReport);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_gasService2BookingReport);
        recyclerView = view.findViewById(R.id.recyclerView_gasService2BookingReport);
        bookings = new ArrayList<TransactionRecord>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        bookingAdapter = new GasBookingAdapter(context, bookings);
        recyclerView.setAdapter(bookingAdapter);

        loadBookings();

        return view;
    }

    public void loadBookings() {

        // Clearing and notifying before the request keeps the old rows from showing while a reload
        // is in flight.
        bookings.clear();
        bookingAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (AppUtils.isNetworkAvailable((Activity) context)) {

                if (loadState.equalsIgnoreCase("first")) {
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    app.ui.helpers.AppUtils.setWindowBackground(progressDialog.getWindow(), 0);
                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
                }
                StringBuilder stringBuilder = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.host("https://api.backend.example/score/umangorder.php?consumerId="));
                stringBuilder.append(AppUtils.gasConsumerId);
                Request request = new StringRequest(Request.Method.GET, stringBuilder.toString(), new OrderListListener(this), new ErrorViewFallbackListener(this));
                // One request queue is built on first use and reused until the fragment is destroyed.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                // The first attempt waits 60000 ms (1 * 60 * 1000). With backoff multiplier 1, the
                // single retry waits 120000 ms, so a dead connection can take about three minutes
                // to reach the error listener.
                request.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1));
                requestQueue.add(request);
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            // On the offline path no response listener will run, so the spinner that onRefresh
            // started has to be stopped here.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadState keeps the loader dialog from opening on a swipe, since the swipe
        // spinner already shows progress.
        loadState = "";
        swipeRefreshLayout.setRefreshing(true);
        loadBookings();
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue keeps it from dispatching pending requests after the fragment is
            // gone. Nulling it lets a later loadBookings build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
