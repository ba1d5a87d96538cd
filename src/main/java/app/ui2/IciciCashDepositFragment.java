/*
 * Runs a cash deposit in three server steps. First the entry form is validated and, after a
 * confirmation and a location read, sent to AEPSCashDepositWithOTP. Next the OTP dialog sends the
 * typed code to AEPSCashDepositOTPValidate, and then its pay button sends merchantTrnId and cdPkId
 * to AEPSCashDepositDoTransaction. Each step shows a loader and hands it to its own listener
 * objects. The public string fields carry state between these steps and the receipt; apart from
 * encoding spaces, this class never fills merchantTrnId, cdPkId or the receipt details, so these
 * must be set before the OTP buttons or showReceiptDialog use them.
 */
package app.ui2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.service.cam_service;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.security.SecureRandom;

import app.api.ApiConfig;
import app.location.LocationHelper;
import app.util.AppUtils;

/**
 * The fragment's own click handler serves only the Process button; every dialog button has its own
 * anonymous listener.
 */
public class IciciCashDepositFragment extends Fragment implements View.OnClickListener {
    public Button btnProcess, cancelOtpButton, verifyOtpButton, cancelPayButton, payButton;
    public TextInputLayout mobileInputLayout, accountInputLayout, amountInputLayout, otpInputLayout;
    public TextInputEditText mobileEditText, accountEditText, amountEditText, otpEditText;
    public LinearLayout otpLayout, payOtpLayout;
    public Bitmap receiptBitmap;
    public Context context;
    public Dialog otpDialog;
    public Dialog receiptDialog;
    public LocationManager locationManager;
    public double latitude, longitude;
    /**
     * These hold the form values. After a submission they keep their %20-encoded form, and the
     * receipt reads amount from here.
     */
    public String mobileNumber = "", accountNumber = "", amount = "", merchantTransactionId = "";
    /**
     * These start empty and are given content only outside this class. A dialog shown before they
     * are set displays or sends blank values.
     */
    public String merchantTrnId = "", otp = "", cdPkId = "", customerMobile = "",
            dateTime = "", beneficiaryAccountNumber = "", rrnNumber = "", receiptFileName = "", beneficiaryName = "";
    /**
     * The queue is created on first use and then reused by all three requests of this fragment.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * The queue is built from the application context, so it does not hold on to the activity that
     * supplied the context.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_icici_cash_deposit, container, false);
        mobileInputLayout = root.findViewById(R.id.til_mobile_number);
        accountInputLayout = root.findViewById(R.id.til_account_number);
        amountInputLayout = root.findViewById(R.id.til_amount);
        mobileEditText = root.findViewById(R.id.edt_mobile_number);
        accountEditText = root.findViewById(R.id.edt_account_number);
        amountEditText = root.findViewById(R.id.edt_amount);
        btnProcess = (Button) root.findViewById(R.id.btn_process);
        // The global location and transaction type are cleared each time the view is built, so
        // values from an earlier screen are not carried into this flow. showOtpDialog sets them
        // again.
        AppUtils.latitude = "";
        AppUtils.longitude = "";
        AppUtils.transactionType = "";
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that starts with 0 is cleared in full, not just the zero. Typing 0
                // empties the field, and pasting 0123 removes all four characters.
                if (s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        });
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule applies to the mobile number, so it can never start with 0.
                if (s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        });
        // Random 9-digit merchant transaction id
        char[] chars = "1234567890".toCharArray();
        SecureRandom rand = new SecureRandom();
        char[] value = new char[9];
        // Each of the nine positions picks one of ten digits, so a leading zero is possible and
        // there are 10^9 possible ids. The id is made once per view, so repeat submissions from
        // the same screen reuse it.
        for (int i = 0; i < 9; i++) {
            value[i] = chars[rand.nextInt(chars.length)];

        }
        merchantTransactionId = new String(value);
        btnProcess.setOnClickListener(this);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for all later dialog, service and request calls. It is cast to
        // Activity for the network checks, so it must be an Activity.
        this.context = context;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs the host to be MainActivity. Other roles keep whatever title the toolbar
        // already shows.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("ICICI Cash Deposit");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_process:
                // The inputs are read again on every tap, which replaces the encoded values left
                // by any earlier submission.
                mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileEditText);
                accountNumber = app.ui.helpers.AppUtils.trimmedInputText(accountEditText);
                amount = app.ui.helpers.AppUtils.trimmedInputText(amountEditText);
                // The checks run in order and stop at the first failure; that field gets the error
                // and focus, and the other two have their errors cleared. Example: mobile 98765
                // passes the empty check but fails the length check, because 5 < 10.
                if (mobileNumber.equalsIgnoreCase("")) {
                    mobileInputLayout.setError("Please Enter Mobile Number");
                    accountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setErrorEnabled(false);
                    mobileEditText.requestFocus();
                } else if (mobileNumber.length() < 10) {
                    mobileInputLayout.setError("Please Enter 10-Digit Mobile Number");
                    accountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setErrorEnabled(false);
                    mobileEditText.requestFocus();
                } else if (accountNumber.equalsIgnoreCase("")) {
                    accountInputLayout.setError("Please Enter Account Number");
                    mobileInputLayout.setErrorEnabled(false);
                    amountInputLayout.setErrorEnabled(false);
                    accountEditText.requestFocus();
                } else if (amount.equalsIgnoreCase("")) {
                    amountInputLayout.setError("Please Enter Amount");
                    mobileInputLayout.setErrorEnabled(false);
                    accountInputLayout.setErrorEnabled(false);
                    amountEditText.requestFocus();
                } else {
                    mobileInputLayout.setErrorEnabled(false);
                    accountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setErrorEnabled(false);

                    // When offline, only a toast is shown and no confirmation opens.
                    if (!AppUtils.isNetworkAvailable(((Activity) context))) {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    } else {


                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // With GPS off, the user is sent to location settings and nothing is
                        // submitted. Process must be tapped again afterwards.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } else {


                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Confirmation!!! \n Do you want to proceed");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LocationHelper locationHelper = new LocationHelper(context);
                                    // Without a location, latitude and longitude keep their
                                    // previous values, which are 0.0 on first use. They are
                                    // appended as Java doubles, for example 0.0.
                                    if (locationHelper.canGetLocation) {
                                        latitude = locationHelper.getLatitude();
                                        longitude = locationHelper.getLongitude();
                                    }

                                    // The network is checked again because time may have passed
                                    // while the confirmation was open.
                                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                                        ProgressDialog loaderDialog = ProgressDialog.show(context, null, null, true);
                                        Window loaderWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(loaderDialog, R.layout.custom_loader);
                                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loaderWindow, loaderDialog, R.id.gif_img_custom_loader);
                                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);

                                        // Only spaces are encoded; all other characters go into
                                        // the query unchanged. The fields themselves are
                                        // overwritten with the encoded form.
                                        mobileNumber = mobileNumber.replaceAll(" ", "%20");
                                        accountNumber = accountNumber.replaceAll(" ", "%20");
                                        amount = amount.replaceAll(" ", "%20");
                                        merchantTransactionId = merchantTransactionId.replaceAll(" ", "%20");
                                        StringBuilder longUrlBuilder = new StringBuilder();
                                        // Example: memberId M1, mobile 9876543210, account 123,
                                        // amount 500 and id 123456789 give BASE_URL followed by
                                        // AEPSCashDepositWithOTP.aspx?merchantUserName=M1&merchantPin=1234&mobileNumber=9876543210&iin=508534&latitude=0.0&longitude=0.0&accountNumber=123&amount=500&merchantTransactionId=123456789.
                                        app.ui.helpers.AppUtils.appendThree(longUrlBuilder, ApiConfig.BASE_URL, "AEPSCashDepositWithOTP.aspx?", "merchantUserName=");
                                        String URL = longUrlBuilder.append(AppUtils.memberId).append("&merchantPin=1234").append("&mobileNumber=").append(mobileNumber).append("&iin=508534")
                                                .append("&latitude=").append(latitude).append("&longitude=").append(longitude)
                                                .append("&accountNumber=").append(accountNumber)
                                                .append("&amount=").append(amount).append("&merchantTransactionId=").append(merchantTransactionId).toString();

                                        // Both listeners receive the loader, so whichever one runs
                                        // can close it.
                                        IciciCashDepositPaymentStatusListener responseListener = new IciciCashDepositPaymentStatusListener(IciciCashDepositFragment.this, loaderDialog);
                                        LoaderErrorListener2 errorListener = new LoaderErrorListener2(IciciCashDepositFragment.this, loaderDialog);
                                        JsonObjectRequest objectRequest = new JsonObjectRequest(
                                                Request.Method.GET, URL, null, responseListener, errorListener);
                                        RequestQueue requestQueue = getRequestQueue(context);
                                        // The timeout is 60000 ms with one retry. Volley grows the
                                        // timeout by the default multiplier of 1, so the retry may
                                        // wait up to 120000 ms, and one request can take about
                                        // three minutes in all.
                                        objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        requestQueue.add(objectRequest);
                                    } else {
                                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // No only closes the confirmation, and the form keeps its values.
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }


                break;
        }
    }

    /**
     * Inflates one dialog that holds both an OTP section and a pay section. Both sets of views are
     * stored in fields, and neither section is shown or hidden here.
     */
    public void showOtpDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.dialog_otp_verify_icici_cash_deposit, null);

        otpLayout = promptView.findViewById(R.id.lay_otp_verify_icici_cd);
        payOtpLayout = promptView.findViewById(R.id.lay_pay_otp_verify_icici_cd);
        otpInputLayout = promptView.findViewById(R.id.til_otp_icici_cash_deposit);
        otpEditText = promptView.findViewById(R.id.edt_otp_icici_cash_deposit);

        cancelOtpButton = promptView.findViewById(R.id.btn_cancel_otp_verify_icici_cd);
        verifyOtpButton = promptView.findViewById(R.id.btn_otp_verify_icici_cd);

        cancelPayButton = promptView.findViewById(R.id.btn_cancel_pay_otp_verify_icici_cd);
        payButton = promptView.findViewById(R.id.btn_pay_otp_verify_icici_cd);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        otpDialog = app.ui.helpers.AppUtils.createDialogWithView(alertDialogBuilder, promptView, false);
        otpDialog.show();

        // Starts a location fetch and sets the global transaction type, which onCreateView clears.
        AppUtils.fetchLocation(context);
        AppUtils.transactionType = "ICICICASHDEPOSIT";

        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP is taken as typed, without trimming, so any spaces are sent as %20.
                otp = otpEditText.getText().toString();
                // An empty OTP keeps the dialog open with an error on the field.
                if (otp.equalsIgnoreCase("")) {
                    otpInputLayout.setError("Please Enter OTP");
                    otpEditText.requestFocus();
                } else {
                    otpInputLayout.setErrorEnabled(false);

                    if (!AppUtils.isNetworkAvailable(((Activity) context))) {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    } else {
                        if (AppUtils.isNetworkAvailable(((Activity) context))) {
                            ProgressDialog loaderDialog = ProgressDialog.show(context, null, null, true);
                            Window loaderWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(loaderDialog, R.layout.custom_loader);
                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loaderWindow, loaderDialog, R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);

                            // merchantTrnId is not set by this class. If nothing has filled it,
                            // the request carries an empty id.
                            merchantTrnId = merchantTrnId.replaceAll(" ", "%20");
                            otp = otp.replaceAll(" ", "%20");
                            StringBuilder longUrlBuilder = new StringBuilder();
                            app.ui.helpers.AppUtils.appendThree(longUrlBuilder, ApiConfig.BASE_URL, "AEPSCashDepositOTPValidate.aspx?", "merchantTrnId=");
                            String URL = longUrlBuilder.append(merchantTrnId).append("&OTP=").append(otp).toString();

                            // StatusResponseListener3 handles the result and
                            // OtpVerifyErrorListener2 handles failures; this handler only sends
                            // the request.
                            StatusResponseListener3 responseListener = new StatusResponseListener3(IciciCashDepositFragment.this, loaderDialog);
                            OtpVerifyErrorListener2 errorListener = new OtpVerifyErrorListener2(IciciCashDepositFragment.this, loaderDialog);
                            JsonObjectRequest objectRequest = new JsonObjectRequest(
                                    Request.Method.GET, URL, null, responseListener, errorListener);
                            RequestQueue requestQueue = getRequestQueue(context);
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(objectRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        cancelPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay section's cancel button closes the same dialog as the OTP cancel button.
                otpDialog.dismiss();
            }
        });

        // Pay asks for a second confirmation before the transaction request is sent.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // cam_service is started on confirmation and before the network check, so
                        // it starts even when offline.
                        context.startService(new Intent(context, cam_service.class));
                        if (AppUtils.isNetworkAvailable(((Activity) context))) {
                            ProgressDialog loaderDialog = ProgressDialog.show(context, null, null, true);
                            Window loaderWindow = app.ui.helpers.AppUtils.setContentAndGetWindow(loaderDialog, R.layout.custom_loader);
                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loaderWindow, loaderDialog, R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imageView);

                            merchantTrnId = merchantTrnId.replaceAll(" ", "%20");
                            cdPkId = cdPkId.replaceAll(" ", "%20");
                            StringBuilder longUrlBuilder = new StringBuilder();
                            // The query is built only from merchantTrnId and cdPkId. Both must
                            // already be set, since this class only encodes their spaces.
                            app.ui.helpers.AppUtils.appendThree(longUrlBuilder, ApiConfig.BASE_URL, "AEPSCashDepositDoTransaction.aspx?", "&merchantTrnId=");
                            String URL = longUrlBuilder.append(merchantTrnId).append("&cdPkId=").append(cdPkId).toString();

                            // TransferResponseHandler handles the final reply, and
                            // IciciCashDepositProgressDismissErrorListener handles a failure.
                            TransferResponseHandler responseListener = new TransferResponseHandler(IciciCashDepositFragment.this, loaderDialog);
                            IciciCashDepositProgressDismissErrorListener errorListener = new IciciCashDepositProgressDismissErrorListener(IciciCashDepositFragment.this, loaderDialog);
                            JsonObjectRequest objectRequest = new JsonObjectRequest(
                                    Request.Method.GET, URL, null, responseListener, errorListener);
                            RequestQueue requestQueue = getRequestQueue(context);
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(objectRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Fills a screen-filling sheet, anchored to the bottom, from the shared fields and the global
     * member id and name. Because it is cancelable, the back key can dismiss it.
     */
    public void showReceiptDialog() {
        receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.receipit_icici_cash_deposit_transcation);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        LinearLayout linearLayout = receiptDialog.findViewById(R.id.lay_receipt_cd_icici);
        TextView txtAmount = receiptDialog.findViewById(R.id.txt_transcation_amount_icici_cd);
        TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_icici_cd);
        TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_icici_cd);
        TextView txtBenName = receiptDialog.findViewById(R.id.txt_beneficiary_name_icici_cd);
        TextView txtBenAccount = receiptDialog.findViewById(R.id.txt_account_number_icici_cd);
        TextView txtCustomerNumber = receiptDialog.findViewById(R.id.txt_customer_mobile_number_icici_cd);
        TextView txtRrnNumber = receiptDialog.findViewById(R.id.txt_rrn_number_icici_cd);
        TextView txtTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_icici_cd);
        TextView txtDateTime = receiptDialog.findViewById(R.id.txt_date_and_time_icici_cd);
        Button btnSave = receiptDialog.findViewById(R.id.btn_save_cd_icici);
        Button btnShare = receiptDialog.findViewById(R.id.btn_share_cd_icici);

        // The amount is shown with a rupee sign in front, taken from the amount field in its
        // submitted form.
        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20b9 "), amount, txtAmount);
        txtAgentId.setText(AppUtils.memberId);
        txtAgentName.setText(AppUtils.memberName);
        txtBenName.setText(beneficiaryName);
        txtBenAccount.setText(beneficiaryAccountNumber);
        txtCustomerNumber.setText(customerMobile);
        txtRrnNumber.setText(rrnNumber);
        txtTxnId.setText(merchantTrnId);
        // The returned name is reused by both Save and Share.
        receiptFileName = app.ui.helpers.AppUtils.setTextAndRead(txtDateTime, dateTime, txtRrnNumber);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is captured from the receipt layout at click time, so it shows the
                // text as currently displayed. It is kept in receiptBitmap.
                receiptBitmap = AppUtils.captureViewBitmap(linearLayout);
                AppUtils.saveBitmapToDcim(receiptBitmap, receiptFileName, getActivity());
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the same layout under the same file name as Save, without touching
                // receiptBitmap.
                AppUtils.shareViewAsImage(linearLayout, receiptFileName, getActivity());
            }
        });

    }
}
