/*
 * Runs a two-page enrolment form that gathers an agent's shop, identity and bank details, then
 * four document photos, and posts the application. onCreate shows a non-cancellable terms dialog,
 * binds the views, starts a GET for the bank list and prefills fields from the profile values held
 * in AppUtils. A single onClick moves between the pages and checks the first page's fields before
 * the second page opens. showPhotoPicker and onActivityResult share photoType, which routes each
 * picked or captured image into one of four Base64 string fields that submit checks before
 * posting. The network receiver is registered in onResume and unregistered in onPause, and the
 * request queue made in onCreate is reused for the submit and stopped in onDestroy.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.util.AppUtils;
import app.aeps.handlers.LoanBankListResponseHandler;
import app.aeps.handlers.LoanCashPointErrorListener;
import app.aeps.handlers.LoanCashPointNoOpListener;
import app.aeps.handlers.LoanCashPointRequest;
import app.aeps.handlers.LoanCashPointResponseHandler;
import app.aeps.handlers.LoanDialogCloseListener;

import app.api.ApiConfig;

import com.android.volley.toolbox.JsonObjectRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import com.android.volley.toolbox.Volley;

/**
 * Handles every button and the back image through the one onClick below, which dispatches on the
 * clicked view's id.
 */
public class LoanCashPoint_Activity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index of the page on screen: 0 for personal and bank details, 1 for documents. The previous
     * button is disabled while it is 0, which keeps the decrement in onClick from going below 0.
     */
    public int currentStep = 0;
    public StateProgressBar stateProgressBar;
    /**
     * Every value starts as an empty string, so the checks in onClick can compare against ""
     * without meeting null. selectedBank and selectedIfsc are first set by the spinner listener,
     * and selectedIfsc is read again from its field when Next is pressed.
     */
    public String shopName = "",address = "",aadharNumber = "",panNumber = "",beneficiaryName = "",beneficiaryAccount = "",selectedBank = "",selectedIfsc = "";
    public IntentFilter intentFilter;
    public AlertDialog termsDialog;
    public SearchableSpinner bankSpinner;
    public LinearLayout personalInfoLayout,documentLayout;
    /**
     * Parallel arrays indexed by spinner position, so entry i of bankNames belongs with entry i of
     * bankIfscCodes. The spinner listener reads both at the same index, so they must be filled and
     * of equal length before a bank is picked.
     */
    public String[] bankNames,bankIfscCodes;
    public Bitmap bitmap;
    /**
     * Despite their names, the four path fields hold the Base64 text of each chosen image, and ""
     * means no image has been chosen yet. photoType names the slot that the next picker result
     * fills.
     */
    public String aadharFrontPath = "",aadharBackPath = "",pancardPath = "",passbookPath = "",photoType = "";
   //Image view
    public ImageView backImage;
    public TextInputLayout shopNameLayout,addressLayout,aadharLayout,panLayout,beneficiaryNameLayout,beneficiaryAccountLayout,ifscLayout;
    public TextInputEditText agentNameField,shopNameField,userIdField,mobileField,addressField,cityField,stateField,pinCodeField,emailField,aadharField,panField,beneficiaryNameField,beneficiaryAccountField,ifscField;
    public CircleImageView aadharFrontImage,aadharBackImage,pancardImage,passbookImage;
    public Button aadharFrontButton,aadharBackButton,pancardButton,passbookButton,nextButton,previousButton,submitButton;
    /**
     * Created in onCreate for the bank list request, reused by the submit request, and stopped and
     * cleared in onDestroy.
     */
    private RequestQueue requestQueue;
 //Broadcast receiver for internet connectivity changes
    public BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionString = intent.getAction();
            // The intent filter built in onCreate lists only this action, so other actions never
            // reach this receiver.
            if (actionString.equals("checkinternet")) {
                String state = intent.getStringExtra("online_status");
                // online_status is compared as the text "true". Any other value takes the offline
                // branch.
                if (state.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(LoanCashPoint_Activity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(LoanCashPoint_Activity.this);
                    }
                }
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_cash_point);

        //Terms and conditions dialog
        View layout=LayoutInflater.from(LoanCashPoint_Activity.this).inflate(R.layout.dialog_show_term_conditions_loancashpoint_layout,null);
        ImageView closeImage = (ImageView)layout.findViewById(R.id.img_close_loanCashPoint_ad);
        TextView titleTxt = (TextView)layout.findViewById(R.id.txt_title_terms_and_conditions_loanCashPoint_ad);
        TextView termsAndConditions = (TextView)layout.findViewById(R.id.txt_terms_and_conditions_loanCashPoint_ad);
        final Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/arial_bold.ttf");
        final Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

        titleTxt.setTypeface(boldTypeface);
        termsAndConditions.setTypeface(regularTypeface);
        termsAndConditions.setText("Example Center Offers a Bumper New Service Example Cash Point for Retailers.\nExample Cash Point Provides a Loan Service Facility, in This Facility You Can Give Loans from 2000 Rs to 20000 Rs.\nas Well as You Can Take a Loan Facility Benefit from Example Cash Point\nYou Start Your Business from Home or Shop and Earn Income as Well by Using Loan Service.\nEarn a Commission of Up to Rs 200 on Each Loan in Example Cash Point.\non Availing of this Facility, Your Shop Will be Branded by the Company.\nYour Shop Will be Decorated with Banners and Flaxes.\nalso, the Company Provides T-Shirts, Wall clocks, All Office Stationery, and Much More.\n\n\n\nनमूना सेंटर लाया है रिटेलर भाइयों के लिए एक बम्पर नई सुविधा नमूना कैश पॉइंट ।\nनमूना कैश पॉइंट में आपको अब Loan की सुविधा दी जा रही हैं।\nइस सुविधा में आप 2000 rs से 20000 rs तक का लोन दे सकते है।\nसाथ साथ आप भी loan ले सकते हैं।\nइस सुविधा से घर या दुकान से अपना व्यापार (Business) शुरू करें साथ-साथ इनकम भी कमाए।\nक्योकि नमूना कैश पॉइंट में प्रत्येक लोन पर 200 rs तक का कमीशन दिया जा रहा हैं।\nइस सुविधा को लेने पर कम्पनी द्वारा आपकी दुकान की Branding की जाएगी।\nजिसमे आप की दुकान को बैनर व फ्लैक्स से सुसज्जित किया जाएगा, साथ ही आपको टीशर्ट, दीवार घ\u095cी और ऑ\u095eिस स्टेशनरी भी दी जाएगी।");
        AlertDialog.Builder builder=new AlertDialog.Builder(LoanCashPoint_Activity.this);
        builder.setView(layout);
        // Back presses and outside touches cannot close the dialog, so the close image is the only
        // way out. termsDialog is a public field, and LoanDialogCloseListener receives the
        // activity.
        builder.setCancelable(false);
        termsDialog=builder.create();
        termsDialog.show();
        // The listener is attached after show(), which is fine because the close image only reacts
        // once the user taps it.
        closeImage.setOnClickListener(new LoanDialogCloseListener(LoanCashPoint_Activity.this));
        //Reset VM policy to defaults
        StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder1.build());

        //TextInputLayout
        shopNameLayout = (TextInputLayout)findViewById(R.id.til_agent_shop_name_loanCashPoint);
        addressLayout = (TextInputLayout)findViewById(R.id.til_address_loanCashPoint);
        aadharLayout = (TextInputLayout)findViewById(R.id.til_aadhar_loanCashPoint);
        panLayout = (TextInputLayout)findViewById(R.id.til_pan_number_loanCashPoint);
        beneficiaryNameLayout = (TextInputLayout)findViewById(R.id.til_banificiary_name_loanCashPoint);
        beneficiaryAccountLayout = (TextInputLayout)findViewById(R.id.til_banificiary_account_number_loanCashPoint);
        ifscLayout = (TextInputLayout)findViewById(R.id.til_ifsc_loanCashPoint);

        //Edit text
        agentNameField = (TextInputEditText)findViewById(R.id.edt_agent_name_loanCashPoint);
        shopNameField = (TextInputEditText)findViewById(R.id.edt_agent_shop_name_loanCashPoint);
        userIdField = (TextInputEditText)findViewById(R.id.edt_agent_useer_id_loanCashPoint);
        mobileField = (TextInputEditText)findViewById(R.id.edt_agent_mobile_loanCashPoint);
        addressField = (TextInputEditText)findViewById(R.id.edt_address_loanCashPoint);
        cityField = (TextInputEditText)findViewById(R.id.edt_agent_city_loanCashPoint);
        stateField = (TextInputEditText)findViewById(R.id.edt_agent_state_loanCashPoint);
        pinCodeField = (TextInputEditText)findViewById(R.id.edt_agent_pin_code_loanCashPoint);
        emailField = (TextInputEditText)findViewById(R.id.edt_email_loanCashPoint);
        aadharField = (TextInputEditText)findViewById(R.id.edt_aadhar_loanCashPoint);
        panField = (TextInputEditText)findViewById(R.id.edt_pan_number_loanCashPoint);
        beneficiaryNameField = (TextInputEditText)findViewById(R.id.edt_banificiary_name_loanCashPoint);
        beneficiaryAccountField = (TextInputEditText)findViewById(R.id.edt_banificiary_account_number_loanCashPoint);
        ifscField = (TextInputEditText)findViewById(R.id.edt_ifsc_loanCashPoint);

        //Spinner
        bankSpinner = (SearchableSpinner)findViewById(R.id.sp_bank_register_loanCashPoint);

        //CircleImageView
        aadharFrontImage = (CircleImageView)findViewById(R.id.aadhar_img_front_loanCashPoint);
        aadharBackImage = (CircleImageView)findViewById(R.id.aadhar_img_back_loanCashPoint);
        pancardImage = (CircleImageView)findViewById(R.id.pancard_img_loanCashPoint);
        passbookImage = (CircleImageView)findViewById(R.id.img_passbook_check_loanCashPoint);

        //Button
        aadharFrontButton = (Button) findViewById(R.id.btn_browser_aadhar_front_loanCashPoint);
        aadharBackButton = (Button) findViewById(R.id.btn_browser_aadhar_back_loanCashPoint);
        pancardButton = (Button) findViewById(R.id.btn_browser_pancard_loanCashPoint);
        passbookButton = (Button) findViewById(R.id.btn_browser_passbook_check_photo_loanCashPoint);
        nextButton = (Button)findViewById(R.id.btn_next_loanCashPoint);
        previousButton = (Button)findViewById(R.id.btn_previous_loanCashPoint);
        submitButton = (Button)findViewById(R.id.btn_submit_loanCashPoint);

        //ImageView
        backImage = (ImageView)findViewById(R.id.img_back_loanCashPoint);

        //Progressbar
        stateProgressBar = (StateProgressBar)findViewById(R.id.statprogress_bar_loanCashPoint);

        //Layout
        personalInfoLayout = (LinearLayout)findViewById(R.id.lay_personal_information_loanCashPoint);
        documentLayout = (LinearLayout)findViewById(R.id.lay_document_loanCashPoint);
        LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.lay_buttons_loanCashPoint);

        new ProgressDialog(LoanCashPoint_Activity.this);
        // The form opens on the first page, where there is nothing to go back to.
        previousButton.setEnabled(false);

        //Intent filter for connectivity broadcasts
        intentFilter = new IntentFilter();
        // Registration with this filter happens in onResume, which runs after onCreate, so the
        // filter is complete before it is used.
        intentFilter.addAction("checkinternet");
        // Started here so that connectivity broadcasts can arrive while the receiver is
        // registered.
        startService(new Intent(this, CheckInternetConnection.class));

        // All seven buttons and the back image share one handler, and onClick tells them apart by
        // view id.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        aadharFrontButton.setOnClickListener(this);
        aadharBackButton.setOnClickListener(this);
        pancardButton.setOnClickListener(this);
        passbookButton.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // The spinner position indexes both parallel arrays. For example, position 3 gives
        // bankNames[3] and bankIfscCodes[3]. The "Select Bank *" entry hides the IFSC field and
        // clears selectedIfsc. Any other bank shows the field with the code prefilled, and the
        // user can still edit it, because Next reads the code back from ifscField.
        bankSpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBank = bankNames[position];
                selectedIfsc = bankIfscCodes[position];

                if(selectedBank.equalsIgnoreCase("Select Bank *")){
                    ifscLayout.setVisibility(View.GONE);
                    selectedIfsc = "";
                }else{
                    ifscLayout.setVisibility(View.VISIBLE);
                    ifscField.setText(selectedIfsc);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The prefill at the end of onCreate reads the AppUtils profile fields straight after this
        // call, so it shows whatever values they hold at that moment.
        AppUtils.fetchProfile(LoanCashPoint_Activity.this);

        //Get Bank List
        StringBuilder StringBuilder = new StringBuilder();
        StringBuilder.append(ApiConfig.BASE_URL);
        StringBuilder.append("masterbankifsc.aspx?");
        StringBuilder.append("MobileNo=");
        StringBuilder.append(AppUtils.mobileNumber);
        StringBuilder.append("&Tpass=");
        StringBuilder.append(AppUtils.transactionPassword);
        String URL = StringBuilder.toString();

        // A GET with a null body. On success the response goes to LoanBankListResponseHandler,
        // which is given the activity, and errors go to LoanCashPointNoOpListener.
        Request bankListRequest = new JsonObjectRequest(
                Request.Method.GET,
                URL,
                null,
                new LoanBankListResponseHandler(LoanCashPoint_Activity.this),
                new LoanCashPointNoOpListener(this));
        // The local variable and the field point to the same queue. The field is what the submit
        // handler and onDestroy use later.
        RequestQueue queue = requestQueue = Volley.newRequestQueue(LoanCashPoint_Activity.this);
        // Volley's DefaultRetryPolicy(60000, 1, 1f) allows a first attempt of 60 s and one retry.
        // On the retry the timeout grows by timeout × multiplier, to 120 s, so a failure can take
        // about 180 s to reach the error listener.
        bankListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        queue.add(bankListRequest);

        // Each profile value is copied only when it is not empty, so any field without a value
        // keeps its layout default. Shop name, Aadhaar, PAN and bank details are never prefilled.
        if(!AppUtils.profileName.equalsIgnoreCase("")){
            agentNameField.setText(AppUtils.profileName);
        }
        if(!AppUtils.profileId.equalsIgnoreCase("")){
            userIdField.setText(AppUtils.profileId);
        }
        if(!AppUtils.profileMobile.equalsIgnoreCase("")){
            mobileField.setText(AppUtils.profileMobile);
        }
        if(!AppUtils.profileAddress.equalsIgnoreCase("")){
            addressField.setText(AppUtils.profileAddress);
        }
        if(!AppUtils.profileCity.equalsIgnoreCase("")){
            cityField.setText(AppUtils.profileCity);
        }
        if(!AppUtils.profileState.equalsIgnoreCase("")){
            stateField.setText(AppUtils.profileState);
        }
        if(!AppUtils.profileZip.equalsIgnoreCase("")){
            pinCodeField.setText(AppUtils.profileZip);
        }
        if(!AppUtils.profileEmail.equalsIgnoreCase("")){
            emailField.setText(AppUtils.profileEmail);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is only active while the activity
        // is in the foreground.
        registerReceiver(internetReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only valid because onResume always registered the receiver before this pause.
        unregisterReceiver(internetReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending bank list or submit requests so their handlers do not run after the
        // activity is gone. Clearing the field drops the reference.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next_loanCashPoint:
                // On the first page this moves currentStep from 0 to 1, which selects the
                // validation branch below.
                if(currentStep < 1){
                    currentStep++;
                }

                if(currentStep == 0){
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    previousButton.setEnabled(false);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }else if(currentStep == 1){
                    // Reset to 0 before validating, so any failed check leaves the form on the
                    // first page. Only the final else sets it back to 1.
                    currentStep = 0;

                    // Takes fresh values from the fields on every press. selectedBank is not read
                    // here; it comes only from the spinner listener.
                    shopName = shopNameField.getText().toString();
                    address = addressField.getText().toString();
                    aadharNumber = aadharField.getText().toString();
                    panNumber = panField.getText().toString();
                    beneficiaryName = beneficiaryNameField.getText().toString();
                    beneficiaryAccount = beneficiaryAccountField.getText().toString();
                    // Overwrites the spinner's value with the field text, so a hand-edited or
                    // cleared IFSC is what gets validated.
                    selectedIfsc = ifscField.getText().toString();

                    // The checks run in a fixed order and the first failure wins. Each failure
                    // sets the error on its own layout, switches off the errors on the others so
                    // only one message shows, and focuses that field. For example, with a shop
                    // name filled in and the address empty, only "Enter Address" appears.
                    if(shopName.equalsIgnoreCase("")){
                        shopNameLayout.setError("Enter Shop Name");
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        shopNameField.requestFocus();
                    }else if(address.equalsIgnoreCase("")){
                        addressLayout.setError("Enter Address");
                        shopNameLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        addressField.requestFocus();
                    }else if(aadharNumber.equalsIgnoreCase("")){
                        aadharLayout.setError("Enter Aadhar Number");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        aadharField.requestFocus();
                    }else if(aadharNumber.length() < 12){
                        aadharLayout.setError("Enter 12-Digit Aadhar Number");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        aadharField.requestFocus();
                    }else if(panNumber.equalsIgnoreCase("")){
                        panLayout.setError("Enter PAN Number");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        panField.requestFocus();
                    }else if(panNumber.length() < 10){
                        panLayout.setError("Enter 10-Digit PAN Number");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        panField.requestFocus();
                    }else if(beneficiaryName.equalsIgnoreCase("")){
                        beneficiaryNameLayout.setError("Enter Banificiary Name");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        beneficiaryNameField.requestFocus();
                    }else if(beneficiaryAccount.equalsIgnoreCase("")){
                        beneficiaryAccountLayout.setError("Enter Banificiary Account Number");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        beneficiaryAccountField.requestFocus();
                    }else if(selectedBank.equalsIgnoreCase("Select Bank *") || selectedBank.equalsIgnoreCase("")){
                        AppUtils.showErrorDialog(LoanCashPoint_Activity.this,"Select Bank");
                    }else if(selectedIfsc.equalsIgnoreCase("")){
                        ifscLayout.setError("Not Valid IFSC Code");
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscField.requestFocus();
                    }else{
                        // Every check passed: clear all field errors, move the progress bar to
                        // state two, and swap the personal-details page for the document page,
                        // replacing Next with Submit.
                        currentStep = 1;
                        stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        previousButton.setEnabled(true);
                        shopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panLayout.setErrorEnabled(false);
                        beneficiaryNameLayout.setErrorEnabled(false);
                        beneficiaryAccountLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);

                        personalInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                    }
                }
            break;

            case R.id.btn_previous_loanCashPoint:
                // Previous is only enabled on the document page, so this takes currentStep from 1
                // to 0. The typed values stay in their fields.
                currentStep--;

                if(currentStep == 0){
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    previousButton.setEnabled(false);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }else if(currentStep == 1){
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    previousButton.setEnabled(true);
                    personalInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_browser_aadhar_front_loanCashPoint:
                // photoType must be set before the picker opens, because onActivityResult uses it
                // to decide which image and string receive the result. Only the last button
                // pressed counts.
                photoType = "Aadhar";
                showPhotoPicker();
                break;

            case R.id.btn_browser_aadhar_back_loanCashPoint:
                photoType = "Aadhar_Back";
                showPhotoPicker();
                break;

            case R.id.btn_browser_pancard_loanCashPoint:
                photoType = "Pancard";
                showPhotoPicker();
                break;

            case R.id.btn_browser_passbook_check_photo_loanCashPoint:
                photoType = "Passbook_Check";
                showPhotoPicker();
                break;

            case R.id.btn_submit_loanCashPoint:
                // Checks the images in the order front, back, PAN, passbook and reports only the
                // first one missing. Each check tests the Base64 string that onActivityResult
                // stores.
                if(aadharFrontPath.equalsIgnoreCase("")){
                    AppUtils.showErrorDialog(LoanCashPoint_Activity.this,"Select Aadhar Card Front Photo");
                }else if(aadharBackPath.equalsIgnoreCase("")){
                    AppUtils.showErrorDialog(LoanCashPoint_Activity.this,"Select Aadhar Card Back Photo");
                }else if(pancardPath.equalsIgnoreCase("")){
                    AppUtils.showErrorDialog(LoanCashPoint_Activity.this,"Select PAN Card Photo");
                }else if(passbookPath.equalsIgnoreCase("")){
                    AppUtils.showErrorDialog(LoanCashPoint_Activity.this,"Select Passbook/Cheque Photo");
                }else{
                    // The network is checked here and again when Yes is pressed, because the
                    // connection can drop while the confirmation dialog is open.
                    if (AppUtils.isNetworkAvailable(LoanCashPoint_Activity.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoanCashPoint_Activity.this);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AppUtils.isNetworkAvailable(LoanCashPoint_Activity.this)) {
                                    final ProgressDialog dialog1;
                                    // Shows an indeterminate loader with a custom layout and a
                                    // transparent window background. The same dialog1 is passed to
                                    // both the success handler and the error listener.
                                    dialog1 = ProgressDialog.show(LoanCashPoint_Activity.this, null, null, true);
                                    dialog1.setContentView(R.layout.custom_loader);
                                    Window window = dialog1.getWindow();
                                    assert window != null;
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView imageView = (ImageView) dialog1.findViewById(R.id.gif_img_custom_loader);
                                    // Glide loads the animated drawable into the loader's image
                                    // view, and the request is tied to this activity.
                                    Glide.with(LoanCashPoint_Activity.this)
                                            .load(R.drawable.asclate_mini)
                                            .into(imageView);

                                    try {
                                        // A POST to loanandcashpointapi.aspx? whose request object
                                        // receives the activity itself rather than the form
                                        // values.
                                        LoanCashPointRequest loanCashPoint = new LoanCashPointRequest(
                                                LoanCashPoint_Activity.this,
                                                Request.Method.POST,
                                                ApiConfig.BASE_URL + "loanandcashpointapi.aspx?",
                                                new LoanCashPointResponseHandler(LoanCashPoint_Activity.this,dialog1),
                                                new LoanCashPointErrorListener(LoanCashPoint_Activity.this,dialog1)
                                        );
                                        // Uses the queue created in onCreate, so this path relies
                                        // on onDestroy not having run yet.
                                        RequestQueue queue = requestQueue;
                                        // Same policy as the bank list: 60 s, one retry at 120 s,
                                        // about 180 s in the worst case.
                                        loanCashPoint.setRetryPolicy(new DefaultRetryPolicy(60000,
                                                1,
                                                1f));
                                        queue.add(loanCashPoint);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // An AlertDialog button dismisses the dialog by default, so No simply
                        // closes the confirmation without sending anything.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog2 = builder.create();
                        alertDialog2.show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.img_back_loanCashPoint:
                // Closes the form. Any values already entered are not kept.
                finish();
                break;
        }
    }

    /**
     * On SDK 30 and above the picker offers the gallery (request code 1) and the camera (request
     * code 2). Below 30 it offers only the camera, so its single item at index 0 means camera.
     * These request codes must match the branches in onActivityResult.
     */
    public final void showPhotoPicker() {
        if (Build.VERSION.SDK_INT >= 30) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Action");
            String[] pictureDialogItems = {
                    "Select photo from Gallery",
                    "Capture photo from camera"};
            builder.setItems(pictureDialogItems,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Picks from the shared image collection. The chosen item's
                                    // content URI comes back through data.getData().
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                    break;
                                case 1:
                                    // onActivityResult later reads the captured file from
                                    // AppUtils.photoPath, so that shared field must point to the
                                    // capture file when the result arrives.
                                    AppUtils.openCameraIntent(LoanCashPoint_Activity.this, 2);
                                    break;
                            }
                        }
                    });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Action");
            String[] pictureDialogItems = {
                    "Capture photo from camera"};
            builder.setItems(pictureDialogItems,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    AppUtils.openCameraIntent(LoanCashPoint_Activity.this, 2);
                                    break;
                            }
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("dfghdfgjkhdfgdfg-" + requestCode + "-" + resultCode + "-" + data);
        if (requestCode == 1) {
            // A cancelled gallery pick returns null data, so nothing changes and any earlier image
            // stays.
            if (data != null) {
                try {
                    // Loads the full-size image through the content resolver. An IOException shows
                    // "Failed!" and leaves the slot as it was.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    // A photoType that matches none of the four names loads the bitmap but stores
                    // it nowhere.
                    if(photoType.equalsIgnoreCase("Aadhar")){
                        aadharFrontImage.setImageBitmap(bitmap);
                        // The preview and the Base64 string are set together, and submit checks
                        // only the string.
                        aadharFrontPath = AppUtils.bitmapToBase64(bitmap);
                    }else if(photoType.equalsIgnoreCase("Aadhar_Back")){
                        aadharBackImage.setImageBitmap(bitmap);
                        aadharBackPath = AppUtils.bitmapToBase64(bitmap);
                    }else if(photoType.equalsIgnoreCase("Pancard")) {
                        pancardImage.setImageBitmap(bitmap);
                        pancardPath = AppUtils.bitmapToBase64(bitmap);
                    }else if(photoType.equalsIgnoreCase("Passbook_Check")){
                        passbookImage.setImageBitmap(bitmap);
                        passbookPath = AppUtils.bitmapToBase64(bitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            // RESULT_CANCELED is 0, so any other result code, including RESULT_OK (-1), goes on to
            // read the captured file.
            if (resultCode != 0) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null if the file is missing or cannot be decoded. In that
                    // case a toast is shown and the method returns, leaving the previous image in
                    // place.
                    bitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Matrix matrix = new Matrix();
                    // Every capture is turned 90 degrees, so a 4000×3000 image becomes 3000×4000.
                    // The true argument to createBitmap filters while transforming.
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


                    if(photoType.equalsIgnoreCase("Aadhar")){
                        aadharFrontImage.setImageBitmap(bitmap);
                        aadharFrontPath = AppUtils.bitmapToBase64(bitmap);
                        // The capture file is deleted only after its Base64 string exists, and
                        // only inside a matched branch. With an unknown photoType the file is left
                        // in place.
                        AppUtils.deletePhotoFile(LoanCashPoint_Activity.this, AppUtils.photoPath);
                    }else if(photoType.equalsIgnoreCase("Aadhar_Back")){
                        aadharBackImage.setImageBitmap(bitmap);
                        aadharBackPath = AppUtils.bitmapToBase64(bitmap);
                        AppUtils.deletePhotoFile(LoanCashPoint_Activity.this, AppUtils.photoPath);
                    }else if(photoType.equalsIgnoreCase("Pancard")) {
                        pancardImage.setImageBitmap(bitmap);
                        pancardPath = AppUtils.bitmapToBase64(bitmap);
                        AppUtils.deletePhotoFile(LoanCashPoint_Activity.this, AppUtils.photoPath);
                    }else if(photoType.equalsIgnoreCase("Passbook_Check")){
                        passbookImage.setImageBitmap(bitmap);
                        passbookPath = AppUtils.bitmapToBase64(bitmap);
                        AppUtils.deletePhotoFile(LoanCashPoint_Activity.this, AppUtils.photoPath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
