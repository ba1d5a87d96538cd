package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.PaymentHostActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.handlers.MainActivityErrorListener;
import app.aeps.handlers.MainActivityPaymentCallback;
import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Registers itself as the click listener for the quick-add, add-money and UPI submit buttons, so a
 * single onClick dispatches on the view id.
 */
public class AddMoneyFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cast to Activity throughout; the Razor Pay and PayU Money branches also
     * cast it to PaymentHostActivity, so those paths need that activity as the host.
     */
    public Context context;
    public LinearLayout razorPayLayout, upiLayout;
    public SearchableSpinner paymentModeSpinner;
    /**
     * Indexed by the spinner position in onItemSelected, so it must hold the same entries in the
     * same order as the spinner before any selection fires.
     */
    public String[] paymentModes;
    public TextInputLayout amountLayout;
    public TextInputEditText amountInput;
    public Button btnAdd50, btnAdd100, btnAdd200, btnAddMoney, btnSubmitUpi;
    /**
     * amountText keeps the last total written by addAmount and is reset to "0" when the field
     * empties, serving as the fallback when the field cannot be parsed; the upi fields carry one
     * UPI payment from the submit click to the result handler.
     */
    public String amountText = "0", enteredAmount = "", paymentMode = "", upiAmount = "", upiId = "", upiPayeeName = "", upiNote = "", transactionRef = "";
    public double amountValue;
    public boolean hasAmountText;

    public TextInputLayout upiAmountLayout;
    public TextInputEditText upiAmountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_money, container, false);

        razorPayLayout = view.findViewById(R.id.lay_add_money_rozrpay);
        upiLayout = view.findViewById(R.id.lay_upi);
        paymentModeSpinner = view.findViewById(R.id.sp_payment_mode_add_money);
        amountLayout = view.findViewById(R.id.til_amount);
        amountInput = view.findViewById(R.id.edt_amount);
        btnAdd50 = view.findViewById(R.id.btn_add_50);
        btnAdd100 = view.findViewById(R.id.btn_add_100);
        btnAdd200 = view.findViewById(R.id.btn_add_200);
        btnAddMoney = view.findViewById(R.id.btn_add_money);


        // Every branch decides both layouts' visibility, and all names are compared ignoring case;
        // the UPI and placeholder branches also blank the three shared keys so that no gateway key
        // stays set in those modes.
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentMode = paymentModes[position];
                if (paymentMode.equalsIgnoreCase("Select Payment Mode")) {
                    razorPayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.GONE);
                    AppUtils.merchantKey = "";
                    AppUtils.saltKey = "";
                    AppUtils.paymentKey = "";
                } else if (paymentMode.equalsIgnoreCase("Razor Pay")) {
                    razorPayLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);
                    loadPaymentKeys();
                } else if (paymentMode.equalsIgnoreCase("PayU Money")) {
                    razorPayLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);
                    loadPaymentKeys();
                } else if (paymentMode.equalsIgnoreCase("UPI")) {
                    razorPayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.VISIBLE);
                    // Only the admin UPI lookup is started here; its reply goes to
                    // AdminUpiListener and any error to NoOpResponseListener.
                    String url = ApiConfig.BASE_URL + "checkadminupi.aspx?";
                    StringRequest request = new StringRequest(Request.Method.GET, url,
                            new AdminUpiListener(AddMoneyFragment.this), new NoOpResponseListener(AddMoneyFragment.this));

                    RequestQueue requestQueue = getRequestQueue();
                    // 60000 ms timeout with one retry and the default backoff multiplier; every
                    // request in this class uses this same policy.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(request);

                    AppUtils.merchantKey = "";
                    AppUtils.saltKey = "";
                    AppUtils.paymentKey = "";
                } else {
                    razorPayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnAdd50.setOnClickListener(this);
        btnAdd100.setOnClickListener(this);
        btnAdd200.setOnClickListener(this);
        btnAddMoney.setOnClickListener(this);

        // The payment mode list is requested each time the view is created; offline, only a toast
        // is shown. The reply goes to PaymentModeResponseListener and errors to
        // NoOpErrorListener19.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            String url = ApiConfig.host("https://app.wallet-api.example/servicesapi.aspx?ClientIDs=") + "YOUR_CLIENT_ID" + "&type=Payment_Type";
            JsonObjectRequest objectRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new PaymentModeResponseListener(this), new NoOpErrorListener19(this));

            RequestQueue requestQueue = getRequestQueue();

            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(objectRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the amount error, and emptying the field resets amountText to
                // "0" so the next quick-add starts from zero.
                hasAmountText = s.length() > 0;
                amountLayout.setErrorEnabled(false);
                if (!hasAmountText) {
                    amountText = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading zero wipes the whole field, so typing "0" first or pasting "050"
                // leaves it empty.
                if (editable.toString().startsWith("0")) {
                    editable.clear();
                }
            }
        });


        // The UPI amount views and submit button are bound here, before the view is returned, and
        // the submit button also routes to onClick.
        upiAmountLayout=view.findViewById(R.id.til_amount_upi_add_money);
        upiAmountInput=view.findViewById(R.id.edt_amountupi_add_money);
        btnSubmitUpi=view.findViewById(R.id.btn_submit_upi_add_money);
        btnSubmitUpi.setOnClickListener(this);

        return view;
    }

    /**
     * Fetches the gateway keys for the selected mode into AppUtils.merchantKey, saltKey and
     * paymentKey. Spaces are replaced first, so "PayU Money" goes out as type=PayU%20Money. The
     * member id travels in the URL, and a "tpass" field with AppUtils.transactionPassword is
     * handed to FormStringRequest.
     */
    public void loadPaymentKeys() {
        String paymentType = paymentMode.replaceAll(" ", "%20");
        String url = ApiConfig.BASE_URL + "paymentkey.aspx?memberid=" +
                AppUtils.memberId +
                "&type=" + paymentType;
        StringRequest request = new FormStringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String body = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.getString("Status");
                    // Keys are copied only when Status is "True" and History has at least one
                    // entry, and then only from the first entry; otherwise keys set earlier stay
                    // in place and are what the add-money checks see.
                    if (status.equalsIgnoreCase("True")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("History");
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            AppUtils.merchantKey = object.getString("M_Key");
                            AppUtils.saltKey = object.getString("S_Key");
                            AppUtils.paymentKey = object.getString("P_Key");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing field lands here; keys already assigned before
                    // the failing getString stay set, for example merchantKey when S_Key is
                    // absent.
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to load payment keys", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Unable to load payment keys", Toast.LENGTH_SHORT).show();
            }
        }, "tpass", AppUtils.transactionPassword);

        RequestQueue requestQueue = getRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    private RequestQueue sharedQueue;

    /**
     * Builds one queue per fragment instance on first use, from the application context; context
     * must already be set by onAttach or this call fails.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Adds a quick-add value to the whole number in the field, falling back to amountText when the
     * text is empty or not an integer. Example: field "150" plus 50 gives "200"; an empty field
     * (amountText "0") plus 100 gives "100". Writing the result back fires the TextWatcher, which
     * keeps it because it does not start with 0.
     */
    public void addAmount(int amount) {
        int amountInt;
        try {
            amountInt = Integer.parseInt(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            amountInt = Integer.parseInt(amountText);
        }
        amountText = "" + (amountInt + amount);

        amountInput.setText(amountText);
    }

    // Parses the UPI app's "key=value&key=value" response
    public final void handlePaymentResponse(ArrayList<String> arrayList) {
        // Offline, nothing is parsed and only the offline toast is shown.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only the first list element is read. A null element becomes "discard", and neither
            // that nor the "nothing" passed by onActivityResult contains "=", so both end as a
            // user cancellation.
            String responce = arrayList.get(0);
            String TxnStatus = "discard";
            String reason = "";

            if (responce != null) {
                TxnStatus = responce;
            }
            String transcation_status = "";
            String ApprovalRefNo = "";
            String[] responceArray = TxnStatus.split("&");

            // Keys match ignoring case and only the Status value is lowercased. Example:
            // "txnRef=4321&Status=SUCCESS&ApprovalRefNo=88" gives status "success", ApprovalRefNo
            // "88" and transactionRef "4321". A segment without "=" sets the cancel reason, but
            // success is checked first and still wins.
            for (int i = 0; i < responceArray.length; i++) {
                String[] res = responceArray[i].split("=");
                if (res.length >= 2) {
                    if (res[0].toLowerCase().equals("Status".toLowerCase())) {
                        transcation_status = res[1].toLowerCase();
                    } else if (res[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())) {
                        ApprovalRefNo = res[1];
                    } else if (res[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        transactionRef = res[1];
                    }
                } else {
                    reason = "Paymnet cancelled by user.";
                }
            }

            if (transcation_status.equals("success")) {
                Toast.makeText(context.getApplicationContext(), "Transcation successful", Toast.LENGTH_SHORT).show();

                // The approval reference is preferred as the request's reference, falling back to
                // transactionRef when the UPI app returned none; transactionRef is also passed as
                // the last argument in both cases.
                if(!ApprovalRefNo.equalsIgnoreCase("")){
                    AppUtils.submitCardRequest((Activity) context,ApprovalRefNo,upiAmount,upiNote,"",transactionRef);
                }else{
                    AppUtils.submitCardRequest((Activity) context,transactionRef,upiAmount,upiNote,"",transactionRef);
                }

                // upiId and upiPayeeName are cleared too, so another UPI submit shows "UPI ID not
                // Found" until they are filled again.
                upiAmount = "";
                upiId = "";
                upiPayeeName = "";
                upiNote = "";

                upiAmountInput.setText("");

            } else if ("Paymnet cancelled by user.".equals(reason)) {
                Toast.makeText(context, "Paymnet cancelled by user.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Transcation failed.Olease try again",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the chooser started by the UPI submit button, and resultCode 11
        // is accepted alongside RESULT_OK. Any other result, or a null Intent, passes "nothing",
        // which handlePaymentResponse reports as a cancellation.
        switch (requestCode) {
            case 0:
                if (Activity.RESULT_OK == resultCode || resultCode == 11) {
                    if (data != null) {
                        String status = data.getStringExtra("response");
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(status);
                        handlePaymentResponse(arrayList);
                    } else {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("nothing");
                        handlePaymentResponse(arrayList);
                    }

                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("nothing");
                    handlePaymentResponse(arrayList);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because the view setup, listeners and request callbacks all run later and read it
        // from this field.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_50:
                addAmount(50);

                //Places Cursor at new EditText end
                amountInput.setSelection(amountInput.getText().length());

                break;
            case R.id.btn_add_100:
                addAmount(100);

                amountInput.setSelection(amountInput.getText().length());

                break;
            case R.id.btn_add_200:
                addAmount(200);

                amountInput.setSelection(amountInput.getText().length());

                break;

            case R.id.btn_submit_upi_add_money:
                // The UPI amount and note are held in fields because handlePaymentResponse sends
                // them with the request after the UPI app returns.
                upiAmount=upiAmountInput.getText().toString().trim();
                upiNote="Amount added by UPI";

                // Spaces become %20 here, and Uri.decode turns them back into spaces for the tn
                // parameter, because appendQueryParameter applies its own encoding.
                upiNote=upiNote.replaceAll(" ","%20");

                // Checks run in order: amount, then payee UPI id, then payee name. The first
                // failure stops with a field error or an alert, and only the literal "0" and empty
                // text count as an invalid amount.
                if(upiAmount.equalsIgnoreCase("0")|| upiAmount.equalsIgnoreCase("")){
                    upiAmountLayout.setError("Please Enter Valid Amount");
                    upiAmountInput.requestFocus();
                }else{
                    if(upiId.equalsIgnoreCase("")){
                        AppUtils.showWaitingAlert((Activity) context,"UPI ID not Found");
                    }else{
                        if(upiPayeeName.equalsIgnoreCase("")){
                            AppUtils.showWaitingAlert((Activity) context,"Name not Found");
                        }else{
                            upiAmountLayout.setErrorEnabled(false);

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                Random rand = new SecureRandom();
                                // nextInt(90000) yields 0 to 89999, and the added zeros change
                                // nothing, so the reference is that number in decimal, for example
                                // 4321 becomes "4321". It is kept in transactionRef so the result
                                // handler can fall back to it.
                                int rand_int1 = rand.nextInt(90000) + 00000;
                                int generatedNumber = (0 + rand_int1);
                                transactionRef = String.format(String.valueOf(generatedNumber));

                                Uri uri = new Uri.Builder()
                                        .scheme("upi")
                                        .authority("pay")
                                        .appendQueryParameter("pa", upiId)
                                        .appendQueryParameter("pn", upiPayeeName)
                                        .appendQueryParameter("tn", Uri.decode(upiNote))
                                        .appendQueryParameter("tr", transactionRef)
                                        .appendQueryParameter("am", upiAmount)
                                        .appendQueryParameter("cu", "INR")
                                        .build();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                Intent chooser = Intent.createChooser(intent, "Pay With");

                                // The chooser is launched only if some installed app handles the
                                // intent, and its result returns with request code 0 to
                                // onActivityResult.
                                if (null != chooser.resolveActivity(context.getPackageManager()))
                                    startActivityForResult(chooser, 0, null);
                                else
                                    Toast.makeText(context, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                break;

            case R.id.btn_add_money:
                // The raw text is compared only with "0" and empty; any other text goes straight
                // to Double.parseDouble.
                enteredAmount = amountInput.getText().toString();
                if (enteredAmount.equalsIgnoreCase("0") || enteredAmount.equalsIgnoreCase("")) {
                    amountLayout.setError("Please Enter Valid Amount");
                    amountInput.requestFocus();
                } else {
                    amountLayout.setErrorEnabled(false);
                    amountValue = Double.parseDouble(enteredAmount);
                    //payment mode


                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        // Only Razor Pay and PayU Money act here; with UPI or the placeholder
                        // selected, nothing happens after the amount check.
                        if (paymentMode.equalsIgnoreCase("Razor Pay")) {
                            // Razor Pay only needs the payment key, which loadPaymentKeys filled
                            // when the mode was picked.
                            if(!AppUtils.paymentKey.equalsIgnoreCase("")) {
                                // Converts to the smallest currency unit: 250 becomes 25000.0, and
                                // String.valueOf gives "25000.0". That string is sent in the order
                                // URL and stored as razorPayAmount, while razorPayRupees keeps the
                                // typed "250".
                                amountValue *= 100;
                                PaymentHostActivity activityContext = (PaymentHostActivity) context;
                                String amount = String.valueOf(amountValue);
                                if (AppUtils.isNetworkAvailable(activityContext)) {
                                    activityContext.razorPayAmount = amount;
                                    activityContext.razorPayRupees = enteredAmount;
                                    activityContext.paymentFor = "Wallet";

                                    // A borderless loader dialog with a transparent background and
                                    // an animated image from Glide is shown, then handed to both
                                    // the success and error listeners together with the host
                                    // activity.
                                    final ProgressDialog pDialog = ProgressDialog.show(activityContext, null, null, true);
                                    pDialog.setContentView(R.layout.custom_loader);
                                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView loader = pDialog.findViewById(R.id.gif_img_custom_loader);


                                    Glide.with(activityContext).load(R.drawable.asclate_mini).into(loader);

                                    // The scaled amount is appended exactly as formatted,
                                    // including the trailing ".0".
                                    String url = ApiConfig.host("http://www.order-service.example/PayApi/RazorPayOrder?amount=") + amount;
                                    JsonObjectRequest objectRequest = new JsonObjectRequest
                                            (Request.Method.GET, url, null, new MainActivityPaymentCallback(activityContext, pDialog, amount), new MainActivityErrorListener(activityContext, pDialog));

                                    RequestQueue requestQueue = getRequestQueue();

                                    objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(objectRequest);
                                } else {
                                    Toast.makeText(activityContext.getApplicationContext(), activityContext.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(context, "Key Not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else if (paymentMode.equalsIgnoreCase("PayU Money")) {
                            // PayU needs both the merchant and salt keys to be non-empty.
                            if (!AppUtils.merchantKey.equalsIgnoreCase("") && !AppUtils.saltKey.equalsIgnoreCase("")) {
                                double inputAmount=amountValue;
                                // 2.5% charge added on top, rounded to a whole amount
                                double chargeAmount = (inputAmount * 2.5) / 100;
                                // Math.round returns a long that is stored back as a double: 199
                                // gives a charge of 4.975 and a total of 203.975, rounded to 204
                                // and sent as "204.0", while payuAmount keeps the uncharged
                                // "199.0".
                                double totalAmount = Math.round(chargeAmount + inputAmount);
                                PaymentHostActivity activityContext = (PaymentHostActivity) context;
                                final String merchantKey = AppUtils.merchantKey;
                                final String mobile = AppUtils.mobileNumber;
                                String amount1=String.valueOf(inputAmount);
                                final String amount = String.valueOf(totalAmount);
                                final String email = AppUtils.email;
                                final String firstName = AppUtils.memberName;

                                activityContext.payuAmount = amount1;

                                PayUmoneyConfig payuRequest;
                                payuRequest = PayUmoneyConfig.getInstance();
                                payuRequest.setDoneButtonText(activityContext.getResources().getString(R.string.btn_ok));
                                payuRequest.setPayUmoneyActivityTitle(activityContext.getResources().getString(R.string.app_name));
                                payuRequest.disableExitConfirmation(false);
                                PayUmoneySdkInitializer.PaymentParam.Builder paramBuilder = new PayUmoneySdkInitializer.PaymentParam.Builder();
                                paramBuilder.setAmount(amount);


                                // The transaction id is the current time in milliseconds as text;
                                // udf1 to udf10 are all sent as empty strings.
                                String txnId = System.currentTimeMillis() + "";
                                String productName = "Payment Add";
                                String udf1 = "";
                                String udf2 = "";
                                String udf3 = "";
                                String udf4 = "";
                                String udf5 = "";
                                String udf6 = "";
                                String udf7 = "";
                                String udf8 = "";
                                String udf9 = "";
                                String udf10 = "";

                                paramBuilder.setTxnId("" + txnId);
                                paramBuilder.setPhone(mobile);
                                paramBuilder.setProductName(productName);
                                paramBuilder.setFirstName(firstName);
                                paramBuilder.setEmail(email);
                                // Success and failure URLs are fixed, debug mode is off, the
                                // merchant key comes from AppUtils, and the member id is sent as
                                // the merchant id.
                                paramBuilder.setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php");
                                paramBuilder.setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php");
                                paramBuilder.setUdf1(udf1);
                                paramBuilder.setUdf2(udf2);
                                paramBuilder.setUdf3(udf3);
                                paramBuilder.setUdf4(udf4);
                                paramBuilder.setUdf5(udf5);
                                paramBuilder.setUdf6(udf6);
                                paramBuilder.setUdf7(udf7);
                                paramBuilder.setUdf8(udf8);
                                paramBuilder.setUdf9(udf9);
                                paramBuilder.setUdf10(udf10);
                                paramBuilder.setIsDebug(false);
                                paramBuilder.setKey(merchantKey);
                                paramBuilder.setMerchantId(AppUtils.memberId);

                                // The built params are stored on the host and passed to its
                                // preparePaymentParam before the PayUmoney flow starts with the
                                // app theme; any exception from these steps is shown as a long
                                // toast with its message.
                                try {
                                    PayUmoneySdkInitializer.PaymentParam params = paramBuilder.build();
                                    activityContext.paymentParam = params;
                                    activityContext.preparePaymentParam(params);

                                    activityContext.paymentParam = params;

                                    PayUmoneyFlowManager.startPayUMoneyFlow(params, activityContext, R.style.AppTheme_default, true);
                                } catch (Exception e) {
                                    Toast.makeText(activityContext.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Key Not Available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, "No Internet Connection Available.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
