package com.renrilio.renrilio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.renrilio.renrilio.service.cam_service;
import app.api.ApiConfig;
import app.aeps.handlers.QrScanDismissListener;
import app.aeps.handlers.QrScanDismissListener2;
import app.aeps.handlers.QrScanResponseListener;
import app.aeps.handlers.QrScanStatusHandler;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.bumptech.glide.Glide;
import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;

public class AfterQrScanActivity extends AppCompatActivity implements View.OnClickListener,Runnable{


    public ImageView backImage;

    public BottomSheetBehavior sheetBehavior;
    public View otpSheetView;
    public BottomSheetDialog otpDialog;

    public String upiAddress="",payeeMobile="",amountValue="";
    public TextView userNameText,upiIdText;


    public TextInputLayout amountLayout;
    public TextInputEditText amountEdit;
    public Button  payButton;
    public IntentFilter intentFilter;
    public String otp = "",payeeName="";
    // Serial Port Profile UUID used to talk to the Bluetooth printer
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothAdapter bluetoothAdapter;
    public android.bluetooth.BluetoothDevice bluetoothDevice;
    public BluetoothSocket bluetoothSocket;
    public ProgressDialog connectProgress;
    public Dialog receiptDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_qr_scan);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AppUtils.latitude="";
        AppUtils.longitude="";
        AppUtils.transactionType="";
        backImage=findViewById(R.id.img_back);
        userNameText=findViewById(R.id.txt_user_name_scan);
        upiIdText=findViewById(R.id.txt_upi_id_scan);
        amountLayout=findViewById(R.id.til_amount_upi_pay_after_qr);
        amountEdit=findViewById(R.id.edt_amount_upi_pay_after_qr);
        payButton=findViewById(R.id.btn_pay_upi_afetr_qr);
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        startService(new Intent(this, CheckInternetConnection.class));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            upiAddress = bundle.getString("upi");
           payeeMobile = bundle.getString("mobile_number_upi");
            String upi = upiAddress;
            // Look up the payee name for the scanned UPI id
            if (AppUtils.isNetworkAvailable(AfterQrScanActivity.this)) {
                final ProgressDialog dialog = ProgressDialog.show(this, null, null, true);
                dialog.setContentView(R.layout.custom_loader);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView gifProgress = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(gifProgress);
                StringBuilder sb = new StringBuilder();
                sb.append(ApiConfig.BASE_URL);
                sb.append("upitoname.aspx?");
                sb.append("Member_Id=");
                sb.append(AppUtils.memberId);
                sb.append("&UPI_ID=");
                sb.append(Uri.encode(upi));
                String url = sb.toString();

                JsonObjectRequest request = new FormJsonObjectRequest(url, new QrScanStatusHandler(this, dialog, upi), new QrScanDismissListener2(this, dialog), "Tpass", AppUtils.transactionPassword);
                RequestQueue queue = Volley.newRequestQueue(this);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
                queue.add(request);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }

        bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        AppUtils.printerConnected="No";

        backImage.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(bluetoothSocket != null){
                bluetoothSocket.close(); //close connection
            }
            AppUtils.printerAddress="";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }

    }

    public void showOtpDialog() {
        otpSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_otp_verify_layout, null);
        otpDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        otpDialog.setContentView(otpSheetView);
        otpDialog.setCancelable(false);
        sheetBehavior = BottomSheetBehavior.from((View) otpSheetView.getParent());
        final PinView otpView=  otpSheetView.findViewById(R.id.otp_view_after_qr_scan);
        final Button cancelOtpButton=otpSheetView.findViewById(R.id.btn_cancel_after_qr_scan);
        final Button verifyOtpButton=otpSheetView.findViewById(R.id.btn_verify_otp_after_qr_scan);
        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp=otpView.getText().toString();

                if (otp.equalsIgnoreCase(""))
                    AppUtils.showErrorAlert(AfterQrScanActivity.this, "Please Enter OTP");
                else {
                    if(otp.length()<8){
                        AppUtils.showErrorAlert(AfterQrScanActivity.this, "Please Enter 8-Digit OTP");
                    }else {
                        if (AppUtils.isNetworkAvailable(AfterQrScanActivity.this)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(AfterQrScanActivity.this);
                            builder.setMessage("Confirmation!!! \n Do you want to proceed");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startService(new Intent(AfterQrScanActivity.this, cam_service.class));
                                    sendUpiPayment(upiAddress, amountValue,"50");
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                        }else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        otpDialog.show();
        AppUtils.fetchLocation(AfterQrScanActivity.this);
        AppUtils.transactionType="UPI";

    }


    public final void launchDeviceList(){
        Set<android.bluetooth.BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if(pairedDevices.size()>0) {
            Intent serverIntent = new Intent(this, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, 1);
        }else {
            Intent serverIntent = new Intent(this, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, 1);

        }
    }

    public void startPrinterConnection(){
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter = defaultAdapter;
        if (defaultAdapter == null) {
            Toast.makeText(getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else if (!defaultAdapter.isEnabled()) {
            Intent enableIntent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 2);
        } else {
            launchDeviceList();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_pay_upi_afetr_qr:
                amountValue=amountEdit.getText().toString();
                if(amountValue.equalsIgnoreCase("")){
                    amountLayout.setError("Enter Amount");
                    amountEdit.requestFocus();
                }else {
                    amountLayout.setErrorEnabled(false);
                    if(AppUtils.isNetworkAvailable(AfterQrScanActivity.this)){
                        LocationManager manager = null;
                        manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

                        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AfterQrScanActivity.this);
                            builder.setMessage("Confirmation!!! \n Do you want to proceed");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendUpiPayment(upiAddress,amountValue,"40");
                                } });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                } });
                            builder.create().show();
                        }

                    }else {
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    public void sendUpiPayment(String upiId,String amount,String type){
        if (AppUtils.isNetworkAvailable(AfterQrScanActivity.this)) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifProgress = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(this).load(R.drawable.asclate_mini).into(gifProgress);
            String upi=Uri.encode(upiId);
            String finalAmount= Uri.encode(amount);
            String encodedPayeeName=Uri.encode(payeeName);
            String encodedPayeeMobile=Uri.encode(payeeMobile);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("upimoneytransfer.aspx?");
            sb.append("Member_Id=");
            sb.append(AppUtils.memberId);
            sb.append("&Tpass=");
            sb.append(AppUtils.transactionPassword);
            sb.append("&UPI_ID=");
            sb.append(upi);
            sb.append("&Amount=");
            sb.append(finalAmount);
            sb.append("&Password=");
            sb.append(AppUtils.cPassword);
            sb.append("&Beneficiary_Name=");
            sb.append(encodedPayeeName);
            sb.append("&upitype=");
            sb.append(Uri.encode(type));
            sb.append("&rrnexp=");
            sb.append(Uri.encode(otp));
            sb.append("&m_no=");
            sb.append(encodedPayeeMobile);
            String url = sb.toString();

            Response.Listener<JSONArray> responseListener = new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    progressDialog.dismiss();
                    try {
                        if(response.length() > 0) {
                            JSONObject jsonObject = response.getJSONObject(0);
                            String status = jsonObject.getString("Status");
                            String message = jsonObject.getString("Message");
                            if (status.equalsIgnoreCase("True")) {
                                if (message.equalsIgnoreCase("Transaction Successfully Completed")) {
                                    String transId = jsonObject.getString("Transection_Number");
                                    String date_time = jsonObject.getString("Date_Time");
                                    String orderStatus = jsonObject.getString("Trans_Status");
                                    payeeName=payeeName.replaceAll("%20"," ");
                                    showReceipt(payeeName, upiAddress, amountValue, transId, date_time, orderStatus);
                                    otpDialog.dismiss();
                                }else if(message.equalsIgnoreCase("Otp Successfully Sent")){
                                    showOtpDialog();
                                }

                            } else {
                                AppUtils.showErrorAlert(AfterQrScanActivity.this, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            };
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
            RequestQueue queue = Volley.newRequestQueue(AfterQrScanActivity.this);
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                    1,
                    (float) 1f));
            queue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
    public LinearLayout receiptLayout;
    public void showReceipt(final String payeeName1,final String payeeUpi,final String amount,final String transactionId,final String dateTime,final String status){
        receiptDialog = new Dialog(this, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.upi_trans_receipt_layout);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();
        receiptLayout = (LinearLayout)receiptDialog.findViewById(R.id.lay_receipt_aeps_be);
        TextView txt_amount = (TextView)receiptDialog.findViewById(R.id.txt_amount_upi_receipt_dialog);
        TextView txt_transaction_id = (TextView)receiptDialog.findViewById(R.id.txt_transaction_id_upi_receipt_dialog);
        TextView txt_date_time = (TextView)receiptDialog.findViewById(R.id.txt_date_time_upi_receipt_dialog);
        TextView payeeNameText = (TextView)receiptDialog.findViewById(R.id.txt_upi_name_upi_receipt_dialog);
        TextView payeeUpiText = (TextView)receiptDialog.findViewById(R.id.txt_upi_id_upi_receipt_dialog);
        TextView statusText = (TextView)receiptDialog.findViewById(R.id.txt_status_upi_receipt_dialog);
        Button printButton = (Button) receiptDialog.findViewById(R.id.btn_print_upi_receipt_dialog);
        Button shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_upi_receipt_dialog);

        txt_amount.setText("\u20B9 " + amount+"/-");
        payeeNameText.setText(payeeName1);
        payeeUpiText.setText(payeeUpi);
        txt_transaction_id.setText(transactionId);
        txt_date_time.setText(dateTime);
        statusText.setText(status);
        amountValue="";
        amountEdit.setText("");

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
                }else {
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, 2);
                    } else {
                        if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                            startPrinterConnection();
                        } else {
                            if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                                startPrinterConnection();
                            } else{

                                AlertDialog.Builder builder = new AlertDialog.Builder(AfterQrScanActivity.this);
                                builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
                                            if (AppUtils.isNetworkAvailable(AfterQrScanActivity.this)) {
                                                final ProgressDialog printDialog = ProgressDialog.show(AfterQrScanActivity.this, null, null, true);
                                                printDialog.setContentView(R.layout.custom_loader);
                                                printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                ImageView gifProgress = (ImageView) printDialog.findViewById(R.id.gif_img_custom_loader);
                                                Glide.with(AfterQrScanActivity.this).load(R.drawable.asclate_mini).into(gifProgress);
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(ApiConfig.BASE_URL);
                                                sb.append("checkprinterapi.aspx?");
                                                sb.append("memberid=");
                                                sb.append(AppUtils.memberId);
                                                sb.append("&printer=");
                                                sb.append(AppUtils.printerAddress);
                                                String url = sb.toString();
                                                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new QrScanResponseListener(AfterQrScanActivity.this,printDialog,payeeName1,payeeUpi,amount,transactionId,dateTime,status), new QrScanDismissListener(AfterQrScanActivity.this,printDialog));
                                                RequestQueue queue = Volley.newRequestQueue(AfterQrScanActivity.this);
                                                request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                                                        1,
                                                        (float) 1f));
                                                queue.add(request);
                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Printer not connected", Toast.LENGTH_SHORT).show();
                                        }
                                    } });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    } });
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareViewAsImage(receiptLayout,dateTime,AfterQrScanActivity.this);
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {

                    launchDeviceList();
                } else {
                    Toast.makeText(getApplicationContext(), "Device not connected", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString("DeviceAddress");
                    Log.v("TAG", "Coming incoming address " + address);
                    // Get the BluetoothDevice object
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                     StringBuilder sb = new StringBuilder();
                    sb.append(bluetoothDevice.getName());
                    sb.append(" : ");
                    sb.append(bluetoothDevice.getAddress());
                    connectProgress=ProgressDialog.show(this, "Connecting...", sb.toString(), true, false);
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                    AppUtils.printerAddress=address;
                    AppUtils.printerConnected="Yes";

                } else {

                    AppUtils.printerConnected="No";
                }
                break;
        }
    }

    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

           connectProgress.dismiss();
            Toast.makeText(getApplicationContext(), "DeviceConnected", Toast.LENGTH_SHORT).show();
        }
    };



    @Override
    public void run() {
        try{

            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
             connectHandler.sendEmptyMessage(0);
        }catch (IOException eConnectException) {
            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);

            try {
                bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");

            } catch (IOException eCloseException) {

                Log.d("TAG", "CouldNotCloseSocket");

            }

            return;
        }


    }




     public BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                if(intent.getStringExtra("online_status").equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState="";
                        AppUtils.showConnectionDialog(AfterQrScanActivity.this);
                    }
                } else if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                    AppUtils.connectionState="Open_Page";
                    AppUtils.showConnectionDialog(AfterQrScanActivity.this);
                }
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
       registerReceiver(internetReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
      unregisterReceiver(internetReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
