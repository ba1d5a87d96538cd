/*
 * Lets the user pick a cable biller, fill in that biller's account fields, fetch the bill, and pay
 * it after confirming. onCreateView requests the biller list and wires the spinner, whose
 * selection sets billerId, serviceType and the field hints from the arrays at that position. The
 * fetch button checks the visible fields in order and calls fetchBill, which builds requestJson
 * and posts it. A successful fetch stores the amount, customer name and reference id and opens
 * showBillDialog. Paying reuses the same requestJson with the reference, amount and type added, so
 * a fetch must succeed before paying, and resetForm clears all of this shared state.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import app.util.FormJsonObjectRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Implements View.OnClickListener only for the fetch button; the spinner and dialog buttons use
 * their own anonymous listeners.
 */
public class HathwayCableFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for views, dialogs, toasts and the Activity casts, so it is the
     * host Activity and is valid only while the fragment is attached.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    /**
     * onItemSelected indexes these four arrays by spinner position, so each needs an entry for
     * every spinner row in the same order; fieldDefinitions holds one JSON array string per
     * biller.
     */
    public String[] billerIds;
    public String[] billerNames;
    public String[] serviceTypes;
    public String[] fieldDefinitions;
    /**
     * Built by fetchBill and extended in the pay step with Ref_Id, Amount and Type, so the pay
     * request sends the same member, biller and tag values that were fetched.
     */
    public JSONObject requestJson = null;
    /**
     * tagNameN holds the label of input N taken from the biller's field list, and tagValueN holds
     * the text typed into it; each pair becomes one entry of the tags array.
     */
    public String billerId = "", tagValue1 = "", tagValue2 = "", tagValue3 = "", tagValue4 = "";
    public String tagName1 = "", tagName2 = "", tagName3 = "", tagName4 = "";
    /**
     * serviceType is the number of visible inputs as a string from "1" to "4"; amount,
     * customerName and refId come from a successful fetch response and are shown or sent on pay.
     */
    public String serviceType = "", amount = "", customerName = "", refId = "";

    public TextInputLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4;
    public TextInputEditText input1, input2, input3, input4;
    public Button fetchButton;
    public TextView consumerNameView, amountView;
    /**
     * Reassigned on each showBillDialog call, so these fields point only to the most recent bill
     * dialog.
     */
    public Dialog billDialog;
    public Button cancelButton, payButton;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hath_way, container, false);


        providerSpinner = rootView.findViewById(R.id.sp_select_provider_hathway);
        inputLayout1 = rootView.findViewById(R.id.til_field_1);
        inputLayout2 = rootView.findViewById(R.id.til_field_2);
        inputLayout3 = rootView.findViewById(R.id.til_field_3);
        inputLayout4 = rootView.findViewById(R.id.til_field_4);
        input1 = rootView.findViewById(R.id.edt_field_1);
        input2 = rootView.findViewById(R.id.edt_field_2);
        input3 = rootView.findViewById(R.id.edt_field_3);
        input4 = rootView.findViewById(R.id.edt_field_4);
        fetchButton = rootView.findViewById(R.id.btn_fetch_bill_hathway);

        // Typing in the first input clears the error state on the first three layouts; the fourth
        // layout's error clears only on a new selection or a passing check.
        input1.addTextChangedListener(new TextWatcher() {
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
        // Clicks on the fetch button are handled by this fragment's onClick.
        fetchButton.setOnClickListener(this);
        // The biller list is requested as soon as the view is built; context is already set
        // because onAttach runs before onCreateView.
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder urlBuilder = new StringBuilder();
            // The URL becomes BASE_URL + "lpgprovider.aspx?MobileNo=" + mobileNumber +
            // "&Type=Hathway%20Broadband", where %20 is the URL-encoded space.
            AppUtils.appendThreeStrings(urlBuilder, ApiConfig.BASE_URL, "lpgprovider.aspx?", "MobileNo=");
            String url = urlBuilder.append(app.util.AppUtils.mobileNumber).append("&Type=Hathway%20Broadband").toString();
            // The key "Tpass" and the transaction password are passed to FormJsonObjectRequest
            // along with the URL, and the success listener receives this fragment.
            JsonObjectRequest request = new FormJsonObjectRequest(url,
                    new BillerListListener(this), new NoOpErrorListener14(this), "Tpass", app.util.AppUtils.transactionPassword);
            // This request goes on a queue created here, not on the field queue returned by
            // getRequestQueue.
            RequestQueue reqQueue = Volley.newRequestQueue(context);
            // The timeout is 60000 ms with one retry. With Volley's backoff the retry waits up to
            // 60000 + 60000 × multiplier ms, which is 120000 ms at the default multiplier of 1.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            reqQueue.add(request);
        } else {
            // When offline, no request is made and only a toast is shown.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Apart from the empty strings set by resetForm, this listener is the only code that
        // assigns billerId, serviceType and the tag names, so a selection must happen before
        // fetching.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new biller clears all errors and typed values, so nothing from the previous
                // biller's fields carries into the next fetch.
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
                inputLayout4.setErrorEnabled(false);
                input1.setText("");
                input2.setText("");
                input3.setText("");
                input4.setText("");
                billerId = "";
                // The position must be within billerIds, or this throws
                // ArrayIndexOutOfBoundsException.
                billerId = billerIds[position];
                try {
                    // the service type tells how many input fields the biller needs (1 to 4)
                    serviceType = serviceTypes[position];
                    // A malformed definition string throws JSONException here, which skips all the
                    // visibility and hint updates below while serviceType is already set.
                    JSONArray fieldsArr = new JSONArray(fieldDefinitions[position]);
                    // Only "1" through "4" are handled; any other value leaves the layouts and tag
                    // names as they were.
                    if (serviceType.equalsIgnoreCase("1")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.GONE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        // Only entry 0 is read and any further entries are skipped; a missing
                        // field_name key throws and is caught below.
                        for (int i = 0; i < fieldsArr.length(); i++) {
                            JSONObject fieldDetails = fieldsArr.getJSONObject(i);
                            if (i == 0) {
                                tagName1 = fieldDetails.getString("field_name");
                                inputLayout1.setHint(tagName1);
                            }
                        }
                    } else if (serviceType.equalsIgnoreCase("2")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        // For example, for "2" with fields [{field_name: Account No}, {field_name:
                        // Mobile}], tagName1 becomes Account No and tagName2 becomes Mobile, and
                        // both are shown as hints on the first two layouts.
                        for (int i = 0; i < fieldsArr.length(); i++) {
                            JSONObject fieldDetails = fieldsArr.getJSONObject(i);
                            if (i == 0) {
                                tagName1 = fieldDetails.getString("field_name");
                                inputLayout1.setHint(tagName1);
                            }
                            if (i == 1) {
                                tagName2 = fieldDetails.getString("field_name");
                                inputLayout2.setHint(tagName2);
                            }
                        }
                    } else if (serviceType.equalsIgnoreCase("3")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < fieldsArr.length(); i++) {
                            JSONObject fieldDetails = fieldsArr.getJSONObject(i);
                            if (i == 0) {
                                tagName1 = fieldDetails.getString("field_name");
                                inputLayout1.setHint(tagName1);
                            }
                            if (i == 1) {
                                tagName2 = fieldDetails.getString("field_name");
                                inputLayout2.setHint(tagName2);

                            }
                            if (i == 2) {
                                tagName3 = fieldDetails.getString("field_name");
                                inputLayout3.setHint(tagName3);
                            }
                        }
                    } else if (serviceType.equalsIgnoreCase("4")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.VISIBLE);
                        // Same pattern as above, reading entries 0 to 3 for the four visible
                        // layouts; a field_name missing at entry k leaves the names from k onward
                        // unchanged.
                        for (int i = 0; i < fieldsArr.length(); i++) {
                            JSONObject fieldDetails = fieldsArr.getJSONObject(i);
                            if (i == 0) {
                                tagName1 = fieldDetails.getString("field_name");
                                inputLayout1.setHint(tagName1);
                            }
                            if (i == 1) {
                                tagName2 = fieldDetails.getString("field_name");
                                inputLayout2.setHint(tagName2);
                            }
                            if (i == 2) {
                                tagName3 = fieldDetails.getString("field_name");
                                inputLayout3.setHint(tagName3);
                            }
                            if (i == 3) {
                                tagName4 = fieldDetails.getString("field_name");
                                inputLayout4.setHint(tagName4);
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    // The error is only printed, and the user sees no message.
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue and nulling the field means a later getRequestQueue call builds a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Returns one shared queue, built on the application context so the queue does not hold a
     * reference to the Activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role changes the toolbar title; for this cast, context must be a
        // MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Hathway");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the fetch button is routed here; other ids pass through the switch without any
        // action.
        switch (v.getId()) {
            case R.id.btn_fetch_bill_hathway:
                // The check matches the number of visible fields. Each field is checked in order,
                // the first empty one gets the error and a focus request, and the others are
                // cleared. For "3" with input2 empty, layout 2 shows the error, layouts 1 and 3
                // are cleared, and no request is sent. An empty serviceType, before any selection,
                // does nothing.
                if (serviceType.equalsIgnoreCase("1")) {
                    tagValue1 = input1.getText().toString();
                    // Only a zero-length value fails; a value of spaces passes.
                    if (tagValue1.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName1, inputLayout1);
                        inputLayout1.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (serviceType.equalsIgnoreCase("2")) {
                    tagValue1 = input1.getText().toString();
                    tagValue2 = input2.getText().toString();
                    if (tagValue1.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName1, inputLayout1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (tagValue2.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName2, inputLayout2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (serviceType.equalsIgnoreCase("3")) {
                    tagValue1 = input1.getText().toString();
                    tagValue2 = input2.getText().toString();
                    tagValue3 = input3.getText().toString();
                    if (tagValue1.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName1, inputLayout1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (tagValue2.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName2, inputLayout2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (tagValue3.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName3, inputLayout3);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (serviceType.equalsIgnoreCase("4")) {
                    tagValue1 = input1.getText().toString();
                    tagValue2 = input2.getText().toString();
                    tagValue3 = input3.getText().toString();
                    tagValue4 = input4.getText().toString();
                    if (tagValue1.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName1, inputLayout1);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (tagValue2.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName2, inputLayout2);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (tagValue3.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName3, inputLayout3);
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else if (tagValue4.equalsIgnoreCase("")) {
                        AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), tagName4, inputLayout4);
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
                break;
        }
    }

    public void fetchBill() {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            // The loader is shown before the body is built and is dismissed by either listener of
            // the fetch request.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            ImageView cancelview = (ImageView) AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);
            AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), cancelview);

            // Each branch builds the same body with one tag per visible field. For "2" the body is
            // {Member_ID, Tpass, Biller_ID, tags: [{name: tagName1, value: tagValue1}, {name:
            // tagName2, value: tagValue2}]}.
            if (serviceType.equalsIgnoreCase("1")) {
                // A new object is built for each fetch, so pay fields added after an earlier fetch
                // are dropped.
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", app.util.AppUtils.memberId);
                    requestJson.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", tagName1);
                    tag1.put("value", tagValue1);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);

                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceType.equalsIgnoreCase("2")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", app.util.AppUtils.memberId);
                    requestJson.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", tagName1);
                    tag1.put("value", tagValue1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", tagName2);
                    tag2.put("value", tagValue2);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);

                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceType.equalsIgnoreCase("3")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", app.util.AppUtils.memberId);
                    requestJson.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", tagName1);
                    tag1.put("value", tagValue1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", tagName2);
                    tag2.put("value", tagValue2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name", tagName3);
                    tag3.put("value", tagValue3);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);

                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceType.equalsIgnoreCase("4")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", app.util.AppUtils.memberId);
                    requestJson.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);


                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", tagName1);
                    tag1.put("value", tagValue1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", tagName2);
                    tag2.put("value", tagValue2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name", tagName3);
                    tag3.put("value", tagValue3);

                    JSONObject tag4 = new JSONObject();
                    tag4.put("name", tagName4);
                    tag4.put("value", tagValue4);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);
                    tags.put(tag4);

                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Posts to BASE_URL + "lpgfetch.aspx?" with requestJson as the body.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(JsonObjectRequest.Method.POST,
                    AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "lpgfetch.aspx?"),
                    requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    JSONObject resJSONObj = response;
                    // Dismissed first so the loader is gone whichever branch follows.
                    progressDialog.dismiss();
                    try {
                        // An empty response object is ignored without any message.
                        if (resJSONObj.length() > 0) {
                            // Both Status and message are read before the status check, so a
                            // response lacking either goes to the catch, and the user sees neither
                            // the bill nor an alert.
                            String status = resJSONObj.getString("Status");
                            String type = resJSONObj.getString("message");
                            // Status is matched without regard to case. On success the three bill
                            // fields are stored before showBillDialog, which displays amount and
                            // customerName and leaves refId for the pay step.
                            if (status.equalsIgnoreCase("Success")) {
                                amount = resJSONObj.getString("amount");
                                customerName = resJSONObj.getString("Customer_Name");
                                refId = resJSONObj.getString("ref_id");
                                showBillDialog();
                            } else {
                                // Any other status shows the server's message in an alert.
                                app.util.AppUtils.showErrorAlert(getActivity(), type);
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures dismiss the loader and show a fixed toast.
                    progressDialog.dismiss();
                    Toast.makeText(context.getApplicationContext(), "Unable to fetch bill. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

            // Uses the shared lazy queue, so onDestroy stops this request's queue.
            RequestQueue reqQueue = getRequestQueue();
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            reqQueue.add(jsonObjReq);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new bill dialog on each call and fills it from the fields set by the last
     * successful fetch.
     */
    public void showBillDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_hathway_bill_details, null);
        consumerNameView = dialogView.findViewById(R.id.txt_name_consumer_hathway_dialog);
        amountView = dialogView.findViewById(R.id.txt_amount_hathway_dialog);
        cancelButton = dialogView.findViewById(R.id.btn_cancel_hathway_dialog);
        payButton = dialogView.findViewById(R.id.btn_pay_hathway_dialog);
        billDialog = AppUtils.createDialogWithView(new AlertDialog.Builder(context), dialogView, false);

        billDialog.show();
        // For an amount of "499", the text reads "₨ 499 /-".
        AppUtils.appendTwoAndSetText(AppUtils.newInputBuilder("\u20A8 "), amount, " /-", amountView);
        consumerNameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the fetched values stay in the fields until the
                // next fetch or resetForm.
                billDialog.dismiss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pay asks for a second confirmation; only Yes sends the payment, and No just
                // closes the alert.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Confirmation!!! \n Do you want to proceed");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The network is checked again when paying, apart from the check done at
                        // fetch time.
                        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            Window window = progressDialog.getWindow();
                            ImageView cancelview = (ImageView) AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);
                            AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                                    Glide.with(HathwayCableFragment.this), cancelview);

                            try {
                                // Adds the reference, amount and type to the object built by the
                                // last fetch, so the pay body carries the fetch fields plus these
                                // three; paying twice from one fetch overwrites the same keys.
                                requestJson.put("Ref_Id", refId);
                                requestJson.put("Amount", amount);
                                requestJson.put("Type", "Hathway Broadband");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posts to BASE_URL + "lpgbillpay.aspx?"; the response and error
                            // listeners receive this fragment and the loader dialog to handle the
                            // result.
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(JsonObjectRequest.Method.POST,
                                    AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "lpgbillpay.aspx?"), requestJson,
                                    new HathwayBillResponseListener(HathwayCableFragment.this, progressDialog),
                                    new DismissErrorListener5(HathwayCableFragment.this, progressDialog));

                            RequestQueue reqQueue = getRequestQueue();
                            // A backoff multiplier of 1f with the same 60000 ms timeout and single
                            // retry as the fetch request.
                            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
                            reqQueue.add(jsonObjReq);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alert.create().show();
            }
        });
    }

    /**
     * Clears every value from the selection, fetch and bill state plus the four inputs, then moves
     * the spinner to its first row. With serviceType empty, the fetch button does nothing until
     * onItemSelected sets it again.
     */
    public void resetForm() {
        // With requestJson cleared, the pay step needs a new fetch first to rebuild the body.
        requestJson = null;
        billerId = "";
        tagValue1 = "";
        tagValue2 = "";
        tagValue3 = "";
        tagValue4 = "";
        tagName1 = "";
        tagName2 = "";
        tagName3 = "";
        tagName4 = "";
        serviceType = "";
        amount = "";
        customerName = "";
        refId = "";

        input1.setText("");
        input2.setText("");
        input3.setText("");
        input4.setText("");

        providerSpinner.setSelection(0);

    }
}
