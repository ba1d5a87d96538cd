/*
 * Lets a user pick a subscription biller, enter that biller's one to four identifying values,
 * fetch the bill and pay it. onCreateView loads the biller list into parallel arrays and the
 * spinner. Choosing an entry sets fieldType and the labels, which decide how many input layouts
 * show. The fetch button is validated in onClick, then fetchBill posts the inputs as name/value
 * tags and, on success, showBillDetails opens a dialog. Confirming payment adds the fetched
 * reference and amount to the same request object and posts it again, and the reply resets the
 * form through resetForm.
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
import com.android.volley.RetryPolicy;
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
import app.util.FormJsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Form state lives in instance fields shared by the listeners, so the selected biller, labels,
 * inputs and fetched bill carry over between the selection, fetch and pay callbacks. The fragment
 * is itself the click listener for the fetch button.
 */
public class SubscriptionFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach, which the framework runs before onCreateView. Toasts, dialogs and adapters
     * all use it, and it is cast to Activity for every network check.
     */
    public Context context;
    /**
     * Body of the fetch call, built by fetchBill and reused by the pay call, which adds Ref_Id,
     * Amount and Type to it. resetForm sets it back to null, so paying depends on a fetch having
     * built it first.
     */
    public JSONObject request = null;

    // Views
    public SearchableSpinner sp_billers_list;
    /**
     * The cancel and pay buttons belong to the bill details dialog and are looked up only when
     * showBillDetails inflates it.
     */
    public Button btn_fetch_bill, btn_cancel_bill_sub, btn_pay_bill_sub;
    /**
     * Four input layouts, of which only the first n are shown, where n is the selected biller's
     * field type from 1 to 4.
     */
    public TextInputLayout til_field1, til_field2, til_field3, til_field4;
    public TextInputEditText edt_field1, edt_field2, edt_field3, edt_field4;
    public TextView txt_name_consumer_sub, txt_amount_bill_sub;

    /**
     * Labels and fieldType come from the biller selection, the input values from onClick, and
     * amount, customer_name and ref_id from a successful fetch reply. Starting every value as an
     * empty string lets equalsIgnoreCase run on fieldType before any biller has been chosen.
     */
    public String billerId = "", inputValue1 = "", inputValue2 = "", inputValue3 = "", inputValue4 = "", label1 = "", label2 = "", label3 = "", label4 = "",
    fieldType = "", amount = "", customer_name = "", ref_id = "";
    /**
     * Parallel arrays filled from the biller reply. Index i in each array describes the same
     * biller, and that index equals the spinner position.
     */
    public String[] billerNames, billerIds, fieldTypes, fieldData;
    /**
     * Kept as a field so both the cancel button and the pay reply can close the same dialog.
     */
    public Dialog dialogBillDetails;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    public SubscriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_subscription, container, false);


        // All views are looked up before any listener or request is set up, because the listeners
        // and the biller reply write to them.
        sp_billers_list = parentView.findViewById(R.id.sp_select_provider_subscription);
        til_field1 = parentView.findViewById(R.id.til_field_1);
        til_field2 = parentView.findViewById(R.id.til_field_2);
        til_field3 = parentView.findViewById(R.id.til_field_3);
        til_field4 = parentView.findViewById(R.id.til_field_4);
        edt_field1 = parentView.findViewById(R.id.edt_field_1);
        edt_field2 = parentView.findViewById(R.id.edt_field_2);
        edt_field3 = parentView.findViewById(R.id.edt_field_3);
        edt_field4 = parentView.findViewById(R.id.edt_field_4);
        btn_fetch_bill = parentView.findViewById(R.id.btn_fetch_bill_subscription);

        // Typing in the first field clears the error state on the first three layouts, so an error
        // shown by onClick goes away once the user edits.
        edt_field1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                til_field1.setErrorEnabled(false);
                til_field2.setErrorEnabled(false);
                til_field3.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clicks go to onClick, which branches on the view id.
        btn_fetch_bill.setOnClickListener(this);

        // The biller list is requested each time the view is created. When offline, only a toast
        // is shown and the spinner gets no adapter.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            StringBuilder stringBuilderBiller = new StringBuilder();
            // The provider request carries the stored mobile number and a fixed Type of
            // Subscription as query parameters.
            stringBuilderBiller.append(ApiConfig.BASE_URL)
                    .append("lpgprovider.aspx?")
                    .append("MobileNo=")
                    .append(AppUtils.mobileNumber)
                    .append("&Type=Subscription");

            JsonObjectRequest jsonObjectRequest = new FormJsonObjectRequest(
                    stringBuilderBiller.toString(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject_response) {
                            try {

                                // An empty reply object or an empty value array leaves the arrays
                                // and the spinner untouched, so there is nothing to select.
                                if(jsonObject_response.length() > 0) {
                                    JSONArray jsonArray_Providers = jsonObject_response.getJSONArray("value");
                                    if(jsonArray_Providers.length()>0)
                                    {
                                        // All four arrays are sized from the same length so that
                                        // index i stays aligned across them.
                                        billerIds=new String[jsonArray_Providers.length()];
                                        billerNames=new String[jsonArray_Providers.length()];
                                        fieldTypes=new String[jsonArray_Providers.length()];
                                        fieldData=new String[jsonArray_Providers.length()];

                                        for(int i=0;i<jsonArray_Providers.length();i++)
                                        {
                                            JSONObject jsonObject_Providers= jsonArray_Providers.getJSONObject(i);
                                            billerIds[i]=jsonObject_Providers.getString("bbps_id");
                                            billerNames[i]=jsonObject_Providers.getString("operator_name");
                                            fieldTypes[i]=jsonObject_Providers.getString("field_type");
                                            // fieldData is kept as a raw JSON string here and is
                                            // parsed only when that biller is selected.
                                            fieldData[i]=jsonObject_Providers.getString("fieldData");
                                        }

                                        // The adapter shows billerNames in order, so spinner
                                        // position i maps to billerIds[i], fieldTypes[i] and
                                        // fieldData[i].
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, billerNames);
                                        sp_billers_list.setAdapter(arrayAdapter);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing key in any entry aborts the whole parse. Entries
                                // filled so far remain in the arrays, but the adapter is not set.
                                Toast.makeText(context.getApplicationContext(), "Unable to load billers", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server failure only shows a toast. Nothing here
                            // reissues the request beyond what the retry policy does.
                            Toast.makeText(context.getApplicationContext(), "Unable to load billers", Toast.LENGTH_SHORT).show();
                        }
                    }, "Tpass", AppUtils.transactionPassword
            );

            RequestQueue requestQueue = getRequestQueue();
            // A 60-second timeout with one retry. With Volley's default backoff multiplier of 1,
            // the retry waits up to 60000 + 60000 × 1 = 120000 ms, so a silent server can take
            // about three minutes to reach the error listener.
            int socketTimeout = 60000;
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);
        }
        else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Runs whenever the selection changes, and again when resetForm calls it directly. Each
        // run rebuilds the visible inputs and labels for the chosen biller.
        sp_billers_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id_DB) {

                // Errors and text are cleared first so that values typed for the previous biller
                // never carry over to the next one.
                til_field1.setErrorEnabled(false);
                til_field2.setErrorEnabled(false);
                til_field3.setErrorEnabled(false);
                til_field4.setErrorEnabled(false);
                edt_field1.setText("");
                edt_field2.setText("");
                edt_field3.setText("");
                edt_field4.setText("");

                billerId="";
                // Reads from the arrays filled by the biller reply, using the spinner position as
                // the index.
                billerId = billerIds[position];
                try {

                fieldType = fieldTypes[position];
                // fieldData holds a JSON array of objects, each with a field_name. Parsing it here
                // gives the labels for this biller only.
                JSONArray jsonArray=new JSONArray(fieldData[position]);
                // fieldType decides how many layouts show. For example, type "2" with three
                // entries named A, B and C shows layouts 1 and 2 with hints A and B, and the third
                // entry is read but ignored. A type other than "1" to "4" changes neither
                // visibility nor hints.
                if(fieldType.equalsIgnoreCase("1")){

                    til_field1.setVisibility(View.VISIBLE);
                    til_field2.setVisibility(View.GONE);
                    til_field3.setVisibility(View.GONE);
                    til_field4.setVisibility(View.GONE);
                    // Type 1 uses only index 0. If the array is empty, label1 and the hint keep
                    // their previous values.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject_field=jsonArray.getJSONObject(i);

                        if(i==0)
                        {
                            label1 = jsonObject_field.getString("field_name");
                            til_field1.setHint(label1);
                        }
                    }
                }
                else if(fieldType.equalsIgnoreCase("2")){
                    til_field1.setVisibility(View.VISIBLE);
                    til_field2.setVisibility(View.VISIBLE);
                    til_field3.setVisibility(View.GONE);
                    til_field4.setVisibility(View.GONE);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject_field=jsonArray.getJSONObject(i);
                        if(i==0)
                        {
                            label1 = jsonObject_field.getString("field_name");
                            til_field1.setHint(label1);
                        }
                        else if(i==1)
                        {
                            label2 = jsonObject_field.getString("field_name");
                            til_field2.setHint(label2);
                        }
                    }
                }
                else if(fieldType.equalsIgnoreCase("3")){
                    til_field1.setVisibility(View.VISIBLE);
                    til_field2.setVisibility(View.VISIBLE);
                    til_field3.setVisibility(View.VISIBLE);
                    til_field4.setVisibility(View.GONE);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject_field=jsonArray.getJSONObject(i);
                        if(i==0)
                        {
                            label1 = jsonObject_field.getString("field_name");
                            til_field1.setHint(label1);
                        }
                        else if(i==1)
                        {
                            label2 = jsonObject_field.getString("field_name");
                            til_field2.setHint(label2);
                        }
                        else if(i==2)
                        {
                            label3 = jsonObject_field.getString("field_name");
                            til_field3.setHint(label3);
                        }
                    }


                }else if(fieldType.equalsIgnoreCase("4")){
                    til_field1.setVisibility(View.VISIBLE);
                    til_field2.setVisibility(View.VISIBLE);
                    til_field3.setVisibility(View.VISIBLE);
                    til_field4.setVisibility(View.VISIBLE);
                    // Type 4 maps indexes 0 to 3 onto the four layouts in order.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject_field=jsonArray.getJSONObject(i);
                        if(i==0)
                        {
                            label1 = jsonObject_field.getString("field_name");
                            til_field1.setHint(label1);
                        }
                        else if(i==1)
                        {
                            label2 = jsonObject_field.getString("field_name");
                            til_field2.setHint(label2);
                        }
                        else if(i==2)
                        {
                            label3 = jsonObject_field.getString("field_name");
                            til_field3.setHint(label3);
                        }
                        else if(i==3)
                        {
                            label4 = jsonObject_field.getString("field_name");
                            til_field4.setHint(label4);
                        }

                    }
                }

                }catch (JSONException JSONe)
                {
                    // If fieldData does not parse, visibility and hints keep their previous state.
                    // A bad entry later in the loop leaves the new visibility in place but some
                    // hints stale.
                    JSONe.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return parentView;
    }

    @Override
    public void onClick(View view) {

        // Validation follows fieldType: only the visible inputs are read, and the first empty one
        // in order 1 to 4 gets the error while the others are cleared. For example, type 3 with
        // field 1 filled and fields 2 and 3 empty marks only field 2 and does not fetch. With
        // fieldType empty, no branch matches and the click does nothing.
        if (view.getId() == R.id.btn_fetch_bill_subscription)
        {
            if(fieldType.equalsIgnoreCase("1"))
            {
                inputValue1=edt_field1.getText().toString();
                // Only an exactly empty string fails, because the text is not trimmed, so input of
                // only spaces passes.
                if(inputValue1.equalsIgnoreCase("")){
                    til_field1.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label1));
                    til_field1.setFocusable(true);
                }
                else {
                    til_field1.setErrorEnabled(false);
                    // fetchBill reads inputValue1 and label1 from these fields, so they must be
                    // assigned before the call.
                    fetchBill();
                }

            }
            else if(fieldType.equalsIgnoreCase("2"))
            {
                inputValue1=edt_field1.getText().toString();
                inputValue2=edt_field2.getText().toString();

                if(inputValue1.equalsIgnoreCase(""))
                {
                    til_field1.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label1));
                    til_field2.setErrorEnabled(false);
                    til_field1.setFocusable(true);
                }
                else if(inputValue2.equalsIgnoreCase(""))
                {
                    til_field2.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label2));
                    til_field1.setErrorEnabled(false);
                    til_field2.setFocusable(true);
                }
                else{
                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    fetchBill();
                }

            }else if(fieldType.equalsIgnoreCase("3"))
            {
                inputValue1=edt_field1.getText().toString();
                inputValue2=edt_field2.getText().toString();
                inputValue3=edt_field3.getText().toString();

                if(inputValue1.equalsIgnoreCase(""))
                {
                    til_field1.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label1));
                    til_field2.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field1.setFocusable(true);
                }
                else if(inputValue2.equalsIgnoreCase(""))
                {
                    til_field2.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label2));
                    til_field1.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field2.setFocusable(true);
                }
                else if(inputValue3.equalsIgnoreCase(""))
                {
                    til_field3.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label3));
                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    til_field3.setFocusable(true);
                }
                else{

                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    fetchBill();
                }

            }else if(fieldType.equalsIgnoreCase("4"))
            {
                inputValue1=edt_field1.getText().toString();
                inputValue2=edt_field2.getText().toString();
                inputValue3=edt_field3.getText().toString();
                inputValue4=edt_field4.getText().toString();

                if(inputValue1.equalsIgnoreCase(""))
                {
                    til_field1.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label1));
                    til_field2.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field4.setErrorEnabled(false);
                    til_field1.setFocusable(true);
                }
                else if(inputValue2.equalsIgnoreCase(""))
                {
                    til_field2.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label2));
                    til_field1.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field4.setErrorEnabled(false);
                    til_field2.setFocusable(true);
                }
                else if(inputValue3.equalsIgnoreCase(""))
                {
                    til_field3.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label3));
                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    til_field4.setErrorEnabled(false);
                    til_field3.setFocusable(true);
                }
                else if(inputValue4.equalsIgnoreCase(""))
                {
                    til_field4.setError(new StringBuilder()
                            .append("Please Enter Valid ")
                            .append(label4));
                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field4.setFocusable(true);
                }
                else{

                    til_field1.setErrorEnabled(false);
                    til_field2.setErrorEnabled(false);
                    til_field3.setErrorEnabled(false);
                    til_field4.setErrorEnabled(false);
                    fetchBill();
                }
            }


        }
    }

    /**
     * Posts the biller id and the visible inputs as name/value tags. On a Success status it stores
     * amount, customer_name and ref_id and opens the details dialog. It reads fieldType, the
     * labels and the inputValue fields set by the selection listener and onClick, so it is called
     * only after validation passes.
     */
    public void fetchBill(){

        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // The indeterminate loader is shown before the request and dismissed in both
            // listeners. That includes a reply that fails to parse, because dismiss runs before
            // the try.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView_gif = progressDialog.findViewById(R.id.gif_img_custom_loader);
            // Glide loads the drawable resource into the loader's image view. The pay call repeats
            // the same loader setup.
            Glide.with(this).load(Integer.valueOf(R.drawable.asclate_mini)).into(imageView_gif);

            // Each branch builds a fresh request, so tags from a previous biller are dropped. The
            // tags array holds one name/value object per visible field, named by that field's
            // label. For example, type 2 with labels A and B and inputs 12 and 34 gives tags
            // [{name:A, value:12}, {name:B, value:34}].
            if(fieldType.equalsIgnoreCase("1"))
            {
                request = new JSONObject();
                try {
                    // Member_ID and Tpass come from static state in AppUtils and are sent in the
                    // JSON body of every fetch.
                    request.put("Member_ID", AppUtils.memberId);
                    request.put("Tpass", AppUtils.transactionPassword);
                    request.put("Biller_ID", billerId);

                    JSONObject jsonObject_fieldData=new JSONObject();
                    jsonObject_fieldData.put("name",label1);
                    jsonObject_fieldData.put("value",inputValue1);

                    JSONArray jsonArray_fieldData=new JSONArray();
                    jsonArray_fieldData.put(jsonObject_fieldData);

                    request.put("tags",jsonArray_fieldData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(fieldType.equalsIgnoreCase("2"))
            {
                request = new JSONObject();
                try {
                    request.put("Member_ID", AppUtils.memberId);
                    request.put("Tpass", AppUtils.transactionPassword);
                    request.put("Biller_ID", billerId);

                    JSONObject jsonObject_fieldData1=new JSONObject();
                    jsonObject_fieldData1.put("name",label1);
                    jsonObject_fieldData1.put("value",inputValue1);

                    JSONObject jsonObject_fieldData2=new JSONObject();
                    jsonObject_fieldData2.put("name",label2);
                    jsonObject_fieldData2.put("value",inputValue2);

                    JSONArray jsonArray_fieldData=new JSONArray();
                    jsonArray_fieldData.put(jsonObject_fieldData1);
                    jsonArray_fieldData.put(jsonObject_fieldData2);

                    request.put("tags",jsonArray_fieldData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(fieldType.equalsIgnoreCase("3"))
            {
                request = new JSONObject();
                try {
                    request.put("Member_ID", AppUtils.memberId);
                    request.put("Tpass", AppUtils.transactionPassword);
                    request.put("Biller_ID", billerId);

                    JSONObject jsonObject_fieldData1=new JSONObject();
                    jsonObject_fieldData1.put("name",label1);
                    jsonObject_fieldData1.put("value",inputValue1);

                    JSONObject jsonObject_fieldData2=new JSONObject();
                    jsonObject_fieldData2.put("name",label2);
                    jsonObject_fieldData2.put("value",inputValue2);

                    JSONObject jsonObject_fieldData3=new JSONObject();
                    jsonObject_fieldData3.put("name",label3);
                    jsonObject_fieldData3.put("value",inputValue3);

                    JSONArray jsonArray_fieldData=new JSONArray();
                    jsonArray_fieldData.put(jsonObject_fieldData1);
                    jsonArray_fieldData.put(jsonObject_fieldData2);
                    jsonArray_fieldData.put(jsonObject_fieldData3);

                    request.put("tags",jsonArray_fieldData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(fieldType.equalsIgnoreCase("4"))
            {
                request = new JSONObject();
                try {
                    request.put("Member_ID", AppUtils.memberId);
                    request.put("Tpass", AppUtils.transactionPassword);
                    request.put("Biller_ID", billerId);

                    JSONObject jsonObject_fieldData1=new JSONObject();
                    jsonObject_fieldData1.put("name",label1);
                    jsonObject_fieldData1.put("value",inputValue1);

                    JSONObject jsonObject_fieldData2=new JSONObject();
                    jsonObject_fieldData2.put("name",label2);
                    jsonObject_fieldData2.put("value",inputValue2);

                    JSONObject jsonObject_fieldData3=new JSONObject();
                    jsonObject_fieldData3.put("name",label3);
                    jsonObject_fieldData3.put("value",inputValue3);

                    JSONObject jsonObject_fieldData4=new JSONObject();
                    jsonObject_fieldData4.put("name",label4);
                    jsonObject_fieldData4.put("value",inputValue4);

                    JSONArray jsonArray_fieldData=new JSONArray();
                    jsonArray_fieldData.put(jsonObject_fieldData1);
                    jsonArray_fieldData.put(jsonObject_fieldData2);
                    jsonArray_fieldData.put(jsonObject_fieldData3);
                    jsonArray_fieldData.put(jsonObject_fieldData4);

                    request.put("tags",jsonArray_fieldData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The body is whatever request holds after the branches above.
            JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(
                    Request.Method.POST,
                    new StringBuilder()
                            .append(ApiConfig.BASE_URL)
                            .append("lpgfetch.aspx?")
                            .toString(),
                    request,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // An empty reply does nothing beyond closing the loader.
                                if (response.length() > 0) {

                                    String status = response.getString("Status");
                                    String message = response.getString("message");
                                    // Status is compared case-insensitively, and any other value
                                    // shows the server's message in an error alert. A missing
                                    // Status or message key throws before that point, so no alert
                                    // appears.
                                    if(status.equalsIgnoreCase("Success"))
                                    {
                                        // The dialog displays amount and customer_name, and the
                                        // pay request later adds ref_id and amount to its body.
                                        amount=response.getString("amount");
                                        customer_name=response.getString("Customer_Name");
                                        ref_id=response.getString("ref_id");
                                        showBillDetails();
                                    }
                                    else
                                    {
                                        AppUtils.showErrorAlert(getActivity(),message);
                                    }
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                      // A transport failure closes the loader without showing any message.
                      progressDialog.dismiss();
                        }
                    }
            );

            RequestQueue requestQueue = getRequestQueue();
            int socketTimeout = 60000;
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);
        }
        else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Inflates the details dialog, fills it from amount and customer_name, and wires the cancel
     * and pay buttons. It is called only from a successful fetch reply, after those values are
     * stored.
     */
    public void showBillDetails()
    {
        View dialogView_bill_details = LayoutInflater.from(context).inflate(R.layout.dialog_subscription_bill_details, null);
        txt_name_consumer_sub = dialogView_bill_details.findViewById(R.id.txt_name_consumer_subscription_dialog);
        txt_amount_bill_sub = dialogView_bill_details.findViewById(R.id.txt_amount_subscription_dialog);
        btn_cancel_bill_sub = dialogView_bill_details.findViewById(R.id.btn_cancel_subscription_dialog);
        btn_pay_bill_sub = dialogView_bill_details.findViewById(R.id.btn_pay_subscription_dialog);

        AlertDialog.Builder builder_bill_details = new AlertDialog.Builder(context);
        builder_bill_details.setView(dialogView_bill_details);
        // Non-cancelable, so back presses and outside taps leave the dialog open. Only the cancel
        // button or a pay reply closes it.
        builder_bill_details.setCancelable(false);
        dialogBillDetails = builder_bill_details.create();
        dialogBillDetails.show();
        // For example, an amount of "250" shows as "₨ 250 /-". The amount string is displayed
        // exactly as the server sent it.
        txt_amount_bill_sub.setText(new StringBuilder().append("₨ ").append(amount).append(" /-").toString());
        txt_name_consumer_sub.setText(customer_name);

        // Cancel only closes the dialog. The fetched amount, ref_id and request remain until the
        // next fetch overwrites them.
        btn_cancel_bill_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialogBillDetails.dismiss();
            }
        });

        btn_pay_bill_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Pay asks for a second confirmation. Choosing No closes only that prompt and
                // leaves the details dialog open.
                AlertDialog.Builder builder_bill_pay = new AlertDialog.Builder(context);
                builder_bill_pay.setMessage("Confirmation!!! \n Do you want to proceed");
                builder_bill_pay.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Connectivity is checked when Yes is tapped, not when the details dialog
                        // opened.
                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView_gif = progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(SubscriptionFragment.this).load(Integer.valueOf(R.drawable.asclate_mini)).into(imageView_gif);

                            try {
                                // Adds the fetched reference, the amount and a fixed Type to the
                                // request that already holds Member_ID, Tpass, Biller_ID and tags,
                                // so the pay body is the fetch body plus these three keys. Tapping
                                // Yes again after an error puts the same keys with the same
                                // values.
                                request.put("Ref_Id",ref_id);
                                request.put("Amount",amount);
                                request.put("Type", "Subscription");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The pay call posts the enlarged request object to a separate
                            // bill-pay page.
                            JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(
                                    Request.Method.POST,
                                    new StringBuilder()
                                            .append(ApiConfig.BASE_URL)
                                            .append("lpgbillpay.aspx?")
                                            .toString(),
                                    request,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            progressDialog.dismiss();
                                            try {
                                                // Any non-empty reply is shown as a toast and resets
                                                // the form, whatever its content. Only a reply
                                                // without a message key leaves the form and dialog
                                                // as they are.
                                                if (response.length() > 0)
                                                {
                                                    String message = response.getString("message");
                                                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                                    resetForm();
                                                    dialogBillDetails.dismiss();
                                                }

                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            progressDialog.dismiss();
                                            // On a transport failure the form and the details
                                            // dialog stay open, so the user can try again from the
                                            // same fetched bill.
                                            Toast.makeText(context.getApplicationContext(), "Unable to confirm the payment status.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                            );

                            RequestQueue requestQueue = getRequestQueue();
                            int socketTimeout = 60000;
                            // With zero retries, Volley sends the payment once. A 60-second
                            // timeout goes straight to the error listener instead of posting the
                            // payment a second time.
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            jsonObjectRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder_bill_pay.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog confirm_bill_pay_dialog = builder_bill_pay.create();
                confirm_bill_pay_dialog.show();
            }
        });
    }

    /**
     * Clears all form state and inputs, then reselects the first biller so the layouts match its
     * field type.
     */
    public void resetForm()
    {
        // Setting request to null means a new fetch is needed before the next payment can be
        // built.
        request = null;
        // fieldType is blank only until the listener call below refills it from entry 0.
        billerId = inputValue1 = inputValue2 = inputValue3 = inputValue4 = label1 = label2 = label3 = label4 = fieldType = amount = customer_name = ref_id = "";
         edt_field1.setText("");
         edt_field2.setText("");
         edt_field3.setText("");
         edt_field4.setText("");
        sp_billers_list.setSelection(0);
        // A Spinner does not report a selection that did not change. The listener is therefore
        // called directly, so entry 0's layouts and labels are restored even when position 0 was
        // already selected.
        sp_billers_list.getOnItemSelectedListener().onItemSelected(sp_billers_list, sp_billers_list.getSelectedView(), 0, sp_billers_list.getItemIdAtPosition(0));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the rest of the fragment's methods, including the network callbacks that
        // outlive the click that started them.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatcher threads. Clearing the field lets getRequestQueue
        // build a new queue if one is needed again.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
    }

    /**
     * One queue per fragment, built on the application context so that it does not hold a
     * reference to the activity.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the Retailer role sets the toolbar title. For that role, context is cast to
        // MainActivity, so the fragment must be hosted there.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Subscription");
        }
    }
}
