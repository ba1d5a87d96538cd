/*
 * Gas bill screen: it loads the provider list when the view is created and rebuilds up to four
 * input fields from the chosen provider's field definitions. It then checks the entries, posts a
 * fetch request and shows the returned bill in a dialog. Spinner selection sets billerId,
 * providerType and name1 to name4; the fetch button copies the typed text into value1 to value4;
 * fetchBill turns both into requestParams. The pay confirmation adds Ref_Id, Amount and Type to
 * that same requestParams object and posts it again, so a fetch has to succeed before payment.
 * Only the providerType strings "1" to "4" pick a layout and let the fetch button send anything;
 * any other value leaves the fields as they were and makes the button do nothing.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;

public class GasBillFragment extends Fragment implements View.OnClickListener {

    /**
     * Parallel arrays read by spinner position: billerIds gives the biller id, providerTypes the
     * field count as a string, and fieldDefinitions a JSON array text whose objects carry a
     * field_name.
     */
    public String[] providerNames,billerIds, fieldDefinitions,providerTypes;
    public SearchableSpinner providerSpinner;
    public TextInputLayout fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4;
    public TextInputEditText edtField1, edtField2, edtField3, edtField4;
    public Button fetchButton, payButton, cancelButton;

    /**
     * Bill-details dialog, replaced each time showBillDialog runs; its cancel button dismisses
     * whichever dialog was built last.
     */
    public Dialog dialog;

    public TextView consumerNameView, amountView;
    public Context context;
    /**
     * Built by fetchBill and reused by the pay step, which adds keys to it; null before the first
     * fetch and after resetForm.
     */
    public JSONObject requestParams = null;

    /**
     * Text taken from the edit fields when the fetch button is pressed; it is sent as the value of
     * each tag.
     */
    public String value1 = "", value2 = "", value3 = "", value4 = "";

    /**
     * Field labels from the selected provider's definitions, used as input hints, as the error
     * text when a field is empty, and as tag names in the request body.
     */
    public String name1 = "", name2 = "", name3 = "", name4 = "";


    /**
     * Set from billerIds on each selection and sent as Biller_ID.
     */
    public String billerId = "";

    /**
     * Holds "1" to "4", the number of fields shown, checked and sent; compared ignoring case
     * everywhere, and empty until a provider is selected or after resetForm.
     */
    public String providerType = "";

    /**
     * Filled from a successful fetch response; amount and refId are sent again in the payment body
     * and amount and customerName are shown in the bill dialog.
     */
    public String amount = "", customerName = "", refId="";

    private RequestQueue sharedRequestQueue;

    /**
     * Lazily creates one queue on the application context and reuses it for every fetch and pay
     * request; context must already be set by onAttach, or this throws.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound here, so resetForm, onClick and the spinner listener need this
        // to have run first.
        View view = inflater.inflate(R.layout.fragment_gas, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider_gas);
        fieldLayout1 = view.findViewById(R.id.til_field_1);
        fieldLayout2 = view.findViewById(R.id.til_field_2);
        fieldLayout3 = view.findViewById(R.id.til_field_3);
        fieldLayout4 = view.findViewById(R.id.til_field_4);
        edtField1 = view.findViewById(R.id.edt_field_1);
        edtField2 = view.findViewById(R.id.edt_field_2);
        edtField3 = view.findViewById(R.id.edt_field_3);
        edtField4 = view.findViewById(R.id.edt_field_4);
        fetchButton = view.findViewById(R.id.btn_fetch_bill_gas);

        // Typing in the first field clears the error state of the first three layouts; the fourth
        // layout's error is cleared only by a new selection or a passing check.
        edtField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                fieldLayout1.setErrorEnabled(false);
                fieldLayout2.setErrorEnabled(false);
                fieldLayout3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fetchButton.setOnClickListener(this);

        // The cast requires the attached context to be an Activity. The provider list is a GET
        // with the credentials in the query string; Uri.encode keeps characters such as & or
        // spaces in the transaction password from splitting the query.
        if (AppUtils.isNetworkAvailable(((Activity) context))) {
            String urlGetProvider = new StringBuilder().append(ApiConfig.BASE_URL).
                    append("lpgprovider.aspx?").
                    append("MobileNo=").
                    append(AppUtils.mobileNumber).
                    append("&Tpass=").
                    append(Uri.encode(AppUtils.transactionPassword)).
                    append("&Type=Gas").toString();
            // Both callbacks are given this fragment.
            BillerHistoryHandler providerListener = new BillerHistoryHandler(this);
            ProviderErrorListener providerErrorListener = new ProviderErrorListener(this);
            Request billDetailsJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlGetProvider, null, providerListener, providerErrorListener);

            // This queue is built directly from the context, unlike the fetch and pay requests,
            // which share the queue from getRequestQueue.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // 60000 ms timeout with one retry and the default backoff, the same policy the fetch
            // and pay requests use.
            billDetailsJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(billDetailsJsonObjectRequest);
        } else {
            // When offline only a toast is shown and no provider request is queued.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // Each selection first clears all four fields and their errors, so text typed for one
        // provider never carries into the next.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                fieldLayout1.setErrorEnabled(false);
                fieldLayout2.setErrorEnabled(false);
                fieldLayout3.setErrorEnabled(false);
                fieldLayout4.setErrorEnabled(false);

                edtField1.setText("");
                edtField2.setText("");
                edtField3.setText("");
                edtField4.setText("");

                billerId = "";
                // Reading billerIds and providerTypes by position needs both arrays to have at
                // least as many entries as the spinner, or an index exception is thrown.
                billerId = billerIds[position];

                try {
                    providerType = providerTypes[position];
                    // providerType is already set when parsing starts, so if fieldDefinitions is
                    // not valid JSON the layouts keep their earlier visibility and hints while the
                    // exception is only printed.
                    JSONArray fieldDefinitionArray = new JSONArray(fieldDefinitions[position]);
                    // Type "1" shows one field and takes only index 0 of the definitions. Example:
                    // type "2" with definitions [A, B, C] shows two fields hinted A and B and
                    // ignores C.
                    if (providerType.equalsIgnoreCase("1")) {
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.GONE);
                        fieldLayout3.setVisibility(View.GONE);
                        fieldLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < fieldDefinitionArray.length(); i++) {
                            JSONObject fieldNamearray = fieldDefinitionArray.getJSONObject(i);

                            if (i == 0) {
                                name1 = fieldNamearray.getString("field_name");
                                fieldLayout1.setHint(name1);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("2")) {
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.GONE);
                        fieldLayout4.setVisibility(View.GONE);

                        for (int i = 0; i < fieldDefinitionArray.length(); i++) {
                            JSONObject fieldNamearray = fieldDefinitionArray.getJSONObject(i);

                            if (i == 0) {
                                name1 = fieldNamearray.getString("field_name");
                                fieldLayout1.setHint(name1);
                            } else if (i == 1) {
                                name2 = fieldNamearray.getString("field_name");
                                fieldLayout2.setHint(name2);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("3")) {
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.VISIBLE);
                        fieldLayout4.setVisibility(View.GONE);

                        for (int i = 0; i < fieldDefinitionArray.length(); i++) {
                            JSONObject fieldNamearray = fieldDefinitionArray.getJSONObject(i);

                            if (i == 0) {
                                name1 = fieldNamearray.getString("field_name");
                                fieldLayout1.setHint(name1);
                            } else if (i == 1) {
                                name2 = fieldNamearray.getString("field_name");
                                fieldLayout2.setHint(name2);
                            } else if (i == 2) {
                                name3 = fieldNamearray.getString("field_name");
                                fieldLayout3.setHint(name3);
                            }
                        }
                    } else if (providerType.equalsIgnoreCase("4")) {
                        // Type "4" is the only case that shows the fourth layout and sets name4.
                        fieldLayout1.setVisibility(View.VISIBLE);
                        fieldLayout2.setVisibility(View.VISIBLE);
                        fieldLayout3.setVisibility(View.VISIBLE);
                        fieldLayout4.setVisibility(View.VISIBLE);

                        for (int i = 0; i < fieldDefinitionArray.length(); i++) {
                            JSONObject fieldNamearray = fieldDefinitionArray.getJSONObject(i);

                            if (i == 0) {
                                name1 = fieldNamearray.getString("field_name");
                                fieldLayout1.setHint(name1);
                            } else if (i == 1) {
                                name2 = fieldNamearray.getString("field_name");
                                fieldLayout2.setHint(name2);
                            } else if (i == 2) {
                                name3 = fieldNamearray.getString("field_name");
                                fieldLayout3.setHint(name3);
                            } else if (i == 3) {
                                name4 = fieldNamearray.getString("field_name");
                                fieldLayout4.setHint(name4);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Fields are checked in order and the check stops at the first empty one, marking only that
     * layout with an error built from its label and clearing the other layouts of that type.
     * fetchBill runs only when every field of the type is filled. Example: type "3" with the
     * second field empty marks layout 2, clears layouts 1 and 3, and sends nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fetch_bill_gas:
                if (providerType.equalsIgnoreCase("1")) {
                    value1 = edtField1.getText().toString();
                    // Only the empty string fails; a value made only of spaces passes and is sent.
                    if (value1.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name1, fieldLayout1);
                        // setFocusable lets the layout take focus; it does not move focus there.
                        fieldLayout1.setFocusable(true);
                    } else {
                        fieldLayout1.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("2")) {
                    value1 = edtField1.getText().toString();
                    value2 = edtField2.getText().toString();

                    if (value1.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name1, fieldLayout1);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name2, fieldLayout2);
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout2.setFocusable(true);
                    } else {
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout2.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("3")) {
                    value1 = edtField1.getText().toString();
                    value2 = edtField2.getText().toString();
                    value3 = edtField3.getText().toString();

                    if (value1.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name1, fieldLayout1);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout3.setErrorEnabled(false);
                        fieldLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name2, fieldLayout2);
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout3.setErrorEnabled(false);
                        fieldLayout2.setFocusable(true);
                    } else if (value3.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name3, fieldLayout3);
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout3.setFocusable(true);
                    } else {
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout3.setErrorEnabled(false);
                        fetchBill();
                    }
                } else if (providerType.equalsIgnoreCase("4")) {
                    value1 = edtField1.getText().toString();
                    value2 = edtField2.getText().toString();
                    value3 = edtField3.getText().toString();
                    value4 = edtField4.getText().toString();


                    if (value1.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name1, fieldLayout1);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout3.setErrorEnabled(false);
                        fieldLayout4.setErrorEnabled(false);
                        fieldLayout1.setFocusable(true);
                    } else if (value2.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name2, fieldLayout2);
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout3.setErrorEnabled(false);
                        fieldLayout4.setErrorEnabled(false);
                        fieldLayout2.setFocusable(true);
                    } else if (value3.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name3, fieldLayout3);
                        fieldLayout1.setErrorEnabled(false);
                        fieldLayout2.setErrorEnabled(false);
                        fieldLayout4.setErrorEnabled(false);
                        fieldLayout3.setFocusable(true);
                    } else if (value4.equalsIgnoreCase("")) {
                        app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),
                                name4, fieldLayout4);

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
                break;
        }
    }

    /**
     * Shows a loader, builds the body as Member_ID, Tpass and Biller_ID plus a tags array with one
     * name/value pair per visible field, and posts it. Example: type "2" with labels A and B and
     * inputs 11 and 22 gives tags [{name: A, value: 11}, {name: B, value: 22}].
     */
    public void fetchBill() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The loader is created before the request and dismissed in both the response and the
            // error callback, so every outcome removes it.
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), imageView);
            // A new object is built on every fetch, which drops any Ref_Id, Amount and Type added
            // by an earlier payment.
            if (providerType.equalsIgnoreCase("1")) {
                requestParams = new JSONObject();
                try {
                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", name1);
                    tag1.put("value", value1);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);

                    requestParams.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("2")) {
                requestParams = new JSONObject();
                try {
                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", name2);
                    tag2.put("value", value2);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);

                    requestParams.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("3")) {
                requestParams = new JSONObject();
                try {
                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", name2);
                    tag2.put("value", value2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name", name3);
                    tag3.put("value", value3);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);

                    requestParams.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (providerType.equalsIgnoreCase("4")) {
                requestParams = new JSONObject();
                try {
                    requestParams.put("Member_ID", AppUtils.memberId);
                    requestParams.put("Tpass", AppUtils.transactionPassword);
                    requestParams.put("Biller_ID", billerId);

                    JSONObject tag1 = new JSONObject();
                    tag1.put("name", name1);
                    tag1.put("value", value1);

                    JSONObject tag2 = new JSONObject();
                    tag2.put("name", name2);
                    tag2.put("value", value2);

                    JSONObject tag3 = new JSONObject();
                    tag3.put("name", name3);
                    tag3.put("value", value3);

                    JSONObject tag4 = new JSONObject();
                    tag4.put("name", name4);
                    tag4.put("value", value4);

                    JSONArray tags = new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);
                    tags.put(tag4);

                    requestParams.put("tags", tags);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The URL is the base URL plus lpgfetch.aspx? with no query parameters; all data goes
            // in the JSON body.
            Request jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(),
                    ApiConfig.BASE_URL, "lpgfetch.aspx?"), requestParams, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject result = (JSONObject) response;
                    dialog.dismiss();
                    try {
                        // An empty JSON object only dismisses the loader and shows nothing.
                        if (result.length() > 0) {
                            String status = result.getString("Status");
                            // message is read before the status test, so a response without it
                            // goes to the catch even when Status is Success.
                            String message = result.getString("message");

                            // Status is compared ignoring case; any other status shows the
                            // server's message in an error alert.
                            if (status.equalsIgnoreCase("Success")) {
                                // A missing amount, Customer_Name or ref_id throws into the catch,
                                // so the dialog opens only when all three are present.
                                amount = result.getString("amount");
                                customerName = result.getString("Customer_Name");
                                refId = result.getString("ref_id");
                                // amount, customerName and refId must be stored before this call,
                                // because the dialog shows them and its pay step sends them.
                                showBillDialog();

                            } else {
                                AppUtils.showErrorAlert(getActivity(), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on network errors and server error codes, and on timeout once the
                    // single retry has also failed.
                    dialog.dismiss();
                    Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

            RequestQueue requestQueue = getRequestQueue();
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the bill-details view, shows the amount and the customer name, and wires the cancel
     * and pay buttons. The view fields are replaced on each call, so they always point to the
     * latest dialog.
     */
    public void showBillDialog() {
        View billerDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gas_bill_details, null);
        consumerNameView = billerDialogView.findViewById(R.id.txt_name_consumer_gas_dialog);
        amountView = billerDialogView.findViewById(R.id.txt_amount_gas_dialog);
        cancelButton = billerDialogView.findViewById(R.id.btn_cancel_gas_dialog);
        payButton = billerDialogView.findViewById(R.id.btn_pay_gas_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = app.ui.helpers.AppUtils.createDialogWithView(builder, billerDialogView, false);
        dialog.show();

        app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "), amount, " /-", amountView);

        consumerNameView.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Payment needs a second confirmation; only Yes sends a request, while No just closes the
        // prompt and leaves the bill dialog open.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (AppUtils.isNetworkAvailable((Activity) context)) {

                                    // This local loader shadows the dialog field, so the bill
                                    // dialog is not dismissed here; the payment listener and error
                                    // handler receive the loader instead.
                                    final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                    dialog.setContentView(R.layout.custom_loader);
                                    ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);
                                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(GasBillFragment.this), imageView);
                                    try {
                                        // Keys are added to the object built by the last fetch, so
                                        // the payment body repeats Member_ID, Tpass, Biller_ID and
                                        // tags. Pressing Yes again puts the same keys again, which
                                        // replaces their values.
                                        requestParams.put("Ref_Id", refId);
                                        requestParams.put("Amount", amount);
                                        requestParams.put("Type", "Gas");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Payment goes to lpgbillpay.aspx? with the same timeout and
                                    // retry policy as the fetch.
                                    Request jsonObjectRequest1 = new JsonObjectRequest(Request.Method.POST, app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(),
                                            ApiConfig.BASE_URL, "lpgbillpay.aspx?"), requestParams,
                                            new GasBillPaymentResponseListener(GasBillFragment.this, dialog),
                                            new DialogDismissErrorHandler(GasBillFragment.this, dialog));

                                    RequestQueue requestQueue1 = getRequestQueue();
                                    jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue1.add(jsonObjectRequest1);
                                } else {
                                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only for the Retailer role, compared ignoring case, and the cast needs the host to
        // be MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Gas");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Puts the form back to its state before selection: clears each value, label, bill result,
     * billerId, providerType and requestParams, empties the four fields and selects position 0. If
     * that changes the selection, the spinner listener runs and reloads billerId, providerType and
     * labels from entry 0; the views must already be bound by onCreateView.
     */
    public void resetForm() {
        requestParams = null;
        billerId = "";
        value1 = "";
        value2 = "";
        value3 = "";
        value4 = "";

        name1 = "";
        name2 = "";
        name3 = "";
        name4 = "";

        providerType = "";

        amount = "";
        customerName = "";
        refId="";

        edtField1.setText("");
        edtField2.setText("");
        edtField3.setText("");
        edtField4.setText("");

        providerSpinner.setSelection(0);
    }
}
