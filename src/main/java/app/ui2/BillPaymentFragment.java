/*
 * Runs a bill-payment screen in three network steps. When the view is built it requests a provider
 * list. It then fetches a bill for the chosen provider using the values typed into up to four
 * input fields. Finally it pays that bill once the user confirms. Picking a provider sets
 * fieldCount, the field names and their hints from parallel arrays read at the spinner position,
 * and the fetch button checks only the fields that fieldCount shows. fetchBillDetails builds
 * requestJson and stores the bill's amount, name, reference and due date; the pay step adds keys
 * to that same object, so a fetch must succeed before any payment request is sent.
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

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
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
import com.bumptech.glide.Glide;

/**
 * Keeps all form and bill state in public fields, so the listener objects given this fragment can
 * read or reset it; the click handler it implements acts only on the fetch button.
 */
public class BillPaymentFragment extends Fragment implements View.OnClickListener {

    /**
     * Saved in onAttach and later cast to Activity for network checks and, for the Retailer role,
     * to MainActivity, so the fragment expects a host of those types.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    /**
     * Null until fetchBillDetails builds it; the pay step puts Ref_Id, Amount and Type into this
     * same object instead of a new one, and clearForm sets it back to null.
     */
    public JSONObject requestJson = null;
    public TextInputEditText field1Edit, field2Edit, field3Edit, field4Edit;
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout;
    public Button fetchButton, payButton, cancelButton;
    /**
     * These four arrays run in parallel: index i of each describes spinner entry i, so
     * onItemSelected reads all of them at the selected position and needs each to hold at least
     * position + 1 entries.
     */
    public String[] providerNames;
    public String[] billerIds;
    /**
     * Field counts are kept as text, and only "1" to "4" are acted on.
     */
    public String[] fieldCounts;
    /**
     * Each entry is JSON array text whose elements carry a field_name key, read in array order.
     */
    public String[] fieldJsons;
    public String billerId = "";
    /**
     * Read from the edit boxes only when the fetch button is pressed, not while the user types.
     */
    public String field1Value = "";
    public String field2Value = "";
    public String field3Value = "";
    public String field4Value = "";
    /**
     * Field names come from the provider's JSON and are used three ways: as hints, inside "Please
     * Enter Valid" messages, and as the tag names sent with the fetch request.
     */
    public String field1Name = "";
    public String field2Name = "";
    public String field3Name = "";
    public String field4Name = "";
    /**
     * Empty until a provider is selected; while it is empty or holds anything other than "1" to
     * "4", the fetch button runs no branch and sends nothing.
     */
    public String fieldCount = "";
    /**
     * Copied from a successful fetch response; showBillDialog displays them, and the pay step
     * sends refId and billAmount back to the server.
     */
    public String billAmount = "";
    public String customerName = "";
    public String refId = "";
    public String dueDate = "";

    /**
     * Rebuilt by every call to showBillDialog, so it always refers to the most recently shown bill
     * dialog.
     */
    public Dialog billDialog;

    /**
     * Created on first use and then shared by the list, fetch and pay requests of this fragment
     * instance.
     */
    private RequestQueue sharedQueue;

    /**
     * Builds the queue from the application context rather than the given one, so the queue keeps
     * no reference to the activity that created it.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }


    public TextView consumerNameView;
    public TextView amountView;
    public TextView dueDateView;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for the whole attachment, because the network callbacks and dialogs below use this
        // context rather than requireContext().
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view lookup must run before the listeners below are attached, since those
        // listeners read the layout and edit fields directly.
        View v = inflater.inflate(R.layout.fragment_lic, container, false);

        providerSpinner = v.findViewById(R.id.sp_select_provider_lic);
        field1Layout = v.findViewById(R.id.til_field_1);
        field2Layout = v.findViewById(R.id.til_field_2);
        field3Layout = v.findViewById(R.id.til_field_3);
        field4Layout = v.findViewById(R.id.til_field_4);
        field1Edit = v.findViewById(R.id.edt_field_1);
        field2Edit = v.findViewById(R.id.edt_field_2);
        field3Edit = v.findViewById(R.id.edt_field_3);
        field4Edit = v.findViewById(R.id.edt_field_4);
        fetchButton = v.findViewById(R.id.btn_fetch_bill_lic);

        // Typing in the first field clears the error state of the first three layouts; the fourth
        // layout's error stays until the next provider selection or validation pass.
        field1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the fetch button is routed to onClick here; the pay and cancel buttons get their
        // own listeners in showBillDialog.
        fetchButton.setOnClickListener(this);

        // The provider list is requested once per view creation. If the device is offline the
        // spinner gets no data and the arrays stay null.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The mobile number and the type go in the query string; the transaction password goes
            // to FormJsonObjectRequest separately under the name Tpass.
            String url = ApiConfig.BASE_URL + "lpgprovider.aspx?" + "MobileNo=" + AppUtils.mobileNumber + "&Type=LIC";

            // the provider list response fills the spinner and the per-provider arrays
            LicBillerListListener responseListener = new LicBillerListListener(this);
            BillPaymentNoOpErrorListener errorListener = new BillPaymentNoOpErrorListener(this);
            com.android.volley.toolbox.JsonObjectRequest jsonRequest = new FormJsonObjectRequest(url, responseListener, errorListener, "Tpass", AppUtils.transactionPassword);
            // A 60000 ms initial timeout is used together with Volley's default retry count and
            // backoff multiplier; the fetch and pay requests use the same settings.
            int socketTimeout = 60000;
            com.android.volley.RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            RequestQueue queue = getRequestQueue(context);
            jsonRequest.setRetryPolicy(policy);
            queue.add(jsonRequest);
        } else {
            // The application context is used for the toast, so it does not depend on the
            // activity's window.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each selection first clears errors and every edit box, then takes the biller ID and
        // field layout from the arrays at the chosen position.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                field1Edit.setText("");
                field2Edit.setText("");
                field3Edit.setText("");
                field4Edit.setText("");
                billerId = "";
                // An index past the end of billerIds throws here, before the try block, so the
                // field layout is not updated.
                billerId = billerIds[position];
                try {
                    fieldCount = fieldCounts[position];
                    // Only the first fieldCount elements are used. If the array has fewer
                    // elements, the names and hints for the remaining visible fields keep the
                    // previous provider's values.
                    JSONArray array = new JSONArray(fieldJsons[position]);
                    // For example, a count of "2" with elements [{field_name: A}, {field_name: B}]
                    // shows two layouts hinted A and B and hides the last two.
                    if (fieldCount.equalsIgnoreCase("1")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (i == 0) {
                                field1Name = object.getString("field_name");
                                field1Layout.setHint(field1Name);
                            }
                        }
                    } else if (fieldCount.equalsIgnoreCase("2")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (i == 0) {
                                field1Name = object.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = object.getString("field_name");
                                field2Layout.setHint(field2Name);
                            }
                        }
                    } else if (fieldCount.equalsIgnoreCase("3")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (i == 0) {
                                field1Name = object.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = object.getString("field_name");
                                field2Layout.setHint(field2Name);
                            } else if (i == 2) {
                                field3Name = object.getString("field_name");
                                field3Layout.setHint(field3Name);
                            }
                        }
                    } else if (fieldCount.equalsIgnoreCase("4")) {
                        // Elements after index 3 are ignored, because only four layouts exist.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (i == 0) {
                                field1Name = object.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (i == 1) {
                                field2Name = object.getString("field_name");
                                field2Layout.setHint(field2Name);
                            } else if (i == 2) {
                                field3Name = object.getString("field_name");
                                field3Layout.setHint(field3Name);
                            } else if (i == 3) {
                                field4Name = object.getString("field_name");
                                field4Layout.setHint(field4Name);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error only logs; any visibility, hint or name changes made before
                    // the failing element stay in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the Retailer role, and only then is the host cast to
        // MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("LIC");
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_fetch_bill_lic) {
            // The fields are checked in order and stop at the first empty one: only that layout
            // shows an error, the others are cleared, and no request is made.
            if (fieldCount.equalsIgnoreCase("1")) {
                field1Value = field1Edit.getText().toString();
                // Only a truly empty string is rejected; a value made only of spaces passes and is
                // sent as typed.
                if (field1Value.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + field1Name);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    fetchBillDetails();
                }
            } else if (fieldCount.equalsIgnoreCase("2")) {
                field1Value = field1Edit.getText().toString();
                field2Value = field2Edit.getText().toString();
                // For example, with a count of "2" and inputs "123" and "", the second layout
                // shows "Please Enter Valid " plus field2Name, the first layout's error is
                // cleared, and fetchBillDetails is not called.
                if (field1Value.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + field1Name);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (field2Value.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + field2Name);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    fetchBillDetails();
                }
            } else if (fieldCount.equalsIgnoreCase("3")) {
                field1Value = field1Edit.getText().toString();
                field2Value = field2Edit.getText().toString();
                field3Value = field3Edit.getText().toString();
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
                    fetchBillDetails();
                }
            } else if (fieldCount.equalsIgnoreCase("4")) {
                // All four values are read before any check, so the stored fields hold the latest
                // text even when validation fails.
                field1Value = field1Edit.getText().toString();
                field2Value = field2Edit.getText().toString();
                field3Value = field3Edit.getText().toString();
                field4Value = field4Edit.getText().toString();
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
                    fetchBillDetails();
                }
            }
        }
    }

    /**
     * Posts the provider ID and the typed field values, shows a loader until a reply or error
     * arrives, and on success stores the bill details and opens the bill dialog. requestJson is
     * left in place so the pay step can reuse it.
     */
    public void fetchBillDetails() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The progress dialog is declared final so both callbacks below can dismiss it; each
            // path that ends the request, success or error, calls dismiss.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            android.view.Window window = progressDialog.getWindow();

            // Finds the loader's image view inside the dialog window so the animated drawable can
            // be loaded into it with Glide.
            ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);

            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), img);
            // Each branch builds a new body holding Member_ID, Tpass, Biller_ID and a tags array
            // with one {name, value} object per visible field, in field order. For a count of "2"
            // the tags are [{name: field1Name, value: field1Value}, {name: field2Name, value:
            // field2Value}].
            if (fieldCount.equalsIgnoreCase("1")) {
                requestJson = new JSONObject();
                try {
                    requestJson.put("Member_ID", AppUtils.memberId);
                    requestJson.put("Tpass", AppUtils.transactionPassword);
                    requestJson.put("Biller_ID", billerId);
                    JSONObject object = new JSONObject();
                    object.put("name", field1Name);
                    object.put("value", field1Value);
                    JSONArray array = new JSONArray();
                    array.put(object);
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
                    JSONObject object = new JSONObject();
                    object.put("name", field1Name);
                    object.put("value", field1Value);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", field2Name);
                    object1.put("value", field2Value);
                    JSONArray array = new JSONArray();
                    array.put(object);
                    array.put(object1);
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
                    JSONObject object = new JSONObject();
                    object.put("name", field1Name);
                    object.put("value", field1Value);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", field2Name);
                    object1.put("value", field2Value);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", field3Name);
                    object2.put("value", field3Value);
                    JSONArray array = new JSONArray();
                    array.put(object);
                    array.put(object1);
                    array.put(object2);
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
                    JSONObject object = new JSONObject();
                    object.put("name", field1Name);
                    object.put("value", field1Value);
                    JSONObject object1 = new JSONObject();
                    object1.put("name", field2Name);
                    object1.put("value", field2Value);
                    JSONObject object2 = new JSONObject();
                    object2.put("name", field3Name);
                    object2.put("value", field3Value);
                    JSONObject object3 = new JSONObject();
                    object3.put("name", field4Name);
                    object3.put("value", field4Value);
                    JSONArray array = new JSONArray();
                    array.put(object);
                    array.put(object1);
                    array.put(object2);
                    array.put(object3);
                    requestJson.put("tags", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The fetch and pay calls post JSON bodies, unlike the list call, which sends its
            // values in the query string.
            String url = ApiConfig.BASE_URL + "lpgfetch.aspx?";
            com.android.volley.toolbox.JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, requestJson, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The loader is dismissed before parsing, so a parse failure below still
                    // leaves the screen usable.
                    progressDialog.dismiss();
                    try {
                        // An empty JSON object ends the handler without any message or dialog.
                        if (response.length() > 0) {
                            String status = response.getString("Status");
                            // "message" is read before the status check, so a Success reply that
                            // lacks it throws, is only logged, and opens no dialog.
                            String message = response.getString("message");
                            if (status.equalsIgnoreCase("Success")) {
                                // All four keys are required; if any is missing, a JSONException
                                // skips showBillDialog and the stored fields may be partly
                                // updated.
                                billAmount = response.getString("amount");
                                customerName = response.getString("Customer_Name");
                                refId = response.getString("ref_id");
                                dueDate = response.getString("Due_Date");
                                showBillDialog();
                            } else {
                                // Any status other than "Success", compared without regard to
                                // case, shows the server's message in an error alert.
                                AppUtils.showErrorAlert(getActivity(), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Every Volley failure, including timeouts after retries, ends in this toast;
                    // the stored bill fields are left unchanged.
                    Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();

                }
            });
            RequestQueue queue = getRequestQueue(context);
            int socketTimeout = 60000;
            com.android.volley.RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonRequest.setRetryPolicy(policy);
            queue.add(jsonRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inflates a new dialog view on each call, rebinds the display and button fields to it, and
     * fills it from billAmount, customerName and dueDate. The pay button asks for confirmation
     * before posting the payment.
     */
    public void showBillDialog() {
        // The view is inflated with a null parent because the dialog builder attaches it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lic_bill_details, null);
        consumerNameView = dialogView.findViewById(R.id.txt_name_consumer_lic_dialog);
        dueDateView = dialogView.findViewById(R.id.txt_due_date_lic_dialog);
        amountView = dialogView.findViewById(R.id.txt_amount_lic_dialog);
        cancelButton = dialogView.findViewById(R.id.btn_cancel_lic_dialog);
        payButton = dialogView.findViewById(R.id.btn_pay_lic_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        billDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, dialogView, false);
        billDialog.show();

        // The amount is shown exactly as the server sent it, between the currency prefix and "
        // /-", with no number formatting.
        amountView.setText("Amount : ₨ " + billAmount + " /-");
        consumerNameView.setText(customerName);

        dueDateView.setText("Due Date : " + dueDate);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the bill dialog; requestJson and the bill fields stay set, so
                // a new fetch is needed only to change the provider or the values.
                billDialog.dismiss();
            }
        });
        // Pay opens a second, yes/no dialog on top of the bill dialog; only Yes sends a request.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The network check runs again at confirm time, because
                                // connectivity may have changed since the fetch.
                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    android.view.Window window = progressDialog.getWindow();

                                    ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);

                                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(BillPaymentFragment.this), img);
                                    // These keys are added to the fetch body rather than a new
                                    // object, so the payment carries the same member, password,
                                    // biller and tags; confirming again replaces the three keys
                                    // instead of duplicating them.
                                    try {
                                        requestJson.put("Ref_Id", refId);
                                        requestJson.put("Amount", billAmount);
                                        requestJson.put("Type", "LIC");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String url = ApiConfig.BASE_URL + "lpgbillpay.aspx?";
                                    // Success and error handling go to separate listener classes
                                    // that get this fragment and the loader, so they can dismiss
                                    // the loader and read or reset the fragment's public state.
                                    com.android.volley.toolbox.JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, requestJson,
                                            new BillPaymentResponseListener(BillPaymentFragment.this, progressDialog),
                                            new LicBillErrorListener(BillPaymentFragment.this, progressDialog));
                                    RequestQueue queue = getRequestQueue(context);
                                    int socketTimeout = 60000;
                                    com.android.volley.RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                    jsonRequest.setRetryPolicy(policy);
                                    queue.add(jsonRequest);
                                } else {
                                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                // No does nothing beyond the dialog closing itself; the bill dialog stays open.
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });


                alertDialogBuilder.create().show();

            }
        });

    }



    /**
     * Resets the request, the biller, the field names and values and the bill details to empty,
     * clears the edit boxes and returns the spinner to its first entry.
     */
    public void clearForm() {
        requestJson = null;
        billerId = "";
        field1Value = "";
        field2Value = "";
        field3Value = "";
        field4Value = "";
        field1Name = "";
        field2Name = "";
        field3Name = "";
        field4Name = "";
        // With fieldCount empty, the fetch button does nothing until a provider selection sets the
        // count again.
        fieldCount = "";
        billAmount = "";
        customerName = "";
        refId = "";
        field1Edit.setText("");
        field2Edit.setText("");
        field3Edit.setText("");
        field4Edit.setText("");
        // dueDate is not reset here, but showBillDialog only runs after a successful fetch has
        // overwritten it.
        providerSpinner.setSelection(0);
    }
}
