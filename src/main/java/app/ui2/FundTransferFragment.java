/*
 * Lets the user pick a member from a searchable list, requests that member's wallet balance on
 * each pick, and sends a fund transfer with an amount and a narration. onCreateView binds the
 * views, starts loadMembers to fill the spinner, and registers the selection and click handlers.
 * memberNames and memberIds are filled in step, so a spinner position indexes both, and
 * selectedMemberId carries the pick from the spinner to onClick. Every request goes through one
 * lazily built Volley queue, and onDestroy stops that queue.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import app.util.FormJsonObjectRequest;

/**
 * The fragment is the click listener for the transfer button, and it is handed to each response
 * listener as their host.
 */
public class FundTransferFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach and cast to Activity for network checks and alerts, so the host must be an
     * Activity.
     */
    public Context context;

    /**
     * Stays "" until the first spinner selection; onClick treats "" and "0" alike as no member
     * chosen.
     */
    public String selectedMemberId = "";
    public String amount = "";
    public String narration = "";

    public SearchableSpinner memberSpinner;
    public TextInputLayout amountLayout, narrationLayout;

    public TextInputEditText walletBalanceInput;
    public TextInputEditText amountInput;
    public TextInputEditText narrationInput;

    public Button fundTransferButton;

    /**
     * Filled in step by the member response, with the placeholder at index 0 of both; null until
     * that response arrives.
     */
    public String[] memberNames;
    public String[] memberIds;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_fund_transfer, container, false);


        memberSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_member);
        amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount_transfer);
        narrationLayout = (TextInputLayout) view.findViewById(R.id.til_narration);


        walletBalanceInput = (TextInputEditText) view.findViewById(R.id.edt_current_ewallet_balance);


        amountInput = (TextInputEditText) view.findViewById(R.id.edt_amount_transfer);
        narrationInput = (TextInputEditText) view.findViewById(R.id.edt_narration);

        fundTransferButton = (Button) view.findViewById(R.id.btn_fund_transfer);

        // The request is asynchronous, so the spinner has no adapter until the reply is parsed.
        loadMembers();

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Both arrays carry the placeholder at index 0, so pos maps straight to an id;
                // picking the placeholder gives "0", and a balance request is still sent for it.
                selectedMemberId = memberIds[pos];

                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    // transparent window behind the loader animation
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(FundTransferFragment.this).load(R.drawable.asclate_mini).into(imageView);

                    // Only spaces are escaped, into a local copy, so selectedMemberId itself is
                    // left unchanged here.
                    String memberId = selectedMemberId.replaceAll(" ", "%20");

                    String url = new StringBuilder().append(ApiConfig.BASE_URL)
                            .append("walletamount.aspx?")
                            .append("memberid=")
                            .append(memberId)
                            .toString();


                    // The anonymous listener below closes the loader first and then passes the
                    // error on to this one.
                    final Response.ErrorListener balanceErrorListener = new NoOpErrorListener(FundTransferFragment.this);
                    JsonArrayRequest balanceRequest = new FormJsonArrayRequest(url,
                            new WalletAmountListener(FundTransferFragment.this, progressDialog),
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The guard means the dialog is dismissed only while it is
                                    // still showing.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    balanceErrorListener.onErrorResponse(error);
                                }
                            }, "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);

                    RequestQueue requestQueue = getRequestQueue();
                    // 60000 ms timeout, one retry, default backoff multiplier 1: the retry waits
                    // 60000 + 60000 × 1 = 120000 ms, so a request can take up to about three
                    // minutes before failing.
                    balanceRequest.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(balanceRequest);


                } else {
                    // When offline, no request is sent and only a short toast is shown.
                    android.widget.Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), android.widget.Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fundTransferButton.setOnClickListener(this);


        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is set before the views and listeners use
        // it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created on first use and shared by the member, balance and transfer requests.
     */
    private RequestQueue sharedRequestQueue;

    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            // The application context keeps the queue from holding a reference to the Activity.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatch threads, and nulling it lets a later getRequestQueue
        // call build a new one.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the member list and fills both arrays and the spinner; called once from
     * onCreateView.
     */
    public void loadMembers() {

        String url = new StringBuilder().append(ApiConfig.BASE_URL)
                .append("Distributormemberwall.aspx?")
                .append("ClientIDs=")
                .append("179")
                .append("&MobileNo=")
                .append(AppUtils.mobileNumber)
                .toString();


        JsonObjectRequest memberRequest = new FormJsonObjectRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // An empty reply object leaves the arrays and the spinner as they
                            // were.
                            if (response.length() > 0) {
                                JSONArray memberJsonArray = response.getJSONArray("History");

                                // For a History of 2 members both arrays get length 3: index 0
                                // holds the placeholder, and members go to 1 and 2 as "Name (ID)"
                                // and "ID".
                                memberNames = new String[memberJsonArray.length() + 1];
                                memberIds = new String[memberJsonArray.length() + 1];

                                // first entry is the placeholder
                                memberNames[0] = "Select Member";
                                memberIds[0] = "0";

                                // An empty History still creates the arrays with only the
                                // placeholder, but no adapter is set, so the spinner shows
                                // nothing.
                                if (memberJsonArray.length() != 0) {
                                    for (int count = 0; count < memberJsonArray.length(); count++) {
                                        JSONObject jsonObject = memberJsonArray.getJSONObject(count);

                                        memberNames[count + 1] = jsonObject.getString("Member_Name") + " ("
                                                + jsonObject.getString("Member_ID") + ")";
                                        memberIds[count + 1] = jsonObject.getString("Member_ID");
                                    }
                                    memberSpinner.setAdapter(new ArrayAdapter<>(context,
                                            android.R.layout.simple_spinner_dropdown_item, memberNames));
                                    memberSpinner.setTitle("Select Member");
                                }
                            }
                        } catch (JSONException exception) {
                            // A missing key or a bad type stops parsing and is only logged, so the
                            // spinner is not filled.
                            exception.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors for the member list are ignored, which leaves the spinner
                    // empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "Tpass", AppUtils.transactionPassword);


        RequestQueue requestQueue = getRequestQueue();
        memberRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(memberRequest);


    }

    @Override

    public void onClick(View view) {

        if (view.getId() == R.id.btn_fund_transfer) {

            if (AppUtils.isNetworkAvailable((Activity) context)) {
                amount = amountInput.getText().toString().trim();
                narration = narrationInput.getText().toString().trim();


                // Checks run in a fixed order (member, then amount, then narration), so only the
                // first problem found is reported.
                if (selectedMemberId.equalsIgnoreCase("") || selectedMemberId.equalsIgnoreCase("0"))
                    AppUtils.showWaitingAlert((Activity) context, "Select Member");
                else if (amount.equalsIgnoreCase("")) {
                    // Clearing the error on the other field keeps only one error visible at a
                    // time.
                    amountLayout.setError("Please Enter Amount");
                    narrationLayout.setErrorEnabled(false);
                    amountInput.requestFocus();
                } else if (narration.equalsIgnoreCase("")) {
                    narrationLayout.setError("Please Enter Narration.");
                    amountLayout.setErrorEnabled(false);

                    narrationInput.requestFocus();
                } else {
                    // Both errors are cleared once all inputs pass.
                    amountLayout.setErrorEnabled(false);
                    narrationLayout.setErrorEnabled(false);


                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        // transparent window behind the loader animation
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

                        // selectedMemberId and amount are rewritten in place. Narration goes
                        // through Uri.encode, so for example "rent & fee" becomes
                        // "rent%20%26%20fee" and its "&" cannot split the query.
                        selectedMemberId = selectedMemberId.replaceAll(" ", "%20");
                        narration = Uri.encode(narration);
                        amount = amount.replaceAll(" ", "%20");


                        // The query string carries the mobile number, member id, encoded
                        // narration, amount and the stored token.
                        String url = new StringBuilder().append(ApiConfig.BASE_URL)
                                .append("distibutormemberfund.aspx?")
                                .append("ClientIDs=")
                                .append("179")
                                .append("&MobileNo=")
                                .append(AppUtils.mobileNumber)
                                .append("&Memberid=")
                                .append(selectedMemberId)
                                .append("&Narration=")
                                .append(narration)
                                .append("&Amount=")
                                .append(amount)
                                .append("&RFXXXX=")
                                .append(AppUtils.rfxToken).toString();


                        // As with the balance request, the wrapper below dismisses the loader
                        // before handing the error on.
                        final Response.ErrorListener transferErrorListener = new SilentTokenErrorListener(this);
                        JsonArrayRequest fundTransferRequest = new FormJsonArrayRequest(url,
                                new JsonStatusListener(this, progressDialog),
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        transferErrorListener.onErrorResponse(error);
                                    }
                                }, "Tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);

                        // Same shared queue and the same 60 s timeout with one retry as the
                        // balance request.
                        RequestQueue requestQueue = getRequestQueue();
                        fundTransferRequest.setRetryPolicy(new DefaultRetryPolicy(
                                60000,
                                1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(fundTransferRequest);
                    } else {
                        android.widget.Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), android.widget.Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                // Shown when the device is offline at click time, before any validation runs.
                android.widget.Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), android.widget.Toast.LENGTH_SHORT).show();

            }


        }
    }


}
