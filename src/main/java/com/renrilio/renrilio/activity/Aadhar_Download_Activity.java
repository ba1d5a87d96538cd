/*
 * Downloads an Aadhaar card for a typed number after a fingerprint capture. Picking a device in
 * the spinner sends the RD service INFO intent, and the reply fills the status label. The download
 * button then checks the number and that label, asks for consent and sends the CAPTURE intent with
 * fixed PID options. onActivityResult turns the returned PID XML into JSON and POSTs it with
 * verifyAadhar, whose success handler fills the card views, loads the photo and QR image and
 * starts two transliteration chains, one for the name and one for the address. The chains share
 * activity fields and one Volley queue, run on the main thread, and the one that finishes second
 * schedules PdfExportTask after 3 seconds.
 */
package com.renrilio.renrilio.activity;

import app.aeps.handlers.PdfExportTask;
import app.aeps.handlers.AadharScanListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.santalu.maskedittext.MaskEditText;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.aeps.core.model.PidOptions;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.filter.PlatformFilter;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.android.volley.RequestQueue;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import org.simpleframework.xml.stream.Format;

/**
 * Keeps each step's state in public fields instead of passing it along: the device choice and
 * status, the entered number, the parsed PID values, the transliteration progress and the dialogs
 * that later callbacks dismiss. PdfExportTask and ScanSession receive the activity instance
 * itself.
 */
public class Aadhar_Download_Activity extends AppCompatActivity implements View.OnClickListener {


    public Button btn_download_aadharDownload;
    public TextView txt_name_hindi_aadharDownload, txt_address_hindi_aadharDownload,
            txt_name_english_aadharDownload, txt_dob_aadharDownload, txt_gender_aadharDownload,
            txt_aadhar_number_aadharDownload, txt_address_english_aadharDownload,
            txt_date_download_aadharDownload,txt_aadhar_number_2_aadharDownload,
            txt_device_status_aadharDownload,txt_device_name_aadharDownload;
    /**
     * Wait dialog built by showCaptureDialog after a capture returns; verifyAadhar's handlers and
     * the PID parse error path dismiss it, so it must exist before those run.
     */
    public AlertDialog dialog;
    public SearchableSpinner sp_select_device_aadharDownload;
    /**
     * Index 0 is a placeholder. onItemSelected acts only on the three later entries, and onClick
     * rejects a download while the placeholder is chosen.
     */
    public String[] deviceNames={"Select Device","Mantra","Morpho","Startek"};
    /**
     * selectedDevice mirrors the spinner text; deviceInfo holds the info attribute of the last RD
     * service INFO reply and decides which status dialog appears.
     */
    public String selectedDevice = "",deviceInfo= "";
    public static final int DEFAULT_CODE = 0;
    /**
     * Hindi name and address text, built one word at a time by the transliteration callbacks;
     * verifyAadhar clears both before a new card is filled.
     */
    public String nameHindi = "", addressHindi = "";
    /**
     * Cursors into nameParts, addressParts and the words of the current address part; the chains
     * advance them only after a successful reply, so an error leaves them on the failed word.
     */
    public int nameIndex = 0, addressIndex = 0, wordIndex = 0;
    /**
     * Set to "True" when the matching chain has put its text in the view; the PDF export is
     * scheduled only when both read True.
     */
    public String nameTransliterated = "", addressTransliterated = "";
    /**
     * nameParts comes from splitting the name on runs of whitespace and addressParts from
     * splitting the address on commas, so each address part may still hold several words.
     */
    public String[] nameParts, addressParts;
    public ImageView img_back_aadharDownload,gif_img_fingerprint,img_profile_photo_aadharDownload,
            img_qr_aadharDownload;
    /**
     * Set by create_bitmap from AppUtils.captureViewBitmap of the view passed in.
     */
    public Bitmap screenBitmap;
    public ProgressBar pb_qr_aadharDownload;
    public LinearLayout lay_aadhar_aadharDownload;
    /**
     * Appended to the Aadhaar number to form the PDF file name in getPdfPath; it starts empty.
     */
    public String fileSuffix = "";
    /**
     * Resp attributes of the last PID block, kept as fields between captures and sent to the
     * server in captureResponse.
     */
    public String errCode = "", errInfo = "", fCount = "", fType = "", iCount = "", iType = "", pCount = "", pType = "", nmPoints = "", qScore = "";
    /**
     * DeviceInfo attributes of the last PID block; some are sent under a key with different case,
     * e.g. dpId goes out as dpID and rdsId as rdsID.
     */
    public String dpId = "", rdsId = "", rdsVer = "", deviceCode = "", deviceModelInfo = "", modelCode = "";
    /**
     * Skey ci attribute and text, Hmac text, and Data type attribute and text of the last PID
     * block. Text of an element that also has attributes arrives under the key content, because
     * that is where XmlToJson stores it.
     */
    public String skeyCi = "", skeyContent = "", hmac = "", dataType = "", dataContent = "";
    public MaskEditText edt_aadahr_number_aadharDownload;
    /**
     * findingDeviceDialog is built once in onCreate and reused by every INFO request.
     * downloadDialog is rebuilt, non-cancelable, on each successful verification, and this class
     * dismisses it only when a transliteration request fails.
     */
    public ProgressDialog downloadDialog,findingDeviceDialog;
    /**
     * aadharNumber is read from the masked field on each download tap and also names the PDF;
     * errorCode and message hold the last verification reply.
     */
    public String aadharNumber = "", errorCode, message;
    /**
     * Decides which INFO and CAPTURE intent is sent and which parse branch runs; picking the
     * placeholder again leaves it unchanged.
     */
    public String selectedDeviceType = "";
    /**
     * Status attribute of the last RD service INFO reply; onClick reads the label this is copied
     * into, not this field.
     */
    public String deviceStatus = "";
    public Dialog instructionDialog;
    public IntentFilter intentFilter;
    /**
     * Created on demand by getTransliterationQueue and stopped in onDestroy; both transliteration
     * chains share it.
     */
    private RequestQueue transliterationQueue;

    /**
     * Receiver that listens for broadcasts about whether we are online or offline.
     */
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        // Handles broadcasts carrying online_status. AppUtils.connectionState set to "Open_Page"
        // records that the offline state has been shown, so showConnectionDialog runs only when
        // the state switches between offline and online, not on every repeated broadcast.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String result = intent.getStringExtra("online_status");

                // Online while the offline flag is set: clear the flag and call
                // showConnectionDialog once for the switch.
                if (result.equals("true")) {

                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(Aadhar_Download_Activity.this);
                    }
                } else {
                    // Offline: set the flag first, so later offline broadcasts skip the dialog
                    // until an online one clears it.
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(Aadhar_Download_Activity.this);
                    }
                }
            }

        }
    };


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views, starts the connectivity service and wires the device spinner; no device
        // query runs until the user picks a real device.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar__download);

        HashMap map = new HashMap<>();
        PlatformFilter filter = new PlatformFilter(map);
        Format format = new Format();
        new Persister(filter, format);

        // A VmPolicy built with no detect calls detects nothing, so this replaces any earlier VM
        // policy with one that flags no violations.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        sp_select_device_aadharDownload=(SearchableSpinner)findViewById(R.id.sp_select_device_aadharDownload);
        img_back_aadharDownload = (ImageView) findViewById(R.id.img_back_aadharDownload);
        edt_aadahr_number_aadharDownload = (MaskEditText)findViewById(R.id.edt_aadahr_number_aadharDownload);
        txt_device_name_aadharDownload = (TextView)findViewById(R.id.txt_device_name_aadharDownload);
        txt_device_status_aadharDownload = (TextView)findViewById(R.id.txt_device_status_aadharDownload);
        btn_download_aadharDownload = (Button) findViewById(R.id.btn_download_aadharDownload);
        txt_name_hindi_aadharDownload = (TextView) findViewById(R.id.txt_name_hindi_aadharDownload);
        txt_name_english_aadharDownload = (TextView) findViewById(R.id.txt_name_english_aadharDownload);
        txt_dob_aadharDownload = (TextView) findViewById(R.id.txt_dob_aadharDownload);
        txt_gender_aadharDownload = (TextView) findViewById(R.id.txt_gender_aadharDownload);
        txt_aadhar_number_aadharDownload = (TextView) findViewById(R.id.txt_aadhar_number_aadharDownload);
        txt_aadhar_number_2_aadharDownload = (TextView)findViewById(R.id.txt_aadhar_number_2_aadharDownload);
        txt_address_hindi_aadharDownload = (TextView) findViewById(R.id.txt_address_hindi_aadharDownload);
        txt_address_english_aadharDownload = (TextView) findViewById(R.id.txt_address_english_aadharDownload);
        txt_date_download_aadharDownload = (TextView) findViewById(R.id.txt_date_download_aadharDownload);
        img_profile_photo_aadharDownload = (ImageView) findViewById(R.id.img_profile_photo_aadharDownload);
        img_qr_aadharDownload = (ImageView) findViewById(R.id.img_qr_aadharDownload);
        pb_qr_aadharDownload = (ProgressBar) findViewById(R.id.pb_qr_aadharDownload);
        lay_aadhar_aadharDownload = (LinearLayout)findViewById(R.id.lay_aadhar_aadharDownload);
        // Built once here so requestDeviceInfo and every INFO result handler show and dismiss the
        // same instance.
        findingDeviceDialog = new ProgressDialog(this);
        intentFilter = new IntentFilter();
        // Must match the action onReceive checks; the receiver itself is registered in onResume.
        intentFilter.addAction("checkinternet");

        startService(new Intent(this, CheckInternetConnection.class));

        img_back_aadharDownload.setOnClickListener(this);
        btn_download_aadharDownload.setOnClickListener(this);

        // The adapter lists deviceNames in order, so spinner positions equal the array indices
        // used in onItemSelected.
        sp_select_device_aadharDownload.setAdapter(new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,deviceNames));
        sp_select_device_aadharDownload.setTitle("Select Device");
        sp_select_device_aadharDownload.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes deviceNames directly: position 0 stores "Select Device" and
                // starts no query, while each of the other positions sets the device type and
                // queries that device at once.
                selectedDevice=deviceNames[position];
                if (selectedDevice.equalsIgnoreCase("Mantra")){
                    selectedDeviceType="Mantra";
                    requestDeviceInfo();
                }else if (selectedDevice.equalsIgnoreCase("Morpho")){
                    selectedDeviceType="Morpho";
                    requestDeviceInfo();
                }else if (selectedDevice.equalsIgnoreCase("Startek")){
                    selectedDeviceType="Startek";
                    requestDeviceInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so broadcasts are handled only while the activity
        // is in the foreground.
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregisterReceiver throws if the receiver is not registered, so this relies on onResume
        // having run before.
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers and drops the reference, so a later
        // getTransliterationQueue would build a fresh queue.
        if (transliterationQueue != null) {
            transliterationQueue.stop();
            transliterationQueue = null;
        }
    }

    /**
     * Lazily builds one Volley queue on the application context and returns that same queue to
     * every later caller until onDestroy clears it.
     */
    private RequestQueue getTransliterationQueue() {
        if (transliterationQueue == null) {
            transliterationQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return transliterationQueue;
    }

    @Override
    public void onClick(View v) {


        // Only the back image and the download button have this listener, so any other id falls
        // through to default.
        switch (v.getId()) {
            // Finishing the activity takes it through onPause, which unregisters the connectivity
            // receiver.
            case R.id.img_back_aadharDownload:
                finish();
                break;

            case R.id.btn_download_aadharDownload:
                try {
                    // The field's raw text, without the mask, is what the length check below
                    // measures.
                    aadharNumber = edt_aadahr_number_aadharDownload.getRawText();
                    // Checks run in order: a device must be chosen, the number must be non-empty
                    // and at least 12 characters, and the status label must read READY; the first
                    // failing check shows its message and stops the tap.
                    if (!selectedDevice.equalsIgnoreCase("") && !(selectedDevice.equalsIgnoreCase("Select Device"))) {
                        if (aadharNumber.equalsIgnoreCase("")) {
                            edt_aadahr_number_aadharDownload.setError("Enter Aadhar Number.");
                            edt_aadahr_number_aadharDownload.requestFocus();
                        } else if (aadharNumber.length() < 12) {
                            edt_aadahr_number_aadharDownload.setError("Enter 12-Digit Aadhar Number.");
                            edt_aadahr_number_aadharDownload.requestFocus();
                        }
                        else
                        {
                            // The label holds the status of the last INFO reply, or the not_ready
                            // resource set by showNotInstalledDialog, so this compares against
                            // that last result.
                            if (txt_device_status_aadharDownload.getText().toString().equalsIgnoreCase("READY")){
                                showConsentDialog();
                            }else
                            {
                                Toast.makeText(getApplicationContext(), "Devie not found.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }else
                    {
                        AppUtils.showErrorDialog(Aadhar_Download_Activity.this, "Select Device");
                    }
                }catch (Exception ex)
                {
                    // Any exception during validation is logged and the tap has no other effect.
                    Log.e("Error",ex.toString());
                }
                break;


            default:
                break;
        }
    }


    /**
     * Inserts a separator every group_size characters counted from the right, so the leftmost
     * group may be shorter. Null input or a size of zero or less throws IllegalArgumentException,
     * and input no longer than group_size comes back as given.
     */
    public static String groupDigits(Aadhar_Download_Activity activity, String group_seperator, String input, int group_size) {

        if (input == null || group_size <= 0)
            throw new IllegalArgumentException("Don't be silly");

        // don't bother if the input isn't too long...
        if (input.length() > group_size) {
            StringBuilder sb = new StringBuilder(input);
            // start counting from the end of the string
            int position = sb.length() - group_size;
            // Example: "123456789012" with size 4 starts at position 8 giving "12345678 9012",
            // then 4 giving "1234 5678 9012", and stops at 0; "12345" gets a single insert at 1
            // giving "1 2345". Working from the right keeps earlier positions valid, since only
            // text to their right moves.
            while (position > 0) {
                sb.insert(position, group_seperator);
                position -= group_size;
            }
            input = sb.toString();
        }
        return input;
    }


    /**
     * Stores a bitmap of the given view in screenBitmap through AppUtils.captureViewBitmap.
     */
    public void create_bitmap(View view) {
        screenBitmap = AppUtils.captureViewBitmap(view);
    }


    /**
     * One step of the name chain: sends the word at nameIndex and calls itself again from the
     * success callback, so words go out one at a time in order. Once nameIndex passes the last
     * word, the joined text goes into the view and the export is scheduled if the address chain
     * has already finished. If the network is down at any step, a toast is shown and the chain
     * stops with nameIndex unchanged.
     */
    public void transliterateName() {
        if ( AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){
        if (nameIndex < nameParts.length) {
            // ApiConfig.host receives the service URL, and the current word plus fixed query
            // parameters asking for Hindi name suggestions are appended to its result.
            Request stringRequest = new StringRequest(Request.Method.GET,
                    ApiConfig.host("https://transservice.ecinet.in/api/Transliteration/GetSuggestions?itext=")
                            + nameParts[nameIndex] + "&transliteration=NAME&locale=hi_in&transRev=false",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            String resp = (String) response;
                            // The reply is a quoted list of suggestions separated by ^; quotes are
                            // removed and only the first suggestion is kept, e.g. a reply of "A^B"
                            // yields A.
                            resp = resp.replace("\"", "");
                            final String[] outArray = resp.split("\\^");
                            // Each word is added with a leading space, so nameHindi begins with a
                            // space, e.g. two words give " A C".
                            nameHindi = nameHindi + " " + outArray[0];
                            nameIndex++;
                            transliterateName();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request closes the download dialog and ends the chain; the name
                    // flag stays unset, so no export is scheduled.
                    downloadDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();

                }
            }
            );
            RequestQueue queue = getTransliterationQueue();
            // 60 s first timeout and one retry; Volley adds the current timeout times the
            // multiplier before retrying, so the retry waits up to 120 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(stringRequest);

        } else {
            txt_name_hindi_aadharDownload.setText(nameHindi);
            nameTransliterated = "True";

            if (addressTransliterated.equalsIgnoreCase("True")) {
                try {
                    // Runs only if the address chain is already done; otherwise
                    // onAddressTransliterated schedules the export when it ends. Volley delivers
                    // callbacks on the main thread, so when both chains run only the one ending
                    // second sees both flags set. The new Handler uses this thread's looper, which
                    // is the main one here.
                    new Handler().postDelayed(new PdfExportTask(this), 3000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        }else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the address chain to its next comma part. It resets wordIndex and starts
     * transliterateAddress on that part, or, once every part is done, puts addressHindi in the
     * view, marks the address done and schedules the export if the name is done too.
     * transliterateAddress calls back here after each part, so this is both the start and the
     * per-part step of the chain.
     */
    public void onAddressTransliterated() {
        if ( AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){
        if (addressIndex < addressParts.length) {
            wordIndex = 0;
            transliterateAddress();
        } else {
            txt_address_hindi_aadharDownload.setText(addressHindi);
            addressTransliterated = "True";


            if (nameTransliterated.equalsIgnoreCase("True") && addressTransliterated.equalsIgnoreCase  ("True")) {
                try {
                    // Same 3-second delayed PdfExportTask as at the end of the name chain;
                    // whichever chain ends second posts it.
                    new Handler().postDelayed(new PdfExportTask(this), 3000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }}else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the word at wordIndex of the current address part and recurses from the success
     * callback. When the part has no more words, it moves to the next part through
     * onAddressTransliterated. Offline, it only shows a toast.
     */
    public void transliterateAddress()  {

        if ( AppUtils.isNetworkAvailable( Aadhar_Download_Activity.this)){
        // The part is split again on every step, so only the indices carry state between calls;
        // trimming drops the space left after each comma, e.g. " City" becomes "City".
        final String[] words = addressParts[addressIndex].trim().split(" ");
        if (wordIndex < words.length) {
            String word = words[wordIndex];
            if (!word.equalsIgnoreCase     ("")) {

                Request stringRequest = new StringRequest(Request.Method.GET,
                        ApiConfig.host("https://transservice.ecinet.in/api/Transliteration/GetSuggestions?itext=") + Uri.encode(word)
                                + "&transliteration=NAME&locale=hi_in&transRev=false",
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                String resp = (String) response;
                                resp = resp.replace("\"", "");
                                final String[] outArray = resp.split("\\^");
                                // Only the very first word of the whole address is stored without
                                // a leading space; every later word gets one, including the first
                                // word of each later part.
                                if (addressIndex == 0) {
                                    if (wordIndex == 0) {
                                        addressHindi = outArray[0];
                                    } else {
                                        addressHindi = addressHindi + " " + outArray[0];
                                    }
                                } else {
                                    addressHindi = addressHindi+ " " + outArray[0];
                                }
                                // Advance only after the reply is stored, so the recursive call
                                // sends the next word of the same part.
                                wordIndex++;
                                transliterateAddress();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        downloadDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();

                    }
                }
                );
                RequestQueue queue = getTransliterationQueue();
                // Same timeout and single retry as the name requests.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(stringRequest);
            } else {
                // An empty word, e.g. from two spaces in a row, is skipped with no request and no
                // added space.
                wordIndex++;
                transliterateAddress();
            }

        } else {

            // Every finished part, the last included, appends a comma: words w1 w2 in the first
            // part and w3 in the second give "w1 w2, w3,".
            addressIndex++;
            addressHindi = addressHindi + ",";
            onAddressTransliterated();
        }}
        else
         {
         Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the capture to the server and, on success, fills the card and starts the download
     * steps. The URL carries the member id and the URI-encoded transaction password from AppUtils
     * as query parameters, and the JSON built in onActivityResult is the POST body. Each outcome
     * dismisses the capture wait dialog, so showCaptureDialog must have run before this.
     */
    public void verifyAadhar(JSONObject captureResponse)
    {
      String url=new StringBuilder().append(ApiConfig.BASE_URL).append("aadhar_verify.aspx?").append("member_id=")
              .append(AppUtils.memberId)
              .append("&tpass=")
              .append(Uri.encode(AppUtils.transactionPassword)).toString();

        Response.Listener responseListener=new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                JSONObject resp=(JSONObject)response;
                try {
                    // An empty JSON reply hides the card layout without a message; a reply without
                    // error_code throws and reaches the catch below.
                    if (resp.length()!=0) {
                        errorCode = resp.getString("error_code");
                        // Only SPC-200 counts as success; any other code hides the card and shows
                        // the server's message.
                        if (errorCode.equalsIgnoreCase("SPC-200")) {
                            JSONObject data = resp.getJSONObject("data");
                            String profilePhoto = data.getString("image");
                            String name = data.getString("name");
                            String aadhar = data.getString("aadhar");
                            String address = data.getString("address");
                            String gender = data.getString("gender");
                            String dob = data.getString("dobadhar");
                            nameParts = name.split("\\s+");
                            addressParts = address.split(",");
                            // Resets the chain state before either chain starts, so a second
                            // download neither appends to the previous card's Hindi text nor skips
                            // parts.
                            nameHindi = addressHindi = nameTransliterated = addressTransliterated = "";
                            nameIndex = addressIndex = 0;
                            // the image may come as a data URI, keep only the Base64 part
                            String base64Image = profilePhoto.substring(profilePhoto.indexOf(",") + 1);
                            // When there is no comma, indexOf returns -1, substring starts at 0
                            // and the whole value is decoded. BitmapFactory returns null for bytes
                            // it cannot decode.
                            byte decodedString[] = Base64.decode(base64Image, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            txt_name_english_aadharDownload.setText(name);
                            txt_dob_aadharDownload.setText("जन्म तिथि/DOB:" + dob);
                            // The download date is the device's current date formatted dd/MM/yyyy,
                            // e.g. day 5 of month 3 shows as 05/03 followed by the four-digit
                            // year.
                            Date date = Calendar.getInstance().getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String strDate = sdf.format(date);
                            txt_date_download_aadharDownload.setText("Download Date: " + strDate);
                            txt_address_english_aadharDownload.setText(address);
                            // Both number labels get the same grouping, e.g. "123412341234" shows
                            // as "1234 1234 1234".
                            txt_aadhar_number_aadharDownload.setText(groupDigits(Aadhar_Download_Activity.this, " ", aadhar, 4));
                            txt_aadhar_number_2_aadharDownload.setText(groupDigits(Aadhar_Download_Activity.this, " ", aadhar, 4));
                            ((RequestBuilder) Glide.with(Aadhar_Download_Activity.this).load(bitmap).centerCrop()).into(img_profile_photo_aadharDownload);

                            // Any other gender value leaves the label as it was.
                            if (gender.trim().equalsIgnoreCase("Male")) {
                                txt_gender_aadharDownload.setText("पुरुष/ MALE");
                            } else if (gender.trim().equalsIgnoreCase("Female")) {
                                txt_gender_aadharDownload.setText("महिला/ FEMALE");
                            }

                            // The capture wait dialog gives way to the non-cancelable download
                            // dialog, which stays up while the transliteration chains and the
                            // export run.
                            dialog.dismiss();
                            downloadDialog = new ProgressDialog(Aadhar_Download_Activity.this);
                            downloadDialog.setMessage("Please wait to download Aadhar Card");
                            downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            downloadDialog.setCancelable(false);
                            downloadDialog.show();
                            // Both chains start here and then run side by side, each with one
                            // request in flight at a time. An empty name or address skips its
                            // chain, and that chain's flag then stays unset.
                            if (!name.equalsIgnoreCase("")) {
                                transliterateName();
                            }


                            if (!address.equalsIgnoreCase("")) {

                                onAddressTransliterated();
                            }


                            // QR payload example: name A, DOB B and address C give "[ Name :-
                            // A],[DOB :- B],[Address :- C]", which is URI-encoded onto the QR
                            // image URL.
                            String data1 = "[ Name :- " + name + "],[DOB :- " + dob + "],"
                                            +"[Address :- " + address+"]";
                            String uri=ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?size=250x250&data=")+Uri.encode(data1);

                            // Picasso loads the QR image asynchronously into its view and reports
                            // to AadharScanListener, which reaches the activity through
                            // ScanSession.
                            Picasso.get().load(uri).into(img_qr_aadharDownload,new AadharScanListener(new ScanSession(Aadhar_Download_Activity.this)));

                        } else {
                            lay_aadhar_aadharDownload.setVisibility(View.GONE);
                            dialog.dismiss();
                            message = resp.getString("message");
                            AppUtils.showErrorAlert(Aadhar_Download_Activity.this, message);
                        }
                    }
                    else
                    {
                        // The card stays hidden for an empty reply, with no message shown.
                        lay_aadhar_aadharDownload.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }catch ( JSONException e)
                {
                    // A missing field in data lands here and hides the card; the download dialog
                    // is only created after every field is read, so just the capture dialog needs
                    // dismissing.
                    e.printStackTrace();
                    lay_aadhar_aadharDownload.setVisibility(View.GONE);
                    Log.d("jsdfhkjshdfkjhskjhdf",e.getMessage());
                    dialog.dismiss();
                }

            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures hide the card and close the wait dialog without a
                // message.
                lay_aadhar_aadharDownload.setVisibility(View.GONE);
                dialog.dismiss();
            }
        };

        Request jsonObjectRequest=new    JsonObjectRequest(Request.Method.POST,url,captureResponse
                ,responseListener,errorListener);
        RequestQueue queue = Volley.newRequestQueue(Aadhar_Download_Activity.this);
        // 60 s timeout with one retry at up to 120 s, as for the transliteration calls; a new
        // queue is built for each verification rather than the shared one.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        queue.add(jsonObjectRequest);
    }

    /**
     * Shows a non-cancelable dialog with an animated image and blinking text while the PID data is
     * parsed and verified. It is stored in dialog so the later steps can dismiss it.
     */
    public void showCaptureDialog() {

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_capture_sucess_download_aadhar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        gif_img_fingerprint = (ImageView) v.findViewById(R.id.gif_img_fingerprint);
        TextView txt_please_wait_aeps_dialog = (TextView) v.findViewById(R.id.txt_please_wait_aeps_dialog);
        Animation blink_anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
        txt_please_wait_aeps_dialog.startAnimation(blink_anim);
        Glide.with(this).load(R.drawable.watch_gif).into(gif_img_fingerprint);
        builder.setView(v);
        builder.setCancelable(false);
        dialog=builder.create();

        dialog.show();



    }

    /**
     * Shows the finding-device spinner and sends the RD service INFO intent for the selected type,
     * using request code 1, 5 or 6 so onActivityResult can tell the replies apart. Exceptions
     * raised while sending are only logged.
     */
    public void requestDeviceInfo() {

        try {

            findingDeviceDialog.setMessage("Finding Device....");
            findingDeviceDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            findingDeviceDialog.show();


            // This branch sets no package, so any installed app answering the INFO action may
            // receive it.
            if (selectedDeviceType.equalsIgnoreCase("Mantra")) {

                Intent deviceInfoIntent = new Intent();
                deviceInfoIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                startActivityForResult(deviceInfoIntent, 1);
            }else if (selectedDeviceType.equalsIgnoreCase("Morpho"))
            {
                // This branch and the next pin the INFO intent to one package, so only that RD
                // service app can answer.
                Intent morphoDeviceInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                morphoDeviceInfoIntent.setPackage("com.scl.rdservice");
                startActivityForResult(morphoDeviceInfoIntent, 5);

            }else if (selectedDeviceType.equalsIgnoreCase("Startek"))
            {
                Intent stratekDeviceInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                stratekDeviceInfoIntent.setPackage("com.acpl.registersdk");
                startActivityForResult(stratekDeviceInfoIntent, 6);
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
    }


    /**
     * Builds the PDF path in the app's external Documents folder without creating anything; e.g.
     * number 123412341234 with an empty fileSuffix gives a file named 123412341234.pdf.
     * getExternalFilesDir can return null when storage is unavailable, and File then treats the
     * name as a relative path.
     */
    public String getPdfPath() {

        File dir = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

        File mypath = new File(dir, aadharNumber + fileSuffix + ".pdf");

        return mypath.getPath();

    }



    /**
     * Shows a bottom sheet with the store link for the selected device's RD service app. Tapping
     * the link opens the store page through a market URI for the same package, and the close icon
     * dismisses the sheet. The link text stays unset if no device type has been chosen.
     */
    public void showInstructionDialog() {
        instructionDialog = new Dialog(this, R.style.MaterialDialogSheet);
        instructionDialog.setContentView(R.layout.aadhar_download_instruction_dialog_layout); // your custom view.
        instructionDialog.setCancelable(true);
        instructionDialog.getWindow().setGravity(Gravity.BOTTOM);
        instructionDialog.show();

        TextView txt_app_link = (TextView) instructionDialog.findViewById(R.id.txt_app_link);
        ImageView img_close = (ImageView) instructionDialog.findViewById(R.id.img_close);
        if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
            txt_app_link.setText("https://play.google.com/store/apps/details?id=com.mantra.rdservice&amp;hl=en");
        }else if (selectedDeviceType.equalsIgnoreCase("Morpho")){
            txt_app_link.setText("https://play.google.com/store/apps/details?id=com.scl.rdservice&hl=en");
        }else if (selectedDeviceType.equalsIgnoreCase("Startek")){
            txt_app_link.setText("https://play.google.com/store/apps/details?id=com.acpl.registersdk");
        }

        // The listener reads selectedDeviceType when tapped, not when the sheet opened.
        txt_app_link.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
                    String appPackageName = "com.mantra.rdservice";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&hl=en"));
                    startActivity(intent);
                }else if (selectedDeviceType.equalsIgnoreCase("Morpho")){
                    String morphoIntent = "com.scl.rdservice";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + morphoIntent + "&hl=en"));
                    startActivity(intent);
                }else if (selectedDeviceType.equalsIgnoreCase("Startek")){
                    String stratekIntent = "com.acpl.registersdk";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + stratekIntent));
                    startActivity(intent);
                }
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionDialog.dismiss();
            }
        });
    }

    /**
     * Used when the RD service is missing or reports an unusable state: closes the finding
     * spinner, replaces the status label with the not_ready resource in red, and offers the
     * instruction sheet. onClick compares this label with READY, so the next INFO reply is what
     * changes it again.
     */
    public void showNotInstalledDialog(){
        findingDeviceDialog.dismiss();
        txt_device_status_aadharDownload.setText(getResources().getString(R.string.not_ready));
        txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.red_1));
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("RD Service not Installed in Your Mobile Device.Please check Instrucion and (How to use AEPS?).");
        builder1.setPositiveButton("Instruction", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                showInstructionDialog();
            }
        });
        AlertDialog ok = builder1.create();
        ok.show();
    }

    /**
     * Asks for consent. On Yes it builds the PID options and, if the network is up, sends the
     * CAPTURE intent for the selected type with request code 2; No only closes the dialog.
     */
    public void showConsentDialog(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("I hereby give my consent to provide my Aadhaar and Biometrics to continue with Aadhaar authentication.");
        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // pidOptions stays null only if the serialization in the try throws before the
                // literal below is assigned; then no capture is started.
                String pidOptions = null;
                try {
                    int fCount = 1;
                    int fType = 0;
                    int iCount = 0;
                    String di = String.valueOf(fCount);
                    String dia = String.valueOf(fType);
                    String dumm = String.valueOf(iCount);

                    PidOptions pidOptions1 = new PidOptions();

                    Persister rdServiceHelper = new Persister();
                    StringWriter stringWriter = new StringWriter();
                    rdServiceHelper.write(pidOptions1, stringWriter);
                    // The options sent ask for one finger and no iris or face capture, format 0,
                    // PID version 2.0, the left-thumb position and a 10000 ms timeout, with the
                    // wadh value as given.
                    pidOptions= "<PidOptions ver=\"1.0\">\n" +
                            "       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\""+
                            "wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"LEFT_THUMB\" timeout=\"10000\"/>\n" +
                            "    </PidOptions>";

                    Log.e("PidOptions",        "<PidOptions ver=\"1.0\">\n" +
                            "       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\""+
                            "wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"LEFT_THUMB\" timeout=\"10000\"/>\n" +
                            "    </PidOptions>");

                } catch (Exception e) {
                    Log.e("oilkajhdjklhlwdw", e.toString());
                    pidOptions = null;

                }


                Log.e("liuojouyhqwe", "No");
                if (pidOptions != null) {
                    Log.e("liuojouyhqwe", "Yes");
                    Log.e("PidOptions", pidOptions);
                    if (selectedDeviceType.equalsIgnoreCase("Mantra")) {

                        // Each branch checks the network first, since the capture result goes
                        // straight to the server; offline, only a toast appears and no capture
                        // starts.
                        if (AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){


                            Intent captureIntent = new Intent();
                        // Without a package the capture goes to whichever app handles the CAPTURE
                        // action, as with this type's INFO request.
                        captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        captureIntent.putExtra("PID_OPTIONS", pidOptions);
                        startActivityForResult(captureIntent, 2);}
                        else
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {
                        if (AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)) {
                            // All three captures share request code 2; onActivityResult picks the
                            // parse branch by selectedDeviceType, not by the code.
                            Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            captureIntent.setPackage("com.scl.rdservice");
                            captureIntent.putExtra("PID_OPTIONS", pidOptions);
                            startActivityForResult(captureIntent, 2);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }else if (selectedDeviceType.equalsIgnoreCase("Startek")) {
                        if (AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)) {
                            Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            captureIntent.setPackage("com.acpl.registersdk");
                            captureIntent.putExtra("PID_OPTIONS", pidOptions);
                            startActivityForResult(captureIntent, 2);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Declining starts nothing and leaves every field unchanged.
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });

        AlertDialog ok = builder1.create();
        ok.show();

    }


    /**
     * Dispatches on request code: 2 is a finished capture, and 1, 5 and 6 are INFO replies for the
     * three device types. A cancelled capture or one with no data does nothing, while a cancelled
     * or empty INFO reply shows the not-installed dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("dfghdfgjkhdfgdfg-" + requestCode + "-" + resultCode + "-" + data);
        if(requestCode ==2)
        {

            // The wait dialog is shown before parsing so the JSON error path below and
            // verifyAadhar have a dialog to dismiss.
            if (resultCode == RESULT_OK && data != null) {
                showCaptureDialog();
                if (selectedDeviceType.equalsIgnoreCase("Mantra")) {
                    try {
                        String pidData = data.getStringExtra("PID_DATA");
                        if(pidData!=null) {
                            try {
                                // XmlToJson turns attributes into keys and element text into a
                                // content key, so the PID XML becomes nested objects under
                                // PidData. A missing element or a value of the wrong JSON type
                                // throws JSONException, which the outer catch handles.
                                JSONObject jsonObj1 = new XmlToJson.Builder(pidData).build().toJson();

                                JSONObject pidDataObject = jsonObj1.getJSONObject("PidData");

                                // Get Resp object
                                JSONObject respObject = pidDataObject.getJSONObject("Resp");
                                errCode = respObject.getString("errCode");
                                errInfo = respObject.getString("errInfo");
                                fCount = respObject.getString("fCount");
                                fType = respObject.getString("fType");
                                iCount = respObject.getString("iCount");
                                iType = respObject.getString("iType");
                                pCount = respObject.getString("pCount");
                                pType = respObject.getString("pType");
                                nmPoints = respObject.getString("nmPoints");
                                qScore = respObject.getString("qScore");

                                // Get DeviceInfo object
                                JSONObject deviceInfoObject = pidDataObject.getJSONObject("DeviceInfo");
                                dpId = deviceInfoObject.getString("dpId");
                                rdsId = deviceInfoObject.getString("rdsId");
                                rdsVer = deviceInfoObject.getString("rdsVer");
                                deviceCode = deviceInfoObject.getString("dc");
                                deviceModelInfo = deviceInfoObject.getString("mi");
                                modelCode = deviceInfoObject.getString("mc");

                                // Get additional_info object within DeviceInfo
                                JSONObject additionalInfoObject = deviceInfoObject.getJSONObject("additional_info");
                                // The Param list under additional_info is forwarded to the server
                                // as a JSON array.
                                JSONArray paramsArray = additionalInfoObject.getJSONArray("Param");
                                String value = paramsArray.getJSONObject(0).getString("value"); // first param value

                                // Get Skey object
                                JSONObject skeyObject = pidDataObject.getJSONObject("Skey");
                                skeyCi = skeyObject.getString("ci");
                                skeyContent = skeyObject.getString("content");

                                // Extract Hmac
                                hmac = pidDataObject.getString("Hmac");

                                // Extract Data
                                JSONObject dataObject = pidDataObject.getJSONObject("Data");
                                dataType = dataObject.getString("type");
                                dataContent = dataObject.getString("content");
                                // Body for verifyAadhar: the PID values under the server's key
                                // names, e.g. Skey content as Skey, Data content as Data and its
                                // type as Type, wrapped as adhaarNumber plus captureResponse.
                                JSONObject captureResponse = new JSONObject();
                                try {
                                    captureResponse.put("ci",skeyCi);
                                    captureResponse.put("Data",dataContent);
                                    captureResponse.put("dc", deviceCode);
                                    captureResponse.put("dpID", dpId);
                                    captureResponse.put("errCode", errCode);
                                    captureResponse.put("errInfo", errInfo );
                                    captureResponse.put("fCount",fCount);
                                    captureResponse.put("fType", fType);
                                    captureResponse.put("hmac",hmac);
                                    captureResponse.put("iCount",iCount);
                                    captureResponse.put("iType", iType);
                                    captureResponse.put("mc", modelCode);
                                    captureResponse.put("mi", deviceModelInfo);
                                    captureResponse.put("nmPoints", nmPoints);
                                    captureResponse.put("pCount", pCount);
                                    captureResponse.put("pType", pType);
                                    captureResponse.put("qScore", qScore);
                                    captureResponse.put("rdsID", rdsId);
                                    captureResponse.put("rdsVer",rdsVer);
                                    captureResponse.put("Skey", skeyContent);
                                    captureResponse.put("Type", dataType);

                                    captureResponse.put("additional_info", paramsArray);

                                    JSONObject actualJson = new JSONObject();

                                    // Add "adhaarNumber" to the actualJson
                                    actualJson.put("adhaarNumber",aadharNumber);

                                    // Add "captureResponse" to the actualJson
                                    actualJson.put("captureResponse", captureResponse);

                                    Log.d("joihklashd", "Capture response prepared");
                                    // Network is checked again before posting; offline, only a
                                    // toast appears.
                                    if( AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){
                                    verifyAadhar(actualJson);}
                                    else
                                    {
                                        Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }
                                }catch ( JSONException ex){
                                    ex.printStackTrace();
                                }

                            } catch (JSONException ex) {

                                // Unreadable PID XML closes the wait dialog and shows a toast;
                                // other exceptions reach the outer catch and are only logged.
                                Log.e("JSON exception", ex.getMessage());
                                ex.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Fingerprint data could not be read", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception ex) {
                        Log.e("poiopiuqweq","Error while deserialze pid data", ex);
                    }

                }else if (selectedDeviceType.equalsIgnoreCase("Morpho")) {

                    // This branch also needs a non-null extras bundle before reading PID_DATA; the
                    // parse and request body follow the first branch.
                    if (data.getExtras() != null) {
                        try {
                            String pidData = data.getStringExtra("PID_DATA");
                            if(pidData!=null) {
                                try {
                                    JSONObject jsonObj1 = new XmlToJson.Builder(pidData).build().toJson();

                                    JSONObject pidDataObject = jsonObj1.getJSONObject("PidData");

                                    // Get Resp object
                                    JSONObject respObject = pidDataObject.getJSONObject("Resp");
                                    errCode = respObject.getString("errCode");
                                    fCount = respObject.getString("fCount");
                                    fType = respObject.getString("fType");
                                    iCount = respObject.getString("iCount");
                                    iType = respObject.getString("iType");
                                    pCount = respObject.getString("pCount");
                                    pType = respObject.getString("pType");
                                    nmPoints = respObject.getString("nmPoints");
                                    qScore = respObject.getString("qScore");

                                    // Get DeviceInfo object
                                    JSONObject deviceInfoObject = pidDataObject.getJSONObject("DeviceInfo");
                                    dpId = deviceInfoObject.getString("dpId");
                                    rdsId = deviceInfoObject.getString("rdsId");
                                    rdsVer = deviceInfoObject.getString("rdsVer");
                                    deviceCode = deviceInfoObject.getString("dc");
                                    deviceModelInfo = deviceInfoObject.getString("mi");
                                    modelCode = deviceInfoObject.getString("mc");

                                    // Get additional_info object within DeviceInfo
                                    JSONObject additionalInfoObject = deviceInfoObject.getJSONObject("additional_info");
                                    JSONArray paramsArray = additionalInfoObject.getJSONArray("Param");
                                    String value = paramsArray.getJSONObject(0).getString("value"); // first param value

                                    // Get Skey object
                                    JSONObject skeyObject = pidDataObject.getJSONObject("Skey");
                                    skeyCi = skeyObject.getString("ci");
                                    skeyContent = skeyObject.getString("content");

                                    // Extract Hmac
                                    hmac = pidDataObject.getString("Hmac");

                                    // Extract Data
                                    JSONObject dataObject = pidDataObject.getJSONObject("Data");
                                    dataType = dataObject.getString("type");
                                    dataContent = dataObject.getString("content");
                                    JSONObject captureResponse = new JSONObject();
                                    try {
                                        captureResponse.put("ci",skeyCi);
                                        captureResponse.put("Data",dataContent);
                                        captureResponse.put("dc", deviceCode);
                                        captureResponse.put("dpID", dpId);
                                        captureResponse.put("errCode", errCode);
                                        captureResponse.put("errInfo", errInfo );
                                        captureResponse.put("fCount",fCount);
                                        captureResponse.put("fType", fType);
                                        captureResponse.put("hmac",hmac);
                                        captureResponse.put("iCount",iCount);
                                        captureResponse.put("iType", iType);
                                        captureResponse.put("mc", modelCode);
                                        captureResponse.put("mi", deviceModelInfo);
                                        captureResponse.put("nmPoints", nmPoints);
                                        captureResponse.put("pCount", pCount);
                                        captureResponse.put("pType", pType);
                                        captureResponse.put("qScore", qScore);
                                        captureResponse.put("rdsID", rdsId);
                                        captureResponse.put("rdsVer",rdsVer);
                                        captureResponse.put("Skey", skeyContent);
                                        captureResponse.put("Type", dataType);

                                        captureResponse.put("additional_info", paramsArray);

                                        JSONObject actualJson = new JSONObject();

                                        // Add "adhaarNumber" to the actualJson
                                        actualJson.put("adhaarNumber",aadharNumber);

                                        // Add "captureResponse" to the actualJson
                                        actualJson.put("captureResponse", captureResponse);

                                        Log.d("joihklashd", "Capture response prepared");
                                        if( AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){
                                            verifyAadhar(actualJson);}
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch ( JSONException ex){
                                        ex.printStackTrace();
                                    }

                                } catch (JSONException ex) {

                                    Log.e("JSON exception", ex.getMessage());
                                    ex.printStackTrace();
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Fingerprint data could not be read", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("poiopiuqweq","Error while deserialze pid data", ex);
                        }
                    }
                }else if (selectedDeviceType.equalsIgnoreCase("Startek")) {

                    // Same flow as the other branches. This one reads only errCode, fCount, fType,
                    // nmPoints and qScore from Resp, and the other Resp fields sent below carry
                    // their current values.
                    if (data.getExtras() != null) {
                        try {
                            String pidData = data.getStringExtra("PID_DATA");
                            if(pidData!=null) {
                                try {
                                    JSONObject jsonObj1 = new XmlToJson.Builder(pidData).build().toJson();

                                    JSONObject pidDataObject = jsonObj1.getJSONObject("PidData");

                                    // Get Resp object
                                    JSONObject respObject = pidDataObject.getJSONObject("Resp");
                                    errCode = respObject.getString("errCode");
                                    fCount = respObject.getString("fCount");
                                    fType = respObject.getString("fType");
                                    nmPoints = respObject.getString("nmPoints");
                                    qScore = respObject.getString("qScore");

                                    // Get DeviceInfo object
                                    JSONObject deviceInfoObject = pidDataObject.getJSONObject("DeviceInfo");
                                    dpId = deviceInfoObject.getString("dpId");
                                    rdsId = deviceInfoObject.getString("rdsId");
                                    rdsVer = deviceInfoObject.getString("rdsVer");
                                    deviceCode = deviceInfoObject.getString("dc");
                                    deviceModelInfo = deviceInfoObject.getString("mi");
                                    modelCode = deviceInfoObject.getString("mc");

                                    // Get additional_info object within DeviceInfo
                                    JSONObject additionalInfoObject = deviceInfoObject.getJSONObject("additional_info");
                                    JSONArray paramsArray = additionalInfoObject.getJSONArray("Param");
                                    String value = paramsArray.getJSONObject(0).getString("value"); // first param value

                                    // Get Skey object
                                    JSONObject skeyObject = pidDataObject.getJSONObject("Skey");
                                    skeyCi = skeyObject.getString("ci");
                                    skeyContent = skeyObject.getString("content");

                                    // Extract Hmac
                                    hmac = pidDataObject.getString("Hmac");

                                    // Extract Data
                                    JSONObject dataObject = pidDataObject.getJSONObject("Data");
                                    dataType = dataObject.getString("type");
                                    dataContent = dataObject.getString("content");
                                    JSONObject captureResponse = new JSONObject();
                                    try {
                                        captureResponse.put("ci",skeyCi);
                                        captureResponse.put("Data",dataContent);
                                        captureResponse.put("dc", deviceCode);
                                        captureResponse.put("dpID", dpId);
                                        captureResponse.put("errCode", errCode);
                                        captureResponse.put("errInfo", errInfo );
                                        captureResponse.put("fCount",fCount);
                                        captureResponse.put("fType", fType);
                                        captureResponse.put("hmac",hmac);
                                        captureResponse.put("iCount",iCount);
                                        captureResponse.put("iType", iType);
                                        captureResponse.put("mc", modelCode);
                                        captureResponse.put("mi", deviceModelInfo);
                                        captureResponse.put("nmPoints", nmPoints);
                                        captureResponse.put("pCount", pCount);
                                        captureResponse.put("pType", pType);
                                        captureResponse.put("qScore", qScore);
                                        captureResponse.put("rdsID", rdsId);
                                        captureResponse.put("rdsVer",rdsVer);
                                        captureResponse.put("Skey", skeyContent);
                                        captureResponse.put("Type", dataType);

                                        captureResponse.put("additional_info", paramsArray);

                                        JSONObject actualJson = new JSONObject();

                                        // Add "adhaarNumber" to the actualJson
                                        actualJson.put("adhaarNumber",aadharNumber);

                                        // Add "captureResponse" to the actualJson
                                        actualJson.put("captureResponse", captureResponse);

                                        Log.d("joihklashd", "Capture response prepared");
                                        if( AppUtils.isNetworkAvailable(Aadhar_Download_Activity.this)){
                                            verifyAadhar(actualJson);}
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch ( JSONException ex){
                                        ex.printStackTrace();
                                    }

                                } catch (JSONException ex) {

                                    Log.e("JSON exception", ex.getMessage());
                                    ex.printStackTrace();
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Fingerprint data could not be read", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("poiopiuqweq","Error while deserialze pid data", ex);
                        }
                    }
                }

            }
        }else   if(requestCode==1) {
            // Code 1 carries two XML extras: DEVICE_INFO, from which the device id is taken, and
            // RD_SERVICE_INFO, whose info and status attributes drive the labels and dialogs.
            if (resultCode == RESULT_OK && data != null) {
                // Get the DEVICE_INFO and RD_SERVICE_INFO extras from the intent
                try {
                    String deviceInfoXml = data.getStringExtra("DEVICE_INFO");
                    String rdServiceInfo = data.getStringExtra("RD_SERVICE_INFO");

                    if(deviceInfoXml!=null) {

                        JSONObject json1 = new XmlToJson.Builder(deviceInfoXml).build().toJson();

                        JSONObject deviceInfoObject = json1.getJSONObject("DeviceInfo");
                        String deviceId = "";
                        // When DeviceInfo has two keys or fewer, no dpId is read and deviceId
                        // stays empty, so a READY status fails the id check below and ends in
                        // showNotInstalledDialog.
                        if(deviceInfoObject.length() > 2){
                            deviceId = deviceInfoObject.getString("dpId");
                        }

                        // The info text is compared verbatim, ignoring case, against this
                        // service's messages.
                        JSONObject json = new XmlToJson.Builder(rdServiceInfo).build().toJson();
                        JSONObject rdServiceObject = json.getJSONObject("RDService");
                        deviceInfo = rdServiceObject.getString("info");
                        deviceStatus = rdServiceObject.getString("status");
                        // Dismissed only after both XML extras parse; a parse failure reaches the
                        // catch, which dismisses it too.
                        findingDeviceDialog.dismiss();
                        if (deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")){
                            txt_device_name_aadharDownload.setText(getResources().getString(R.string.mantra));
                            txt_device_name_aadharDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }

                        // The raw status, e.g. READY or NOTREADY, is shown as is; onClick later
                        // compares this text.
                        txt_device_status_aadharDownload.setText(deviceStatus);



                        // Decision order: NOTREADY from the vendor device manager offers a retry;
                        // NOTREADY with the not-connected or not-registered message shows the
                        // not-installed dialog; READY with the expected dpId turns the label
                        // green; anything else, including READY with another id, shows the
                        // not-installed dialog.
                        if (deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                            builder1.setMessage("Device not found. Connect Device and Retry");
                            builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Retry sends the INFO intent again with the same request
                                    // code, so its reply comes back to this branch.
                                    requestDeviceInfo();
                                }
                            });

                            AlertDialog ok = builder1.create();
                            ok.show();
                            txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.red_1));
                        }else if (deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Device not connected")){
                            showNotInstalledDialog();
                        }else if (deviceStatus.equalsIgnoreCase("NOTREADY") && deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.")){
                            showNotInstalledDialog();
                        }else if (deviceStatus.equalsIgnoreCase("READY") && deviceId.equalsIgnoreCase("MANTRA.MSIPL")){
                            txt_device_name_aadharDownload.setText(getResources().getString(R.string.mantra));
                            txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.green_Color));
                        } else {
                            showNotInstalledDialog();
                        }
                    }
                } catch (Exception ex) {
                    // Parse failures are logged and the spinner closed, leaving the labels as they
                    // were.
                    Log.e("Error", "Error while deserialze device info", ex);
                    findingDeviceDialog.dismiss();
                }
            } else {
                // RESULT_CANCELED or missing data is treated as no RD service app.
                showNotInstalledDialog();

            }
        }else if(requestCode==5) {
            // Code 5 reads the extras with empty-string defaults, and only RD_SERVICE_INFO is
            // parsed.
            if (resultCode == RESULT_OK && data != null) {
                // Get the DEVICE_INFO and RD_SERVICE_INFO extras from the intent
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        String deviceInfoXml = bundle.getString("DEVICE_INFO", "");
                        String rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "");

                        if(deviceInfoXml!=null) {

                            JSONObject json = new XmlToJson.Builder(rdServiceInfo).build().toJson();
                            JSONObject rdServiceObject = json.getJSONObject("RDService");
                            deviceInfo = rdServiceObject.getString("info");
                            deviceStatus = rdServiceObject.getString("status");
                            findingDeviceDialog.dismiss();
                            // For these listed info messages the device name label is set whatever
                            // the status; the status check below decides which dialog appears.
                            if (deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.") ||
                                    deviceInfo.equalsIgnoreCase("Device not connected") || deviceInfo.equalsIgnoreCase("Management client not sync with Management Server. So please refresh manually or replug the device")
                                    ||deviceInfo.equalsIgnoreCase("Device not Registered")){
                                txt_device_name_aadharDownload.setText(getResources().getString(R.string.morpho));
                                txt_device_name_aadharDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            txt_device_status_aadharDownload.setText(deviceStatus);



                            // Unlike code 1, this branch has no not-installed path: NOTREADY
                            // offers a retry, READY turns the label green, and any other status
                            // only shows its text in the default color.
                            if (deviceStatus.equalsIgnoreCase("NOTREADY")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                builder1.setMessage("Device not found. Connect Device and Retry");
                                builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        requestDeviceInfo();
                                    }
                                });

                                AlertDialog ok = builder1.create();
                                ok.show();
                                txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.red_1));
                            }else if (deviceStatus.equalsIgnoreCase("READY")){
                                txt_device_name_aadharDownload.setText(getResources().getString(R.string.morpho));
                                txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.green_Color));
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze device info", ex);
                        findingDeviceDialog.dismiss();
                    }
                }
            } else {
                // As for code 1, a cancelled or empty INFO reply means the RD service app is
                // treated as missing.
                showNotInstalledDialog();

            }
        }else if(requestCode==6) {
            // Code 6 handles the reply like code 5, with its own list of info messages that set
            // the device name label.
            if (resultCode == RESULT_OK && data != null) {
                // Get the DEVICE_INFO and RD_SERVICE_INFO extras from the intent
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        String deviceInfoXml = bundle.getString("DEVICE_INFO", "");
                        String rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "");

                        if (deviceInfoXml != null) {
                            JSONObject json = new XmlToJson.Builder(rdServiceInfo).build().toJson();
                            JSONObject rdServiceObject = json.getJSONObject("RDService");

                            deviceInfo = rdServiceObject.getString("info");
                            deviceStatus = rdServiceObject.getString("status");
                            findingDeviceDialog.dismiss();
                            // This list adds a registration-request message and uses a different
                            // not-connected wording from code 5; each must match this service's
                            // text exactly, ignoring case.
                            if (deviceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.") ||
                                    deviceInfo.equalsIgnoreCase("Device is not connected.") || deviceInfo.equalsIgnoreCase("Management client not sync with Management Server. So please refresh manually or replug the device")
                                    ||deviceInfo.equalsIgnoreCase("Device not Registered") || deviceInfo.equalsIgnoreCase("Requested for Device Registeration!")){
                                txt_device_name_aadharDownload.setText(getResources().getString(R.string.startek));
                                txt_device_name_aadharDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            txt_device_status_aadharDownload.setText(deviceStatus);



                            // NOTREADY offers a retry through requestDeviceInfo, which sends code
                            // 6 again; READY turns the label green.
                            if (deviceStatus.equalsIgnoreCase("NOTREADY")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                builder1.setMessage("Device not found. Connect Device and Retry");
                                builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        requestDeviceInfo();
                                    }
                                });

                                AlertDialog ok = builder1.create();
                                ok.show();
                                txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.red_1));
                            }else if (deviceStatus.equalsIgnoreCase("READY")){
                                txt_device_name_aadharDownload.setText(getResources().getString(R.string.startek));
                                txt_device_status_aadharDownload.setTextColor(getResources().getColor(R.color.green_Color));
                            }

                        }
                    } catch (Exception ex) {
                        // Parse failures are logged and the spinner closed, leaving the status
                        // label as it was.
                        Log.e("Error", "Error while deserialze device info", ex);
                        findingDeviceDialog.dismiss();
                    }
                }
            } else {
                showNotInstalledDialog();

            }
        }

    }

    /** The activity whose QR image an AadharScanListener reports on. */
    public static class ScanSession {
        /**
         * Activity handed to AadharScanListener when the QR image loads; the field is final, so a
         * session keeps the activity it was built with.
         */
        public final Aadhar_Download_Activity activity;

        /**
         * Wraps the activity passed from verifyAadhar without any copy or check.
         */
        public ScanSession(Aadhar_Download_Activity activity) {
            this.activity = activity;
        }
    }

}
