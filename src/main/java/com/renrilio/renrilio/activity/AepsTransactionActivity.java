package com.renrilio.renrilio.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.api.ApiConfig;
import app.location.LocationHelper;
import app.util.AppUtils;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;

/**
 * What the AEPS screens of the banks share: cash withdrawal, balance enquiry, mini statement, Aadhaar
 * pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to the bank's transaction page. Receipts print on the
 * Bluetooth printer picked in BluetoothList_Activity (request code 1) after the printer check.
 * Each bank's screen gives its names and page and its own listeners (device rows, back button,
 * error and status answers, print buttons).
 */
public abstract class AepsTransactionActivity extends AppCompatActivity implements View.OnClickListener, Runnable {

    /**
     * UIDAI RD service apps, in the order of the device dialog.
     */
    public static final String[] DEVICE_NAMES = {"Mantra", "Morpho", "Startek", "Secugen", "Precision", "Evolute"};
    public static final String[] DEVICE_PACKAGES = {"com.mantra.rdservice", "com.scl.rdservice", "com.acpl.registersdk",
            "com.secugen.rdservice", "com.precision.pb510.rdservice", "com.evolute.rdservice"};

    public ImageView backImage;
    public TextView titleText, deviceNameText, changeDeviceText;
    public LinearLayout selectDeviceLayout, transactionLayout;
    public Button selectDeviceButton, submitButton;
    public SearchableSpinner serviceSpinner, bankSpinner;
    public TextInputLayout aadharInputLayout, mobileInputLayout, amountInputLayout;
    public TextInputEditText aadharEdit, mobileEdit, amountEdit;
    public AlertDialog deviceDialog, successDialog, resultDialog;

    /**
     * The bank's screen: its title, its name in AppUtils (service lists, express deposit), its code
     * for the capture format and the status check, and its transaction page.
     */
    public String pageTitle, aepsService, bankCode, transactionPage;

    /**
     * Filled by AppUtils.loadAepsServices / AppUtils.loadBankNames with aepsService. Index 0 of
     * the bank lists is the "Select Bank *" placeholder.
     */
    public String[] serviceNames = new String[0], bankNames = new String[0], bankIinNumbers = new String[0];
    public String selectedDevice = "", selectedService = "", selectedBank = "", selectedBankIin = "";
    public String customerMobile = "", aadharNumber = "", transactionAmount = "";
    /**
     * Where the transaction was made (from updateLocation); printed on the receipts.
     */
    public String transactionLocation = "";
    /**
     * Kept while a transaction is pending; the status check sends them and clears them on success.
     */
    public String transactionId = "", aepsRequestId = "";
    public double latitude, longitude;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public BluetoothSocket printerSocket;
    public ProgressDialog connectingDialog;
    // Serial Port Profile UUID
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            Toast.makeText(AepsTransactionActivity.this, "DeviceConnected", Toast.LENGTH_SHORT).show();
        }
    };

    protected AepsTransactionActivity(String pageTitle, String aepsService, String bankCode, String transactionPage) {
        this.pageTitle = pageTitle;
        this.aepsService = aepsService;
        this.bankCode = bankCode;
        this.transactionPage = transactionPage;
    }

    /**
     * The bank's listener of the back button.
     */
    public abstract View.OnClickListener backListener();

    /**
     * Sets the bank's listeners on the device rows of the device dialog.
     */
    public abstract void setDeviceListeners(View view);

    /**
     * The bank's error listener of the transaction and of the status check.
     */
    public abstract Response.ErrorListener errorListener(ProgressDialog progressDialog);

    /**
     * The bank's listener of the status check's answer.
     */
    public abstract Response.Listener statusListener(ProgressDialog progressDialog);

    /**
     * The bank's print button listener of a receipt: receiptType BE (balance enquiry), AP (Aadhaar
     * pay), CD (cash deposit) or CW (cash withdrawal); values in the order of the receipt.
     */
    public abstract View.OnClickListener printListener(String receiptType, TextView bankText, String... values);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openTransactionForm();
    }

    /**
     * Lays out the transaction form and opens the device dialog.
     */
    public void openTransactionForm() {
        setContentView(R.layout.activity_aeps_transaction);

        backImage = findViewById(R.id.img_back_aeps);
        titleText = findViewById(R.id.txt_title_aeps);
        selectDeviceLayout = findViewById(R.id.lay_select_device_aeps);
        transactionLayout = findViewById(R.id.lay_transaction_aeps);
        selectDeviceButton = findViewById(R.id.btn_select_device_aeps);
        deviceNameText = findViewById(R.id.txt_device_name_aeps);
        changeDeviceText = findViewById(R.id.txt_change_device_aeps);
        serviceSpinner = findViewById(R.id.sp_service_aeps);
        bankSpinner = findViewById(R.id.sp_bank_aeps);
        aadharInputLayout = findViewById(R.id.til_aadhar_aeps);
        aadharEdit = findViewById(R.id.edt_aadhar_aeps);
        mobileInputLayout = findViewById(R.id.til_mobile_aeps);
        mobileEdit = findViewById(R.id.edt_mobile_aeps);
        amountInputLayout = findViewById(R.id.til_amount_aeps);
        amountEdit = findViewById(R.id.edt_amount_aeps);
        submitButton = findViewById(R.id.btn_submit_aeps);

        titleText.setText(pageTitle);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // PID options of the capture read AppUtils.aepsBankName (format) and AppUtils.aepsFtype.
        AppUtils.fetchAepsFormat(this, bankCode);

        backImage.setOnClickListener(backListener());
        selectDeviceButton.setOnClickListener(this);
        changeDeviceText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedService = serviceNames[position];
                // Balance enquiry and mini statement move no money, so they ask no amount.
                if (selectedService.equalsIgnoreCase("Balance Enquiry") || selectedService.equalsIgnoreCase("Mini Statement")) {
                    amountInputLayout.setVisibility(View.GONE);
                } else {
                    amountInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBank = bankNames[position];
                selectedBankIin = bankIinNumbers[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        transactionLayout.setVisibility(View.GONE);
        selectDeviceLayout.setVisibility(View.VISIBLE);
        showDeviceDialog();
    }

    /**
     * Lists the RD service devices; each row's listener records the device, loads the bank and
     * service lists and closes the dialog.
     */
    public void showDeviceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_aeps_device, null);
        setDeviceListeners(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        deviceDialog = builder.create();
        deviceDialog.show();
    }

    /**
     * Called by the device listeners once selectedDevice is set: shows the form and takes the
     * position of the transaction.
     */
    public void onDeviceSelected() {
        deviceNameText.setText(selectedDevice);
        selectDeviceLayout.setVisibility(View.GONE);
        transactionLayout.setVisibility(View.VISIBLE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 44);
        }
        LocationHelper gps = new LocationHelper(this);
        if (gps.canGetLocation) {
            updateLocation(gps.getLatitude(), gps.getLongitude());
        }
    }

    /**
     * Keeps the coordinates sent with the transaction and the place name printed on the receipt.
     */
    public void updateLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        transactionLocation = latitude + ", " + longitude;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                transactionLocation = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            Log.e("Location", e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_device_aeps:
            case R.id.txt_change_device_aeps:
                showDeviceDialog();
                break;
            case R.id.btn_submit_aeps:
                submitForm();
                break;
        }
    }

    /**
     * Checks the form; a valid one asks for the customer's consent and then the fingerprint.
     */
    public void submitForm() {
        aadharNumber = aadharEdit.getText().toString().trim();
        customerMobile = mobileEdit.getText().toString().trim();
        transactionAmount = amountEdit.getText().toString().trim();
        aadharInputLayout.setErrorEnabled(false);
        mobileInputLayout.setErrorEnabled(false);
        amountInputLayout.setErrorEnabled(false);
        if (selectedDevice.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog(this, "Select Device");
        } else if (selectedService.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog(this, "Select Service");
        } else if (selectedBankIin.equalsIgnoreCase("") || selectedBankIin.equalsIgnoreCase("0")) {
            AppUtils.showErrorDialog(this, "Select Bank");
        } else if (aadharNumber.length() != 12) {
            aadharInputLayout.setError("Enter 12 digit Aadhar Number");
            aadharEdit.requestFocus();
        } else if (customerMobile.length() != 10) {
            mobileInputLayout.setError("Enter 10 digit Mobile Number");
            mobileEdit.requestFocus();
        } else if (amountInputLayout.getVisibility() == View.VISIBLE && transactionAmount.equalsIgnoreCase("")) {
            amountInputLayout.setError("Enter Amount");
            amountEdit.requestFocus();
        } else {
            if (amountInputLayout.getVisibility() != View.VISIBLE) {
                transactionAmount = "0";
            }
            showConsentDialog();
        }
    }

    public void showConsentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("I hereby give my consent to provide my Aadhaar and Biometrics to continue with Aadhaar authentication.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                captureFingerprint();
            }
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    /**
     * Asks the selected device's RD service for one fingerprint. The answer arrives in
     * onActivityResult under request code 2.
     */
    public void captureFingerprint() {
        String pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"" + AppUtils.aepsFtype
                + "\" format=\"" + AppUtils.aepsBankName + "\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\""
                + " pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/></PidOptions>";
        String devicePackage = "";
        for (int i = 0; i < DEVICE_NAMES.length; i++) {
            if (DEVICE_NAMES[i].equalsIgnoreCase(selectedDevice)) {
                devicePackage = DEVICE_PACKAGES[i];
            }
        }
        try {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setPackage(devicePackage);
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            AppUtils.showErrorAlert(this, "RD Service not Installed in Your Mobile Device.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // a printer was picked in BluetoothList_Activity
            if (resultCode == RESULT_OK && data != null) {
                String deviceAddress = data.getExtras().getString("DeviceAddress");
                bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                connectingDialog = ProgressDialog.show(this, "Connecting...", bluetoothDevice.getName() + " : " + bluetoothDevice.getAddress(), true, false);
                new Thread(this).start();
                AppUtils.printerAddress = deviceAddress;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("PID_DATA") != null) {
                readPidData(data.getStringExtra("PID_DATA"));
            } else {
                AppUtils.showErrorAlert(this, "Fingerprint not captured");
            }
        } else if (requestCode == 8) {
            // answer to the request to enable Bluetooth
            if (resultCode == RESULT_OK) {
                selectPrinter();
            } else {
                Toast.makeText(this, "Device not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns the RD service's PidData XML into the capture block of the transaction request.
     */
    public void readPidData(String pidData) {
        try {
            JSONObject pid = new XmlToJson.Builder(pidData).build().toJson().getJSONObject("PidData");
            JSONObject resp = pid.getJSONObject("Resp");
            String errCode = resp.getString("errCode");
            if (!errCode.equalsIgnoreCase("0")) {
                AppUtils.showErrorAlert(this, resp.optString("errInfo", "Capture failed"));
                return;
            }
            JSONObject deviceInfo = pid.getJSONObject("DeviceInfo");
            JSONObject skey = pid.getJSONObject("Skey");
            JSONObject pidBlock = pid.getJSONObject("Data");
            JSONObject capture = new JSONObject();
            capture.put("errCode", errCode);
            capture.put("errInfo", resp.optString("errInfo"));
            capture.put("fCount", resp.optString("fCount"));
            capture.put("fType", resp.optString("fType"));
            capture.put("iCount", resp.optString("iCount"));
            capture.put("iType", resp.optString("iType"));
            capture.put("pCount", resp.optString("pCount"));
            capture.put("pType", resp.optString("pType"));
            capture.put("nmPoints", resp.optString("nmPoints"));
            capture.put("qScore", resp.optString("qScore"));
            capture.put("dpID", deviceInfo.optString("dpId"));
            capture.put("rdsID", deviceInfo.optString("rdsId"));
            capture.put("rdsVer", deviceInfo.optString("rdsVer"));
            capture.put("dc", deviceInfo.optString("dc"));
            capture.put("mi", deviceInfo.optString("mi"));
            capture.put("mc", deviceInfo.optString("mc"));
            capture.put("ci", skey.optString("ci"));
            capture.put("sessionKey", skey.optString("content"));
            capture.put("hmac", pid.optString("Hmac"));
            capture.put("PidDatatype", pidBlock.optString("type"));
            capture.put("Piddata", pidBlock.optString("content"));

            JSONObject request = new JSONObject();
            request.put("MemberId", AppUtils.memberId);
            request.put("Tpass", AppUtils.transactionPassword);
            request.put("ServiceType", selectedService);
            request.put("BankName", selectedBank);
            request.put("BankIIN", selectedBankIin);
            request.put("AadharNumber", aadharNumber);
            request.put("MobileNumber", customerMobile);
            request.put("Amount", transactionAmount);
            request.put("Device", selectedDevice);
            request.put("Latitude", String.valueOf(latitude));
            request.put("Longitude", String.valueOf(longitude));
            request.put("captureResponse", capture);

            if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            } else if (selectedService.equalsIgnoreCase("Cash Deposit")) {
                // the express deposit is booked first; it calls submitTransaction and updateLocation
                AppUtils.submitAepsDeposit(this, request, latitude, longitude, transactionAmount, selectedBank, customerMobile, aepsService);
            } else {
                submitTransaction(request);
                updateLocation(latitude, longitude);
            }
        } catch (Exception e) {
            Log.e("PidData", "Error while reading pid data", e);
            AppUtils.showErrorAlert(this, "Fingerprint data could not be read");
        }
    }

    public ProgressDialog showLoader() {
        ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
        return progressDialog;
    }

    /**
     * Sends the form and the fingerprint. The answer is a JSON object: Status ("Success",
     * "Pending" or a failure), Message, TransactionId, RequestId, BankRRN, Amount, Balance,
     * DateTime and, for a mini statement, MiniStatement [{Date, Type, Amount, Narration}].
     */
    public void submitTransaction(JSONObject object) {
        final ProgressDialog progressDialog = showLoader();
        Request request = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + transactionPage, object, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject json = (JSONObject) response;
                progressDialog.dismiss();
                try {
                    String status = json.getString("Status");
                    String message = json.getString("Message");
                    if (status.equalsIgnoreCase("Success")) {
                        showResultDialog(json);
                    } else if (status.equalsIgnoreCase("Pending")) {
                        transactionId = json.optString("TransactionId");
                        aepsRequestId = json.optString("RequestId");
                        showPendingDialog(message);
                    } else {
                        AppUtils.showErrorAlert(AepsTransactionActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener(progressDialog));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * The receipt of a finished transaction, with its print button.
     */
    public void showResultDialog(JSONObject json) throws JSONException {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aeps_transaction_receipt, null);
        TextView serviceText = view.findViewById(R.id.txt_service_aeps_receipt);
        TextView messageText = view.findViewById(R.id.txt_message_aeps_receipt);
        TextView amountText = view.findViewById(R.id.txt_amount_aeps_receipt);
        TextView balanceText = view.findViewById(R.id.txt_balance_aeps_receipt);
        TextView bankText = view.findViewById(R.id.txt_bank_aeps_receipt);
        TextView aadharText = view.findViewById(R.id.txt_aadhar_aeps_receipt);
        TextView rrnText = view.findViewById(R.id.txt_rrn_aeps_receipt);
        TextView dateText = view.findViewById(R.id.txt_date_aeps_receipt);
        LinearLayout statementLayout = view.findViewById(R.id.lay_statement_aeps_receipt);
        Button printButton = view.findViewById(R.id.btn_print_aeps_receipt);
        Button closeButton = view.findViewById(R.id.btn_close_aeps_receipt);

        String amount = json.optString("Amount", transactionAmount);
        String balance = json.optString("Balance");
        String rrn = json.optString("BankRRN");
        String merchantTxnId = json.optString("TransactionId");
        String requestId = json.optString("RequestId");
        String dateTime = json.optString("DateTime");
        String maskedAadhar = "XXXXXXXX" + aadharNumber.substring(aadharNumber.length() - 4);

        serviceText.setText(selectedService);
        messageText.setText(json.getString("Message"));
        amountText.setText(amount);
        balanceText.setText(balance);
        bankText.setText(selectedBank);
        aadharText.setText(maskedAadhar);
        rrnText.setText(rrn);
        dateText.setText(dateTime);

        JSONArray statement = json.optJSONArray("MiniStatement");
        if (statement != null) {
            for (int i = 0; i < statement.length(); i++) {
                JSONObject row = statement.getJSONObject(i);
                TextView line = new TextView(this);
                line.setText(row.optString("Date") + "  " + row.optString("Type") + "  " + row.optString("Amount") + "  " + row.optString("Narration"));
                statementLayout.addView(line);
            }
        }

        // The print listener takes the bank name from bankText when the print is confirmed.
        if (selectedService.equalsIgnoreCase("Balance Enquiry")) {
            printButton.setOnClickListener(printListener("BE", bankText, balance, rrn, dateTime, maskedAadhar));
        } else if (selectedService.equalsIgnoreCase("Aadhar Pay") || selectedService.equalsIgnoreCase("Aadhaar Pay")) {
            printButton.setOnClickListener(printListener("AP", bankText, amount, balance, rrn, merchantTxnId, dateTime, maskedAadhar));
        } else if (selectedService.equalsIgnoreCase("Cash Deposit")) {
            printButton.setOnClickListener(printListener("CD", bankText, amount, balance, rrn, merchantTxnId, requestId, dateTime, maskedAadhar));
        } else if (selectedService.equalsIgnoreCase("Cash Withdrawal")) {
            printButton.setOnClickListener(printListener("CW", bankText, amount, balance, rrn, merchantTxnId, requestId, dateTime, maskedAadhar));
        } else {
            // a mini statement has no printed receipt
            printButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        resultDialog = builder.create();
        resultDialog.show();
        aadharEdit.setText("");
        amountEdit.setText("");
    }

    /**
     * A pending transaction: its ids stay in transactionId / aepsRequestId until the status check
     * (statusListener) reports it done.
     */
    public void showPendingDialog(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aeps_pending_status, null);
        TextView messageText = view.findViewById(R.id.txt_message_aeps_pending);
        TextView idText = view.findViewById(R.id.txt_transaction_id_aeps_pending);
        Button checkButton = view.findViewById(R.id.btn_check_status_aeps_pending);
        Button closeButton = view.findViewById(R.id.btn_close_aeps_pending);
        messageText.setText(message);
        idText.setText(transactionId);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTransactionStatus();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        successDialog = builder.create();
        successDialog.show();
    }

    public void checkTransactionStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDialog progressDialog = showLoader();
            String url = ApiConfig.BASE_URL + "aepstransactionstatus.aspx?memberid=" + AppUtils.memberId
                    + "&transactionid=" + transactionId + "&requestid=" + aepsRequestId + "&bank=" + bankCode;
            Request request = new JsonArrayRequest(Request.Method.GET, url, null,
                    statusListener(progressDialog), errorListener(progressDialog));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user pick the receipt printer; the choice arrives in onActivityResult under
     * request code 1.
     */
    public void selectPrinter() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 8);
        } else {
            startActivityForResult(new Intent(this, BluetoothList_Activity.class), 1);
        }
    }

    @Override
    public void run() {
        try {
            printerSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            printerSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException connectException) {
            Log.d("TAG", "CouldNotConnectToSocket", connectException);
            try {
                printerSocket.close();
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (printerSocket != null) {
                printerSocket.close();
            }
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }
}
