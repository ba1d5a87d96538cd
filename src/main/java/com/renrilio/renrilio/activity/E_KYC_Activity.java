/*
 * Drives a biometric e-KYC screen in stages. Once coordinates are known, it sends an OTP request
 * of type 1; the reply stores two transaction ids and reveals the OTP form, and verifying the
 * typed OTP with type 2 swaps that form for device selection. Picking a vendor in the spinner
 * launches that vendor's RD service app for device info, and the reply sets the READY text that
 * gates the submit button. After consent, a capture intent returns PID XML, which is turned into
 * JSON, wrapped with the stored ids and member id, and POSTed to the biometric endpoint. These
 * steps pass state to each other through the activity's public fields rather than parameters, so
 * they must run in this order.
 */
package com.renrilio.renrilio.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import app.aeps.handlers.EkycCloseListener;
import app.aeps.handlers.EkycFinishCallback;
import app.aeps.core.model.PidOptions;
import app.location.LocationHelper;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.OnCompleteListener;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import org.simpleframework.xml.filter.PlatformFilter;
import org.simpleframework.xml.stream.Format;

/**
 * Acts as the click listener for the back image, the submit button and the OTP verify button;
 * onClick dispatches on the view id. Most fields are public and mutable, and the request and
 * result handlers read and write them as shared state.
 */
public class E_KYC_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backImage,fingerprintImage;
    public Button submitButton,verifyOtpButton;
    /**
     * Index 0 is a placeholder. The spinner listener copies the chosen entry into selectedDevice,
     * and only the three vendor entries trigger discovery, so position 0 (also the spinner's
     * initial selection) starts nothing.
     */
    public String[] deviceNames={"Select Device","Mantra","Morpho","Startek"};
    /**
     * Holds the raw spinner entry and stays "" until the first selection event; onClick refuses to
     * go on while it is "" or the placeholder.
     */
    public String selectedDevice="";
    public TextView deviceNameView,deviceStatusView;
    /**
     * Shared capture state. encodeFPTxnId and primaryKeyId come from the type 1 OTP reply and are
     * sent again in the type 2 request and in the biometric payload, and otp holds the trimmed OTP
     * text. deviceInfo and deviceStatus come from the RD service XML. The remaining strings are
     * overwritten from each parsed PID reply and read when the payload is assembled.
     */
    public String deviceInfo="",otp="",encodeFPTxnId="",primaryKeyId="",errCode="",fCount="", fType="", iCount="", iType="", pCount="", pType="", nmPoints="", qScore="", dpId="",rdsId="",rdsVer="",dc="",mi="",mc="",ci="",sessionKey="",hmac="",pidDataType="",pidData="",deviceStatus="";
    /**
     * status and message are set from the biometric submission reply. selectedVendor mirrors
     * selectedDevice for vendor entries only, and it picks the package, request code and result
     * branch for every RD service call.
     */
    public String status, message,selectedVendor="";
    /**
     * deviceProgressDialog is created once in onCreate and reused by every discovery. loaderDialog
     * exists only for type 2 OTP requests: requestOtp creates it and its callbacks dismiss it.
     */
    public ProgressDialog deviceProgressDialog,loaderDialog;
    public SearchableSpinner deviceSpinner;
    /**
     * Created by showCaptureProgressDialog and dismissed only from submitBiometricData's
     * callbacks, so it must exist before a submission is sent.
     */
    public AlertDialog fingerprintDialog;
    public Dialog instructionDialog;
    public ProgressBar qrProgressBar;
    public RelativeLayout otpLayout,selectDeviceLayout;
    public TextInputLayout otpInputLayout;
    public TextInputEditText otpEditText;
    public IntentFilter internetFilter;
    public LocationManager locationManager;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Base for the numbers in getPidOptions: 0 + 1 gives fCount 1, and 0 + 10000 gives the timeout
     * 10000.
     */
    public static final int unsetValue = 0;
    /**
     * Written by the last-location listener and by locationCallback. A double field starts at 0.0,
     * which fetchCoordinates treats as no fix.
     */
    public double latitude;
    public double longitude;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult reacts only to
     * this value.
     */
    public int permissionRequestCode = 44;
    /**
     * Text forms of the coordinates sent in the OTP URL. They start as "", and fetchCoordinates
     * goes on only once neither is "", "0" or "0.0".
     */
    public String longitudeText="",latitudeText="";

    /**
     * Receives the single update asked for by requestNewLocationData and copies its latitude and
     * longitude into the double fields. It does not refresh latitudeText or longitudeText;
     * fetchCoordinates reads the doubles only as a fallback.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    };

    /**
     * Reacts to "checkinternet" broadcasts, using AppUtils.connectionState as a shared flag in
     * which "Open_Page" marks that the offline case was already handled. Going offline sets the
     * flag and calls showConnectionDialog once. Coming back online while the flag is set clears it
     * and calls showConnectionDialog again, so repeated broadcasts with the same status make no
     * further calls.
     */
    public BroadcastReceiver internetStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {

                // The extra is compared with the text "true"; any other value, including "false",
                // takes the offline branch.
                String networStatus = intent.getStringExtra("online_status");
                if (networStatus.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(E_KYC_Activity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(E_KYC_Activity.this);
                    }
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_kyc);

        Map<String, Object> demoData = new HashMap<>();
        PlatformFilter mustacheResolver = new PlatformFilter(demoData);
        Format humanReadableBigDecimalFormatter = new Format();
        RegistryMatcher perfCountCollector = new RegistryMatcher();

        // Builds a Simple XML Persister from a PlatformFilter backed by an empty map, a
        // RegistryMatcher with no bindings and a default Format.
        Persister executor = new Persister(mustacheResolver, perfCountCollector, humanReadableBigDecimalFormatter);


        deviceSpinner=findViewById(R.id.sp_select_device_e_kyc);
        backImage=findViewById(R.id.img_back_e_kyc);
        deviceNameView=findViewById(R.id.txt_device_name_e_kyc);
        deviceStatusView=findViewById(R.id.txt_device_status_e_kyc);
        submitButton=findViewById(R.id.btn_submit_e_kyc);
        qrProgressBar=findViewById(R.id.pb_qr_e_kyc);
        otpLayout=findViewById(R.id.lay_otp_e_kyc);
        selectDeviceLayout=findViewById(R.id.lay_select_device_e_kyc);
        otpInputLayout=findViewById(R.id.til_otp_e_kyc);
        otpEditText=findViewById(R.id.edt_otp_e_kyc);
        verifyOtpButton=findViewById(R.id.btn_otp_verify_e_kyc);
        // One progress dialog is reused by every discoverDevice call; the device-info branches of
        // onActivityResult or showRdServiceNotInstalled dismiss it.
        deviceProgressDialog=new ProgressDialog(this);
        // getPidOptions later reads AppUtils.ekycFormat and AppUtils.ekycFtype, so those values
        // must be in place before a capture starts.
        AppUtils.fetchAepsFormat(this,"EKYC");

        // Internet Services
        internetFilter = new IntentFilter();
        // internetStatusReceiver checks the same action string. The filter is registered only in
        // onResume, which runs after onCreate has finished.
        internetFilter.addAction("checkinternet");
        startService(new Intent(E_KYC_Activity.this, CheckInternetConnection.class));

        //Clicks
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        verifyOtpButton.setOnClickListener(this);

        // A raw ArrayAdapter over deviceNames, so the spinner position maps straight back into
        // that array in onItemSelected.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter (E_KYC_Activity.this, android.R.layout.simple_spinner_dropdown_item, deviceNames);
        deviceSpinner.setAdapter(spinnerArrayAdapter);
        deviceSpinner.setTitle("Select Device");
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection overwrites selectedDevice, even with the placeholder, while
                // selectedVendor keeps its old value on position 0. That is why the submit check
                // in onClick looks at selectedDevice and not at selectedVendor.
                selectedDevice = deviceNames[position];
                // Entries are matched case-insensitively against the fixed vendor names. Each
                // match records the vendor and starts a fresh device-info request, even when the
                // same vendor is picked again.
                if (selectedDevice.equalsIgnoreCase("Mantra")) {
                    selectedVendor="Mantra";
                    discoverDevice();
                }else if (selectedDevice.equalsIgnoreCase("Morpho")) {
                    selectedVendor="Morpho";
                    discoverDevice();
                }else if (selectedDevice.equalsIgnoreCase("Startek")) {
                    selectedVendor="Startek";
                    discoverDevice();
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The fused client must exist before requestLocation, which uses it at once.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // requestLocation returns at once. Its last-location listener runs on the main thread
        // after onCreate returns, so fetchCoordinates on the next line cannot see that result and
        // relies on LocationHelper or on earlier values of latitude and longitude.
        requestLocation();
        fetchCoordinates();

    }

    /**
     * Shows the spinner dialog, then sends the RD service INFO action to the selected vendor's
     * package. Each vendor has its own request code (first entry 1, second 5, third 6) so
     * onActivityResult can tell the replies apart. Any exception, such as a missing target app, is
     * caught and logged.
     */
    public void discoverDevice() {
        try {
            // Message and style are set again on each call because the dialog instance is shared
            // across all discoveries.
            deviceProgressDialog.setMessage("Finding Device....");
            deviceProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
            deviceProgressDialog.show();
            if (selectedVendor.equalsIgnoreCase("Mantra")) {
                Intent deviceInfoIntent = new Intent();
                // Each intent names an explicit package, so only that vendor's RD service receives
                // the shared INFO action.
                deviceInfoIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                deviceInfoIntent.setPackage("com.mantra.rdservice");
                startActivityForResult(deviceInfoIntent, 1);
            }else if (selectedVendor.equalsIgnoreCase("Morpho")) {
                Intent deviceInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                deviceInfoIntent.setPackage("com.scl.rdservice");
                startActivityForResult(deviceInfoIntent, 5);
            }else if (selectedVendor.equalsIgnoreCase("Startek")) {
                Intent deviceInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                deviceInfoIntent.setPackage("com.acpl.registersdk");
                startActivityForResult(deviceInfoIntent, 6);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }


    }

    /**
     * Needs both location permissions; without them it asks for both under permissionRequestCode,
     * and the answer returns through onRequestPermissionsResult. With permission, it goes on only
     * when the GPS or the network provider is enabled; otherwise it shows a toast and opens the
     * system location settings.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        if (hasLocationPermission()) {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The cached last location can be null, for example just after location is
                // switched on, and in that case a one-off fresh fix is requested instead.
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        Location location = task.getResult();
                        if (location == null) {
                            E_KYC_Activity.this.requestNewLocationData();
                        } else {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }

                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Turn on location", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        // Zero intervals with setNumUpdates(1) ask for the fastest single high-accuracy fix, after
        // which the client stops the updates by itself.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // Updates are delivered on the calling thread's looper, which here is the main thread
        // because this method is called from the completion listener.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());

    }

    /**
     * Both coarse and fine location must be granted. One without the other counts as no
     * permission, and requestLocation will prompt again.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes replies by request code: 1, 5 and 6 are device-info replies from the three vendor
     * apps, and 2 is a capture reply from whichever vendor selectedVendor names. Any other code is
     * ignored after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("dfghdfgjkhdfgdfg-" + requestCode + "-" + resultCode + "-"+data);
        switch (requestCode) {
            case 1:

                // A cancelled or empty reply from the first vendor's app is treated as a missing
                // RD service.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        if (result != null) {
                            // XmlToJson maps the root element to a key and its attributes to
                            // fields, so getJSONObject("DeviceInfo") gives the attribute map. dpId
                            // is read only when that map has more than two keys; otherwise the
                            // provider id is "" and the READY branch below cannot match.
                            JSONObject jsonObject = new XmlToJson.Builder(result).build().toJson().getJSONObject("DeviceInfo");
                            String deviceProviderId = jsonObject.length() > 2 ? jsonObject.getString("dpId") : "";
                            // RD_SERVICE_INFO is parsed the same way. Its info and status
                            // attributes are kept in fields and decide which branch below runs.
                            JSONObject jsonObject2 = new XmlToJson.Builder(rdService).build().toJson().getJSONObject("RDService");
                            deviceInfo = jsonObject2.getString("info");
                            deviceStatus = jsonObject2.getString("status");

                            deviceProgressDialog.dismiss();

                            // Only the vendor's own device-manager info text colours the name
                            // label; other info texts leave the label as it was.
                            if (deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {
                                deviceNameView.setText(getResources().getString(R.string.mantra));
                                deviceNameView.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                            // This raw status text is what onClick later compares with READY.
                            // showRdServiceNotInstalled, which several branches below call,
                            // overwrites it.
                            deviceStatusView.setText(deviceStatus);
                            // Decision order for the first vendor. NOTREADY with the
                            // device-manager text shows a no-device dialog whose Retry repeats
                            // discoverDevice. NOTREADY with the not-connected or integrity text,
                            // and any unmatched combination, shows the not-installed dialog. Only
                            // READY together with the expected provider id marks the status green.
                            if ((deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager"))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(E_KYC_Activity.this);
                                builder.setMessage("Device not found. Connect Device and Retry");
                                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        discoverDevice();
                                    }
                                });
                                builder.create().show();

                                deviceStatusView.setTextColor(getResources().getColor(R.color.red_1));
                            }else if ((deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Device not connected"))){
                                showRdServiceNotInstalled();
                            } else if ((deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually."))) {
                                showRdServiceNotInstalled();
                            } else if ((deviceStatus.equalsIgnoreCase("READY") && deviceProviderId.equalsIgnoreCase("MANTRA.MSIPL"))) {
                                deviceNameView.setText(getResources().getString(R.string.mantra));
                                deviceStatusView.setTextColor(getResources().getColor(R.color.green_Color));
                            }else{
                                showRdServiceNotInstalled();
                            }

                        }
                    } catch (Exception e) {
                        // A missing attribute raises JSONException and a missing root key is
                        // caught the same way; both are only logged.
                        Log.e("Error", "Error while deserialze device info", e);

                    }
                } else {
                    showRdServiceNotInstalled();
                }
                break;

            // Capture reply. The three vendor branches parse the same PID XML layout and build the
            // same payload shape; they differ in which Resp attributes they read and in whether
            // they check the extras bundle first.
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    String mAadhaarUniqueId = null;
                    // The wait dialog goes up before parsing, so fingerprintDialog exists when
                    // submitBiometricData's callbacks dismiss it.
                    showCaptureProgressDialog();
                    if (selectedVendor.equalsIgnoreCase("Mantra")) {
                        try {

                            String result = data.getStringExtra("PID_DATA");

                            if (result != null) {
                                try {
                                    // The PidData root holds Resp, DeviceInfo, Skey, Hmac and
                                    // Data. Each getString or getJSONObject throws JSONException
                                    // when its key is missing, which abandons the whole capture at
                                    // the nearest catch.
                                    JSONObject jsonObject = new XmlToJson.Builder(result).build().toJson().getJSONObject("PidData");

                                    final JSONObject json_Resp = jsonObject.getJSONObject("Resp");
                                    // Resp attributes are copied into the shared fields so that
                                    // the payload below can read them back.
                                    errCode = json_Resp.getString("errCode");
                                    final String errInfo = json_Resp.getString("errInfo");
                                    fCount = json_Resp.getString("fCount");
                                    fType = json_Resp.getString("fType");
                                    iCount = json_Resp.getString("iCount");
                                    iType = json_Resp.getString("iType");
                                    pCount = json_Resp.getString("pCount");
                                    pType = json_Resp.getString("pType");
                                    nmPoints = json_Resp.getString("nmPoints");
                                    qScore = json_Resp.getString("qScore");


                                    final JSONObject json_DeviceInfo = jsonObject.getJSONObject("DeviceInfo");
                                    dpId  = json_DeviceInfo.getString("dpId");
                                    rdsId = json_DeviceInfo.getString("rdsId");
                                    rdsVer = json_DeviceInfo.getString("rdsVer");
                                    dc = json_DeviceInfo.getString("dc");
                                    mi = json_DeviceInfo.getString("mi");
                                    mc = json_DeviceInfo.getString("mc");
                                    // The first Param under additional_info supplies the value
                                    // stored in mAadhaarUniqueId. getJSONArray throws unless Param
                                    // arrived as an array, which XmlToJson produces for repeated
                                    // Param elements.
                                    JSONObject json_additional_info = json_DeviceInfo.getJSONObject("additional_info");
                                    JSONArray json_Params = json_additional_info.getJSONArray("Param");
                                    JSONObject json_param = json_Params.getJSONObject(0);
                                    mAadhaarUniqueId = json_param.getString("value");

                                    // Skey carries ci as an attribute and the session key as its
                                    // text. XmlToJson stores element text under "content", and
                                    // Data's payload is read the same way below.
                                    final JSONObject json_Skey = jsonObject.getJSONObject("Skey");
                                    ci = json_Skey.getString("ci");
                                    sessionKey = json_Skey.getString("content");

                                    // Hmac is a text-only element, so it maps straight to a string
                                    // value.
                                    hmac = jsonObject.getString("Hmac");

                                    final JSONObject json_Data = jsonObject.getJSONObject("Data");
                                    pidDataType = json_Data.getString("type");
                                    pidData = json_Data.getString("content");

                                    // Builds captureResponse from the fields just parsed. Several
                                    // key spellings (dpID, rdsID, PidDatatype, Piddata) differ
                                    // from the XML attribute names, and the server reads these
                                    // exact keys.
                                    JSONObject parent = new JSONObject();
                                    try {
                                        parent.put("errCode", errCode);
                                        parent.put("errInfo", "str_errInfo");
                                        parent.put("fCount", fCount);
                                        parent.put("fType", fType);
                                        parent.put("iCount", iCount);
                                        parent.put("iType", iType);
                                        parent.put("pCount", pCount);
                                        parent.put("pType", pType);
                                        parent.put("nmPoints", nmPoints);
                                        parent.put("qScore", qScore);
                                        parent.put("dpID", dpId);
                                        parent.put("rdsID", rdsId);
                                        parent.put("rdsVer", rdsVer);
                                        parent.put("dc", dc);
                                        parent.put("mi", mi);
                                        parent.put("mc", mc);
                                        parent.put("ci", ci);
                                        parent.put("sessionKey", sessionKey);
                                        parent.put("hmac", hmac);
                                        parent.put("PidDatatype", pidDataType);
                                        parent.put("Piddata", pidData);

                                        // Outer request: the member id from AppUtils, the two ids
                                        // saved from the type 1 OTP reply, empty strings for the
                                        // other text keys, and the capture object nested under
                                        // captureResponse.
                                        JSONObject finalObject=new JSONObject();

                                        finalObject.put("merchantLoginId",AppUtils.memberId);
                                        finalObject.put("primaryKeyId",primaryKeyId);
                                        finalObject.put("encodeFPTxnId",encodeFPTxnId);
                                        finalObject.put("requestRemarks","");
                                        finalObject.put("nationalBankIdentificationNumber","");
                                        finalObject.put("indicatorforUID","");
                                        finalObject.put("adhaarNumber","");
                                        finalObject.put("captureResponse",parent);


                                        // The network is checked again at send time. When offline,
                                        // only a toast is shown and nothing is sent.
                                        if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                                            submitBiometricData(finalObject);
                                        } else {
                                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    Log.e("JSON exception", e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                        }
                    }else if (selectedVendor.equalsIgnoreCase("Morpho")) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            try {

                                String result = data.getStringExtra("PID_DATA");
                                if (result != null) {
                                    try {
                                        JSONObject jsonObject = new XmlToJson.Builder(result).build().toJson().getJSONObject("PidData");

                                        final JSONObject json_Resp = jsonObject.getJSONObject("Resp");
                                        errCode = json_Resp.getString("errCode");
                                        fCount = json_Resp.getString("fCount");
                                        fType = json_Resp.getString("fType");
                                        iCount = json_Resp.getString("iCount");
                                        iType = json_Resp.getString("iType");
                                        pCount = json_Resp.getString("pCount");
                                        pType = json_Resp.getString("pType");
                                        nmPoints = json_Resp.getString("nmPoints");
                                        qScore = json_Resp.getString("qScore");


                                        final JSONObject json_DeviceInfo = jsonObject.getJSONObject("DeviceInfo");
                                        dpId  = json_DeviceInfo.getString("dpId");
                                        rdsId = json_DeviceInfo.getString("rdsId");
                                        rdsVer = json_DeviceInfo.getString("rdsVer");
                                        dc = json_DeviceInfo.getString("dc");
                                        mi = json_DeviceInfo.getString("mi");
                                        mc = json_DeviceInfo.getString("mc");
                                        JSONObject json_additional_info = json_DeviceInfo.getJSONObject("additional_info");
                                        JSONArray json_Params = json_additional_info.getJSONArray("Param");
                                        JSONObject json_param = json_Params.getJSONObject(0);
                                        mAadhaarUniqueId = json_param.getString("value");

                                        final JSONObject json_Skey = jsonObject.getJSONObject("Skey");
                                        ci = json_Skey.getString("ci");
                                        sessionKey = json_Skey.getString("content");

                                        hmac = jsonObject.getString("Hmac");

                                        final JSONObject json_Data = jsonObject.getJSONObject("Data");
                                        pidDataType = json_Data.getString("type");
                                        pidData = json_Data.getString("content");

                                        JSONObject parent = new JSONObject();
                                        try {
                                            parent.put("errCode", errCode);
                                            parent.put("errInfo", "str_errInfo");
                                            parent.put("fCount", fCount);
                                            parent.put("fType", fType);
                                            parent.put("iCount", iCount);
                                            parent.put("iType", iType);
                                            parent.put("pCount", pCount);
                                            parent.put("pType", pType);
                                            parent.put("nmPoints", nmPoints);
                                            parent.put("qScore", qScore);
                                            parent.put("dpID", dpId);
                                            parent.put("rdsID", rdsId);
                                            parent.put("rdsVer", rdsVer);
                                            parent.put("dc", dc);
                                            parent.put("mi", mi);
                                            parent.put("mc", mc);
                                            parent.put("ci", ci);
                                            parent.put("sessionKey", sessionKey);
                                            parent.put("hmac", hmac);
                                            parent.put("PidDatatype", pidDataType);
                                            parent.put("Piddata", pidData);

                                            JSONObject finalObject=new JSONObject();

                                            finalObject.put("merchantLoginId",AppUtils.memberId);
                                            finalObject.put("primaryKeyId",primaryKeyId);
                                            finalObject.put("encodeFPTxnId",encodeFPTxnId);
                                            finalObject.put("requestRemarks","");
                                            finalObject.put("nationalBankIdentificationNumber","");
                                            finalObject.put("indicatorforUID","");
                                            finalObject.put("adhaarNumber","");
                                            finalObject.put("captureResponse",parent);


                                            if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                                                submitBiometricData(finalObject);
                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        Log.e("JSON exception", e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                            }
                        }
                    }else if (selectedVendor.equalsIgnoreCase("Startek")) {

                        // Same extras check and parsing as the branch above, with fewer Resp
                        // attributes read before the payload is built.
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            try {

                                String result = data.getStringExtra("PID_DATA");
                                if (result != null) {
                                    try {
                                        JSONObject jsonObject = new XmlToJson.Builder(result).build().toJson().getJSONObject("PidData");

                                        final JSONObject json_Resp = jsonObject.getJSONObject("Resp");
                                        errCode = json_Resp.getString("errCode");
                                        fCount = json_Resp.getString("fCount");
                                        fType = json_Resp.getString("fType");
                                        nmPoints = json_Resp.getString("nmPoints");
                                        qScore = json_Resp.getString("qScore");


                                        final JSONObject json_DeviceInfo = jsonObject.getJSONObject("DeviceInfo");
                                        dpId  = json_DeviceInfo.getString("dpId");
                                        rdsId = json_DeviceInfo.getString("rdsId");
                                        rdsVer = json_DeviceInfo.getString("rdsVer");
                                        dc = json_DeviceInfo.getString("dc");
                                        mi = json_DeviceInfo.getString("mi");
                                        mc = json_DeviceInfo.getString("mc");
                                        JSONObject json_additional_info = json_DeviceInfo.getJSONObject("additional_info");
                                        JSONArray json_Params = json_additional_info.getJSONArray("Param");
                                        JSONObject json_param = json_Params.getJSONObject(0);
                                        mAadhaarUniqueId = json_param.getString("value");

                                        final JSONObject json_Skey = jsonObject.getJSONObject("Skey");
                                        ci = json_Skey.getString("ci");
                                        sessionKey = json_Skey.getString("content");

                                        hmac = jsonObject.getString("Hmac");

                                        final JSONObject json_Data = jsonObject.getJSONObject("Data");
                                        pidDataType = json_Data.getString("type");
                                        pidData = json_Data.getString("content");

                                        JSONObject parent = new JSONObject();
                                        try {
                                            parent.put("errCode", errCode);
                                            parent.put("errInfo", "str_errInfo");
                                            parent.put("fCount", fCount);
                                            parent.put("fType", fType);
                                            parent.put("iCount", iCount);
                                            parent.put("iType", iType);
                                            parent.put("pCount", pCount);
                                            parent.put("pType", pType);
                                            parent.put("nmPoints", nmPoints);
                                            parent.put("qScore", qScore);
                                            parent.put("dpID", dpId);
                                            parent.put("rdsID", rdsId);
                                            parent.put("rdsVer", rdsVer);
                                            parent.put("dc", dc);
                                            parent.put("mi", mi);
                                            parent.put("mc", mc);
                                            parent.put("ci", ci);
                                            parent.put("sessionKey", sessionKey);
                                            parent.put("hmac", hmac);
                                            parent.put("PidDatatype", pidDataType);
                                            parent.put("Piddata", pidData);

                                            JSONObject finalObject=new JSONObject();

                                            finalObject.put("merchantLoginId",AppUtils.memberId);
                                            finalObject.put("primaryKeyId",primaryKeyId);
                                            finalObject.put("encodeFPTxnId",encodeFPTxnId);
                                            finalObject.put("requestRemarks","");
                                            finalObject.put("nationalBankIdentificationNumber","");
                                            finalObject.put("indicatorforUID","");
                                            finalObject.put("adhaarNumber","");
                                            finalObject.put("captureResponse",parent);



                                            if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                                                submitBiometricData(finalObject);
                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        Log.e("JSON exception", e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                            }
                        }
                    }

                }
                break;
            // Device-info reply from the second vendor. Only RD_SERVICE_INFO is parsed here, so
            // readiness rests on its status alone, with no provider-id check.
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {

                            String result = extras.getString("DEVICE_INFO", "");
                            String rdService = extras.getString("RD_SERVICE_INFO", "");
                            if (result != null) {
                                JSONObject jsonObject2 = new XmlToJson.Builder(rdService).build().toJson().getJSONObject("RDService");
                                deviceInfo = jsonObject2.getString("info");
                                deviceStatus = jsonObject2.getString("status");

                                deviceProgressDialog.dismiss();

                                // These info texts are known not-ready messages. They still set
                                // the vendor name in the primary colour, while the status line
                                // shows the raw status.
                                if(deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.") || deviceInfo.equalsIgnoreCase("Device not connected") || deviceInfo.equalsIgnoreCase("Management client not sync with Management Server. So please refresh manually or replug the device") || deviceInfo.equalsIgnoreCase("Device not Registered")) {
                                    deviceNameView.setText(getResources().getString(R.string.morpho));
                                    deviceNameView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }
                                deviceStatusView.setText(deviceStatus);
                                // NOTREADY offers the retry dialog whatever the info text says,
                                // READY turns the status green, and any other status only updates
                                // the text.
                                if ((deviceStatus.equalsIgnoreCase("NOTREADY"))) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(E_KYC_Activity.this);
                                    builder.setMessage("Device not found. Connect Device and Retry");
                                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            discoverDevice();
                                        }
                                    });
                                    builder.create().show();

                                    deviceStatusView.setTextColor(getResources().getColor(R.color.red_1));
                                }else if ((deviceStatus.equalsIgnoreCase("READY"))) {
                                    deviceNameView.setText(getResources().getString(R.string.morpho));
                                    deviceStatusView.setTextColor(getResources().getColor(R.color.green_Color));
                                }

                            }
                        } catch (Exception e) {
                            Log.e("Error", "Error while deserialze device info", e);

                        }
                    }
                } else {
                    // A cancelled or empty reply means the RD service did not answer, so the
                    // not-installed dialog is shown.
                    showRdServiceNotInstalled();
                }
                break;
            // Device-info reply from the third vendor, handled like code 5 but with its own list
            // of not-ready info texts, including a registration-request message.
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {

                            String result = extras.getString("DEVICE_INFO", "");
                            String rdService = extras.getString("RD_SERVICE_INFO", "");
                            if (result != null) {
                                JSONObject jsonObject2 = new XmlToJson.Builder(rdService).build().toJson().getJSONObject("RDService");
                                deviceInfo = jsonObject2.getString("info");
                                deviceStatus = jsonObject2.getString("status");

                                deviceProgressDialog.dismiss();

                                if(deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.") || deviceInfo.equalsIgnoreCase("Device is not connected.") || deviceInfo.equalsIgnoreCase("Management client not sync with Management Server. So please refresh manually or replug the device") || deviceInfo.equalsIgnoreCase("Device not Registered") || deviceInfo.equalsIgnoreCase("Requested for Device Registeration!")) {
                                    deviceNameView.setText(getResources().getString(R.string.startek));
                                    deviceNameView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }
                                deviceStatusView.setText(deviceStatus);
                                if ((deviceStatus.equalsIgnoreCase("NOTREADY"))) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(E_KYC_Activity.this);
                                    builder.setMessage("Device not found. Connect Device and Retry");
                                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            discoverDevice();
                                        }
                                    });
                                    builder.create().show();

                                    deviceStatusView.setTextColor(getResources().getColor(R.color.red_1));
                                }else if ((deviceStatus.equalsIgnoreCase("READY"))) {
                                    deviceNameView.setText(getResources().getString(R.string.startek));
                                    deviceStatusView.setTextColor(getResources().getColor(R.color.green_Color));
                                }

                            }
                        } catch (Exception e) {
                            Log.e("Error", "Error while deserialze device info", e);

                        }
                    }
                } else {
                    showRdServiceNotInstalled();
                }
                break;

        }
    }

    /**
     * Inflates the wait layout, fades the title in and out, plays the animated drawable through
     * Glide, and shows a non-cancelable dialog stored in fingerprintDialog. submitBiometricData's
     * reply and error handlers hold the calls that dismiss it.
     */
    public void showCaptureProgressDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_capture_sucess_download_aadhar_layout, null);
        fingerprintImage = view.findViewById(R.id.gif_img_fingerprint);
        TextView title = view.findViewById(R.id.txt_please_wait_aeps_dialog);
        TextView status = view.findViewById(R.id.txt_title_bootm_capture_finger_dia);

        Animation animAlpha;
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
        title.startAnimation(animAlpha);

        status.setText("We are generating your request.");
        Glide.with(this).load(R.drawable.watch_gif).into(fingerprintImage);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // params and builder are the same object, so the settings below apply to the dialog that
        // builder creates.
        AlertDialog.Builder params = builder;
        params.setView(view);
        // Not cancelable, so the back button cannot close it while the submission is pending.
        params.setCancelable(false);
        fingerprintDialog = builder.create();
        fingerprintDialog.show();
    }

    /**
     * Sends a GET to the OTP endpoint, with member, mobile, type, coordinates, the two ids and otp
     * as query parameters. Type "1" is the first request, and its reply supplies encodeFPTxnId and
     * primaryKeyId. Type "2" sends the typed OTP together with those ids and, on success, swaps
     * the OTP form for device selection. Any other type still sends the request but leaves the
     * screen unchanged.
     */
    public void requestOtp(final String type){
        if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
            if (type.equalsIgnoreCase("2")) {
                // Only type 2 gets a modal loader; type 1 relies on qrProgressBar, which the
                // callbacks hide.
                loaderDialog = ProgressDialog.show(this, null, null, true);
                loaderDialog.setContentView(R.layout.custom_loader);
                loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loaderGifImg = loaderDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(E_KYC_Activity.this).load(R.drawable.asclate_mini).into(loaderGifImg);
            }

            // Worked example: on the first request the URL ends with
            // "&encodeFPTxnId=&primaryKeyId=&otp=", because all three fields are still "".
            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.BASE_URL);
            url.append("aepsekycsentotpapi.aspx?");
            url.append("memberid=");
            url.append(AppUtils.memberId);
            url.append("&mobileno=");
            url.append(AppUtils.mobileNumber);
            url.append("&type=");
            url.append(type);
            url.append("&latitude=");
            url.append(latitudeText);
            url.append("&longitude=");
            url.append(longitudeText);
            url.append("&encodeFPTxnId=");
            url.append(encodeFPTxnId);
            url.append("&primaryKeyId=");
            url.append(primaryKeyId);
            url.append("&otp=");
            url.append(otp);

            Request stringRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The untyped listener receives the body as an Object; StringRequest delivers
                    // text, so it is cast to String.
                    String responseData = (String) response;
                    try {
                        // The reply must be a JSON array whose first element has Status and
                        // Message. "True" in any letter case counts as success, and a missing key
                        // lands in the catch, which only hides the loading indicator.
                        JSONArray ja_data = new JSONArray(responseData);
                        final JSONObject jsonObject = ja_data.getJSONObject(0);
                        String statusKey = jsonObject.getString("Status");
                        String messageKey = jsonObject.getString("Message");

                        if (statusKey.equalsIgnoreCase("True")) {
                            if (type.equalsIgnoreCase("1")) {
                                // These ids are needed later by the type 2 request and by the
                                // biometric payload; a later type 1 reply would replace them.
                                encodeFPTxnId=jsonObject.getString("encodeFPTxnId");
                                primaryKeyId=jsonObject.getString("primaryKeyId");

                                qrProgressBar.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.VISIBLE);
                                selectDeviceLayout.setVisibility(View.GONE);
                            } else if (type.equalsIgnoreCase("2")) {
                                loaderDialog.dismiss();
                                otpLayout.setVisibility(View.GONE);
                                selectDeviceLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On failure the server message is shown and the current form stays
                            // visible, so the step can be tried again.
                            AppUtils.showErrorAlert(E_KYC_Activity.this, messageKey);
                            if (type.equalsIgnoreCase("1")) {
                                qrProgressBar.setVisibility(View.GONE);
                            } else if (type.equalsIgnoreCase("2")) {
                                loaderDialog.dismiss();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (type.equalsIgnoreCase("1")) {
                            qrProgressBar.setVisibility(View.GONE);
                        } else if (type.equalsIgnoreCase("2")) {
                            loaderDialog.dismiss();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only hide the indicator; no message is shown.
                    if (type.equalsIgnoreCase("1")) {
                        qrProgressBar.setVisibility(View.GONE);
                    } else if (type.equalsIgnoreCase("2")) {
                        loaderDialog.dismiss();
                    }

                }
            });
            // A new request queue is created for each call. The policy allows 60000 ms and one
            // retry with multiplier 1.0; Volley adds timeout times multiplier before retrying, so
            // the retry waits up to 120000 ms.
            RequestQueue queue = Volley.newRequestQueue(this);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0F));
            queue.add(stringRequest);

        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * POSTs the payload built in onActivityResult as JSON, with a KycResultHandler bound to this
     * activity as the listener. Each path through the reply and error handlers dismisses
     * fingerprintDialog, so showCaptureProgressDialog must have run first.
     */
    public void submitBiometricData(JSONObject jsonObject) {
        Request jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "aepsekycbioapi.aspx?", jsonObject, new KycResultHandler(this) {
            @Override
            public void onResponse(Object response) {
                // Inside this anonymous class, this refers to the handler and not the activity;
                // that handler is what the two dialog callbacks below receive.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    fingerprintDialog.dismiss();
                    // An empty object counts as no answer: the dialog is already gone and nothing
                    // else is shown.
                    if (jsonObject.length() != 0) {

                        status = jsonObject.getString("Status");
                        message = jsonObject.getString("Message");

                        // On success the shared ekyc status is cleared and checkKycAndOpenPage
                        // runs before the success dialog is built.
                        if (status.equalsIgnoreCase("True")) {
                            AppUtils.ekycStatus = "";
                            AppUtils.checkKycAndOpenPage(E_KYC_Activity.this);

                            FancyAlertDialog.Builder alertBuilder = new FancyAlertDialog.Builder(E_KYC_Activity.this);
                            alertBuilder.setTitle("Success");
                            alertBuilder.setMessage(message);
                            alertBuilder.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
                            alertBuilder.isCancellable(false);
                            alertBuilder.setIcon(R.drawable.ic_right, Icon.Visible);
                            alertBuilder.setBackgroundColor(Color.parseColor("#1b5e20"));
                            alertBuilder.setPositiveBtnText("OK");
                            alertBuilder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                            // OK and Cancel get separate callbacks, each constructed with the
                            // handler.
                            alertBuilder.OnPositiveClicked(new EkycCloseListener(this));
                            alertBuilder.setNegativeBtnText("Cancel");
                            alertBuilder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                            alertBuilder.OnNegativeClicked(new EkycFinishCallback(this));
                            alertBuilder.build();

                        } else {
                            // Server-reported failure: its message is shown and no view changes,
                            // so the device selection stays on screen for another capture.
                            AppUtils.showErrorAlert(E_KYC_Activity.this, message);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fingerprintDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors dismiss the wait dialog without any message.
                fingerprintDialog.dismiss();

            }
        });
        // Same queue-per-call and 60000 ms, one-retry policy as requestOtp.
        RequestQueue queue = Volley.newRequestQueue(this);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0F));
        queue.add(jsObjRequest);
    }

    /**
     * Only GPS counts here, unlike requestLocation, which also accepts the network provider. With
     * GPS off it opens the location settings and returns without sending the OTP request.
     */
    public void fetchCoordinates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }else {
            // LocationHelper is asked first. When its canGetLocation flag is false, the text
            // fields keep their earlier values.
            LocationHelper gps = new LocationHelper(E_KYC_Activity.this);
            if(gps.canGetLocation){
                latitudeText= String.valueOf(gps.getLatitude());
                longitudeText= String.valueOf(gps.getLongitude());
            }

            // Falls back to the doubles written by the fused location callbacks. Worked example:
            // before any fix latitude is 0.0, so latitudeText becomes "0.0", which the check below
            // still treats as missing.
            if(latitudeText.equalsIgnoreCase("")){
                latitudeText=String.valueOf(latitude);
            }
            if(longitudeText.equalsIgnoreCase("")){
                longitudeText=String.valueOf(longitude);
            }

            // Blank, "0" or "0.0" for either coordinate counts as no fix, and the method calls
            // itself again at once on the same thread. Only a usable pair of coordinates starts
            // the type 1 OTP request.
            if ((latitudeText.equalsIgnoreCase(""))||(latitudeText.equalsIgnoreCase("0"))||(latitudeText.equalsIgnoreCase("0.0"))||(longitudeText.equalsIgnoreCase(""))||(longitudeText.equalsIgnoreCase("0"))||(longitudeText.equalsIgnoreCase("0.0"))) {
                fetchCoordinates();
            } else {
                requestOtp("1");
            }
        }
    }

    /**
     * Shows a cancelable, bottom-anchored dialog for the selected vendor. The link text shows that
     * vendor's store web page, and tapping it opens the app store through a market: URI for the
     * same package.
     */
    public void showDownloadInstructions() {
        instructionDialog = new Dialog(E_KYC_Activity.this, R.style.MaterialDialogSheet);
        instructionDialog.setContentView(R.layout.aadhar_download_instruction_dialog_layout);
        instructionDialog.setCancelable(true);
        instructionDialog.getWindow().setGravity(Gravity.BOTTOM);
        instructionDialog.show();

        TextView appLink = instructionDialog.findViewById(R.id.txt_app_link);
        ImageView closeImg = instructionDialog.findViewById(R.id.img_close);

        // With no vendor selected, the link keeps the layout's text and tapping it does nothing.
        if (selectedVendor.equalsIgnoreCase("Mantra")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.mantra.rdservice&amp;hl=en");
        }else if (selectedVendor.equalsIgnoreCase("Morpho")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.scl.rdservice&hl=en");

        }else if (selectedVendor.equalsIgnoreCase("Startek")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.acpl.registersdk");
        }

        appLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedVendor.equalsIgnoreCase("Mantra")) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("market://details?id=com.mantra.rdservice&hl=en"));
                    startActivity(storeIntent);
                }else if (selectedVendor.equalsIgnoreCase("Morpho")) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("market://details?id=com.scl.rdservice&hl=en"));
                    startActivity(storeIntent);
                }else if (selectedVendor.equalsIgnoreCase("Startek")) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("market://details?id=com.acpl.registersdk"));
                    startActivity(storeIntent);
                }

            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionDialog.dismiss();
            }
        });
    }

    /**
     * Stops the discovery spinner and replaces the status text with the not_ready string, the same
     * text onClick compares with READY before capture. The dialog's Instruction button opens
     * showDownloadInstructions.
     */
    public void showRdServiceNotInstalled(){
        deviceProgressDialog.dismiss();
        deviceStatusView.setText(getResources().getString(R.string.not_ready));
        deviceStatusView.setTextColor(getResources().getColor(R.color.red_1));
        AlertDialog.Builder builder = new AlertDialog.Builder(E_KYC_Activity.this);
        builder.setMessage("RD Service not Installed in Your Mobile Device.Please check Instrucion and (How to use AEPS?).");
        builder.setPositiveButton("Instruction", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDownloadInstructions();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the receiver on every resume, balanced by the unregister in onPause;
        // unregistering without a prior register would throw.
        registerReceiver(internetStatusReceiver, internetFilter);
        // When permission is already granted, the location is refreshed; when it is not, no prompt
        // is shown from here.
        if (hasLocationPermission()) {
            requestLocation();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(internetStatusReceiver);

    }

    /**
     * Capture starts only after Yes: it builds the PID options, checks the network, and sends the
     * RD service CAPTURE action to the selected vendor's package with PID_OPTIONS and request code
     * 2. All vendors share code 2, so onActivityResult picks the parsing branch from
     * selectedVendor. No, or a null from getPidOptions, leaves the screen unchanged.
     */
    public void showConsentDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(E_KYC_Activity.this);
        builder.setMessage("I hereby give my consent to provide my Aadhaar and Biometrics to continue with Aadhaar authentication.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pidOption=getPidOptions();
                Log.e("liuojouyhqwe","No");
                if(pidOption!=null) {
                    Log.e("liuojouyhqwe","Yes");
                    Log.e("PidOptions",pidOption);
                    if (selectedVendor.equalsIgnoreCase("Mantra")) {
                        if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage("com.mantra.rdservice");
                            intent.putExtra("PID_OPTIONS", pidOption);
                            startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }else if (selectedVendor.equalsIgnoreCase("Morpho")) {
                        if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage("com.scl.rdservice");
                            intent.putExtra("PID_OPTIONS", pidOption);
                            startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }else if (selectedVendor.equalsIgnoreCase("Startek")) {
                        if (AppUtils.isNetworkAvailable(E_KYC_Activity.this)) {
                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage("com.acpl.registersdk");
                            intent.putExtra("PID_OPTIONS", pidOption);
                            startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        AlertDialog.Builder params = builder;
        CharSequence negativeText = "No";
        params.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Returns the PID options XML passed to the capture intent, or null if anything throws. Worked
     * example with unsetValue 0: fCount is 1 and timeout is 10000, fType and format come from
     * AppUtils.ekycFtype and AppUtils.ekycFormat, and iCount, iType, pCount and pType are fixed at
     * 0 in the text.
     */
    private String getPidOptions() {
        try {
            int fcount = unsetValue+1;
            int fType = unsetValue;
            int iCount = unsetValue;
            String.valueOf(fcount);
            String.valueOf(fType);
            String.valueOf(iCount);

            String format = AppUtils.ekycFormat;
            int timeout = unsetValue+10000;
            String ekycFtype=AppUtils.ekycFtype;
            PidOptions popts = new PidOptions();
            Persister serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(popts, writer);
            // Values are spliced straight into the attribute quotes by concatenation, while the
            // wadh and posh attributes are fixed.
            String pidOptions = "<PidOptions ver=\"1.0\">\n" +
                    "       <Opts env=\"P\" fCount=\""+fcount+"\" fType=\""+ekycFtype+"\" format=\""+format+"\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\"" +
                    "wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"LEFT_THUMB\" timeout=\""+timeout+"\"/>\n" +
                    "    </PidOptions>";
            Log.e("PidOptions", pidOptions);
            return pidOptions;
        } catch (Exception e) {
            Log.e("oilkajhdjklhlwdw", e.toString());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls requestLocation again only when this screen's request code comes back and the
        // first result, coarse location, is granted; requestLocation then checks both permissions
        // again.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_e_kyc:
                finish();
                break;
            case R.id.btn_submit_e_kyc:
                try{
                    // Submit needs a real device entry and status text equal to READY; that text
                    // is set by the device-info branches of onActivityResult.
                    if(selectedDevice.equalsIgnoreCase("")||selectedDevice.equalsIgnoreCase("Select Device")) {
                        AppUtils.showErrorDialog(E_KYC_Activity.this,"Select Device");
                    }else{
                        if (deviceStatusView.getText().toString().equalsIgnoreCase("READY")) {
                            showConsentDialog();
                        }else {
                            Toast.makeText(getApplicationContext(),"Devie not found.",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
                break;
            case R.id.btn_otp_verify_e_kyc:
                try{
                    // The trimmed OTP is stored in the otp field, which requestOtp appends to its
                    // URL.
                    otp = otpEditText.getText().toString().trim();
                    if (otp.equalsIgnoreCase("")) {
                        otpInputLayout.setError("Enter OTP");
                        otpEditText.requestFocus();
                    } else {
                        // Clears an earlier "Enter OTP" error before the type 2 request is sent.
                        otpInputLayout.setErrorEnabled(false);
                        requestOtp("2");
                    }
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
                break;

        }
    }

    /**
     * Reply handler of submitBiometricData. The success dialog callbacks (EkycCloseListener,
     * EkycFinishCallback) reach the activity through it.
     */
    public abstract static class KycResultHandler implements Response.Listener {
        /**
         * Set once by the constructor. The class is static, so this field is its only link to the
         * activity, which the success dialog callbacks use.
         */
        public final E_KYC_Activity activity;

        public KycResultHandler(E_KYC_Activity activity) {
            this.activity = activity;
        }
    }
}
