/*
 * Lets the user enter an amount to add to a wallet, then shows an account number, IFSC, UPI id and
 * a payment QR image to pay that amount to. When the view is created it sends two GET requests
 * through one lazily created Volley queue. One request fills bankAccountNo and bankIfsc and the
 * other fills upiId, and each asks again with type "Second" when the server reports that none
 * exists yet. The click handler reads these shared fields: it checks the amount, asks for
 * confirmation, and builds the payment dialog only when all three fields are non-empty. The
 * context field must be set by onAttach before any of this runs.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class AddWalletFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. Every request, toast and dialog below reads it, as do the casts to Activity
     * and MainActivity, so it must be assigned before onCreateView runs.
     */
    public Context context;

    public TextInputLayout amountLayout;
    public TextInputEditText amountInput;
    public Button proceedButton;

    //dialog
    public AlertDialog proceedDialog;

    /**
     * Trimmed text of amountInput, captured on each Proceed click and reused in the dialog text
     * and in the QR payment link.
     */
    public String amount = "";
    /**
     * Filled only by a successful fetchVanAccount response. While this field or bankIfsc is empty,
     * confirming shows an error toast instead of the payment dialog.
     */
    public String bankAccountNo = "";
    public String bankIfsc = "";
    /**
     * Set from the Bank_Name field of the VPA response for both request types, and stays empty
     * until such a response succeeds.
     */
    public String upiId = "";
    /**
     * Rebuilt on each confirmed payment; if encoding throws, it keeps its previous value.
     */
    public String qrUrl = "";

    /**
     * Created on first use by getQueue and shared by both fetch methods, so one fragment instance
     * keeps a single queue.
     */
    private RequestQueue sharedQueue;

    /**
     * The queue is built from the application context rather than from c itself, so its lifetime
     * follows the application and not the host Activity.
     */
    private RequestQueue getQueue(Context c) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(c.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Accepts any text BigDecimal can parse whose value is above zero. "10.50" and "1e3" give
     * true; "0", "0.00" and "-5" give false; unparsable text such as "1,000" or "abc" is caught
     * and gives false.
     */
    private static boolean isPositiveAmount(String s) {
        try {
            return new BigDecimal(s).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_wallet_2, container, false);

        amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount_add_wallet);
        amountInput = (TextInputEditText) view.findViewById(R.id.edt_amount_add_wallet);
        proceedButton = (Button) view.findViewById(R.id.btn_proceed_add_wallet);

        // Both lookups start as soon as the view exists, so the account and UPI fields can arrive
        // before the user confirms. fetchVanAccount also shows a blocking loader until its
        // response or error comes back.
        fetchVanAccount("First");
        // The first lookup sends an empty vpaId; the follow-up request passes the mobile number
        // instead.
        fetchVpaDetails("First","");

        //listeners
        proceedButton.setOnClickListener(this);


        return view;
    }

    /**
     * Requests the UPI id for the member. methodName goes into type unencoded, while the
     * credential values and vpaId are URL-encoded. A "First" call that gets "No VPA ID" calls
     * itself with "Second" and AppUtils.mobileNumber, so a typical first run makes two requests.
     */
    public void fetchVpaDetails(String methodName, String vpaId) {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL).append("vpaidcreateapi.aspx?").append("memberid=");
            urlBuilder.append(Uri.encode(AppUtils.memberId)).append("&tpass=").append(Uri.encode(AppUtils.transactionPassword)).append("&pass=");
            urlBuilder.append(Uri.encode(AppUtils.cPassword)).append("&type=").append(methodName).append("&vpaid=");
            urlBuilder.append(Uri.encode(vpaId));
            String url = urlBuilder.toString();

            Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    JSONArray jsonarray = response;
                    // An empty array is ignored and leaves upiId as it was.
                    if (jsonarray.length() > 0) {
                        try {
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            String code = jsonobject.getString("Error_Code");
                            String msg = jsonobject.getString("Message");
                            // Only the first element is read, and only an Error_Code of "200"
                            // counts as success.
                            if (code.equalsIgnoreCase("200")) {
                                // Both branches read the same field. A code of 200 with any
                                // methodName other than these two leaves upiId unchanged.
                                if(methodName.equalsIgnoreCase("First")){
                                    upiId = jsonobject.getString("Bank_Name");
                                }else if(methodName.equalsIgnoreCase("Second")){
                                    upiId = jsonobject.getString("Bank_Name");
                                }
                            } else {
                                if (msg.equalsIgnoreCase("No VPA ID")) {
                                    // no VPA yet: request again with type "Second" and the mobile number
                                    fetchVpaDetails("Second", AppUtils.mobileNumber);
                                } else {
                                    AppUtils.showErrorAlert((Activity) context, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Failures are dropped silently and leave upiId as it was; if it is still empty, the
            // confirm step later shows the error toast.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
            RequestQueue requestQueue = getQueue(context);
            // Sets a 60-second timeout and one retry; Volley's default backoff multiplier
            // lengthens the timeout for the retry.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            // When offline there is only a toast and no later retry, so the fields stay empty
            // until the view is created again.
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the virtual account number and IFSC, with a full-screen loader shown meanwhile.
     * Unlike fetchVpaDetails, the query values are appended without URL encoding.
     */
    public void fetchVanAccount(String methodName) {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Indeterminate loader. setContentView replaces its default layout, and the
            // transparent background leaves only the animated image visible.
            ProgressDialog loading = ProgressDialog.show(context, null, null, true);
            loading.setContentView(R.layout.custom_loader);
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gif = (ImageView) loading.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(gif);
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.BASE_URL).append("vanaccountopenapi.aspx?").append("memberid=");
            urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword).append("&pass=");
            urlBuilder.append(AppUtils.cPassword).append("&type=").append(methodName);
            String url = urlBuilder.toString();

            Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    JSONArray jsonarray = response;
                    // Dismissed before parsing so that neither a JSONException nor the follow-up
                    // request leaves it on screen; a "Second" request shows a new loader of its
                    // own.
                    loading.dismiss();
                    try {
                        if (jsonarray.length() > 0) {
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            String status = jsonobject.getString("Status");
                            String msg = jsonobject.getString("Message");
                            // Status "True" fills both fields. "False" with "No Van Account"
                            // requests again with type "Second". Any other reply is ignored
                            // without a message.
                            if (status.equalsIgnoreCase("True")) {
                                bankAccountNo = jsonobject.getString("Bank_Accountno");
                                bankIfsc = jsonobject.getString("Bank_Ifsc");
                            } else if (status.equalsIgnoreCase("False") && msg.equalsIgnoreCase("No Van Account")) {
                                // no VAN account yet: request again with type "Second"
                                fetchVanAccount("Second");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Only dismisses the loader. The account fields stay empty, so the confirm step later
            // shows the error toast.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.dismiss();
                }
            };
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
            RequestQueue requestqueue = getQueue(context);
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestqueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the Proceed button is handled. The amount passes two checks, with errors shown on
     * amountLayout, then a Yes/No confirmation. Yes opens the payment dialog only if the account
     * number, IFSC and UPI id have all arrived.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_proceed_add_wallet:
                // Trimmed, so "  250 " is stored as "250", and whitespace-only input becomes ""
                // and fails the first check.
                amount = amountInput.getText().toString().trim();

                if (amount.equalsIgnoreCase("")) {
                    amountLayout.setError("Enter Amount");
                    amountInput.requestFocus();
                } else {
                    // For example, "0" or "abc" fails here, while "250" passes.
                    if (!isPositiveAmount(amount)){
                        amountLayout.setError("Enter Amount Greater than 0");
                        amountInput.requestFocus();
                    } else {
                        // Clears any earlier error once the amount is valid.
                        amountLayout.setErrorEnabled(false);
                        AlertDialog.Builder alertDialogPayBill = new AlertDialog.Builder(context);
                        alertDialogPayBill.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertDialogPayBill.setPositiveButton("Yes",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All three values come from the background fetches. If any is
                                // still empty, because its request was slow, failed or sent while
                                // offline, the user gets a generic error toast instead.
                                if (!bankAccountNo.equalsIgnoreCase("") && !bankIfsc.equalsIgnoreCase("") && !upiId.equalsIgnoreCase("")){

                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    final View alertLayout = inflater.inflate(R.layout.dialog_show_van_upi_qr_layout, null);

                                    ImageView imgCross = (ImageView) alertLayout.findViewById(R.id.img_close_dialog_add_wallet_2);
                                    ImageView imgQr = (ImageView) alertLayout.findViewById(R.id.img_qr_upi_id_add_wallet_dia);
                                    TextView txtTitleMerchantName = (TextView) alertLayout.findViewById(R.id.txt_title_merchant_name_add_wallet_dia);
                                    TextView txtMerchantName = (TextView) alertLayout.findViewById(R.id.txt_merchant_name_add_wallet_dia);
                                    TextView txtAmount = (TextView) alertLayout.findViewById(R.id.txt_amount_add_wallet_dia);
                                    TextView txtVANAccountNo = (TextView) alertLayout.findViewById(R.id.txt_van_ac_no_add_wallet_dia);
                                    TextView txtVANAccountIFSCCode = (TextView) alertLayout.findViewById(R.id.txt_van_ac_ifsc_add_wallet_dia);
                                    TextView txtUpiID = (TextView) alertLayout.findViewById(R.id.txt_upi_id_add_wallet_dia);
                                    TextView txtUpiHowToPay = (TextView) alertLayout.findViewById(R.id.txt_title_scan_amp_pay_using_any_app_add_wallet_dia);
                                    ProgressBar pb = (ProgressBar) alertLayout.findViewById(R.id.pb_qr_upi_id_add_wallet_dia);

                                    // Both fonts are loaded from the assets each time this dialog
                                    // is built.
                                    Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
                                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");

                                    txtTitleMerchantName.setTypeface(titleTypeface);
                                    txtMerchantName.setTypeface(typeface);
                                    txtAmount.setTypeface(titleTypeface);
                                    txtVANAccountNo.setTypeface(titleTypeface);
                                    txtVANAccountIFSCCode.setTypeface(typeface);
                                    txtUpiID.setTypeface(titleTypeface);
                                    txtUpiHowToPay.setTypeface(titleTypeface);

                                    // Shown as the rupee sign, a space and the raw amount, for
                                    // example "₹ 250".
                                    txtAmount.setText(new StringBuilder().append("\u20b9").append(" ").append(amount).toString());
                                    if(!bankAccountNo.equalsIgnoreCase(""))txtVANAccountNo.setText(new StringBuilder("A/C :- ").append(bankAccountNo).toString());
                                    if(!bankIfsc.equalsIgnoreCase(""))txtVANAccountIFSCCode.setText(new StringBuilder("IFSC :- ").append(bankIfsc).toString());
                                    if(!upiId.equalsIgnoreCase("")){

                                        txtUpiID.setText(new StringBuilder("UPI :- ").append(upiId).toString());

                                        // QR image of a UPI payment link for the entered amount
                                        try {
                                            qrUrl = ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?data=")
                                                    + URLEncoder.encode("upi://pay?pa=" + upiId + "&pn=" + getResources().getString(R.string.app_name_2)
                                                    + "&tr=&am=" + amount + "&cu=INR&mc=5411", "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // Picasso loads the image asynchronously. The progress bar
                                        // is hidden on both outcomes, but the QR view is made
                                        // visible only on success.
                                        Picasso.get().load(qrUrl).into(imgQr, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                pb.setVisibility(View.GONE);
                                                imgQr.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                pb.setVisibility(View.GONE);
                                            }
                                        });

                                    }

                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setView(alertLayout);
                                    // Not cancelable, so back presses and outside taps do not
                                    // close it; the close icon's listener is the way out.
                                    alert.setCancelable(false);
                                    // Stored on the fragment, which is passed to the close icon's
                                    // listener below.
                                    proceedDialog = alert.create();

                                    proceedDialog.show();
                                    imgCross.setOnClickListener(new LoaderDismissClickListener(AddWalletFragment.this));
                                }else {
                                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        alertDialogPayBill.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialogPayBill.create().show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's toolbar title is set only for the Retailer role, and in that case the cast
        // assumes the host is MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Add Wallet");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView and every callback use this field rather than
        // getContext().
        this.context = context;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
