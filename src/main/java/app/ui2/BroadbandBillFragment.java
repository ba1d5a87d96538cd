/*
 * Runs a broadband postpaid bill flow: it loads a provider list, shapes up to four input fields to
 * the chosen provider, fetches the bill and then pays it. onCreateView requests the provider list
 * and wires the spinner, whose selection sets billerId, billerType and the field names. onClick
 * checks the visible fields and calls fetchBill, which builds billRequestBody and posts it. A
 * successful fetch stores amount, name and reference and opens showBillDetails, whose confirmation
 * adds those to the same billRequestBody and posts it to the pay endpoint. All requests share one
 * lazily created Volley queue, and every step needs the context stored in onAttach.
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
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;

/**
 * Keeps all flow state in public fields so the listener objects built with this fragment can read
 * and set them; billerType, a string from "1" to "4", is both the number of input layouts shown
 * and the number of tags sent.
 */
public class BroadbandBillFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner providerSpinner;
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public TextInputEditText field1Input, field2Input, field3Input, field4Input;
    public Button fetchButton;
    /**
     * Parallel arrays indexed by spinner position: for position p, providerIds[p] becomes
     * billerId, providerTypes[p] becomes billerType, and providerFields[p] is parsed as a JSON
     * array whose objects supply each field_name in order, so all four must follow the spinner's
     * item order and length.
     */
    public String providerNames[];
    public String providerIds[];
    public String providerFields[];
    public String providerTypes[];
    /**
     * Built by fetchBill and reused, with three more keys, as the pay body; it stays null until a
     * fetch with billerType 1 to 4 runs, and resetForm sets it back to null.
     */
    public JSONObject billRequestBody = null;
    /**
     * Set in onAttach; every dialog, toast, Activity cast and queue in this class depends on it,
     * so nothing here works before the fragment is attached.
     */
    public Context context;
    /**
     * Values are copied from the inputs only when the fetch button runs; names come from the
     * selected provider's field_name entries and serve as hint, error text and tag name alike.
     */
    public String billerId = "", field1Value = "", field2Value = "", field3Value = "", field4Value = "";
    public String field1Name = "", field2Name = "", field3Name = "", field4Name = "";
    /**
     * amount, Customer_Name and ref_id from a successful fetch response; shown in the bill dialog
     * and sent back with the payment.
     */
    public String billerType = "", billAmount = "", customerName = "", referenceId = "";

    // bill detail dialog
    public Dialog billDialog;
    /**
     * Looked up again from a freshly inflated layout on each showBillDetails call, so they always
     * point at the latest bill dialog.
     */
    public Button cancelButton, payButton;
    public TextView consumerNameView, amountView;

    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue volleyQueue;

    /**
     * Builds the queue from the application context rather than the activity; once onDestroy
     * clears the field, a later call builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, queues the provider list request and then installs the spinner listener;
     * the response arrives later on the main thread, after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_broadband, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider_broadband);
        field1Layout = view.findViewById(R.id.til_field_1);
        field2Layout = view.findViewById(R.id.til_field_2);
        field3Layout = view.findViewById(R.id.til_field_3);
        field4Layout = view.findViewById(R.id.til_field_4);
        field1Input = view.findViewById(R.id.edt_field_1);
        field2Input = view.findViewById(R.id.edt_field_2);
        field3Input = view.findViewById(R.id.edt_field_3);
        field4Input = view.findViewById(R.id.edt_field_4);
        fetchButton = view.findViewById(R.id.btn_fetch_bill_broadband);

        // Only the first input is watched: typing in it clears the error state of the first three
        // layouts.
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

        // The fragment itself handles the fetch button through onClick's switch on the view id.
        fetchButton.setOnClickListener(this);

        // The cast needs the host to be an Activity; when offline only a toast appears and no
        // provider request is made.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // %20 is the URL-encoded space in the type name; MobileNo comes from the shared
            // AppUtils state.
            String providerUrl = ApiConfig.BASE_URL + "lpgprovider.aspx?" +
                    "MobileNo=" + AppUtils.mobileNumber +
                    "&Type=Broadband%20Postpaid";

            // Both listeners are given this fragment so they can act on its public fields and
            // views.
            Response.Listener<JSONObject> successListener = new BroadbandBillerListListener(this);

            Response.ErrorListener errorListener = new BroadbandHistoryErrorListener(this);

            // FormJsonObjectRequest receives the URL, both listeners and a Tpass name with the
            // transaction password; how those extras are sent is decided in that class.
            JsonObjectRequest providerFetchRequest = new FormJsonObjectRequest(
                    providerUrl, successListener, errorListener, "Tpass", AppUtils.transactionPassword);

            RequestQueue queue = getRequestQueue();
            // 60000 ms initial timeout with Volley's default retry count and backoff multiplier;
            // the fetch and pay requests use the same policy.
            providerFetchRequest.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(providerFetchRequest);
        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        // Each selection wipes inputs, errors and billerId before reading the parallel arrays at
        // pos, so values typed for one provider never carry over to the next.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);
                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                field4Input.setText("");
                billerId = "";
                billerId = providerIds[pos];

                // billerType is set before parsing, so a malformed providerFields entry or an
                // object without field_name stops the work midway, is only logged, and leaves
                // earlier hints in place.
                try {
                    billerType = providerTypes[pos];

                    JSONArray fieldsJsonArray = new JSONArray(providerFields[pos]);

                    // The type picks how many layouts are visible and which array entries are
                    // read; e.g. type "2" with a three-object array shows two layouts and uses
                    // entries 0 and 1 only. A type outside 1 to 4 changes neither visibility nor
                    // hints.
                    if (billerType.equalsIgnoreCase("1")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        // Only index 0 is used; an empty array leaves field1Name and its hint from
                        // the previous provider.
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject jsonObject = fieldsJsonArray.getJSONObject(i);
                            if (i == 0) {
                                field1Name = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("2")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject jsonObject = fieldsJsonArray.getJSONObject(i);
                            if (i == 0) {
                                field1Name = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = jsonObject.getString("field_name");
                                field2Layout.setHint(field2Name);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("3")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);

                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject jsonObject = fieldsJsonArray.getJSONObject(i);
                            if (i == 0) {
                                field1Name = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = jsonObject.getString("field_name");
                                field2Layout.setHint(field2Name);
                            } else if (i == 2) {
                                field3Name = jsonObject.getString("field_name");
                                field3Layout.setHint(field3Name);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("4")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);

                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject jsonObject = fieldsJsonArray.getJSONObject(i);
                            if (i == 0) {
                                field1Name = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = jsonObject.getString("field_name");
                                field2Layout.setHint(field2Name);
                            } else if (i == 2) {
                                field3Name = jsonObject.getString("field_name");
                                field3Layout.setHint(field3Name);
                            } else if (i == 3) {
                                field4Name = jsonObject.getString("field_name");
                                field4Layout.setHint(field4Name);
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Shows a loader, builds billRequestBody with Member_ID, Tpass, Biller_ID and one tag per
     * visible field, then posts it; onClick must have copied the field values first.
     */
    public void fetchBill() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Indeterminate dialog whose content is swapped for the custom loader layout on a
            // transparent window; both listeners below dismiss it.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            // Glide ties the animated loader image to this fragment's lifecycle.
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

            // Each branch builds a new object, so keys added by an earlier payment are dropped;
            // for type "3" tags becomes [{name: field1Name, value: field1Value}, {name:
            // field2Name, value: field2Value}, {name: field3Name, value: field3Value}] in field
            // order.
            if (billerType.equalsIgnoreCase("1")) {
                billRequestBody = new JSONObject();
                try {
                    billRequestBody.put("Member_ID", AppUtils.memberId);
                    billRequestBody.put("Tpass", AppUtils.transactionPassword);
                    billRequestBody.put("Biller_ID", billerId);

                    JSONObject tagJsonObject = new JSONObject();
                    tagJsonObject.put("name", field1Name);
                    tagJsonObject.put("value", field1Value);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tagJsonObject);
                    billRequestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("2")) {
                billRequestBody = new JSONObject();
                try {
                    billRequestBody.put("Member_ID", AppUtils.memberId);
                    billRequestBody.put("Tpass", AppUtils.transactionPassword);
                    billRequestBody.put("Biller_ID", billerId);

                    JSONObject tagJsonObject = new JSONObject();
                    tagJsonObject.put("name", field1Name);
                    tagJsonObject.put("value", field1Value);

                    JSONObject tagJsonObject2 = new JSONObject();
                    tagJsonObject2.put("name", field2Name);
                    tagJsonObject2.put("value", field2Value);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tagJsonObject);
                    tagsArray.put(tagJsonObject2);
                    billRequestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("3")) {
                billRequestBody = new JSONObject();
                try {
                    billRequestBody.put("Member_ID", AppUtils.memberId);
                    billRequestBody.put("Tpass", AppUtils.transactionPassword);
                    billRequestBody.put("Biller_ID", billerId);

                    JSONObject tagJsonObject = new JSONObject();
                    tagJsonObject.put("name", field1Name);
                    tagJsonObject.put("value", field1Value);

                    JSONObject tagJsonObject2 = new JSONObject();
                    tagJsonObject2.put("name", field2Name);
                    tagJsonObject2.put("value", field2Value);

                    JSONObject tagJsonObject3 = new JSONObject();
                    tagJsonObject3.put("name", field3Name);
                    tagJsonObject3.put("value", field3Value);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tagJsonObject);
                    tagsArray.put(tagJsonObject2);
                    tagsArray.put(tagJsonObject3);
                    billRequestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("4")) {
                billRequestBody = new JSONObject();
                try {
                    billRequestBody.put("Member_ID", AppUtils.memberId);
                    billRequestBody.put("Tpass", AppUtils.transactionPassword);
                    billRequestBody.put("Biller_ID", billerId);

                    JSONObject tagJsonObject = new JSONObject();
                    tagJsonObject.put("name", field1Name);
                    tagJsonObject.put("value", field1Value);

                    JSONObject tagJsonObject2 = new JSONObject();
                    tagJsonObject2.put("name", field2Name);
                    tagJsonObject2.put("value", field2Value);

                    JSONObject tagJsonObject3 = new JSONObject();
                    tagJsonObject3.put("name", field3Name);
                    tagJsonObject3.put("value", field3Value);

                    JSONObject tagJsonObject4 = new JSONObject();
                    tagJsonObject4.put("name", field4Name);
                    tagJsonObject4.put("value", field4Value);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tagJsonObject);
                    tagsArray.put(tagJsonObject2);
                    tagsArray.put(tagJsonObject3);
                    tagsArray.put(tagJsonObject4);
                    billRequestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The trailing question mark adds no query; all data travels in the POST body.
            String billUrl = ApiConfig.BASE_URL + "lpgfetch.aspx?";

            // The loader is dismissed first so every response path clears it. An empty object ends
            // silently; otherwise Status and message must both be present, since a missing key
            // throws JSONException, which is only logged and skips the dialog.
            Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject responseObject = response;
                    progressDialog.dismiss();
                    try {
                        if (responseObject.length() > 0) {
                            String status = responseObject.getString("Status");
                            String message = responseObject.getString("message");

                            // Status is compared case-insensitively; any other value shows the
                            // server's message in an error alert.
                            if (status.equalsIgnoreCase("Success")) {
                                billAmount = responseObject.getString("amount");
                                customerName = responseObject.getString("Customer_Name");
                                referenceId = responseObject.getString("ref_id");

                                // The three values are stored before the dialog opens because
                                // showBillDetails and the pay call read them from the fragment.
                                showBillDetails();
                            } else {
                                AppUtils.showErrorAlert(getActivity(), message);
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            };

            // Timeouts after all retries, connection failures and HTTP error codes all reach this
            // listener and get the same generic toast.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context.getApplicationContext(),
                            "Unable to fetch bill. Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            };

            // Volley sends billRequestBody as the JSON body of a POST to the fetch endpoint.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    billUrl, billRequestBody, successListener, errorListener);

            RequestQueue queue = getRequestQueue();
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjectRequest);
        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a dialog with customerName and billAmount that back presses and outside taps cannot
     * close; only Cancel dismisses it, while Pay opens a Yes/No confirmation whose Yes posts the
     * payment.
     */
    public void showBillDetails() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_broadband_bill_details, null);

        consumerNameView = layout.findViewById(R.id.txt_name_consumer_broadband_dialog);
        amountView = layout.findViewById(R.id.txt_amount_broadband_dialog);
        cancelButton = layout.findViewById(R.id.btn_cancel_broadband_dialog);
        payButton = layout.findViewById(R.id.btn_pay_broadband_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setCancelable(false);
        billDialog = builder.create();
        billDialog.show();

        // The amount is shown exactly as received, with no formatting; e.g. "450" displays as ₨
        // 450 /-.
        amountView.setText("₨ " + billAmount + " /-");
        consumerNameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });

        // Pay leaves the bill dialog open beneath the confirmation and during the request.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Network state is checked again here, because time may have passed since
                        // the fetch.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(BroadbandBillFragment.this).load(R.drawable.asclate_mini).into(imageView);

                            // jsonObject is the same object as billRequestBody, so these puts
                            // change the fetch body in place and the request below sends them; a
                            // second Yes overwrites the three keys rather than adding duplicates.
                            JSONObject jsonObject = billRequestBody;

                            try {
                                jsonObject.put("Ref_Id", referenceId);
                                jsonObject.put("Amount", billAmount);
                                // The fixed type text matches the provider type sent in the
                                // provider list URL.
                                jsonObject.put("Type", "Broadband Postpaid");
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }

                            String payNowUrl = ApiConfig.BASE_URL + "lpgbillpay.aspx?";

                            // Both listeners get the fragment and the loader, leaving dismissal
                            // and result handling to those classes.
                            Response.Listener<JSONObject> successListener = new StatusResponseListener2(BroadbandBillFragment.this, progressDialog);

                            Response.ErrorListener errorListener = new BroadbandBillErrorListener(BroadbandBillFragment.this, progressDialog);

                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                    payNowUrl, billRequestBody, successListener, errorListener);

                            RequestQueue requestQueue = getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    60000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonObjectRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(),
                                    getString(R.string.offline_text),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // No only closes the confirmation; the bill dialog stays open for another try or
                // Cancel.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
            }
        });
    }

    /**
     * Clears every stored value and input, then selects the first provider. setSelection fires
     * onItemSelected only when the position changes, so a reset from another position re-reads
     * billerId, billerType and names for position 0, while a reset already at position 0 leaves
     * them empty.
     */
    public void resetForm() {
        billRequestBody = null;
        billerId = "";
        field1Value = "";
        field2Value = "";
        field3Value = "";
        field4Value = "";
        field1Name = "";
        field2Name = "";
        field3Name = "";
        field4Name = "";
        billerType = "";
        billAmount = "";
        customerName = "";
        referenceId = "";

        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");
        providerSpinner.setSelection(0);
    }

    /**
     * Stores the context that every other method uses; it stays set for the rest of the fragment's
     * life.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stops the queue's dispatchers and clears the field, so any later getRequestQueue call would
     * build a new queue.
     */
    @Override
    public void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    /**
     * For the Retailer role, compared case-insensitively, the context is cast to MainActivity to
     * set its toolbar title; other roles leave the title as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Broadband");
        }
    }

    /**
     * Checks only the fields visible for billerType, in order, and reports the first empty one;
     * with no billerType set the click does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fetch_bill_broadband:
                if (billerType.equalsIgnoreCase("1")) {
                    field1Value = field1Input.getText().toString();
                    // Emptiness is the only check, so a value of spaces passes; the error text
                    // adds the provider's field name, e.g. a field named X gives "Please Enter
                    // Valid X".
                    if (field1Value.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + field1Name);
                        // setFocusable only makes the layout focusable; it does not move focus to
                        // it.
                        field1Layout.setFocusable(true);
                    } else {
                        field1Layout.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (billerType.equalsIgnoreCase("2")) {
                    field1Value = field1Input.getText().toString();
                    field2Value = field2Input.getText().toString();
                    if (field1Value.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + field1Name);
                        // Clearing the other layouts' errors leaves just the current failure
                        // marked.
                        field2Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                    } else if (field2Value.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + field2Name);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (billerType.equalsIgnoreCase("3")) {
                    field1Value = field1Input.getText().toString();
                    field2Value = field2Input.getText().toString();
                    field3Value = field3Input.getText().toString();
                    if (field1Value.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + field1Name);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                    } else if (field2Value.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + field2Name);
                        field1Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                    } else if (field3Value.equalsIgnoreCase("")) {
                        field3Layout.setError("Please Enter Valid " + field3Name);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setFocusable(true);
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (billerType.equalsIgnoreCase("4")) {
                    field1Value = field1Input.getText().toString();
                    field2Value = field2Input.getText().toString();
                    field3Value = field3Input.getText().toString();
                    field4Value = field4Input.getText().toString();
                    // With type "4" and fields 1 and 3 both empty, only field 1 is flagged; field
                    // 3 is reported on the next tap, after field 1 is filled.
                    if (field1Value.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid " + field1Name);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                    } else if (field2Value.equalsIgnoreCase("")) {
                        field2Layout.setError("Please Enter Valid " + field2Name);
                        field1Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                    } else if (field3Value.equalsIgnoreCase("")) {
                        field3Layout.setError("Please Enter Valid " + field3Name);
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field4Layout.setErrorEnabled(false);
                        field3Layout.setFocusable(true);
                    } else if (field4Value.equalsIgnoreCase("")) {
                        field4Layout.setError("Please Enter Valid " + field4Name);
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
                break;
        }
    }
}
