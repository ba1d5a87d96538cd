/*
 * An Android fragment for bank settlement: it lists a member's saved bank beneficiaries, shows a
 * terms list, and lets the user add a beneficiary or verify an account by picking a bank and
 * entering the IFSC code, account number and holder name. When the device is online, onCreateView
 * binds the views and starts the beneficiary, terms and profile requests. It starts the bank-list
 * request in every case, and all requests share one lazily created Volley queue that onDestroy
 * stops. The bank list fills two parallel arrays, which the spinner listener indexes by position
 * to set selectedBankName and ifscCode; onClick then validates those values before building GET
 * URLs for the add or verify calls. refreshAll empties the shared lists and reloads them, and is
 * reached both from swipe-to-refresh and from the beneficiary-list button.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SettlementAdapter;
import app.ui.SettlementTermsAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

/**
 * The fragment is its own click listener for the three buttons and the verify text registered in
 * onCreateView, and its own refresh listener for the swipe layout. The anonymous Volley listeners
 * and dialogs below write straight into its public fields and lists.
 */
public class SettlementFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public Button showBeneficiaryButton;
    public Button beneficiaryListButton;
    public Button addBeneficiaryButton;
    public TextInputLayout holderNameLayout;
    public TextInputLayout accountNumberLayout;
    public TextInputLayout ifscLayout;
    public TextInputEditText holderNameEdit;
    public TextInputEditText accountNumberEdit;
    public TextInputEditText ifscEdit;
    public SearchableSpinner bankSpinner;
    public LinearLayout addBeneficiaryLayout;
    public LinearLayout beneficiaryListLayout;
    public RelativeLayout errorLayout;
    public RecyclerView beneficiaryRecycler;
    public RecyclerView termConditionRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public SettlementAdapter beneficiaryAdapter;
    public List<TransactionRecord> beneficiaries;
    public List<TransactionRecord> historyItems;
    public SettlementTermsAdapter termsAdapter;
    /**
     * Form state copied from the edit texts in onClick; every value starts empty, so the
     * validation checks treat an untouched form as missing input.
     */
    public String holderName = "";
    public String accountNumber = "";
    public String selectedBankName = "";
    public String ifscCode = "";
    public Context context;
    public String bankId = "";
    public String beneficiaryId = "";
    /**
     * Parallel arrays filled by loadBankList: index 0 holds the placeholder "Select Bank *" with
     * code "0", and index i+1 holds the i-th bank from the response, so a spinner position reads
     * the same index from both. They stay null until that response arrives.
     */
    public String[] bankNames;
    public String[] bankIfscCodes;
    public String amount = "";
    public String remark = "";
    /**
     * The member's profile (profile.aspx, ProfileResponseListener); the Paytm customer
     * registration (PaytmAddCustomerCallback) sends it.
     */
    public String userName = "", userMobile = "", cityName = "", zipCode = "";
    public TextView verifySettlementText;
    /**
     * Created on first use by getRequestQueue, then stopped and cleared in onDestroy.
     */
    private RequestQueue volleyQueue;

    public SettlementFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for all later requests and dialogs. Several uses cast it to Activity, and onResume
        // casts it to MainActivity for retailers, so the fragment relies on being attached to such
        // a host.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_aepssettlement, container, false);
        // Every view lookup finishes before any request is queued, because the response listeners
        // write into these fields.
        this.showBeneficiaryButton = (Button) rootView.findViewById(R.id.btn_add_show_beneficiary);
        this.beneficiaryListButton = (Button) rootView.findViewById(R.id.btn_beneficiary_list);
        this.addBeneficiaryButton = (Button) rootView.findViewById(R.id.btn_add_beneficiary);
        this.holderNameLayout = (TextInputLayout) rootView.findViewById(R.id.til_account_holder_name);
        this.accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_account_number);
        this.ifscLayout = (TextInputLayout) rootView.findViewById(R.id.til_ifse_code);
        this.holderNameEdit = (TextInputEditText) rootView.findViewById(R.id.edt_account_holder_name);
        this.accountNumberEdit = (TextInputEditText) rootView.findViewById(R.id.edt_account_number);
        this.ifscEdit = (TextInputEditText) rootView.findViewById(R.id.edt_ifse_code);
        this.bankSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_bank);
        this.addBeneficiaryLayout = (LinearLayout) rootView.findViewById(R.id.lay_add_beneficiary);
        this.beneficiaryListLayout = (LinearLayout) rootView.findViewById(R.id.lay_beneficiary_list);
        this.errorLayout = (RelativeLayout) rootView.findViewById(R.id.lay_error_view);
        this.beneficiaryRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView_banificiary);
        this.termConditionRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView_term_condition);
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        this.verifySettlementText = (TextView) rootView.findViewById(R.id.txt_account_verify_settlement);
        // These shared static values are emptied each time the view is built, so a holder name,
        // account number or IMEI left in AppUtils from earlier use doesn't carry into this screen.
        AppUtils.verifiedHolderName = "";
        AppUtils.verifiedAccountNumber = "";
        AppUtils.imeiNumber = "";

        // The lists exist before the adapter below is built, since the adapter receives this list
        // object and later loads append to it in place.
        this.beneficiaries = new ArrayList();
        this.historyItems = new ArrayList();

        // When offline, none of these three requests is sent and only a toast appears; the bank
        // list below is requested either way.
        if (AppUtils.isNetworkAvailable((Activity) this.context)) {
            loadBeneficiaries();
            loadHistory();

            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.BASE_URL);
            url.append("profile.aspx?");
            url.append("ClientIDs=");
            url.append("YOUR_CLIENT_ID");
            // For a member id of 42 this yields BASE_URL + "profile.aspx?ClientIDs=" + the client
            // id + "&MemberId=42".
            String profileUrl = url.append("&MemberId=").append(AppUtils.memberId).toString();
            // After the listeners, the AppUtils transactionPassword and cPassword values go to
            // FormJsonArrayRequest under the keys tpass and cpass; the parsed response goes to
            // ProfileResponseListener, which receives this fragment.
            Request jsonArrayRequest = new FormJsonArrayRequest(profileUrl,
                    new ProfileResponseListener(this),
                    new SilentDefaultErrorListener(this), "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            RequestQueue requestQueue = getRequestQueue();
            // A 60-second timeout with one retry; with Volley's default backoff multiplier of 1,
            // the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms. Every request in this
            // class uses the same policy.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(this.context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        // Pulling down calls onRefresh, which reloads beneficiaries and terms but not the profile
        // or the bank list.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        this.beneficiaryRecycler.setHasFixedSize(true);
        RecyclerView recyclerView = this.beneficiaryRecycler;
        Context context = this.context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView = this.beneficiaryRecycler;
        context = this.context;
        // The adapter receives the context both as a Context and cast to Activity, plus this
        // fragment. It shares the beneficiaries list object with loadBeneficiaries.
        beneficiaryAdapter = new SettlementAdapter(context, beneficiaries, (Activity) context, this);
        recyclerView.setAdapter(beneficiaryAdapter);

        // Only a layout manager is set here; the terms adapter is created later in loadHistory,
        // once data arrives.
        this.termConditionRecycler.setHasFixedSize(true);
        RecyclerView makeRequestLay = this.termConditionRecycler;
        context = this.context;
        makeRequestLay.setLayoutManager(new LinearLayoutManager(context));
        // Requested regardless of connectivity. Until it responds the spinner has no items, so the
        // listener below never indexes the still-null arrays.
        loadBankList();

        showBeneficiaryButton.setOnClickListener(this);
        beneficiaryListButton.setOnClickListener(this);
        addBeneficiaryButton.setOnClickListener(this);
        verifySettlementText.setOnClickListener(this);

        // Position 0 is the placeholder, which hides the IFSC field and clears ifscCode. Any other
        // position shows the verify text and the IFSC field, and prefills the IFSC from the bank
        // list. Either way, stale errors on the name and account fields are cleared.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBankName = bankNames[position];
                ifscCode = bankIfscCodes[position];
                if (selectedBankName.equalsIgnoreCase("Select Bank *")) {
                    ifscLayout.setVisibility(View.GONE);
                    ifscCode = "";
                } else {
                    // Choosing the placeholder again later doesn't hide the verify text; only this
                    // branch changes its visibility.
                    verifySettlementText.setVisibility(View.VISIBLE);
                    ifscLayout.setVisibility(View.VISIBLE);
                    // The prefilled code can be edited. The add and verify actions read the edit
                    // text, not ifscCode, so the typed value wins.
                    ifscEdit.setText(ifscCode);
                }
                holderNameLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Shows the refresh indicator right away; loadBeneficiaries turns it off in its response
        // and error paths.
        swipeRefresh.setRefreshing(true);
        refreshAll();
    }


    /**
     * Both lists are cleared and the adapters notified before reloading, because the loaders only
     * append; without the clear, each refresh would duplicate every row.
     */
    public void refreshAll() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            beneficiaries.clear();
            historyItems.clear();
            beneficiaryAdapter.notifyDataSetChanged();
            // the terms adapter only exists once a non-empty history has been loaded
            if (termsAdapter != null) {
                termsAdapter.notifyDataSetChanged();
            }
            loadBeneficiaries();
            loadHistory();
        } else {
            Toast.makeText(this.context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the terms list with a plain GET and parses the JSON body itself. It uses only a
     * non-empty body whose Status equals "True" in any case. Items go into historyItems as records
     * with a number and a name, and each non-empty load builds a fresh SettlementTermsAdapter over
     * that list.
     */
    public void loadHistory() {
        StringBuilder url = new StringBuilder();
        url.append(ApiConfig.BASE_URL);
        url.append("settelmenttermcondi.aspx?");
        Request jsonArrayRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String jsonResponse = (String) response;
                // An empty body is ignored, and a body that isn't valid JSON or lacks Status ends
                // in the outer catch, so the list stays as it was.
                try {
                    if (jsonResponse.length() > 0) {
                        JSONObject resp = new JSONObject(jsonResponse);
                        String stat = resp.getString("Status");
                        if (stat.equalsIgnoreCase("True")) {
                            JSONArray array = resp.getJSONArray("History");
                            // An empty History array hides the terms list; a non-"True" status
                            // leaves it untouched.
                            if (array.length() != 0) {
                                termConditionRecycler.setVisibility(View.VISIBLE);
                                JSONObject object;
                                TransactionRecord data;
                                for (int i = 0; i < array.length(); i++) {
                                    // A malformed entry is skipped and the rest still load. Number
                                    // and Name are copied only when non-empty; otherwise the
                                    // record keeps its defaults.
                                    try {
                                        object = array.getJSONObject(i);
                                        data = new TransactionRecord();
                                        if (!object.getString("Number").equalsIgnoreCase("")) {
                                            data.number = object.getString("Number");
                                        }
                                        if (!object.getString("Name").equalsIgnoreCase("")) {
                                            data.name = object.getString("Name");
                                        }
                                        historyItems.add(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Replaces any earlier adapter. refreshAll's null check on
                                // termsAdapter depends on this being the only assignment in the
                                // class.
                                termsAdapter = new SettlementTermsAdapter(context, historyItems);
                                termConditionRecycler.setAdapter(termsAdapter);
                                termsAdapter.notifyDataSetChanged();
                            } else {
                                termConditionRecycler.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue requestQueue = getRequestQueue();
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the StringRequest object into requestQueue.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Shows a modal loader and asks the server whether the member is a registered customer,
     * returning their beneficiaries. Error_Code decides the outcome: an empty code gives a generic
     * error toast, and "200" fills the list, or shows the error view when the list is empty. Any
     * other code shows a non-cancellable "Customer not Register." dialog with Register and Cancel
     * buttons.
     */
    public void loadBeneficiaries() {
        final ProgressDialog pDialog = ProgressDialog.show(context, null, null, true);
        // The progress dialog's content is replaced by the custom loader layout over a transparent
        // window background, and Glide loads the animated drawable into its image view.
        pDialog.setContentView(R.layout.custom_loader);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView progressMenu = (ImageView) pDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(context).load(R.drawable.asclate_mini).into(progressMenu); //load gif into imageView after find the view.

        StringBuilder url = new StringBuilder();
        url.append(ApiConfig.BASE_URL);
        url.append("paytmverifycoustomer.aspx?");
        url.append("Memberid=");

        // For member 42 the query becomes Memberid=42&Mobile_Number= followed by
        // AppUtils.mobileNumber.
        String URL = url.append(AppUtils.memberId).append("&Mobile_Number=").append(AppUtils.mobileNumber).toString();

        final Request jsonArrayRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String jsonData = (String) response;
                swipeRefresh.setRefreshing(false);
                // The loader is dismissed before any parsing, in both this listener and the error
                // listener, so a parse failure can't leave it on screen.
                pDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    if (jsonData.length() > 0) {
                        jsonObject = new JSONObject(jsonData);
                        String errocode = jsonObject.getString("Error_Code");

                        // The code is read with getString, so a body without Error_Code throws and
                        // lands in the catch below.
                        if (errocode.equalsIgnoreCase("")) {
                            Toast.makeText(context.getApplicationContext(),
                                    getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();
                        } else if (errocode.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Benificiary");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // Each entry becomes a record with name, account number,
                                        // IFSC and reference id. An entry missing any of these
                                        // keys throws, and only that entry is skipped.
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        TransactionRecord data = new TransactionRecord();
                                        data.beneficiaryName = object.getString("Benificery_Name");
                                        data.beneficiaryAccountNumber = object.getString("Benificery_Account_Number");
                                        data.ifscCode = object.getString("IFSC_Code");
                                        data.referenceId = object.getString("Refrence_Id");
                                        beneficiaries.add(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // With rows present, the list is shown and the terms list hidden.
                                swipeRefresh.setVisibility(View.VISIBLE);
                                beneficiaryListLayout.setVisibility(View.VISIBLE);
                                termConditionRecycler.setVisibility(View.GONE);
                                beneficiaryAdapter.notifyDataSetChanged();
                            } else if (jsonArray.length() == 0) {
                                // With no beneficiaries, the swipe layout is hidden and the error
                                // view and terms list are shown.
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                beneficiaryListLayout.setVisibility(View.GONE);
                                termConditionRecycler.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every code other than empty or "200" lands here and hides the list
                            // in favour of the error view and the terms.
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            beneficiaryListLayout.setVisibility(View.GONE);
                            termConditionRecycler.setVisibility(View.VISIBLE);
                            FancyAlertDialog.Builder errorDialog = new FancyAlertDialog.Builder((Activity) context);
                            errorDialog.setTitle("Error");
                            errorDialog.setMessage("Customer not Register.");
                            errorDialog.setAnimation(Animation.SIDE);
                            errorDialog.isCancellable(false);
                            Icon iconVisibility = Icon.Visible;
                            errorDialog.setIcon(R.drawable.ic_close, iconVisibility);
                            errorDialog.setBackgroundColor(Color.parseColor("#d50000"));
                            errorDialog.setPositiveBtnText("Register");
                            errorDialog.setPositiveBtnBackground(Color.parseColor("#d50000"));
                            // The Register button receives this fragment wrapped in
                            // SettlementFragmentHolder, and Cancel receives it wrapped in
                            // BackPressHolder.
                            errorDialog.OnPositiveClicked(new PaytmAddCustomerCallback(new SettlementFragmentHolder(SettlementFragment.this)));
                            errorDialog.setNegativeBtnText("Cancel");
                            errorDialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                            errorDialog.OnNegativeClicked(new BackPressCallback(new BackPressHolder(SettlementFragment.this)));
                            errorDialog.build();
                        }
                    }
                } catch (JSONException e) {
                    // The loader was already dismissed before parsing, so only the refresh
                    // indicator needs stopping here.
                    swipeRefresh.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                pDialog.dismiss();
            }
        });

        RequestQueue requestQueue = getRequestQueue();
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the StringRequest object into requestQueue.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Loads the banks for the spinner by mobile number, sending the transaction password under the
     * key Tpass. On a "True" status it rebuilds both parallel arrays one longer than the History
     * array and installs a new adapter. With two banks the arrays have length 3: the placeholder
     * at 0 and the banks at 1 and 2.
     */
    public void loadBankList() {
        StringBuilder url = new StringBuilder();
        url.append(ApiConfig.BASE_URL);
        url.append("masterbankifsc.aspx?");
        url.append("MobileNo=");
        String Url = url.append(AppUtils.mobileNumber).toString();

        Request jsonArrayRequest = new FormJsonObjectRequest(Url,
                /**
                 * Success case
                 */
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonResponse = (JSONObject) response;
                        try {
                            // An empty object or a non-"True" status leaves the arrays and the
                            // spinner as they were.
                            if (jsonResponse.length() > 0) {
                                String stat = jsonResponse.getString("Status");
                                if (stat.equalsIgnoreCase("True")) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("History");
                                    // The extra slot is for the placeholder, so an empty History
                                    // still yields a one-item spinner holding only the
                                    // placeholder.
                                    bankNames = new String[jsonArray.length() + 1];
                                    bankIfscCodes = new String[jsonArray.length() + 1];
                                    bankNames[0] = "Select Bank *";
                                    bankIfscCodes[0] = "0";

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A missing Bank_Name or IFSC_Code on any entry throws out
                                        // of the loop to the outer catch. The spinner adapter is
                                        // then not replaced, although the arrays have already been
                                        // reallocated.
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        bankNames[i + 1] = object.getString("Bank_Name");
                                        bankIfscCodes[i + 1] = "" + object.getString("IFSC_Code");
                                    }
                                    try {
                                        // Both arrays are complete before the adapter is set, so
                                        // any position the spinner reports has entries in both.
                                        bankSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, bankNames));
                                        bankSpinner.setTitle("Select Bank");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                /**
                 * Error case
                 */
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "Tpass", AppUtils.transactionPassword);

        RequestQueue requestQueue = getRequestQueue();
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }


    /**
     * Dispatches on the clicked view's id. Add and verify share the same checks in the same order,
     * except that verify doesn't require a holder name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching back to the list clears the form, in both the fields and the edit texts,
            // then reloads through refreshAll, which checks the network again.
            case R.id.btn_beneficiary_list:
                addBeneficiaryLayout.setVisibility(View.GONE);
                beneficiaryListLayout.setVisibility(View.VISIBLE);
                holderName = "";
                accountNumber = "";
                ifscCode = "";
                holderNameEdit.setText("");
                accountNumberEdit.setText("");
                ifscEdit.setText("");
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    refreshAll();
                } else {
                    Toast.makeText(this.context.getApplicationContext(),
                            getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }

                break;
            // Shows the add form and hides the list and the error view, but keeps the terms
            // visible.
            case R.id.btn_add_show_beneficiary:
                addBeneficiaryLayout.setVisibility(View.VISIBLE);
                beneficiaryListLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                termConditionRecycler.setVisibility(View.VISIBLE);
                break;

            // Checks run in this order: a real bank is selected, the IFSC is non-empty, the IFSC
            // has at least 11 characters, the account number is non-empty, the holder name is
            // non-empty. The first failure sets an error on that field only and disables the other
            // fields' errors. For example, an 8-character IFSC shows "11-Digit IFSC Code" even if
            // the account number is also blank. Only a minimum length is checked, so longer input
            // passes.
            case R.id.btn_add_beneficiary:
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    ifscCode = ifscEdit.getText().toString().trim();
                    accountNumber = accountNumberEdit.getText().toString().trim();
                    holderName = holderNameEdit.getText().toString().trim();

                    // selectedBankName is still empty when no spinner selection has happened yet,
                    // which also counts as no bank chosen.
                    if (!selectedBankName.equalsIgnoreCase("Select Bank *") && !selectedBankName.equalsIgnoreCase("")) {
                        if (ifscCode.equalsIgnoreCase("")) {
                            ifscLayout.setError("Not Valid IFSC Code");
                            accountNumberLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            ifscEdit.setFocusable(true);
                        } else if (ifscCode.length() < 11) {
                            ifscLayout.setError("11-Digit IFSC Code");
                            accountNumberLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            ifscEdit.setFocusable(true);
                        } else if (accountNumber.equalsIgnoreCase("")) {
                            accountNumberLayout.setError("Enter Account Number");
                            ifscLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            accountNumberEdit.setFocusable(true);
                        } else if (holderName.equalsIgnoreCase("")) {
                            holderNameLayout.setError("Enter Account Holder Name");
                            accountNumberLayout.setErrorEnabled(false);
                            ifscLayout.setErrorEnabled(false);
                            holderNameEdit.setFocusable(true);
                        } else {
                            accountNumberLayout.setErrorEnabled(false);
                            ifscLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);

                            // The network is checked again right before the confirmation dialog.
                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The values are read when Yes is pressed; since the
                                        // dialog is modal, they are the ones validated in this
                                        // click.
                                        final String localHolderName = holderName;
                                        final String localAccountNumber = accountNumber;
                                        final String localIfsCode = ifscCode;

                                        final ProgressDialog pDialog = ProgressDialog.show(context, null, null, true);
                                        pDialog.setContentView(R.layout.custom_loader);

                                        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        ImageView progressMenu = (ImageView) pDialog.findViewById(R.id.gif_img_custom_loader);
                                        Glide.with(context).load(R.drawable.asclate_mini).into(progressMenu);
                                        // Each user-entered value is percent-encoded before it
                                        // goes into the query, so spaces or '&' in a name can't
                                        // split the URL.
                                        String gifimageName = encodeQueryValue(localIfsCode);

                                        String ACNNumber = encodeQueryValue(localAccountNumber);
                                        String AHName = encodeQueryValue(localHolderName);

                                        StringBuilder AddBeneficiaryUrl = new StringBuilder();
                                        AddBeneficiaryUrl.append(ApiConfig.BASE_URL);
                                        AddBeneficiaryUrl.append("paytmaddbenificery.aspx?");
                                        AddBeneficiaryUrl.append("Member_Id=");
                                        AddBeneficiaryUrl.append(AppUtils.memberId);
                                        AddBeneficiaryUrl.append("&Mobile_Number=");
                                        AddBeneficiaryUrl.append(AppUtils.mobileNumber);
                                        AddBeneficiaryUrl.append("&IFSC_Code=");
                                        AddBeneficiaryUrl.append(gifimageName);
                                        AddBeneficiaryUrl.append("&Account_Number=");
                                        AddBeneficiaryUrl.append(ACNNumber);
                                        AddBeneficiaryUrl.append("&Benificery_Name=");
                                        AddBeneficiaryUrl.append(AHName);
                                        // Query order is Member_Id, Mobile_Number, IFSC_Code,
                                        // Account_Number, Benificery_Name; only the last three are
                                        // encoded.
                                        String URL = AddBeneficiaryUrl.toString();

                                        // This method never dismisses the loader; it is handed,
                                        // together with this fragment, to both listeners.
                                        final Request jsonArrayRequest = new StringRequest(Request.Method.GET, URL,
                                                new RcLookupResponseListener(SettlementFragment.this, pDialog),
                                                new DismissErrorListener2(SettlementFragment.this, pDialog));

                                        RequestQueue requestQueue = getRequestQueue();
                                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        requestQueue.add(jsonArrayRequest);
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        AppUtils.showErrorDialog((Activity) context, "Select Bank");
                    }

                } else {
                    Toast.makeText(this.context.getApplicationContext(),
                            getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Same checks as adding, minus the holder name. On Yes, AppUtils.verifyBankAccount
            // receives the holder-name edit text itself, along with the account number and IFSC
            // read in this click.
            case R.id.txt_account_verify_settlement:
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    ifscCode = ifscEdit.getText().toString().trim();
                    accountNumber = accountNumberEdit.getText().toString().trim();

                    if (!selectedBankName.equalsIgnoreCase("Select Bank *") && !selectedBankName.equalsIgnoreCase("")) {
                        if (ifscCode.equalsIgnoreCase("")) {
                            ifscLayout.setError("Not Valid IFSC Code");
                            accountNumberLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            ifscEdit.setFocusable(true);
                        } else if (ifscCode.length() < 11) {
                            ifscLayout.setError("11-Digit IFSC Code");
                            accountNumberLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            ifscEdit.setFocusable(true);
                        } else if (accountNumber.equalsIgnoreCase("")) {
                            accountNumberLayout.setError("Enter Account Number");
                            ifscLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);
                            accountNumberEdit.setFocusable(true);
                        } else {
                            accountNumberLayout.setErrorEnabled(false);
                            ifscLayout.setErrorEnabled(false);
                            holderNameLayout.setErrorEnabled(false);

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        AppUtils.verifyBankAccount((Activity) context, holderNameEdit, accountNumber, ifscCode);
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        AppUtils.showErrorDialog((Activity) context, "Select Bank");
                    }

                } else {
                    Toast.makeText(this.context.getApplicationContext(),
                            getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * URLEncoder writes a space as '+', which the replace turns into %20; a literal '+' has
     * already become %2B, so the replace doesn't affect it. For example, "A B+C" becomes
     * "A%20B%2BC". The catch doesn't run in practice, since every Java platform must support
     * UTF-8.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value.replaceAll(" ", "%20");
        }
    }

    /**
     * Built from the application context, so the queue doesn't hold the activity. Once onDestroy
     * clears it, a later call builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue and dropping the reference keeps its dispatcher threads from
        // outliving the fragment.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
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
        // The toolbar title is set only for the Retailer role, through a cast that needs the host
        // to be MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Move To Bank");
        }
    }


    /**
     * Holds the fragment for the "Cancel" button of the "Customer not Register." dialog
     * (BackPressCallback).
     */
    public static class BackPressHolder {
        public final SettlementFragment fragment;

        public BackPressHolder(SettlementFragment fragment) {
            this.fragment = fragment;
        }
    }
}
