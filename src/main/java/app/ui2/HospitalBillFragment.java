/*
 * Runs a hospital bill payment screen. On creation it requests the hospital provider list. Picking
 * a provider shows one to four input fields, with hints taken from that provider's field
 * definitions. The fetch button checks that each shown field is non-empty, then loadFetchBill
 * posts the biller ID with name/value tags; on a Success status it keeps the amount, customer name
 * and reference ID and opens a details dialog. Confirming payment adds Ref_Id, Amount and Type to
 * the same requestBody the fetch built and posts it, so a payment needs a completed fetch first.
 * All three requests go through one lazily built Volley queue that is stopped when the fragment is
 * destroyed.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

/**
 * All screen state lives in public fields. This fragment passes itself to its listener objects,
 * and because the fields are public those objects can reach the fragment's state directly.
 */
public class HospitalBillFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and null before it. The network checks cast it to Activity, and onResume
     * casts it to MainActivity, so the host must be that kind of activity.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public TextInputEditText field1Edit, field2Edit, field3Edit, field4Edit;
    public Button fetchButton, cancelButton, payButton;
    /**
     * Parallel arrays indexed by spinner position. Entry i of billerIds, categoryCodes and
     * fieldDefinitions describes the provider at position i. Each fieldDefinitions entry is JSON
     * array text whose objects carry a field_name key.
     */
    public String[] billerIds, categoryCodes, fieldDefinitions, spinnerLabels;
    /**
     * Built fresh by each fetch and then extended by the pay handler. It is null before the first
     * fetch and again after resetForm.
     */
    public JSONObject requestBody = null;
    /**
     * billerId and category come from the spinner. The nameN values are both the hints and the tag
     * names, valueN are read on the fetch click, and amount, customerName and refId come from a
     * successful fetch. While category is empty, no branch in onClick matches, so pressing fetch
     * does nothing.
     */
    public String 
        billerId = "",
        value1 = "",
        value2 = "",
        value3 = "",
        value4 = "",
        name1 = "",
        name2 = "",
        name3 = "",
        name4 = "",
        category = "",
        amount = "",
        customerName = "",
        refId = "";

    /**
     * Replaced by each call to showBillDetails. The cancel button dismisses it.
     */
    public Dialog detailsDialog;
    public TextView nameView, amountView;
    /**
     * Created on first use by getSharedQueue and released in onDestroy.
     */
    private RequestQueue sharedQueue;

    /**
     * Builds the queue lazily on the application context rather than the activity, and returns the
     * same instance for the provider, fetch and pay requests. It needs context, so it may only be
     * called after onAttach.
     */
    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatcher threads. Clearing the field makes a later
        // getSharedQueue call build a fresh queue instead of reusing the stopped one.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
    }
    public HospitalBillFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hospital, container, false);
        // These lookups must run before the watcher and listeners below, because those handlers
        // use these fields directly.
        providerSpinner = view.findViewById(R.id.sp_select_provider_hospital);
        field1Layout = view.findViewById(R.id.til_field_1);
        field2Layout = view.findViewById(R.id.til_field_2);
        field3Layout = view.findViewById(R.id.til_field_3);
        field4Layout = view.findViewById(R.id.til_field_4);
        field1Edit = view.findViewById(R.id.edt_field_1);
        field2Edit = view.findViewById(R.id.edt_field_2);
        field3Edit = view.findViewById(R.id.edt_field_3);
        field4Edit = view.findViewById(R.id.edt_field_4);
        fetchButton = view.findViewById(R.id.btn_fetch_bill_hospital);

        // Only the first field gets a watcher.
        field1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the first field clears the errors on the first three layouts. The
                // fourth layout keeps its error until the next validation or provider change
                // clears it.
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Routes the fetch button to onClick, which compares the view ID before acting.
        fetchButton.setOnClickListener(this);

        /****************************************  Fetch all provider at start *****************************************************************/
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The provider list is a GET with the mobile number, the URI-encoded transaction
            // password and Type=Hospital in the query string.
            String providerUrl = new StringBuilder()
                .append(ApiConfig.BASE_URL)
                .append("lpgprovider.aspx?")
                .append("MobileNo=").append(AppUtils.mobileNumber)
                .append("&Tpass=").append(android.net.Uri.encode(AppUtils.transactionPassword))
                .append("&Type=Hospital")
                .toString();

            // This fragment instance is handed to both the success listener and the error
            // listener.
            JsonObjectRequest BillerHistoryReq = new JsonObjectRequest(
                Request.Method.GET,
                providerUrl,
                null,
                new HospitalBillerListListener(this),
                new ErrorResponseListener(this)
            );

            RequestQueue requestQueue10 = getSharedQueue();
            // In Volley this means a 60000 ms first timeout and one retry. With a backoff
            // multiplier of 1 the retry timeout grows by 60000 × 1, to 120000 ms.
            BillerHistoryReq.setRetryPolicy(new DefaultRetryPolicy(60000,1,1));
            requestQueue10.add(BillerHistoryReq);

        } else {
            // When offline, no request is queued and the provider arrays keep whatever they held
            // before.
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }

        /******************************************* spinner changes ******************************************************************/
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing provider clears the errors and the typed text, so values entered for
                // one provider's fields never carry over to another's.
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                field1Edit.setText("");
                field2Edit.setText("");
                field3Edit.setText("");
                field4Edit.setText("");

                billerId = "";
                // Read before the try block, so only JSON parse failures below are caught. An
                // out-of-range index is not.
                billerId = billerIds[position];

                try {
                    category = categoryCodes[position];
                    // fieldDefinitions holds text, so each selection parses it again into a
                    // JSONArray.
                    JSONArray fieldDefinitionsArray = new JSONArray(fieldDefinitions[position]);

                    // The category code gives how many fields are shown, from "1" to "4". For
                    // example, "3" shows layouts 1 to 3 and hides 4. A code outside that range
                    // matches no branch, so visibility and hints stay as the previous selection
                    // left them.
                    if (category.equalsIgnoreCase("1")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        // Only the first N definitions are used, where N is the category number.
                        // With category "2" and three definitions, only name1 and name2 are set
                        // and the third is ignored. With fewer definitions than N, the remaining
                        // names and hints keep their earlier values.
                        for(int i=0; i<fieldDefinitionsArray.length(); i++) {
                            JSONObject fieldDef = fieldDefinitionsArray.getJSONObject(i);
                            if(i == 0) {
                                name1 = fieldDef.getString("field_name");

                                field1Layout.setHint(name1);
                            }
                        }
                    } else if (category.equalsIgnoreCase("2")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        for(int i=0; i<fieldDefinitionsArray.length(); i++) {
                            JSONObject fieldDef = fieldDefinitionsArray.getJSONObject(i);
                            if(i == 0) {
                                name1 = fieldDef.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                            else if(i == 1) {
                                name2 = fieldDef.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                        }
                    } else if (category.equalsIgnoreCase("3")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);

                        for(int i=0; i<fieldDefinitionsArray.length(); i++) {
                            JSONObject fieldDef = fieldDefinitionsArray.getJSONObject(i);
                            if(i == 0) {
                                name1 = fieldDef.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                            else if(i == 1) {
                                name2 = fieldDef.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                            else if(i == 2) {
                                name3 = fieldDef.getString("field_name");
                                field3Layout.setHint(name3);
                            }
                        }
                    } else if (category.equalsIgnoreCase("4")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);

                        for(int i=0; i<fieldDefinitionsArray.length(); i++) {
                            JSONObject fieldDef = fieldDefinitionsArray.getJSONObject(i);
                            if(i == 0) {
                                name1 = fieldDef.getString("field_name");
                                field1Layout.setHint(name1);
                            }
                            else if(i == 1) {
                                name2 = fieldDef.getString("field_name");
                                field2Layout.setHint(name2);
                            }
                            else if(i == 2) {
                                name3 = fieldDef.getString("field_name");
                                field3Layout.setHint(name3);
                            }
                            else if(i == 3) {
                                name4 = fieldDef.getString("field_name");
                                field4Layout.setHint(name4);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // getString throws if field_name is missing. Names set before the failing
                    // entry keep their new values, and later ones stay unchanged.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment attachment runs before onCreateView, so context is available when onCreateView
        // makes the network check and builds the queue.
        this.context = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Clears every request and response field, which means a pay request cannot reuse an old body
     * until a new fetch builds one. It uses the edit fields and spinner, so it requires
     * onCreateView to have run.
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
        category = "";
        amount = "";
        customerName = "";
        refId = "";

        field1Edit.setText("");
        field2Edit.setText("");
        field3Edit.setText("");
        field4Edit.setText("");

        // When the spinner reports the change, the selection listener reloads billerId, category
        // and the field names for position 0.
        providerSpinner.setSelection(0);
    }

    public void onClick(View v) {
        // Checks only the fields that the current category shows, in order. The first empty one
        // gets an error and the others are cleared. loadFetchBill runs only when every shown field
        // is non-empty.
        if (v.getId() == R.id.btn_fetch_bill_hospital) {
            if (category.equalsIgnoreCase("1")) {
                value1 = field1Edit.getText().toString();
                // Only an empty string fails this check. A value of just spaces passes and is sent
                // as typed.
                if(value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    loadFetchBill();
                }
            } else if (category.equalsIgnoreCase("2")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();
                if(value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    loadFetchBill();
                }
            } else if (category.equalsIgnoreCase("3")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();
                value3 = field3Edit.getText().toString();
                if(value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if(value3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + name3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    loadFetchBill();
                }
            } else if (category.equalsIgnoreCase("4")) {
                value1 = field1Edit.getText().toString();
                value2 = field2Edit.getText().toString();
                value3 = field3Edit.getText().toString();
                value4 = field4Edit.getText().toString();

                // Example with category "4" and only the third field empty: fields 1 and 2 pass,
                // field 3 gets "Please Enter Valid " plus name3, and field 4 is never read for the
                // error check.
                if(value1.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + name1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + name2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if(value3.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + name3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else if(value4.equalsIgnoreCase("")) {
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
                    loadFetchBill();
                }
            }
        }
    }

    /**
     * Reads the category, billerId, names and values set by the spinner listener and onClick. It
     * posts them to the fetch endpoint and, on success, stores the bill fields and opens the
     * details dialog.
     */
    public void  loadFetchBill() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            /************************************* Progress Dialog ********************************************************/
            ProgressDialog myDialog = ProgressDialog.show(context, null, null, true);
            // ProgressDialog.show has already displayed the dialog. This call replaces its content
            // with the custom loader layout, and the transparent background leaves only that
            // layout visible.
            myDialog.setContentView(R.layout.custom_loader);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) myDialog.getWindow().findViewById(R.id.gif_img_custom_loader);
            // Glide is bound to this fragment, so the loader image load follows the fragment's
            // lifecycle.
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

            /***************************************** Fetch Bill **********************************************************/
            if (category.equalsIgnoreCase("1")) {
                // A new object for each fetch means any Ref_Id, Amount or Type that an earlier
                // payment added is dropped.
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name",  name1);
                    tag1.put("value", value1);

                    // Tag order matches field order. With category "2" the array is [{name: name1,
                    // value: value1}, {name: name2, value: value2}].
                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tag1);

                    requestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    // If a put fails, requestBody still holds the keys added before the failure
                    // and is posted as it stands.
                    e.printStackTrace();
                }
            } else if (category.equalsIgnoreCase("2")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name",  name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name",  name2);
                    tag2.put("value", value2);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tag1);
                    tagsArray.put(tag2);

                    requestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (category.equalsIgnoreCase("3")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name",  name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name",  name2);
                    tag2.put("value", value2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name",  name3);
                    tag3.put("value", value3);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tag1);
                    tagsArray.put(tag2);
                    tagsArray.put(tag3);

                    requestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (category.equalsIgnoreCase("4")) {
                requestBody = new JSONObject();
                try {
                    requestBody.put("Member_ID", AppUtils.memberId);
                    requestBody.put("Tpass", AppUtils.transactionPassword);
                    requestBody.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name",  name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name",  name2);
                    tag2.put("value", value2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name",  name3);
                    tag3.put("value", value3);

                    JSONObject tag4 = new JSONObject();
                    tag4.put("name",  name4);
                    tag4.put("value", value4);

                    JSONArray tagsArray = new JSONArray();
                    tagsArray.put(tag1);
                    tagsArray.put(tag2);
                    tagsArray.put(tag3);
                    tagsArray.put(tag4);

                    requestBody.put("tags", tagsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the endpoint goes in the URL. All parameters, including the transaction
            // password, travel in the JSON body.
            String fetchBillUrl = new StringBuilder()
                .append(ApiConfig.BASE_URL)
                .append("lpgfetch.aspx?")
                .toString();

            // JsonObjectRequest sends requestBody as the POST body and parses the reply as one
            // JSON object.
            JsonObjectRequest fetchBillReq = new JsonObjectRequest(
                Request.Method.POST,
                fetchBillUrl,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject responseData = response;
                        /*********************************** dismiss progress dialog **************************************/
                        myDialog.dismiss();
                        try {
                            // An empty response object dismisses the loader and shows nothing
                            // else.
                            if(responseData.length() > 0) {
                                // Status and message are both read before the status check. If
                                // either key is missing, the JSONException skips both the success
                                // branch and the error alert.
                                String status = responseData.getString("Status");
                                String desc = responseData.getString("message");
                                if(status.equalsIgnoreCase("Success")) {
                                    // These three values are kept in fields because
                                    // showBillDetails displays amount and customerName, and the
                                    // pay request sends refId and amount.
                                    amount = responseData.getString("amount");
                                    customerName = responseData.getString("Customer_Name");
                                    refId = responseData.getString("ref_id");
                                    showBillDetails();
                                } else {
                                    // A non-Success status shows the server's message text in an
                                    // alert.
                                    AppUtils.showErrorAlert(getActivity(), desc);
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
                        /*********************************** dismiss progress dialog **************************************/
                        myDialog.dismiss();
                        // Network failures and timeouts, after the one retry, end here with a
                        // generic toast.
                        Toast.makeText(context.getApplicationContext(), "Unable to fetch bill. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            );
            RequestQueue requestQueue = getSharedQueue();
            // This uses the same 60000 ms timeout and single retry as the provider list request.
            fetchBillReq.setRetryPolicy(new DefaultRetryPolicy(60000,1,1));
            requestQueue.add(fetchBillReq);
        } else {
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the fetched name and amount in a dialog that is not cancellable. Cancel closes it. Pay
     * asks for confirmation, then posts the fetch body, extended with the bill reference, to the
     * payment endpoint.
     */
    public void showBillDetails() {
        AlertDialog.Builder builder;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with a null root because the AlertDialog supplies its own parent
        // through setView.
        View view = inflater.inflate(R.layout.dialog_hospital_bill_details, null);

        nameView = view.findViewById(R.id.txt_name_consumer_hospital_dialog);
        amountView = view.findViewById(R.id.txt_amount_hospital_dialog);

        cancelButton = view.findViewById(R.id.btn_cancel_hospital_dialog);
        payButton = view.findViewById(R.id.btn_pay_hospital_dialog);

        /**************************************  Show Bill Details Dialog ***************************************************/
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Back presses and outside touches do not close the dialog, so only the two buttons lead
        // out of it.
        builder.setCancelable(false);
        detailsDialog = builder.create();

        detailsDialog.show();
        // For an amount of "450", the text is the currency sign, a space, "450" and " /-".
        amountView.setText("\u20A8 " + amount + " /-");
        nameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing leaves amount, refId and requestBody in place. The next fetch
                // rebuilds them.
                detailsDialog.dismiss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A second, separate dialog asks for confirmation before any payment request is
                // made.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This check runs at confirmation time, so going offline after the fetch
                        // only shows the offline toast.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            /************************************* Progress Dialog ********************************************************/
                            ProgressDialog myDialog = ProgressDialog.show(context, null, null, true);
                            myDialog.setContentView(R.layout.custom_loader);
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView = (ImageView) myDialog.getWindow().findViewById(R.id.gif_img_custom_loader);
                            Glide.with(HospitalBillFragment.this).load(R.drawable.asclate_mini).into(imageView);

                            /************************************* LPG PAY ********************************************************/
                            try {
                                // put replaces existing keys. Pressing Yes again reuses the same
                                // body and overwrites these three values rather than adding
                                // duplicates.
                                requestBody.put("Ref_Id", refId);
                                requestBody.put("Amount", amount);
                                requestBody.put("Type","Hospital");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String payUrl = new StringBuilder()
                                .append(ApiConfig.BASE_URL)
                                .append("lpgbillpay.aspx?")
                                .toString();

                            // Nothing in this handler dismisses the progress dialog. It is passed,
                            // together with this fragment, to both the success listener and the
                            // error listener.
                            JsonObjectRequest payReq = new JsonObjectRequest(
                                Request.Method.POST,
                                payUrl,
                                requestBody,
                                new HospitalBillPaymentResponseListener(HospitalBillFragment.this, myDialog),
                                new HospitalBillProgressErrorListener(HospitalBillFragment.this, myDialog)
                            );
                            RequestQueue requestQueue = getSharedQueue();
                            payReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                            requestQueue.add(payReq);
                        } else {
                            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // An empty handler is enough, because AlertDialog closes itself when any of
                    // its buttons is pressed.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the user role is Retailer does this cast the host to MainActivity and set its
        // toolbar title. Other roles leave the title unchanged.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity activity = (MainActivity) context;
            activity.toolbarTitle.setText("Hospital");
        }
    }
}
