/*
 * Fragment that runs a three-step EMI bill payment: it loads a biller list, fetches a bill for the
 * chosen biller and the values the user typed, then pays it after a confirmation. onCreateView
 * asks lpgprovider.aspx for EMI billers, and the spinner listener uses the selected position to
 * set billerId, billerType and the hints of one to four input layouts. The proceed button's
 * onClick reads and checks the visible fields, and then fetchBillDetails posts them as a tags
 * array to lpgfetch.aspx. On a Success reply, showPaymentDetails shows the amount and the customer
 * name, and the pay confirmation adds Ref_Id, Amount and Type to that same requestBody before
 * posting it to lpgbillpay.aspx. All steps share the public string fields and requestBody, plus
 * one lazily created Volley queue built on the context saved in onAttach.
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

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

/**
 * Fragment that acts as its own click listener only for the proceed button; the dialog buttons use
 * anonymous listeners.
 */
public class EmiBillPayFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner providerSpinner;
    public TextInputLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4;
    public TextInputEditText inputField1, inputField2, inputField3, inputField4;
    public Button proceedButton, cancelButton, payButton;
    public TextView consumerNameView, amountView;
    /**
     * Parallel arrays indexed by spinner position. No method of this class assigns them, yet
     * onItemSelected reads billerIds, billerTypes and fieldsJsonArrays at the selected position,
     * so each must hold an entry for every spinner row before a selection arrives.
     */
    public String[] providerNames, billerIds, billerTypes, fieldsJsonArrays;
    /**
     * Built by fetchBillDetails and then reused by the pay confirmation, which adds keys to the
     * same object, so the pay request repeats every fetch key. resetForm sets it back to null.
     */
    public JSONObject requestBody = null;
    /**
     * billerType holds "1" to "4", the number of input fields the biller uses. Each fieldNameN
     * comes from the biller's field_name entries and each fieldValueN from the matching input on
     * proceed. amount, customerName and refId come from the fetch reply.
     */
    public String billerId = "", fieldValue1 = "", fieldValue2 = "", fieldValue3 = "", fieldValue4 = "",
            fieldName1 = "", fieldName2 = "", fieldName3 = "", fieldName4 = "",
            billerType = "", amount = "",customerName = "",refId = "";

    /**
     * Set in onAttach and later cast to Activity for network checks and to MainActivity in
     * onResume, so it must be non-null before onCreateView runs.
     */
    public Context context;
    public Dialog paymentDialog;
    /**
     * Created on first use by getRequestQueue and then shared by the biller-list, fetch and pay
     * requests.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi_bill_pay, container, false);

        providerSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_provider_emi_billpay);

        inputLayout1 = (TextInputLayout) view.findViewById(R.id.til_field_1);
        inputLayout2 = (TextInputLayout) view.findViewById(R.id.til_field_2);
        inputLayout3 = (TextInputLayout) view.findViewById(R.id.til_field_3);
        inputLayout4 = (TextInputLayout) view.findViewById(R.id.til_field_4);

        inputField1 = (TextInputEditText) view.findViewById(R.id.edt_field_1);
        inputField2 = (TextInputEditText) view.findViewById(R.id.edt_field_2);
        inputField3 = (TextInputEditText) view.findViewById(R.id.edt_field_3);
        inputField4 = (TextInputEditText) view.findViewById(R.id.edt_field_4);

        proceedButton = (Button) view.findViewById(R.id.btn_proceed_emi_billpay);

        // Typing in the first field clears the error state of layouts 1 to 3, so a message left by
        // a failed proceed disappears once the user edits that field.
        inputField1.addTextChangedListener(new TextWatcher() {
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
            public void afterTextChanged(Editable s) {

            }
        });

        // Clicks on proceed go to onClick(View), which checks the fields before any bill fetch.
        proceedButton.setOnClickListener(this);

        // Because onAttach runs before onCreateView, context is already set here when the fragment
        // is attached normally.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Builds the biller list URL with the mobile number and a fixed Type=EMI, giving
            // BASE_URL + "lpgprovider.aspx?MobileNo=<mobile>&Type=EMI".
            String getPaymentHistory = ApiConfig.BASE_URL + "lpgprovider.aspx?";
            StringBuilder buffett = new StringBuilder();
            buffett.append("MobileNo=").append(AppUtils.mobileNumber).append("&Type=EMI");
            getPaymentHistory = getPaymentHistory + buffett.toString();
            // FormJsonObjectRequest receives the name "Tpass" and AppUtils.transactionPassword
            // next to its two callbacks, and both callbacks get this fragment.
            JsonObjectRequest jsonObjectRequest = new FormJsonObjectRequest(getPaymentHistory,
                    new EmiBillerListListener(this),
                    new NoOpErrorCallback(this), "Tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue = getRequestQueue();
            // Volley timing: 60000 ms for the first try and one retry. With the default backoff
            // multiplier of 1, the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else {
            // When offline, no biller list is requested, so the spinner has nothing to select
            // until the view is built again.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each selection resets the form for the new biller and sets up the inputs that the
        // biller's field list describes.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clears error states and typed text so messages and values from the previous
                // biller never carry over to the new one; clearing field 1 also triggers its
                // TextWatcher.
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
                inputLayout4.setErrorEnabled(false);

                inputField1.setText("");
                inputField2.setText("");
                inputField3.setText("");
                inputField4.setText("");

                billerId = "";
                billerId = billerIds[position];

                JSONArray ja_data;

                try {
                    // A billerTypes or fieldsJsonArrays entry that is not valid JSON raises
                    // JSONException, which the catch below only logs. billerType is assigned
                    // before the parse, so it is already updated when that happens.
                    billerType = billerTypes[position];
                    ja_data = new JSONArray(fieldsJsonArrays[position]);
                    // The type decides how many layouts show. The loop sets hints only for indexes
                    // below that count. For example, type "2" with three entries names fields 1
                    // and 2 and ignores the third. Fewer entries than the type leave the later
                    // fieldName values unchanged. A type outside "1" to "4" changes neither
                    // visibility nor hints.
                    if (billerType.equalsIgnoreCase("1")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.GONE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < ja_data.length(); i++) {
                            JSONObject json_obj = ja_data.getJSONObject(i);


                            // Only the first entry is read for a one-field biller; its field_name
                            // becomes both the hint and the name sent in tags.
                            if (i == 0) {
                                fieldName1 = json_obj.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("2")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < ja_data.length(); i++) {
                            JSONObject json_obj = ja_data.getJSONObject(i);

                            if (i == 0) {
                                fieldName1 = json_obj.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (i == 1) {
                                fieldName2 = json_obj.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("3")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < ja_data.length(); i++) {
                            JSONObject json_obj = ja_data.getJSONObject(i);

                            if (i == 0) {
                                fieldName1 = json_obj.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (i == 1) {
                                fieldName2 = json_obj.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            } else if (i == 2) {
                                fieldName3 = json_obj.getString("field_name");
                                inputLayout3.setHint(fieldName3);
                            }
                        }
                    } else if (billerType.equalsIgnoreCase("4")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.VISIBLE);
                        for (int i = 0; i < ja_data.length(); i++) {
                            JSONObject json_obj = ja_data.getJSONObject(i);

                            if (i == 0) {
                                fieldName1 = json_obj.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (i == 1) {
                                fieldName2 = json_obj.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            } else if (i == 2) {
                                fieldName3 = json_obj.getString("field_name");
                                inputLayout3.setHint(fieldName3);
                            } else if (i == 3) {
                                fieldName4 = json_obj.getString("field_name");
                                inputLayout4.setHint(fieldName4);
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

    /**
     * Called only from onClick after every visible field for the current billerType passed the
     * non-empty check, so fieldValue1 to fieldValueN are already read from the inputs.
     */
    public void fetchBillDetails() {

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            String getPaymentHistory = ApiConfig.BASE_URL + "lpgfetch.aspx?";

            // An indeterminate loader with a custom layout, a transparent background and a
            // Glide-animated image. Both the success and the error callback dismiss it.
            final ProgressDialog progressDialog =
                    ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

            // Every branch sends Member_ID, Tpass and Biller_ID plus a tags array of {name, value}
            // pairs in field order. For type "2", tags is [{name: fieldName1, value: fieldValue1},
            // {name: fieldName2, value: fieldValue2}]. Types differ only in how many pairs they
            // add.
            if (billerType.equalsIgnoreCase("1")) {

                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", fieldName1);
                    jsonObject1.put("value", fieldValue1);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);

                    requestBody.put("tags", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("2")) {

                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", fieldName1);
                    jsonObject1.put("value", fieldValue1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", fieldName2);
                    jsonObject2.put("value", fieldValue2);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);

                    requestBody.put("tags", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("3")) {

                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", fieldName1);
                    jsonObject1.put("value", fieldValue1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", fieldName2);
                    jsonObject2.put("value", fieldValue2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", fieldName3);
                    jsonObject3.put("value", fieldValue3);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    jsonArray.put(jsonObject3);

                    requestBody.put("tags", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (billerType.equalsIgnoreCase("4")) {

                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", fieldName1);
                    jsonObject1.put("value", fieldValue1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", fieldName2);
                    jsonObject2.put("value", fieldValue2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", fieldName3);
                    jsonObject3.put("value", fieldValue3);

                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("name", fieldName4);
                    jsonObject4.put("value", fieldValue4);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    jsonArray.put(jsonObject3);
                    jsonArray.put(jsonObject4);

                    requestBody.put("tags", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // POSTs requestBody as JSON. The raw Response.Listener hands over an Object, which is
            // cast back to JSONObject below.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getPaymentHistory, requestBody,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject jObj = (JSONObject) response;
                            progressDialog.dismiss();
                            try {
                                // An empty reply object produces no dialog and no message. A
                                // non-empty reply must contain both Status and message, or
                                // getString throws and the catch shows the retry toast.
                                if (jObj.length() > 0) {
                                    String status = jObj.getString("Status");
                                    String message = jObj.getString("message");
                                    // Status is compared without case, so "SUCCESS" also passes.
                                    // The three values are stored before showPaymentDetails
                                    // because that dialog and the pay request both read them.
                                    if (status.equalsIgnoreCase("Success")) {
                                        amount = jObj.getString("amount");
                                        customerName = jObj.getString("Customer_Name");
                                        refId = jObj.getString("ref_id");
                                        showPaymentDetails();
                                    } else {
                                        // Any other status shows the server's message in an alert
                                        // and leaves the form as it is.
                                        AppUtils.showErrorAlert(getActivity(), message);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures and timeouts, after the single retry, land here;
                            // the loader is closed so the screen does not stay blocked.
                            progressDialog.dismiss();
                            Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
            RequestQueue requestQueue = getRequestQueue();
            // Same 60000 ms first timeout and single retry as the biller-list request.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh dialog on each call and reassigns the four dialog view fields, so they always
     * point at the newest dialog.
     */
    public void showPaymentDetails() {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_emi_bill_pay_details, null);

        consumerNameView = dialogView.findViewById(R.id.txt_name_consumer_emi_billpay_dialog);
        amountView = dialogView.findViewById(R.id.txt_amount_emi_billpay_dialog);
        cancelButton = dialogView.findViewById(R.id.btn_cancel_emi_billpay_dialog);
        payButton = dialogView.findViewById(R.id.btn_pay_emi_billpay_dialog);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        // Not cancellable, so back presses and outside taps leave it open; within this method only
        // the cancel button dismisses it.
        paymentDialog = builder.setView(dialogView).setCancelable(false).create();

        paymentDialog.show();

        // Shows the fetched amount string unchanged between a currency prefix and a suffix; "1500"
        // becomes "₨ 1500 /-".
        amountView.setText("₨ " + amount + " /-");

        consumerNameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentDialog.dismiss();
            }
        });

        // Pay does not send right away; it first opens a Yes/No confirmation.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(context);
                confirmBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                confirmBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Only Yes sends the payment, and it checks network state again because
                        // time may have passed since the fetch.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                            String url = ApiConfig.BASE_URL + "lpgbillpay.aspx?";
                            final ProgressDialog progressDialog =
                                    ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(EmiBillPayFragment.this).load(R.drawable.asclate_mini).into(gifImageView);

                            // Extends the requestBody from the last successful fetch, so the pay
                            // request carries Member_ID, Tpass, Biller_ID and tags plus Ref_Id,
                            // Amount and Type=EMI. put replaces existing keys, so pressing Yes
                            // again rewrites these three values instead of adding new ones.
                            try {
                                requestBody.put("Ref_Id", refId);
                                requestBody.put("Amount", amount);
                                requestBody.put("Type", "EMI");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The success and error listeners both receive this fragment and the
                            // loader shown above.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                                    new RechargeStatusListener(EmiBillPayFragment.this, progressDialog),
                                    new EmiBillPayErrorListener(EmiBillPayFragment.this, progressDialog));

                            RequestQueue requestQueue = getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonObjectRequest);

                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // No adds no action of its own; the AlertDialog button still dismisses the
                // confirmation, and the payment dialog stays open.
                confirmBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alertDialog = confirmBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Returns every shared string to "", drops requestBody, empties the inputs and selects the
     * first biller. Spinner calls onItemSelected only when the selection actually changes, so
     * billerType stays empty until a selection event sets it again.
     */
    public void resetForm() {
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
        billerType = "";
        amount = "";
        customerName = "";
        refId = "";

        inputField1.setText("");
        inputField2.setText("");
        inputField3.setText("");
        inputField4.setText("");

        providerSpinner.setSelection(0);
    }

    /**
     * Uses the application context so the queue does not hold onto the activity. Later calls
     * return the same queue for the life of this fragment instance.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Saves the host context for use by all network, dialog and toast code.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads the inputs that the current billerType shows and checks them in order. The first empty
     * one gets an error and every other visible layout is cleared; fetchBillDetails runs only when
     * all are non-empty. With type "3" and only field 2 empty, layout 2 shows "Please Enter Valid
     * " + fieldName2, layouts 1 and 3 are cleared and nothing is sent. An empty billerType matches
     * no branch, so proceed does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_proceed_emi_billpay) {
            if (billerType.equalsIgnoreCase("1")) {

                fieldValue1 = inputField1.getText().toString();

                // equalsIgnoreCase("") acts as a plain emptiness check, so input made only of
                // spaces counts as filled.
                if (fieldValue1.equalsIgnoreCase("")) {
                    inputLayout1.setError("Please Enter Valid " + fieldName1);
                    inputLayout1.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    fetchBillDetails();
                }
            } else if (billerType.equalsIgnoreCase("2")) {

                fieldValue1 = inputField1.getText().toString();
                fieldValue2 = inputField2.getText().toString();

                if (fieldValue1.equalsIgnoreCase("")) {

                    inputLayout1.setError("Please Enter Valid " + fieldName1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {

                    inputLayout2.setError("Please Enter Valid " + fieldName2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    fetchBillDetails();
                }
            } else if (billerType.equalsIgnoreCase("3")) {

                fieldValue1 = inputField1.getText().toString();
                fieldValue2 = inputField2.getText().toString();
                fieldValue3 = inputField3.getText().toString();

                if (fieldValue1.equalsIgnoreCase("")) {

                    inputLayout1.setError("Please Enter Valid " + fieldName1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {

                    inputLayout2.setError("Please Enter Valid " + fieldName2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else if (fieldValue3.equalsIgnoreCase("")) {

                    inputLayout3.setError("Please Enter Valid " + fieldName3);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    fetchBillDetails();
                }
            } else if (billerType.equalsIgnoreCase("4")) {

                fieldValue1 = inputField1.getText().toString();
                fieldValue2 = inputField2.getText().toString();
                fieldValue3 = inputField3.getText().toString();
                fieldValue4 = inputField4.getText().toString();

                if (fieldValue1.equalsIgnoreCase("")) {

                    inputLayout1.setError("Please Enter Valid " + fieldName1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if (fieldValue2.equalsIgnoreCase("")) {

                    inputLayout2.setError("Please Enter Valid " + fieldName2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else if (fieldValue3.equalsIgnoreCase("")) {

                    inputLayout3.setError("Please Enter Valid " + fieldName3);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout3.setFocusable(true);
                } else if (fieldValue4.equalsIgnoreCase("")) {

                    inputLayout4.setError("Please Enter Valid " + fieldName4);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    fetchBillDetails();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The toolbar title changes only for the Retailer role, and in that case the host must be a
     * MainActivity for the cast to succeed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("EMI Bill Pay");
        }
    }
}
