/*
 * Verifies an Aadhaar number in two modes: fingerprint capture through an installed RD service app
 * reached by activity intents, or a captcha-then-OTP exchange over web calls. In fingerprint mode
 * a spinner choice runs discoverDevice, onActivityResult writes the device status, the verify
 * button asks for consent and starts a capture, and the returned PID_DATA XML is flattened to JSON
 * and posted by verifyAadharData. In OTP mode the radio button loads a captcha, submitCaptcha
 * sends it, and a 332 reply opens the OTP dialog. Public fields carry state between steps, and a
 * receiver registered from onResume to onPause reports connectivity changes.
 */
package com.renrilio.renrilio.activity;

import app.aeps.handlers.AadharVerifyListener;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.aeps.handlers.AadharDismissErrorListener;
import app.aeps.handlers.AadharVerifyCallback;
import app.aeps.handlers.AadharVerifyErrorListener;
import app.aeps.core.model.PidOptions;
import app.util.AppUtils;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.filter.PlatformFilter;
import com.android.volley.toolbox.Volley;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import org.simpleframework.xml.stream.Format;

/**
 * Implements View.OnClickListener so the back, finger-verify and OTP-proceed buttons share the one
 * onClick switch near the end; most other state lives in public fields that one callback writes
 * and a later callback reads, so the order in which dialogs and replies arrive matters.
 */
public class Aadhar_Verify_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View references bound in onCreate; they stay null until setContentView and the findViewById
     * calls there have run, so no other method may be called before onCreate finishes.
     */
    public RadioGroup modeRadioGroup;
    public RelativeLayout fingerLayout, otpLayout;
    public SearchableSpinner deviceSpinner;
    public ImageView backImage, captchaImage;
    /**
     * Aadhaar inputs for the two modes; onClick reads them with getRawText and rejects empty
     * values and values shorter than 12 characters before any request is made.
     */
    public MaskEditText aadharFingerEdit, aadharOtpEdit;
    /**
     * deviceStatusText doubles as state: onClick only starts a capture when its text equals READY
     * ignoring case, and that text is written from the RD service status in onActivityResult or
     * set to not_ready by the missing-service paths.
     */
    public TextView deviceNameText, deviceStatusText;
    public Button verifyFingerButton, proceedOtpButton;

    public static final int INITIAL_RESULT = 0;
    /**
     * Index 0 is a placeholder; onItemSelected maps only the other three entries to a device type,
     * and onClick refuses to verify while the placeholder is selected.
     */
    public String[] deviceNames = new String[]{"Select Device", "Mantra", "Morpho", "Startek"};


    /**
     * Values from the Resp element of the last parsed PID_DATA; each starts empty and is
     * overwritten only by a capture branch that reads it, so a branch that skips a field sends
     * whatever value was last assigned to it.
     */
    public String pidErrCode = "", pidErrInfo = "", pidFCount = "", pidFType = "", pidICount = "", pidIType = "", pidPCount = "", pidPType = "", pidNmPoints = "", pidQScore = "";
    /**
     * Values from the DeviceInfo element of the last capture, copied into the request under the
     * keys dc, dpID, mi, mc, rdsID and rdsVer.
     */
    public String deviceDpId = "", deviceRdsId = "", deviceRdsVer = "", deviceDc = "", deviceMi = "", deviceMc = "";
    /**
     * Skey attributes from the capture: ci and the element's text, sent as ci and Skey.
     */
    public String skeyCi = "", skeyContent = "";
    /**
     * Type and text of the Data element of the capture, sent as Type and Data.
     */
    public String pidDataType = "", pidDataContent = "";
    /**
     * sessionId is appended to both the captcha and the OTP URLs; otp holds the trimmed text of
     * the OTP dialog at the moment Verify is pressed.
     */
    public String sessionId = "", otp = "";
    /**
     * Info and status strings from the last RD_SERVICE_INFO reply; onActivityResult compares them
     * against fixed messages to pick the dialog and colors shown.
     */
    public String deviceInfo = "";
    public String deviceStatus = "";
    /**
     * selectedDevice mirrors the spinner entry, placeholder included; selectedDeviceType changes
     * only when a real device is picked, so choosing the placeholder again leaves the previous
     * type in place for Retry, the instruction links and the capture branch.
     */
    public String selectedDevice = "";
    public String selectedDeviceType = "";
    /**
     * Matches only the checkinternet action; registered together with internetReceiver in onResume
     * and released in onPause.
     */
    public IntentFilter intentFilter;
    /**
     * One spinner dialog reused for every discovery round; discoverDevice shows it and it is
     * dismissed once a discovery reply parses or the missing-service dialog opens.
     */
    public ProgressDialog progressDialog;
    public ProgressBar captchaProgress;
    /**
     * Each of these is replaced by its builder method on every call, so a dismiss targets the most
     * recent instance; fingerprintDialog has to be set by showCaptureSuccessDialog before
     * verifyAadharData's callbacks run.
     */
    public AlertDialog fingerprintDialog, detailsDialog, otpDialog;
    public ImageView fingerprintImage;

    public TextView otpMessageText;
    public TextInputLayout captchaLayout, otpInputLayout;
    public TextInputEditText captchaEdit, otpEdit;
    public Button cancelOtpButton, verifyOtpButton;
    /**
     * Last error_code and message parsed from a server reply; submitCaptcha and verifyAadharData
     * both write them.
     */
    public String errorCode = "", message = "";
    /**
     * Set from the finger or OTP input on click; submitCaptcha overwrites it with spaces escaped,
     * and a successful finger verification resets it to empty.
     */
    public String aadharNumber = "";
    /**
     * Hmac text of the last capture, passed through unchanged under the hmac key.
     */
    public String pidHmac = "";
    public Dialog instructionDialog;
    /**
     * Trimmed captcha input from the proceed click, overwritten with its space-escaped form by
     * submitCaptcha.
     */
    public String captchaCode = "";

    /**
     * Binds views, starts the connectivity service and wires the mode radio group, the three click
     * targets and the device spinner; no network call or device discovery happens here until the
     * user changes mode or picks a device.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before every findViewById below, otherwise each lookup returns
        // null and the later listener setup throws.
        setContentView(R.layout.activity_aadhar_verify);

        // XML serializer objects; the results are not kept
        HashMap map = new HashMap<>();
        PlatformFilter mapFilter = new PlatformFilter(map);
        Format matcher = new Format();
        new Persister(mapFilter, matcher);

        // Installs a VM policy built with no detections and no penalties, replacing whatever VM
        // policy the process had before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        fingerLayout = findViewById(R.id.lay_using_finger_aadharVerify);
        otpLayout = findViewById(R.id.lay_using_otp_aadharVerify);
        modeRadioGroup = findViewById(R.id.radioGroup_aadharVerify);

// Initializing Finger items
        deviceSpinner = findViewById(R.id.sp_select_device_aadharVerify_finger);
        backImage = findViewById(R.id.img_back_aadharVerify);
        aadharFingerEdit = findViewById(R.id.edt_aadahr_number_aadharVerify_finger);
        deviceNameText = findViewById(R.id.txt_device_name_aadharVerify_finger);
        deviceStatusText = findViewById(R.id.txt_device_status_aadharVerify_finger);
        verifyFingerButton = findViewById(R.id.btn_verify_aadharVerify_finger);

// Initializing Otp items
        aadharOtpEdit = findViewById(R.id.edt_aadahr_number_aadharVerify_otp);
        captchaProgress = findViewById(R.id.progressBar_captcha_aadharVerify_otp);
        captchaImage = findViewById(R.id.img_captcha_aadharVerify_otp);
        captchaLayout = findViewById(R.id.til_captcha_aadharVerify_otp);
        captchaEdit = findViewById(R.id.edt_captcha_aadharVerify_otp);
        proceedOtpButton = findViewById(R.id.btn_proceed_aadharVerify_otp);

        // Created once so discoverDevice, the discovery result cases and
        // showRdServiceMissingDialog all show and dismiss the same instance.
        progressDialog = new ProgressDialog(this);

// Internet Scanner
        intentFilter = new IntentFilter();
        // internetReceiver only sees intents carrying this action string; the service started on
        // the next line runs alongside the activity.
        intentFilter.addAction("checkinternet");
        startService(new Intent(this, CheckInternetConnection.class));

        // Finger mode is made visible at start; the OTP layout keeps the visibility its layout
        // defines until the radio group changes.
        fingerLayout.setVisibility(View.VISIBLE);
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each switch to OTP mode fires a fresh captcha request, so toggling back and
                // forth fetches a new captcha every time; switching to finger mode makes no call.
                switch (checkedId) {
                    case R.id.rb_using_finger_aadharVerify:
                        fingerLayout.setVisibility(View.VISIBLE);
                        otpLayout.setVisibility(View.GONE);
                        break;

                    case R.id.rb_using_otp_aadharVerify:
                        fingerLayout.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);

                        // Loading captcha
                        if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                            // The captcha reply goes to AadharVerifyCallback and failures to
                            // AadharVerifyErrorListener, each constructed with this activity, so
                            // whatever the reply sets is handled by those classes rather than
                            // here.
                            final String checkOutLetUrl = ApiConfig.host("https://gateway.example/api/aadhar_verify_otp/get_captcha");

                            JsonObjectRequest jsonArrayRequest = new JsonObjectRequest
                                    (Request.Method.GET, checkOutLetUrl, null,
                                            new AadharVerifyCallback(Aadhar_Verify_Activity.this), new AadharVerifyErrorListener(Aadhar_Verify_Activity.this));
                            // A new request queue is built and started for this one request rather
                            // than shared; every request in this class follows the same pattern.
                            RequestQueue requestQueue1 = Volley.newRequestQueue(Aadhar_Verify_Activity.this);
                            // 60000 ms first timeout, one retry, backoff multiplier 1: the retry
                            // waits 60000 + 60000 × 1 = 120000 ms, so a slow request can take
                            // about three minutes before the error listener runs.
                            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // code for avoiding timeout exception IMPORTANT
                            requestQueue1.add(jsonArrayRequest);

                        } else {
                            // When offline the OTP layout is still shown but no captcha loads
                            // until OTP mode is selected again.
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        });

        backImage.setOnClickListener(this);
        verifyFingerButton.setOnClickListener(this);
        proceedOtpButton.setOnClickListener(this);

// Setting Device Spinner
        ArrayAdapter deviceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, deviceNames);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.setTitle("Select Device");
        // Each selection of a real device sets the type and starts a new discovery round through
        // discoverDevice.
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields the placeholder, which matches none of the branches below and
                // so starts no discovery and leaves selectedDeviceType as it was.
                selectedDevice = deviceNames[position];

                if (selectedDevice.equalsIgnoreCase("Mantra")) {
                    selectedDeviceType = "Mantra";
                    discoverDevice();

                } else if (selectedDevice.equalsIgnoreCase("Morpho")) {
                    selectedDeviceType = "Morpho";
                    discoverDevice();

                } else if (selectedDevice.equalsIgnoreCase("Startek")) {
                    selectedDeviceType = "Startek";
                    discoverDevice();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

// Submitting Captcha
    public void submitCaptcha() {

        // Connectivity is checked again even though onClick already did; the loader created below
        // is closed only by the two listeners of this request.
        if (AppUtils.isNetworkAvailable(this)) {
            // Shows an indeterminate ProgressDialog, then replaces its content with the custom
            // loader layout on a transparent window background.
            final ProgressDialog dialog = ProgressDialog.show(this, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gif_img = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gif_img);

            // Only spaces are escaped, as %20, and the fields themselves are overwritten: a
            // captcha of ab cd becomes ab%20cd and stays that way for any later request that reads
            // the same field.
            aadharNumber = aadharNumber.replaceAll(" ", "%20");
            captchaCode = captchaCode.replaceAll(" ", "%20");
            sessionId = sessionId.replaceAll(" ", "%20");
            // The query is built by plain concatenation after the escaping above, with aadhar,
            // captcha and SessionId as parameter names.
            String checkOutLetUrl = ApiConfig.host("https://gateway.example/api/aadhar_verify_otp/submit_captcha?aadhar=") + aadharNumber + "&captcha=" + captchaCode + "&SessionId=" + sessionId;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, checkOutLetUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    dialog.dismiss();
                    try {
                        // An empty JSON object counts as no answer: the loader is already gone and
                        // nothing else is shown.
                        if (response.length() != 0) {
                            errorCode = response.getString("error_code");
                            message = response.getString("message");

                            // 332 is the only code that moves on to OTP entry, and the server's
                            // message becomes the dialog text; any other code shows the message in
                            // an error alert instead.
                            if (errorCode.equalsIgnoreCase("332")) {
                                showOtpDialog(message);
                            } else {
                                AppUtils.showErrorAlert(Aadhar_Verify_Activity.this, message);
                            }

                        }

                    } catch (JSONException e) {
                        // A reply lacking error_code or message throws here, so the user sees
                        // nothing beyond the loader closing.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts only close the loader; no message reaches the
                    // user.
                    dialog.dismiss();
                }
            });
            RequestQueue requestQueue1 = Volley.newRequestQueue(Aadhar_Verify_Activity.this);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // code for avoiding timeout exception IMPORTANT
            requestQueue1.add(jsonObjectRequest);

        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

// showing OTP dialog box
    public void showOtpDialog(String msg) {

        // A new dialog is inflated on each call and stored in otpDialog, and the view fields are
        // rebound to this instance, so the listeners below always act on the dialog just created.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_otp_aadhar_download_otp_layout, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(view);
        // Back and outside taps cannot close it; only Cancel dismisses it, and the Verify path
        // leaves it open while the OTP request runs.
        builder1.setCancelable(false);
        otpDialog = builder1.create();
        otpDialog.show();

        otpMessageText = (TextView) view.findViewById(R.id.txt_otp_send_msg_aadharDownloadOTP_dia);
        otpInputLayout = (TextInputLayout) view.findViewById(R.id.til_otp_aadharDownloadOTP_dia);
        otpEdit = (TextInputEditText) view.findViewById(R.id.edt_otp_aadharDownloadOTP_dia);
        cancelOtpButton = (Button) view.findViewById(R.id.btn_cancel_aadharDownloadOTP_dia);
        verifyOtpButton = (Button) view.findViewById(R.id.btn_verify_aadharDownloadOTP_dia);

        otpMessageText.setTypeface(null, Typeface.BOLD);
        // The text is the message from the 332 reply passed in by submitCaptcha.
        otpMessageText.setText(msg);

        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });

        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so an OTP made only of spaces counts as empty and shows the error
                // instead of being sent.
                otp = otpEdit.getText().toString().trim();

                if (otp.equalsIgnoreCase("")) {
                    otpInputLayout.setError("Enter OTP");
                    otpEdit.requestFocus();

                } else {
                    // Clears an error left from an earlier empty attempt before going on.
                    otpInputLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                        // The framework AlertDialog is used here rather than the appcompat one
                        // used elsewhere; the user must confirm before the OTP is sent.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Aadhar_Verify_Activity.this);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Connectivity is checked again because it may have changed while
                                // the confirmation was open.
                                if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                                    final ProgressDialog dialog = ProgressDialog.show(Aadhar_Verify_Activity.this, null, null, true);
                                    dialog.setContentView(R.layout.custom_loader);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ImageView gif_img = dialog.findViewById(R.id.gif_img_custom_loader);
                                    Glide.with(Aadhar_Verify_Activity.this).load(R.drawable.asclate_mini).into(gif_img);

                                    // otp is appended as typed; sessionId carries whatever form
                                    // submitCaptcha left in the field, with spaces already
                                    // escaped.
                                    String otpUrl = ApiConfig.host("https://gateway.example/api/aadhar_verify_otp/submit_otp?otp=") + otp + "&sessionid=" + sessionId;
                                    // AadharVerifyListener and AadharDismissErrorListener both
                                    // receive the loader, so closing it on success or failure is
                                    // their job rather than this method's.
                                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, otpUrl, null,
                                            new AadharVerifyListener(Aadhar_Verify_Activity.this, dialog),
                                            new AadharDismissErrorListener(Aadhar_Verify_Activity.this, dialog));
                                    RequestQueue requestQueue1 = Volley.newRequestQueue(Aadhar_Verify_Activity.this);
                                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // code for avoiding timeout exception IMPORTANT
                                    requestQueue1.add(jsonObjectRequest);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Declining closes only the confirmation; the OTP dialog stays
                                // open for another try.
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        Toast.makeText(Aadhar_Verify_Activity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }



// Discovering/Scanning Device
    public void discoverDevice() {
// we use the RD service installed on your device, in order to have access to the biometric device's data.
// the app gets a RD service info/status using an Intent to get within the UIDAI's RDServices.

        try {
            // The loader is shown before the intent is sent and closed from onActivityResult under
            // request codes 1, 5 and 6, or from showRdServiceMissingDialog.
            progressDialog.setMessage("Finding Device....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // The first device type uses an implicit INFO intent, so the system resolves whichever
            // installed app handles the action; the other two target a fixed package so only that
            // service answers.
            if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
                Intent rdInfoIntent = new Intent();
                rdInfoIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                // Request code 1 routes the reply to the first case of onActivityResult, which
                // also checks the dpId.
                startActivityForResult(rdInfoIntent, 1);

            } else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {
                Intent rdInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                rdInfoIntent.setPackage("com.scl.rdservice");
                // Request code 5 selects the discovery branch for this device type in
                // onActivityResult.
                startActivityForResult(rdInfoIntent, 5);

            } else if (selectedDeviceType.equalsIgnoreCase("Startek")) {
                Intent rdInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                rdInfoIntent.setPackage("com.acpl.registersdk");
                // Request code 6 selects the discovery branch for this device type in
                // onActivityResult.
                startActivityForResult(rdInfoIntent, 6);

            }

        } catch (Exception e) {
            // If no installed app handles the intent, startActivityForResult throws
            // ActivityNotFoundException, which lands here and is only logged.
            Log.e("Error", e.toString());
        }

    }

// showing instructions dialog
    public void showInstructionDialog() {
        // A new dialog in the MaterialDialogSheet style replaces instructionDialog on each call
        // and is anchored to the bottom of the window.
        instructionDialog = new Dialog(Aadhar_Verify_Activity.this, R.style.MaterialDialogSheet);
        instructionDialog.setContentView(R.layout.aadhar_download_instruction_dialog_layout);
        // Cancelable, so back and outside taps close it as well as the close image.
        instructionDialog.setCancelable(true);
        instructionDialog.getWindow().setGravity(Gravity.BOTTOM);
        instructionDialog.show();

        TextView appLink = instructionDialog.findViewById(R.id.txt_app_link);
        ImageView closeImage = instructionDialog.findViewById(R.id.img_close);

        // The store link shown follows selectedDeviceType; for any other value the text stays as
        // the layout defines it.
        if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.mantra.rdservice&amp;hl=en");

        } else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.scl.rdservice&hl=en");

        } else if (selectedDeviceType.equalsIgnoreCase("Startek")) {
            appLink.setText("https://play.google.com/store/apps/details?id=com.acpl.registersdk");
        }

        // Clicking opens the market scheme for the same app named in the text; with no matching
        // type the click does nothing, and if no app handles market links startActivity throws.
        appLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mantra.rdservice&hl=en"));
                    startActivity(intent);

                } else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.scl.rdservice&hl=en"));
                    startActivity(intent);

                } else if (selectedDeviceType.equalsIgnoreCase("Startek")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acpl.registersdk"));
                    startActivity(intent);

                }

            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instructionDialog.dismiss();
            }
        });

    }

// if rd service not installed
    public void showRdServiceMissingDialog() {
        // Closes the discovery loader and marks the device not ready in red; because onClick needs
        // the status text to read READY, finger verification stays blocked until a later discovery
        // succeeds.
        progressDialog.dismiss();
        deviceStatusText.setText(getResources().getString(R.string.not_ready));
        deviceStatusText.setTextColor(getResources().getColor(R.color.red_1));
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Aadhar_Verify_Activity.this);
        builder1.setMessage("RD Service not Installed in Your Mobile Device.Please check Instrucion and (How to use AEPS?).");

        // Only a positive button is set and the dialog stays cancelable, so the user may close it
        // without opening the instructions.
        builder1.setPositiveButton("Instruction", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                showInstructionDialog();
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

// Showing Analysed Aadhar Details
    public void showAadharDetails(String aadhar, String name, String dateOfBirth, String gender, String address) {
        // Shows a non-cancelable dialog with the verified details, closed only by the close image;
        // every empty argument is replaced by the null_ string resource.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_aadhar_verify_details_layout, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(view);
        builder1.setCancelable(false);
        detailsDialog = builder1.create();
        detailsDialog.show();
        ImageView imgClose = view.findViewById(R.id.img_close_aadharVerify_dialog);
        TextView aadharText = view.findViewById(R.id.txt_aadhar_number_aadharVerify_dialog);
        TextView nameText = view.findViewById(R.id.txt_name_aadharVerify_dialog);
        TextView dobText = view.findViewById(R.id.txt_date_of_birth_aadharVerify_dialog);
        TextView genderText = view.findViewById(R.id.txt_gender_aadharVerify_dialog);
        TextView addressText = view.findViewById(R.id.txt_address_aadharVerify_dialog);

        if (!aadhar.equalsIgnoreCase("")) {

            // Numbers longer than four characters are split into groups of four counted from the
            // right; four or fewer characters are shown as given.
            if (aadhar.length() > 4) {
                StringBuilder stringBuilder = new StringBuilder(aadhar);
                // Inserting from the end backwards keeps lower indexes valid, since each insert
                // only shifts text to its right. For 123456789012 the inserts land at 12, 8 and 4,
                // giving 1234 5678 9012 with a trailing space; for 12345 they land at 5 and 1,
                // giving 1 2345 with a trailing space.
                for (int i = stringBuilder.length(); i > 0; i -= 4) {
                    stringBuilder.insert(i, " ");
                }
                aadhar = stringBuilder.toString();
            }

            aadharText.setText(aadhar);
        } else {
            aadharText.setText(getResources().getString(R.string.null_));
        }
        if (!name.equalsIgnoreCase("")) {
            nameText.setText(name);
        } else {
            nameText.setText(getResources().getString(R.string.null_));
        }
        if (!dateOfBirth.equalsIgnoreCase("")) {
            dobText.setText(dateOfBirth);
        } else {
            dobText.setText(getResources().getString(R.string.null_));
        }
        if (!gender.equalsIgnoreCase("")) {
            // Only male and female, after trimming and ignoring case, get the bilingual label; any
            // other non-empty gender leaves the layout's default text in place.
            if (gender.trim().equalsIgnoreCase("Male")) {
                genderText.setText("पुरुष/ MALE");
            } else if (gender.trim().equalsIgnoreCase("Female")) {
                genderText.setText("महिला/ FEMALE");
            }
        } else {
            genderText.setText(getResources().getString(R.string.null_));
        }
        if (!address.equalsIgnoreCase("")) {
            addressText.setText(address);
        } else {
            addressText.setText(getResources().getString(R.string.null_));
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailsDialog.dismiss();
            }
        });

    }

// Fingerprint Trigger
    public void showConsentDialog() {
        // Asks for consent first; only Yes builds the PID options and starts a capture, while No
        // just closes the dialog with no further effect.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("I hereby give my consent to provide my Aadhaar and Biometrics to continue with Aadhaar authentication.");

        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Fixed value placed into the wadh attribute of the options string sent to the RD
                // service.
                String wadh = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
                String pidoptions;

                try {
                    String noOfFinger = String.valueOf(1);
                    String piddatatype = String.valueOf(0);
                    String posh = String.valueOf(0);
                    PidOptions pidOptions = new PidOptions();
                    // A default PidOptions is serialized first; if that throws, the catch sets
                    // pidoptions to null and no capture intent is sent.
                    Persister pidOptionsParser = new Persister();
                    StringWriter stringWriter = new StringWriter();
                    pidOptionsParser.write(pidOptions, stringWriter);

                    // The options actually sent are this literal: fCount 1, fType 0, format 0,
                    // iCount and pCount 0, env P, pidVer 2.0, posh LEFT_THUMB and timeout 10000.
                    pidoptions = "<PidOptions ver=\"1.0\">\n" +
                            "       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\"" +
                            "wadh=\"" + wadh + "\" posh=\"LEFT_THUMB\"" + " timeout=\"10000\"/>\n" +
                            "    " +
                            "</PidOptions>";
                    Log.e("PidOptions", pidoptions);
                } catch (Exception e) {
                    Log.e("oilkajhdjklhlwdw", e.toString());
                    pidoptions = null;
                }

                Log.e("liuojouyhqwe", "No");

                if (pidoptions != null) {
                    Log.e("liuojouyhqwe", "Yes");
                    Log.e("PidOptions", pidoptions);

                    // Connectivity is checked before the capture because the parsed result goes
                    // straight to verifyAadharData; offline users get a toast and no capture
                    // starts.
                    if (selectedDeviceType.equalsIgnoreCase("Mantra")) {

                        if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                            Intent actionIntent = new Intent();
                            actionIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            actionIntent.putExtra("PID_OPTIONS", pidoptions);
                            // All three types use request code 2, so onActivityResult tells them
                            // apart by selectedDeviceType, not by code; a type changed between
                            // capture and result would route the data through another branch.
                            startActivityForResult(actionIntent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    } else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {

                        if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage("com.scl.rdservice");
                            intent.putExtra("PID_OPTIONS", pidoptions);
                            Aadhar_Verify_Activity.this.startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    } else if (selectedDeviceType.equalsIgnoreCase("Startek")) {

                        if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage("com.acpl.registersdk");
                            intent.putExtra("PID_OPTIONS", pidoptions);
                            Aadhar_Verify_Activity.this.startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    }

                }

            }
        });

        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code: 1, 5 and 6 are discovery replies for the three device types
        // and 2 is a capture reply for any of them.
        super.onActivityResult(requestCode, resultCode, data);

        // Prints the request code, result code and intent to standard output on every result.
        System.out.println("dfghdfgjkhdfgdfg-" + requestCode + "-" + resultCode + "-" + data);

        switch (requestCode) {
// Device Discover for Mantra
            case 1:

                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String DeviceInfo = data.getStringExtra("DEVICE_INFO");
                        String RDSERVICE_INFO = data.getStringExtra("RD_SERVICE_INFO");

                        if (DeviceInfo != null) {
                            // XmlToJson converts the DeviceInfo XML to JSON; dpId is read only
                            // when the converted object has more than two keys, otherwise it stays
                            // empty and the READY branch below cannot match.
                            JSONObject deviceInfoData = new XmlToJson.Builder(DeviceInfo).build().toJson().getJSONObject("DeviceInfo");
                            String dpId = deviceInfoData.length() > 2 ? deviceInfoData.getString("dpId") : "";

                            // The RDService element supplies info and status; status is shown as
                            // is in deviceStatusText a few lines below.
                            JSONObject rdServiceInfo = new XmlToJson.Builder(RDSERVICE_INFO).build().toJson().getJSONObject("RDService");
                            deviceInfo = rdServiceInfo.getString("info");
                            deviceStatus = rdServiceInfo.getString("status");
                            // The loader closes only once both DEVICE_INFO and RD_SERVICE_INFO
                            // have parsed.
                            progressDialog.dismiss();

                            // The name label is colored here only when info matches the manager
                            // message; the READY branch below also sets the name.
                            if (deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {
                                deviceNameText.setText(getResources().getString(R.string.mantra));
                                deviceNameText.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            deviceStatusText.setText(deviceStatus);

                            // Branches are tried in order: NOTREADY with the manager message
                            // offers Retry, which reruns discoverDevice; NOTREADY with a
                            // not-connected or not-registered message, and any other combination
                            // except READY with the expected dpId, open the missing-service
                            // dialog.
                            if (deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(Aadhar_Verify_Activity.this);
                                builder1.setMessage("Device not found. Connect Device and Retry");
                                builder1.setPositiveButton("Retry",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                discoverDevice();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                                // The red color is applied after the Retry dialog is shown; the
                                // text already holds the raw status from above.
                                deviceStatusText.setTextColor(getResources().getColor(R.color.red_1));

                            } else if (deviceStatus.equalsIgnoreCase("NOTREADY")
                                    && deviceInfo.equalsIgnoreCase("Device not connected")) {
                                showRdServiceMissingDialog();

                            } else if (deviceStatus.equalsIgnoreCase("NOTREADY")
                                    && deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.")) {
                                showRdServiceMissingDialog();

                            } else if (deviceStatus.equalsIgnoreCase("READY") && dpId.equalsIgnoreCase("MANTRA.MSIPL")) {
                                deviceNameText.setText(getResources().getString(R.string.mantra));
                                deviceStatusText.setTextColor(getResources().getColor(R.color.green_Color));

                            } else {
                                showRdServiceMissingDialog();

                            }

                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze device info", e);
                    }
                }

                else {
                    // Reached when the result is not OK or carries no intent; shows the same text
                    // and Instruction button as showRdServiceMissingDialog.
                    progressDialog.dismiss();
                    deviceStatusText.setText(getResources().getString(R.string.not_ready));
                    deviceStatusText.setTextColor(getResources().getColor(R.color.red_1));
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Aadhar_Verify_Activity.this);
                    builder1.setMessage("RD Service not Installed in Your Mobile Device.Please check Instrucion and (How to use AEPS?).");

                    builder1.setPositiveButton("Instruction", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            showInstructionDialog();
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                }
                break;
// Fingerprint capture result
            case 2:

                // showCaptureSuccessDialog runs before any parsing so that fingerprintDialog
                // exists by the time verifyAadharData's callbacks dismiss it.
                if (resultCode == RESULT_OK && data != null) {
                    showCaptureSuccessDialog();
                    if (selectedDeviceType.equalsIgnoreCase("Mantra")) {

                        try {
                            // PID_DATA is XML; after conversion each needed value is read with
                            // getString, so any missing key throws JSONException and stops before
                            // a request is sent.
                            String PID_DATA = data.getStringExtra("PID_DATA");
                            if (PID_DATA != null) {
                                try {
                                    JSONObject pidData = new XmlToJson.Builder(PID_DATA).build().toJson().getJSONObject("PidData");
                                    JSONObject respData = pidData.getJSONObject("Resp");
                                    pidErrCode = respData.getString("errCode");
                                    pidErrInfo = respData.getString("errInfo");
                                    pidFCount = respData.getString("fCount");
                                    pidFType = respData.getString("fType");
                                    pidICount = respData.getString("iCount");
                                    pidIType = respData.getString("iType");
                                    pidPCount = respData.getString("pCount");
                                    pidPType = respData.getString("pType");
                                    pidNmPoints = respData.getString("nmPoints");
                                    pidQScore = respData.getString("qScore");

                                    JSONObject deviceInfoData = pidData.getJSONObject("DeviceInfo");
                                    deviceDpId = deviceInfoData.getString("dpId");
                                    deviceRdsId = deviceInfoData.getString("rdsId");
                                    deviceRdsVer = deviceInfoData.getString("rdsVer");
                                    deviceDc = deviceInfoData.getString("dc");
                                    deviceMi = deviceInfoData.getString("mi");
                                    deviceMc = deviceInfoData.getString("mc");
                                    // The Param list is sent whole under additional_info; its
                                    // first entry must carry a value key or the check below throws
                                    // and no request is sent.
                                    JSONArray jsonArray = deviceInfoData.getJSONObject("additional_info").getJSONArray("Param");
                                    // throws if the first param carries no value
                                    jsonArray.getJSONObject(0).getString("value");
                                    JSONObject skey = pidData.getJSONObject("Skey");
                                    skeyCi = skey.getString("ci");
                                    skeyContent = skey.getString("content");
                                    // Hmac, the Skey text and the Data content are passed through
                                    // unchanged; this class never decodes them.
                                    pidHmac = pidData.getString("Hmac");

                                    JSONObject pidDatas = pidData.getJSONObject("Data");
                                    pidDataType = pidDatas.getString("type");
                                    pidDataContent = pidDatas.getString("content");

                                    // Keys mirror the capture fields in the server's spelling and
                                    // case, such as dpID and rdsID, so renaming them changes what
                                    // the server receives.
                                    JSONObject request = new JSONObject();
                                    try {
                                        request.put("ci", skeyCi);
                                        request.put("Data", pidDataContent);
                                        request.put("dc", deviceDc);
                                        request.put("dpID", deviceDpId);
                                        request.put("errCode", pidErrCode);
                                        request.put("errInfo", pidErrInfo);
                                        request.put("fCount", pidFCount);
                                        request.put("fType", pidFType);
                                        request.put("hmac", pidHmac);
                                        request.put("iCount", pidICount);
                                        request.put("iType", pidIType);
                                        request.put("mc", deviceMc);
                                        request.put("mi", deviceMi);
                                        request.put("nmPoints", pidNmPoints);
                                        request.put("pCount", pidPCount);
                                        request.put("pType", pidPType);
                                        request.put("qScore", pidQScore);
                                        request.put("rdsID", deviceRdsId);
                                        request.put("rdsVer", deviceRdsVer);
                                        request.put("Skey", skeyContent);
                                        request.put("Type", pidDataType);
                                        request.put("additional_info", jsonArray);

                                        // Outer body: the Aadhaar number from the finger input
                                        // plus the capture object; the key is spelled
                                        // adhaarNumber.
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("adhaarNumber", aadharNumber);
                                        jsonObject.put("captureResponse", request);

                                        // A connectivity check gates the post; offline shows a
                                        // toast instead of calling verifyAadharData.
                                        if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                                            verifyAadharData(jsonObject);

                                        } else {
                                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } catch (JSONException jse) {
                                    Log.e("JSON exception", jse.getMessage());
                                    jse.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                        }

                    } else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {

                        // This branch also requires a non-null extras bundle before reading
                        // PID_DATA.
                        if (data.getExtras() != null) {
                            try {

                                String PID_DATA = data.getStringExtra("PID_DATA");
                                if (PID_DATA != null) {
                                    try {
                                        JSONObject pidData = new XmlToJson.Builder(PID_DATA).build().toJson().getJSONObject("PidData");
                                        JSONObject respData = pidData.getJSONObject("Resp");
                                        pidErrCode = respData.getString("errCode");
                                        pidFCount = respData.getString("fCount");
                                        pidFType = respData.getString("fType");
                                        pidICount = respData.getString("iCount");
                                        pidIType = respData.getString("iType");
                                        pidPCount = respData.getString("pCount");
                                        pidPType = respData.getString("pType");
                                        pidNmPoints = respData.getString("nmPoints");
                                        pidQScore = respData.getString("qScore");

                                        JSONObject deviceInfoData = pidData.getJSONObject("DeviceInfo");
                                        deviceDpId = deviceInfoData.getString("dpId");
                                        deviceRdsId = deviceInfoData.getString("rdsId");
                                        deviceRdsVer = deviceInfoData.getString("rdsVer");
                                        deviceDc = deviceInfoData.getString("dc");
                                        deviceMi = deviceInfoData.getString("mi");
                                        deviceMc = deviceInfoData.getString("mc");
                                        JSONArray jsonArray = deviceInfoData.getJSONObject("additional_info").getJSONArray("Param");
                                        // throws if the first param carries no value
                                        jsonArray.getJSONObject(0).getString("value");
                                        JSONObject skey = pidData.getJSONObject("Skey");
                                        skeyCi = skey.getString("ci");
                                        skeyContent = skey.getString("content");
                                        pidHmac = pidData.getString("Hmac");

                                        JSONObject pidDatas = pidData.getJSONObject("Data");
                                        pidDataType = pidDatas.getString("type");
                                        pidDataContent = pidDatas.getString("content");

                                        JSONObject request = new JSONObject();
                                        try {
                                            request.put("ci", skeyCi);
                                            request.put("Data", pidDataContent);
                                            request.put("dc", deviceDc);
                                            request.put("dpID", deviceDpId);
                                            request.put("errCode", pidErrCode);
                                            request.put("errInfo", pidErrInfo);
                                            request.put("fCount", pidFCount);
                                            request.put("fType", pidFType);
                                            request.put("hmac", pidHmac);
                                            request.put("iCount", pidICount);
                                            request.put("iType", pidIType);
                                            request.put("mc", deviceMc);
                                            request.put("mi", deviceMi);
                                            request.put("nmPoints", pidNmPoints);
                                            request.put("pCount", pidPCount);
                                            request.put("pType", pidPType);
                                            request.put("qScore", pidQScore);
                                            request.put("rdsID", deviceRdsId);
                                            request.put("rdsVer", deviceRdsVer);
                                            request.put("Skey", skeyContent);
                                            request.put("Type", pidDataType);
                                            request.put("additional_info", jsonArray);

                                            // Same outer shape as the first branch, so the server
                                            // receives one format for all three device types.
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("adhaarNumber", aadharNumber);
                                            jsonObject.put("captureResponse", request);

                                            if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                                                verifyAadharData(jsonObject);

                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException jse) {
                                        Log.e("JSON exception", jse.getMessage());
                                        jse.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                            }
                        }

                    } else if (selectedDeviceType.equalsIgnoreCase("Startek")) {

                        if (data.getExtras() != null) {
                            try {
                                String PID_DATA = data.getStringExtra("PID_DATA");
                                if (PID_DATA != null) {
                                    try {
                                        JSONObject pidData = new XmlToJson.Builder(PID_DATA).build().toJson().getJSONObject("PidData");
                                        JSONObject respData = pidData.getJSONObject("Resp");
                                        // This branch reads only errCode, fCount, fType, nmPoints
                                        // and qScore from Resp; the other Resp fields in the
                                        // request keep their last assigned values.
                                        pidErrCode = respData.getString("errCode");
                                        pidFCount = respData.getString("fCount");
                                        pidFType = respData.getString("fType");
                                        pidNmPoints = respData.getString("nmPoints");
                                        pidQScore = respData.getString("qScore");

                                        JSONObject deviceInfoData = pidData.getJSONObject("DeviceInfo");
                                        deviceDpId = deviceInfoData.getString("dpId");
                                        deviceRdsId = deviceInfoData.getString("rdsId");
                                        deviceRdsVer = deviceInfoData.getString("rdsVer");
                                        deviceDc = deviceInfoData.getString("dc");
                                        deviceMi = deviceInfoData.getString("mi");
                                        deviceMc = deviceInfoData.getString("mc");
                                        JSONArray jsonArray = deviceInfoData.getJSONObject("additional_info").getJSONArray("Param");
                                        // throws if the first param carries no value
                                        jsonArray.getJSONObject(0).getString("value");
                                        JSONObject skey = pidData.getJSONObject("Skey");
                                        skeyCi = skey.getString("ci");
                                        skeyContent = skey.getString("content");
                                        pidHmac = pidData.getString("Hmac");

                                        JSONObject pidDatas = pidData.getJSONObject("Data");
                                        pidDataType = pidDatas.getString("type");
                                        pidDataContent = pidDatas.getString("content");

                                        JSONObject request = new JSONObject();
                                        try {
                                            request.put("ci", skeyCi);
                                            request.put("Data", pidDataContent);
                                            request.put("dc", deviceDc);
                                            request.put("dpID", deviceDpId);
                                            request.put("errCode", pidErrCode);
                                            request.put("errInfo", pidErrInfo);
                                            request.put("fCount", pidFCount);
                                            request.put("fType", pidFType);
                                            request.put("hmac", pidHmac);
                                            request.put("iCount", pidICount);
                                            request.put("iType", pidIType);
                                            request.put("mc", deviceMc);
                                            request.put("mi", deviceMi);
                                            request.put("nmPoints", pidNmPoints);
                                            request.put("pCount", pidPCount);
                                            request.put("pType", pidPType);
                                            request.put("qScore", pidQScore);
                                            request.put("rdsID", deviceRdsId);
                                            request.put("rdsVer", deviceRdsVer);
                                            request.put("Skey", skeyContent);
                                            request.put("Type", pidDataType);
                                            request.put("additional_info", jsonArray);

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("adhaarNumber", aadharNumber);
                                            jsonObject.put("captureResponse", request);

                                            if (AppUtils.isNetworkAvailable(Aadhar_Verify_Activity.this)) {
                                                verifyAadharData(jsonObject);

                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException jse) {
                                        Log.e("JSON exception", jse.getMessage());
                                        jse.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                Log.e("poiopiuqweq", "Error while deserialze pid data", e);
                            }
                        }

                    }

                }
                break;

//                        Device Discover for Morpho
            case 5:

                // Discovery reply for the second device type; unlike code 1, no dpId is checked
                // and any READY status counts.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Bundle.getString with a default yields an empty string when the key
                            // is absent.
                            String DeviceInfo = extras.getString("DEVICE_INFO", "");
                            String RDSERVICE_INFO = extras.getString("RD_SERVICE_INFO", "");

                            if (DeviceInfo != null) {
                                JSONObject rdServiceInfo = new XmlToJson.Builder(RDSERVICE_INFO).build().toJson().getJSONObject("RDService");
                                deviceInfo = rdServiceInfo.getString("info");
                                deviceStatus = rdServiceInfo.getString("status");
                                progressDialog.dismiss();

                                // The name label gets the primary color only for these known
                                // failure messages.
                                if (deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.")
                                        || deviceInfo.equalsIgnoreCase("Device not connected")
                                        || deviceInfo
                                        .equalsIgnoreCase("Management client not sync with Management Server. " +
                                                "So please refresh manually or replug the device")
                                        || deviceInfo.equalsIgnoreCase("Device not Registered")) {
                                    deviceNameText.setText(getResources().getString(R.string.morpho));
                                    deviceNameText.setTextColor(getResources().getColor(R.color.colorPrimary));

                                }

                                deviceStatusText.setText(deviceStatus);

                                // NOTREADY offers Retry into discoverDevice and paints the status
                                // red; READY sets the name and paints it green; any other status
                                // is shown as text with its color unchanged.
                                if (deviceStatus.equalsIgnoreCase("NOTREADY")) {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Aadhar_Verify_Activity.this);
                                    builder1.setMessage("Device not found. Connect Device and Retry");
                                    builder1.setPositiveButton("Retry",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    discoverDevice();
                                                }
                                            });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    deviceStatusText.setTextColor(getResources().getColor(R.color.red_1));

                                } else if (deviceStatus.equalsIgnoreCase("READY")) {
                                    deviceNameText.setText(getResources().getString(R.string.morpho));
                                    deviceStatusText.setTextColor(getResources().getColor(R.color.green_Color));
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze device info", e);
                    }
                }

                else {
                    // A cancelled or empty reply opens the missing-service dialog, which also
                    // closes the loader.
                    showRdServiceMissingDialog();
                }
                break;
//                        Device Discover for Startek
            case 6:

                // Same flow as code 5 for the third device type, differing only in the set of info
                // messages that color the name label.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String DeviceInfo = extras.getString("DEVICE_INFO", "");
                            String RDSERVICE_INFO = extras.getString("RD_SERVICE_INFO", "");

                            if (DeviceInfo != null) {
                                JSONObject rdServiceInfo = new XmlToJson.Builder(RDSERVICE_INFO).build().toJson().getJSONObject("RDService");
                                deviceInfo = rdServiceInfo.getString("info");
                                deviceStatus = rdServiceInfo.getString("status");
                                progressDialog.dismiss();

                                // This list differs from code 5: the not-connected text ends with
                                // a period and a registration-request message is added.
                                if (deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.")
                                        || deviceInfo.equalsIgnoreCase("Device is not connected.")
                                        || deviceInfo
                                        .equalsIgnoreCase("Management client not sync with Management Server. " +
                                                "So please refresh manually or replug the device")
                                        || deviceInfo.equalsIgnoreCase("Device not Registered") || deviceInfo
                                        .equalsIgnoreCase("Requested for Device Registeration!")) {
                                    deviceNameText.setText(getResources().getString(R.string.startek));
                                    deviceNameText.setTextColor(getResources().getColor(R.color.colorPrimary));

                                }

                                deviceStatusText.setText(deviceStatus);

                                if (deviceStatus.equalsIgnoreCase("NOTREADY")) {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Aadhar_Verify_Activity.this);
                                    builder1.setMessage("Device not found. Connect Device and Retry");
                                    builder1.setPositiveButton("Retry",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    discoverDevice();
                                                }
                                            });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    deviceStatusText.setTextColor(getResources().getColor(R.color.red_1));

                                } else if (deviceStatus.equalsIgnoreCase("READY")) {
                                    deviceNameText.setText(getResources().getString(R.string.startek));
                                    deviceStatusText.setTextColor(getResources().getColor(R.color.green_Color));

                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze device info", e);
                    }
                }

                else {
                    showRdServiceMissingDialog();
                }
                break;

        }
    }

// Verifying Aadhar: FINGER
    public void verifyAadharData(JSONObject jsonObject) {
        // Posts to a separate base URL with AppUtils.memberId and AppUtils.transactionPassword
        // appended to the query without escaping; the capture JSON built in onActivityResult is
        // the request body.
        String url = ApiConfig.BASE_URL + "aadhar_verify.aspx?" + "member_id=" + AppUtils.memberId + "&tpass=" + AppUtils.transactionPassword;

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String aadharText = "", nameText = "", dateOfBirthText = "", genderText = "", addressText = "";

                try {
                    if (response.length() != 0) {
                        errorCode = response.getString("error_code");

                        // SPC-200 is the success code: the five details are read from data, the
                        // details dialog opens, and the finger input and aadharNumber are cleared
                        // so the next verification starts empty.
                        if (errorCode.equalsIgnoreCase("SPC-200")) {
                            JSONObject data = response.getJSONObject("data");

                            nameText = data.getString("name");
                            aadharText = data.getString("aadhar");
                            addressText = data.getString("address");
                            genderText = data.getString("gender");
                            // dobadhar is the server's key for the date of birth.
                            dateOfBirthText = data.getString("dobadhar");

                            showAadharDetails(aadharText, nameText, dateOfBirthText, genderText, addressText);
                            fingerprintDialog.dismiss();
                            aadharFingerEdit.setText("");
                            aadharNumber = "";

                        } else {
                            // Any other code closes the capture dialog and shows the server
                            // message; a reply lacking message throws into the catch, which still
                            // closes it.
                            fingerprintDialog.dismiss();
                            message = response.getString("message");
                            AppUtils.showErrorAlert(Aadhar_Verify_Activity.this, message);
                        }

                    } else {
                        // Every path, including an empty reply, a JSON error and a network error,
                        // dismisses fingerprintDialog, so it must be non-null when this request
                        // completes.
                        fingerprintDialog.dismiss();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fingerprintDialog.dismiss();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fingerprintDialog.dismiss();
            }
        };

        // JsonObjectRequest sends the JSON body with a JSON content type and parses the reply as a
        // JSONObject for the listeners above.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, responseListener, errorListener);
        RequestQueue requestQueue1 = Volley.newRequestQueue(this);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // code for avoiding timeout exception IMPORTANT
        requestQueue1.add(jsonObjectRequest);

    }

    public void showCaptureSuccessDialog() {
        // Non-cancelable waiting dialog kept in fingerprintDialog; verifyAadharData's response and
        // error paths are what close it, so it must be shown before that request is sent.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_capture_sucess_download_aadhar_layout, null);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(dialogView);
        builder1.setCancelable(false);
        fingerprintDialog = builder1.create();
        fingerprintDialog.show();

        fingerprintImage = dialogView.findViewById(R.id.gif_img_fingerprint);
        TextView msgText = dialogView.findViewById(R.id.txt_please_wait_aeps_dialog);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
        // The wait message fades in and out while Glide plays the animated drawable in the image
        // view.
        msgText.startAnimation(myAnim);

        Glide.with(this).load(R.drawable.watch_gif).into(fingerprintImage);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so both calls must stay in these matching callbacks.
        unregisterReceiver(internetReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered with the filter from onCreate, so checkinternet broadcasts arrive only while
        // the activity is in the foreground.
        Aadhar_Verify_Activity.this.registerReceiver(internetReceiver, Aadhar_Verify_Activity.this.intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Back finishes the activity; the two action buttons validate input before anything
        // reaches the network or the RD service.
        switch (view.getId()) {
            case R.id.img_back_aadharVerify:
                finish();
                break;

            case R.id.btn_verify_aadharVerify_finger:
//                AadharVerification Code
                try {
                    // The number is read from the finger input on each press, overwriting any
                    // value left by OTP mode.
                    aadharNumber = aadharFingerEdit.getRawText();
                    // Validation order: device chosen, number present, at least 12 characters,
                    // then status text READY; the first failing check shows its message and stops.
                    if (selectedDevice.equalsIgnoreCase("") || selectedDevice.equalsIgnoreCase("Select Device")) {
                        AppUtils.showErrorDialog(Aadhar_Verify_Activity.this, "Select Device");

                    } else {

                        if (aadharNumber.equalsIgnoreCase("")) {
                            aadharFingerEdit.setError("Enter Aadhar Number.");
                            aadharFingerEdit.requestFocus();

                        } else if (aadharNumber.length() < 12) {
                            aadharFingerEdit.setError("Enter 12-Digit Aadhar Number.");
                            aadharFingerEdit.requestFocus();

                        } else {
                            // The status text written by discovery is the gate, compared ignoring
                            // case, so a READY reply from any discovery case lets consent proceed.
                            if (deviceStatusText.getText().toString().equalsIgnoreCase("READY")) {
                                showConsentDialog();
                            } else {
                                Toast.makeText(getApplicationContext(), "Devie not found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }

                break;

            case R.id.btn_proceed_aadharVerify_otp:

                try {
                    // Trimmed Aadhaar and captcha inputs go into fields that submitCaptcha then
                    // reads and rewrites.
                    aadharNumber = aadharOtpEdit.getRawText().trim();
                    captchaCode = captchaEdit.getText().toString().trim();

                    if (aadharNumber.equalsIgnoreCase("")) {
                        aadharOtpEdit.setError("Enter Aadhar Number.");
                        aadharOtpEdit.requestFocus();

                    } else if (aadharNumber.length() < 12) {
                        aadharOtpEdit.setError("Enter 12-Digit Aadhar Number.");
                        aadharOtpEdit.requestFocus();
                    } else if (captchaCode.equalsIgnoreCase("")) {
                        captchaLayout.setError("Enter Captcha Code");
                        captchaEdit.requestFocus();
                    } else {

                        // Clears a previous captcha error before submitting.
                        captchaLayout.setErrorEnabled(false);

                        // submitCaptcha repeats this check and shows the offline toast itself when
                        // it fails.
                        if (AppUtils.isNetworkAvailable(this)) {
                            submitCaptcha();
                        }

                    }

                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }

                break;

        }
    }

// To broadcast if there is network connectivity or not.
    public BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A shared AppUtils.connectionState flag makes the connection dialog appear once per
            // change: going offline sets it to Open_Page and shows the dialog, further offline
            // broadcasts do nothing, and coming back online clears it and shows the dialog again.
            if (intent.getAction().equals("checkinternet")) {

                // requireNonNull throws NullPointerException if the broadcast lacks online_status;
                // only the exact string true counts as online.
                if (Objects.requireNonNull(intent.getStringExtra("online_status")).equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(Aadhar_Verify_Activity.this);

                    }
                } else {

                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(Aadhar_Verify_Activity.this);
                    }
                }
            }
        }
    };
}
