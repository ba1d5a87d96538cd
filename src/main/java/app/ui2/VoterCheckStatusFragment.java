/*
 * Lets a member check the status of a voter application and see their voter request history. On
 * opening and on each swipe refresh, loadVoterList clears the list and requests the history;
 * VoterStatusHistoryListener and ReportErrorListener receive this fragment to handle the result.
 * The Check button validates the reference number, confirms, and calls fetchVoterStatus. When that
 * returns a non-empty array, the raw JSON is passed to a new VoterStatusFragment. Both requests go
 * through one queue that is created lazily and stopped in onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import app.model.TransactionRecord;
import app.api.ApiConfig;
import app.ui.VoterStatusAdapter;
import com.bumptech.glide.Glide;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class VoterCheckStatusFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public Context context;

    public RecyclerView recyclerView;
    public List<TransactionRecord> voterList;
    public VoterStatusAdapter adapter;
    /**
     * Set only by loadVoterList on the first load. It is kept in a field rather than a local, so
     * it stays reachable outside that method; fetchVoterStatus uses its own local dialog.
     */
    public ProgressDialog progressDialog;

    public TextInputLayout referenceNumberLayout;
    public TextInputEditText referenceNumberInput;

    public RelativeLayout errorLayout;

    public LinearLayout listLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Button checkButton;

    /**
     * Holds the trimmed input from the most recent Check tap.
     */
    public String referenceNumber="";
    /**
     * "first" means the full-screen loader should show. onCreateView sets it before the first
     * load, and onRefresh clears it so that swipe loads use only the refresh spinner.
     */
    public String refreshMode="";

    /**
     * Null until getRequestQueue first runs, and set back to null in onDestroy.
     */
    private RequestQueue sharedRequestQueue;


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

        View rootView = inflater.inflate(R.layout.fragment_voter_check_status, container, false);

        // Must be set before loadVoterList runs below, or the first load would show no loader.
        refreshMode="first";

        //bind views

        referenceNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_reference_number_voterCheckStatus);
        referenceNumberInput = (TextInputEditText) rootView.findViewById(R.id.edt_reference_number_voterCheckStatus);

        checkButton = (Button) rootView.findViewById(R.id.btn_check_status_voterCheckStatus);

        listLayout = (LinearLayout) rootView.findViewById(R.id.lay_voterCheckStatus_list);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.lay_error_view_voterCheckStatus_report);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_voterCheckStatus_report);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_voterCheckStatus_report);
        voterList=new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//Linear Items
        // The adapter is built over voterList, the same list instance that loadVoterList clears,
        // and it also receives this fragment.
        adapter =new VoterStatusAdapter(context,voterList,this);
        recyclerView.setAdapter(adapter);

        // Because the load starts here, every recreation of the view reloads the history with the
        // full-screen loader.
        loadVoterList();


        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty; for example, "   " becomes
                // "".
                referenceNumber=referenceNumberInput.getText().toString().trim();

                if (referenceNumber.equalsIgnoreCase("")) {

                    referenceNumberLayout.setError("Enter Reference Number");
                    referenceNumberInput.requestFocus();

                } else {
                    // Clears an error left by an earlier empty submit.
                    referenceNumberLayout.setErrorEnabled(false);
                    // The network is checked before the dialog appears and again in
                    // fetchVoterStatus, because the connection can drop while the dialog is open.
                    if(AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        fetchVoterStatus(referenceNumber);

                                    }
                                });

                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }else {
                        Toast.makeText(getContext().getApplicationContext(), getString( R.string.offline_text), Toast.LENGTH_SHORT).show();

                    }
                }

            }

        });



        return rootView;
    }

    public void fetchVoterStatus(String referenceNumber){
        if(AppUtils.isNetworkAvailable((Activity) context)) {
            // A local dialog that both listeners below capture; each of them dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);

            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));

            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

            // Uri.encode percent-encodes the reference so that its characters cannot break the
            // query; for example, "AB 12&3" becomes "AB%2012%263".
            String url=ApiConfig.host("http://203.0.113.10/voter/voterstatus.php?trackid=") + Uri.encode(referenceNumber);

            final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            progressDialog.dismiss();

                            // An empty array only closes the loader, and the user stays on this
                            // screen.
                            if (response.length() > 0) {
                                Bundle args = new Bundle();
                                // String.valueOf turns the array back into JSON text, which goes
                                // into the Bundle under "VOTER_STATUS_DATA". The context must be
                                // MainActivity for loadFragment.
                                args.putString("VOTER_STATUS_DATA", String.valueOf(response));

                                VoterStatusFragment statusFragment = new VoterStatusFragment();
                                ((MainActivity) context).loadFragment(statusFragment,"Voter Status",args);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any error only closes the loader and shows no message.
                            progressDialog.dismiss();
                        }
                    }
            );

            RequestQueue requestQueue = getRequestQueue();
            // With Volley's DefaultRetryPolicy, a 60000 ms timeout, 1 retry and multiplier 1 give
            // the retry 60000 + 60000 × 1 = 120000 ms.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        }else {
            Toast.makeText(context.getApplicationContext(), getString( R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }

    ////////////////////////////////////// Report View//////////////////////////////////////////////////


    @Override
    public void onRefresh() {
        // Clearing the mode keeps the full-screen loader from appearing on top of the swipe
        // spinner, for this load and all later ones.
        refreshMode ="";
        swipeRefreshLayout.setRefreshing(true);
        loadVoterList();

    }

    public void loadVoterList() {
        // The list is cleared and the adapter notified before the network check, so old rows
        // disappear even when the device is offline.
        voterList.clear();
        adapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) 
        {
            if (AppUtils.isNetworkAvailable((Activity) context)) {

                if (refreshMode.equalsIgnoreCase("first")) {
                    progressDialog = ProgressDialog.show(context, null, null, true);

                    progressDialog.setContentView(R.layout.custom_loader);
                    Window window = progressDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(0));

                    ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

                }
                // The member id and transaction password are appended without encoding.
                String url = ApiConfig.BASE_URL + "VoterListMemberWise.aspx?" + "Memberid=" + AppUtils.memberId + "&tpass=" + AppUtils.transactionPassword;

                VoterStatusHistoryListener responseListener = new VoterStatusHistoryListener(this);

                ReportErrorListener errorListener = new ReportErrorListener(this);

                // This request expects a JSON object, while fetchVoterStatus expects an array.
                final JsonObjectRequest request = new JsonObjectRequest(
                        Request.Method.GET,
                        url,
                        null,
                        responseListener,
                        errorListener
                );

                RequestQueue requestQueue = getRequestQueue();
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);

            } else {
                Toast.makeText(context.getApplicationContext(), getString( R.string.offline_text), Toast.LENGTH_SHORT).show();

            }
        }else {

            Toast.makeText(context.getApplicationContext(), getString( R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Built on the application context, so the queue does not hold a reference to the host
     * Activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop() halts the queue's dispatchers, so pending requests get no callback. Setting the
        // field to null lets getRequestQueue build a new queue if it is called again.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only for the role "Retailer", matched without regard to case. The
        // context must be MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Voter Check Status");
        }
    }
}
