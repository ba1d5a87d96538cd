/*
 * Lets the user pick a biller from a server-supplied list, type up to four bill fields, fetch the
 * bill, and pay it after confirming. onCreateView requests the biller list, and the spinner's
 * selection handler uses the chosen position to read the parallel arrays billerIds, billerTypes
 * and fieldJsonArrays. From these it decides how many input fields to show and what their hints
 * say. The fetch button validates the visible fields and calls fetchBill, which posts a JSON
 * payload and, on "Success", stores the amount, customer name and ref_id and opens showBillDialog.
 * The pay flow reuses the same requestPayload, adding Ref_Id, Amount and Type, so fetchBill must
 * run before any payment.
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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import app.util.FormJsonObjectRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

/**
 * Implements View.OnClickListener only for the fetch button. The bill dialog's buttons and the
 * confirmation dialog use their own anonymous listeners.
 */
public class HousingSocietyFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach. It is cast to Activity for the network checks and to MainActivity in
     * onResume, so those paths need the fragment attached to a MainActivity.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    /**
     * Built by fetchBill and then extended by the pay confirmation handler, so it carries state
     * from the fetch step to the pay step. clearForm sets it back to null.
     */
    public JSONObject requestPayload = null;
    public TextInputLayout inputLayout1, inputLayout2,inputLayout3,inputLayout4;
    public TextInputEditText inputField1, inputField2,inputField3,inputField4;
    public Button fetchButton;
    public TextView customerNameView, amountView;
    public Button cancelButton, payButton;
    public Dialog billDialog;
    /**
     * Biller id for the current spinner position; it is sent as Biller_ID in the fetch payload.
     */
    public String selectedBillerId = "";
    /**
     * value1 to value4 hold the text read from the input fields during validation in onClick, and
     * fetchBill sends them as the "value" of each tag.
     */
    public String value1 = "";
    public String value2 = "";
    public String value3 = "";
    public String value4 = "";
    /**
     * label1 to label4 hold the field_name strings taken from the selected biller's field array.
     * They are shown as hints, used in error messages, and sent as the "name" of each tag.
     */
    public String label1 = "";
    public String label2 = "";
    public String label3 = "";
    public String label4 = "";
    /**
     * The biller type string "1" to "4" is the number of visible input fields. onClick and
     * fetchBill branch on it; any other value matches no branch, so the fetch button does nothing.
     */
    public String selectedType = "";
    /**
     * billAmount, customerName and referenceId come from a successful fetch response. They fill
     * the bill dialog and are sent again in the payment payload.
     */
    public String billAmount = "";
    public String customerName = "";
    public String referenceId = "";
    /**
     * Parallel arrays indexed by spinner position. The selection handler reads billerIds,
     * billerTypes and fieldJsonArrays at the same index, so each array needs an entry for every
     * spinner item, in the same order.
     */
    public String[] providerNames;
    public String[] billerIds;
    public String[] billerTypes;
    public String[] fieldJsonArrays;

    /**
     * Created lazily by getRequestQueue and then reused for the provider list, fetch and pay
     * requests of this fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    public HousingSocietyFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the Volley queue on first use and returns the same instance afterwards. Using the
     * application context keeps the queue from holding a reference to the activity that passed the
     * context in.
     */
    private RequestQueue getRequestQueue(Context context) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_housing_society, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider_housing_society);

        inputLayout1 = view.findViewById(R.id.til_field_1);
        inputLayout2 = view.findViewById(R.id.til_field_2);
        inputLayout3 = view.findViewById(R.id.til_field_3);
        inputLayout4 = view.findViewById(R.id.til_field_4);

        inputField1 = view.findViewById(R.id.edt_field_1);
        inputField2 = view.findViewById(R.id.edt_field_2);
        inputField3 = view.findViewById(R.id.edt_field_3);
        inputField4 = view.findViewById(R.id.edt_field_4);


        fetchButton = view.findViewById(R.id.btn_fetch_bill_housing_society);

        // Only text changes in the first field clear errors here, and only on the first three
        // layouts. Errors on other fields are cleared by the spinner handler or by the next
        // validation pass.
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

        // The fragment itself handles the click; onClick checks the view id before doing anything.
        fetchButton.setOnClickListener(this);

        // The casts rely on onAttach having stored the host activity, which happens before
        // onCreateView in the fragment lifecycle. When offline, no list request is sent and only a
        // toast is shown.
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            final StringBuilder urlBuilder = new StringBuilder();
            // GET-style URL carrying the mobile number and a biller type as query parameters. The
            // type is already URL-encoded, with %20 standing for the space.
            urlBuilder.append(ApiConfig.BASE_URL)
                    .append("lpgprovider.aspx?")
                    .append("MobileNo=")
                    .append(app.util.AppUtils.mobileNumber)
                    .append("&Type=" + "Housing%20Society");

            // The response and error handling for the biller list live in the two listener
            // classes, which receive this fragment. FormJsonObjectRequest is also given the name
            // "Tpass" and the value app.util.AppUtils.transactionPassword.
            Request request = new FormJsonObjectRequest(urlBuilder.toString(), new BillerHistoryResponseListener(this), new HousingSocietyBillerErrorListener(this), "Tpass", app.util.AppUtils.transactionPassword);
            RequestQueue requestQueue = getRequestQueue(context);
            // 60-second initial timeout with one retry. With Volley's default backoff multiplier
            // of 1, the retry waits up to 120 seconds, so one attempt can take about three minutes
            // before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } else {
            // Offline branch: the spinner listener is still installed below, but the arrays it
            // reads get no data from this request.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // Each new selection wipes all four inputs and their errors before reconfiguring the form,
        // so values typed for one biller are never sent with another biller's id.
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
                selectedBillerId = "";

                // position indexes straight into billerIds. This line sits outside the try, so an
                // array shorter than the spinner list throws instead of being caught below.
                selectedBillerId = billerIds[position];

                try {
                    // Parses the selected biller's field definitions, a JSON array string whose
                    // entries each need a "field_name" key.
                    selectedType = billerTypes[position];
                    JSONArray fieldsJsonArray = new JSONArray(fieldJsonArrays[position]);

                    // Type "1" shows one field. Only entry 0 of the field array is read; extra
                    // entries are ignored. If the array is empty, label1 and the hint keep
                    // whatever the previous biller set.
                    if (selectedType.equalsIgnoreCase("1")) {

                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.GONE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);

                        // The loop walks the whole array but assigns only index 0 for this type.
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject eachJsonObject = fieldsJsonArray.getJSONObject(i);

                            if(i == 0) {
                                label1 = eachJsonObject.getString("field_name");
                                inputLayout1.setHint(label1);
                            }

                        }
                    } else if (selectedType.equalsIgnoreCase("2")) {
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.GONE);
                        inputLayout4.setVisibility(View.GONE);

                        // Type "2" fills hints for entries 0 and 1. For example, an array
                        // [{"field_name":"A"},{"field_name":"B"},{"field_name":"C"}] gives label1
                        // "A" and label2 "B"; "C" is ignored, and layouts 3 and 4 stay GONE.
                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject eachJsonObject = fieldsJsonArray.getJSONObject(i);

                            if(i == 0) {
                                label1 = eachJsonObject.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if(i == 1) {
                                label2 = eachJsonObject.getString("field_name");
                                inputLayout2.setHint(label2);
                            }

                        }

                    } else if (selectedType.equalsIgnoreCase("3")) {

                        // Type "3" shows three layouts and reads entries 0 to 2. The fourth layout
                        // is hidden, and label4 keeps its last value but is not used for this
                        // type.
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.GONE);

                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject eachJsonObject = fieldsJsonArray.getJSONObject(i);

                            if(i == 0) {
                                label1 = eachJsonObject.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if(i == 1) {
                                label2 = eachJsonObject.getString("field_name");
                                inputLayout2.setHint(label2);
                            } else if(i == 2) {
                                label3 = eachJsonObject.getString("field_name");
                                inputLayout3.setHint(label3);
                            }
                        }
                    } else if (selectedType.equalsIgnoreCase("4")) {

                        // Type "4" shows all four layouts and maps entries 0 to 3 to label1 to
                        // label4, one to one.
                        inputLayout1.setVisibility(View.VISIBLE);
                        inputLayout2.setVisibility(View.VISIBLE);
                        inputLayout3.setVisibility(View.VISIBLE);
                        inputLayout4.setVisibility(View.VISIBLE);

                        for (int i = 0; i < fieldsJsonArray.length(); i++) {
                            JSONObject eachJsonObject = fieldsJsonArray.getJSONObject(i);

                            if(i == 0) {
                                label1 = eachJsonObject.getString("field_name");
                                inputLayout1.setHint(label1);
                            } else if(i == 1) {
                                label2 = eachJsonObject.getString("field_name");
                                inputLayout2.setHint(label2);
                            } else if(i == 2) {
                                label3 = eachJsonObject.getString("field_name");
                                inputLayout3.setHint(label3);
                            } else if(i == 3) {
                                label4 = eachJsonObject.getString("field_name");
                                inputLayout4.setHint(label4);
                            }
                        }

                    }

                } catch (JSONException e) {
                    // getString throws when "field_name" is missing, and bad JSON throws during
                    // parsing. Either way the loop stops, so later labels and hints keep their
                    // previous values while visibility has already been set for the new type.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the Retailer role changes the host toolbar title. The cast requires the host to be
        // MainActivity.
        if(app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Housing Society");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept so that code outside the lifecycle callbacks (network checks, dialogs, request
        // queue) can reach the host.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        // Checks fields in order, 1 to 4, up to the count given by selectedType. The first empty
        // field gets the error and the rest have their errors cleared; fetchBill runs only when
        // every visible field is non-empty.
        if (view.getId() == R.id.btn_fetch_bill_housing_society) {

            // The empty test is an exact comparison with "", so a field holding only spaces counts
            // as filled and is sent as is.
            if(selectedType.equalsIgnoreCase("1")) {
                value1 = inputField1.getText().toString();
                // The error text is built by joining "Please Enter Valid " with the field's label,
                // so the message names the field from the server's field_name.
                if (value1.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label1, inputLayout1);
                    inputLayout1.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    fetchBill();
                }
            } else if(selectedType.equalsIgnoreCase("2")) {
                value1 = inputField1.getText().toString();
                value2 = inputField2.getText().toString();
                // Example: value1 "12" and value2 "" skip the first branch and land here. Field 2
                // shows the error, the error on field 1 is cleared, and no request is sent.
                if (value1.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label1, inputLayout1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label2, inputLayout2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);

                    fetchBill();
                }
            } else if(selectedType.equalsIgnoreCase("3")) {
                value1 = inputField1.getText().toString();
                value2 = inputField2.getText().toString();
                value3 = inputField3.getText().toString();
                // Same ordered check for three fields. With value1 "" and value3 "" only field 1
                // is flagged, because the chain stops at the first empty field.
                if (value1.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label1, inputLayout1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label2, inputLayout2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else if(value3.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label3, inputLayout3);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setFocusable(true);
                } else {
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);

                    fetchBill();
                }
            } else if(selectedType.equalsIgnoreCase("4")) {
                value1 = inputField1.getText().toString();
                value2 = inputField2.getText().toString();
                value3 = inputField3.getText().toString();
                value4 = inputField4.getText().toString();
                // Four-field variant. The error on the layout being flagged is set by the helper,
                // and the other three layouts have their errors switched off.
                if (value1.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label1, inputLayout1);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout1.setFocusable(true);
                } else if(value2.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label2, inputLayout2);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout3.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout2.setFocusable(true);
                } else if(value3.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label3, inputLayout3);
                    inputLayout1.setErrorEnabled(false);
                    inputLayout2.setErrorEnabled(false);
                    inputLayout4.setErrorEnabled(false);
                    inputLayout3.setFocusable(true);
                } else if(value4.equalsIgnoreCase("")) {
                    AppUtils.appendAndSetError(AppUtils.newInputBuilder("Please Enter Valid "), label4, inputLayout4);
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
    }

    /**
     * Posts the bill-fetch request. The loader dialog is shown first and is dismissed in both the
     * success and error callbacks, so every path that sends the request also closes it.
     */
    public void fetchBill() {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            // Indeterminate progress dialog whose content is swapped for the custom loader layout;
            // a drawable is loaded into its image through Glide bound to this fragment.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null,
                    true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                    progressDialog.getWindow(),progressDialog, R.id.gif_img_custom_loader);
            AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), imageView);

            // Builds a fresh payload for the visible field count. When selectedType matches none
            // of the branches, requestPayload keeps its earlier value, which is still posted
            // below.
            if(selectedType.equalsIgnoreCase("1")) {
                // Every branch sends Member_ID, Tpass and Biller_ID plus a "tags" array with one
                // {name, value} object per visible field, in field order.
                requestPayload = new JSONObject();
                try {
                    requestPayload.put("Member_ID", app.util.AppUtils.memberId);
                    requestPayload.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestPayload.put("Biller_ID", selectedBillerId);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", label1);
                    jsonObject.put("value", value1);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);

                    // Example for type 1: tags becomes [{"name":label1,"value":value1}]. Type 2
                    // adds a second object with label2/value2, and so on up to four.
                    requestPayload.put("tags", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(selectedType.equalsIgnoreCase("2")) {
                requestPayload = new JSONObject();
                try {
                    requestPayload.put("Member_ID", app.util.AppUtils.memberId);
                    requestPayload.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestPayload.put("Biller_ID", selectedBillerId);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", label1);
                    jsonObject.put("value", value1);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", label2);
                    jsonObject1.put("value", value2);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    jsonArray.put(jsonObject1);

                    requestPayload.put("tags", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(selectedType.equalsIgnoreCase("3")) {
                requestPayload = new JSONObject();
                try {
                    requestPayload.put("Member_ID", app.util.AppUtils.memberId);
                    requestPayload.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestPayload.put("Biller_ID", selectedBillerId);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", label1);
                    jsonObject.put("value", value1);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", label2);
                    jsonObject1.put("value", value2);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", label3);
                    jsonObject2.put("value", value3);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);

                    requestPayload.put("tags", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(selectedType.equalsIgnoreCase("4")) {
                requestPayload = new JSONObject();
                try {
                    requestPayload.put("Member_ID", app.util.AppUtils.memberId);
                    requestPayload.put("Tpass", app.util.AppUtils.transactionPassword);
                    requestPayload.put("Biller_ID", selectedBillerId);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", label1);
                    jsonObject.put("value", value1);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", label2);
                    jsonObject1.put("value", value2);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", label3);
                    jsonObject2.put("value", value3);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("name", label4);
                    jsonObject3.put("value", value4);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    jsonArray.put(jsonObject1);
                    jsonArray.put(jsonObject2);
                    jsonArray.put(jsonObject3);

                    requestPayload.put("tags", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The fetch URL has no query parameters; all data travels in the JSON body of the
            // POST.
            final StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL)
                    .append("lpgfetch.aspx?");

            Request request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(),
                    requestPayload, new Response.Listener() {
                @Override
                public void onResponse(Object response) {

                    JSONObject jsonObject = (JSONObject) response;
                    progressDialog.dismiss();
                    try {

                        // An empty JSON object only dismisses the loader, with no dialog or
                        // message shown.
                        if (jsonObject.length() > 0) {

                            // "message" is read before the status check, so a response without it
                            // fails with JSONException even when Status is "Success", and falls to
                            // the generic alert in the catch block.
                            String status = jsonObject.getString("Status");
                            String message = jsonObject.getString("message");
                            // Status is compared case-insensitively. Only a success response
                            // stores amount, Customer_Name and ref_id; these three values feed the
                            // bill dialog and the later payment payload.
                            if (status.equalsIgnoreCase("Success")) {

                                billAmount = jsonObject.getString("amount");
                                customerName = jsonObject.getString("Customer_Name");
                                referenceId = jsonObject.getString("ref_id");

                                showBillDialog();
                            } else {
                                app.util.AppUtils.showErrorAlert(getActivity(), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any missing key or wrong type in the response ends here with a fixed
                        // retry message instead of the server's text.
                        app.util.AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures, timeouts after the retry, and HTTP errors all show the
                    // same fixed message.
                    progressDialog.dismiss();
                    app.util.AppUtils.showErrorAlert(getActivity(), "Unable to fetch bill details. Please try again.");
                }
            });

            RequestQueue requestQueue = getRequestQueue(context);
            // Same 60-second timeout as the list request, with Volley's default retry count and
            // backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog each time it is called and reassigns the dialog view fields and
     * billDialog, so only the latest dialog is reachable through these fields.
     */
    public void showBillDialog() {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View promptsView = inflater.inflate(R.layout.dialog_housing_society_bill_details, null);

        customerNameView = promptsView.findViewById(R.id.txt_name_consumer_housing_society_dialog);
        amountView = promptsView.findViewById(R.id.txt_amount_housing_society_dialog);
        cancelButton = promptsView.findViewById(R.id.btn_cancel_housing_society_dialog);
        payButton = promptsView.findViewById(R.id.btn_pay_housing_society_dialog);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // The dialog is built from the inflated view by a helper; the false argument is passed
        // through to it.
        billDialog = AppUtils.createDialogWithView(alertDialogBuilder, promptsView, false);
        billDialog.show();

        // The helper gets the prefix "₨ ", then billAmount, then the suffix " /-", in that order,
        // and sets the result on amountView.
        AppUtils.appendTwoAndSetText(AppUtils.newInputBuilder("\u20A8 "), billAmount, " /-", amountView);
        customerNameView.setText(customerName);

        // Cancel only closes the bill dialog; the fetched values and requestPayload remain until
        // clearForm or the next fetch.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billDialog.dismiss();
            }
        });

        // Pay asks for confirmation before sending. "No" just closes the confirmation, and the
        // bill dialog stays open.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The network check happens at confirmation time, not when the bill dialog
                        // opened, because the connection may have dropped in between.
                        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null,
                                    true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                                    progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                            AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(
                                    HousingSocietyFragment.this
                            ), imageView);

                            // Adds to the payload built by fetchBill, so Member_ID, Tpass,
                            // Biller_ID and tags are sent again with the bill's Ref_Id, Amount and
                            // a fixed Type. Pressing Pay again overwrites these three keys rather
                            // than adding duplicates.
                            try {
                                requestPayload.put("Ref_Id", referenceId);
                                requestPayload.put("Amount", billAmount);
                                requestPayload.put("Type", "Housing Society");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            final StringBuilder urlBuilder = new StringBuilder();
                            urlBuilder.append(ApiConfig.BASE_URL)
                                    .append("lpgbillpay.aspx?");

                            // Dismissing the loader and handling the result are left to the two
                            // listener classes, which receive this fragment and the progress
                            // dialog.
                            Request request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(),
                                    requestPayload, new StatusResponseListener(HousingSocietyFragment.this, progressDialog), new DialogErrorListenerSecond(HousingSocietyFragment.this, progressDialog));

                            RequestQueue requestQueue = getRequestQueue(context);
                            // Zero retries: Volley never resends the payment on its own, and a
                            // timeout after 60 seconds goes straight to the error listener.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                                    0,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            requestQueue.add(request);

                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The negative button has an empty handler; AlertDialog closes itself when a
                // button is pressed.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });

                builder.create().show();
            }
        });
    }

    /**
     * Returns every per-bill field to its initial state and empties the inputs. After this,
     * requestPayload is null, so a payment needs a new fetch first.
     */
    public void clearForm() {

        requestPayload = null;
        selectedBillerId = "";
        value1 = "";
        value2 = "";
        value3 = "";
        value4 = "";
        label1 = "";
        label2 = "";
        label3 = "";
        label4 = "";
        selectedType = "";
        billAmount = "";
        customerName = "";
        referenceId = "";
        inputField1.setText("");
        inputField2.setText("");
        inputField3.setText("");
        inputField4.setText("");
        // Moves the spinner back to the first provider. Any further reset of the form comes from
        // the spinner's selection handler, not from this method.
        providerSpinner.setSelection(0);

    }

}
