/*
 * Drives a DTH recharge screen. onCreateView binds the views, applies optional colours and title
 * text from app.util.AppUtils, wires the provider spinner and posts a provider-list request that
 * ProviderListResponseListener handles. The customer-info button checks the provider and card
 * number, then sends a lookup whose reply goes to RechargeResponseListener; showCustomerInfoDialog
 * displays the customerName, monthlyRecharge, balance, nextRechargeDate and plan fields. The pay
 * button checks all inputs, asks for confirmation, then opens a T-PIN bottom sheet whose submit
 * goes to TpinSubmitListener. All requests share one lazily created Volley queue that onDetach
 * stops.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONObject;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import app.util.FormJsonObjectRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class DthRechargeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach. It is cast to Activity for the network checks and to MainActivity in
     * onResume for retailers.
     */
    public Context context;
    public SearchableSpinner providerSpinner;
    public TextInputLayout cardNumberLayout, amountLayout;
    public TextInputEditText cardNumberEdit, amountEdit;
    public Button btnCustInfo, btnPay;
    /**
     * Input and customer-info values start as empty strings rather than null, so the
     * equalsIgnoreCase checks work before any input or lookup.
     */
    public String selectedProvider = "", selectedProviderCode = "", cardNumber = "", amount = "", tempText = "", monthlyRecharge = "", balance = "", customerName = "", nextRechargeDate = "", plan = "";
    /**
     * Parallel arrays indexed by spinner position. They must be filled, and be long enough for
     * every spinner item, before onItemSelected runs, or the lookup there throws.
     */
    public String[] providerNames, providerCodes, providerValues;
    public TextView titleText;
    public LinearLayout rootLayout;
    /**
     * A new dialog is built on each Yes in the confirmation dialog, and pinLayout and
     * bottomSheetBehavior are replaced along with it.
     */
    public BottomSheetDialog pinDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public View pinLayout;
    public AlertDialog dialog;
    /**
     * Created on first use by getRequestQueue and nulled in onDetach, so read it only through
     * getRequestQueue.
     */
    private RequestQueue requestQueue;

    /**
     * Builds at most one queue per attachment; after onDetach clears the field, the next call
     * creates a fresh queue from the current context.
     */
    RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, and the view code and
        // getRequestQueue rely on it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider_dth);
        cardNumberLayout = view.findViewById(R.id.til_card_number);
        amountLayout = view.findViewById(R.id.til_amount);
        cardNumberEdit = view.findViewById(R.id.edt_card_number);
        amountEdit = view.findViewById(R.id.edt_amount);
        titleText = view.findViewById(R.id.txt_title);
        rootLayout = view.findViewById(R.id.linear_layout_dth_1);
        btnCustInfo = view.findViewById(R.id.btn_dth_cust_info);
        btnPay = view.findViewById(R.id.btn_pay);

        // Theme overrides apply only when dthStatus is "True" in any case, and each value is
        // applied only if it is non-empty. Color.parseColor throws IllegalArgumentException on a
        // colour string it cannot parse.
        if (!app.util.AppUtils.dthStatus.equalsIgnoreCase("") && app.util.AppUtils.dthStatus.equalsIgnoreCase("True")) {

            if (!app.util.AppUtils.dthBgColor.equalsIgnoreCase("")) {
                rootLayout.setBackgroundColor(Color.parseColor(app.util.AppUtils.dthBgColor));

            }
            if (!app.util.AppUtils.dthHeadBottomTextColor.equalsIgnoreCase("")) {
                titleText.setTextColor(Color.parseColor(app.util.AppUtils.dthHeadBottomTextColor));
            }
            if (!app.util.AppUtils.dthHeadBottomText.equalsIgnoreCase("")) {
                titleText.setText(app.util.AppUtils.dthHeadBottomText);
            }
        }

        // Stores the chosen name and code; onClick later checks selectedProvider against the
        // placeholder "Select Provider *".
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedProvider = providerNames[i];
                selectedProviderCode = providerCodes[i];
                String providerValue = providerValues[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /* Get Provider List */
        StringBuilder Url = new StringBuilder();
        // The result is BASE_URL + "dthoprator.aspx?MobileNo=<mobile>&type=DTH".
        Url.append(ApiConfig.BASE_URL);
        Url.append("dthoprator.aspx?");
        Url.append("MobileNo=");
        Url.append(app.util.AppUtils.mobileNumber);
        Url.append("&type=DTH");
        String mainUrl = Url.toString();
        Response.Listener<JSONObject> providerResponseListener = new ProviderListResponseListener(this);
        Response.ErrorListener providerErrorListener = new SilentErrorListenerTwo(this);
        // FormJsonObjectRequest is given "Tpass" and the transaction password as an extra
        // name/value pair, and its failures go to SilentErrorListenerTwo.
        JsonObjectRequest operatorRequest = new FormJsonObjectRequest(mainUrl, providerResponseListener, providerErrorListener, "Tpass", app.util.AppUtils.transactionPassword);
        RequestQueue rQueue1 = getRequestQueue();
        // 60 000 ms timeout with one retry; the customer-info lookup uses the same policy.
        operatorRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue1.add(operatorRequest);

        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        btnCustInfo.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        return view;
    }

    /**
     * Shows the values last stored in the customer-info fields, so a call before any lookup shows
     * empty text such as "₨  /-". The dialog is not cancelable, so back and outside touches are
     * ignored and closeImage is the only way to close it.
     */
    public void showCustomerInfoDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dialog_dth_cust_info_layout, null);
        final ImageView closeImage = dialogView.findViewById(R.id.img_close_dth_dialog);
        final TextView customerNameText = dialogView.findViewById(R.id.txt_cust_name_dth_dia);
        final TextView monthlyRechargeText = dialogView.findViewById(R.id.txt_monthly_recharge_dth_dia);
        final TextView balanceText = dialogView.findViewById(R.id.txt_balance_dth_dia);
        final TextView nextRechargeDateText = dialogView.findViewById(R.id.txt_next_recharge_date_dth_dia);
        final TextView planText = dialogView.findViewById(R.id.txt_plan_dth_dia);
        customerNameText.setText(customerName);
        monthlyRechargeText.setText("₨ " + monthlyRecharge + " /-");
        balanceText.setText("₨ " + balance + " /-");
        nextRechargeDateText.setText(nextRechargeDate);
        planText.setText(plan);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();
        // getWindow may return null, hence the check; the transparent drawable removes the default
        // dialog background behind the inflated layout.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only retailers get the toolbar title, and this line casts context to MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("DTH");
        }
    }

    @Override
    public void onDetach() {
        // Stopping halts the queue's dispatchers, and nulling the field lets getRequestQueue build
        // a new queue on a later attach.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dth_cust_info) {
            // The card number is read again on every click, so edits made since the last lookup
            // are used.
            cardNumber = AppUtils.trimmedInputText(cardNumberEdit);

            // Checks run in order: provider, then card number, and a card number of exactly "0"
            // counts as missing. Only the first failing field gets an error, and the other field's
            // error is cleared.
            if (selectedProvider.equalsIgnoreCase("") || selectedProvider.equalsIgnoreCase("Select Provider *")) {
                app.util.AppUtils.showErrorAlert(getActivity(), "Select Provider");
            } else if (cardNumber.equalsIgnoreCase("") || cardNumber.equalsIgnoreCase("0")) {
                cardNumberLayout.setError("Please Enter Card Number");
                amountLayout.setErrorEnabled(false);
                cardNumberEdit.requestFocus();
            } else {
                cardNumberLayout.setErrorEnabled(false);

                if(app.util.AppUtils.isNetworkAvailable((Activity)context)) {

                    if (app.util.AppUtils.isNetworkAvailable((Activity)context)) {

                        // The progress dialog uses a custom loader layout with a Glide-loaded
                        // image, and it is handed to both listeners so they can dismiss it.
                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        Window dialogWindow = AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader);
                        ImageView progressImage = (ImageView) AppUtils.findViewWithBackground(0, dialogWindow, progressDialog, R.id.gif_img_custom_loader);
                        AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressImage);

                        String provider = "";

                        // Maps the display name to the operator value the lookup uses, ignoring
                        // case; for example, "Tata Sky DTH" becomes "TataSky". A name that matches
                        // none of these leaves provider empty, and the request is still sent.
                        if (selectedProvider.equalsIgnoreCase("Airtel DTH")) {
                            provider = "Airteldth";
                        } else if (selectedProvider.equalsIgnoreCase("BIG TV DTH")) {
                            // no operator code is sent for this provider
                        } else if (selectedProvider.equalsIgnoreCase("Dish TV DTH")) {
                            provider = "Dishtv";
                        } else if (selectedProvider.equalsIgnoreCase("Sun DTH")) {
                            provider = "Sundirect";
                        } else if (selectedProvider.equalsIgnoreCase("Tata Sky DTH")) {
                            provider = "TataSky";
                        } else if (selectedProvider.equalsIgnoreCase("Videocon DTH")) {
                            provider = "Videocon";
                        }

                        // The result is BASE_URL +
                        // "dthcustmoreinfo.aspx?tel=<card>&operator=<code>", for example
                        // tel=1234567890&operator=Dishtv.
                        StringBuilder Url = new StringBuilder();
                        Url.append(ApiConfig.BASE_URL);
                        Url.append("dthcustmoreinfo.aspx?");
                        Url.append("tel=");
                        Url.append(cardNumber);
                        Url.append("&operator=");
                        Url.append(provider);
                        String mainUrl = Url.toString();
                        Response.Listener<JSONObject> responseListener = new RechargeResponseListener(this, progressDialog);
                        Response.ErrorListener errorListener = new DismissProgressOnErrorB(this, progressDialog);
                        // A plain GET with no body; unlike the provider request, it carries no
                        // Tpass pair.
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mainUrl, null, responseListener, errorListener);
                        RequestQueue rQueue = getRequestQueue();
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rQueue.add(request);
                    } else {
                        AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.btn_pay) {
            // Both inputs are read and trimmed again on each tap.
            cardNumber = AppUtils.trimmedInputText(cardNumberEdit);
            amount = AppUtils.trimmedInputText(amountEdit);
            // Same checks as the lookup, plus the amount. Only an empty amount or exactly "0"
            // fails, so "00" or "0.0" passes.
            if (selectedProvider.equalsIgnoreCase("") || selectedProvider.equalsIgnoreCase("Select Provider *")) {
                app.util.AppUtils.showErrorAlert(getActivity(), "Select Provider");
            } else if (cardNumber.equalsIgnoreCase("") || cardNumber.equalsIgnoreCase("0")) {
                cardNumberLayout.setError("Please Enter Card Number");
                amountLayout.setErrorEnabled(false);
                cardNumberEdit.requestFocus();
            } else if (amount.equalsIgnoreCase("") || amount.equalsIgnoreCase("0")) {
                amountLayout.setError("Please Enter Amount");
                cardNumberLayout.setErrorEnabled(false);
                amountEdit.requestFocus();
            } else {
                cardNumberLayout.setErrorEnabled(false);
                amountLayout.setErrorEnabled(false);

                // The PIN sheet is built only after the user taps Yes.
                if(app.util.AppUtils.isNetworkAvailable((Activity)context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Inflated again each time Yes is tapped, so the sheet never reuses an
                            // older PinView.
                            pinLayout = getLayoutInflater().inflate(R.layout.bottomsheetdialog_t_pin_verify_layout, null);
                            pinDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                            pinDialog.setContentView(pinLayout);
                            pinDialog.setCancelable(false);
                            // The behaviour comes from the sheet's parent container, which exists
                            // only after setContentView, so this line must follow that call.
                            bottomSheetBehavior = BottomSheetBehavior.from((View) pinLayout.getParent());

                            PinView pinView = pinLayout.findViewById(R.id.t_pin_view_recharge_t_pin);
                            Button close = pinLayout.findViewById(R.id.btn_cancel_recharge_t_pin);
                            Button submit = pinLayout.findViewById(R.id.btn_verify_t_pin_recharge_t_pin);

                            // Both listeners receive this fragment, and the submit listener also
                            // receives the PinView.
                            close.setOnClickListener(new DthRechargePinCloseListener(DthRechargeFragment.this));

                            submit.setOnClickListener(new TpinSubmitListener(DthRechargeFragment.this, pinView));
                            // 3 = expanded state
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            // Setting the expanded state before show makes the sheet open fully
                            // instead of at its peek height.
                            pinDialog.show();
                        }
                    });
                    // No adds nothing further; AlertDialog buttons close the dialog by default.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }


            }
        }
    }
}
