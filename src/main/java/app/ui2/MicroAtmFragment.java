/*
 * Runs a micro ATM flow inside a fragment. The user picks withdrawal, balance enquiry or mini
 * statement, fills the matching form and confirms. The fragment then launches an external SDK
 * login screen under request code 1 and posts the same parameters to the backend. The SDK result
 * comes back through onActivityResult, which posts the outcome again, shows a receipt dialog for
 * successful withdrawals and balance enquiries, and records the transaction through a query-string
 * API. A Bluetooth printer is picked from a device list (code 7), after an optional enable prompt
 * (code 8), and is connected on a worker thread in run(). onClick and the radio listener fill
 * shared fields that startTransaction and onActivityResult read later.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.location.LocationHelper;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;

/**
 * Implements Runnable so the fragment itself is the body of the printer-connection thread. run()
 * may only start after bluetoothDevice has been set, which onActivityResult does before creating
 * the thread.
 */
public class MicroAtmFragment extends Fragment implements View.OnClickListener, Runnable {


    /**
     * These layouts carry the validation error text. The cw fields belong to the form shown for
     * rb_cw (transactionCode WDLS), be to rb_be (BAL) and ms to rb_ms (MINI).
     */
    public TextInputLayout cwMobileLayout, cwAmountLayout, cwRemarkLayout, beMobileLayout, beRemarkLayout;
    public TextInputLayout msMobileLayout, msRemarkLayout;

    /**
     * Set in onAttach and used for toasts, dialogs and the casts to Activity and MainActivity. It
     * is null until the fragment is attached.
     */
    public Context context;
    /**
     * Its checked id picks the visible form through the listener in onCreateView, and in
     * startTransaction it picks the TYPE sent to the SDK and the backend.
     */
    public RadioGroup transactionTypeGroup;
    public LinearLayout cwLayout, beLayout, msLayout;
    public TextInputEditText cwMobileInput, cwAmountInput, cwRemarkInput, beMobileInput, beRemarkInput, msMobileInput, msRemarkInput;
    public Button cwProceedButton, beProceedButton, msProceedButton;

    // Merchant user information parameters
    public String mobileNumber = "", amount = "", remark = "", rrn = "", transactionCode = "";
    /**
     * Copied from AppUtils.memberId once, when the fragment object is built. A later change to
     * memberId is not seen here.
     */
    public String merchantId = AppUtils.memberId;
    /**
     * Sent both as an SDK extra and inside the backend JSON. startTransaction refuses to start
     * when it is blank.
     */
    public String merchantPassword = "YOUR_MERCHANT_PASSWORD";

    // Bluetooth adapter and dialogs
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Each show call replaces the stored reference, so these fields always point to the most
     * recently shown receipt of each kind.
     */
    public Dialog cwReceiptDialog, beReceiptDialog;
    /**
     * loadingDialog is shown by submitTransactionRecord and dismissed by its callbacks.
     * connectDialog stays up while run() connects and is dismissed by connectHandler.
     */
    public ProgressDialog loadingDialog, connectDialog;

    // Printer device connection
    public BluetoothDevice bluetoothDevice;
    /**
     * Written by the connection thread in run() and closed in onDestroy. After a successful
     * connect it stays open for the life of the fragment.
     */
    public BluetoothSocket bluetoothSocket;
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in run().
     */
    public UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


    // Merchant location details parameters
    public LocationManager locationManager;
    /**
     * Filled by fetchLocation right before startTransaction. Both start at 0.0 and keep their last
     * value when no fix can be read.
     */
    public double latitude, longitude;


    /**
     * Returns false for null, empty or whitespace-only text; for example "  " trims to length 0.
     * It gates the merchant credentials in startTransaction and the SDK result message in
     * onActivityResult.
     */
    public static boolean isNonBlank(final String input) {
        return (input != null) && (input.trim().length() > 0);
    }


    /**
     * Launches BluetoothList_Activity under request code 7, whichever way the bonded-device count
     * falls. onActivityResult reads the picked address from the DeviceAddress extra. Every caller
     * reaches this only after bluetoothAdapter has been checked for null, which getBondedDevices
     * needs.
     */
    public final void openDeviceList() {
        if (bluetoothAdapter.getBondedDevices().size() > 0) {
            Intent connectIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(connectIntent, 7);
        } else {
            Intent connectIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(connectIntent, 7);
        }
    }

    // Start Micro ATM transaction
    public void startTransaction() {
        // Both merchant credentials must be non-blank. Otherwise only a toast is shown, and
        // nothing is posted or launched.
        if (isNonBlank(merchantId)) {
            if (isNonBlank(merchantPassword)) {
                // The SDK screen receives the credentials, the form values last read by onClick, a
                // fresh transaction id, a device id and the location. Request code 1 ties its
                // result back to onActivityResult.
                Intent intent = new Intent(context, MicroAtmLoginScreen.class);
                intent.putExtra("MERCHANT_USERID", merchantId);
                intent.putExtra("MERCHANT_PASSWORD", merchantPassword);
                intent.putExtra("AMOUNT", amount);
                intent.putExtra("REMARKS", remark);
                intent.putExtra("MOBILE_NUMBER", mobileNumber);
                intent.putExtra("AMOUNT_EDITABLE", false);
                // Transaction id: "SFT" followed by 12 random digits
                char[] digits = "1234567890".toCharArray();
                // Each of the 12 positions draws uniformly from the 10 digits. An id such as
                // SFT048213905771 is always 15 characters long and is one of 10^12 possible
                // values.
                SecureRandom random = new SecureRandom();
                char[] txnDigits = new char[12];
                for (int i = 0; i < 12; i++) {
                    txnDigits[i] = digits[random.nextInt(digits.length)];
                }
                String txnId = "SFT" + String.valueOf(txnDigits);
                intent.putExtra("TXN_ID", txnId);
                intent.putExtra("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");
                String imei = "";
                // From Android 10 (Q) on, ordinary apps cannot read the telephony device id, so
                // the ANDROID_ID from Settings.Secure is sent under the IMEI key. Older versions
                // send getDeviceId with all whitespace removed.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephonyManager.getDeviceId().replaceAll("\\s", "");
                }
                intent.putExtra("IMEI", imei);
                intent.putExtra("LATITUDE", latitude);
                intent.putExtra("LONGITUDE", longitude);
                // Stays empty when no radio button is checked (id -1 falls to default). In that
                // case the SDK gets no TYPE extra and the backend JSON carries an empty TYPE.
                String transType = "";
                // One selection yields both an integer TYPE for the SDK (2, 4 or 7) and a name for
                // the backend. Keep the two in step when adding a type.
                switch (transactionTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_cw:
                        intent.putExtra("TYPE", 2);
                        transType = "CASH_WITHDRAWAL";
                        break;
                    case R.id.rb_be:
                        intent.putExtra("TYPE", 4);
                        transType = "BALANCE_ENQUIRY";
                        break;
                    case R.id.rb_ms:
                        intent.putExtra("TYPE", 7);
                        transType = "MINI_STATEMENT";
                        break;
                    default:
                        break;
                }
                // The backend copy mirrors the extras, except that AMOUNT_EDITABLE becomes the
                // string "false" and TYPE becomes the name instead of the integer.
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("MERCHANT_USERID", merchantId);
                    parameters.put("MERCHANT_PASSWORD", merchantPassword);
                    parameters.put("AMOUNT", amount);
                    parameters.put("REMARKS", remark);
                    parameters.put("MOBILE_NUMBER", mobileNumber);
                    parameters.put("AMOUNT_EDITABLE", "false");
                    parameters.put("TXN_ID", txnId);
                    parameters.put("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");
                    parameters.put("IMEI", imei);
                    parameters.put("LATITUDE", latitude);
                    parameters.put("LONGITUDE", longitude);
                    parameters.put("TYPE", transType);
                    // postTransaction only queues the request. The SDK screen below is launched
                    // whether the device is online or not and whether the post later succeeds.
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        postTransaction(parameters);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A JSONException skips the backend post but still falls through to launching
                    // the SDK.
                    e.printStackTrace();
                }
                // Launched after the backend post is queued; its outcome returns under request
                // code 1.
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(context, "password wrong", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "merchant id wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onClick calls this instead of showing the confirmation dialog when the GPS provider is off.
     * The user must press proceed again after returning from settings.
     */
    public void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Reads one fix from LocationHelper. When canGetLocation is false, or the helper throws,
     * latitude and longitude keep their previous values, starting at 0.0.
     */
    public void fetchLocation() {
        try {
            LocationHelper mFusedLocation = new LocationHelper(getContext());
            if (mFusedLocation.canGetLocation) {
                latitude = mFusedLocation.getLatitude();
                longitude = mFusedLocation.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * POSTs the JSON body to microatmjson.aspx on the fragment's shared queue. startTransaction
     * and onActivityResult both call it, so one transaction normally sends a post before the SDK
     * runs and another carrying its result. Failures during setup or delivery are only logged.
     */
    public void postTransaction(JSONObject parameters) {
        try {
            String postURL = ApiConfig.BASE_URL + "microatmjson.aspx?";
            // Create a new Request Instance
            JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, postURL, parameters, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject statObj = (JSONObject) response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "Transaction post failed", error);
                }
            });
            RequestQueue requestQueue = getRequestQueue(context);
            // Sets a 60-second timeout with one retry. With Volley's default backoff multiplier of
            // 1.0, the retry waits 60000 + 60000 × 1.0 = 120000 ms.
            submitRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(submitRequest);
        } catch (Exception exception) {
            Log.e("TAG", "Transaction post failed", exception);
        }
    }

    /**
     * Created lazily by getRequestQueue and shared by postTransaction and submitTransactionRecord
     * for this fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the queue from the application context, so it does not hold the Activity. Later calls
     * return the same queue whatever context is passed.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Records the SDK outcome at microatmrecordapi.aspx by packing every value into the query
     * string, while a loader is shown. The success callback, its JSON failure branch, the error
     * callback and the outer catch each dismiss loadingDialog, so the loader closes on every
     * outcome.
     */
    public void submitTransactionRecord(String transstatus, String message, String transamount, String balanceamount, String rrn, String transtype, String type, String trxnid, String bankname, String cardtype, String cardnumber, String fptransid, String terminalid) {
        try {
            // ProgressDialog.show is called with a null title and message. Its content is then
            // swapped for custom_loader on a transparent window, so only the Glide-loaded image
            // shows.
            loadingDialog = ProgressDialog.show(context, null, null, true);
            loadingDialog.setContentView(R.layout.custom_loader);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifImageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
            // Only the message, bank name and card type are URL-encoded. The other values are
            // appended trimmed but raw, so they must not contain characters such as & or spaces.
            String msg = Uri.encode(message);
            String banknm = Uri.encode(bankname);
            String cardtp = Uri.encode(cardtype);
            // Formulate the request and handle the response.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ApiConfig.BASE_URL).append("microatmrecordapi.aspx?memberid=");
            // A null argument makes trim throw; the outer catch then closes the loader and no
            // request is sent. Example start:
            // memberid=M1&TRANS_STATUS=true&MESSAGE=Approved%20txn&TRANS_AMOUNT=500.0 and so on.
            String postURL = stringBuilder.append(AppUtils.memberId)
                    .append("&TRANS_STATUS=")
                    .append(transstatus.trim())
                    .append("&MESSAGE=")
                    .append(msg.trim())
                    .append("&TRANS_AMOUNT=")
                    .append(transamount.trim())
                    .append("&BALANCE_AMOUNT=")
                    .append(balanceamount.trim())
                    .append("&RRN=")
                    .append(rrn.trim())
                    .append("&TRANS_TYPE=")
                    .append(transtype.trim())
                    .append("&TYPE=")
                    .append(type.trim())
                    .append("&txnid=")
                    .append(trxnid.trim())
                    .append("&BANK_NAME=")
                    .append(banknm.trim())
                    .append("&CARD_TYPE=")
                    .append(cardtp.trim())
                    .append("&CARD_NUM=")
                    .append(cardnumber.trim())
                    .append("&FP_TRANS_ID=")
                    .append(fptransid.trim())
                    .append("&TERMINAL_ID=")
                    .append(terminalid.trim())
                    .toString();
            // FormJsonArrayRequest receives the URL, both listeners, and a "tpass" name with
            // AppUtils.transactionPassword. The reply is handled as a JSON array.
            JsonArrayRequest submitRequest = new FormJsonArrayRequest(postURL, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        loadingDialog.dismiss();
                        // Only the first element is read, and an empty array just closes the
                        // loader. A Status other than Success (in any letter case) shows its
                        // Message in an error alert; success shows nothing more.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String transStatus = jsonObject.getString("Status");
                            String transMessage = jsonObject.getString("Message");
                            if (!transStatus.equalsIgnoreCase("Success")) {
                                AppUtils.showErrorAlert(getActivity(), transMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing Status or Message key lands here. Dismissing again has no
                        // effect on a dialog that is already closed.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();

                }
            }, "tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue = getRequestQueue(context);
            submitRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(submitRequest);

        } catch (Exception exception) {
            // Reached on setup failures such as a null argument. In that case no request has been
            // queued.
            loadingDialog.dismiss();
        }

    }

    /**
     * Entry point for choosing a printer, and it also refreshes the bluetoothAdapter field that
     * PrintButtonListener reads. With no adapter it only shows a toast. With Bluetooth off it asks
     * the system to enable it under code 8, and an OK result then opens the device list. Otherwise
     * it goes straight to openDeviceList.
     */
    public void enableBluetooth() {
        // Check device has Bluetooth and that it is turned on
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, 8);
            } else {
                openDeviceList();
            }
        }
    }

    /**
     * Shows a full-screen bottom sheet for a successful balance enquiry, filled from the arguments
     * plus the agent id and name in AppUtils. The status text is fixed to Success because
     * onActivityResult calls this only when transStatus is true.
     */
    public void showBalanceReceipt(String baLnCe, String rrn, String mobile, String bank, String card, String cardtp, String txnid) {
        beReceiptDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
        beReceiptDialog.setContentView(R.layout.micro_atm_be_receipt_layout);
        beReceiptDialog.setCancelable(true);
        beReceiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        beReceiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        beReceiptDialog.show();

        LinearLayout lay_receipt = (LinearLayout) beReceiptDialog.findViewById(R.id.lay_receipt_aeps_be_micro_atm);
        TextView txt_acBalance = (TextView) beReceiptDialog.findViewById(R.id.txt_account_balance_be_micro_atm);
        TextView txt_agentmId = (TextView) beReceiptDialog.findViewById(R.id.txt_agent_id_be_micro_atm);
        TextView txt_agentName = (TextView) beReceiptDialog.findViewById(R.id.txt_agent_name_be_micro_atm);
        TextView txt_customerMob = (TextView) beReceiptDialog.findViewById(R.id.txt_customer_mobile_number_be_micro_atm);
        TextView txt_bankName = (TextView) beReceiptDialog.findViewById(R.id.txt_bank_name_be_micro_atm);
        TextView txt_cardType = (TextView) beReceiptDialog.findViewById(R.id.txt_card_type_be_micro_atm);
        TextView txt_cardNumber = (TextView) beReceiptDialog.findViewById(R.id.txt_card_number_be_micro_atm);
        TextView txt_rrnNumber = (TextView) beReceiptDialog.findViewById(R.id.txt_rrn_number_be_micro_atm);
        TextView txt_txnId = (TextView) beReceiptDialog.findViewById(R.id.txt_transection_id_be_micro_atm);
        TextView txt_status = (TextView) beReceiptDialog.findViewById(R.id.txt_status_be_micro_atm);
        Button btn_save = (Button) beReceiptDialog.findViewById(R.id.btn_save_be_micro_atm);
        Button btn_share = (Button) beReceiptDialog.findViewById(R.id.btn_share_be_micro_atm);
        txt_status.setTypeface(null, Typeface.BOLD);
        txt_acBalance.setText(baLnCe);
        txt_agentmId.setText(AppUtils.memberId);
        txt_agentName.setText(AppUtils.customerName);
        txt_customerMob.setText(mobile);
        txt_bankName.setText(bank);
        txt_cardNumber.setText(card);
        txt_cardType.setText(cardtp);
        txt_rrnNumber.setText(rrn);
        txt_txnId.setText(txnid);
        txt_status.setText("Success");
        // The save and share handlers read this field when clicked, so they use the RRN of the
        // most recently shown receipt.
        this.rrn = txt_rrnNumber.getText().toString();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the receipt layout as a bitmap and keeps it in receiptBitmap. It then
                // passes the bitmap, the RRN and the Activity to AppUtils.saveBitmapToDcim.
                receiptBitmap = AppUtils.captureViewBitmap(lay_receipt);
                AppUtils.saveBitmapToDcim(receiptBitmap, MicroAtmFragment.this.rrn, getActivity());
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareViewAsImage(lay_receipt, MicroAtmFragment.this.rrn, getActivity());
            }
        });
    }

    /**
     * Holds the last bitmap captured by the balance receipt's save button.
     */
    public Bitmap receiptBitmap;

    /**
     * Builds the same sheet as the balance receipt, adds the withdrawn amount, and offers print
     * instead of save. The print button gets a PrintButtonListener that holds the receipt values.
     * Share renders the layout through AppUtils with the stored RRN.
     */
    public void showWithdrawalReceipt(String amt, String baLnCe, String rrn, String mobile, String bank, String card, String cardtp, String txnid) {
        cwReceiptDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
        cwReceiptDialog.setContentView(R.layout.micro_atm_cw_receipt_layout);
        cwReceiptDialog.setCancelable(true);
        cwReceiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        cwReceiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        cwReceiptDialog.show();

        LinearLayout lay_receipt = (LinearLayout) cwReceiptDialog.findViewById(R.id.lay_receipt_aeps_cw_micro_atm);
        TextView txt_transcAmount = (TextView) cwReceiptDialog.findViewById(R.id.txt_transcation_amount_cw_micro_atm);
        TextView txt_acBalance = (TextView) cwReceiptDialog.findViewById(R.id.txt_account_balance_cw_micro_atm);
        TextView txt_agentmId = (TextView) cwReceiptDialog.findViewById(R.id.txt_agent_id_cw_micro_atm);
        TextView txt_agentName = (TextView) cwReceiptDialog.findViewById(R.id.txt_agent_name_cw_micro_atm);
        TextView txt_customerMob = (TextView) cwReceiptDialog.findViewById(R.id.txt_customer_mobile_number_cw_micro_atm);
        TextView txt_bankName = (TextView) cwReceiptDialog.findViewById(R.id.txt_bank_name_cw_micro_atm);
        TextView txt_cardType = (TextView) cwReceiptDialog.findViewById(R.id.txt_card_type_cw_micro_atm);
        TextView txt_cardNumber = (TextView) cwReceiptDialog.findViewById(R.id.txt_card_number_cw_micro_atm);
        TextView txt_rrnNumber = (TextView) cwReceiptDialog.findViewById(R.id.txt_rrn_number_cw_micro_atm);
        TextView txt_txnId = (TextView) cwReceiptDialog.findViewById(R.id.txt_transection_id_cw_micro_atm);
        Button btn_print = (Button) cwReceiptDialog.findViewById(R.id.btn_print_cw_micro_atm);
        Button btn_share = (Button) cwReceiptDialog.findViewById(R.id.btn_share_cw_micro_atm);
        TextView txt_status = (TextView) cwReceiptDialog.findViewById(R.id.txt_status_cw_micro_atm);
        txt_status.setTypeface(null, Typeface.BOLD);
        txt_transcAmount.setText(amt);
        txt_acBalance.setText(baLnCe);
        txt_agentmId.setText(AppUtils.memberId);
        txt_agentName.setText(AppUtils.customerName);
        txt_customerMob.setText(mobile);
        txt_bankName.setText(bank);
        txt_cardNumber.setText(card);
        txt_cardType.setText(cardtp);
        txt_rrnNumber.setText(rrn);
        txt_txnId.setText(txnid);
        txt_status.setText("Success");
        this.rrn = txt_rrnNumber.getText().toString();
        // The bank name is passed as the TextView, not its text, so PrinterConfirmListener reads
        // whatever the view shows when printing is confirmed. The rrn here is the parameter, not
        // the field.
        btn_print.setOnClickListener(new PrintButtonListener(MicroAtmFragment.this, txt_bankName, amt, baLnCe, rrn, mobile, card, cardtp, txnid));
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareViewAsImage(lay_receipt, MicroAtmFragment.this.rrn, getActivity());
            }
        });
    }


    /**
     * Handles three request codes: 1 for the SDK transaction, 7 for the device list and 8 for the
     * Bluetooth enable prompt. A result code of 0 from any of them, including 7 and 8, goes to the
     * cancelled branch first. A code 1 result with no data either ends there or matches no branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            boolean transStatus = false;
            // Declared outside the try so the catch can still post whatever was read before an
            // exception. Each keeps its default (false, "" or 0) when its key is absent from the
            // bundle.
            String message = "", rrn = "", bankName = "", cardType = "", cardName = "", fpTransID = "", terminalID = "", transid = "";
            double transAmount = 0, balanceAmount = 0;
            int txnType = 0;
            try {
                //create bundle instance
                Bundle bundle = data.getExtras();
                // getExtras returns null when the result has no extras. The exception this causes
                // reaches the outer catch, which posts the default values.
                if (bundle.containsKey("TRANS_STATUS")) {
                    transStatus = bundle.getBoolean("TRANS_STATUS");
                }
                if (bundle.containsKey("MESSAGE")) {
                    message = bundle.getString("MESSAGE");
                }
                if (bundle.containsKey("TRANS_AMOUNT")) {
                    transAmount = bundle.getDouble("TRANS_AMOUNT");
                }
                if (bundle.containsKey("BALANCE_AMOUNT")) {
                    balanceAmount = bundle.getDouble("BALANCE_AMOUNT");
                }
                if (bundle.containsKey("RRN")) {
                    rrn = bundle.getString("RRN");
                }

                if (bundle.containsKey("TYPE")) {
                    txnType = bundle.getInt("TYPE");
                }

                if (bundle.containsKey("BANK_NAME")) {
                    bankName = bundle.getString("BANK_NAME");
                }
                if (bundle.containsKey("CARD_TYPE")) {
                    cardType = bundle.getString("CARD_TYPE");
                }
                if (bundle.containsKey("CARD_NAME")) {
                    cardName = bundle.getString("CARD_NAME");
                }
                if (bundle.containsKey("FP_TRANS_ID")) {
                    fpTransID = bundle.getString("FP_TRANS_ID");
                }
                if (bundle.containsKey("TERMINAL_ID")) {
                    terminalID = bundle.getString("TERMINAL_ID");
                }
                if (bundle.containsKey("TXN_ID")) {
                    transid = bundle.getString("TXN_ID");
                }
                // TRANS_TYPE comes from the stored transactionCode set by the radio choice, not
                // from anything the SDK returned. The object is sent through postTransaction,
                // which makes it the second backend post of this transaction.
                JSONObject object = new JSONObject();
                try {
                    // Inflate the intent extra information input parameters
                    object.put("M_ID", AppUtils.memberId);
                    object.put("TRANS_STATUS", transStatus);
                    object.put("MESSAGE", message);
                    object.put("TRANS_AMOUNT", transAmount);
                    object.put("BALANCE_AMOUNT", balanceAmount);
                    object.put("RRN", rrn);
                    object.put("TRANS_TYPE", transactionCode);
                    object.put("TYPE", txnType);
                    object.put("BANK_NAME", bankName);
                    object.put("CARD_TYPE", cardType);
                    object.put("CARD_NUM", cardName);
                    object.put("FP_TRANS_ID", fpTransID);
                    object.put("TERMINAL_ID", terminalID);
                    object.put("TXN_ID", transid);
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        postTransaction(object);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A blank message skips both the receipt and the alert, but the record is still
                // submitted. With a message, success shows the receipt that matches
                // transactionCode (none for MINI) and resets the forms. Failure shows the message
                // in an alert. Example: WDLS with transStatus true and an amount of 500 calls
                // showWithdrawalReceipt("500.0", ...).
                if (isNonBlank(message)) {
                    if (transStatus) {
                        if (transactionCode.equalsIgnoreCase("BAL")) {
                            // Amounts are formatted with String.valueOf, so 1250.5 shows as
                            // "1250.5" and 100 shows as "100.0".
                            showBalanceReceipt(String.valueOf(balanceAmount), rrn, mobileNumber, bankName, cardName, cardType, transid);
                        } else if (transactionCode.equalsIgnoreCase("WDLS")) {
                            showWithdrawalReceipt(String.valueOf(transAmount), String.valueOf(balanceAmount), rrn, mobileNumber, bankName, cardName, cardType, transid);
                        } else if (transactionCode.equalsIgnoreCase("MINI")) {
                        }
                        // Submit Transaction Record in API
                        submitTransactionRecord(String.valueOf(transStatus), message, String.valueOf(transAmount), String.valueOf(balanceAmount), rrn, transactionCode, String.valueOf(txnType), transid, bankName, cardType, cardName, fpTransID, terminalID);
                        // Clear field
                        cwLayout.setVisibility(View.GONE);
                        // All three forms are hidden and emptied. The radio selection and
                        // transactionCode are left unchanged.
                        beLayout.setVisibility(View.GONE);
                        msLayout.setVisibility(View.GONE);
                        cwMobileInput.setText("");
                        cwAmountInput.setText("");
                        cwRemarkInput.setText("");
                        beMobileInput.setText("");
                        beRemarkInput.setText("");
                        msMobileInput.setText("");
                        msRemarkInput.setText("");
                    } else {
                        // Shows the SDK message in an alert, and the record is still submitted
                        // with TRANS_STATUS false.
                        AppUtils.showErrorAlert(getActivity(), message);
                        // Submit Transaction Record in API
                        submitTransactionRecord(String.valueOf(transStatus), message, String.valueOf(transAmount), String.valueOf(balanceAmount), rrn, transactionCode, String.valueOf(txnType), transid, bankName, cardType, cardName, fpTransID, terminalID);
                    }
                } else {
                    // Submit Transaction Record in API
                    submitTransactionRecord(String.valueOf(transStatus), message, String.valueOf(transAmount), String.valueOf(balanceAmount), rrn, transactionCode, String.valueOf(txnType), transid, bankName, cardType, cardName, fpTransID, terminalID);
                }
            } catch (Exception exception) {
                // Any exception while reading or handling the result ends here. Only the JSON post
                // is rebuilt and sent, with the values read so far; no receipt is shown and no
                // record is submitted.
                exception.printStackTrace();
                JSONObject object = new JSONObject();
                try {
                    // Inflate the intent extra information input parameters
                    object.put("M_ID", AppUtils.memberId);
                    object.put("TRANS_STATUS", transStatus);
                    object.put("MESSAGE", message);
                    object.put("TRANS_AMOUNT", transAmount);
                    object.put("BALANCE_AMOUNT", balanceAmount);
                    object.put("RRN", rrn);
                    object.put("TRANS_TYPE", transactionCode);
                    object.put("TYPE", txnType);
                    object.put("BANK_NAME", bankName);
                    object.put("CARD_TYPE", cardType);
                    object.put("CARD_NUM", cardName);
                    object.put("FP_TRANS_ID", fpTransID);
                    object.put("TERMINAL_ID", terminalID);
                    object.put("TXN_ID", transid);
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        postTransaction(object);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 0) {
            // MATM transaction has not been done
            Toast.makeText(context, "cancelled", Toast.LENGTH_SHORT).show();
        } else {
            // The picked address is stored and marked as connected before the worker finishes
            // connecting. connectHandler resets both values when the connection fails.
            if (requestCode == 7) {
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString("DeviceAddress");
                    Log.v("TAG", "Coming incoming address " + address);
                    // Get the BLuetoothDevice object
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);

                    // Attempt to connect to the device
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(bluetoothDevice.getName());
                    stringBuilder.append(" : ");
                    // A non-cancelable dialog showing the device name, " : " and its address stays
                    // up until connectHandler dismisses it.
                    connectDialog = ProgressDialog.show(context, "Connecting...", stringBuilder.append(bluetoothDevice.getAddress()).toString(), true, false);
                    // The blocking socket connect runs in run() on this new thread, keeping it off
                    // the main thread.
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                    AppUtils.printerAddress = address;
                    AppUtils.printerConnected = "Yes";
                } else {
                    AppUtils.printerConnected = "No";
                }
            } else if (requestCode == 8) {
                // An OK from the enable prompt goes on to the device list. Result codes other than
                // 0 and OK reach the toast, because 0 is handled by the cancelled branch.
                if (resultCode == Activity.RESULT_OK) {
                    openDeviceList();
                } else {
                    Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stores the host context. Everything here that shows a toast or dialog, or casts to Activity
     * or MainActivity, relies on this having run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Validates the form of the clicked proceed button. Once the form is valid it checks the
     * network, then that GPS is on, then asks for confirmation; Yes fetches the location and calls
     * startTransaction. Each failed check sets one layout's error, turns off the errors of that
     * form's other layouts and focuses the bad field, so only one error shows at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_proceed_cw_micro_atm:
                mobileNumber = cwMobileInput.getText().toString().trim();
                amount = cwAmountInput.getText().toString().trim();
                remark = cwRemarkInput.getText().toString().trim();

                // Values are trimmed into the shared fields before any check, so they keep the
                // last typed text even when validation fails.
                if (mobileNumber.equalsIgnoreCase("")) {
                    cwMobileLayout.setError("Enter Mobile Number");
                    cwAmountLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);
                    cwMobileInput.requestFocus();
                } else {
                    // Length Validation
                    if (mobileNumber.length() < 10) {
                        // Only the length is checked, with a minimum of 10 characters. For example
                        // "98765" is rejected and "98765432101" passes.
                        cwMobileLayout.setError("Enter 10-Digit Mobile Number");
                        cwAmountLayout.setErrorEnabled(false);
                        cwRemarkLayout.setErrorEnabled(false);
                        cwMobileInput.requestFocus();
                    } else {
                        if (amount.equalsIgnoreCase("")) {
                            cwAmountLayout.setError("Enter Amount");
                            cwMobileLayout.setErrorEnabled(false);
                            cwRemarkLayout.setErrorEnabled(false);
                            cwAmountInput.requestFocus();
                        } else {
                            // The amount is compared as text, not parsed, so only exactly "0" is
                            // rejected here.
                            if (amount.equalsIgnoreCase("0")) {
                                cwAmountLayout.setError("Enter Amount");
                                cwMobileLayout.setErrorEnabled(false);
                                cwRemarkLayout.setErrorEnabled(false);
                                cwAmountInput.requestFocus();
                            } else {
                                if (remark.equalsIgnoreCase("")) {
                                    cwRemarkLayout.setError("Enter Remark");
                                    cwMobileLayout.setErrorEnabled(false);
                                    cwAmountLayout.setErrorEnabled(false);
                                    cwRemarkInput.requestFocus();
                                } else {
                                    cwMobileLayout.setErrorEnabled(false);
                                    cwAmountLayout.setErrorEnabled(false);
                                    cwRemarkLayout.setErrorEnabled(false);
                                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                                        // Check whether GPS tracker is enabled or not.
                                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                        // Only GPS_PROVIDER is checked. When it is off, the user
                                        // is sent to location settings instead of seeing the
                                        // confirmation dialog.
                                        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                        if (!enabled) {
                                            openLocationSettings();
                                        } else {
                                            AlertDialog.Builder alertDialogupdate_lock = new AlertDialog.Builder(context);
                                            alertDialogupdate_lock.setMessage("Confirmation!!! \n Do you want to proceed");
                                            alertDialogupdate_lock.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // The location is read right before the transaction
                                                        // so the extras carry the latest fix. Exceptions
                                                        // from either call are only printed.
                                                        fetchLocation();
                                                        startTransaction();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                            alertDialogupdate_lock.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            alertDialogupdate_lock.create().show();
                                        }
                                    } else {
                                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btn_proceed_be_micro_atm:
                // Uses the same sequence as the withdrawal form but without an amount check; no
                // amount field is read in this branch.
                mobileNumber = beMobileInput.getText().toString().trim();
                remark = beRemarkInput.getText().toString().trim();

                if (mobileNumber.equalsIgnoreCase("")) {
                    beMobileLayout.setError("Enter Mobile Number");
                    beRemarkLayout.setErrorEnabled(false);
                    beMobileInput.requestFocus();
                } else {
                    if (mobileNumber.length() < 10) {
                        beMobileLayout.setError("Enter 10-Digit Mobile Number");
                        beRemarkLayout.setErrorEnabled(false);
                        beMobileInput.requestFocus();
                    } else {
                        if (remark.equalsIgnoreCase("")) {
                            beRemarkLayout.setError("Enter Remark");
                            beMobileLayout.setErrorEnabled(false);
                            beRemarkInput.requestFocus();
                        } else {
                            beMobileLayout.setErrorEnabled(false);
                            beRemarkLayout.setErrorEnabled(false);
                            if (AppUtils.isNetworkAvailable(((Activity) context))) {
                                // Check whether GPS tracker is enabled or not.
                                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!enabled) {
                                    openLocationSettings();
                                } else {
                                    AlertDialog.Builder alertDialogupdate_lock = new AlertDialog.Builder(context);
                                    alertDialogupdate_lock.setMessage("Confirmation!!! \n Do you want to proceed");
                                    alertDialogupdate_lock.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                fetchLocation();
                                                startTransaction();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    alertDialogupdate_lock.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialogupdate_lock.create().show();
                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                break;
            case R.id.btn_proceed_ms_micro_atm:
                // Uses the same checks as the balance form, applied to the ms fields.
                mobileNumber = msMobileInput.getText().toString().trim();
                remark = msRemarkInput.getText().toString().trim();

                if (mobileNumber.equalsIgnoreCase("")) {
                    msMobileLayout.setError("Enter Mobile Number");
                    msRemarkLayout.setErrorEnabled(false);
                    msMobileInput.requestFocus();
                } else {
                    if (mobileNumber.length() < 10) {
                        msMobileLayout.setError("Enter 10-Digit Mobile Number");
                        msRemarkLayout.setErrorEnabled(false);
                        msMobileInput.requestFocus();
                    } else {
                        if (remark.equalsIgnoreCase("")) {
                            msRemarkLayout.setError("Enter Remark");
                            msMobileLayout.setErrorEnabled(false);
                            msRemarkInput.requestFocus();
                        } else {
                            msMobileLayout.setErrorEnabled(false);
                            msRemarkLayout.setErrorEnabled(false);
                            if (AppUtils.isNetworkAvailable(((Activity) context))) {
                                // Check whether GPS tracker is enabled or not.
                                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!enabled) {
                                    openLocationSettings();
                                } else {
                                    AlertDialog.Builder alertDialogupdate_lock = new AlertDialog.Builder(context);
                                    alertDialogupdate_lock.setMessage("Confirmation!!! \n Do you want to proceed");
                                    alertDialogupdate_lock.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                fetchLocation();
                                                startTransaction();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    alertDialogupdate_lock.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialogupdate_lock.create().show();
                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds all form views and picks up the default Bluetooth adapter, which is null on devices
     * without Bluetooth. It resets printerConnected to No, so each new view needs the printer
     * connected again before print confirmation is offered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_micro_atm, container, false);

        transactionTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroup_micro_atm);
        cwLayout = (LinearLayout) view.findViewById(R.id.lay_cw);
        beLayout = (LinearLayout) view.findViewById(R.id.lay_be);
        msLayout = (LinearLayout) view.findViewById(R.id.lay_ms);

        cwMobileLayout = (TextInputLayout) view.findViewById(R.id.til_mobile_number_cw_micro_atm);
        cwAmountLayout = (TextInputLayout) view.findViewById(R.id.til_amount_cw_micro_atm);
        cwRemarkLayout = (TextInputLayout) view.findViewById(R.id.til_remark_cw_micro_atm);
        beMobileLayout = (TextInputLayout) view.findViewById(R.id.til_mobile_number_be_micro_atm);
        beRemarkLayout = (TextInputLayout) view.findViewById(R.id.til_remark_be_micro_atm);
        msMobileLayout = (TextInputLayout) view.findViewById(R.id.til_mobile_number_ms_micro_atm);
        msRemarkLayout = (TextInputLayout) view.findViewById(R.id.til_remark_ms_micro_atm);

        cwMobileInput = (TextInputEditText) view.findViewById(R.id.edt_mobile_number_cw_micro_atm);
        cwAmountInput = (TextInputEditText) view.findViewById(R.id.edt_amount_cw_micro_atm);
        cwRemarkInput = (TextInputEditText) view.findViewById(R.id.edt_remark_cw_micro_atm);
        beMobileInput = (TextInputEditText) view.findViewById(R.id.edt_mobile_number_be_micro_atm);
        beRemarkInput = (TextInputEditText) view.findViewById(R.id.edt_remark_be_micro_atm);
        msMobileInput = (TextInputEditText) view.findViewById(R.id.edt_mobile_number_ms_micro_atm);
        msRemarkInput = (TextInputEditText) view.findViewById(R.id.edt_remark_ms_micro_atm);

        cwProceedButton = (Button) view.findViewById(R.id.btn_proceed_cw_micro_atm);
        beProceedButton = (Button) view.findViewById(R.id.btn_proceed_be_micro_atm);
        msProceedButton = (Button) view.findViewById(R.id.btn_proceed_ms_micro_atm);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        AppUtils.printerConnected = "No";

        // Show the input section of the selected transaction type
        transactionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Shows only the chosen form with a slide-down animation and sets transactionCode to
            // WDLS, BAL or MINI. onActivityResult uses that code to pick the receipt and to fill
            // TRANS_TYPE.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_cw:
                        cwLayout.setVisibility(View.VISIBLE);
                        beLayout.setVisibility(View.GONE);
                        msLayout.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        cwLayout.startAnimation(animation);
                        transactionCode = "WDLS";
                        break;
                    case R.id.rb_be:
                        cwLayout.setVisibility(View.GONE);
                        beLayout.setVisibility(View.VISIBLE);
                        msLayout.setVisibility(View.GONE);
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        beLayout.startAnimation(animation1);
                        transactionCode = "BAL";
                        break;
                    case R.id.rb_ms:
                        cwLayout.setVisibility(View.GONE);
                        beLayout.setVisibility(View.GONE);
                        msLayout.setVisibility(View.VISIBLE);
                        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        msLayout.startAnimation(animation2);
                        transactionCode = "MINI";
                        break;
                    default:
                        break;
                }
            }
        });

        // The fragment itself is the click listener; onClick switches on the button id.
        cwProceedButton.setOnClickListener(this);
        beProceedButton.setOnClickListener(this);
        msProceedButton.setOnClickListener(this);

        return view;
    }


    /**
     * Closes any printer socket and clears the shared printer address, so PrinterConfirmListener
     * reports the printer as not connected afterwards. printerConnected is reset by onCreateView,
     * not here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            AppUtils.printerAddress = "";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }


    /**
     * For the Retailer role only, sets the toolbar title. The cast requires the host to be
     * MainActivity in that case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Micro ATM");
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * which lets run() post to it from the worker. Message 0 means connected; any other value
     * clears the printer state set in onActivityResult.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing before the branch closes the dialog on both outcomes.
            connectDialog.dismiss();
            if (msg.what == 0) {
                Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.printerConnected = "No";
                AppUtils.printerAddress = "";
                Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Runs on the connection thread started from onActivityResult. connect() blocks until it
     * succeeds or throws, and discovery is cancelled first because an ongoing scan slows a
     * connection. On failure the socket is closed if it was created, and message 1 is sent.
     */
    @Override
    public void run() {
        try {
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(serialPortUuid);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);

        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            try {
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                    Log.d("TAG", "SocketClosed");
                }
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            connectHandler.sendEmptyMessage(1);
        }
    }
}
