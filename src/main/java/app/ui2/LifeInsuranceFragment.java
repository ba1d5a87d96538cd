/*
 * Loads the life-insurance billers for the current mobile number, lets the user pick one, and
 * shows one to four input fields whose count and hints come from that biller's type and field
 * list. The fetch button checks the visible fields and posts them to the server. A successful
 * reply opens a dialog with the customer name and amount. Confirming there posts a payment using
 * the same requestJson that the fetch built, with the reference id and amount added. The steps
 * must run in order: select a biller, fetch, then pay. The pay step relies on requestJson,
 * billAmount and referenceId left behind by the fetch, and resetForm clears all of them.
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
 * Implements View.OnClickListener only so that fetchButton can send its clicks to onClick; the
 * dialog buttons use their own anonymous listeners.
 */
public class LifeInsuranceFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. It is cast to Activity for every network check and to MainActivity in
     * onResume, so the host must be a MainActivity.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    /**
     * Four fixed input slots. providerType decides how many are visible, from slot 1 upward, and
     * slot N always pairs with fieldNameN and fieldValueN.
     */
    public TextInputLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4;
    public TextInputEditText inputField1, inputField2, inputField3, inputField4;
    public Button fetchButton;
    /**
     * A new bill dialog is built on each successful fetch; this field holds only the latest one,
     * which the Cancel button dismisses.
     */
    public Dialog billDialog;
    public Button payButton, cancelButton;
    public TextView amountView, customerNameView;

    public LifeInsuranceFragment() {
        // Required empty public constructor
    }

    /**
     * Rebuilt by fetchBillDetails on every fetch and then extended in place by the pay
     * confirmation. It is null before the first fetch and after resetForm.
     */
    public JSONObject requestJson = null;
    /**
     * Created lazily by getRequestQueue and reused by the biller-list, fetch and pay requests.
     */
    private RequestQueue requestQueue;
    /**
     * Parallel arrays indexed by spinner position. The selection listener reads providerIds,
     * providerTypes and providerFieldJson at the chosen position, so they must hold at least as
     * many entries as the spinner. providerFieldJson entries are JSON array text whose objects
     * carry "field_name".
     */
    public String[] providerNames, providerIds, providerFieldJson, providerTypes;
    /**
     * fieldNameN comes from the selected biller, fieldValueN is captured in onClick, and
     * billAmount, customerName and referenceId come from the fetch reply. providerType is matched
     * against "1" to "4"; any other value, including the initial empty string, makes onClick and
     * fetchBillDetails skip every type branch.
     */
    public String billerId = "", fieldValue1 = "", fieldValue2 = "", fieldValue3 = "", fieldValue4 = "", fieldName1 = "", fieldName2 = "",
            fieldName3 = "", fieldName4 = "", providerType = "", billAmount = "", customerName = "", referenceId = "";

    /**
     * Stores the context before onCreateView runs, because onCreateView already uses it for the
     * network check and the request queue.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_life_insurance, container, false);
        providerSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_provider_life_insurance);
        inputLayout1 = (TextInputLayout) view.findViewById(R.id.til_field_1);
        inputLayout2 = (TextInputLayout) view.findViewById(R.id.til_field_2);
        inputLayout3 = (TextInputLayout) view.findViewById(R.id.til_field_3);
        inputLayout4 = (TextInputLayout) view.findViewById(R.id.til_field_4);
        inputField1 = (TextInputEditText) view.findViewById(R.id.edt_field_1);
        inputField2 = (TextInputEditText) view.findViewById(R.id.edt_field_2);
        inputField3 = (TextInputEditText) view.findViewById(R.id.edt_field_3);
        inputField4 = (TextInputEditText) view.findViewById(R.id.edt_field_4);
        fetchButton = (Button) view.findViewById(R.id.btn_fetch_bill_life_insurance);


        // Typing in the first field clears any error on slots 1 to 3. Errors on slot 4 are cleared
        // only by a new selection or by validation in onClick.
        inputField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Every click lands in onClick, which checks the view id.
        fetchButton.setOnClickListener(this);

        // Getting Biller List
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds BASE_URL + "lpgprovider.aspx?MobileNo=<mobileNumber>&Type=Life%20Insurance".
            // The %20 is the URL-encoded space, so the server sees the type "Life Insurance".
            String url = stringBuilder.append(ApiConfig.BASE_URL).append("lpgprovider.aspx?").append("MobileNo=")
                    .append(AppUtils.mobileNumber)
                    .append("&Type=Life%20Insurance").toString();
            // Both listeners receive this fragment. The request also gets the key "Tpass" with the
            // transaction password as an extra name/value pair.
            BillerListResponseListener responseListener = new BillerListResponseListener(this);
            NoOpErrorListener8 errorListener = new NoOpErrorListener8(this);
            JsonObjectRequest jsonObjReq = new FormJsonObjectRequest(
                    url,
                    responseListener,
                    errorListener, "Tpass", AppUtils.transactionPassword
            );
            // The retry policy below allows a 60000 ms timeout per attempt with Volley's default
            // retry count and backoff multiplier; the fetch and pay requests use the same policy.
            RequestQueue queue = getRequestQueue();
            // Adding request to request queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers responses on the main thread, so the reply cannot be handled before
            // onCreateView returns and the spinner listener below is attached.
            queue.add(jsonObjReq);
        } else {
            // When offline, only a toast is shown and no biller list is requested, so the spinner
            // has nothing to select until the view is created again.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each selection wipes the four fields and their errors, then sets up the slots for the
        // chosen biller. Clearing field 1 also fires its text watcher, which only clears errors
        // again.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                inputLayout1.setErrorEnabled(false);
                inputLayout2.setErrorEnabled(false);
                inputLayout3.setErrorEnabled(false);
                inputLayout4.setErrorEnabled(false);
                inputField1.setText("");
                inputField2.setText("");
                inputField3.setText("");
                inputField4.setText("");
                billerId = "";

                // Throws ArrayIndexOutOfBoundsException if providerIds is shorter than the
                // spinner's entry list.
                billerId = providerIds[position];

                try {
                    // providerType and billerId are updated before parsing. If the JSON is
                    // malformed, the new biller's type is kept while the visibility and hints from
                    // the previous biller stay on screen.
                    providerType = providerTypes[position];
                    JSONArray ja = new JSONArray(providerFieldJson[position]);
                    // Example: type "2" with [{"field_name":"Policy No"},{"field_name":"DOB"}]
                    // shows slots 1 and 2 with those hints and sets fieldName1 and fieldName2.
                    // Entries beyond the type's count are ignored. If there are fewer entries than
                    // the count, the missing slot keeps the fieldName left by an earlier biller.
                    if (providerType.equalsIgnoreCase("1")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.GONE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        // Only the first entry is used for type 1; the loop still calls
                        // getJSONObject on every entry, so any non-object entry throws and ends
                        // the setup.
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo = ja.getJSONObject(j);
                            if (j == 0) {
                                fieldName1 = jo.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("2")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo = ja.getJSONObject(j);
                            if (j == 0) {
                                fieldName1 = jo.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (j == 1) {
                                fieldName2 = jo.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("3")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.GONE);
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo = ja.getJSONObject(j);
                            if (j == 0) {
                                fieldName1 = jo.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (j == 1) {
                                fieldName2 = jo.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            } else if (j == 2) {
                                fieldName3 = jo.getString("field_name");
                                inputLayout3.setHint(fieldName3);
                            }

                        }
                    } else if (providerType.equalsIgnoreCase("4")) {
                        // Type 4 shows every slot and reads up to four names; this is the only
                        // branch that uses slot 4.
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.VISIBLE);
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo = ja.getJSONObject(j);
                            if (j == 0) {
                                fieldName1 = jo.getString("field_name");
                                inputLayout1.setHint(fieldName1);
                            } else if (j == 1) {
                                fieldName2 = jo.getString("field_name");
                                inputLayout2.setHint(fieldName2);
                            } else if (j == 2) {
                                fieldName3 = jo.getString("field_name");
                                inputLayout3.setHint(fieldName3);
                            } else if (j == 3) {
                                fieldName4 = jo.getString("field_name");
                                inputLayout4.setHint(fieldName4);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A parse error is printed and swallowed; the user sees no message.
                    e.printStackTrace();
                }
            }

            // Nothing is reset when the selection disappears, so the last biller's state stays in
            // effect.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // Only the fetch button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_fetch_bill_life_insurance:
                // Each type branch checks the visible fields in order and flags only the first
                // empty one, clearing errors on the others in that branch. fetchBillDetails runs
                // only when all are non-empty. Example: type 3 with field 2 empty sets "Please
                // Enter Valid " + fieldName2 on slot 2, clears slots 1 and 3, and sends nothing.
                // Only an exactly empty string fails; spaces pass.
                if (providerType.equalsIgnoreCase("1")) {
                    // Values are copied into fields here because fetchBillDetails reads these
                    // fields, not the views.
                    fieldValue1 = inputField1.getText().toString();
                    if (fieldValue1.equalsIgnoreCase("")) {
                        inputLayout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1));
                        inputLayout1.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        fetchBillDetails();
                    }
                } else if (providerType.equalsIgnoreCase("2")) {
                    fieldValue1 = inputField1.getText().toString();
                    fieldValue2 = inputField2.getText().toString();

                    if (fieldValue1.equalsIgnoreCase("")) {
                        inputLayout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1));
                        inputLayout2.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        inputLayout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2));
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        fetchBillDetails();
                    }

                } else if (providerType.equalsIgnoreCase("3")) {
                    fieldValue1 = inputField1.getText().toString();
                    fieldValue2 = inputField2.getText().toString();
                    fieldValue3 = inputField3.getText().toString();

                    if (fieldValue1.equalsIgnoreCase("")) {
                        inputLayout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1));
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        inputLayout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2));
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (fieldValue3.equalsIgnoreCase("")) {
                        inputLayout3.setError(new StringBuilder("Please Enter Valid ").append(fieldName3));
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else {
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        fetchBillDetails();
                    }
                } else if (providerType.equalsIgnoreCase("4")) {
                    // Type 4 applies the same first-empty-wins rule across all four slots.
                    fieldValue1 = inputField1.getText().toString();
                    fieldValue2 = inputField2.getText().toString();
                    fieldValue3 = inputField3.getText().toString();
                    fieldValue4 = inputField4.getText().toString();

                    if (fieldValue1.equalsIgnoreCase("")) {
                        inputLayout1.setError(new StringBuilder("Please Enter Valid ").append(fieldName1));
                        inputLayout2.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout1.setFocusable(true);
                    } else if (fieldValue2.equalsIgnoreCase("")) {
                        inputLayout2.setError(new StringBuilder("Please Enter Valid ").append(fieldName2));
                        inputLayout1.setErrorEnabled(false);
                        inputLayout3.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout2.setFocusable(true);
                    } else if (fieldValue3.equalsIgnoreCase("")) {
                        inputLayout3.setError(new StringBuilder("Please Enter Valid ").append(fieldName3));
                        inputLayout1.setErrorEnabled(false);
                        inputLayout2.setErrorEnabled(false);
                        inputLayout4.setErrorEnabled(false);
                        inputLayout3.setFocusable(true);
                    } else if (fieldValue4.equalsIgnoreCase("")) {
                        inputLayout4.setError(new StringBuilder("Please Enter Valid ").append(fieldName4));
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

                break;
        }
    }

    /**
     * Posts the biller id and the entered field values, then opens the bill dialog on success. It
     * uses fieldNameN and fieldValueN as set by the selection listener and onClick, so it should
     * run only after onClick has validated them.
     */
    public void fetchBillDetails() {
        // Fetching Bill Details
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The URL ends in a bare "?"; all data travels in the JSON body.
            String url = stringBuilder.append(ApiConfig.BASE_URL).append("lpgfetch.aspx?").toString();
            // Create an indeterminate progress dialog
            final ProgressDialog progressDoalog;
            // The loader is created before the request and dismissed in both the success and error
            // callbacks. The offline branch never creates it.
            progressDoalog = ProgressDialog.show(context, null, null, true);
            progressDoalog.setContentView(R.layout.custom_loader);
            // ColorDrawable(0) is fully transparent, so only the custom loader layout is visible,
            // without the dialog's default frame.
            progressDoalog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) progressDoalog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(LifeInsuranceFragment.this).load(R.drawable.asclate_mini).into(gifImageView);


            // Replaces requestJson on each fetch, which drops any Ref_Id, Amount or Type added by
            // an earlier payment. Type 1 body:
            // {"Member_ID":memberId,"Tpass":transactionPassword,"Biller_ID":billerId,"tags":[{"name":fieldName1,"value":fieldValue1}]}.
            if (providerType.equalsIgnoreCase("1")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);
                    JSONObject jo1 = new JSONObject();
                    jo1.put("name", fieldName1);
                    jo1.put("value", fieldValue1);
                    JSONArray tags = new JSONArray();
                    tags.put(jo1);
                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("2")) {
                // Same body with two tags, in slot order; types 3 and 4 add a third and fourth tag
                // the same way.
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);
                    JSONObject jo1 = new JSONObject();
                    jo1.put("name", fieldName1);
                    jo1.put("value", fieldValue1);
                    JSONObject jo2 = new JSONObject();
                    jo2.put("name", fieldName2);
                    jo2.put("value", fieldValue2);
                    JSONArray tags = new JSONArray();
                    tags.put(jo1);
                    tags.put(jo2);
                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("3")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);
                    JSONObject jo1 = new JSONObject();
                    jo1.put("name", fieldName1);
                    jo1.put("value", fieldValue1);
                    JSONObject jo2 = new JSONObject();
                    jo2.put("name", fieldName2);
                    jo2.put("value", fieldValue2);
                    JSONObject jo3 = new JSONObject();
                    jo3.put("name", fieldName3);
                    jo3.put("value", fieldValue3);
                    JSONArray tags = new JSONArray();
                    tags.put(jo1);
                    tags.put(jo2);
                    tags.put(jo3);
                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("4")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);
                    JSONObject jo1 = new JSONObject();
                    jo1.put("name", fieldName1);
                    jo1.put("value", fieldValue1);
                    JSONObject jo2 = new JSONObject();
                    jo2.put("name", fieldName2);
                    jo2.put("value", fieldValue2);
                    JSONObject jo3 = new JSONObject();
                    jo3.put("name", fieldName3);
                    jo3.put("value", fieldValue3);
                    JSONObject jo4 = new JSONObject();
                    jo4.put("name", fieldName4);
                    jo4.put("value", fieldValue4);
                    JSONArray tags = new JSONArray();
                    tags.put(jo1);
                    tags.put(jo2);
                    tags.put(jo3);
                    tags.put(jo4);
                    requestJson.put("tags", tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // POSTs requestJson as the JSON body. The anonymous listeners below hold the loader
            // through the final local variable.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST, url, requestJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDoalog.dismiss();
                            try {
                                // An empty reply object closes the loader and shows nothing.
                                if (response.length() > 0) {
                                    // A missing "Status", "message", "amount", "Customer_Name" or
                                    // "ref_id" key throws. The exception is printed and no alert
                                    // or dialog appears.
                                    String status = response.getString("Status");
                                    String message = response.getString("message");
                                    // The match is case-insensitive, so "SUCCESS" or "success"
                                    // also opens the bill dialog.
                                    if (status.equalsIgnoreCase("Success")) {
                                        // Show Bill Details
                                        billAmount = response.getString("amount");
                                        customerName = response.getString("Customer_Name");
                                        referenceId = response.getString("ref_id");
                                        showBillDialog();
                                    } else {
                                        // Any other status shows the server's own message.
                                        AppUtils.showErrorAlert(getActivity(), message);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDoalog.dismiss();
                            // Reached after Volley's retries are exhausted or on an HTTP error;
                            // the server's body is not shown.
                            AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                        }
                    });
            RequestQueue queue = getRequestQueue();
            // Adding request to request queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjReq);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the bill dialog from the values of the last successful fetch.
     */
    public void showBillDialog() {
        // Bill Amount Dialog
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.dialog_life_insurance_bill_details, null);

        customerNameView = (TextView) promptsView.findViewById(R.id.txt_name_consumer_life_insurance_dialog);
        amountView = (TextView) promptsView.findViewById(R.id.txt_amount_life_insurance_dialog);
        cancelButton = (Button) promptsView.findViewById(R.id.btn_cancel_life_insurance_dialog);
        payButton = (Button) promptsView.findViewById(R.id.btn_pay_life_insurance_dialog);

        AlertDialog.Builder billDialogbuilder = new AlertDialog.Builder(context);
        billDialogbuilder.setView(promptsView);
        // Not cancelable, so the back key and taps outside do not close it; the buttons handle
        // that.
        billDialogbuilder.setCancelable(false);
        billDialog = billDialogbuilder.create();
        billDialog.show();

        // Example: billAmount "1250" displays as "₨ 1250 /-", using the Unicode rupee sign U+20A8.
        amountView.setText("\u20a8 " + billAmount + " /-");
        customerNameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing leaves billAmount, referenceId and requestJson set until the next
                // fetch or resetForm.
                billDialog.dismiss();
            }
        });

        // Paying goes through a yes/no confirmation. "No" does nothing and leaves the bill dialog
        // open.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ask for confirmation before paying the bill
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Payment URL, again with the data sent only in the body.
                            String url = stringBuilder.append(ApiConfig.BASE_URL).append("lpgbillpay.aspx?").toString();
                            // Create an indeterminate progress dialog
                            final ProgressDialog progressDoalog;
                            // A separate loader for the payment; it is passed to both payment
                            // listeners.
                            progressDoalog = ProgressDialog.show(context, null, null, true);
                            progressDoalog.setContentView(R.layout.custom_loader);
                            progressDoalog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            ImageView gifImageView = (ImageView) progressDoalog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(LifeInsuranceFragment.this).load(R.drawable.asclate_mini).into(gifImageView);
                            try {
                                // Adds to the requestJson built by the fetch, so the body carries
                                // Member_ID, Tpass, Biller_ID and tags plus these three keys.
                                // Confirming again overwrites the same keys, since put replaces
                                // existing values.
                                requestJson.put("Ref_Id", referenceId);
                                requestJson.put("Amount", billAmount);
                                requestJson.put("Type", "Life Insurance");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Reply and error handling are passed to listener objects given this
                            // fragment and the payment loader.
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                                    Request.Method.POST, url, requestJson,
                                    new StatusJsonListener(LifeInsuranceFragment.this, progressDoalog),
                                    new DialogErrorDismissListener2(LifeInsuranceFragment.this, progressDoalog));
                            RequestQueue queue = getRequestQueue();
                            // Adding request to request queue
                            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                                    60000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(jsonObjReq);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Closes only the confirmation; no request is sent.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * Created on first use with the application context, then reused for the life of this fragment
     * instance. Volley.newRequestQueue also starts the queue's worker threads.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Clears all request and bill state and the four fields. It must run after onCreateView
     * because it touches the views. setSelection(0) fires the item listener only if the position
     * actually changes; in that case billerId and providerType are filled again from entry 0. If
     * entry 0 is already selected they stay empty, so fetch does nothing until the user picks
     * again.
     */
    public void resetForm() {
        requestJson = null;
        billerId = "";
        fieldValue1 = "";
        fieldValue2 = "";
        fieldValue3 = "";
        fieldValue4 = "";
        fieldName1 = "";
        fieldName2 = "";
        fieldName3 = "";
        fieldName4 = "";
        providerType = "";
        billAmount = "";
        customerName = "";
        referenceId = "";

        inputField1.setText("");
        inputField2.setText("");
        inputField3.setText("");
        inputField4.setText("");
        providerSpinner.setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the "Retailer" role. The cast requires the host to be
        // a MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")){
            ((MainActivity)context).toolbarTitle.setText("Life Insurance");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
