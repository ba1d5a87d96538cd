/*
 * Shows the user's own bank account and lets it be added or edited. When the view is created,
 * fetchBankDetails sends a GET and, from the first element's Status, shows either the filled
 * details panel or the add form, recording the outcome in hasBankAccount. The tabs and the update
 * button switch panels, and opening the form prefills it from the string fields, which hold the
 * last fetched or typed values. Submit trims the inputs into those same fields, checks them in a
 * fixed order, then sends them URL-encoded in a second GET. The context from onAttach is cast to
 * Activity for the network checks.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Request;

public class AddSelfBankFragment extends Fragment implements View.OnClickListener {

    // Tab TextViews and Layout
    public TextView bankDetailsTab, addBankTab;  // Tab headers
    /**
     * At most one of bankDetailsLayout, errorLayout and addBankLayout is made visible by the
     * handlers below, except when the fetch response leaves errorLayout untouched.
     */
    public RelativeLayout bankDetailsLayout, errorLayout;  // Layouts for showing bank details or errors
    public LinearLayout addBankLayout;  // Layout for adding a bank account

    // TextViews for showing bank details
    public TextView accountNumberText, accountHolderText, bankNameText, ifscText, accountTypeText, branchNameText;
    public Button updateButton;  // Button to update bank details

    // TextInputLayouts and EditTexts for adding bank account
    public TextInputLayout accountNumberLayout, accountHolderLayout, bankNameLayout, ifscLayout, branchNameLayout;
    public TextInputEditText accountNumberEdit, accountHolderEdit, bankNameEdit, ifscEdit, branchNameEdit;
    public Button submitButton;  // Button to submit the added bank account
    /**
     * Assigned in onAttach, so it is null until the fragment is attached; the network checks and
     * alerts cast it to Activity.
     */
    public Context context;  // Context for accessing resources and activity functions
    /**
     * The selection listener set in onCreateView copies the chosen label into accountType.
     */
    public SearchableSpinner accountTypeSpinner;  // Spinner for selecting the account type
    public ArrayAdapter accountTypeAdapter;  // Adapter for account type options

    // Holder account details
    public String accountNumber = "", accountHolderName = "", bankName = "", ifscCode = "", accountType = "", branchName = "";
    /**
     * Stays empty until fetchBankDetails receives a True or False status; while it is empty, a tap
     * on the details tab takes the branch that shows the details panel.
     */
    public String hasBankAccount = "";  // "true" when no bank account was found, "false" when one was found

    // Options for account type
    public String[] accountTypeOptions = {"Select Account Type", "Saving Account", "Current Account"};

    /**
     * Populates the add bank account form with existing details if they are available.
     */
    public void populateEditFields() {
        // Fill each field that has a value
        if (!bankName.equalsIgnoreCase("")) {
            // Empty values are skipped, so text already typed into a field is not cleared. The
            // account type is not pushed back into the spinner, which keeps its own selection.
            bankNameEdit.setText(bankName);  // Set bank name
        }
        if (!branchName.equalsIgnoreCase("")) {
            branchNameEdit.setText(branchName);  // Set branch name
        }
        if (!accountHolderName.equalsIgnoreCase("")) {
            accountHolderEdit.setText(accountHolderName);  // Set account holder name
        }
        if (!accountNumber.equalsIgnoreCase("")) {
            accountNumberEdit.setText(accountNumber);  // Set account number
        }
        if (!ifscCode.equalsIgnoreCase("")) {
            ifscEdit.setText(ifscCode);  // Set IFSC code
        }
    }

    // Encodes a value for use in a URL query string, spaces as %20
    private static String encodeQueryValue(String value) {
        try {
            // URLEncoder uses form encoding, where a space becomes '+', so "State Bank" gives
            // "State+Bank" and then "State%20Bank"; a '+' typed by the user is already %2B and is
            // not touched by the replace.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, only spaces would be escaped and other characters would go into the URL as
            // typed.
            return value.replaceAll(" ", "%20");
        }
    }

    // Fetch the user's bank details (either show them or allow them to add if not available)
    public void fetchBankDetails() {
        // The cast assumes the attached context is an Activity; without a network connection only
        // a toast is shown and the panels keep their current state.
        if (AppUtils.isNetworkAvailable((Activity) context)) {  // Check if network is available
            // Show progress dialog while loading
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            // Replacing the content after show swaps the default progress view for the custom
            // loader layout, and the zero color makes the dialog background fully transparent.
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView authLoader = progressDialog.findViewById(R.id.gif_img_custom_loader);
            // Glide loads the loader image into the dialog's ImageView and is tied to this
            // fragment's lifecycle.
            Glide.with(AddSelfBankFragment.this).load(R.drawable.asclate_mini).into(authLoader);

            // Build the URL for fetching bank details
            StringBuilder sb = new StringBuilder();
            // The mobile number and transaction password come from AppUtils static fields and are
            // appended as they are, without encodeQueryValue.
            sb.append(ApiConfig.BASE_URL)
                    .append("distibutormybank.aspx?")
                    .append("MobileNo=")
                    .append(AppUtils.mobileNumber)
                    .append("&Tpass=")
                    .append(AppUtils.transactionPassword);
            String url = sb.toString();

            // Set up the response listener for the API request
            Response.Listener responseListener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The cast holds because a JsonArrayRequest delivers a parsed JSONArray to its
                    // listener.
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        // Dismissed first so the loader also closes when the array is empty or the
                        // status is neither True nor False.
                        progressDialog.dismiss();  // Dismiss loader when response is received
                        // An empty array changes no layout and leaves hasBankAccount empty; only
                        // element 0 is read, and any further elements are ignored.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // A missing Status key makes getString throw, which the catch below
                            // handles by dismissing the loader only.
                            String status = jsonObject.getString("Status");

                            // If bank account is found, show the bank details
                            if (status.equalsIgnoreCase("True")) {
                                bankDetailsLayout.setVisibility(View.VISIBLE);  // Show bank details layout
                                addBankLayout.setVisibility(View.GONE);  // Hide add bank layout
                                hasBankAccount = "false";
                                // Only the details tab is recolored here; the add tab keeps
                                // whatever color the layout gave it.
                                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));  // Highlight tab

                                // Retrieve and set the bank details from the response
                                accountNumber = jsonObject.getString("Acc_Number");
                                accountHolderName = jsonObject.getString("Acc_Holder_Name");
                                bankName = jsonObject.getString("Bank_Name");
                                ifscCode = jsonObject.getString("Ifsc_Code");
                                accountType = jsonObject.getString("Acc_Type");
                                branchName = jsonObject.getString("Branch_Name");

                                // Set account details in the TextViews
                                if (!accountNumber.equalsIgnoreCase("")) {
                                    accountNumberText.setText(accountNumber);
                                } else {
                                    accountNumberText.setText(getResources().getString(R.string.null_));
                                }
                                if (!accountHolderName.equalsIgnoreCase("")) {
                                    accountHolderText.setText(accountHolderName);
                                } else {
                                    accountHolderText.setText(getResources().getString(R.string.null_));
                                }
                                if (!bankName.equalsIgnoreCase("")) {
                                    bankNameText.setText(bankName);
                                } else {
                                    bankNameText.setText(getResources().getString(R.string.null_));
                                }
                                if (!ifscCode.equalsIgnoreCase("")) {
                                    ifscText.setText(ifscCode);
                                } else {
                                    ifscText.setText(getResources().getString(R.string.null_));
                                }
                                if (!accountType.equalsIgnoreCase("")) {
                                    accountTypeText.setText(accountType);
                                } else {
                                    accountTypeText.setText(getResources().getString(R.string.null_));
                                }
                                if (!branchName.equalsIgnoreCase("")) {
                                    branchNameText.setText(branchName);
                                } else {
                                    branchNameText.setText(getResources().getString(R.string.null_));
                                }

                            } else if (status.equalsIgnoreCase("False")) {  // If no bank account found, show add bank form
                                bankDetailsLayout.setVisibility(View.GONE);  // Hide bank details layout
                                addBankLayout.setVisibility(View.VISIBLE);  // Show add bank layout
                                // With "true" stored here, a later tap on the details tab shows
                                // errorLayout instead of an empty details panel.
                                hasBankAccount = "true";
                                addBankTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));  // Highlight 'Add Bank' tab
                            }
                        }
                    } catch (JSONException e) {
                        // The loader is dismissed here too, because the throw skips the dismiss
                        // call only when it comes before it; the layouts stay as far as they had
                        // been changed.
                        e.printStackTrace();
                        progressDialog.dismiss();  // Dismiss loader in case of error
                    }
                }
            };

            // Set up the error listener for the API request
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any network or server error, the loader is closed with no message, and
                    // the panels and hasBankAccount stay as they were.
                    progressDialog.dismiss();  // Dismiss loader when error occurs
                }
            };

            // Create the request and send it to the server
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
            // Volley.newRequestQueue creates and starts a new queue on every call instead of
            // sharing one.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // A 60000 ms timeout with one retry; with the default backoff multiplier of 1, the
            // retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so one fetch can take about
            // three minutes before the error listener runs.
            jsonArrayRequest.setRetryPolicy(
                    new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            // Show offline message if there's no network connection
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    // Sets the context when the fragment is attached
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so the context is set by the time the
        // adapter and fetchBankDetails use it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Creates the fragment's view and initializes UI elements
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_distributer_add_self_bank, container, false);

        // Register for tab and layout views
        bankDetailsTab = view.findViewById(R.id.txt_bank_details_add_self_bank);
        addBankTab = view.findViewById(R.id.txt_add_bank_add_self_bank);

        // Register bank detail TextViews
        accountNumberText = view.findViewById(R.id.txt_account_number_distributer_add_self_bank);
        accountHolderText = view.findViewById(R.id.txt_account_holder_name_distributer_add_self_bank);
        bankNameText = view.findViewById(R.id.txt_bank_name_distributer_add_self_bank);
        ifscText = view.findViewById(R.id.txt_ifsc_code_distributer_add_self_bank);
        accountTypeText = view.findViewById(R.id.txt_account_type_distributer_add_self_bank);
        branchNameText = view.findViewById(R.id.txt_branch_name_distributer_add_self_bank);
        updateButton = view.findViewById(R.id.btn_update_bank);

        // Register layout elements
        bankDetailsLayout = view.findViewById(R.id.lay_bank_details);
        errorLayout = view.findViewById(R.id.lay_error_view);
        addBankLayout = view.findViewById(R.id.lay_add_bank);

        // Register input fields and spinner for bank addition
        bankNameLayout = view.findViewById(R.id.til_bank_name_add_self_bank);
        branchNameLayout = view.findViewById(R.id.til_branch_name_add_self_bank);
        accountHolderLayout = view.findViewById(R.id.til_account_holder_name_add_self_bank);
        accountNumberLayout = view.findViewById(R.id.til_account_number_add_self_bank);
        ifscLayout = view.findViewById(R.id.til_ifsc_code_add_self_bank);
        bankNameEdit = view.findViewById(R.id.edt_bank_name_add_self_bank);
        branchNameEdit = view.findViewById(R.id.edt_branch_name_add_self_bank);
        accountHolderEdit = view.findViewById(R.id.edt_account_holder_name_add_self_bank);
        accountNumberEdit = view.findViewById(R.id.edt_account_number_add_self_bank);
        ifscEdit = view.findViewById(R.id.edt_ifsc_code_add_self_bank);
        submitButton = view.findViewById(R.id.btn_submit_add_self_bank);

        // Setup account type spinner
        accountTypeSpinner = view.findViewById(R.id.sp_account_type_add_self_bank);
        // The adapter uses the same support layout for the closed spinner and its dropdown rows;
        // position 0 is the prompt label, not a real account type.
        accountTypeAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, accountTypeOptions);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        // SearchableSpinner shows this title on its search dialog. fetchBankDetails is called only
        // after every view is found because its callbacks write to them; it just queues the
        // request, so the listeners set below are in place before any response arrives.
        accountTypeSpinner.setTitle("Select Account Type");

        // Initialize the bank details fetch request
        fetchBankDetails();

        // Spinner item selection listener
        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accountTypeOptions directly, so selecting position 0 stores
                // the prompt text, which submit rejects. Since the spinner is never set from the
                // fetched details, this callback replaces a fetched account type with the
                // spinner's own choice.
                accountType = accountTypeOptions[position];  // Set selected account type
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Set click listeners for buttons and tabs
        bankDetailsTab.setOnClickListener(this);
        // All four views share this fragment's onClick, which branches on the view id.
        addBankTab.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return view;  // Return the view
    }

    // Handle click events for UI buttons
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_bank_details_add_self_bank:
                // Toggle view to bank details layout
                if (hasBankAccount.equalsIgnoreCase("true")) {
                    // "true" means the fetch found no account, so errorLayout stands in for the
                    // empty details panel; an empty flag, when the fetch has not answered or
                    // failed, goes to the else branch.
                    errorLayout.setVisibility(View.VISIBLE);
                    bankDetailsLayout.setVisibility(View.GONE);
                    addBankLayout.setVisibility(View.GONE);
                } else {
                    bankDetailsLayout.setVisibility(View.VISIBLE);
                    addBankLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }
                // The tab colors swap: the selected tab gets secondaryColor and the other gets
                // colorPrimary.
                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                addBankTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.txt_add_bank_add_self_bank:
                // Toggle view to add bank account layout
                bankDetailsLayout.setVisibility(View.GONE);
                addBankLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                addBankTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                // Prefills the form from the string fields, which hold either the fetched details
                // or the text trimmed on the last submit.
                populateEditFields();  // Populate fields with existing data
                break;

            // Takes the same steps as the add tab, so both entry points show the form prefilled
            // the same way.
            case R.id.btn_update_bank:
                // Toggle to add bank account layout for updating details
                bankDetailsLayout.setVisibility(View.GONE);
                addBankLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                addBankTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                populateEditFields();  // Populate fields with existing data
                break;

            case R.id.btn_submit_add_self_bank:
                // Validate fields before submitting
                accountNumber = accountNumberEdit.getText().toString().trim();
                accountHolderName = accountHolderEdit.getText().toString().trim();
                bankName = bankNameEdit.getText().toString().trim();
                ifscCode = ifscEdit.getText().toString().trim();
                branchName = branchNameEdit.getText().toString().trim();

                // Field validation logic
                if (accountType.equalsIgnoreCase("")) {
                    // accountType is empty only if the spinner has never reported a selection.
                    AppUtils.showWaitingAlert((Activity) context, "Select Account Type");
                } else if (accountType.equalsIgnoreCase("Select Account Type")) {
                    AppUtils.showWaitingAlert((Activity) context, "Select Account Type");
                } else if (accountNumber.equalsIgnoreCase("")) {
                    // setError turns on this field's error, and the other four are switched off so
                    // that only one message is visible.
                    accountNumberLayout.setError("Please Enter Account Number");
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    accountNumberEdit.requestFocus();
                } else if (accountHolderName.equalsIgnoreCase("")) {
                    accountHolderLayout.setError("Please Enter Account Holder Name");
                    accountNumberLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    accountHolderEdit.requestFocus();
                } else if (bankName.equalsIgnoreCase("")) {
                    bankNameLayout.setError("Please Enter Bank Name");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    bankNameEdit.requestFocus();
                } else if (ifscCode.equalsIgnoreCase("")) {
                    ifscLayout.setError("Please Enter IFSC Code");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    ifscEdit.requestFocus();
                } else if (branchName.equalsIgnoreCase("")) {
                    branchNameLayout.setError("Please Enter Branch Name");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    branchNameEdit.requestFocus();
                } else if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // If network is available, submit the data
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    // This repeats the outer check right away; its else branch runs only if the
                    // result changes between the two calls.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        final ProgressDialog authProgressDialog = ProgressDialog.show(context, null, null, true);
                        authProgressDialog.setContentView(R.layout.custom_loader);
                        authProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView authLoader = authProgressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(AddSelfBankFragment.this).load(R.drawable.asclate_mini).into(authLoader);
                        StringBuilder sb = new StringBuilder();
                        // The user values are URL-encoded, so a holder name like "A & B" becomes
                        // "A%20%26%20B" and cannot split the query into extra parameters; the two
                        // AppUtils credentials are appended as they are.
                        sb.append(ApiConfig.BASE_URL)
                                .append("distibutoraddselfbank.aspx?")
                                .append("MobileNo=")
                                .append(AppUtils.mobileNumber)
                                .append("&Tpass=")
                                .append(AppUtils.transactionPassword)
                                .append("&Bank_Name=")
                                .append(encodeQueryValue(bankName))
                                .append("&Branch_Name=")
                                .append(encodeQueryValue(branchName))
                                .append("&Acc_Type=")
                                .append(encodeQueryValue(accountType))
                                .append("&Acc_Number=")
                                .append(encodeQueryValue(accountNumber))
                                .append("&Acc_Holder_Name=")
                                .append(encodeQueryValue(accountHolderName))
                                .append("&Ifsc_Code=")
                                .append(encodeQueryValue(ifscCode));
                        String url = sb.toString();
                        AddSelfBankResponseListener responseListener;
                        // The fragment and the loader dialog are handed to separate listener
                        // classes instead of the inline listeners that fetchBankDetails uses.
                        responseListener = new AddSelfBankResponseListener(this, authProgressDialog);
                        RegisterErrorListener errorListener;
                        errorListener = new RegisterErrorListener(this, authProgressDialog);
                        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
                        RequestQueue requestQueue = Volley.newRequestQueue(context);
                        // Uses the same 60-second timeout and single retry as the fetch.
                        jsonArrayRequest.setRetryPolicy(
                                new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonArrayRequest);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when the outer network check fails after every field has passed
                    // validation.
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
