/*
 * Runs a bill-payment screen for the "Municipal Taxes" type. It requests a biller list, shows one
 * to four input fields labelled from the chosen biller's JSON field definitions, and validates
 * them. It then fetches the bill from lpgfetch.aspx and, once the user confirms in a details
 * dialog, posts the payment to lpgbillpay.aspx. State passes between steps through public fields:
 * the spinner listener sets billerId, billType and the field names; onClick copies the entered
 * values; fetchBill builds requestParams and stores amount, customer name and reference id; the
 * pay step extends that same requestParams. Calls must therefore come in the order select, fetch,
 * pay, and every request goes through one lazily created Volley queue.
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

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;

/**
 * Implements View.OnClickListener so the fetch button can register the fragment itself; onClick
 * tells the source apart by view id.
 */
public class MunicipalTaxesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by onCreateView, fetchBill and the dialogs; it is cast to Activity
     * for network checks and to MainActivity in onResume, so the host must be a MainActivity.
     */
    public Context context;

    // UI Widgets
    public SearchableSpinner providerSpinner;
    public TextInputEditText editField1, editField2, editField3, editField4;
    /**
     * Layouts and inputs are paired by number: field N's hint, error and entered value always use
     * the Nth layout and the Nth edit box.
     */
    public TextInputLayout fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4;
    public Button fetchButton, payButton, cancelButton;
    /**
     * Holds the most recent bill-details dialog; showBillDetails replaces it on every call, so the
     * Cancel button closes the newest one.
     */
    public Dialog billDialog;
    public TextView customerNameView, amountView;

    /**
     * Body of the fetch request, built in fetchBill. The pay step adds Ref_Id, Amount and Type to
     * this same object, so it must hold a successful fetch's body before payment. resetForm sets
     * it back to null.
     */
    public JSONObject requestParams = null;

    // Global Variables to Save Values
    public String billerId = "", field1Value = "", field2Value = "", field3Value = "", field4Value = "",
            field1Name = "", field2Name = "", field3Name = "", field4Name = "", billType = "", billAmount = "", customerName = "", refId = "";

    // Provider Related Fields Array
    public String[] providerNames, billerIds, fieldDefinitions, billTypes;

    public MunicipalTaxesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_municipal_taxes, container, false);

        // Finding Controls
        providerSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_provider_municipal_taxes);
        fieldLayout1 = (TextInputLayout) rootView.findViewById(R.id.til_field_1);
        fieldLayout2 = (TextInputLayout) rootView.findViewById(R.id.til_field_2);
        fieldLayout3 = (TextInputLayout) rootView.findViewById(R.id.til_field_3);
        fieldLayout4 = (TextInputLayout) rootView.findViewById(R.id.til_field_4);

        editField1 = (TextInputEditText) rootView.findViewById(R.id.edt_field_1);
        editField2 = (TextInputEditText) rootView.findViewById(R.id.edt_field_2);
        editField3 = (TextInputEditText) rootView.findViewById(R.id.edt_field_3);
        editField4 = (TextInputEditText) rootView.findViewById(R.id.edt_field_4);
        // Only the fetch button is found here; the pay and cancel buttons belong to the details
        // dialog and are found in showBillDetails.
        fetchButton = (Button) rootView.findViewById(R.id.btn_fetch_bill_municipal_taxes);
        // Set Text Change Listeners

        editField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Typing in field 1 hides any error on layouts 1 to 3; the other inputs have no
            // watcher, so their errors stay until the next Fetch click or biller change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //Remove Error From Fields Layout
                fieldLayout1.setErrorEnabled(false);
                fieldLayout2.setErrorEnabled(false);
                fieldLayout3.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Setting Button Click Listeners
        fetchButton.setOnClickListener(this);

        // Fetching Available Providers
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // The mobile number and type travel as query parameters; %20 is the URL-encoded space,
            // so the server receives the type "Municipal Taxes".
            String URL = ApiConfig.BASE_URL + "lpgprovider.aspx?" + "MobileNo=" + AppUtils.mobileNumber
                    + "&Type=Municipal%20Taxes";

            // Both callbacks receive this fragment; the extra pair passes the key "Tpass" with
            // AppUtils.transactionPassword to FormJsonObjectRequest alongside the URL.
            JsonObjectRequest request = new FormJsonObjectRequest(
                    URL,
                    new MunicipalBillerListListener(this),
                    new NoOpErrorListener10(this), "Tpass", AppUtils.transactionPassword);

            RequestQueue requestQueue = getRequestQueue(context);

            // Each attempt may wait 60000 ms (60 s) before timing out; retry count and backoff
            // multiplier stay at Volley's defaults. fetchBill and the pay step use the same
            // policy.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Added to the shared queue and sent asynchronously; Volley delivers the callbacks
            // later on the main thread, after onCreateView has returned.
            requestQueue.add(request);

        } else {

            // With no network the biller request is skipped and only a short toast appears;
            // nothing in this class sends it again when connectivity returns.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }


        // Setting Up Provider Selector Spinner
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs when a biller is picked. It clears errors and old input, then uses the position
            // to index billerIds, billTypes and fieldDefinitions, so those arrays must be non-null
            // and aligned with the spinner's entries. billType decides how many fields show ("1"
            // to "4"), and each field_name from the JSON array becomes both a hint and the name
            // later sent with that field's value.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                //Remove Error From Fields Layout
                fieldLayout1.setErrorEnabled(false);
                fieldLayout2.setErrorEnabled(false);
                fieldLayout3.setErrorEnabled(false);
                fieldLayout4.setErrorEnabled(false);

                // Blanking the fields also fires editField1's watcher; without this, text typed
                // for the previous biller would be submitted under the new biller's field names.
                editField1.setText("");
                editField2.setText("");
                editField3.setText("");
                editField4.setText("");
                // Storing Provider ID
                billerId = "";
                // This lookup sits outside the try block, so a position past the end of billerIds
                // throws instead of reaching the JSONException catch below.
                billerId = billerIds[position];

                try {

                    // fieldDefinitions[position] must be a JSON array string of objects, each with
                    // a field_name key. A malformed string skips every layout update below; a
                    // missing key stops the loop partway, after visibility has already been set.
                    billType = billTypes[position];
                    //	Parsing the Field Definitions of the Selected Provider
                    JSONArray fieldsJsonArray = new JSONArray(fieldDefinitions[position]);

                    // Type "1" shows one field and uses only index 0 of the array; extra entries
                    // are read but ignored, so an array of three objects still yields just
                    // field1Name.
                    if (billType.equalsIgnoreCase("1")) {
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.GONE);
                        fieldLayout3.setVisibility(View.GONE);
                        fieldLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {

                            //Getting Each Json Object from JsonArray
                            JSONObject currentObject = fieldsJsonArray.getJSONObject(i);

                            if (i == 0) {

                                //	Storing Name of the Field
                                field1Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout1.setHint(field1Name);

                            }

                        }
                    } else if (billType.equalsIgnoreCase("2")) {
                        // Type "2" takes names from indices 0 and 1; if the array holds only one
                        // object, field2Name and the second hint keep the values left by an
                        // earlier biller.
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.GONE);
                        fieldLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {

                            //Getting Each Json Object from JsonArray
                            JSONObject currentObject = fieldsJsonArray.getJSONObject(i);

                            if (i == 0) {

                                //	Storing Name of the Field
                                field1Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout1.setHint(field1Name);

                            } else if (i == 1) {

                                //	Storing Name of the Field
                                field2Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout2.setHint(field2Name);

                            }

                        }
                    } else if (billType.equalsIgnoreCase("3")) {
                        // Type "3" shows three fields with names from indices 0 to 2 and hides the
                        // fourth layout.
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.VISIBLE);
                        fieldLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {

                            //Getting Each Json Object from JsonArray
                            JSONObject currentObject = fieldsJsonArray.getJSONObject(i);

                            if (i == 0) {

                                //	Storing Name of the Field
                                field1Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout1.setHint(field1Name);

                            } else if (i == 1) {

                                //	Storing Name of the Field
                                field2Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout2.setHint(field2Name);

                            } else if (i == 2) {

                                //	Storing Name of the Field
                                field3Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout3.setHint(field3Name);

                            }

                        }
                    } else if (billType.equalsIgnoreCase("4")) {
                        // Type "4" uses every layout; a fifth or later array entry has no slot and
                        // is ignored. Any billType outside "1" to "4" leaves visibility and names
                        // untouched.
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.VISIBLE);
                        fieldLayout4.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {

                            //Getting Each Json Object from JsonArray
                            JSONObject currentObject = fieldsJsonArray.getJSONObject(i);

                            if (i == 0) {

                                //	Storing Name of the Field
                                field1Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout1.setHint(field1Name);

                            } else if (i == 1) {

                                //	Storing Name of the Field
                                field2Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout2.setHint(field2Name);

                            } else if (i == 2) {

                                //	Storing Name of the Field
                                field3Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout3.setHint(field3Name);

                            } else if (i == 3) {

                                //	Storing Name of the Field
                                field4Name = currentObject.getString("field_name");
                                //	Setting Name of the Field as the HINT of the Field Layout
                                fieldLayout4.setHint(field4Name);

                            }

                        }
                    }

                } catch (JSONException ex) {

                    // Parse failures are only logged; billerId and billType are already stored, so
                    // a later Fetch click validates against whichever field names were last set.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootView;

    }

    /**
     * Validates the visible fields for the current billType and calls fetchBill only when all of
     * them are non-empty. Checks run in field order: the first empty field gets the error and the
     * others are cleared, so only one error shows at a time. For example, type "3" with inputs
     * "A", "", "" flags only field 2. A value of only spaces counts as filled. Before any biller
     * is chosen, billType is "" and the click does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_fetch_bill_municipal_taxes) {

            // The entered text is copied into field1Value to field4Value here, and fetchBill reads
            // those fields rather than the views, so this copy must happen first.
            if (billType.equalsIgnoreCase("1")) {

                // Fetching Entered Value for Field 1
                field1Value = editField1.getText().toString();

                //Checking Whether the Entered Value is EMPTY OR NOT
                if (field1Value.equalsIgnoreCase("")) {

                    //	Setting Error to the First Field
                    fieldLayout1.setError("Please Enter Valid " + field1Name);
                    // setFocusable only makes the layout able to take focus; it does not move
                    // focus to the field.
                    fieldLayout1.setFocusable(true);

                } else {

                    fieldLayout1.setErrorEnabled(false);
                    // Reached only when field 1 is filled, so fetchBill builds its body from the
                    // value just stored.
                    fetchBill();

                }

            } else if (billType.equalsIgnoreCase("2")) {

                // Fetching Entered Value for Field 1
                field1Value = editField1.getText().toString();

                // Fetching Entered Value for Field 2
                field2Value = editField2.getText().toString();

                //Checking Whether the Entered Value is EMPTY OR NOT
                if (field1Value.equalsIgnoreCase("")) {

                    //	Setting Error to the First Field
                    fieldLayout1.setError("Please Enter Valid " + field1Name);

                    //Remove Error From Field2 Layouts
                    fieldLayout2.setErrorEnabled(false);

                    fieldLayout1.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field2Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Second Field
                    fieldLayout2.setError("Please Enter Valid " + field2Name);

                    //Remove Error From Field1 Layouts
                    fieldLayout1.setErrorEnabled(false);

                    fieldLayout2.setFocusable(true);

                } else {

                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);
                    fetchBill();

                }

            } else if (billType.equalsIgnoreCase("3")) {

                // Fetching Entered Value for Field 1
                field1Value = editField1.getText().toString();

                // Fetching Entered Value for Field 2
                field2Value = editField2.getText().toString();

                // Fetching Entered Value for Field 3
                field3Value = editField3.getText().toString();

                //Checking Whether the Entered Value is EMPTY OR NOT
                if (field1Value.equalsIgnoreCase("")) {

                    //	Setting Error to the First Field
                    fieldLayout1.setError("Please Enter Valid " + field1Name);

                    //Remove Error From Field2 & Field3 Layouts
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);

                    fieldLayout1.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field2Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Second Field
                    fieldLayout2.setError("Please Enter Valid " + field2Name);

                    //Remove Error From Field1 & Field3 Layouts
                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);

                    fieldLayout2.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field3Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Third Field
                    fieldLayout3.setError("Please Enter Valid " + field3Name);

                    //Remove Error From Field1 & Field2 Layouts
                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);

                    fieldLayout3.setFocusable(true);

                } else {

                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);

                    fetchBill();

                }

            } else if (billType.equalsIgnoreCase("4")) {

                // Fetching Entered Value for Field 1
                field1Value = editField1.getText().toString();

                // Fetching Entered Value for Field 2
                field2Value = editField2.getText().toString();

                // Fetching Entered Value for Field 3
                field3Value = editField3.getText().toString();

                // Fetching Entered Value for Field 4
                field4Value = editField4.getText().toString();

                //Checking Whether the Entered Value is EMPTY OR NOT
                if (field1Value.equalsIgnoreCase("")) {

                    //	Setting Error to the First Field
                    fieldLayout1.setError("Please Enter Valid " + field1Name);

                    //Remove Error From Field2	& Field3 & Field4 Layouts
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);
                    fieldLayout4.setErrorEnabled(false);

                    fieldLayout1.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field2Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Second Field
                    fieldLayout2.setError("Please Enter Valid " + field2Name);

                    //Remove Error From Field1 & Field3 & Field4 Layouts
                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);
                    fieldLayout4.setErrorEnabled(false);

                    fieldLayout2.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field3Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Third Field
                    fieldLayout3.setError("Please Enter Valid " + field3Name);

                    //Remove Error From Field1 & Field2 & Field4 Layouts
                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout4.setErrorEnabled(false);

                    fieldLayout3.setFocusable(true);

                    //Checking Whether the Entered Value is EMPTY OR NOT
                } else if (field4Value.equalsIgnoreCase("")) {

                    //	Setting Error to the Fourth Field
                    fieldLayout4.setError("Please Enter Valid " + field4Name);

                    //Remove Error From Field1 & Field2 & Field3 Layouts
                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);

                    fieldLayout4.setFocusable(true);

                } else {

                    fieldLayout1.setErrorEnabled(false);
                    fieldLayout2.setErrorEnabled(false);
                    fieldLayout3.setErrorEnabled(false);
                    fieldLayout4.setErrorEnabled(false);

                    fetchBill();

                }

            }

        }

    }

    /**
     * Sends the bill lookup. It shows a blocking loader and builds requestParams from the member
     * id, the transaction password, billerId and one name/value tag per visible field, then posts
     * it as JSON to lpgfetch.aspx. On a Success status it stores amount, Customer_Name and ref_id
     * and opens the details dialog; any other status shows the server's message.
     */
    public void fetchBill() {

        // The offline check runs before the loader is created, so no dialog is left open when
        // there is no network.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // Creating New Progress Dialog
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            // ProgressDialog.show creates and displays an indeterminate dialog, and setContentView
            // then swaps in the custom loader layout; findViewById below must come after this swap
            // or the loader image would not be found.
            progressDialog.setContentView(R.layout.custom_loader);

            // Initialise Animation
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);
            // Each branch builds the same top-level keys plus a tags array with one {name, value}
            // object per field, in field order. For type "2" the body is {Member_ID, Tpass,
            // Biller_ID, tags:[{name:field1Name, value:field1Value}, {name:field2Name,
            // value:field2Value}]}. A new object is created each time, so keys added by an earlier
            // pay step are dropped.
            if (billType.equalsIgnoreCase("1")) {

                // Kept in a field rather than a local because the pay step posts this same object
                // again with extra keys.
                requestParams = new JSONObject();
                try {

                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", field1Name);
                    jsonObject1.put("value", field1Value);

                    JSONArray fieldsJsonArray = new JSONArray();
                    fieldsJsonArray.put(jsonObject1);

                    requestParams.put("tags", fieldsJsonArray);

                } catch (JSONException ex) {

                    // On a JSON error the exception is only logged, and the request below still
                    // goes out with whatever keys were added before the failure.
                    ex.printStackTrace();
                }

            } else if (billType.equalsIgnoreCase("2")) {

                // Same keys as type "1", with a second tag for field 2.
                requestParams = new JSONObject();
                try {

                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", field1Name);
                    jsonObject1.put("value", field1Value);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", field2Name);
                    jsonObject2.put("value", field2Value);

                    JSONArray fieldsJsonArray = new JSONArray();
                    fieldsJsonArray.put(jsonObject1);
                    fieldsJsonArray.put(jsonObject2);

                    requestParams.put("tags", fieldsJsonArray);

                } catch (JSONException ex) {

                    ex.printStackTrace();
                }

            } else if (billType.equalsIgnoreCase("3")) {

                // Same keys, with three tags in field order.
                requestParams = new JSONObject();
                try {

                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", field1Name);
                    jsonObject1.put("value", field1Value);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", field2Name);
                    jsonObject2.put("value", field2Value);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", field3Name);
                    jsonObject3.put("value", field3Value);

                    JSONArray fieldsJsonArray = new JSONArray();
                    fieldsJsonArray.put(jsonObject1);
                    fieldsJsonArray.put(jsonObject2);
                    fieldsJsonArray.put(jsonObject3);

                    requestParams.put("tags", fieldsJsonArray);

                } catch (JSONException ex) {

                    ex.printStackTrace();
                }

            } else if (billType.equalsIgnoreCase("4")) {

                // Same keys, with four tags, one per visible field.
                requestParams = new JSONObject();
                try {

                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", field1Name);
                    jsonObject1.put("value", field1Value);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", field2Name);
                    jsonObject2.put("value", field2Value);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", field3Name);
                    jsonObject3.put("value", field3Value);

                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("name", field4Name);
                    jsonObject4.put("value", field4Value);

                    JSONArray fieldsJsonArray = new JSONArray();
                    fieldsJsonArray.put(jsonObject1);
                    fieldsJsonArray.put(jsonObject2);
                    fieldsJsonArray.put(jsonObject3);
                    fieldsJsonArray.put(jsonObject4);

                    requestParams.put("tags", fieldsJsonArray);

                } catch (JSONException ex) {

                    ex.printStackTrace();
                }

            }

            // POST with requestParams as the JSON body. When reached from onClick, one of the four
            // branches above has matched, so requestParams holds a freshly built body.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    ApiConfig.BASE_URL + "lpgfetch.aspx?",
                    requestParams,
                    new Response.Listener<JSONObject>() {

                        // The loader is dismissed first on every outcome, so the alert or the bill
                        // dialog is not hidden behind it.
                        @Override
                        public void onResponse(JSONObject response) {

                            //	Dismissing Loading Screen
                            progressDialog.dismiss();

                            // Any missing key throws JSONException and shows the generic failure
                            // alert; because message is read before Status is checked, even a
                            // success response must contain it.
                            try {

                                // An empty JSON object is ignored: the loader closes, but no alert
                                // or dialog appears.
                                if (response.length() > 0) {

                                    String Status = response.getString("Status");
                                    String message = response.getString("message");

                                    // The comparison ignores case, so "success" and "SUCCESS" also
                                    // count as success.
                                    if (Status.equalsIgnoreCase("Success")) {

                                        // These three values are what showBillDetails displays and
                                        // what the pay step later sends as Amount and Ref_Id.
                                        billAmount = response.getString("amount");
                                        customerName = response.getString("Customer_Name");
                                        refId = response.getString("ref_id");
                                        showBillDetails();

                                    } else {

                                        // For non-success statuses, the text shown comes from the
                                        // server's message field.
                                        AppUtils.showErrorAlert(getActivity(), message);

                                    }

                                }

                            } catch (JSONException ex) {

                                ex.printStackTrace();
                                AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");

                            }

                        }
                    },
                    new Response.ErrorListener() {

                        // Handles timeouts, connection failures and HTTP error statuses after
                        // Volley's retries; the user sees only a fixed message, not the server's
                        // reply.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            //	Dismissing Loading Screen
                            progressDialog.dismiss();
                            AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");

                        }
                    }
            );

            // Uses the same lazily created queue as the biller-list and payment requests.
            RequestQueue requestQueue = getRequestQueue(context);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);

        } else {

            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds and shows a non-cancelable dialog with the customer name and amount from the last
     * successful fetch. Cancel closes it; Pay asks for confirmation and then posts requestParams,
     * extended with Ref_Id, Amount and Type, to lpgbillpay.aspx. The views and billDialog are
     * looked up anew on each call, so these fields always point at the newest dialog.
     */
    public void showBillDetails() {

        // Inflating Dialog Layout
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_municipal_taxes_bill_details, null);

        // Finding Controls
        customerNameView = (TextView) dialogView.findViewById(R.id.txt_name_consumer_municipal_taxes_dialog);
        amountView = (TextView) dialogView.findViewById(R.id.txt_amount_municipal_taxes_dialog);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel_municipal_taxes_dialog);
        payButton = (Button) dialogView.findViewById(R.id.btn_pay_municipal_taxes_dialog);

        // Creating New Alert Dialog Builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // Disabling Cancel On Back Press
        alertDialogBuilder.setView(dialogView);
        // Back presses and outside taps cannot close this dialog; the Cancel button below
        // dismisses it directly.
        alertDialogBuilder.setCancelable(false);
        billDialog = alertDialogBuilder.create();
        billDialog.show();

        // For example, a billAmount of "250.00" is shown as "₨ 250.00 /-"; the amount string is
        // used exactly as the server returned it.
        amountView.setText("₨ " + billAmount + " /-");
        customerNameView.setText(customerName);

        // Setting OnClickListeners
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing the dialog keeps the fetched values and requestParams; pressing Fetch
                // again rebuilds them.
                billDialog.dismiss();

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A second dialog asks for confirmation, while the bill dialog stays open behind
                // it.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Confirmation!!! \n Do you want to proceed");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The network is checked only when Yes is pressed; when offline, the toast
                        // appears and the bill dialog remains open for another attempt.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                            // Creating New Progress Dialog
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);

                            // Initialise Animation
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                            // Inside this anonymous listener, "this" is the listener, so the outer
                            // fragment is named explicitly for Glide.
                            Glide.with(MunicipalTaxesFragment.this).load(R.drawable.asclate_mini).into(gifImageView);

                            try {

                                // Adds the payment keys to the fetch body, so the server receives
                                // Member_ID, Tpass, Biller_ID and tags again, together with
                                // Ref_Id, Amount and the type name. put replaces existing keys, so
                                // pressing Yes a second time sends the same key set again without
                                // duplicates.
                                requestParams.put("Ref_Id", refId);
                                requestParams.put("Amount", billAmount);
                                requestParams.put("Type", "Municipal Taxes");

                            } catch (JSONException ex) {

                                ex.printStackTrace();

                            }

                            // Unlike the fetch request, the payment result is handled by separate
                            // listener classes, which are given this fragment and the loader
                            // dialog.
                            JsonObjectRequest request = new JsonObjectRequest(
                                    Request.Method.POST,
                                    ApiConfig.BASE_URL + "lpgbillpay.aspx?",
                                    requestParams,
                                    new MunicipalTaxPaymentResponseListener(MunicipalTaxesFragment.this, progressDialog),
                                    new LoaderFailureListener(MunicipalTaxesFragment.this, progressDialog));

                            RequestQueue requestQueue = getRequestQueue(context);

                            request.setRetryPolicy(new DefaultRetryPolicy(
                                    60000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            requestQueue.add(request);

                        } else {

                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                        }
                    }

                });

                // No only closes the confirmation, because AlertDialog buttons dismiss their
                // dialog on click; the empty body is enough.
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alert.create().show();
            }
        });

    }

    /**
     * Returns the fragment to its state before any selection: every shared string goes back to "",
     * requestParams to null, the inputs are blanked and the spinner moves to index 0. Changing the
     * selection can fire onItemSelected again, which reloads billerId, billType and the field
     * names for the first biller. After a reset, Fetch must succeed again before Pay, because
     * requestParams is gone.
     */
    public void resetForm() {

        requestParams = null;
        billerId = "";
        field1Value = "";
        field2Value = "";
        field3Value = "";
        field4Value = "";
        field1Name = "";
        field2Name = "";
        field3Name = "";
        field4Name = "";
        billType = "";
        billAmount = "";
        customerName = "";
        refId = "";
        editField1.setText("");
        editField2.setText("");
        editField3.setText("");
        editField4.setText("");
        providerSpinner.setSelection(0);

    }

    /**
     * One queue per fragment instance, created on first use.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Creates the queue from the application context, so it holds no reference to the activity.
     * Later calls ignore the argument and return the same queue, which the biller-list, fetch and
     * payment requests all share.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored before onCreateView runs, which needs it for the network check and the offline
        // toast.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Sets the toolbar title each time the screen resumes, but only for the "Retailer" role,
     * compared case-insensitively; other roles keep the current title. This needs the host to be
     * MainActivity and AppUtils.userRole to be non-null.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Changing Title According to the User Role
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {

            ((MainActivity) context).toolbarTitle.setText("Municipal Taxes");

        }

    }

}
