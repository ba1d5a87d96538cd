/*
 * Drives a water bill payment screen in three network steps that share the fragment's fields.
 * Creating the view requests the biller list. Picking a biller sets the biller id, its field count
 * and the field labels, and shows that many input fields. The fetch button checks those fields and
 * calls fetchBill, which builds billRequestBody and posts it to get the amount, customer name and
 * reference id. A confirmed pay then adds those three values to the same billRequestBody and posts
 * it again, so a payment needs a successful fetch first.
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
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Listens for the fetch button itself through onClick; the biller spinner, the first text field
 * and the dialog buttons get their own anonymous listeners.
 */
public class WaterBillFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach and used for dialogs, inflation and network checks, so these calls are valid
     * only while the fragment is attached.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    public TextInputLayout field1Layout,field2Layout,field3Layout,field4Layout;
    public TextInputEditText field1Input,field2Input,field3Input,field4Input;
    public Button fetchButton;
    /**
     * Parallel arrays indexed by spinner position: the selection listener reads entry i of the
     * ids, types and field JSON arrays together, so they must have the same length and order.
     */
    public String[] providerIds,providerNames,providerFieldJsons,providerTypes;
    /**
     * Built by fetchBill and then extended by the pay handler, so the pay request carries the
     * member, biller and tag entries of the last fetch.
     */
    public JSONObject billRequestBody=null;
    /**
     * Copied from providerIds on each spinner selection and sent as Biller_ID.
     */
    public String billerId="";
    /**
     * value1 to value4 are copied from the input fields by onClick just before fetchBill, so edits
     * made after a fetch are not in billRequestBody.
     */
    public String value1="";
    public String value2="";
    public String value3="";
    public String value4="";
    /**
     * label1 to label4 come from the "field_name" entries of the selected biller and are sent as
     * tag names; a new selection overwrites only the first billerType labels.
     */
    public String label1="";
    public String label2="";
    public String label3="";
    public String label4="";
    // Number of input fields ("1" to "4") the selected biller needs
    public String billerType="";
    /**
     * amount, customerName and refId are filled from a successful fetch response and reused by the
     * bill dialog and the pay request.
     */
    public String amount="";
    public String customerName="";
    public String refId="";
    /**
     * Holds the most recent bill dialog so its cancel button can dismiss it.
     */
    public Dialog billDialog;
    public TextView consumerNameView,amountView;
    public Button cancelButton,payButton;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue on first use from the application context, so the queue does not hold the
     * activity; after onDestroy nulls it, the next call builds a fresh one.
     */
    private RequestQueue getRequestQueue(){
        if(requestQueue==null){
            requestQueue=Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Sends the bill fetch for the selected biller, or shows the offline toast when no network is
     * found. On a "Success" status it stores amount, customer name and ref id and opens the bill
     * dialog; any other status shows the server message, and a missing key or a network failure
     * shows a generic error.
     */
    public void fetchBill(){
        if(AppUtils.isNetworkAvailable((Activity) context)){
        // The loader is shown before the request and is dismissed in both the success and error
        // listeners.
        ProgressDialog pg=ProgressDialog.show(context,null,null,true);
        pg.setContentView(R.layout.custom_loader);
        final ImageView imageView=(ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,pg.getWindow(),pg,R.id.gif_img_custom_loader);
        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,Glide.with(this),imageView);
        // Each branch makes a fresh body with the member id, transaction password and biller id,
        // plus one tag per visible field; billerType "3" sends label1..label3 with value1..value3
        // and leaves label4 out. A billerType outside "1" to "4" builds no new body.
        if(billerType.equalsIgnoreCase("1")){
            billRequestBody=new JSONObject();
            try {
                billRequestBody.put("Member_ID",AppUtils.memberId);
                billRequestBody.put("Tpass",AppUtils.transactionPassword);
                billRequestBody.put("Biller_ID",billerId);
                JSONObject tags1=new JSONObject();
                tags1.put("name",label1);
                tags1.put("value",value1);
                JSONArray jsonArray=new JSONArray();
                jsonArray.put(tags1);
                // With billerType "2", label1 "Consumer No" and value1 "12345", tags starts as
                // [{"name":"Consumer No","value":"12345"}, ...], one object per field in field
                // order.
                billRequestBody.put("tags",jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(billerType.equalsIgnoreCase("2")){
            billRequestBody=new JSONObject();
            try {
                billRequestBody.put("Member_ID",AppUtils.memberId);
                billRequestBody.put("Tpass",AppUtils.transactionPassword);
                billRequestBody.put("Biller_ID",billerId);
                JSONObject tags1=new JSONObject();
                tags1.put("name",label1);
                tags1.put("value",value1);
                JSONObject tags2=new JSONObject();
                tags2.put("name",label2);
                tags2.put("value",value2);
                JSONArray jsonArray=new JSONArray();
                jsonArray.put(tags1);
                jsonArray.put(tags2);
                billRequestBody.put("tags",jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(billerType.equalsIgnoreCase("3")){
            billRequestBody=new JSONObject();
            try {
                billRequestBody.put("Member_ID",AppUtils.memberId);
                billRequestBody.put("Tpass",AppUtils.transactionPassword);
                billRequestBody.put("Biller_ID",billerId);
                JSONObject tags1=new JSONObject();
                tags1.put("name",label1);
                tags1.put("value",value1);
                JSONObject tags2=new JSONObject();
                tags2.put("name",label2);
                tags2.put("value",value2);
                JSONObject tags3=new JSONObject();
                tags3.put("name",label3);
                tags3.put("value",value3);
                JSONArray jsonArray=new JSONArray();
                jsonArray.put(tags1);
                jsonArray.put(tags2);
                jsonArray.put(tags3);
                billRequestBody.put("tags",jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(billerType.equalsIgnoreCase("4")){
            billRequestBody=new JSONObject();
            try {
                billRequestBody.put("Member_ID",AppUtils.memberId);
                billRequestBody.put("Tpass",AppUtils.transactionPassword);
                billRequestBody.put("Biller_ID",billerId);
                JSONObject tags1=new JSONObject();
                tags1.put("name",label1);
                tags1.put("value",value1);
                JSONObject tags2=new JSONObject();
                tags2.put("name",label2);
                tags2.put("value",value2);
                JSONObject tags3=new JSONObject();
                tags3.put("name",label3);
                tags3.put("value",value3);
                JSONObject tags4=new JSONObject();
                tags4.put("name",label4);
                tags4.put("value",value4);
                JSONArray jsonArray=new JSONArray();
                jsonArray.put(tags1);
                jsonArray.put(tags2);
                jsonArray.put(tags3);
                jsonArray.put(tags4);
                billRequestBody.put("tags",jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The body is read when the request is built, so it must be set before this line; a
        // JSONException in the branch above still sends whatever keys were added before the
        // failure.
        Request billFetchRequest = new JsonObjectRequest(Request.Method.POST, app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(),ApiConfig.BASE_URL, "lpgfetch.aspx?"),billRequestBody,new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject= (JSONObject) response;
                pg.dismiss();
                try {
                    // An empty response object dismisses the loader and shows nothing.
                    if (jsonObject.length()>0){
                        String apiStatus=jsonObject.getString("Status");
                        String message=jsonObject.getString("message");
                        // The status check ignores case. getString throws when "amount",
                        // "Customer_Name" or "ref_id" is absent, which lands in the catch below
                        // instead of opening a partial dialog.
                        if(apiStatus.equalsIgnoreCase("Success")){
                            amount=jsonObject.getString("amount");
                            customerName=jsonObject.getString("Customer_Name");
                            refId=jsonObject.getString("ref_id");
                            showBillDetails();
                        }else {
                            AppUtils.showErrorAlert(getActivity(),message);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showErrorAlert(getActivity(),"Unable to fetch bill details. Please try again.");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed here too, so a timeout or HTTP error does not leave the loader on
                // screen.
                pg.dismiss();
                AppUtils.showErrorAlert(getActivity(),"Unable to fetch bill. Please try again.");
            }
        });

        // Add the request to the request queue
        RequestQueue queue = getRequestQueue();
        // 60000 ms first timeout, one retry, and Volley's default multiplier of 1, so the retry
        // waits 60000 + 60000 × 1 = 120000 ms.
        billFetchRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(billFetchRequest);
        }else {
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens a new bill dialog on each call, shows the fetched name and amount, and wires the
     * cancel and pay buttons; the dialog is built from the stored fields, so it must run after
     * amount and customerName are set.
     */
    public void showBillDetails(){
        View dialogView= LayoutInflater.from(context).inflate(R.layout.dialog_water_bill_details,null);
        consumerNameView=(TextView)dialogView.findViewById(R.id.txt_name_consumer_water_dialog);
        amountView=(TextView)dialogView.findViewById(R.id.txt_amount_water_dialog);
        cancelButton=(Button) dialogView.findViewById(R.id.btn_cancel_water_dialog);
        payButton=(Button) dialogView.findViewById(R.id.btn_pay_water_dialog);
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
        // The false argument is passed straight to the helper that builds the dialog from the
        // inflated view.
        billDialog= app.ui.helpers.AppUtils.createDialogWithView(dialogBuilder,dialogView,false);
        billDialog.show();
        // The amount text combines the "₨ " prefix, the fetched amount string and the " /-"
        // suffix.
        app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₨ "),amount," /-",amountView);
        consumerNameView.setText(customerName);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });
        // Pay asks for a confirmation first, and only "Yes" sends anything.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network is checked again at confirm time, since it may have dropped
                        // while the dialog was open.
                        if(AppUtils.isNetworkAvailable((Activity) context)){
                        final ProgressDialog pg=ProgressDialog.show(context,null,null,true);
                        pg.setContentView(R.layout.custom_loader);
                        final ImageView imageView=(ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,pg.getWindow(),pg,R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,Glide.with(WaterBillFragment.this),imageView);
                        try {
                            // Adds to the fetch body rather than a new one, so the pay request
                            // also carries Member_ID, Tpass, Biller_ID and tags; a second pay
                            // overwrites these three keys with the same values.
                            billRequestBody.put("Ref_Id",refId);
                            billRequestBody.put("Amount",amount);
                            billRequestBody.put("Type","Water");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Response and error handling go to separate listener objects that receive
                        // this fragment and the loader.
                        Request billPayRequest = new JsonObjectRequest(Request.Method.POST, app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(),ApiConfig.BASE_URL, "lpgbillpay.aspx?"),billRequestBody,new PaymentStatusListener(WaterBillFragment.this, pg), new DismissOnErrorListener(WaterBillFragment.this, pg));

                        // Add the request to the request queue
                        RequestQueue queue1 = getRequestQueue();
                        // Zero retries, unlike the fetch, so Volley does not resend the payment
                        // POST after a 60000 ms timeout.
                        billPayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue1.add(billPayRequest);
                            }else {
                            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Does nothing extra; AlertDialog closes itself when a button is pressed.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        });

    }
    /**
     * Clears every request value and all four inputs and moves the spinner to position 0. Because
     * selecting a position fires onItemSelected, billerId and billerType may be set again from
     * entry 0.
     */
    public void resetForm(){
        billRequestBody=null;
        billerId="";
         value1="";
         value2="";
         value3="";
         value4="";
         label1="";
         label2="";
         label3="";
         label4="";
         billerType="";
         amount="";
         customerName="";
         refId="";
        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");
        providerSpinner.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, binds the views, starts the biller list request and installs the
     * selection listener; the spinner arrays are read only when an item is selected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

            View fragView=inflater.inflate(R.layout.fragment_water, container, false);

        providerSpinner=(SearchableSpinner)fragView.findViewById(R.id.sp_select_provider_water);
        field1Layout=(TextInputLayout)fragView.findViewById(R.id.til_field_1);
        field2Layout=(TextInputLayout)fragView.findViewById(R.id.til_field_2);
            field3Layout=(TextInputLayout)fragView.findViewById(R.id.til_field_3);
        field4Layout=(TextInputLayout)fragView.findViewById(R.id.til_field_4);

        field1Input=(TextInputEditText) fragView.findViewById(R.id.edt_field_1) ;
        field2Input=(TextInputEditText)fragView.findViewById(R.id.edt_field_2);
            field3Input=(TextInputEditText)fragView.findViewById(R.id.edt_field_3);
        field4Input=(TextInputEditText)fragView.findViewById(R.id.edt_field_4);
        fetchButton=(Button)fragView.findViewById(R.id.btn_fetch_bill_water) ;
        // Typing in the first field clears the error state of the first three layouts.
        field1Input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        fetchButton.setOnClickListener(this);
        // The request is sent only when online; otherwise the toast is shown and the spinner stays
        // without data from this request.
        if(AppUtils.isNetworkAvailable((Activity) context)){
            StringBuilder urlBuilder=new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlBuilder,ApiConfig.BASE_URL,"lpgprovider.aspx?","MobileNo=");
            // The query carries the mobile number, transaction password and Type=Water.
            String providerUrl=app.ui.helpers.AppUtils.appendTwoStrings(urlBuilder.append(AppUtils.mobileNumber).append("&Tpass="),AppUtils.transactionPassword,"&Type=Water");
            Request providerRequest=new JsonObjectRequest(Request.Method.GET,providerUrl,null,new WaterBillerListListener(this),new AtmInstallationErrorListener(this));
        RequestQueue providerRequestQueue=getRequestQueue();
        // Same timing as the fetch: 60000 ms, then one retry at 120000 ms.
        providerRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        providerRequestQueue.add(providerRequest);
        }else {
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }



        // On each selection all four errors and texts are cleared first, so values typed for one
        // biller are not sent for another.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);
                field1Input.setText("");
                field2Input.setText("");
                    field3Input.setText("");
                field4Input.setText("");
                    billerId="";
                    // Throws ArrayIndexOutOfBoundsException if the arrays are shorter than the
                    // spinner's item count, since position is used directly.
                    billerId=providerIds[position];
                try {
                    billerType=providerTypes[position];
                    // A bad field JSON throws here, before any visibility change, so the layouts
                    // keep the previous biller's layout while billerId and billerType are already
                    // updated.
                    JSONArray providerFieldsArray=new JSONArray(providerFieldJsons[position]);
                    // The type string decides how many layouts are visible; a type outside "1" to
                    // "4" changes neither visibility nor labels.
                    if(billerType.equalsIgnoreCase("1")){
                        field1Layout.setVisibility(View.VISIBLE);;
                        field2Layout.setVisibility(View.GONE);
                            field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        // Only index 0 is read for type "1"; extra entries are skipped. If the
                        // array is empty, label1 keeps its earlier value.
                        for (int i=0;i<providerFieldsArray.length();i++) {
                            JSONObject fieldObject = providerFieldsArray.getJSONObject(i);
                            if (i == 0) {
                                label1 = fieldObject.getString("field_name");
                                field1Layout.setHint(label1);
                            }

                        }
                    }
                    else if(billerType.equalsIgnoreCase("2")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                            field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);
                        for (int i=0;i<providerFieldsArray.length();i++){
                            JSONObject fieldObject=providerFieldsArray.getJSONObject(i);
                            if(i==0){
                                label1=fieldObject.getString("field_name");
                                field1Layout.setHint(label1);
                            }
                            else if(i==1){
                                label2=fieldObject.getString("field_name");
                                field2Layout.setHint(label2);
                            }

                        }

                    }
                    else if(billerType.equalsIgnoreCase("3")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                            field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);
                        for (int i=0;i<providerFieldsArray.length();i++){
                            JSONObject fieldObject=providerFieldsArray.getJSONObject(i);
                            if(i==0){
                                label1=fieldObject.getString("field_name");
                                field1Layout.setHint(label1);
                            }
                            else if(i==1){
                                label2=fieldObject.getString("field_name");
                                field2Layout.setHint(label2);
                            }
                            else if(i==2){
                                label3=fieldObject.getString("field_name");
                                field3Layout.setHint(label3);
                            }

                        }

                    }
                    else if(billerType.equalsIgnoreCase("4")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                            field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);
                        for (int i=0;i<providerFieldsArray.length();i++){
                            JSONObject fieldObject=providerFieldsArray.getJSONObject(i);
                            if(i==0){
                                label1=fieldObject.getString("field_name");
                                field1Layout.setHint(label1);
                            }
                            else if(i==1){
                                label2=fieldObject.getString("field_name");
                                field2Layout.setHint(label2);
                            }
                            else if(i==2){
                                label3=fieldObject.getString("field_name");
                                field3Layout.setHint(label3);
                            }
                            else if(i==3){
                                label4=fieldObject.getString("field_name");
                                field4Layout.setHint(label4);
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
            return fragView;
        }

    /**
     * The cast to MainActivity runs only for the "Retailer" role, compared without case, so that
     * role needs the fragment hosted by MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Water");

        }
    }

    /**
     * Stopping the queue drops pending requests; setting it to null lets getRequestQueue build a
     * new one if it is called again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue!=null){
            requestQueue.stop();
            requestQueue=null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stores the host context for the rest of the fragment; it is set before onCreateView, which
     * needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * Checks fields in order and stops at the first empty one, which gets the error while the
     * others are cleared. fetchBill runs only when all billerType fields are non-empty. With no
     * biller selected, billerType is "" and the click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fetch_bill_water) {
            if (billerType.equalsIgnoreCase("1")) {
                value1 = field1Input.getText().toString();
                // Only an empty string fails; text made only of spaces passes and is sent as is.
                if (value1.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label1, field1Layout);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    fetchBill();

                }
            } else if (billerType.equalsIgnoreCase("2")) {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();
                // If field 1 is empty, field 2 is not checked, so at most one error shows per
                // click.
                if (value1.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label1, field1Layout);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label2, field2Layout);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    fetchBill();
                }

            } else if (billerType.equalsIgnoreCase("3")) {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();
                value3 = field3Input.getText().toString();
                if (value1.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label1, field1Layout);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label2, field2Layout);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (value3.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label3, field3Layout);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    fetchBill();
                }

            } else if (billerType.equalsIgnoreCase("4")) {
                value1 = field1Input.getText().toString();
                value2 = field2Input.getText().toString();
                value3 = field3Input.getText().toString();
                value4 = field4Input.getText().toString();
                if (value1.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label1, field1Layout);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (value2.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label2, field2Layout);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (value3.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label3, field3Layout);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);

                    field3Layout.setFocusable(true);
                } else if (value4.equalsIgnoreCase("")) {
                    app.ui.helpers.AppUtils.appendAndSetError(app.ui.helpers.AppUtils.newInputBuilder("Please Enter Valid "), label4, field4Layout);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);

                    // Reached only when all four values are non-empty; fetchBill then sends four
                    // tags in field order.
                    fetchBill();
                }

            }
        }
    }
}
