/*
 * Lets the user pick an electricity biller, fill in the account fields that biller asks for, fetch
 * the bill and then pay it. When the view is created, the fragment requests the provider list.
 * Picking a provider shows one to four inputs, each labelled from that provider's JSON field
 * definitions. The fetch button checks the visible inputs in order, then posts the biller id,
 * member id, transaction password and name/value tags. A successful reply stores the amount,
 * customer name and reference id and opens a details dialog. After a yes/no prompt, paying reposts
 * the same body with the reference, amount and type added. Both bill posts share one lazily
 * created queue, which onDestroy stops.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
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
 * Acts as the click listener only for the fetch button; onClick ignores every other view id.
 */
public class ElectricityFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach and later cast to Activity and to MainActivity, so the host must be a
     * MainActivity.
     */
    public Context context;
    
    /**
     * Searchable dropdown of providers; its positions index the four parallel arrays below.
     */
    public SearchableSpinner providerSpinner;
    /**
     * The four input slots; billerType decides how many are visible.
     */
    public TextInputLayout field1Layout,field2Layout,field3Layout,field4Layout;
    public TextInputEditText field1Input,field2Input,field3Input,field4Input;
    /**
     * payButton and cancelButton stay null until showBillDetails inflates the dialog.
     */
    public Button fetchButton,payButton,cancelButton;

    /**
     * Parallel arrays read by spinner position, so each must hold at least as many entries as the
     * spinner shows; each fieldDefinitions entry is a JSON array string of objects with a
     * "field_name" key.
     */
    public String[] providerNames,fieldDefinitions,billerIds,billerTypes;

    /**
     * State shared across selection, fetch and pay: selection writes billerId, billerType and the
     * labels; onClick writes the values; the fetch reply writes amount, customerName and
     * referenceId.
     */
    public String billerId="";
    public String value1="",value2="",value3="",value4="",label1="",label2="",label3="",label4="";
    public String billerType="",amount="",customerName="",referenceId="";
    /**
     * Rebuilt by each fetchBill call and then extended in place by the pay step, so a payment
     * always carries the body of the latest fetch.
     */
    public JSONObject requestBody=null;

    /**
     * Views inside the bill-details dialog, replaced each time showBillDetails runs.
     */
    public TextView nameText,amountText;
    public Dialog confirmDialog;

    /**
     * Created on first use by getBillQueue and stopped in onDestroy.
     */
    private RequestQueue billQueue;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Kept so that request queues, toasts and dialogs can be built before and after the view
        // exists.
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_electricity,container,false);

        providerSpinner=(SearchableSpinner)view.findViewById(R.id.sp_select_provider_electricity);
        field1Layout=(TextInputLayout)view.findViewById(R.id.til_field_1);
        field2Layout=(TextInputLayout)view.findViewById(R.id.til_field_2);
        field3Layout=(TextInputLayout)view.findViewById(R.id.til_field_3);
        field4Layout=(TextInputLayout)view.findViewById(R.id.til_field_4);
        field1Input=(TextInputEditText)view.findViewById(R.id.edt_field_1);
        field2Input=(TextInputEditText)view.findViewById(R.id.edt_field_2);
        field3Input=(TextInputEditText)view.findViewById(R.id.edt_field_3);
        field4Input=(TextInputEditText)view.findViewById(R.id.edt_field_4);
        fetchButton=(Button)view.findViewById(R.id.btn_fetch_bill_electricity);

        // Only edits in the first input clear errors, and they clear them on the first three
        // layouts at once.
        field1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Routes fetch-button taps to onClick, which checks the view id.
        fetchButton.setOnClickListener(this);

        // The provider list is requested only when a network is available; otherwise a toast
        // appears and the arrays stay as they were.
        if(AppUtils.isNetworkAvailable(((Activity)context)))
        {
            // The provider query goes in the URL; Uri.encode escapes the mobile number, so for
            // example a leading '+' is sent as %2B.
            StringBuilder providerUrl = new StringBuilder();
            providerUrl.append(ApiConfig.BASE_URL);
            providerUrl.append("lpgprovider.aspx?");
            providerUrl.append("MobileNo=");
            providerUrl.append(Uri.encode(AppUtils.mobileNumber));
            providerUrl.append("&Type=").append("Electricity");
            // The extra key name and transaction password are handed to the custom request type;
            // its reply and failure go to two listener objects that each receive this fragment.
            JsonObjectRequest providerReq = new FormJsonObjectRequest(providerUrl.toString(),
                    new BillerHistoryListener(this), new SilentAmountErrorListener(this), "Tpass", AppUtils.transactionPassword);

            // A separate queue, created on each view creation, apart from the bill queue.
            RequestQueue providerQueue = Volley.newRequestQueue(context);
            // With a 60000 ms initial timeout and Volley's default single retry and backoff
            // multiplier of 1, a silent server gets 60 s, then one retry with 120 s.
            providerReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            providerQueue.add(providerReq);
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // On each selection, the listener resets the form and rebuilds it from that provider's
        // definitions.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                // Errors and old text are cleared first, so input typed for one provider never
                // goes with another biller id.
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                field4Layout.setErrorEnabled(false);

                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                field4Input.setText("");

                billerId="";

                // Read outside the try block, so an index past the array's end throws here rather
                // than being caught below.
                billerId=billerIds[position];                           //Get Biller Id
                try 
                {
                    billerType=billerTypes[position];                   //Get Biller Type

                    // Parsing happens before any layout changes, so malformed JSON leaves
                    // visibility and hints from the previous provider.
                    JSONArray feilds=new JSONArray(fieldDefinitions[position]);      //Obtain The Field Definitions

                    // billerType is the number of fields as a string, "1" to "4"; any other value
                    // leaves all visibility and hints unchanged.
                    if(billerType.equalsIgnoreCase("1"))                      //1 Feild Is Needed
                    {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        // Only the first definition is used here; extra entries are skipped, and
                        // an empty array keeps the previous label1 and hint.
                        for(int j=0;j<feilds.length();j++)
                        {
                            JSONObject feild=feilds.getJSONObject(j);                 //Obtain A Particular Feild

                            if(j==0)
                            {
                                //First Feild
                                label1=feild.getString("field_name");                     //Get The Label

                                field1Layout.setHint(label1);
                            }
                        }
                    }
                    else if(billerType.equalsIgnoreCase("2"))                 //2 Feilds Are Needed
                    {
                        // With type "2" but only one definition, for example
                        // [{"field_name":"Consumer No"}], the second field shows with the previous
                        // provider's hint and label2.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        field4Layout.setVisibility(View.GONE);

                        for(int j=0;j<feilds.length();j++)
                        {
                            JSONObject feild=feilds.getJSONObject(j);                 //Obtain A Particular Feild

                            if(j==0)
                            {
                                //First Feild
                                label1=feild.getString("field_name");                     //Get The Label

                                field1Layout.setHint(label1);
                            }
                            else if(j==1)
                            {
                                //Second Feild
                                label2=feild.getString("field_name");                     //Get The Label

                                field2Layout.setHint(label2);
                            }
                        }
                    }
                    else if(billerType.equalsIgnoreCase("3"))                 //Three Feilds Are Needed
                    {
                        // The same pattern for three fields: definitions 0 to 2 give label1 to
                        // label3, and any further entries are ignored.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.GONE);

                        for(int j=0;j<feilds.length();j++)
                        {
                            JSONObject feild=feilds.getJSONObject(j);                 //Obtain A Particular Feild

                            if(j==0)
                            {
                                //First Feild
                                label1=feild.getString("field_name");                     //Get The Label

                                field1Layout.setHint(label1);
                            }
                            else if(j==1)
                            {
                                //Second Feild
                                label2=feild.getString("field_name");                     //Get The Label

                                field2Layout.setHint(label2);
                            }
                            else if(j==2)
                            {
                                //Third Feild
                                label3=feild.getString("field_name");                     //Get The Label

                                field3Layout.setHint(label3);
                            }
                        }
                    }
                    else if(billerType.equalsIgnoreCase("4"))                 //Four Feilds Are Needed
                    {
                        // All four slots are shown, and definitions 0 to 3 give label1 to label4.
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        field4Layout.setVisibility(View.VISIBLE);

                        for(int j=0;j<feilds.length();j++)
                        {
                            JSONObject feild=feilds.getJSONObject(j);                 //Obtain A Particular Feild

                            if(j==0)
                            {
                                //First Feild
                                label1=feild.getString("field_name");                     //Get The Label

                                field1Layout.setHint(label1);
                            }
                            else if(j==1)
                            {
                                //Second Feild
                                label2=feild.getString("field_name");                     //Get The Label

                                field2Layout.setHint(label2);
                            }
                            else if(j==2)
                            {
                                //Third Feild
                                label3=feild.getString("field_name");                     //Get The Label

                                field3Layout.setHint(label3);
                            }
                            else if(j==3)
                            {
                                //Fourth Feild
                                label4=feild.getString("field_name");                     //Get The Label

                                field4Layout.setHint(label4);
                            }
                        }
                    }
                } 
                catch (JSONException e) 
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        return view;
    }

    @Override
    public void onClick(View view)
    {
        // Validates only the inputs that billerType makes visible, then calls fetchBill; with an
        // empty billerType, nothing happens.
        if(view.getId()==R.id.btn_fetch_bill_electricity)
        {
            if(billerType.equalsIgnoreCase("1"))
            {
                value1=field1Input.getText().toString();

                // Only a truly empty string fails; text made of spaces passes and is sent as is.
                if(value1.equalsIgnoreCase(""))
                {
                    field1Layout.setError("Please Enter Valid "+label1);
                    // The error text reuses the server-supplied label, for example "Please Enter
                    // Valid Consumer No".
                    field1Layout.setFocusable(true);
                }
                else
                {
                    field1Layout.setErrorEnabled(false);
                    
                    fetchBill();
                }
            }
            else if(billerType.equalsIgnoreCase("2"))
            {
                value1=field1Input.getText().toString();
                value2=field2Input.getText().toString();

                // Checks run in field order and stop at the first empty one, whose error is shown
                // while the other layouts' errors are cleared.
                if(value1.equalsIgnoreCase(""))
                {
                    field1Layout.setError("Please Enter Valid "+label1);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    field2Layout.setError("Please Enter Valid "+label2);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                }
                else
                {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);

                    fetchBill();
                }
            }
            else if(billerType.equalsIgnoreCase("3"))
            {
                value1=field1Input.getText().toString();
                value2=field2Input.getText().toString();
                value3=field3Input.getText().toString();

                // With values "A", "" and "" the second field gets the error and the third is not
                // flagged until the second is filled.
                if(value1.equalsIgnoreCase(""))
                {
                    field1Layout.setError("Please Enter Valid "+label1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    field2Layout.setError("Please Enter Valid "+label2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                }
                else if(value3.equalsIgnoreCase(""))
                {
                    field3Layout.setError("Please Enter Valid "+label3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                }
                else
                {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);

                    fetchBill();
                }
            }
            else if(billerType.equalsIgnoreCase("4"))
            {
                value1=field1Input.getText().toString();
                value2=field2Input.getText().toString();
                value3=field3Input.getText().toString();
                value4=field4Input.getText().toString();

                // The four-field case follows the same first-empty-wins order, from value1 to
                // value4.
                if(value1.equalsIgnoreCase(""))
                {
                    field1Layout.setError("Please Enter Valid "+label1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                }
                else if(value2.equalsIgnoreCase(""))
                {
                    field2Layout.setError("Please Enter Valid "+label2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                }
                else if(value3.equalsIgnoreCase(""))
                {
                    field3Layout.setError("Please Enter Valid "+label3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                }
                else if(value4.equalsIgnoreCase(""))
                {
                    field4Layout.setError("Please Enter Valid "+label4);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setFocusable(true);
                }
                else
                {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field4Layout.setErrorEnabled(false);

                    fetchBill();
                }
            }
        }
    }

    /**
     * Builds the fetch body from the values and labels captured by onClick and posts it; the reply
     * fills amount, customerName and referenceId for the pay step.
     */
    public void fetchBill()
    {
        final JsonObjectRequest jsObjRequest;
        // The loader is created only inside the online branch, so it is dismissed only by the
        // response or error callback below.
        if(AppUtils.isNetworkAvailable((Activity) context)) 
        {
            // The indeterminate progress dialog gets a custom layout, a transparent window and an
            // animated drawable loaded by Glide.
            final ProgressDialog pd = ProgressDialog.show(context, null, null, true);
            pd.setContentView(R.layout.custom_loader);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

            // Body shape for one field:
            // {"Member_ID":..,"Tpass":..,"Biller_ID":..,"tags":[{"name":label1,"value":value1}]};
            // each further field adds one tag in order.
            if(billerType.equalsIgnoreCase("1"))
            {
                // A new object each time, so keys added by an earlier pay step never leak into a
                // new fetch.
                requestBody=new JSONObject();
                JSONObject tag;
                JSONArray tags;

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    tag=new JSONObject();
                    tag.put("name",label1);
                    tag.put("value",value1);

                    tags=new JSONArray();
                    tags.put(tag);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    // A put failure leaves a partly filled body, which is still posted below.
                    e.printStackTrace();
                }
            }
            else if(billerType.equalsIgnoreCase("2"))
            {
                requestBody=new JSONObject();
                JSONObject tag1,tag2;
                JSONArray tags;

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    tag1=new JSONObject();
                    tag1.put("name",label1);
                    tag1.put("value",value1);
                    tag2=new JSONObject();
                    tag2.put("name",label2);
                    tag2.put("value",value2);

                    tags=new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(billerType.equalsIgnoreCase("3"))
            {
                requestBody=new JSONObject();
                JSONObject tag1,tag2,tag3;
                JSONArray tags;

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    tag1=new JSONObject();
                    tag1.put("name",label1);
                    tag1.put("value",value1);
                    tag2=new JSONObject();
                    tag2.put("name",label2);
                    tag2.put("value",value2);
                    tag3=new JSONObject();
                    tag3.put("name",label3);
                    tag3.put("value",value3);

                    tags=new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(billerType.equalsIgnoreCase("4"))
            {
                requestBody=new JSONObject();
                JSONObject tag1,tag2,tag3,tag4;
                JSONArray tags;

                try
                {
                    requestBody.put("Member_ID",AppUtils.memberId);
                    requestBody.put("Tpass",AppUtils.transactionPassword);
                    requestBody.put("Biller_ID",billerId);
                    tag1=new JSONObject();
                    tag1.put("name",label1);
                    tag1.put("value",value1);
                    tag2=new JSONObject();
                    tag2.put("name",label2);
                    tag2.put("value",value2);
                    tag3=new JSONObject();
                    tag3.put("name",label3);
                    tag3.put("value",value3);
                    tag4=new JSONObject();
                    tag4.put("name",label4);
                    tag4.put("value",value4);

                    tags=new JSONArray();
                    tags.put(tag1);
                    tags.put(tag2);
                    tags.put(tag3);
                    tags.put(tag4);

                    requestBody.put("tags",tags);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // The URL carries no query parameters; all data travels in the JSON body.
            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.BASE_URL);
            url.append("lpgfetch.aspx?");

            // POSTs requestBody as JSON and handles the JSON object reply inline.
            jsObjRequest = new JsonObjectRequest(Request.Method.POST, url.toString(),requestBody, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    // The loader is dismissed before parsing, so a parse failure does not leave it
                    // on screen.
                    pd.dismiss();

                    JSONObject jsonObject = response;

                    try
                    {
                        // An empty reply object is ignored without any message.
                        if(jsonObject.length() > 0)
                        {
                            // getString throws if "Status" or "message" is missing; the catch
                            // below then swallows it, and no dialog opens.
                            String transactionStatus = jsonObject.getString("Status");
                            String message = jsonObject.getString("message");

                            // The match is case-insensitive, so "SUCCESS" also counts; any other
                            // status shows the server message in an error alert.
                            if(transactionStatus.equalsIgnoreCase("Success"))
                            {
                                // These three values feed the details dialog and the payment body,
                                // and they are overwritten on every successful fetch.
                                amount=jsonObject.getString("amount");
                                customerName=jsonObject.getString("Customer_Name");
                                referenceId=jsonObject.getString("ref_id");

                                showBillDetails();
                            }
                            else
                                AppUtils.showErrorAlert(getActivity(), message);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Covers timeouts after the retry, network failures and error status codes
                    // alike.
                    pd.dismiss();
                    Toast.makeText(context.getApplicationContext(), "Unable to fetch bill details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

            // Reuses the fragment's single bill queue instead of making a new one per request.
            RequestQueue requestQueue = getBillQueue();
            // Same timing as the provider request: 60 s, then one retry with 120 s.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsObjRequest);
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the fetched customer name and amount in a dialog; Pay leads to a second confirmation
     * and then the payment post.
     */
    public void showBillDetails()
    {
        // Inflated without a parent because AlertDialog supplies the container.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_electricity_bill_details, null);

        AlertDialog.Builder builder;

        nameText = (TextView) view.findViewById(R.id.txt_name_consumer_electricity_dialog);
        amountText = (TextView) view.findViewById(R.id.txt_amount_electricity_dialog);
        cancelButton=(Button)view.findViewById(R.id.btn_cancel_electricity_dialog);
        payButton=(Button)view.findViewById(R.id.btn_pay_electricity_dialog);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Back presses and outside taps do not close it; the cancel button dismisses it.
        builder.setCancelable(false);
        // Kept in a field so the button listeners, and anything holding this fragment, can dismiss
        // it.
        confirmDialog = builder.create();
        confirmDialog.show();

        // The amount string is shown unformatted; for example, "450.00" displays as "₨ 450.00 /-".
        amountText.setText("₨ "+amount+" /-");
        nameText.setText(customerName);

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmDialog.dismiss();
            }
        });

        // Pay does not send anything by itself; it first asks for a yes/no confirmation.
        payButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This local builder is separate from the outer one that built confirmDialog.
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) 
                    {
                        // Runs only on "Yes"; it repeats the online check, because connectivity
                        // may have changed since the fetch.
                        final JsonObjectRequest jsObjRequest;
                        if(AppUtils.isNetworkAvailable((Activity) context)) 
                        {
                            final ProgressDialog pd = ProgressDialog.show(context, null, null, true);
                            pd.setContentView(R.layout.custom_loader);
                            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            ImageView gifImageView = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(ElectricityFragment.this).load(R.drawable.asclate_mini).into(gifImageView);

                            try
                            {
                                // Added to the fetch body in place; since put replaces existing
                                // keys, pressing Yes again resends the same keys with the current
                                // values.
                                requestBody.put("Ref_Id",referenceId);
                                requestBody.put("Amount",amount);
                                requestBody.put("Type","Electricity");
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // The payment endpoint also takes everything from the JSON body.
                            StringBuilder url = new StringBuilder();
                            url.append(ApiConfig.BASE_URL);
                            url.append("lpgbillpay.aspx?");

                            // Success and failure go to two listener objects that receive this
                            // fragment and the loader.
                            jsObjRequest = new JsonObjectRequest(Request.Method.POST, url.toString(),requestBody, new ActionResultCallback(ElectricityFragment.this,pd), new ElectricityProgressDismissErrorListener(ElectricityFragment.this,pd));

                            // Uses the same shared queue as the fetch.
                            RequestQueue requestQueue = getBillQueue();
                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsObjRequest);
                        }
                        else
                        {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The empty handler still closes the prompt, because AlertDialog buttons dismiss
                // it automatically; confirmDialog stays open.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) 
                    {

                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Resets all bill state, empties the inputs and moves the spinner back to the first provider.
     */
    public void clearFields()
    {
        // Cleared, so a later pay cannot reuse an old body without a new fetch, which rebuilds it.
        requestBody=null;

        billerId="";
        value1="";value2="";value3="";value4="";
        label1="";label2="";label3="";label4="";
        billerType="";
        amount="";
        customerName="";
        referenceId="";

        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        field4Input.setText("");

        // Android fires the selection listener only when the position actually changes; if the
        // spinner is already at 0, billerType stays empty and the fetch button does nothing until
        // a provider is picked.
        providerSpinner.setSelection(0);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The toolbar title is set only for the Retailer role; this cast requires the host to be
        // MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity)context).toolbarTitle.setText("Electricity");
    }

    /**
     * Built with the application context so the queue does not keep the activity alive.
     */
    private RequestQueue getBillQueue()
    {
        if(billQueue==null)
            billQueue=Volley.newRequestQueue(context.getApplicationContext());
        return billQueue;
    }

    @Override
    public void onDestroy()
    {
        // The queue is stopped and cleared so pending bill requests stop being processed; a later
        // getBillQueue call would create a new one.
        if(billQueue!=null)
        {
            billQueue.stop();
            billQueue=null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}
