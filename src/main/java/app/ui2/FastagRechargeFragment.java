/*
 * Lets a user pick a Fastag biller, fill in that biller's fields, fetch the bill and pay it, using
 * three Volley calls. onCreateView requests the biller list, and the spinner listener reads the
 * parallel arrays at the selected position to decide how many of the four inputs to show and which
 * hints they carry. onClick checks the visible inputs and calls fetchBill, which builds
 * requestBody from the member data, the biller id and label/value tags, then posts it. A
 * successful fetch stores amount, customerName and refId and opens showBillDetails. A confirmed
 * pay there adds those values to the same requestBody and posts it to the pay endpoint, so a fetch
 * must come before any pay.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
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
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class FastagRechargeFragment extends Fragment implements View.OnClickListener {
    /**
     * Parallel arrays indexed by spinner position: billerIds[i], providerTypes[i] and
     * fieldsJsonList[i] describe the same biller, so they must match the spinner items in length
     * and order.
     */
    public String[] billerNames, fieldsJsonList, providerTypes, billerIds;
    /**
     * Form state shared by the selection listener, onClick, fetchBill and the pay dialog.
     * providerType "1" to "4" is the number of inputs in use. labelN is both the hint and the tag
     * name sent to the server. amount, customerName and refId are set only by a successful fetch.
     */
    public String billerId="",value1 = "",value2 = "",value3="",value4="",label1="",label2="",label3="",label4="",providerType="",amount="",customerName="",refId = "";
    /**
     * Set in onAttach, which runs before onCreateView, so the network check, toasts and dialogs
     * can use it.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    public TextInputLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4;
    public TextInputEditText field1Input, field2Input, field3Input, field4Input;
    public Button fetchButton,cancelButton,payButton;
    public Dialog billDialog;
    /**
     * Built by fetchBill and later extended by the pay action. It is null before the first fetch
     * and again after clearForm.
     */
    public JSONObject requestBody = null;
    /**
     * Bound fresh each time showBillDetails inflates the bill dialog.
     */
    public TextView customerNameText,amountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the widgets, routes the fetch button to onClick, requests the biller list, and
        // installs the listener that reshapes the form for each biller.
        View view = inflater.inflate(R.layout.fragment_fasttag_recharge, container, false);//Inflate the layout for this fragment
        providerSpinner = view.findViewById(R.id.sp_select_provider_fastag_recharge);
        inputLayout1 = view.findViewById(R.id.til_field_1);
        inputLayout2 = view.findViewById(R.id.til_field_2);
        inputLayout3 = view.findViewById(R.id.til_field_3);
        inputLayout4 = view.findViewById(R.id.til_field_4);
        field1Input = view.findViewById(R.id.edt_field_1);
        field2Input = view.findViewById(R.id.edt_field_2);
        field3Input = view.findViewById(R.id.edt_field_3);
        field4Input = view.findViewById(R.id.edt_field_4);
        fetchButton = view.findViewById(R.id.btn_fetch_bill_fastag_recharge);
        // Typing in the first field clears errors on the first three layouts only. The fourth
        // layout's error is cleared by a new selection or by onClick.
        field1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        fetchButton.setOnClickListener(this);
        // getting billers list
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Mobile number and Type=Fastag go in the query string. The transaction password is
            // handed to FormJsonObjectRequest under the name Tpass rather than placed in the URL.
            String url = ApiConfig.BASE_URL + "lpgprovider.aspx?" + "MobileNo=" + AppUtils.mobileNumber + "&Type=Fastag";
            // BillerHistoryListener3 receives this fragment and handles the list response;
            // failures go to FastagRechargeNoOpErrorListener.
            Response.Listener listener = new BillerHistoryListener3(this);
            Response.ErrorListener errorListener = new FastagRechargeNoOpErrorListener(this);
            JsonObjectRequest jsonObjectRequest = new FormJsonObjectRequest(url, listener, errorListener, "Tpass", AppUtils.transactionPassword);
            // Uses a queue of its own built from the fragment context, unlike fetch and pay, which
            // share the queue from getRequestQueue.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // 60 second timeout with one retry, the same policy as fetch and pay, so a timed-out
            // request is sent once more before the error callback runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else {
            // When offline, the biller list is not requested here, and the toast is the only
            // feedback.
            Toast.makeText(context.getApplicationContext(), this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection clears all errors and all four inputs, so values typed for one
                // biller never carry over to the next, and then applies that biller's field
                // layout.
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
                inputLayout4.setErrorEnabled(false);
                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                field4Input.setText("");
                billerId = "";
                // Read outside the try block, so it depends on billerIds having an entry for every
                // spinner position.
                billerId = billerIds[position];
                try {
                    providerType = providerTypes[position];
                    // fieldsJsonList[position] is JSON array text such as [{"field_name":"Vehicle
                    // Number"},{"field_name":"Mobile No"}]. Each element's field_name becomes a
                    // hint here and a tag name in fetchBill.
                    JSONArray jsonArray = new JSONArray(fieldsJsonList[position]);
                    // The type decides how many layouts are visible. For "2" with the array above,
                    // layouts 1 and 2 show the hints Vehicle Number and Mobile No, and layouts 3
                    // and 4 are hidden. Array entries past the count are ignored. Any other type
                    // leaves visibility and hints as they were.
                    if (providerType.equalsIgnoreCase("1")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.GONE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                label1 = object.getString("field_name");
                                inputLayout1.setHint(label1);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("2")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                label1 = object.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if (j == 1) {
                                label2 = object.getString("field_name");
                                inputLayout2.setHint(label2);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("3")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                label1 = object.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if (j == 1) {
                                label2 = object.getString("field_name");
                                inputLayout2.setHint(label2);
                            } else if (j == 2) {
                                label3 = object.getString("field_name");
                                inputLayout3.setHint(label3);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("4")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.VISIBLE);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                label1 = object.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if (j == 1) {
                                label2 = object.getString("field_name");
                                inputLayout2.setHint(label2);
                            } else if (j == 2) {
                                label3 = object.getString("field_name");
                                inputLayout3.setHint(label3);
                            } else if (j == 3) {
                                label4 = object.getString("field_name");
                                inputLayout4.setHint(label4);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    /**
     * Only the fetch button is handled. Each branch reads exactly the inputs the current type
     * shows and checks them in order, so only the first empty one gets an error. Only a fully
     * filled form reaches fetchBill.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fetch_bill_fastag_recharge: {
                // With providerType empty, as before any selection or after clearForm, no branch
                // matches and the click does nothing. Whitespace counts as input because only the
                // empty string is rejected.
                if (providerType.equalsIgnoreCase("1")) {
                    value1 = field1Input.getText().toString();
                    if (value1.equalsIgnoreCase("")) {
                        inputLayout1.setError("Please Enter Valid " + label1);
                        inputLayout1.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("2")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();
                    if (value1.equalsIgnoreCase("")) {
                        inputLayout1.setError("Please Enter Valid " + label1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        inputLayout2.setError("Please Enter Valid " + label2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("3")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();
                    value3 = field3Input.getText().toString();
                    if (value1.equalsIgnoreCase("")) {
                        inputLayout1.setError("Please Enter Valid " + label1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        // Example for type "3" with field 2 empty: layout 2 shows "Please Enter
                        // Valid " plus label2, and the errors on layouts 1 and 3 are cleared.
                        inputLayout2.setError("Please Enter Valid " + label2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (value3.equalsIgnoreCase("")) {
                        inputLayout3.setError("Please Enter Valid " + label3);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("4")) {
                    value1 = field1Input.getText().toString();
                    value2 = field2Input.getText().toString();
                    value3 = field3Input.getText().toString();
                    value4 = field4Input.getText().toString();
                    if (value1.equalsIgnoreCase("")) {
                        inputLayout1.setError("Please Enter Valid " + label1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        inputLayout2.setError("Please Enter Valid " + label2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (value3.equalsIgnoreCase("")) {
                        inputLayout3.setError("Please Enter Valid " + label3);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else if (value4.equalsIgnoreCase("")) {
                        inputLayout4.setError("Please Enter Valid " + label4);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        fetchBill();
                    }
                }
            }
            break;
        }
    }

    /**
     * Expects onClick to have already copied the inputs into value1 to value4. Shows a loader,
     * rebuilds requestBody for the current type, and posts it to lpgfetch.aspx; both callbacks
     * dismiss the loader.
     */
    public void fetchBill() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Indeterminate dialog whose content is replaced by the custom loader layout. A
            // ColorDrawable of 0 is fully transparent, which leaves only the animated image
            // visible.
            ProgressDialog pd = ProgressDialog.show(context, null, null, true);
            pd.setContentView(R.layout.custom_loader);
            /* ---------------------------- Load GIF image into gif_img view ---------------------------- */
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final ImageView gif_img = pd.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gif_img);
            // Each branch builds a new body. For type "1" with label1 "Vehicle Number" and value1
            // "AB12", it is {"Member_ID":…,"Tpass":…,"Biller_ID":billerId,"tags":[{"name":"Vehicle
            // Number","value":"AB12"}]}. Types 2 to 4 add one tag per extra field, in field order.
            if (providerType.equalsIgnoreCase("1")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", label1);
                    object1.put("value", value1);
                    JSONArray array = new JSONArray();
                    array.put(object1);
                    requestBody.put("tags", array);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("2")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", label1);
                    object1.put("value", value1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", label2);
                    object2.put("value", value2);
                    JSONArray array = new JSONArray();
                    array.put(object1);
                    array.put(object2);
                    requestBody.put("tags", array);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("3")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", label1);
                    object1.put("value", value1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", label2);
                    object2.put("value", value2);
                    JSONObject object3 = new JSONObject();
                    object3.put("name", label3);
                    object3.put("value", value3);
                    JSONArray array = new JSONArray();
                    array.put(object1);
                    array.put(object2);
                    array.put(object3);
                    requestBody.put("tags", array);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("4")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", label1);
                    object1.put("value", value1);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", label2);
                    object2.put("value", value2);
                    JSONObject object3 = new JSONObject();
                    object3.put("name", label3);
                    object3.put("value", value3);
                    JSONObject object4 = new JSONObject();
                    object4.put("name", label4);
                    object4.put("value", value4);
                    JSONArray array = new JSONArray();
                    array.put(object1);
                    array.put(object2);
                    array.put(object3);
                    array.put(object4);
                    requestBody.put("tags", array);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            // If providerType matched none of the branches above, requestBody is posted as it was
            // before, possibly null.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "lpgfetch.aspx?", requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pd.dismiss();
                    try {
                        // An empty JSON object closes the loader with no message. Otherwise Status
                        // and message must both be present, and a missing key falls into the
                        // generic alert below.
                        if (response.length() > 0) {
                            String status = response.getString("Status");
                            String message = response.getString("message");
                            // On Success, amount, Customer_Name and ref_id are kept for the pay
                            // step and the bill dialog opens; any other status shows the server's
                            // message.
                            if (status.equalsIgnoreCase("Success")) {
                                amount = response.getString("amount");
                                customerName = response.getString("Customer_Name");
                                refId = response.getString("ref_id");
                                showBillDetails();
                            } else {
                                AppUtils.showErrorAlert(getActivity(), message);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                    }
                }
            }, new Response.ErrorListener() {
                // A network or HTTP failure, including a timeout after the one retry, closes the
                // loader and shows the generic alert.
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                }
            });
            // Shares one lazily created queue with the pay call.
            RequestQueue requestQueue = getRequestQueue();
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a non-cancelable dialog with the fetched name and amount. It closes only through
     * Cancel, and Pay asks for Yes/No confirmation before any request is sent.
     */
    public void showBillDetails() {
        LayoutInflater dialogBox = LayoutInflater.from(context);
        View dialogView = dialogBox.inflate(R.layout.dialog_fastag_recharge_bill_details, null);
        customerNameText = dialogView.findViewById(R.id.txt_name_consumer_fastag_recharge_dialog);
        amountText = dialogView.findViewById(R.id.txt_amount_fastag_recharge_dialog);
        cancelButton = dialogView.findViewById(R.id.btn_cancel_fastag_recharge_dialog);
        payButton = dialogView.findViewById(R.id.btn_pay_fastag_recharge_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Each fetch creates a new dialog and stores it in billDialog, which the Cancel handler
        // dismisses.
        billDialog = builder.create();
        billDialog.show();
        // amount is shown exactly as fetched, so "250" becomes "₨ 250 /-" with no number
        // formatting.
        amountText.setText("₨ " + amount + " /-");
        customerNameText.setText(customerName);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billDialog.dismiss();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is a separate dialog: Yes sends the payment, and No closes only
                // the confirmation, leaving the bill dialog open.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            ProgressDialog pd = ProgressDialog.show(context, null, null, true);
                            pd.setContentView(R.layout.custom_loader);
                            /* ---------------------------- Load GIF image into gif_img view ---------------------------- */
                            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            final ImageView gif_img = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(FastagRechargeFragment.this).load(R.drawable.asclate_mini).into(gif_img);
                            try {
                                // Extends the body that was sent to lpgfetch.aspx, so the pay call
                                // repeats Member_ID, Tpass, Biller_ID and tags. put replaces
                                // existing keys, so pressing Yes again sends the same keys rather
                                // than a growing body.
                                requestBody.put("Ref_Id", refId);
                                requestBody.put("Amount", amount);
                                requestBody.put("Type", "Fastag");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // EshramMobileResponseListener and
                            // FastagRechargeProgressDismissListener each receive this fragment and
                            // the loader, and take over the response and error handling.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "lpgbillpay.aspx?", requestBody, new EshramMobileResponseListener(FastagRechargeFragment.this, pd), new FastagRechargeProgressDismissListener(FastagRechargeFragment.this, pd));
                            RequestQueue requestQueue = getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonObjectRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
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
     * Returns the form to its starting state: requestBody becomes null, every stored label, value
     * and bill field is emptied, and all four inputs are blanked. With providerType empty, onClick
     * ignores the fetch button until a selection event sets it again.
     */
    public void clearForm() {
        requestBody  = null;
        billerId = "";
        value1 = "";
        value2 = "";
        value3="";
        value4="";
        label1="";
        label2="";
        label3="";
        label4="";
        providerType="";
        amount="";
        customerName="";
        refId = "";
        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");
        // Spinner reports a selection only when the position changes, so if position 0 is already
        // selected, the visible layouts and hints stay as they were.
        providerSpinner.setSelection(0);
    }

    /**
     * Kept for the fragment's lifetime so that the fetch and pay calls share one queue instead of
     * creating one per request.
     */
    private RequestQueue sharedRequestQueue;

    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            // Built from the application context so the queue does not keep a reference to the
            // activity.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for network checks, dialogs and the casts to Activity and MainActivity. onDetach
        // does not clear it.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set only for the Retailer role, compared case-insensitively, and this
        // requires the host to be MainActivity. Other roles keep the existing title.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Fastag");
        }
    }


}
