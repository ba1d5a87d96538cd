/*
 * Lets a user pick a loan provider, fill in the one to four fields that provider asks for, fetch
 * the amount due and then confirm a repayment. onCreateView requests the provider list and wires
 * the spinner, whose handler reads parallel arrays to set selectedType, show that many input
 * layouts and take their hints from a JSON spec. The fetch button runs onClick, which checks the
 * visible inputs and calls fetchBill; a successful reply fills amount, customerName and refId and
 * opens showBillDetails. Paying reuses the requestBody that fetchBill built, so a fetch must come
 * before a pay.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

import static app.api.ApiConfig.BASE_URL;

public class LoanFragment extends Fragment implements View.OnClickListener {

    /**
     * Host context saved in onAttach; the network check, dialogs, toasts, the request queue and
     * the toolbar update in onResume all read it, so they only work once the fragment is attached.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    /**
     * Four input rows, of which the spinner handler shows the first one to four depending on
     * selectedType and hides the rest.
     */
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public TextInputEditText field1Input, field2Input, field3Input, field4Input;
    public Button fetchButton;

    /**
     * Built by fetchBill from the member fields, billerId and the tag list. The pay confirmation
     * then adds Ref_Id, Amount and Type to this same object and posts it, so the pay request
     * carries every key the fetch sent. resetForm sets it back to null.
     */
    public JSONObject requestBody = null;

    public String[] providerNames;
    /**
     * Parallel arrays indexed by spinner position: entry i gives the biller id, its type string
     * ("1" to "4") and a JSON array text whose elements hold a "field_name" key. The spinner
     * handler reads all three with the same index, so they must have the same length and order as
     * the spinner's items.
     */
    public String[] billerIds, fieldSpecs, billerTypes;

    /**
     * value1 to value4 are copied from the inputs in onClick just before fetchBill, and each is
     * paired with the name of the same number as one tag in the request.
     */
    public String billerId = "", value1 = "", value2 = "", value3 = "", value4 = "";

    /**
     * Field labels taken from the selected provider's spec; they become the input hints, the
     * "name" of each request tag and part of the validation error text.
     */
    public String name1 = "", name2 = "", name3 = "", name4 = "";

    /**
     * Number of input fields for the selected provider, kept as a string and compared
     * case-insensitively against "1" to "4". While it is empty or any other value, onClick does
     * nothing and fetchBill adds no tags.
     */
    public String selectedType = "";

    /**
     * Bill summary dialog from showBillDetails; its cancel button dismisses it through this field.
     */
    public Dialog billDialog;

    /**
     * Filled from a successful fetch reply and read by showBillDetails for display and by the pay
     * step for the Amount and Ref_Id keys.
     */
    public String amount = "", customerName = "", refId = "";
    public TextView consumerNameView, amountView;
    public Button cancelButton, payButton;

    /**
     * Single Volley queue for every request from this fragment, created on first use by
     * getRequestQueue.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Creates the queue once and then returns the same one. The application context is passed so
     * the queue does not keep the host activity alive.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }


    /**
     * Posts the bill fetch for the selected provider when the device is online, otherwise shows
     * the offline toast. The body gets as many tags as selectedType says, for example type "2"
     * gives tags [{name: name1, value: value1}, {name: name2, value: value2}]. For any other type
     * requestBody is left as it was and still posted. Callers must set value1 to value4 first, as
     * onClick does.
     */
    public void fetchBill() {

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An indeterminate progress dialog whose content is swapped for a custom loader layout
            // on a transparent window; both callbacks dismiss it.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
            if (selectedType.equalsIgnoreCase("1")) {
                // A new object each time, so keys added by an earlier pay attempt do not carry
                // into a new fetch.
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tan1 = new JSONObject();
                    tan1.put("name", name1);
                    tan1.put("value", value1);

                    JSONArray tags = new JSONArray();
                    tags.put(tan1);
                    requestBody.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equalsIgnoreCase("2")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tan1 = new JSONObject();
                    tan1.put("name", name1);
                    tan1.put("value", value1);

                    JSONObject tan2 = new JSONObject();
                    tan2.put("name", name2);
                    tan2.put("value", value2);
                    JSONArray tags = new JSONArray();
                    tags.put(tan1);
                    tags.put(tan2);
                    requestBody.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equalsIgnoreCase("3")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tan1 = new JSONObject();
                    tan1.put("name", name1);
                    tan1.put("value", value1);

                    JSONObject tan2 = new JSONObject();
                    tan2.put("name", name2);
                    tan2.put("value", value2);

                    JSONObject tan3 = new JSONObject();
                    tan3.put("name", name3);
                    tan3.put("value", value3);

                    JSONArray tags = new JSONArray();
                    tags.put(tan1);
                    tags.put(tan2);
                    tags.put(tan3);
                    requestBody.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equalsIgnoreCase("4")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tan1 = new JSONObject();
                    tan1.put("name", name1);
                    tan1.put("value", value1);

                    JSONObject tan2 = new JSONObject();
                    tan2.put("name", name2);
                    tan2.put("value", value2);

                    JSONObject tan3 = new JSONObject();
                    tan3.put("name", name3);
                    tan3.put("value", value3);

                    JSONObject tan4 = new JSONObject();
                    tan4.put("name", name4);
                    tan4.put("value", value4);

                    JSONArray tags = new JSONArray();
                    tags.put(tan1);
                    tags.put(tan2);
                    tags.put(tan3);
                    tags.put(tan4);
                    requestBody.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The body is sent as JSON and the reply is parsed as a JSON object before either
            // listener runs.
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "lpgfetch.aspx?", requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            JSONObject jsonResponse = response;
                            String message;
                            // An empty reply object only dismisses the loader; nothing else is
                            // shown.
                            if (jsonResponse.length() > 0) {
                                try {
                                    String status = jsonResponse.getString("Status");
                                    message = jsonResponse.getString("message");
                                    // Status is compared case-insensitively. The three fields are
                                    // stored before showBillDetails runs because that method reads
                                    // them to fill the dialog and the pay request.
                                    if (status.equalsIgnoreCase("Success")) {

                                        amount = jsonResponse.getString("amount");
                                        customerName = jsonResponse.getString("Customer_Name");
                                        refId = jsonResponse.getString("ref_id");

                                        showBillDetails();

                                    } else
                                        AppUtils.showErrorAlert(getActivity(), message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP errors all end here with the same generic alert.
                    progressDialog.dismiss();
                    AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                }
            });
            RequestQueue requestQueue = getRequestQueue();
            // 60 second timeout, one retry, backoff multiplier 1.0, so the fetch may be sent up to
            // two times with the same timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1.0));
            requestQueue.add(request);
        }

        else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inflates the bill dialog, shows the name and amount from the last fetch, and wires its two
     * buttons. Cancel only closes the dialog. Pay opens a yes/no confirmation; Yes adds the bill
     * keys to requestBody and posts the payment, with the reply handled by LoanPayResponseListener
     * and errors by DismissDialogErrorListener2, both given this fragment and the loader. It needs
     * a prior successful fetch, since it relies on requestBody, amount and refId.
     */
    public void showBillDetails() {

        // set the custom layout
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_loan_bill_details, null);

        //set id of the view in custom layout
        consumerNameView = customLayout.findViewById(R.id.txt_name_consumer_loan_dialog);
        amountView = customLayout.findViewById(R.id.txt_amount_loan_dialog);
        cancelButton = customLayout.findViewById(R.id.btn_cancel_loan_dialog);
        payButton = customLayout.findViewById(R.id.btn_pay_loan_dialog);

        // create and show the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);
        // Not cancelable, so back or an outside tap cannot close it; only the cancel button or
        // other code calling dismiss can.
        builder.setCancelable(false);
        billDialog = builder.create();
        billDialog.show();

        // The amount is shown with a prefix character and a trailing "/-", so an amount of "250"
        // appears as that prefix, a space, then "250 /-".
        amountView.setText("\u20a8 " + amount + " /-");
        consumerNameView.setText(customerName);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billDialog.dismiss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The confirmation dialog's buttons dismiss it on their own, so No needs no body.
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The connectivity check is repeated at confirm time because the state may
                        // have changed since the fetch.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(LoanFragment.this).load(R.drawable.asclate_mini).into(imageView);

                            try {
                                // Adds the bill keys to the object fetchBill already filled, so
                                // Member_ID, Tpass, Biller_ID and tags are sent again with them.
                                // Pressing Yes a second time puts the same keys again and
                                // overwrites their values.
                                requestBody.put("Ref_Id", refId);
                                requestBody.put("Amount", amount);
                                requestBody.put("Type", "Loan Repayment");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "lpgbillpay.aspx?", requestBody,
                                    new LoanPayResponseListener(LoanFragment.this, progressDialog),
                                    new DismissDialogErrorListener2(LoanFragment.this, progressDialog));
                            RequestQueue requestQueue = getRequestQueue();
                            // Zero retries here, unlike the fetch, so a timed-out pay request is
                            // not sent a second time by the queue.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, (float) 1.0));
                            requestQueue.add(request);
                        }

                        else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Clears every piece of request and bill state, empties the four inputs and moves the spinner
     * back to its first entry. Afterwards requestBody is null, so a new fetch is needed before
     * paying again.
     */
    public void resetForm() {
        requestBody = null;

        billerId = "";
        value1 = "";
        value2 = "";
        value3 = "";
        value4 = "";

        name1 = "";
        name2 = "";
        name3 = "";
        name4 = "";

        selectedType = "";

        amount = "";
        customerName = "";
        refId = "";

        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");

        providerSpinner.setSelection(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Only the fetch button is handled. For the current type it copies that many inputs, checks
     * them in order and marks the first empty one with an error while clearing the others, then
     * stops. Only the empty string counts as missing. When all are filled it clears the errors and
     * calls fetchBill. With no type set, none of the branches match and the click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fetch_bill_loan:
                if (selectedType.equalsIgnoreCase("1")) {
                    value1 = field1Input.getText().toString();
                    // Comparing to "" rejects only a blank input; text with spaces passes and is
                    // sent as entered.
                    if (value1.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + name1);
                        field1Layout.setFocusable(true);
                        break;
                    } else {
                        field1Layout.setErrorEnabled(false);
                        fetchBill();
                        break;
                    }
                }

                else if (selectedType.equalsIgnoreCase("2")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();

                    // Errors are checked in field order, so with the first two fields empty only
                    // field 1 shows an error and field 2's error is turned off.
                    if (value1.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + name1);
                        field2Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                        break;
                    } else if (value2.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + name2);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                        break;
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);

                        fetchBill();
                        break;
                    }
                }

                else if (selectedType.equalsIgnoreCase("3")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();
                    value3 = field3Input.getText().toString();

                    if (value1.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + name1);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                        break;
                    } else if (value2.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + name2);
                        field1Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                        break;
                    } else if (value3.equalsIgnoreCase("")) {
                        field3Layout.setError("Please Enter Valid " + name3);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setFocusable(true);
                        break;
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);

                        fetchBill();
                        break;
                    }
                }

                else if (selectedType.equalsIgnoreCase("4")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();
                    value3 = field3Input.getText().toString();
                    value4 = field4Input.getText().toString();

                    if (value1.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + name1);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                        break;
                    } else if (value2.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + name2);
                        field1Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                        break;
                    } else if (value3.equalsIgnoreCase("")) {
                        field3Layout.setError("Please Enter Valid " + name3);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field3Layout.setFocusable(true);
                        break;
                    } else if (value4.equalsIgnoreCase("")) {
                        field4Layout.setError("Please Enter Valid " + name4);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setFocusable(true);
                        break;
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);

                        fetchBill();
                        break;
                    }
                }
                // Reached when selectedType matches none of "1" to "4", such as before any
                // provider is chosen.
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, binds its views and listeners, and starts the provider list request. The
     * spinner's selection listener is what sets selectedType, billerId and the field names, so
     * onClick has nothing to do until an item is selected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_loan, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider_loan);

        field1Layout = view.findViewById(R.id.til_field_1);
        field2Layout = view.findViewById(R.id.til_field_2);
        field3Layout = view.findViewById(R.id.til_field_3);
        field4Layout = view.findViewById(R.id.til_field_4);

        field1Input = view.findViewById(R.id.edt_field_1);
        field2Input = view.findViewById(R.id.edt_field_2);
        field3Input = view.findViewById(R.id.edt_field_3);
        field4Input = view.findViewById(R.id.edt_field_4);

        fetchButton = view.findViewById(R.id.btn_fetch_bill_loan);

        // Typing in the first input turns off error display on layouts 1 to 3 so a stale error
        // goes away as soon as the user edits.
        field1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fetchButton.setOnClickListener(this);

        // Fetch the loan provider list

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Mobile number and the loan type go in the query string, with the space in the type
            // written as %20; the transaction password is passed to FormJsonObjectRequest
            // separately under the key "Tpass" rather than in the URL.
            String url = BASE_URL + "lpgprovider.aspx?" + "MobileNo=" + AppUtils.mobileNumber + "&Type=Loan%20Repayment";
            Request<JSONObject> request = new FormJsonObjectRequest(url,
                    new OperatorListResponse(this), new EmptyErrorListener3(this), "Tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue = getRequestQueue();
            // Same 60 second timeout and single retry as the bill fetch.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1.0));
            requestQueue.add(request);
        }

        else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Select item from the provider spinner

        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                field4Input.setText("");

                billerId = "";
                billerId = billerIds[position];
                try {
                    // selectedType is set before the spec is parsed, so if the parse throws the
                    // new type stays while the names and hints may still belong to the previous
                    // provider.
                    selectedType = billerTypes[position];
                    JSONArray spec = new JSONArray(fieldSpecs[position]);

                    if (selectedType.equalsIgnoreCase("1")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        // With type "1" only element 0 is used, e.g. a spec
                        // [{"field_name":"Account No"}] sets name1 and the hint to "Account No".
                        for (int i = 0; i < spec.length(); i++) {
                            JSONObject post = spec.getJSONObject(i);

                            if (i == 0) {
                                name1 = post.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                        }
                    }
                    else if (selectedType.equalsIgnoreCase("2")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        for (int i = 0; i < spec.length(); i++) {
                            JSONObject post = spec.getJSONObject(i);

                            if (i == 0) {
                                name1 = post.getString("field_name");
                                field1Layout.setHint(name1);

                            }
                            else if (i == 1) {
                                name2 = post.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                        }
                    }
                    else if (selectedType.equalsIgnoreCase("3")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);

                        for (int i = 0; i < spec.length(); i++) {
                            JSONObject post = spec.getJSONObject(i);

                            if (i == 0) {
                                name1 = post.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                            else if (i == 1) {
                                name2 = post.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                            else if (i == 2) {
                                name3 = post.getString("field_name");
                                field3Layout.setHint(name3);
                            }
                        }
                    }
                    else if (selectedType.equalsIgnoreCase("4")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);

                        for (int i = 0; i < spec.length(); i++) {
                            JSONObject post = spec.getJSONObject(i);

                            if (i == 0) {
                                name1 = post.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                            else if (i == 1) {
                                name2 = post.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                            else if (i == 2) {
                                name3 = post.getString("field_name");
                                field3Layout.setHint(name3);
                            }
                            else if (i == 3) {
                                name4 = post.getString("field_name");
                                field4Layout.setHint(name4);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for the "Retailer" role, compared case-insensitively, the toolbar title is set;
        // this casts the host to MainActivity, so the host must be that activity for that role.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Loan");
        }
    }
}
