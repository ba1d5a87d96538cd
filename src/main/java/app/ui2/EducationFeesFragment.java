/*
 * Drives a form that looks up and pays an education-fees bill through JSON calls over HTTP, all
 * placed on one lazily built Volley queue. When the view is created, it asks for the provider
 * list. Each spinner selection then copies billerId, fieldCount and field names out of parallel
 * arrays indexed by spinner position, and shows one to four input rows. The fetch button checks
 * the visible inputs in order, and fetchBill posts them as name/value tags with the member
 * credentials. A Success reply stores the amount, customer name and reference id, then opens a
 * bill dialog. Confirming payment adds the reference, amount and type to that same requestJson and
 * posts it to the pay endpoint.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Acts as its own click listener, so onClick receives the fetch button; all form state lives in
 * public fields shared by the spinner listener, onClick, fetchBill, the dialogs and reset.
 */
public class EducationFeesFragment extends Fragment implements View.OnClickListener {

    /**
     * Captured in onAttach and later cast to Activity for network checks and to MainActivity for
     * the toolbar, so the host must be a MainActivity for a Retailer and an Activity in every
     * case.
     */
    public Context context;
    public SearchableSpinner providerSpinner;

    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public TextInputEditText field1Edit, field2Edit, field3Edit, field4Edit;
    public Button fetchButton;

    /**
     * These four arrays are read by the same spinner position, so each must hold an entry for
     * every item the spinner shows; fieldDefinitions entries are JSON array text, and fieldCounts
     * entries are the strings "1" to "4".
     */
    public String[] providerNames;
    public String[] billerIds;
    public String[] fieldDefinitions;
    public String[] fieldCounts;

    /**
     * Built fresh by each fetchBill and reused as the pay body, which adds keys to it; reset sets
     * it back to null.
     */
    public JSONObject requestJson = null;

    /**
     * fieldCount picks the branch in both onClick and fetchBill; while it is empty or outside "1"
     * to "4", no branch matches and the fetch button does nothing.
     */
    public String billerId = "", value1 = "", value2 = "",
            value3 = "", value4 = "", name1 = "", name2 = "", name3 = "", name4 = "", fieldCount = "";

    /**
     * Filled only from a Success fetch reply; amount and customerName are shown in the bill
     * dialog, and amount and refId are sent with the payment.
     */
    public String amount = "", customerName = "", refId = "";

    public Dialog billDialog;
    public TextView consumerNameView, amountView;
    public Button cancelButton, payButton;

    /**
     * Only this fragment's requests go on this queue; onDestroy stops it and sets it back to null.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the queue on first use from the application context rather than the activity; after
     * onDestroy clears the field, the next call creates a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_education_fees, container, false);
        // The four layout/edit pairs below are shown or hidden together by the spinner listener,
        // and their count always follows fieldCount.
        providerSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_provider_education_fees);

        field1Layout = (TextInputLayout) view.findViewById(R.id.til_field_1);
        field2Layout = (TextInputLayout) view.findViewById(R.id.til_field_2);
        field3Layout = (TextInputLayout) view.findViewById(R.id.til_field_3);
        field4Layout = (TextInputLayout) view.findViewById(R.id.til_field_4);

        field1Edit = (TextInputEditText) view.findViewById(R.id.edt_field_1);
        field2Edit = (TextInputEditText) view.findViewById(R.id.edt_field_2);
        field3Edit = (TextInputEditText) view.findViewById(R.id.edt_field_3);
        field4Edit = (TextInputEditText) view.findViewById(R.id.edt_field_4);

        fetchButton = (Button) view.findViewById(R.id.btn_fetch_bill_education_fees);

        // Typing in the first field only clears the error state on the first three layouts; the
        // fourth layout's error stays until a selection or a validation pass clears it.
        field1Edit.addTextChangedListener(new TextWatcher() {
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

        // The provider list is requested once per view creation; offline, only a toast appears and
        // no request is queued.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // The type value carries a URL-encoded space, and the mobile number comes from
            // AppUtils.
            String url = ApiConfig.BASE_URL + "lpgprovider.aspx?" + "MobileNo=" + AppUtils.mobileNumber +
                    "&Type=Education%20Fees";

            // The last two arguments pair the key Tpass with the stored transaction password.
            Request jsonObjReq = new FormJsonObjectRequest(url,
                    new ProviderResponseListener(this), new ReportErrorListener2(this), "Tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue = getRequestQueue();
            // Volley's DefaultRetryPolicy allows one retry and grows the timeout by itself times
            // the multiplier, so the first try waits 60000 ms and the retry waits 60000 + 60000 ×
            // 1.0 = 120000 ms before the error listener runs.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            requestQueue.add(jsonObjReq);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each selection resets the form: errors and text are cleared, then billerId, fieldCount,
        // visibility and hints are rebuilt from the arrays at the chosen position.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                field1Edit.setText("");
                field2Edit.setText("");
                field3Edit.setText("");
                field4Edit.setText("");

                billerId = "";

                billerId = billerIds[position];

                try {
                    // fieldCount is set before the definition text is parsed, so if parsing
                    // throws, the new count is kept while visibility and names stay as they were
                    // for the last provider.
                    fieldCount = fieldCounts[position];

                    JSONArray fieldDefinationArray = new JSONArray(fieldDefinitions[position]);

                    // A count outside "1" to "4" leaves visibility and hints untouched, and
                    // onClick will then ignore the fetch button.
                    if (fieldCount.equalsIgnoreCase("1")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        // Only the first definition is used here; extra entries are skipped, and
                        // if the array is empty, name1 and the hint keep the last provider's
                        // value.
                        for (int j = 0; j < fieldDefinationArray.length(); j++) {

                            JSONObject jsonObject = fieldDefinationArray.getJSONObject(j);

                            if (j == 0) {
                                // getString throws when field_name is missing, which jumps to the
                                // catch and leaves the rest of the hints unset.
                                name1 = jsonObject.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                        }

                    } else if (fieldCount.equalsIgnoreCase("2")) {

                        // With count "2" and only one definition, name2 and the second hint keep
                        // the last provider's label.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        for (int j = 0; j < fieldDefinationArray.length(); j++) {

                            JSONObject jsonObject = fieldDefinationArray.getJSONObject(j);

                            if (j == 0) {
                                name1 = jsonObject.getString("field_name");
                                field1Layout.setHint(name1);

                            } else if (j == 1) {
                                name2 = jsonObject.getString("field_name");
                                field2Layout.setHint(name2);

                            }

                        }

                    } else if (fieldCount.equalsIgnoreCase("3")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);

                        for (int j = 0; j < fieldDefinationArray.length(); j++) {

                            JSONObject jsonObject = fieldDefinationArray.getJSONObject(j);

                            if (j == 0) {
                                name1 = jsonObject.getString("field_name");
                                field1Layout.setHint(name1);

                            } else if (j == 1) {
                                name2 = jsonObject.getString("field_name");
                                field2Layout.setHint(name2);

                            } else if (j == 2) {
                                name3 = jsonObject.getString("field_name");
                                field3Layout.setHint(name3);

                            }

                        }

                    } else if (fieldCount.equalsIgnoreCase("4")) {

                        // All four rows are shown; definitions past index 3 are ignored, since
                        // there are only four input rows.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);

                        for (int j = 0; j < fieldDefinationArray.length(); j++) {

                            JSONObject jsonObject = fieldDefinationArray.getJSONObject(j);

                            if (j == 0) {
                                name1 = jsonObject.getString("field_name");
                                field1Layout.setHint(name1);

                            } else if (j == 1) {
                                name2 = jsonObject.getString("field_name");
                                field2Layout.setHint(name2);

                            } else if (j == 2) {
                                name3 = jsonObject.getString("field_name");
                                field3Layout.setHint(name3);

                            } else if (j == 3) {
                                name4 = jsonObject.getString("field_name");
                                field4Layout.setHint(name4);

                            }

                        }
                    }
                } catch (JSONException e) {
                    // The failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for later use by the cast helpers, the network checks, the dialogs and the queue
        // builder.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so a later getRequestQueue call
        // builds a new queue.
        super.onDestroy();
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the Retailer role changes the host toolbar title; other roles leave it unchanged.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Education Fees");
        }
    }

    @Override
    public void onClick(View view) {

        // Only the fetch button is routed here; other views that share this listener are ignored.
        if (view.getId() == R.id.btn_fetch_bill_education_fees) {
            // Validation runs in field order and stops at the first empty value; that layout gets
            // the error and the others are cleared. For example, with count "3", "A" in field 1
            // and an empty field 2, field 2 shows the error, fields 1 and 3 are cleared, and no
            // fetch is sent. Text made only of spaces passes the check.
            if (fieldCount.equalsIgnoreCase("1")) {
                value1 = field1Edit.getText().toString();

                if (value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);

                    fetchBill();
                }

            } else if (fieldCount.equalsIgnoreCase("2")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();

                if (value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);

                    fetchBill();
                }

            } else if (fieldCount.equalsIgnoreCase("3")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();
                value3 = field3Edit.getText().toString();


                if (value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (value3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + name3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {

                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);

                    fetchBill();
                }

            } else if (fieldCount.equalsIgnoreCase("4")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();
                value3 = field3Edit.getText().toString();
                value4 = field4Edit.getText().toString();

                if (value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (value3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + name3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else if (value4.equalsIgnoreCase("")) {
                    field4Layout.setError("Please Enter Valid " + name4);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);

                    fetchBill();
                }
            }

        }
    }

    /**
     * Shows a loader, rebuilds requestJson from the current fields, and posts it; both the success
     * and error paths dismiss the loader.
     */
    public void fetchBill() {

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The indeterminate dialog's content is swapped for the custom loader layout, and
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView progress_img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(),
                    progressDialog, R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                    Glide.with(EducationFeesFragment.this),
                    progress_img);

            // The tags array follows field order, and each tag pairs a hint name with its entered
            // text. For example, count "2" gives tags [{name: name1, value: value1}, {name: name2,
            // value: value2}].
            if (fieldCount.equalsIgnoreCase("1")) {
                // A new object each time, so Ref_Id, Amount and Type left by an earlier pay
                // attempt do not carry into a new fetch.
                requestJson = new JSONObject();

                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", name1);
                    jsonObject1.put("value", value1);

                    JSONArray array = new JSONArray();
                    array.put(jsonObject1);

                    requestJson.put("tags", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (fieldCount.equalsIgnoreCase("2")) {
                requestJson = new JSONObject();

                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", name1);
                    jsonObject1.put("value", value1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", name2);
                    jsonObject2.put("value", value2);

                    JSONArray array = new JSONArray();
                    array.put(jsonObject1);
                    array.put(jsonObject2);

                    requestJson.put("tags", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (fieldCount.equalsIgnoreCase("3")) {
                requestJson = new JSONObject();

                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", name1);
                    jsonObject1.put("value", value1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", name2);
                    jsonObject2.put("value", value2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", name3);
                    jsonObject3.put("value", value3);

                    JSONArray array = new JSONArray();
                    array.put(jsonObject1);
                    array.put(jsonObject2);
                    array.put(jsonObject3);

                    requestJson.put("tags", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (fieldCount.equalsIgnoreCase("4")) {
                requestJson = new JSONObject();

                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", name1);
                    jsonObject1.put("value", value1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", name2);
                    jsonObject2.put("value", value2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", name3);
                    jsonObject3.put("value", value3);

                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("name", name4);
                    jsonObject4.put("value", value4);

                    JSONArray array = new JSONArray();
                    array.put(jsonObject1);
                    array.put(jsonObject2);
                    array.put(jsonObject3);
                    array.put(jsonObject4);

                    requestJson.put("tags", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The query string is empty; every parameter travels in the JSON body.
            String baseUrl =
                    ApiConfig.BASE_URL + "lpgfetch.aspx?";
            Request jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST,
                    baseUrl,
                    requestJson,
                    new Response.Listener() {

                        @Override
                        public void onResponse(Object o) {
                            // The listener is raw, so the reply arrives as Object and is cast back
                            // to the JSONObject that JsonObjectRequest delivers.
                            JSONObject response = (JSONObject) o;
                            progressDialog.dismiss();

                            try {

                                // An empty reply object dismisses the loader and shows nothing at
                                // all.
                                if (response.length() > 0) {
                                    String status = response.getString("Status");
                                    // message is read before the status check, so a Success reply
                                    // with no message key still lands in the catch and shows the
                                    // generic alert.
                                    String message = response.getString("message");
                                    if (status.equalsIgnoreCase("Success")) {

                                        // All three keys are required; if any one is missing, the
                                        // catch runs and the bill dialog is not shown.
                                        amount = response.getString("amount");
                                        customerName = response.getString("Customer_Name");
                                        refId = response.getString("ref_id");
                                        showBillDetails();
                                    } else {
                                        AppUtils.showErrorAlert(getActivity(), message);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Runs after the retry is also used up, or on any HTTP or parse error Volley
                    // reports.
                    progressDialog.dismiss();
                    AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                }
            }) ;

            RequestQueue requestQueue = getRequestQueue();
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            requestQueue.add(jsonObjReq);

        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the bill dialog from the values the last Success fetch stored; the dialog only shows
     * them, and payment starts from its pay button.
     */
    public void showBillDetails() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_education_fees_bill_details, null);
        consumerNameView = (TextView) view.findViewById(R.id.txt_name_consumer_education_fees_dialog);
        amountView = (TextView) view.findViewById(R.id.txt_amount_education_fees_dialog);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel_education_fees_dialog);
        payButton = (Button) view.findViewById(R.id.btn_pay_education_fees_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        billDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, view, false);
        // The dialog is shown before the text and click listeners are set, all on the main thread
        // within this same call.
        billDialog.show();

        app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "),
                amount, " /-", amountView);
        consumerNameView.setText(customerName);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the fetched values stay until the next fetch or
                // reset.
                billDialog.dismiss();
            }
        });
        // Pay opens a second, confirmation dialog over the bill dialog; the bill dialog is not
        // dismissed here.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Network state is checked again at confirmation time, because it may have
                        // changed since the fetch.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            ImageView progress_img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(),
                                    progressDialog, R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                                    Glide.with(EducationFeesFragment.this),
                                    progress_img);

                            try {
                                // Adds to the body that fetchBill built, so the pay request is the
                                // fetch body plus Ref_Id, Amount and Type; confirming again
                                // overwrites these same keys.
                                requestJson.put("Ref_Id", refId);
                                requestJson.put("Amount", amount);
                                requestJson.put("Type", "Education Fees");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String baseUrl =
                                    ApiConfig.BASE_URL + "lpgbillpay.aspx?";
                            // The loader is handed to both listeners so they can dismiss it when
                            // the pay call ends.
                            Request jsonObjReq = new JsonObjectRequest(
                                    Request.Method.POST,
                                    baseUrl,
                                    requestJson,
                                    new FundTransferResponseListener(EducationFeesFragment.this, progressDialog),
                                    new EducationFeesBillErrorListener(EducationFeesFragment.this, progressDialog));

                            RequestQueue requestQueue = getRequestQueue();
                            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(jsonObjReq);

                        } else {
                            Toast.makeText(context.getApplicationContext(),
                                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // No closes the confirmation and nothing else; the bill dialog stays open, so the
                // user can pay later.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
    }

    /**
     * Clears every piece of form and bill state, then moves the spinner to position 0.
     */
    public void reset() {
        requestJson = null;

        billerId = "";
        value1 = "";
        value2 = "";
        value3 = "";
        value4 = "";
        name1 = "";
        name2 = "";
        name3 = "";
        name4 = "";
        fieldCount = "";
        amount = "";
        customerName = "";
        refId = "";

        field1Edit.setText("");
        field2Edit.setText("");
        field3Edit.setText("");
        field4Edit.setText("");

        // A Spinner reports a selection only when the position changes, so this refills billerId,
        // fieldCount and the names from index 0 unless position 0 was already selected; in that
        // case the cleared values remain.
        providerSpinner.setSelection(0);
    }
}
