/*
 * Lets the user pick a health insurance provider, fill in that provider's one to four customer
 * fields, fetch the bill and pay it, using three server calls on one shared Volley queue.
 * onCreateView requests the provider list. The spinner listener then reads per-provider arrays at
 * the selected position to set billerId, the field count and the field names, and shows only the
 * input layouts that are needed. onClick checks the visible inputs and calls fetchBill, which
 * builds requestBody; on a success reply it stores the amount, customer name and reference id and
 * opens showBillDialog. Paying reuses that same requestBody with three more keys, so a successful
 * fetch must come before any payment, and clearForm resets all of this state.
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

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the fetch button, the only view registered with this in
 * onCreateView; onClick ignores any other id.
 */
public class HealthInsuranceFragment extends Fragment implements View.OnClickListener {
    public SearchableSpinner providerSpinner;
    /**
     * Four fixed input slots; slot n holds the selected provider's nth field and is shown or
     * hidden according to selectedFieldCount.
     */
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public TextInputEditText field1Edit, field2Edit, field3Edit, field4Edit;
    public Button fetchButton;
    /**
     * billerIds, fieldDefinitions and fieldCounts are read at the same spinner position, so they
     * must line up entry for entry with the spinner items.
     */
    public String[] providerNames, billerIds, fieldDefinitions, fieldCounts;
    /**
     * Built by fetchBill, extended in place by the pay confirmation, and set to null by clearForm.
     */
    public JSONObject requestBody = null;
    public Context context;
    /**
     * Set from billerIds each time a provider is selected and sent as Biller_ID in both the fetch
     * and pay bodies.
     */
    public String billerId = "";

    /**
     * Captured from the edit texts in onClick, and only for the slots the current field count
     * makes visible.
     */
    public String fieldValue1 = "", fieldValue2 = "", fieldValue3 = "", fieldValue4 = "";
    /**
     * fieldName1-4 come from the provider's field definitions and serve as both hints and tag
     * names; selectedFieldCount is the string "1" to "4", or "" before any selection; amount,
     * customerName and refId are filled from a successful fetch reply.
     */
    public String fieldName1 = "", fieldName2 = "", fieldName3 = "", fieldName4 = "", selectedFieldCount = "", amount = "", customerName = "",
            refId = "";
    /**
     * Shared by the provider, fetch and pay requests; access it through getRequestQueue, never
     * directly.
     */
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use from the application context, so it does not hold the
     * activity, and returns that same queue afterwards; context must already be set by onAttach.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Posts the entered fields to the bill-fetch endpoint and, on a success reply, saves the bill
     * data and shows it. It is called only from onClick after every visible field passes the empty
     * check; when offline it shows a toast and sends nothing.
     */
    public void fetchBill()
    {
        if(AppUtils.isNetworkAvailable((Activity)context)) {
            // The loader is shown first and its content is then swapped for the custom layout with
            // a transparent window, so findViewById finds the image in that layout;
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            final ProgressDialog dialog=ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loadImg =(ImageView)dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(loadImg);
            // Each branch builds the same base body plus one tag per visible field, in slot order.
            // For example, a count of "2" gives tags [{name: fieldName1, value: fieldValue1},
            // {name: fieldName2, value: fieldValue2}]. A JSONException only prints its trace,
            // leaving whatever keys were already put.
            if (selectedFieldCount.equalsIgnoreCase("1")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", fieldName1);
                    object1.put("value", fieldValue1);
                    JSONArray tags = new JSONArray();
                    tags.put(object1);
                    requestBody.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("2")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", fieldName1);
                    object1.put("value", fieldValue1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", fieldName2);
                    object2.put("value", fieldValue2);
                    JSONArray tags = new JSONArray();
                    tags.put(object1);
                    tags.put(object2);
                    requestBody.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("3")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", fieldName1);
                    object1.put("value", fieldValue1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", fieldName2);
                    object2.put("value", fieldValue2);
                    JSONObject object3 = new JSONObject();
                    object3.put("name", fieldName3);
                    object3.put("value", fieldValue3);
                    JSONArray tags = new JSONArray();
                    tags.put(object1);
                    tags.put(object2);
                    tags.put(object3);
                    requestBody.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("4")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", fieldName1);
                    object1.put("value", fieldValue1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", fieldName2);
                    object2.put("value", fieldValue2);
                    JSONObject object3 = new JSONObject();
                    object3.put("name", fieldName3);
                    object3.put("value", fieldValue3);
                    JSONObject object4 = new JSONObject();
                    object4.put("name", fieldName4);
                    object4.put("value", fieldValue4);
                    JSONArray tags = new JSONArray();
                    tags.put(object1);
                    tags.put(object2);
                    tags.put(object3);
                    tags.put(object4);
                    requestBody.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //fetch
            JsonObjectRequest jsonObjectRequest = null;
            // The fetch body is posted as JSON; the URL carries no query parameters after the
            // question mark.
            String fetchUrl = ApiConfig.BASE_URL + "lpgfetch.aspx?";
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, fetchUrl, requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before anything else, so the loader closes on every reply,
                    // including empty or malformed ones.
                    dialog.dismiss();
                    try {
                        // An empty object falls through silently, with no bill dialog and no
                        // message.
                        if (response.length() > 0) {
                            // getString throws JSONException when a key is absent; the catch below
                            // only prints it, so a success reply that lacks amount, Customer_Name
                            // or ref_id shows nothing to the user.
                            String status = response.getString("Status");
                            String statusMsg = response.getString("message");
                            // Case is ignored, so "SUCCESS" also passes; the three stored values
                            // feed the bill dialog and, later, the pay request.
                            if (status.equalsIgnoreCase("Success")) {
                                amount = response.getString("amount");
                                customerName = response.getString("Customer_Name");
                                refId = response.getString("ref_id");
                                showBillDialog();
                            } else {
                                // Any status other than Success shows the server's message field
                                // in an error alert.
                                AppUtils.showErrorAlert(getActivity(), statusMsg);
                            }
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError errorMsg) {
                    // A timeout, a network failure or an error status code all end here, with the
                    // same generic toast and no detail from the error.
                    dialog.dismiss();
                    Toast.makeText(context.getApplicationContext(), "Unable to fetch bill. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue queue = getRequestQueue();
            // A 60-second timeout with one retry. With the default multiplier of 1, Volley raises
            // the retry's timeout to 60000 + 60000 × 1 = 120000 ms, so the loader can stay up for
            // about three minutes before this error listener runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(60),
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjectRequest);
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * These views are reassigned on every showBillDialog call, so they always point at the most
     * recently shown bill dialog.
     */
    public Button cancelButton, payButton;
    public Dialog billDialog;
    public TextView consumerNameView, amountView;
    /**
     * Shows the fetched customer name and amount, and starts the payment after the user confirms.
     * It relies on fetchBill having just stored amount, customerName and refId and built
     * requestBody.
     */
    public void showBillDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_health_insurance_bill_details, null);
        consumerNameView = (TextView) view.findViewById(R.id.txt_name_consumer_health_insurance_dialog);
        amountView = (TextView) view.findViewById(R.id.txt_amount_health_insurance_dialog);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel_health_insurance_dialog);
        payButton = (Button) view.findViewById(R.id.btn_pay_health_insurance_dialog);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);
        // Back and outside taps do not close it, so only the Cancel button dismisses it.
        dialogBuilder.setCancelable(false);
        billDialog = dialogBuilder.create();
        billDialog.show();
        // Prefixes the rupee sign and appends "/-"; an amount of "450" shows as "₨ 450 /-". The
        // amount string is displayed exactly as the server sent it.
        amountView.setText("\u20a8 " + amount + " /-");
        consumerNameView.setText(customerName);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });
        // Asks for a Yes/No confirmation before any payment request is sent.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("Confirmation!!! \n Do you want to proceed");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked again here because time may have passed since
                        // the fetch.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                            final ProgressDialog loaderDialog = ProgressDialog.show(context, null, null, true);
                            loaderDialog.setContentView(R.layout.custom_loader);
                            loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView loadImg = (ImageView) loaderDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(HealthInsuranceFragment.this).load(R.drawable.asclate_mini).into(loadImg);
                            try {

                                    // Extends the fetch body in place, so the pay request also
                                    // carries Member_ID, Tpass, Biller_ID and tags. requestBody is
                                    // non-null after a successful fetch. put replaces existing
                                    // keys, so pressing Yes again sends one set of keys, not
                                    // duplicates.
                                    requestBody.put("Ref_Id", refId);
                                    requestBody.put("Amount", amount);
                                    requestBody.put("Type", "Health Insurance");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // pay
                            JsonObjectRequest jsonObjectRequest = null;
                            String payUrl = ApiConfig.BASE_URL + "lpgbillpay.aspx?";
                            // The reply and the error go to ProgressStatusListener and
                            // DismissErrorListener7, each given this fragment and this loader
                            // dialog.
                            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, payUrl, requestBody,
                                    new ProgressStatusListener(HealthInsuranceFragment.this, loaderDialog),
                                    new DismissErrorListener7(HealthInsuranceFragment.this, loaderDialog));
                            RequestQueue queue = getRequestQueue();
                            // Same policy as the fetch: a 60 s first try and one retry at 120 s.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(60),
                                    1,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(jsonObjectRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // No only closes the confirmation, through the builder's default handling; the
                // bill dialog stays open.
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();
            }
        });
    }

    /**
     * Returns the form to its initial state, clearing the request body, the provider choice, the
     * captured values, the field names and the fetched bill data, and emptying all four inputs.
     */
    public void clearForm() {
        requestBody = null;
        billerId = "";
        fieldValue1 = "";
        fieldValue2 = "";
        fieldValue3 = "";
        fieldValue4 = "";
        fieldName1 = "";
        fieldName2 = "";
        fieldName3 = "";
        fieldName4 = "";
        selectedFieldCount = "";
        amount = "";
        customerName = "";
        refId = "";
        field1Edit.setText("");
        field2Edit.setText("");
        field3Edit.setText("");
        field4Edit.setText("");
        // If this changes the selection, the spinner's item-selected listener runs for position 0
        // and sets billerId, the field count and the field names again from the first provider.
        providerSpinner.setSelection(0);

    }

    public HealthInsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fetch_bill_health_insurance) {
            if (selectedFieldCount.equalsIgnoreCase("1")) {
                fieldValue1 = field1Edit.getText().toString();
                // Only an exactly empty string fails; input of spaces counts as filled and is sent
                // as is.
                if (fieldValue1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + fieldName1);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    fetchBill();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("2")) {
                fieldValue1 = field1Edit.getText().toString();
                fieldValue2 = field2Edit.getText().toString();

                // Only the first empty field gets an error and the others are cleared. For
                // example, with count "3", field 1 filled and field 2 empty, field 2 shows "Please
                // Enter Valid " + fieldName2 and fetchBill is not called.
                if (fieldValue1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + fieldName1);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + fieldName2);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    fetchBill();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("3")) {
                fieldValue1 = field1Edit.getText().toString();
                fieldValue2 = field2Edit.getText().toString();
                fieldValue3 = field3Edit.getText().toString();
                if (fieldValue1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + fieldName1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + fieldName2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (fieldValue3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + fieldName3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    fetchBill();
                }
            } else if (selectedFieldCount.equalsIgnoreCase("4")) {

                fieldValue1 = field1Edit.getText().toString();
                fieldValue2 = field2Edit.getText().toString();
                fieldValue3 = field3Edit.getText().toString();
                fieldValue4 = field4Edit.getText().toString();
                if (fieldValue1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + fieldName1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + fieldName2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (fieldValue3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + fieldName3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else if (fieldValue4.equalsIgnoreCase("")) {
                    field4Layout.setError("Please Enter Valid " + fieldName4);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views, wires the fetch button and text watcher, starts the provider-list
        // request and installs the spinner listener that configures the input slots.
        View view = inflater.inflate(R.layout.fragment_health_insurance, container, false);
        providerSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_provider_health_insurance);
        field1Layout = (TextInputLayout) view.findViewById(R.id.til_field_1);
        field2Layout = (TextInputLayout) view.findViewById(R.id.til_field_2);
        field3Layout = (TextInputLayout) view.findViewById(R.id.til_field_3);
        field4Layout = (TextInputLayout) view.findViewById(R.id.til_field_4);
        field1Edit = (TextInputEditText) view.findViewById(R.id.edt_field_1);
        field2Edit = (TextInputEditText) view.findViewById(R.id.edt_field_2);
        field3Edit = (TextInputEditText) view.findViewById(R.id.edt_field_3);
        field4Edit = (TextInputEditText) view.findViewById(R.id.edt_field_4);
        fetchButton = (Button) view.findViewById(R.id.btn_fetch_bill_health_insurance);
        // clear errors while typing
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
        // The provider list is requested only when online; otherwise a toast is shown and the
        // spinner listener is still installed.
        if (AppUtils.isNetworkAvailable((Activity)context)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL);
            urlBuilder.append("lpgprovider.aspx?");
            urlBuilder.append("MobileNo=");
            urlBuilder.append(AppUtils.mobileNumber);
            // %20 is the URL-encoded space in "Health Insurance".
            urlBuilder.append("&Type=Health%20Insurance");
            // The mobile number travels in the URL, while the key "Tpass" and the transaction
            // password are passed separately to FormJsonObjectRequest. The reply goes to
            // HealthInsuranceProviderResponseListener and failures go to TransferErrorListener,
            // both given this fragment.
            JsonObjectRequest jsonObjectRequest = new FormJsonObjectRequest(urlBuilder.toString(), new HealthInsuranceProviderResponseListener(HealthInsuranceFragment.this), new TransferErrorListener(HealthInsuranceFragment.this), "Tpass", AppUtils.transactionPassword);
            RequestQueue queue = getRequestQueue();
            // A 60-second timeout with one retry, as for the fetch and pay calls.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(60),
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjectRequest);
        } else Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // reset errors
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                //clear
                field1Edit.setText("");
                field2Edit.setText("");
                field3Edit.setText("");
                field4Edit.setText("");
                billerId = "";
                // billerIds[i] is read outside the try, so it and the fieldCounts lookup depend on
                // the arrays being at least as long as the spinner's item list.
                billerId = billerIds[i];
                try {
                    selectedFieldCount = fieldCounts[i];
                    // fieldDefinitions[i] must be a JSON array of objects with a field_name key.
                    // For example, count "2" with [{"field_name":"Policy
                    // Number"},{"field_name":"Date of Birth"}] shows slots 1 and 2 with those
                    // hints and hides slots 3 and 4.
                    JSONArray fieldarray = new JSONArray(fieldDefinitions[i]);
                    if (selectedFieldCount.equalsIgnoreCase("1")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        // Only entries at positions below the count are used; any further entries
                        // in the array are ignored.
                        for (int count = 0; count < fieldarray.length(); count++) {
                            JSONObject object1 = fieldarray.getJSONObject(count);
                            if (count == 0) {
                                fieldName1 = object1.getString("field_name");
                                field1Layout.setHint(fieldName1);
                            }

                        }
                    } else if (selectedFieldCount.equalsIgnoreCase("2")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        for (int count = 0; count < fieldarray.length(); count++) {
                            JSONObject object1 = fieldarray.getJSONObject(count);
                            if (count == 0) {
                                fieldName1 = object1.getString("field_name");
                                field1Layout.setHint(fieldName1);
                            } else if (count == 1) {
                                fieldName2 = object1.getString("field_name");
                                field2Layout.setHint(fieldName2);
                            }

                        }
                    } else if (selectedFieldCount.equalsIgnoreCase("3")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);
                        for (int count = 0; count < fieldarray.length(); count++) {
                            JSONObject object1 = fieldarray.getJSONObject(count);
                            if (count == 0) {
                                fieldName1 = object1.getString("field_name");
                                field1Layout.setHint(fieldName1);
                            } else if (count == 1) {
                                fieldName2 = object1.getString("field_name");
                                field2Layout.setHint(fieldName2);
                            } else if (count == 2) {
                                fieldName3 = object1.getString("field_name");
                                field3Layout.setHint(fieldName3);
                            }

                        }
                    } else if (selectedFieldCount.equalsIgnoreCase("4")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);
                        for (int count = 0; count < fieldarray.length(); count++) {
                            JSONObject object1 = fieldarray.getJSONObject(count);
                            if (count == 0) {
                                fieldName1 = object1.getString("field_name");
                                field1Layout.setHint(fieldName1);
                            } else if (count == 1) {
                                fieldName2 = object1.getString("field_name");
                                field2Layout.setHint(fieldName2);
                            } else if (count == 2) {
                                fieldName3 = object1.getString("field_name");
                                field3Layout.setHint(fieldName3);
                            } else if (count == 3) {
                                fieldName4 = object1.getString("field_name");
                                field4Layout.setHint(fieldName4);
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
        // Sets the host toolbar title only for the Retailer role; the cast assumes the host
        // activity is MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Health Insurance");
        }
    }

}
