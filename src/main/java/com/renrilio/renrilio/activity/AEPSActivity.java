package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.handlers.AEPSActivityDismissCallback;
import app.aeps.handlers.AepsDialogDismissCallback;
import app.aeps.handlers.AepsDismissListener;
import app.aeps.handlers.AepsDismissListener2;
import app.aeps.handlers.AepsEvoluteClickListener;
import app.aeps.handlers.AepsGenericResponseHandler;
import app.aeps.handlers.AepsMantraClickListener;
import app.aeps.handlers.AepsPrecisionClickListener;
import app.aeps.handlers.AepsResponseHandler;
import app.aeps.handlers.AepsResponseHandler2;
import app.aeps.handlers.AepsResponseListener;
import app.aeps.handlers.AepsSecugenClickListener;
import app.aeps.handlers.AepsTransactionResponse;
import app.aeps.handlers.DismissDialogCallback;
import app.aeps.handlers.FinishOnClickListener;
import app.aeps.handlers.MorphoClickListener;
import app.aeps.handlers.StartekClickListener2;
import app.api.ApiConfig;
import app.util.AppUtils;

/**
 * ICICI Bank AEPS screen ("AEPS (ICICI Bank)" tile): cash withdrawal, balance enquiry, mini statement,
 * Aadhaar pay and cash deposit. With kyc_type Reject or New Registration it is the AEPS onboarding
 * (KYC) form instead.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to aepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPSActivity extends AepsTransactionActivity {

    /**
     * Onboarding (kyc_type Reject / New Registration): the profile texts are filled by
     * AppUtils.fetchProfileForAeps, the bank list by AppUtils.loadBankIfscList.
     */
    public String kycType = "";
    public TextView nameText, idText, addressText, mobileText, cityStateText, zipText, emailText;
    public String mobile = "", city = "", state = "", zip = "", email = "";
    public SearchableSpinner ifscBankSpinner;
    public String[] ifscBankNames = new String[0], ifscCodes = new String[0];
    public String selectedIfsc = "";
    public TextInputLayout accountInputLayout, panInputLayout;
    public TextInputEditText accountEdit, panEdit;
    private RequestQueue aepsRequestQueue;

    private RequestQueue sharedAepsQueue() {
        if (aepsRequestQueue == null) {
            aepsRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return aepsRequestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aepsRequestQueue != null) {
            aepsRequestQueue.stop();
            aepsRequestQueue = null;
        }
    }

    public AEPSActivity() {
        super("", "AEPS", "ICICI", "aepstransaction.aspx");
    }

    /**
     * Reads kyc_type and page_title of the intent; an AEPS status other than Approved opens the
     * onboarding form instead of the transaction form.
     */
    @Override
    public void openTransactionForm() {
        kycType = getIntent().getStringExtra("kyc_type");
        pageTitle = getIntent().getStringExtra("page_title");
        if (kycType == null) {
            kycType = "Approved";
        }
        if (pageTitle == null) {
            pageTitle = "AEPS (ICICI Bank)";
        }
        if (!kycType.equalsIgnoreCase("Approved")) {
            // the AEPS status is Reject or New Registration: onboarding first
            openKycForm();
            return;
        }
        super.openTransactionForm();
    }

    @Override
    public View.OnClickListener backListener() {
        return new FinishOnClickListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new AepsMantraClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new MorphoClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new StartekClickListener2(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new AepsSecugenClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new AepsPrecisionClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new AepsEvoluteClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new DismissDialogCallback(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new AepsTransactionResponse(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... values) {
        return new ReceiptPrintClickListener(receiptType, bankText, values);
    }

    /**
     * Print button of the ICICI receipt. The printer check (checkprinterapi.aspx) runs first and
     * its answer starts the receipt printer of the service.
     */
    public class ReceiptPrintClickListener implements View.OnClickListener {
        public final String receiptType;
        public final TextView bankText;
        public final String[] values;

        public ReceiptPrintClickListener(String receiptType, TextView bankText, String... values) {
            this.receiptType = receiptType;
            this.bankText = bankText;
            this.values = values;
        }

        @Override
        public void onClick(View view) {
            if (bluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
            } else if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 8);
            } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0") || AppUtils.printerConnected.equalsIgnoreCase("No")) {
                selectPrinter();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(AEPSActivity.this);
                alert.setMessage("Confirmation!!! \n Do you want to print this receipt");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPrinter(receiptType, bankText.getText().toString(), values);
                    }
                });
                alert.setNegativeButton("No", null);
                alert.create().show();
            }
        }
    }

    /**
     * Asks the server whether the connected printer may print; a "Success" answer prints the
     * receipt (values in the order of the receipt: amount or balance first, Aadhar number last).
     */
    public void checkPrinter(String receiptType, String bankName, String[] v) {
        if (AppUtils.printerAddress.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isNetworkAvailable(this)) {
            ProgressDialog progressDialog = showLoader();
            String url = ApiConfig.BASE_URL + "checkprinterapi.aspx?memberid=" + AppUtils.memberId + "&printer=" + AppUtils.printerAddress;
            Response.Listener listener;
            Response.ErrorListener errorListener;
            if (receiptType.equalsIgnoreCase("BE")) {
                listener = new AepsResponseHandler(this, progressDialog, v[0], bankName, v[1], v[2], v[3]);
                errorListener = new AepsDismissListener(this, progressDialog);
            } else if (receiptType.equalsIgnoreCase("AP")) {
                listener = new AepsGenericResponseHandler(this, progressDialog, v[0], bankName, v[1], v[2], v[3], v[4], v[5]);
                errorListener = new AepsDismissListener2(this, progressDialog);
            } else if (receiptType.equalsIgnoreCase("CD")) {
                listener = new AepsResponseHandler2(this, progressDialog, v[0], bankName, v[1], v[2], v[3], v[4], v[5], v[6]);
                errorListener = new AEPSActivityDismissCallback(this, progressDialog);
            } else {
                listener = new AepsResponseListener(this, progressDialog, v[0], bankName, v[1], v[2], v[3], v[4], v[5], v[6]);
                errorListener = new AepsDialogDismissCallback(this, progressDialog);
            }
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * AEPS onboarding ("KYC", opened when the AEPS status is Reject or New Registration): the
     * profile is shown by AppUtils.fetchProfileForAeps and the settlement bank is chosen from
     * AppUtils.loadBankIfscList.
     */
    public void openKycForm() {
        setContentView(R.layout.activity_aeps_kyc);
        backImage = findViewById(R.id.img_back_aeps_kyc);
        titleText = findViewById(R.id.txt_title_aeps_kyc);
        nameText = findViewById(R.id.txt_name_aeps_kyc);
        idText = findViewById(R.id.txt_id_aeps_kyc);
        addressText = findViewById(R.id.txt_address_aeps_kyc);
        mobileText = findViewById(R.id.txt_mobile_aeps_kyc);
        cityStateText = findViewById(R.id.txt_city_state_aeps_kyc);
        zipText = findViewById(R.id.txt_zip_aeps_kyc);
        emailText = findViewById(R.id.txt_email_aeps_kyc);
        ifscBankSpinner = findViewById(R.id.sp_bank_aeps_kyc);
        accountInputLayout = findViewById(R.id.til_account_aeps_kyc);
        accountEdit = findViewById(R.id.edt_account_aeps_kyc);
        panInputLayout = findViewById(R.id.til_pan_aeps_kyc);
        panEdit = findViewById(R.id.edt_pan_aeps_kyc);
        aadharInputLayout = findViewById(R.id.til_aadhar_aeps_kyc);
        aadharEdit = findViewById(R.id.edt_aadhar_aeps_kyc);
        submitButton = findViewById(R.id.btn_submit_aeps_kyc);

        titleText.setText(pageTitle);
        backImage.setOnClickListener(backListener());
        ifscBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBank = ifscBankNames[position];
                selectedIfsc = ifscCodes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitKyc();
            }
        });
        AppUtils.fetchProfileForAeps(this);
        AppUtils.loadBankIfscList(this);
    }

    public void submitKyc() {
        String accountNumber = accountEdit.getText().toString().trim();
        String panNumber = panEdit.getText().toString().trim();
        aadharNumber = aadharEdit.getText().toString().trim();
        accountInputLayout.setErrorEnabled(false);
        panInputLayout.setErrorEnabled(false);
        aadharInputLayout.setErrorEnabled(false);
        if (selectedIfsc.equalsIgnoreCase("") || selectedIfsc.equalsIgnoreCase("0")) {
            AppUtils.showErrorDialog(this, "Select Bank");
        } else if (accountNumber.equalsIgnoreCase("")) {
            accountInputLayout.setError("Enter Account Number");
            accountEdit.requestFocus();
        } else if (panNumber.length() != 10) {
            panInputLayout.setError("Enter PAN Number");
            panEdit.requestFocus();
        } else if (aadharNumber.length() != 12) {
            aadharInputLayout.setError("Enter 12 digit Aadhar Number");
            aadharEdit.requestFocus();
        } else if (AppUtils.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = showLoader();
            String url = ApiConfig.BASE_URL + "aepsregistration.aspx?memberid=" + AppUtils.memberId
                    + "&tpass=" + AppUtils.transactionPassword + "&type=" + kycType.replaceAll(" ", "%20")
                    + "&name=" + nameText.getText().toString().replaceAll(" ", "%20")
                    + "&mobile=" + mobile + "&email=" + email
                    + "&city=" + city.replaceAll(" ", "%20") + "&state=" + state.replaceAll(" ", "%20") + "&zip=" + zip
                    + "&bank=" + selectedBank.replaceAll(" ", "%20") + "&ifsc=" + selectedIfsc
                    + "&account=" + accountNumber + "&pan=" + panNumber + "&aadhar=" + aadharNumber;
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    progressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                AppUtils.kycStatus = "Pending";
                                AppUtils.showSuccessAlert(AEPSActivity.this, object.getString("Message"));
                            } else {
                                AppUtils.showErrorAlert(AEPSActivity.this, object.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AepsDismissListener(this, progressDialog));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            RequestQueue queue = sharedAepsQueue();
            queue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
