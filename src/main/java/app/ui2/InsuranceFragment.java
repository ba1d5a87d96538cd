/*
 * Builds a form for fetching and paying an insurance bill. When its view is created it requests
 * the insurance biller list. Picking a biller in the searchable spinner shows one to four input
 * fields, each labelled from that biller's tag list. The fetch button checks the visible fields in
 * order and posts them to the fetch endpoint; a successful reply fills the amount, customer name
 * and reference id, which a confirmation dialog then shows. Confirming twice adds those values to
 * the same request body and posts it to the pay endpoint, all through one request queue that is
 * created when first needed.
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

import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;

/**
 * The fragment is its own click listener, but onClick acts only on the fetch button; the spinner,
 * the dialogs and the text watcher use anonymous listeners.
 */
public class InsuranceFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and later cast to Activity for the network check and to MainActivity in
     * onResume, so the host must be a MainActivity for the retailer path.
     */
    public Context context;
    /**
     * Built by fetchBill and then reused by the pay step, which adds Ref_Id, Amount and Type to
     * the same object; it is null until the first fetch and again after resetForm.
     */
    public JSONObject requestBody=null;
    /**
     * Input i sits inside layout i; billTypeCode decides how many of the four pairs are shown and
     * read.
     */
    public TextInputEditText editField1,editField2,editField3,editField4;
    public TextInputLayout layout1,layout2,layout3,layout4;
    public SearchableSpinner providerSpinner;
    public Button fetchButton,payButton,cancelButton;
    public Dialog confirmDialog;

    /**
     * Parallel arrays indexed by spinner position: onItemSelected reads billerIds, billTypes and
     * tagJsons at the same index, so each must have an entry for every spinner item.
     */
    public String[] providerNames;
    public String[] tagJsons;
    public String[] billerIds;
    public String[] billTypes;

    /**
     * billTypeCode holds "1" to "4" and is the number of fields in use. fieldNameN comes from the
     * tag list when a biller is picked, and fieldValueN from the inputs when fetch is clicked.
     * While billTypeCode is empty no branch in onClick matches, so the fetch button does nothing
     * until a biller is selected.
     */
    public String billerId="",fieldValue1="",fieldValue2="",fieldValue3="",fieldValue4="",fieldName1="",fieldName2="",fieldName3="",fieldName4="",billTypeCode="";
    /**
     * Filled only by a successful fetch reply; the dialog shows amount and customerName, and the
     * pay request sends amount and refId.
     */
    public String amount="",customerName="",refId="";
    public TextView consumerNameText,amountText;
    /**
     * Created on first use by getRequestQueue and shared by the biller list, fetch and pay
     * requests.
     */
    private RequestQueue sharedRequestQueue;

    public InsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.fragment_insurance, container, false);
        providerSpinner=(SearchableSpinner)view.findViewById(R.id.sp_select_provider_insurance);

        layout1=(TextInputLayout)view.findViewById(R.id.til_field_1);
        layout2=(TextInputLayout)view.findViewById(R.id.til_field_2);
        layout3=(TextInputLayout)view.findViewById(R.id.til_field_3);
        layout4=(TextInputLayout)view.findViewById(R.id.til_field_4);

        editField1=(TextInputEditText) view.findViewById(R.id.edt_field_1);
        editField2=(TextInputEditText) view.findViewById(R.id.edt_field_2);
        editField3=(TextInputEditText) view.findViewById(R.id.edt_field_3);
        editField4=(TextInputEditText) view.findViewById(R.id.edt_field_4);
        fetchButton=(Button)view.findViewById(R.id.btn_fetch_bill_insurance);

        // Only the first input has a watcher; typing in it hides the error on layouts 1 to 3,
        // while layout 4's error is cleared only on a new selection or when its own check passes.
        editField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                layout1.setErrorEnabled(false);
                layout2.setErrorEnabled(false);
                layout3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Routes the fetch button to onClick, which validates before calling fetchBill.
        fetchButton.setOnClickListener(this);


        //insurance billers api call
        if(AppUtils.isNetworkAvailable((Activity) context)){
            // Produces BASE_URL + "lpgprovider.aspx?MobileNo=" + the stored mobile number +
            // "&Type=Insurance", a GET request with query parameters.
            String url= new StringBuilder().append(ApiConfig.BASE_URL).append("lpgprovider.aspx?").append("MobileNo=")
                                .append(AppUtils.mobileNumber)
                                .append("&Type=Insurance").toString();

            // Success is handled by InsuranceBillerListListener and failure by
            // NoOpErrorListener13; both are given this fragment. The "Tpass" name and the
            // transaction password are passed to FormJsonObjectRequest.
            JsonObjectRequest request1 = new FormJsonObjectRequest(url, new InsuranceBillerListListener(this),new NoOpErrorListener13(this), "Tpass", AppUtils.transactionPassword);
            // Add the request to the RequestQueue.
            RequestQueue requestQueue= getRequestQueue();
            // Sets a 60 s timeout with one retry. Volley's DefaultRetryPolicy grows the timeout by
            // the multiplier on each retry, so with the default multiplier of 1 the retry waits
            // 60000 + 60000 × 1 = 120000 ms.
            request1.setRetryPolicy(new DefaultRetryPolicy(60000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request1);
        }else {
            // The biller list is requested only here, so after starting offline no new request is
            // made until the view is created again.
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }



        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){
                // Clears errors and all four inputs so that text typed for the previous biller is
                // not read for the new one.
                layout1.setErrorEnabled(false);
                layout2.setErrorEnabled(false);
                layout3.setErrorEnabled(false);
                layout4.setErrorEnabled(false);
                editField1.setText("");
                editField2.setText("");
                editField3.setText("");
                editField4.setText("");
                billerId="";
                // position must be a valid index into billerIds, billTypes and tagJsons.
                billerId=billerIds[position];

                try {
                    // the bill type code is the number of input fields the biller needs
                    billTypeCode = billTypes[position];
                    // Parses the selected biller's tag list from its JSON text. If the text is
                    // malformed, control jumps to the catch after billerId and billTypeCode are
                    // already set, leaving visibility and hints as they were.
                    JSONArray tagArray = new JSONArray(tagJsons[position]);

                    // Each branch shows the first N layouts and hides the rest, then copies up to
                    // N "field_name" values into fieldName1..N and the matching hints. A code
                    // outside 1 to 4 changes nothing.
                    if(billTypeCode.equalsIgnoreCase("1"))
                    {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                        // Only index 0 is used here, so extra tags are ignored. If a list has
                        // fewer tags than the code asks for, the later fieldNameN values and hints
                        // keep whatever the previous biller set; for example, code "3" with two
                        // tags leaves fieldName3 unchanged.
                        for (int j=0;j<tagArray.length();j++)
                        {
                            JSONObject tagObj = tagArray.getJSONObject(j);
                            if(j==0){
                                // getString throws if "field_name" is missing, which skips the
                                // remaining hints for this selection.
                                fieldName1 = tagObj.getString("field_name");
                                layout1.setHint(fieldName1);
                            }
                        }

                    }
                    else if(billTypeCode.equalsIgnoreCase("2"))
                    {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                        for (int j=0;j<tagArray.length();j++)
                        {
                            JSONObject tagObj = tagArray.getJSONObject(j);
                            if(j==0){
                                fieldName1 = tagObj.getString("field_name");
                                layout1.setHint(fieldName1);
                            }
                            else if(j==1){
                                fieldName2 = tagObj.getString("field_name");
                                layout2.setHint(fieldName2);
                            }
                        }

                    }
                    else if(billTypeCode.equalsIgnoreCase("3"))
                    {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.VISIBLE);
                        layout4.setVisibility(View.GONE);

                        for (int j=0;j<tagArray.length();j++)
                        {
                            JSONObject tagObj = tagArray.getJSONObject(j);
                            if(j==0){
                                fieldName1 = tagObj.getString("field_name");
                                layout1.setHint(fieldName1);
                            }
                            else if(j==1) {
                                fieldName2 = tagObj.getString("field_name");
                                layout2.setHint(fieldName2);
                            }
                            else if(j==2) {
                                fieldName3 = tagObj.getString("field_name");
                                layout3.setHint(fieldName3);
                            }
                        }
                    }
                    else if(billTypeCode.equalsIgnoreCase("4"))
                    {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.VISIBLE);
                        layout4.setVisibility(View.VISIBLE);

                        for (int j=0;j<tagArray.length();j++)
                        {
                            JSONObject tagObj = tagArray.getJSONObject(j);

                            if(j==0){
                                fieldName1 = tagObj.getString("field_name");
                                layout1.setHint(fieldName1);
                            }
                            else if(j==1){
                                fieldName2 = tagObj.getString("field_name");
                                layout2.setHint(fieldName2);
                            }
                            else if(j==2){
                                fieldName3 = tagObj.getString("field_name");
                                layout3.setHint(fieldName3);
                            }
                            else if(j==3){
                                fieldName4 = tagObj.getString("field_name");
                                layout4.setHint(fieldName4);
                            }
                        }
                    }
                }catch (JSONException jsonException){
                    // Parse errors are only logged; nothing is shown to the user.
                    jsonException.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        return view;
    }

    /**
     * Shows a loader, builds the request body for the current billTypeCode, and posts it to the
     * fetch endpoint; the reply either opens the bill dialog or shows an alert.
     */
    public void fetchBill(){
        if(AppUtils.isNetworkAvailable((Activity) context)){
            // Opens an indeterminate dialog, swaps in the custom loader layout, makes the window
            // background transparent (color 0) and loads the animated drawable with Glide; both
            // Volley callbacks dismiss it.
            ProgressDialog progressDialog =ProgressDialog.show(context,null,null,true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

            // The body always carries Member_ID, Tpass and Biller_ID, plus a "tags" array with one
            // {name, value} pair per field in use. For code "2" that is tags [{name: fieldName1,
            // value: fieldValue1}, {name: fieldName2, value: fieldValue2}].
            if(billTypeCode.equalsIgnoreCase("1")){
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name",fieldName1);
                    jsonObject1.put("value",fieldValue1);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    requestBody.put("tags",jsonArray);
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }else if(billTypeCode.equalsIgnoreCase("2")){
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name",fieldName1);
                    jsonObject1.put("value",fieldValue1);
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name",fieldName2);
                    jsonObject2.put("value",fieldValue2);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    requestBody.put("tags",jsonArray);
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }else if(billTypeCode.equalsIgnoreCase("3")){
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name",fieldName1);
                    jsonObject1.put("value",fieldValue1);
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name",fieldName2);
                    jsonObject2.put("value",fieldValue2);
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name",fieldName3);
                    jsonObject3.put("value",fieldValue3);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    jsonArray.put(jsonObject3);
                    requestBody.put("tags",jsonArray);
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }else if(billTypeCode.equalsIgnoreCase("4")){
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name",fieldName1);
                    jsonObject1.put("value",fieldValue1);
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name",fieldName2);
                    jsonObject2.put("value",fieldValue2);
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name",fieldName3);
                    jsonObject3.put("value",fieldValue3);
                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("name",fieldName4);
                    jsonObject4.put("value",fieldValue4);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    jsonArray.put(jsonObject3);
                    jsonArray.put(jsonObject4);
                    requestBody.put("tags",jsonArray);
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }


            // onClick calls fetchBill only for codes 1 to 4, so one branch above always replaces
            // requestBody before this request is posted to BASE_URL + "lpgfetch.aspx?".
            Request request = new JsonObjectRequest(Request.Method.POST, new StringBuilder().append(ApiConfig.BASE_URL).append("lpgfetch.aspx?").toString(), requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before parsing so the loader closes even when the reply cannot be
                    // read.
                    progressDialog.dismiss();
                    try {

                        // An empty JSON object ends here with no dialog and no alert.
                        if(response.length()>0){
                            // Both keys are read before the status is checked, so a reply missing
                            // "message" ends in the catch and shows the generic alert even when
                            // Status is Success.
                            String successMessage=response.getString("Status");
                            String message=response.getString("message");

                            // The status match ignores case, so "SUCCESS" also counts as success.
                            if(successMessage.equalsIgnoreCase("Success")){
                                amount=response.getString("amount");
                                customerName=response.getString("Customer_Name");
                                refId=response.getString("ref_id");
                                // The three fields are set first because showBillDetails and the
                                // pay step read them.
                                showBillDetails();
                            }else{
                                AppUtils.showErrorAlert(getActivity(),message);
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        AppUtils.showErrorAlert(getActivity(),"Unable to fetch bill details. Please try again.");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Any Volley failure, such as a timeout after the retry, a connection error or
                    // an HTTP error status, ends here with the same generic alert.
                    AppUtils.showErrorAlert(getActivity(),"Unable to fetch bill details. Please try again.");
                }
            });

            int socketTimeout = 60000;//60 seconds
            // 60 s timeout, one retry, multiplier 1, so a request can make two attempts, the
            // second allowed 120 s.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            request.setRetryPolicy(policy);
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(request);

        }else {
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the fetched amount and customer name in a dialog whose Pay button asks a further
     * question before posting the payment.
     */
    public void showBillDetails(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_insurance_bill_details, null);
        consumerNameText=(TextView)view.findViewById(R.id.txt_name_consumer_insurance_dialog);
        amountText=(TextView)view.findViewById(R.id.txt_amount_insurance_dialog);
        cancelButton=(Button) view.findViewById(R.id.btn_cancel_insurance_dialog);
        payButton=(Button)view.findViewById(R.id.btn_pay_insurance_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Back presses and taps outside do not close it; the Cancel button dismisses it.
        builder.setCancelable(false);
        confirmDialog = builder.create();
        confirmDialog.show();

        // An amount of "450" is shown as "₨ 450 /-".
        amountText.setText(new StringBuilder("₨ ").append(amount).append(" /-").toString());
        consumerNameText.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Pay opens a second Yes/No dialog; only Yes sends the payment request.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Connectivity is checked again when Yes is tapped, not when the bill
                        // dialog opened.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(InsuranceFragment.this).load(R.drawable.asclate_mini).into(gifImageView);

                            // the pay request reuses the fetch request body
                            try {
                                // JSONObject.put replaces existing keys, so a repeated Yes
                                // overwrites these three values instead of adding duplicates.
                                requestBody.put("Ref_Id",refId);
                                requestBody.put("Amount",amount);
                                requestBody.put("Type","Insurance");

                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }

                            // Posts the extended body to BASE_URL + "lpgbillpay.aspx?". The reply
                            // goes to InsurancePaymentResponseListener and errors go to
                            // InsuranceProgressDismissListener; each receives this fragment and
                            // the loader dialog.
                            Request request = new JsonObjectRequest(Request.Method.POST, new StringBuilder().append(ApiConfig.BASE_URL).append("lpgbillpay.aspx?").toString(), requestBody,
                                    new InsurancePaymentResponseListener(InsuranceFragment.this, progressDialog),
                                    new InsuranceProgressDismissListener(InsuranceFragment.this, progressDialog));

                            int socketTimeout = 60000;//60 seconds
                            // Same 60 s, single-retry policy as the fetch request.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
                            request.setRetryPolicy(policy);
                            RequestQueue requestQueue = getRequestQueue();
                            requestQueue.add(request);

                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }});
                // The dialog closes on its own when a button is tapped; No does nothing else, so
                // the bill dialog stays open for another try.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) { }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
    }

    /**
     * Builds the queue on the application context so it does not hold the activity. Every request
     * in this fragment uses this one queue.
     */
    private RequestQueue getRequestQueue(){
        if(sharedRequestQueue==null){
            sharedRequestQueue=Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Clears every value tied to the current bill and the inputs, then selects the first spinner
     * item; with requestBody back to null, a new fetch builds a fresh body before the next
     * payment.
     */
    public void resetForm(){
        requestBody=null;
        billerId="";
        fieldValue1="";
        fieldValue2="";
        fieldValue3="";
        fieldValue4="";
        fieldName1="";
        fieldName2="";
        fieldName3="";
        fieldName4="";
        billTypeCode="";
        amount="";
        customerName="";
        refId="";

        editField1.setText("");
        editField2.setText("");
        editField3.setText("");
        editField4.setText("");
        providerSpinner.setSelection(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Activity and MainActivity casts, dialog builders and toasts used elsewhere.
        this.context=context;
    }

    @Override
    public void onClick(View view) {

        // Only the fetch button is wired to this listener.
        switch (view.getId()){
            case R.id.btn_fetch_bill_insurance:
                // For code N the first N inputs are read into fieldValue1..N and checked in order.
                // The first empty one gets "Please Enter Valid <field name>" and the other checked
                // layouts are cleared; fetchBill runs only when all N are non-empty. For code "3"
                // with inputs "A", "" and "", only layout 2 shows an error and no request is made.
                // Only empty text is rejected; spaces pass.
                if(billTypeCode.equalsIgnoreCase("1")){
                    fieldValue1 = editField1.getText().toString();
                    if (fieldValue1.equalsIgnoreCase("")) {
                        layout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1).toString());
                        layout1.setFocusable(true);
                    } else {
                        layout1.setErrorEnabled(false);
                        fetchBill();
                    }
                }else if(billTypeCode.equalsIgnoreCase("2")){
                    fieldValue1 = editField1.getText().toString();
                    fieldValue2 = editField2.getText().toString();
                    if (fieldValue1.equalsIgnoreCase("")) {
                        layout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1).toString());
                        layout2.setErrorEnabled(false);
                        layout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        layout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2).toString());
                        layout1.setErrorEnabled(false);
                        layout2.setFocusable(true);
                    } else {
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        fetchBill();
                    }

                }else if(billTypeCode.equalsIgnoreCase("3")){
                    fieldValue1 = editField1.getText().toString();
                    fieldValue2 = editField2.getText().toString();
                    fieldValue3 = editField3.getText().toString();
                    if (fieldValue1.equalsIgnoreCase("")) {
                        layout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1).toString());
                        layout2.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        layout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2).toString());
                        layout1.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout2.setFocusable(true);
                    } else if (fieldValue3.equalsIgnoreCase("")) {
                        layout3.setError(new StringBuilder("Please Enter Valid ").append(fieldName3).toString());
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        layout3.setFocusable(true);
                    } else {
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        fetchBill();
                    }
                }else if(billTypeCode.equalsIgnoreCase("4")){
                    fieldValue1 = editField1.getText().toString();
                    fieldValue2 = editField2.getText().toString();
                    fieldValue3 = editField3.getText().toString();
                    fieldValue4 = editField4.getText().toString();
                    if (fieldValue1.equalsIgnoreCase("")) {
                        layout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1).toString());
                        layout2.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout4.setErrorEnabled(false);
                        layout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        layout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2).toString());
                        layout1.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout4.setErrorEnabled(false);
                        layout2.setFocusable(true);
                    } else if (fieldValue3.equalsIgnoreCase("")) {
                        layout3.setError(new StringBuilder("Please Enter Valid ").append(fieldName3).toString());
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        layout4.setErrorEnabled(false);
                        layout3.setFocusable(true);
                    } else if (fieldValue4.equalsIgnoreCase("")) {
                        layout4.setError(new StringBuilder("Please Enter Valid ").append(fieldName4).toString());
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout4.setFocusable(true);
                    } else {
                        layout1.setErrorEnabled(false);
                        layout2.setErrorEnabled(false);
                        layout3.setErrorEnabled(false);
                        layout4.setErrorEnabled(false);
                        fetchBill();
                    }
                }


                break;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // userRole must not be null. For a "Retailer" (any case) the host is cast to MainActivity
        // and its toolbarTitle field is set on every resume.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Insurance");
        }

    }



}
