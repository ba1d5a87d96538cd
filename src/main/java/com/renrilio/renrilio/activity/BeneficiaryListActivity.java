/*
 * Lets a customer view their saved bank beneficiaries or add a new one, with validation, a
 * confirmation dialog and a network call for each action. onCreate reads the customer name, phone
 * number and page type from the launching Intent and copies the name and number into AppUtils
 * static state. It then shows either the list panel or the add form. onClick sends the add-form
 * inputs through the same checks before either a GET request to the add endpoint or an account
 * verification through AppUtils. A receiver registered between onResume and onPause reacts to
 * connectivity broadcasts from the CheckInternetConnection service.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.ui.BeneficiaryAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.BeneficiaryResponseListener;
import app.util.RequestErrorDismissListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;

/**
 * The activity is its own click handler for every button and its own pull-to-refresh listener, so
 * onClick switches on the view id to tell the sources apart.
 */
public class BeneficiaryListActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public ImageView imgBack;
    public Button addBeneficiaryButton, beneficiaryListButton, addBeneficiaryDmtButton;
    public TextInputLayout beneficiaryNameLayout, accountNumberLayout, ifscCodeLayout;
    public TextInputEditText beneficiaryNameInput, accountNumberInput, ifscCodeInput;
    public LinearLayout addBeneficiaryLayout, beneficiaryListLayout;
    public RelativeLayout errorLayout;

    /**
     * Backing list shared with the adapter by reference; it is cleared in place and followed by
     * notifyDataSetChanged rather than replaced, so the adapter keeps pointing at the same list.
     */
    public List<TransactionRecord> beneficiaries;
    public RecyclerView beneficiaryRecyclerView;
    public BeneficiaryAdapter beneficiaryAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SearchableSpinner bankSpinner;
    /**
     * Read as parallel arrays by the spinner listener: the same position gives a bank's display
     * name and its code, so both must have at least as many entries as the spinner has items.
     */
    public String[] bankNames, bankCodes;
    public TextView verifyAccountText;

    /**
     * Each starts as an empty string so later equalsIgnoreCase calls have a non-null receiver when
     * the Intent carries no extras at all.
     */
    public String phoneNumber = "", customerName = "", beneficiaryName = "",
            accountNumber = "", ifscCode = "", pageType = "", selectedBankName = "";

    public IntentFilter intentFilter;

    /**
     * Created lazily on the first confirmed add request and reused for later ones; onDestroy stops
     * it and sets it back to null.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        imgBack = findViewById(R.id.img_back);
        addBeneficiaryButton = findViewById(R.id.btn_add_beneficiary);
        beneficiaryListButton = findViewById(R.id.btn_beneficiary_list);
        addBeneficiaryDmtButton = findViewById(R.id.btn_add_beneficiary_dmt);
        beneficiaryNameLayout = findViewById(R.id.til_banificiary_name_dmt);
        accountNumberLayout = findViewById(R.id.til_account_number);
        ifscCodeLayout = findViewById(R.id.til_ifse_code);
        beneficiaryNameInput = findViewById(R.id.edt_banificiar_name_dmt);
        accountNumberInput = findViewById(R.id.edt_account_number);
        ifscCodeInput = findViewById(R.id.edt_ifse_code);
        bankSpinner = findViewById(R.id.sp_bank);
        addBeneficiaryLayout = findViewById(R.id.lay_add_beneficiary);
        beneficiaryListLayout = findViewById(R.id.lay_beneficiary_list);
        RelativeLayout bankLayout = findViewById(R.id.lay_bank);
        errorLayout = findViewById(R.id.lay_error_view);
        beneficiaryRecyclerView = findViewById(R.id.recyclerView_banificiary);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        verifyAccountText = findViewById(R.id.txt_account_verify_dmt);

        // Clears any location values left in AppUtils static state before this screen's requests
        // run.
        AppUtils.latitude = "";
        AppUtils.longitude = "";
        AppUtils.locationAddress = "";

        intentFilter = new IntentFilter();
        // Must match the action string checked in connectivityReceiver; the filter is only
        // registered later, in onResume.
        intentFilter.addAction("checkinternet");
        startService(new Intent(BeneficiaryListActivity.this, CheckInternetConnection.class));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerName = bundle.getString("customer_name");
            phoneNumber = bundle.getString("number");
            pageType = bundle.getString("page_type");
        }

        // The add request reads the number from AppUtils.mobileNumber, not from the phoneNumber
        // field, so this copy has to happen before any add can be confirmed.
        AppUtils.customerName = customerName;
        AppUtils.mobileNumber = phoneNumber;

        AppUtils.loadBeneficiaryBanks(this);

        // Opening with page type "Beneficiary" (compared case-insensitively) shows the list and
        // fetches it when the network is up; any other value opens the add form instead, and
        // offline the list stays hidden and only a toast is shown.
        if (pageType.equalsIgnoreCase("Beneficiary")) {
            if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                beneficiaryListLayout.setVisibility(View.VISIBLE);
                AppUtils.fetchBeneficiaries(BeneficiaryListActivity.this, phoneNumber);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            addBeneficiaryLayout.setVisibility(View.VISIBLE);
        }

        beneficiaries = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Items are stacked vertically in a non-reversed layout; passing the activity as the
        // adapter's third argument gives the adapter a reference back to this screen.
        beneficiaryRecyclerView.setHasFixedSize(true);
        beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(BeneficiaryListActivity.this,
                LinearLayoutManager.VERTICAL, false));
        beneficiaryAdapter = new BeneficiaryAdapter(BeneficiaryListActivity.this, beneficiaries, BeneficiaryListActivity.this);
        beneficiaryRecyclerView.setAdapter(beneficiaryAdapter);

        imgBack.setOnClickListener(this);
        addBeneficiaryButton.setOnClickListener(this);
        beneficiaryListButton.setOnClickListener(this);
        addBeneficiaryDmtButton.setOnClickListener(this);
        verifyAccountText.setOnClickListener(this);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A position indexes both arrays, so selecting the third entry sets
                // selectedBankName to bankNames[2] and ifscCode to bankCodes[2].
                selectedBankName = bankNames[position];
                ifscCode = bankCodes[position];

                // The placeholder entry "Select Bank *" hides the IFSC field and blanks the code,
                // which later makes both form actions fall through to the "Select Bank" error
                // dialog.
                if (selectedBankName.equalsIgnoreCase("Select Bank *")) {
                    ifscCodeLayout.setVisibility(View.GONE);
                    ifscCode = "";
                } else {
                    verifyAccountText.setVisibility(View.VISIBLE);
                    ifscCodeLayout.setVisibility(View.VISIBLE);
                    // Any real bank pre-fills the IFSC field with its code, which the user can
                    // still edit; onClick re-reads the field, so the typed text wins over this
                    // value.
                    ifscCodeInput.setText(ifscCode);
                }

                // Changing the bank clears any earlier error state on the name and account number
                // fields.
                beneficiaryNameLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_add_beneficiary_dmt:
                if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                    // Fields are re-read and trimmed on every tap, so values left over from an
                    // earlier attempt or set by the spinner are replaced by what is in the inputs
                    // now.
                    ifscCode = ifscCodeInput.getText().toString().trim();
                    accountNumber = accountNumberInput.getText().toString().trim();
                    beneficiaryName = beneficiaryNameInput.getText().toString().trim();

                    // Both a real bank and a non-empty IFSC are required to get past this point;
                    // otherwise the "Select Bank" dialog is shown even if only the IFSC was
                    // cleared.
                    if (!selectedBankName.equalsIgnoreCase("Select Bank *") && !ifscCode.equalsIgnoreCase("")) {
                        if (ifscCode.equalsIgnoreCase(""))                     {
                            ifscCodeLayout.setError("Not Valid IFSC Code");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        } else if (ifscCode.length() < 11) {
                            ifscCodeLayout.setError("11-Digit IFSC Code");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        } else if (accountNumber.equalsIgnoreCase("")) {
                            accountNumberLayout.setError("Enter Account Number");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);
                            accountNumberInput.setFocusable(true);
                        } else if (beneficiaryName.equalsIgnoreCase("")) {
                            beneficiaryNameLayout.setError("Enter Banificiary Name");
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);
                            beneficiaryNameInput.setFocusable(true);
                        }else {

                            // With every field valid, all three layouts drop their error state
                            // before the confirmation is shown.
                            beneficiaryNameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);

                            if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(BeneficiaryListActivity.this);
                                dialog.setMessage("Confirmation!!! \n Do you want to proceed");
                                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Connectivity is checked again when "Yes" is pressed,
                                        // since the network may have dropped while the dialog was
                                        // open.
                                        if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                                            // A blocking progress dialog with a custom transparent
                                            // loader layout and animated image; the same instance
                                            // is passed to both the success and error listeners
                                            // below.
                                            ProgressDialog dialog = ProgressDialog.show(BeneficiaryListActivity.this, null, null, true);
                                            dialog.setContentView(R.layout.custom_loader);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            ImageView imageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                                            Glide.with(BeneficiaryListActivity.this).load(R.drawable.asclate_mini).into(imageView);

                                            // Every query value goes through encodeQueryValue so
                                            // characters such as spaces or '&' in a beneficiary
                                            // name cannot split or break the query string.
                                            final StringBuilder url = new StringBuilder();
                                            url.append(ApiConfig.BASE_URL);
                                            url.append("addbanificially.aspx?");
                                            url.append("memberid=");
                                            // Member id and transaction password come from
                                            // AppUtils static state, not from this screen's
                                            // inputs.
                                            url.append(encodeQueryValue(AppUtils.memberId));
                                            url.append("&tpass=");
                                            url.append(encodeQueryValue(AppUtils.transactionPassword));
                                            url.append("&IFSC_Code=");
                                            url.append(encodeQueryValue(ifscCode));
                                            url.append("&Account_No=");
                                            url.append(encodeQueryValue(accountNumber));
                                            url.append("&Mobile_No=");
                                            url.append(encodeQueryValue(AppUtils.mobileNumber));
                                            url.append("&Benificery_Name=");
                                            url.append(encodeQueryValue(beneficiaryName));

                                            // The response listener receives this activity and the
                                            // progress dialog, while the error listener receives
                                            // only the dialog.
                                            BeneficiaryResponseListener listener = new BeneficiaryResponseListener(BeneficiaryListActivity.this, dialog);
                                            RequestErrorDismissListener errorListener = new RequestErrorDismissListener(dialog);

                                            Request<String> stringRequest = new StringRequest(Request.Method.GET, url.toString(), listener, errorListener);
                                            if (requestQueue == null) {
                                                requestQueue = Volley.newRequestQueue(BeneficiaryListActivity.this);
                                            }
                                            RequestQueue queue = requestQueue;

                                            // Allows up to 60000 ms per attempt, with Volley's
                                            // default retry count and backoff multiplier.
                                            int socketTimeout = 60000;
                                            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                            stringRequest.setRetryPolicy(policy);
                                            queue.add(stringRequest);
                                        } else {
                                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    // "No" does nothing beyond letting the dialog close.
                                    public void onClick(DialogInterface dialogInterface, int which) { }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.show();

                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        AppUtils.showErrorDialog(BeneficiaryListActivity.this, "Select Bank");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Verification uses the same bank, IFSC and account number checks as the add flow, but
            // a beneficiary name is not required.
            case R.id.txt_account_verify_dmt:
                if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                    ifscCode = ifscCodeInput.getText().toString().trim();
                    accountNumber = accountNumberInput.getText().toString().trim();
                    beneficiaryName = beneficiaryNameInput.getText().toString().trim();

                    if (!selectedBankName.equalsIgnoreCase("Select Bank *") && !ifscCode.equalsIgnoreCase("")) {
                        if (ifscCode.equalsIgnoreCase("")) {
                            ifscCodeLayout.setError("Not Valid IFSC Code");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        } else if (ifscCode.length() < 11) {
                            ifscCodeLayout.setError("11-Digit IFSC Code");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        } else if (accountNumber.equalsIgnoreCase("")) {
                            accountNumberLayout.setError("Enter Account Number");
                            beneficiaryNameLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);
                            accountNumberInput.setFocusable(true);
                        }  else {

                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);

                            if (AppUtils.isNetworkAvailable(BeneficiaryListActivity.this)) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(BeneficiaryListActivity.this);
                                dialog.setMessage("Confirmation!!! \n Do you want to verify your account");
                                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Receives the name input view itself rather than its
                                        // text, along with the trimmed account number and IFSC
                                        // read when the link was tapped.
                                        AppUtils.verifyBankAccount(BeneficiaryListActivity.this, beneficiaryNameInput, accountNumber, ifscCode);
                                    }
                                });
                                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) { }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.show();

                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        AppUtils.showErrorDialog(BeneficiaryListActivity.this, "Select Bank");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Switches to the add form and also hides the error view, which only this case resets.
            case R.id.btn_add_beneficiary:
                addBeneficiaryLayout.setVisibility(View.VISIBLE);
                beneficiaryListLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_beneficiary_list:
                addBeneficiaryLayout.setVisibility(View.GONE);
                beneficiaryListLayout.setVisibility(View.VISIBLE);

                // Clears the cached values and the three inputs, so switching back to the add form
                // starts with an empty form.
                accountNumber = "";
                beneficiaryName = "";
                ifscCode = "";

                beneficiaryNameInput.setText(beneficiaryName);
                accountNumberInput.setText(accountNumber);
                ifscCodeInput.setText(ifscCode);

                final String userNumber = phoneNumber;
                // Empties the shown list before the new fetch starts, so old rows are not left
                // visible while the fetch runs.
                beneficiaries.clear();
                beneficiaryAdapter.notifyDataSetChanged();
                AppUtils.fetchBeneficiaries(BeneficiaryListActivity.this, userNumber);
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the receiver is only active while the
        // activity is in the foreground.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver,intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers; nulling the field means any later add would
        // build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Uses AppUtils.connectionState as a shared flag so the connection dialog appears once per
     * change rather than on every broadcast. Going offline sets the flag to "Open_Page" and shows
     * the dialog; the next online broadcast sees that flag, clears it and shows the dialog again.
     * Repeated broadcasts with the same status change nothing.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                // The status arrives as the string "true" or any other value; anything other than
                // "true" counts as offline.
                String status = intent.getStringExtra("online_status");
                if (status.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(BeneficiaryListActivity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(BeneficiaryListActivity.this);
                    }
                }
            }
        }
    };


    /**
     * URLEncoder encodes a space as '+', which is then changed to "%20"; for example "Ravi Kumar"
     * becomes "Ravi+Kumar" and then "Ravi%20Kumar". A literal '+' in the input is already encoded
     * as "%2B" by that point, so the replace never touches it. A null value is encoded as the text
     * "null" because of String.valueOf.
     */
    private static String encodeQueryValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this branch is not expected to
            // run; it rethrows as unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the refresh indicator, then clears the list and fetches it again for the same
        // phone number, the same steps the list button takes.
        swipeRefreshLayout.setRefreshing(true);

        final String userNumber = phoneNumber;
        beneficiaries.clear();
        beneficiaryAdapter.notifyDataSetChanged();
        AppUtils.fetchBeneficiaries(BeneficiaryListActivity.this, userNumber);
    }
}
