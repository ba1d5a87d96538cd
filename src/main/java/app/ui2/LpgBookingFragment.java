/*
 * Runs a three-step LPG bill payment screen: it loads a provider list, fetches a bill for the
 * customer fields the chosen provider needs, and pays that bill after two confirmations.
 * onCreateView requests the providers and fills four parallel arrays whose index matches the
 * spinner position, with a placeholder at index 0. Picking a provider sets categoryCode, which
 * decides how many of the four input rows are shown and what hint each row carries. onClick checks
 * those rows and calls fetchBill, which builds the JSON body kept in requestBody and posts it. A
 * successful fetch stores amount, customerName and refId and opens showBillDialog, whose pay path
 * adds to that same requestBody, posts it and shows a success, pending or failed dialog; resetForm
 * clears the shared state only after a success.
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
import android.widget.ArrayAdapter;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Acts as its own click listener so that onClick handles the proceed button; every other listener
 * is an anonymous class created in onCreateView or showBillDialog, and those classes read and
 * write the fields below.
 */
public class LpgBookingFragment extends Fragment implements View.OnClickListener
{

    /**
     * Host context saved in onAttach. It is later cast to Activity for the network check and to
     * MainActivity in onResume, so this fragment only works inside a MainActivity host.
     */
    public Context context;

    /**
     * Parallel arrays filled from the provider response, with one slot per spinner row. Index 0 of
     * each holds the placeholder text, and index i holds server entry i-1, so a spinner position
     * can index all four directly.
     */
    public String [] spinnerNames;
    public String [] billerIds;
    public String [] categoryCodes;
    /**
     * Each entry after index 0 is the text of a JSON array that lists the provider's input fields;
     * the spinner listener parses it again on every selection.
     */
    public String [] fieldDefinitions;

    /**
     * Id of the selected provider, sent in the fetch body as Biller_ID and, through the reused
     * body, in the pay request too.
     */
    public String billerId = "";
    /**
     * Text of the four input rows, read in onClick. Only the first categoryCode slots are read and
     * sent; the other slots keep whatever an earlier click stored.
     */
    public String value1 = "";
    public String value2 = "";
    public String value3 = "";
    public String value4 = "";
    /**
     * Hints taken from field_name in the selected provider's definition and sent as the name
     * paired with each value in the tags array. A slot that a shorter definition does not reach
     * keeps its label from an earlier selection.
     */
    public String label1 = "";
    public String label2 = "";
    public String label3 = "";
    public String label4 = "";
    /**
     * Number of visible rows as the text "1" to "4". Any other value, including "" and the
     * placeholder text, makes onClick match no branch, so no fetch is started.
     */
    public String categoryCode = "";

    /**
     * Filled from a successful fetch response, then read by the bill dialog, by the pay request
     * body and by the result dialogs; resetForm clears them.
     */
    public String amount = "";
    public String customerName = "";
    public String refId = "";

    /**
     * Body of the fetch request. The pay step adds keys to this same object, so paying relies on
     * fetchBill having built it first; resetForm sets it back to null.
     */
    public JSONObject requestBody = null;

    public SearchableSpinner providerSpinner;

    public TextInputLayout layout1,layout2,layout3,layout4;
    public TextInputEditText field1Input,field2Input,field3Input,field4Input;
    public Button proceedButton;

    /**
     * Bill details dialog, kept in a field so that the pay success handler, which runs later in a
     * nested callback, can dismiss it.
     */
    public Dialog billDialog;

    public TextView nameText,amountText;
    public Button cancelButton,payButton;

    /**
     * Queue shared by the fetch and pay requests; it is created lazily and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use from the application context, which outlives the host
     * activity, and returns that same queue on later calls. After onDestroy has cleared it, a
     * later call builds a new one.
     */
    private RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onCreateView, which runs after attach, needs it for the network
        // check, the provider request and the adapter.
        this.context = context;
    }

    /**
     * Binds the form views, starts the provider request and registers the spinner listener. The
     * listener reads the arrays that the request's response fills, so rows only change after that
     * response has arrived.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lpg_booking, container, false);

        providerSpinner = (SearchableSpinner)rootView.findViewById(R.id.sp_select_provider_lpg_booking);

        layout1 = (TextInputLayout)rootView.findViewById(R.id.til_field_1);
        layout2 = (TextInputLayout)rootView.findViewById(R.id.til_field_2);
        layout3 = (TextInputLayout)rootView.findViewById(R.id.til_field_3);
        layout4 = (TextInputLayout)rootView.findViewById(R.id.til_field_4);

        field1Input = (TextInputEditText)rootView.findViewById(R.id.edt_field_1);
        field2Input = (TextInputEditText)rootView.findViewById(R.id.edt_field_2);
        field3Input = (TextInputEditText)rootView.findViewById(R.id.edt_field_3);
        field4Input = (TextInputEditText)rootView.findViewById(R.id.edt_field_4);

        proceedButton = (Button)rootView.findViewById(R.id.btn_proceed_lpg_booking);

        // Typing in the first row clears the error state on rows one to three, so an error set by
        // onClick goes away once the user edits that row.
        field1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                layout1.setErrorEnabled(false);
                layout2.setErrorEnabled(false);
                layout3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Proceed clicks are routed to this fragment's onClick, which validates the rows before
        // calling fetchBill.
        proceedButton.setOnClickListener(this);

        //if internet available
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            // Provider query sent in the URL: the stored mobile number and the type "LPG Gas",
            // with the space percent-encoded as %20 because it sits in a query string.
            String url = ApiConfig.BASE_URL + "lpgprovider.aspx?" + "MobileNo="+AppUtils.mobileNumber+
                    "&Type=LPG%20Gas";
            // Besides the URL and the two listeners, the name "Tpass" and the transaction password
            // are passed to FormJsonObjectRequest; Volley delivers the response to these listeners
            // on the main thread.
            JsonObjectRequest providerReq = new FormJsonObjectRequest(url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try
                            {
                                // A null or empty object leaves the spinner without an adapter, so
                                // no provider can be chosen and every path after it stays idle.
                                if(response != null)
                                {
                                    //If Object Is Not Empty
                                    if(response.length() > 0)
                                    {
                                        // The four arrays are read by position, so entry k of each
                                        // must describe the same provider. A missing key throws,
                                        // the catch below logs it, and the spinner stays empty.
                                        JSONArray billerList = response.getJSONArray("Biller_list");
                                        JSONArray categoryCodeList = response.getJSONArray("categoryCode");
                                        JSONArray billerNamesList = response.getJSONArray("Biller_name");
                                        JSONArray fieldDesList = response.getJSONArray("field_definition");

                                        // Each size is its list's length plus one for the
                                        // placeholder, and the loop runs to spinnerNames.length.
                                        // Example: three names give length-four arrays and i runs
                                        // 1 to 3, reading entries 0 to 2; if another list is
                                        // shorter, getJSONObject throws and filling stops.
                                        spinnerNames = new String[billerNamesList.length() + 1];
                                        billerIds = new String[billerList.length() + 1];
                                        categoryCodes = new String[categoryCodeList.length() + 1];
                                        fieldDefinitions = new String[fieldDesList.length() + 1];

                                        // Insert Select Provider in 0 index of spinner
                                        spinnerNames[0] = "Select Provider";
                                        // The same placeholder goes into all four arrays, so
                                        // position 0 maps to a non-provider entry everywhere; its
                                        // fieldDefinitions text is not valid JSON, which the
                                        // selection listener relies on to skip any layout change.
                                        billerIds[0] = "Select Provider";
                                        categoryCodes[0] = "Select Provider";
                                        fieldDefinitions[0] = "Select Provider";

                                        for(int i=1;i<spinnerNames.length;i++)
                                        {
                                            JSONObject billerObj = billerNamesList.getJSONObject(i-1);
                                            spinnerNames[i] = billerObj.getString("Biller_name");

                                            JSONObject billerObj1 = billerList.getJSONObject(i-1);
                                            billerIds[i] = billerObj1.getString("Biller_ID");

                                            JSONObject catObj = categoryCodeList.getJSONObject(i-1);
                                            categoryCodes[i] = catObj.getString("categoryCode");

                                            JSONObject fieldObj = fieldDesList.getJSONObject(i-1);
                                            fieldDefinitions[i] = fieldObj.getString("field_definition");
                                        }

                                        // The adapter is attached only after the loop ends, so any
                                        // selection indexes arrays this handler has fully filled;
                                        // if the loop throws, no adapter is set.
                                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerNames);
                                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                        providerSpinner.setAdapter(spinnerArrayAdapter);


                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                // Any parse failure is only logged, and the user sees no message.
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            try
                            {
                                // Network or server errors from the provider query are only
                                // printed to standard output.
                                System.out.println("uooooooooooooooooooooooo" + error.toString());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, "Tpass", AppUtils.transactionPassword);

            // This request goes to a new queue built from the fragment context, not to the shared
            // one, so onDestroy does not stop it.
            RequestQueue queue = Volley.newRequestQueue(context);
            // Sixty-second timeout and one retry; with the default backoff multiplier of 1 the
            // retry waits up to 120 seconds.
            providerReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(providerReq);
        }
        else
        {
            //show toast
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each selection clears the errors and all four inputs, then rebuilds the rows for the new
        // provider from the arrays at the same position.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                layout1.setErrorEnabled(false);
                layout2.setErrorEnabled(false);
                layout3.setErrorEnabled(false);
                layout4.setErrorEnabled(false);

                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                field4Input.setText("");

                billerId = "";
                // The position doubles as the array index because index 0 of every array holds the
                // placeholder; position 2 selects the second server entry.
                billerId = billerIds[position];

                try
                {
                    // categoryCode is set before parsing. Choosing position 0 therefore leaves it
                    // as "Select Provider": new JSONArray throws on that text, the catch skips the
                    // layout changes, and onClick later matches no category.
                    categoryCode = categoryCodes[position];
                    // Parsed from the stored text on each selection. Only the first categoryCode
                    // entries become hints, and any extra entries are ignored.
                    JSONArray fieldsJsonArray = new JSONArray(fieldDefinitions[position]);
                    // Category "1" shows the first row only; the loop walks the whole array but
                    // sets a hint only at index 0.
                    if(categoryCode.equalsIgnoreCase("1"))
                    {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                        for(int i=0;i<fieldsJsonArray.length();i++)
                        {
                            JSONObject fieldObj = fieldsJsonArray.getJSONObject(i);

                            if(i == 0)
                            {
                                label1 = fieldObj.getString("field_name");
                                layout1.setHint(label1);
                            }
                        }
                    }
                    else if(categoryCode.equalsIgnoreCase("2"))
                    {
                        // Category "2" shows rows one and two, and entries 0 and 1 supply their
                        // hints.
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                        // If this definition holds fewer than two entries, label2 and the second
                        // hint keep what an earlier provider set, and that stale label is sent
                        // later as the field name.
                        for(int i=0;i<fieldsJsonArray.length();i++)
                        {
                            JSONObject fieldObj = fieldsJsonArray.getJSONObject(i);
                            if(i == 0)
                            {
                                label1 = fieldObj.getString("field_name");
                                layout1.setHint(label1);
                            }
                            else if(i == 1)
                            {
                                label2 = fieldObj.getString("field_name");
                                layout2.setHint(label2);
                            }
                        }
                    }
                    else if(categoryCode.equalsIgnoreCase("3"))
                    {
                        // Category "3" shows the first three rows and hides the fourth, taking
                        // hints from entries 0 to 2.
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.VISIBLE);
                        layout4.setVisibility(View.GONE);

                        for(int i=0;i<fieldsJsonArray.length();i++)
                        {
                            JSONObject fieldObj = fieldsJsonArray.getJSONObject(i);
                            if(i == 0)
                            {
                                label1 = fieldObj.getString("field_name");
                                layout1.setHint(label1);
                            }
                            else if(i == 1)
                            {
                                label2 = fieldObj.getString("field_name");
                                layout2.setHint(label2);
                            }
                            else if(i == 2)
                            {
                                label3 = fieldObj.getString("field_name");
                                layout3.setHint(label3);
                            }
                        }
                    }
                    else if(categoryCode.equalsIgnoreCase("4"))
                    {
                        // Category "4" shows all four rows, with hints from entries 0 to 3.
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.VISIBLE);
                        layout4.setVisibility(View.VISIBLE);

                        for(int i=0;i<fieldsJsonArray.length();i++)
                        {
                            JSONObject fieldObj = fieldsJsonArray.getJSONObject(i);
                            if(i == 0)
                            {
                                label1 = fieldObj.getString("field_name");
                                layout1.setHint(label1);
                            }
                            else if(i == 1)
                            {
                                label2 = fieldObj.getString("field_name");
                                layout2.setHint(label2);
                            }
                            else if(i == 2)
                            {
                                label3 = fieldObj.getString("field_name");
                                layout3.setHint(label3);
                            }
                            else if(i == 3)
                            {
                                label4 = fieldObj.getString("field_name");
                                layout4.setHint(label4);
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    // Only logged; the rows keep the visibility and hints of the previous
                    // selection, while the inputs have already been emptied above.
                    e.printStackTrace();
                }
            }

            // Nothing changes when the selection is cleared, so the last provider's id, category
            // and labels stay in place.
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        return rootView;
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
     * Stops the shared queue's dispatchers so that fetch or pay requests still queued no longer
     * run, then nulls it so getRequestQueue would build a fresh queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
        {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Checks the visible rows in order and calls fetchBill only when all of them are non-empty.
     * Only the first empty row gets an error, and the errors on the other rows are cleared.
     */
    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.btn_proceed_lpg_booking)
        {
            // Only the rows shown for the current category are read. The blank check compares
            // against "" exactly, so a value made only of spaces passes.
            if(categoryCode.equalsIgnoreCase("1"))
            {
                //Only One Field Is Visible
                value1 = field1Input.getText().toString();
                if(value1.equalsIgnoreCase(""))
                {
                    // The error helper receives a builder holding the prompt text, the row's label
                    // and the layout that should show the error.
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label1,layout1);
                    // setFocusable only lets the layout take focus; it does not move focus to the
                    // row.
                    layout1.setFocusable(true);
                }
                else
                {
                    layout1.setErrorEnabled(false);
                    fetchBill();
                }
            }
            else if(categoryCode.equalsIgnoreCase("2"))
            {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();

                // Example with category "2": value1 "A" and value2 "" skip this branch, the next
                // one flags row two and clears row one, and fetchBill is not called.
                if(value1.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label1,layout1);
                    layout2.setErrorEnabled(false);
                    layout1.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label2,layout2);
                    layout1.setErrorEnabled(false);
                    layout2.setFocusable(true);
                }
                else
                {
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    fetchBill();
                }
            }
            else if(categoryCode.equalsIgnoreCase("3"))
            {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();
                value3 = field3Input.getText().toString();

                // Same order for three rows; the first empty row among one to three wins, and its
                // two siblings have their errors cleared.
                if(value1.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label1,layout1);
                    layout2.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout1.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label2,layout2);
                    layout1.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout2.setFocusable(true);
                }
                else if(value3.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label3,layout3);
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    layout3.setFocusable(true);
                }
                else
                {
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    fetchBill();
                }
            }
            else if(categoryCode.equalsIgnoreCase("4"))
            {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();
                value3 = field3Input.getText().toString();
                value4 = field4Input.getText().toString();

                // For four rows, each branch flags one row and clears the other three, so at most
                // one error is visible after a click.
                if(value1.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label1,layout1);
                    layout2.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout4.setErrorEnabled(false);
                    layout1.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label2,layout2);
                    layout1.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout4.setErrorEnabled(false);
                    layout2.setFocusable(true);
                }
                else if(value3.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label3,layout3);
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    layout4.setErrorEnabled(false);
                    layout3.setFocusable(true);
                }
                else if(value4.equalsIgnoreCase(""))
                {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "),label4,layout4);
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout4.setFocusable(true);
                }
                else
                {
                    // Reached only when all four rows are non-empty; the errors are cleared before
                    // the request starts.
                    layout1.setErrorEnabled(false);
                    layout2.setErrorEnabled(false);
                    layout3.setErrorEnabled(false);
                    layout4.setErrorEnabled(false);
                    fetchBill();
                }
            }
        }
    }

    /**
     * Builds requestBody for the current category from the stored biller id, labels and values,
     * then posts it. On success it stores the bill fields and opens the bill dialog; otherwise it
     * shows the server message or a toast.
     */
    public void fetchBill()
    {
        //if internet available
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            // Indeterminate progress dialog with a custom layout; both the response and the error
            // listeners dismiss it before doing anything else.
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            // Looks up the loader image inside the dialog's window and loads a drawable into it
            // through Glide, which is tied to this fragment's lifecycle.
            ImageView loader_view = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,dialog.getWindow(),dialog,R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this),loader_view);

            //Only One Value Is Visible
            if(categoryCode.equalsIgnoreCase("1"))
            {
                // Each category rebuilds the body from scratch, so no keys from an earlier fetch
                // or pay remain in it.
                requestBody = new JSONObject();

                try
                {
                    // The member id and transaction password come from static AppUtils fields, and
                    // Biller_ID is the selected provider.
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);

                    //Json Object Holding Value of Particular Field
                    JSONObject fieldObj1 = new JSONObject();
                    fieldObj1.put("name",label1);
                    fieldObj1.put("value",value1);

                    //Json Array Holding Field Json Objects
                    JSONArray tags = new JSONArray();
                    // tags is a list of name/value pairs in row order; category "1" sends a single
                    // pair, shaped like [{"name": label1, "value": value1}].
                    tags.put(fieldObj1);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(categoryCode.equalsIgnoreCase("2"))
            {
                requestBody = new JSONObject();

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);

                    //Json Object Holding Value of Particular Field
                    JSONObject fieldObj1 = new JSONObject();
                    fieldObj1.put("name",label1);
                    fieldObj1.put("value",value1);

                    JSONObject fieldObj2 = new JSONObject();
                    fieldObj2.put("name",label2);
                    fieldObj2.put("value",value2);

                    //Json Array Holding Field Json Objects
                    JSONArray tags = new JSONArray();
                    // Two pairs, row one first, so the server can match each value to its label by
                    // position or by name.
                    tags.put(fieldObj1);
                    tags.put(fieldObj2);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(categoryCode.equalsIgnoreCase("3"))
            {
                requestBody = new JSONObject();

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);

                    //Json Object Holding Value of Particular Field
                    JSONObject fieldObj1 = new JSONObject();
                    fieldObj1.put("name",label1);
                    fieldObj1.put("value",value1);

                    JSONObject fieldObj2 = new JSONObject();
                    fieldObj2.put("name",label2);
                    fieldObj2.put("value",value2);

                    JSONObject fieldObj3 = new JSONObject();
                    fieldObj3.put("name",label3);
                    fieldObj3.put("value",value3);

                    //Json Array Holding Field Json Objects
                    JSONArray tags = new JSONArray();
                    // Three pairs in row order.
                    tags.put(fieldObj1);
                    tags.put(fieldObj2);
                    tags.put(fieldObj3);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(categoryCode.equalsIgnoreCase("4"))
            {
                requestBody = new JSONObject();

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);

                    //Json Object Holding Value of Particular Field
                    JSONObject fieldObj1 = new JSONObject();
                    fieldObj1.put("name",label1);
                    fieldObj1.put("value",value1);

                    JSONObject fieldObj2 = new JSONObject();
                    fieldObj2.put("name",label2);
                    fieldObj2.put("value",value2);

                    JSONObject fieldObj3 = new JSONObject();
                    fieldObj3.put("name",label3);
                    fieldObj3.put("value",value3);

                    JSONObject fieldObj4 = new JSONObject();
                    fieldObj4.put("name",label4);
                    fieldObj4.put("value",value4);

                    //Json Array Holding Field Json Objects
                    JSONArray tags = new JSONArray();
                    // Four pairs, one per visible row.
                    tags.put(fieldObj1);
                    tags.put(fieldObj2);
                    tags.put(fieldObj3);
                    tags.put(fieldObj4);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }


            // The trailing "?" carries no parameters; all the data travels as the JSON POST body.
            String url = ApiConfig.BASE_URL + "lpgfetch.aspx?";
            JsonObjectRequest fetchBillReq = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // Dismissed before parsing, so the loader goes away even when parsing
                            // throws.
                            dialog.dismiss();
                            try
                            {
                                //If Object Is Not Empty
                                if(response.length() > 0)
                                {
                                    // Status and message must both be present, or getString throws
                                    // and nothing is shown. Any status other than Success,
                                    // compared case-insensitively, shows the message in an error
                                    // alert.
                                    String s = response.getString("Status");
                                    String message = response.getString("message");
                                    if(s.equalsIgnoreCase("Success"))
                                    {
                                        // These three values feed showBillDialog and the later pay
                                        // request, so they are stored in fields before the dialog
                                        // opens.
                                        amount = response.getString("amount");
                                        customerName = response.getString("Customer_Name");
                                        refId = response.getString("ref_id");
                                        showBillDialog();
                                    }
                                    else
                                    {
                                        AppUtils.showErrorAlert(getActivity(), message);
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Every Volley error, not only a timeout, dismisses the loader and
                            // shows the timeout message.
                            dialog.dismiss();
                            Toast.makeText(context, AppUtils.REQUEST_TIME_OUT_MSG, Toast.LENGTH_SHORT).show();
                        }
                    });

            // Uses the shared queue so that onDestroy can stop it.
            RequestQueue queue = getRequestQueue();
            // Sixty-second timeout with one retry, the same as for the provider list.
            fetchBillReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(fetchBillReq);
        }
        else
        {
            //show toast
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the fetched customer name and amount. Cancel closes the dialog; Pay asks for
     * confirmation and then posts the payment using the body built by fetchBill.
     */
    public void showBillDialog()
    {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lpg_booking_bill_details,null);

        // These views are stored in fields, so each call replaces the references held from an
        // earlier dialog.
        nameText = (TextView)dialogView.findViewById(R.id.txt_name_consumer_lpg_booking_dialog);
        amountText = (TextView)dialogView.findViewById(R.id.txt_amount_lpg_booking_dialog);

        cancelButton = (Button)dialogView.findViewById(R.id.btn_cancel_lpg_booking_dialog);
        payButton =(Button)dialogView.findViewById(R.id.btn_pay_lpg_booking_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Kept in billDialog so that the payment success handler can close it later.
        billDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, dialogView, false);
        billDialog.show();

        // The helper receives the currency prefix, the fetched amount and the " /-" suffix, in
        // that order, together with the target view.
        app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "), amount, " /-", amountText);
        nameText.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billDialog.dismiss();
            }
        });

        // Pay opens a Yes/No confirmation, and only Yes sends the request.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        //if internet available
                        if (AppUtils.isNetworkAvailable((Activity) context))
                        {
                            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                            dialog.setContentView(R.layout.custom_loader);
                            ImageView loader_view = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,dialog.getWindow(),dialog,R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(LpgBookingFragment.this),loader_view);

                            try
                            {
                                // Adds the bill reference, the amount and a fixed type to the
                                // fetch body, so the pay request also carries Member_ID, Tpass,
                                // Biller_ID and tags. Confirming again after a failed attempt puts
                                // the same keys again, replacing the earlier values.
                                requestBody.put("Ref_Id",refId);
                                requestBody.put("Amount",amount);
                                requestBody.put("Type","LPG Gas");
                            }
                            catch(JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // Posted as JSON to the pay endpoint; the Status field of the response
                            // picks one of three result dialogs.
                            String url = ApiConfig.BASE_URL + "lpgbillpay.aspx?";
                            JsonObjectRequest payBillReq = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {

                                            dialog.dismiss();
                                            try
                                            {
                                                // Status Success, Pending or any other value selects
                                                // the success, pending or failed dialog. Each branch
                                                // reads its own keys, and a missing key throws, is
                                                // caught below and shows nothing.
                                                if (response != null)
                                                {
                                                    //If Object Is Not Empty
                                                    if (response.length() > 0)
                                                    {
                                                        String s = response.getString("Status");
                                                        String message = response.getString("message");
                                                        if (s.equalsIgnoreCase("Success"))
                                                        {
                                                            // Success needs BBPSRefNo, operator_ref and TransID
                                                            // in the response, besides Status and message.
                                                            String lastTransactionRef = response.getString("BBPSRefNo");
                                                            String operatorRef = response.getString("operator_ref");
                                                            String tId = response.getString("TransID");

                                                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_lpg_booking_success,null);

                                                            TextView amountText = (TextView)view.findViewById(R.id.txt_amount_lpg_booking_success_dialog);

                                                            TextView refIdAgId = (TextView)view.findViewById(R.id.txt_ref_id_lpg_booking_success_dialog);
                                                            TextView dateTimeAgId = (TextView)view.findViewById(R.id.txt_date_time_lpg_booking_success_dialog);
                                                            TextView bbpsRefAgId = (TextView)view.findViewById(R.id.txt_bbps_refId_lpg_booking_success_dialog);
                                                            TextView operatorRefAgId = (TextView)view.findViewById(R.id.txt_operator_refId_lpg_booking_success_dialog);

                                                            TextView tIdAgId = (TextView)view.findViewById(R.id.txt_tId_lpg_booking_success_dialog);

                                                            ImageView crossIcon = (ImageView)view.findViewById(R.id.img_cross_header_lpg_booking_success_dialog);

                                                            // A new builder is created for each result; the
                                                            // dialog comes from the same helper as the bill
                                                            // dialog.
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                            Dialog successDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, view, false);
                                                            successDialog.show();

                                                            app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "), amount, " /-", amountText);

                                                            refIdAgId.setText(refId);
                                                            tIdAgId.setText(tId);

                                                            // The date and time shown are the device clock when
                                                            // the response arrives, formatted as year-month-day
                                                            // with a 12-hour clock and an AM/PM marker, not a
                                                            // value read from the response.
                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                                                            String currentDateTime = sdf.format(new Date());

                                                            dateTimeAgId.setText(currentDateTime);
                                                            bbpsRefAgId.setText(lastTransactionRef);
                                                            operatorRefAgId.setText(operatorRef);

                                                            // After a success the bill dialog closes and
                                                            // resetForm clears the shared state and returns the
                                                            // spinner to the placeholder; the success dialog
                                                            // stays open until its close icon is tapped.
                                                            billDialog.dismiss();
                                                            resetForm();

                                                            crossIcon.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    successDialog.dismiss();
                                                                }
                                                            });

                                                        }
                                                        else if(s.equalsIgnoreCase("Pending"))
                                                        {
                                                            // A pending payment leaves the bill dialog open and
                                                            // does not reset the form, so the entered values and
                                                            // requestBody remain in place.
                                                            String lastTransactionId = response.getString("TransID");
                                                            String bbpsRefId = response.getString("BBPSRefNo");
                                                            String operatorRefId = response.getString("operator_ref");

                                                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_lpg_booking_pending, null);

                                                            TextView amountText = (TextView)view.findViewById(R.id.txt_amount_lpg_booking_pending_dialog);

                                                            TextView lastTransIdAgId = (TextView)view.findViewById(R.id.txt_last_trasn_lpg_booking_pending_dialog);
                                                            TextView refIdAgId = (TextView)view.findViewById(R.id.txt_ref_id_lpg_booking_pending_dialog);
                                                            TextView dateTimeAgId = (TextView)view.findViewById(R.id.txt_date_time_lpg_booking_pending_dialog);
                                                            TextView bbpsRefAgId = (TextView)view.findViewById(R.id.txt_bbps_refId_lpg_booking_pending_dialog);
                                                            TextView operatorRefAgId = (TextView)view.findViewById(R.id.txt_operator_refId_lpg_booking_pending_dialog);

                                                            TextView tIdAgId = (TextView)view.findViewById(R.id.txt_tId_lpg_booking_pending_dialog);

                                                            ImageView crossIcon = (ImageView)view.findViewById(R.id.img_cross_header_lpg_booking_pending_dialog);

                                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                            Dialog pendingDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, view, false);
                                                            pendingDialog.show();

                                                            app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "), amount, " /-", amountText);

                                                            refIdAgId.setText(refId);
                                                            // TransID fills both the transaction id row and the
                                                            // last-transaction row.
                                                            tIdAgId.setText(lastTransactionId);

                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                                                            String currentDateTime = sdf.format(new Date());

                                                            dateTimeAgId.setText(currentDateTime);
                                                            bbpsRefAgId.setText(bbpsRefId);
                                                            operatorRefAgId.setText(operatorRefId);
                                                            lastTransIdAgId.setText(lastTransactionId);

                                                            crossIcon.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    pendingDialog.dismiss();
                                                                }
                                                            });

                                                        }
                                                        else
                                                        {
                                                            // A failed payment also keeps the bill dialog and
                                                            // form; it shows the narration and places BBPSRefNo
                                                            // in the last-transaction row.
                                                            String tId = response.getString("TransID");
                                                            String lastTransactionId = response.getString("BBPSRefNo");
                                                            String narration = response.getString("narration");

                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                                                            String currentDateTime = sdf.format(new Date());

                                                            View failedLayout = LayoutInflater.from(context).inflate(R.layout.dialog_cash_deposit_failed,null);

                                                            TextView amountAgId = (TextView)failedLayout.findViewById(R.id.txt_amount_cash_deposit_failed_dialog);

                                                            TextView narrationAgId = (TextView)failedLayout.findViewById(R.id.txt_narration_cash_deposit_failed_dialog);
                                                            TextView tIdAgId = (TextView)failedLayout.findViewById(R.id.txt_tId_cash_deposit_failed_dialog);
                                                            TextView lastTransIdAgId = (TextView)failedLayout.findViewById(R.id.txt_last_transaction_pending_dialog);
                                                            TextView refIdAgId = (TextView)failedLayout.findViewById(R.id.txt_refid_cash_deposit_failed_dialog);
                                                            TextView dateTimeAgId =(TextView)failedLayout.findViewById(R.id.txt_date_time_cash_deposit_failed_dialog);

                                                            Button cancelAgId = (Button)failedLayout.findViewById(R.id.btn_cancel_cash_deposit_dialog_failed);

                                                            AlertDialog.Builder failedBuilder = new AlertDialog.Builder(context);
                                                            Dialog failedDialog = app.ui.helpers.AppUtils.createDialogWithView(failedBuilder, failedLayout, false);
                                                            failedDialog.show();

                                                            app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "), amount, " /-", amountAgId);
                                                            tIdAgId.setText(tId);
                                                            narrationAgId.setText(narration);
                                                            refIdAgId.setText(refId);
                                                            lastTransIdAgId.setText(lastTransactionId);
                                                            dateTimeAgId.setText(currentDateTime);

                                                            // Only the cancel button closes the failed dialog,
                                                            // leaving the bill dialog behind it.
                                                            cancelAgId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    failedDialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                            catch (Exception e)
                                            {
                                                // Any exception while parsing or building a result
                                                // dialog is only logged, after the loader has
                                                // already been dismissed.
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                            // The loader is dismissed first; every error, timeout
                                            // or otherwise, shows the same timeout message.
                                            dialog.dismiss();
                                            try
                                            {
                                                Toast.makeText(context, AppUtils.REQUEST_TIME_OUT_MSG, Toast.LENGTH_SHORT).show();
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                            RequestQueue queue = getRequestQueue();
                            // Zero retries, unlike the fetch, so Volley does not send the payment
                            // a second time after a 60-second timeout.
                            payBillReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(payBillReq);
                        }
                        else
                        {
                            //show toast
                            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // No only closes the confirmation, leaving the bill dialog open for another try.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Do nothing
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Clears every value shared between the form, fetch and pay steps and empties the inputs.
     * Whether or not setSelection(0) fires the listener, categoryCode ends up as "" or the
     * placeholder text, so Proceed does nothing until a provider is chosen again.
     */
    public void resetForm()
    {
        requestBody = null;

        billerId = "";
        value1 = "";
        value2 = "";
        value3 = "";
        value4 = "";
        label1 = "";
        label2 = "";
        label3 = "";
        label4 = "";
        categoryCode = "";

        amount = "";
        customerName = "";
        refId = "";

        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");
        providerSpinner.setSelection(0);
    }

    /**
     * Sets the host toolbar title only when the user role is Retailer, compared
     * case-insensitively; this requires a MainActivity host with an accessible toolbarTitle.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            MainActivity activity = (MainActivity)context;
            activity.toolbarTitle.setText("LPG Booking");
        }
    }
}
