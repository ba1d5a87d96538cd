/*
 * Shows an Aadhar update report in a swipe-to-refresh list built from the JSON text cached in
 * AppUtils.aadharUpdateReportJson, with no network request of its own. onCreateView wires the
 * views and adapter around one shared reports list and then calls loadReports. loadReports clears
 * that list, parses the cached array into TransactionRecord rows and switches between the list and
 * the error view. fetchMode is "first" only for the load started by onCreateView, and that is the
 * only load that opens the blocking loader dialog; onRefresh clears it, so swipe reloads rely on
 * the refresh spinner. Parsing runs only when AppUtils reports a network.
 */
package app.ui2;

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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AadharReportAdapter;
import app.model.TransactionRecord;
import app.util.AppUtils;
import com.bumptech.glide.Glide;

public class AadharUpdateReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only "first" makes loadReports create the loader dialog; any other value, including this
     * initial empty string, skips it.
     */
    public String fetchMode="";
    public Context context;

    /**
     * Created only on a first load and kept afterwards; each branch after the cached-JSON check
     * dismisses it when it is non-null.
     */
    public ProgressDialog loadingDialog;

    public LinearLayout listLayout;
    public RelativeLayout errorLayout;

    //RecyclerView Work
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list instance, so loadReports must change it in place and
     * notify, never replace it.
     */
    public List<TransactionRecord> reports;
    public AadharReportAdapter reportAdapter;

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
        View view = inflater.inflate(R.layout.fragment_aadhar_update_report_2, container, false);
        // Set before loadReports runs below, so a recreated view opens the loader dialog again.
        fetchMode="first";

        //Find ID's
        listLayout=(LinearLayout) view.findViewById(R.id.lay_aadharUpdateReport_2_list);
        errorLayout=(RelativeLayout) view.findViewById(R.id.lay_error_view_aadharUpdateReport_2_report);
        swipeRefreshLayout =(SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_aadharUpdateReport_2_report);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView_aadharUpdateReport_2_report);
        reports = new ArrayList<>();

        // implement setOnRefreshListener event on SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        reportAdapter =new AadharReportAdapter(context,reports);
        recyclerView.setAdapter(reportAdapter);


        // Runs synchronously inside onCreateView, so the views and the adapter above must already
        // be assigned.
        loadReports();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title changes only for the Retailer role, and the cast requires the hosting activity
        // to be MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Aadhar Update Report");
        }



    }

    public void loadReports(){
        // Clearing and notifying first empties the visible list even when the cached JSON is empty
        // or fails to parse.
        reports.clear();
        reportAdapter.notifyDataSetChanged();
        if(AppUtils.isNetworkAvailable((Activity) context)){
            if(AppUtils.isNetworkAvailable((Activity) context)) {

                // On a swipe refresh fetchMode is empty, so no dialog is created and loadingDialog
                // keeps whatever it held before.
                if (fetchMode.equalsIgnoreCase("first")) {
                    loadingDialog = ProgressDialog.show(context, null, null, true);
                    loadingDialog.setContentView(R.layout.custom_loader);

                    //Load Custom Loader GIF Image
                    app.ui.helpers.AppUtils.setWindowBackground(loadingDialog.getWindow(), 0);
                    ImageView loaderImage = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);
                }

                // An empty cached string ends the load with the spinner stopped and the dialog
                // dismissed, leaving an empty list without switching to the error view.
                if (!AppUtils.aadharUpdateReportJson.equalsIgnoreCase("")) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadingDialog != null) loadingDialog.dismiss();

                        JSONArray reportArray = new JSONArray(AppUtils.aadharUpdateReportJson);

                        // looping through All Reports
                        if (reportArray.length() > 1) {
                            errorLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);

                            for (int i = 0; i < reportArray.length(); i++) {
                                // A row missing any of the read keys is skipped on its own; the
                                // other rows are still added.
                                try {
                                    JSONObject item = reportArray.getJSONObject(i);

                                    TransactionRecord report = new TransactionRecord();
                                    report.urn = item.getString("URN");
                                    report.updateDate = item.getString("Date_of_Update");
                                    report.name = item.getString("Name");
                                    report.mobile = item.getString("Mobile");
                                    report.email = item.getString("Email");
                                    report.dob = item.getString("DOB");
                                    report.gender = item.getString("Gender");
                                    report.address = item.getString("Address");
                                    report.photo = item.getString("Image");

                                    // adding report to reports array
                                    reports.add(report);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // One notification after the loop covers every row added.
                            reportAdapter.notifyDataSetChanged();
                        } else {
                            // swipeRefreshLayout's visibility is left as it was here; only the
                            // error and list layouts swap.
                            swipeRefreshLayout.setRefreshing(false);

                            errorLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.GONE);

                        }
                    } catch (JSONException e) {
                        // A malformed cached array only dismisses the dialog, because the spinner
                        // was already stopped before parsing began.
                        e.printStackTrace();
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    if (loadingDialog != null) loadingDialog.dismiss();
                }
            }else{
                Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();

            }
        }else{
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onRefresh() {
        // Clearing the mode keeps swipe reloads from opening the full-screen loader.
        fetchMode = "";

        // The spinner is turned on explicitly so it shows while loadReports runs; loadReports
        // turns it off once it has read the cached JSON.
        swipeRefreshLayout.setRefreshing(true);
        loadReports();
    }
}
