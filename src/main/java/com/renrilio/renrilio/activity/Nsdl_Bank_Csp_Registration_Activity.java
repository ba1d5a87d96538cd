/*
 * Runs a three-step registration form (personal details, bank details, document photos), with the
 * step kept in currentStep and shown by toggling three layouts and a step progress bar. Spinner
 * and checkbox listeners copy each choice into a string field as it changes, while the Next
 * handler reads the text boxes and checks one step before moving on. Photo buttons record which
 * slot to fill and then open a picker; onActivityResult decodes the image, shows it and stores it
 * as Base64 text. submitRegistration posts every field to one endpoint, with type "1" on create to
 * fetch the charge text and with "2" after the user confirms. The bank and state lists are fetched
 * on create through one lazily built Volley queue, and connectivity broadcasts are handled only
 * between onResume and onPause.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.aeps.handlers.NsdlBankListResponse;
import app.aeps.handlers.NsdlRegistrationNoopListener;
import app.aeps.handlers.StateListCallback;
import app.aeps.handlers.NsdlNoopCallback;
import app.aeps.handlers.DatePickerListener;
import app.aeps.handlers.RegistrationFinishCallback;
import app.aeps.handlers.NsdlRegistrationCloseListener;

import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import app.api.ApiConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and for the date text, and routes them by view id in
 * onClick. Form state sits in public String fields that start as "". The validation chains treat
 * "" as "not entered".
 */
public class Nsdl_Bank_Csp_Registration_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the visible step: 0 is personal details, 1 is bank details and 2 is documents. Only
     * a Next press that passes that step's checks raises it, and only Previous lowers it, so it
     * stays within 0 to 2.
     */
    public int currentStep = 0;
    public static final int defaultIndex = 0;
    /**
     * Index 0 is a prompt entry. The spinner listener copies the text at the chosen position, and
     * the step-0 check rejects "Select Education", so picking position 0 counts as no choice.
     */
    public String[] educationOptions = {"Select Education", "10th", "12th", "Graduate", "Post Graduate"};
    public String[] genderOptions = {"Select Gender", "Male", "Female"};
    /**
     * Read together at the same spinner position, so both arrays must have the bank spinner's
     * length and order. An entry "Select Bank" in bankNames is treated as no bank chosen.
     */
    public String[] bankNames;
    public String[] bankIfscCodes;
    /**
     * Indexed by the state spinner's position, so it must match that spinner's items one for one.
     * The step-0 check rejects "Select State" or "" as no state.
     */
    public String[] stateNames;
    /**
     * Same prompt pattern as the other option arrays: "Account Type" at index 0 is rejected by the
     * step-1 check.
     */
    public String[] accountTypeOptions = {"Account Type", "Current Account", "Saving Account"};
    /**
     * The photo fields hold Base64 text made in onActivityResult and stay "" until a photo is
     * chosen. selectedImageType records which photo slot the next picker result fills. The three
     * device selections are fragments that step 1 joins into deviceName.
     */
    public String firstName = "", lastName = "", fatherName = "", city = "", pinCode = "", address = "", accountNumber = "",
            accountHolderName = "", ifscCode = "", computerCount = "", referralId = "", aadharFrontPhoto = "", aadharBackPhoto = "",
            profilePhoto = "", shopInnerPhoto = "", shopOuterPhoto = "", panPhoto = "", passbookPhoto = "", selectedImageType = "",
            bankName = "", dateOfBirth = "", education = "", gender = "", state = "", accountType = "", morphoSelection = "",
            mantraSelection = "", startekSelection = "", deviceName = "";
    /**
     * Holds the image decoded by the latest picker result. Each result replaces it, and the same
     * bitmap is both shown and encoded.
     */
    public Bitmap bitmap;
    public StateProgressBar progressBar;
    public LinearLayout personalInfoLayout, bankInfoLayout, documentLayout;
    public SearchableSpinner educationSpinner, genderSpinner, stateSpinner, accountTypeSpinner, bankSpinner;
    public TextView chargeText, dobText;
    public ImageView backButton;
    public DatePickerDialog datePickerDialog;
    public CheckBox mantraCheckBox, morphoCheckBox, startekCheckBox, referralCodeCheckBox;
    public CircleImageView aadharFrontImage, aadharBackImage, profileImage, shopInnerImage, shopOuterImage, panCardImage, passbookImage;
    public Button previousButton, nextButton, submitButton, browseAadharFrontButton, browseAadharBackButton, browseProfileButton,
            browseShopInnerButton, browseShopOuterButton, browsePancardButton, browsePassbookButton;
    public TextInputLayout firstNameLayout, lastNameLayout, fatherNameLayout, cityLayout, pinCodeLayout, addressLayout,
            accountNumberLayout, accountHolderLayout, ifscLayout, computerCountLayout, referralLayout;
    public TextInputEditText firstNameEdit, lastNameEdit, fatherNameEdit, cityEdit, pinCodeEdit, addressEdit,
            accountNumberEdit, accountHolderEdit, ifscEdit, computerCountEdit, referralEdit;
    /**
     * Built in onCreate with the single action "checkinternet" and used each time the receiver is
     * registered in onResume.
     */
    public IntentFilter intentFilter;
    /**
     * Created on first use and shared by the charge, submit, bank-list and state-list requests.
     * onDestroy stops it and clears it back to null.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue only when the field is null, so every request in this activity goes through
     * one queue. After onDestroy clears the field, a later call would build a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * type "1" is sent from onCreate while most fields are still "", and the reply message becomes
     * the charge text. type "2" is sent after the user confirms Submit, and a successful reply
     * opens a dialog. The reply is read as a JSON array whose first object carries "Status" and
     * "Message". When offline, only a toast is shown and nothing is queued.
     */
    public void submitRegistration(final String type) {
        if (AppUtils.isNetworkAvailable(this)) {
            // An indeterminate dialog with a custom layout covers the screen while the request
            // runs. Both the response and the error listener dismiss it, so it closes on either
            // outcome.
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Looked up on the dialog, not the activity, because the loader image is part of the
            // layout set just above.
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
            try {
                // A POST whose body Volley builds from getParams as form fields, so the trailing
                // "?" in the URL carries no query of its own.
                StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL + "nsdlbankcspapi.aspx?", new RegistrationActivityCallbacks() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the loader still closes when the reply is
                        // malformed and the catch below runs.
                        progressDialog.dismiss();
                        try {
                            // An empty body shows nothing at all; the loader is already gone.
                            if (response.length() > 0) {
                                // Only element 0 is read. A non-array body, an empty array or a
                                // missing "Status" or "Message" key throws JSONException, which
                                // ends in the "Failed!" toast.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String status = jsonObject.getString("Status");
                                String message = jsonObject.getString("Message");

                                // Compared without regard to case, so "True" and "true" both count
                                // as success. Any other status shows the server's Message as an
                                // error.
                                if (status.equalsIgnoreCase("True")) {
                                    if (type.equalsIgnoreCase("1")) {
                                        // The message is placed under a fixed label on its own
                                        // line.
                                        chargeText.setText("Nsdl Bank Csp Registration Charges \n " + message);
                                    } else {
                                        // Not cancellable, so the user must press one of its two
                                        // buttons. Both listeners receive this, which here is the
                                        // anonymous callback object rather than the activity; they
                                        // can reach the activity through its registrationActivity
                                        // field.
                                        new FancyAlertDialog.Builder(Nsdl_Bank_Csp_Registration_Activity.this)
                                                .setTitle("Success")
                                                .setMessage(message)
                                                .setAnimation(Animation.SIDE)
                                                .isCancellable(false)
                                                .setIcon(R.drawable.ic_right, Icon.Visible)
                                                .setBackgroundColor(Color.parseColor("#1b5e20"))
                                                .setPositiveBtnText("OK")
                                                .setPositiveBtnBackground(Color.parseColor("#1b5e20"))
                                                .OnPositiveClicked(new NsdlRegistrationCloseListener(this))
                                                .setNegativeBtnText("Cancel")
                                                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                                                .OnNegativeClicked(new RegistrationFinishCallback(this))
                                                .build();
                                    }
                                } else {
                                    // A reply the server marks as failed; its message is shown
                                    // unchanged.
                                    AppUtils.showErrorAlert(Nsdl_Bank_Csp_Registration_Activity.this, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Runs on a network error, on a timeout after the retry, or on an HTTP
                        // error status. The loader closes and a short toast appears.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", type);
                        // Taken from a static field on AppUtils rather than from this form.
                        params.put("memberid", AppUtils.memberId);
                        params.put("name", firstName);
                        params.put("lastname", lastName);
                        params.put("fathername", fatherName);
                        params.put("dob", dateOfBirth);
                        params.put("eduction", education);
                        params.put("gender", gender);
                        params.put("state", state);
                        params.put("city", city);
                        params.put("zip", pinCode);
                        params.put("address", address);
                        params.put("accounttype", accountType);
                        params.put("bankname", bankName);
                        params.put("accountholdername", accountHolderName);
                        params.put("ifsccode", ifscCode);
                        params.put("accountno", accountNumber);
                        // These photo values are the Base64 strings set in onActivityResult.
                        // Submit refuses to send type "2" while any of them is "".
                        params.put("photourl2", profilePhoto);
                        params.put("panphotourl2", panPhoto);
                        params.put("aadharfronturl2", aadharFrontPhoto);
                        params.put("aadharbackurl2", aadharBackPhoto);
                        params.put("innershopurl12", shopInnerPhoto);
                        params.put("outershopurl2", shopOuterPhoto);
                        params.put("passbookurl2", passbookPhoto);
                        params.put("computer", computerCount);
                        // deviceName is set only when step 1 passes its checks, so it is "" for
                        // the type "1" call.
                        params.put("devicename", deviceName);
                        params.put("refarelid", referralId);
                        return params;
                    }
                };
                RequestQueue requestQueue = getRequestQueue();
                // A 60000 ms timeout, one retry and Volley's default backoff multiplier. With a
                // multiplier of 1 the retry's timeout doubles to 120000 ms, so a silent server can
                // take about three minutes before the error listener runs.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonObjectRequest);
            } catch (Exception e) {
                // Only failures while building or queueing the request land here; the loader stays
                // open in that case.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the static AppUtils.connectionState as a flag so that the connection dialog appears
     * once per change. Trace, starting from "": an offline broadcast sets "Open_Page" and shows
     * the dialog, a second offline broadcast does nothing, an online broadcast clears the flag and
     * shows the dialog again, and a further online broadcast does nothing.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only this action is handled, which is the one action added to intentFilter.
            if (action.equals("checkinternet")) {

                // Compared exactly with "true", so any other value of the extra is treated as
                // offline.
                if (intent.getStringExtra("online_status").equals("true")) {

                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(Nsdl_Bank_Csp_Registration_Activity.this);
                    }
                } else {

                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(Nsdl_Bank_Csp_Registration_Activity.this);
                    }
                }
            }
        }
    };

    /**
     * Order matters: views are bound before any listener or request uses them. The charge request
     * goes out once all the click listeners are set. The bank and state requests are queued last,
     * with the spinner listeners already attached when their replies arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdl_bank_csp_registration);

        // Builds a VM policy with no detections or penalties and installs it, replacing whatever
        // VM policy was active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backButton = findViewById(R.id.img_back_nsdlPaymentBankCsp);
        progressBar = findViewById(R.id.statprogress_bar_nsdlPaymentBankCsp);
        personalInfoLayout = findViewById(R.id.lay_personal_information_nsdlPaymentBankCsp);
        personalInfoLayout = findViewById(R.id.lay_personal_information_nsdlPaymentBankCsp);
        bankInfoLayout = findViewById(R.id.lay_bank_information_nsdlPaymentBankCsp);
        documentLayout = findViewById(R.id.lay_document_nsdlPaymentBankCsp);

        educationSpinner = findViewById(R.id.sp_education_nsdlPaymentBankCsp);
        genderSpinner = findViewById(R.id.sp_gender_nsdlPaymentBankCsp);
        stateSpinner = findViewById(R.id.sp_state_nsdlPaymentBankCsp);
        accountTypeSpinner = findViewById(R.id.sp_account_type_nsdlPaymentBankCsp);
        bankSpinner = findViewById(R.id.sp_bank_nsdlPaymentBankCsp);

        chargeText = findViewById(R.id.txt_amount_charge_nsdlPaymentBankCsp);
        dobText = findViewById(R.id.txt_dob_nsdlPaymentBankCsp);

        mantraCheckBox = findViewById(R.id.cb_mantra_nsdlPaymentBankCsp);
        morphoCheckBox = findViewById(R.id.cb_morpho_nsdlPaymentBankCsp);
        startekCheckBox = findViewById(R.id.cb_startek_nsdlPaymentBankCsp);
        referralCodeCheckBox = findViewById(R.id.cb_referral_code_nsdlPaymentBankCsp);

        firstNameLayout = findViewById(R.id.til_first_name_nsdlPaymentBankCsp);
        lastNameLayout = findViewById(R.id.til_last_name_nsdlPaymentBankCsp);
        fatherNameLayout = findViewById(R.id.til_father_name_nsdlPaymentBankCsp);
        cityLayout = findViewById(R.id.til_city_nsdlPaymentBankCsp);
        pinCodeLayout = findViewById(R.id.til_pin_code_nsdlPaymentBankCsp);
        addressLayout = findViewById(R.id.til_address_nsdlPaymentBankCsp);
        accountNumberLayout = findViewById(R.id.til_account_number_nsdlPaymentBankCsp);
        accountHolderLayout = findViewById(R.id.til_account_holder_name_nsdlPaymentBankCsp);
        ifscLayout = findViewById(R.id.til_ifsc_code_nsdlPaymentBankCsp);
        computerCountLayout = findViewById(R.id.til_number_of_computer_in_your_shop_nsdlPaymentBankCsp);
        referralLayout = findViewById(R.id.til_referral_id_nsdlPaymentBankCsp);

        firstNameEdit = findViewById(R.id.edt_first_name_nsdlPaymentBankCsp);
        lastNameEdit = findViewById(R.id.edt_last_name_nsdlPaymentBankCsp);
        fatherNameEdit = findViewById(R.id.edt_father_name_nsdlPaymentBankCsp);
        cityEdit = findViewById(R.id.edt_city_nsdlPaymentBankCsp);
        pinCodeEdit = findViewById(R.id.edt_pin_code_nsdlPaymentBankCsp);
        addressEdit = findViewById(R.id.edt_address_nsdlPaymentBankCsp);
        accountNumberEdit = findViewById(R.id.edt_account_number_nsdlPaymentBankCsp);
        accountHolderEdit = findViewById(R.id.edt_account_holder_name_nsdlPaymentBankCsp);
        ifscEdit = findViewById(R.id.edt_ifsc_code_nsdlPaymentBankCsp);
        computerCountEdit = findViewById(R.id.edt_number_of_computer_in_your_shop_nsdlPaymentBankCsp);
        referralEdit = findViewById(R.id.edt_referral_id_nsdlPaymentBankCsp);

        // Initialize ImageView
        aadharFrontImage = findViewById(R.id.img_aadhar_front_nsdlPaymentBankCsp);
        aadharBackImage = findViewById(R.id.img_aadhar_back_nsdlPaymentBankCsp);
        profileImage = findViewById(R.id.img_profile_nsdlPaymentBankCsp);
        shopInnerImage = findViewById(R.id.img_shop_inner_nsdlPaymentBankCsp);
        shopOuterImage = findViewById(R.id.img_shop_outer_nsdlPaymentBankCsp);
        panCardImage = findViewById(R.id.img_pancard_nsdlPaymentBankCsp);
        passbookImage = findViewById(R.id.img_passbook_check_nsdlPaymentBankCsp);

        previousButton = findViewById(R.id.btn_previous_nsdlPaymentBankCsp);
        nextButton = findViewById(R.id.btn_next_nsdlPaymentBankCsp);
        submitButton = findViewById(R.id.btn_submit_nsdlPaymentBankCsp);
        browseAadharFrontButton = findViewById(R.id.btn_browser_aadhar_front_nsdlPaymentBankCsp);
        browseAadharBackButton = findViewById(R.id.btn_browser_aadhar_back_nsdlPaymentBankCsp);
        browseProfileButton = findViewById(R.id.btn_browser_profile_photo_nsdlPaymentBankCsp);
        browseShopInnerButton = findViewById(R.id.btn_browser_shop_inner_photo_nsdlPaymentBankCsp);
        browseShopOuterButton = findViewById(R.id.btn_browser_shop_outer_photo_nsdlPaymentBankCsp);
        browsePancardButton = findViewById(R.id.btn_browser_pancard_nsdlPaymentBankCsp);
        browsePassbookButton = findViewById(R.id.btn_browser_passbook_check_photo_nsdlPaymentBankCsp);

        new ProgressDialog(this);

        // Disabled because there is no earlier step from step 0. The Next handler enables it.
        previousButton.setEnabled(false);

        // Set up education spinner adapter
        educationSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, educationOptions));

        // Set up gender spinner adapter
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderOptions));

        // Set up account type spinner adapter
        accountTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accountTypeOptions));

        // The receiver only acts on this action string, so the two must stay the same.
        intentFilter = new IntentFilter();

        intentFilter.addAction("checkinternet");

        Intent startServiceIntent = new Intent(this, CheckInternetConnection.class);
        // The receiver is registered in onResume, not here.
        startService(startServiceIntent);

        // Set onClickListener for Previous button
        previousButton.setOnClickListener(this);

        // Set onClickListener for Next button
        nextButton.setOnClickListener(this);

        // Set onClickListener for Submit button
        submitButton.setOnClickListener(this);

        browseAadharFrontButton.setOnClickListener(this);
        browseAadharBackButton.setOnClickListener(this);
        browseProfileButton.setOnClickListener(this);
        browseShopInnerButton.setOnClickListener(this);
        browseShopOuterButton.setOnClickListener(this);
        browsePancardButton.setOnClickListener(this);
        browsePassbookButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        dobText.setOnClickListener(this);

        // Fetches the charge message for chargeText. Most fields are still "", and the spinner
        // listeners are not attached yet.
        submitRegistration("1");

        educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Stores the display text itself, so position 0 stores "Select Education", which
                // the step-0 check rejects.
                education = educationOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing when nothing is selected
            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores "Select Gender", which is rejected at step 0.
                gender = genderOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Set up the spinner item selection listener
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes stateNames with the spinner position, so stateNames must be filled to
                // match the spinner's adapter before any selection arrives.
                state = stateNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Set up the spinner item selection listener
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both arrays are read at one position, so they must be parallel. For example,
                // position 3 takes bankNames[3] and bankIfscCodes[3], and that code is written
                // into the IFSC box.
                bankName = bankNames[position];
                ifscCode = bankIfscCodes[position];

                // The prompt entry hides the IFSC box and clears the code. Any real bank shows the
                // box pre-filled. Step 1 later reads ifscEdit back into ifscCode, so a code the
                // user typed over the pre-filled one is what gets sent.
                if (bankName.equalsIgnoreCase("Select Bank")) {
                    ifscLayout.setVisibility(View.GONE);
                    ifscCode = "";
                } else {
                    ifscLayout.setVisibility(View.VISIBLE);
                    ifscEdit.setText(ifscCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Set up the spinner item selection listener
        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                accountType = accountTypeOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        referralCodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches clear the box and referralId. referralId is set again only from
                // referralEdit on Submit, so leaving the box unchecked sends "".
                if (isChecked) {
                    referralLayout.setVisibility(View.VISIBLE);
                    referralEdit.setText("");
                    referralEdit.requestFocus();
                    referralId = "";
                } else {
                    referralLayout.setVisibility(View.GONE);
                    referralEdit.setText("");
                    referralId = "";
                }
            }
        });

        // Morpho and Mantra add a trailing comma and Startek does not. Step 1 joins them as mantra
        // + morpho + startek: Mantra and Startek give "Mantra,Startek", and Morpho alone gives
        // "Morpho,". Any checked box makes deviceName non-empty.
        morphoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    morphoSelection = "Morpho,";
                } else {
                    morphoSelection = "";
                }
            }
        });

        mantraCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mantraSelection = "Mantra,";
                } else {
                    mantraSelection = "";
                }
            }
        });

        startekCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startekSelection = "Startek";
                } else {
                    startekSelection = "";
                }
            }
        });

        // The mobile number goes in the query string. Unlike the state list below, this request is
        // queued without a connectivity check.
        String url_bank = ApiConfig.BASE_URL + "masterbankifsc.aspx?" + "MobileNo=" + AppUtils.mobileNumber;

        // Passes the key "Tpass" and the stored transaction password to FormJsonObjectRequest, and
        // hands this activity to both listeners.
        Request request = new FormJsonObjectRequest(url_bank, new NsdlBankListResponse(this), new NsdlRegistrationNoopListener(this), "Tpass", AppUtils.transactionPassword);
        RequestQueue requestQueue = getRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);


        // Get list of states
        if (AppUtils.isNetworkAvailable(this)) {
            String url = ApiConfig.BASE_URL + "statebind.aspx?";
            // A GET with no body. The response and error callbacks are given this activity.
            Request stateName = new JsonArrayRequest(Request.Method.GET, url, null, new StateListCallback(this), new NsdlNoopCallback(this));
            RequestQueue requestQueue1 = getRequestQueue();
            stateName.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue1.add(stateName);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each id here belongs to a view that onCreate gave this listener. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.img_back_nsdlPaymentBankCsp:
                finish();
                break;
            case R.id.txt_dob_nsdlPaymentBankCsp:
                // The picker opens on today's date. DatePickerListener is given dobText, and step
                // 0 reads the date back from that text. The text "Date of Birth" or "" is treated
                // as no date chosen.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(
                        this,
                        new DatePickerListener(this, dobText),
                        mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.btn_next_nsdlPaymentBankCsp:
                // Step 0 reads the text boxes, then runs its checks in a fixed order and reports
                // only the first failure. A text-box failure sets that box's error, turns off the
                // other boxes' errors and focuses it. A spinner or date failure opens a dialog
                // instead. Example: first name "Ravi" with an empty last name stops at "Enter Last
                // Name".
                if (currentStep == 0) {
                    // Enabled before the checks, so Previous becomes usable even when step 0
                    // fails.
                    previousButton.setEnabled(true);
                    firstName = firstNameEdit.getText().toString();
                    lastName = lastNameEdit.getText().toString();
                    fatherName = fatherNameEdit.getText().toString();
                    dateOfBirth = dobText.getText().toString();
                    city = cityEdit.getText().toString();
                    pinCode = pinCodeEdit.getText().toString();
                    address = addressEdit.getText().toString();

                    if (firstName.equalsIgnoreCase("")) {
                        firstNameLayout.setError("Enter First Name");
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        firstNameEdit.requestFocus();
                    } else if (lastName.equalsIgnoreCase("")) {
                        lastNameLayout.setError("Enter Last Name");
                        firstNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        lastNameEdit.requestFocus();
                    } else if (fatherName.equalsIgnoreCase("")) {
                        fatherNameLayout.setError("Enter Father Name");
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        fatherNameEdit.requestFocus();
                    } else if (dateOfBirth.equalsIgnoreCase("Date of Birth") || dateOfBirth.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Date of Birth");
                    } else if (education.equalsIgnoreCase("Select Education") || education.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Education");
                    } else if (gender.equalsIgnoreCase("Select Gender") || gender.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Gender");
                    } else if (state.equalsIgnoreCase("Select State") || state.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select State");
                    } else if (city.equalsIgnoreCase("")) {
                        cityLayout.setError("Enter City");
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        cityEdit.requestFocus();
                    } else if (pinCode.equalsIgnoreCase("")) {
                        pinCodeLayout.setError("Enter Pin Code");
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        pinCodeEdit.requestFocus();
                    } else if (pinCode.length() < 6) {
                        pinCodeLayout.setError("Enter 6-Digit Pin Code");
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        pinCodeEdit.requestFocus();
                    } else if (address.equalsIgnoreCase("")) {
                        addressLayout.setError("Enter Address");
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressEdit.requestFocus();
                    } else {
                        // Every check passed: inline errors are cleared, the bank layout is shown
                        // and the bar moves to state two.
                        firstNameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                        fatherNameLayout.setErrorEnabled(false);
                        cityLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        personalInfoLayout.setVisibility(View.GONE);
                        bankInfoLayout.setVisibility(View.VISIBLE);
                        documentLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        // The guard keeps currentStep at 1 even if this branch runs again.
                        if (currentStep < 1) {
                            currentStep++;
                        }
                    }
                } else if (currentStep == 1) {
                    previousButton.setEnabled(true);
                    accountNumber = accountNumberEdit.getText().toString();
                    accountHolderName = accountHolderEdit.getText().toString();
                    // Read from the box rather than taken from the bank list, so a hand-edited
                    // code is kept.
                    ifscCode = ifscEdit.getText().toString();
                    computerCount = computerCountEdit.getText().toString();
                    // Built before the checks so the device check below can test it. It is sent as
                    // is in the "devicename" field.
                    deviceName = mantraSelection + morphoSelection + startekSelection;
                    // Checks run in order: account type, account number, holder name, bank,
                    // computer count, then at least one device. Only the first failure is
                    // reported.
                    if (accountType.equalsIgnoreCase("Account Type") || accountType.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Account Type");
                    } else if (accountNumber.equalsIgnoreCase("")) {
                        accountNumberLayout.setError("Enter Account Number");
                        accountHolderLayout.setErrorEnabled(false);
                        computerCountLayout.setErrorEnabled(false);
                        accountNumberEdit.requestFocus();
                    } else if (accountHolderName.equalsIgnoreCase("")) {
                        accountHolderLayout.setError("Enter Account Holder Name");
                        accountNumberLayout.setErrorEnabled(false);
                        computerCountLayout.setErrorEnabled(false);
                        accountHolderEdit.requestFocus();
                    } else if (bankName.equalsIgnoreCase("Select Bank") || bankName.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Bank");
                    } else if (computerCount.equalsIgnoreCase("")) {
                        computerCountLayout.setError("Enter Number of Computer in your Shop");
                        accountNumberLayout.setErrorEnabled(false);
                        accountHolderLayout.setErrorEnabled(false);
                        computerCountEdit.requestFocus();
                    } else if (deviceName.equalsIgnoreCase("")) {
                        AppUtils.showErrorDialog(this, "Select Finger Device Type");
                    } else {
                        accountNumberLayout.setErrorEnabled(false);
                        accountHolderLayout.setErrorEnabled(false);
                        computerCountLayout.setErrorEnabled(false);
                        personalInfoLayout.setVisibility(View.GONE);
                        bankInfoLayout.setVisibility(View.GONE);
                        // Step 1 passed: the document layout is shown, Next is swapped for Submit
                        // and the bar moves to state three.
                        documentLayout.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                        if (currentStep < 2) {
                            currentStep++;
                        }
                    }
                }
                break;
            case R.id.btn_previous_nsdlPaymentBankCsp:
                // At step 0 this only resets the view and disables the button. No fields are
                // cleared on any Previous press, so returning to a step shows the values already
                // entered.
                if (currentStep == 0) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    previousButton.setEnabled(false);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    bankInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                } else if (currentStep == 1) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    // Stays enabled although currentStep drops to 0. A second press then takes the
                    // step-0 branch above, which disables it.
                    previousButton.setEnabled(true);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    bankInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                    currentStep--;
                } else if (currentStep == 2) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    previousButton.setEnabled(true);
                    personalInfoLayout.setVisibility(View.GONE);
                    bankInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                    currentStep--;
                }
                break;

            case R.id.btn_submit_nsdlPaymentBankCsp:
                // Read only here, so text typed in the referral box is used only if Submit is
                // pressed afterwards.
                referralId = referralEdit.getText().toString();
                // The photos are checked in a fixed order. Each field is set only by
                // onActivityResult, so a slot whose picking failed or was cancelled stays "" and
                // blocks Submit.
                if (aadharFrontPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select Aadhar Card Front Photo");
                } else if (aadharBackPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select Aadhar Card Back Photo");
                } else if (profilePhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select User Profile Photo");
                } else if (shopInnerPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select Shop Inner Photo");
                } else if (shopOuterPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select Shop Outer Photo");
                } else if (panPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select PAN Card Photo");
                } else if (passbookPhoto.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog(this, "Select Bank Statement/Passbook Image");
                } else {
                    // Connectivity is checked before the confirmation dialog and again inside
                    // submitRegistration when Yes is pressed.
                    if (AppUtils.isNetworkAvailable(this)) {
                        // Create an AlertDialog builder
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        // Set dialog message
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        // Set positive button (Yes button) click listener
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // type "2" sends the full form; a successful reply opens the
                                // success dialog.
                                submitRegistration("2");
                            }
                        });

                        // Set negative button (No button) click listener
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        // Create and show the AlertDialog
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_browser_aadhar_front_nsdlPaymentBankCsp:
                // onActivityResult compares these exact tags, ignoring case, so changing a tag
                // here means changing it there as well.
                selectedImageType = "Aadhar";
                openImagePicker();
                break;
            case R.id.btn_browser_aadhar_back_nsdlPaymentBankCsp:
                selectedImageType = "Aadhar_Back";
                openImagePicker();
                break;
            case R.id.btn_browser_profile_photo_nsdlPaymentBankCsp:
                selectedImageType = "Profile";
                openImagePicker();
                break;
            case R.id.btn_browser_shop_inner_photo_nsdlPaymentBankCsp:
                selectedImageType = "Shop_Inner";
                openImagePicker();
                break;
            case R.id.btn_browser_shop_outer_photo_nsdlPaymentBankCsp:
                selectedImageType = "Shop_Outer";
                openImagePicker();
                break;
            case R.id.btn_browser_pancard_nsdlPaymentBankCsp:
                selectedImageType = "Pancard";
                openImagePicker();
                break;
            case R.id.btn_browser_passbook_check_photo_nsdlPaymentBankCsp:
                selectedImageType = "Passbook_Check";
                openImagePicker();
                break;
        }
    }

    /**
     * On API 30 and above it offers a gallery pick (request 1) and a camera capture (request 2);
     * below that it offers the camera only. onActivityResult branches on these two request codes.
     */
    public final void openImagePicker() {
        if (Build.VERSION.SDK_INT >= 30) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Action");
            String[] items = {"Select photo from Gallery", "Capture photo from camera"};

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Select photo from Gallery
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The picked image comes back as a content URI in the result Intent,
                            // which case 1 of onActivityResult reads.
                            startActivityForResult(galleryIntent, 1);
                            break;
                        case 1:
                            // Capture photo from camera
                            AppUtils.openCameraIntent(Nsdl_Bank_Csp_Registration_Activity.this, 2);
                            break;
                    }
                }
            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Action");
            String[] items = {"Capture photo from camera"};

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Capture photo from camera
                            AppUtils.openCameraIntent(Nsdl_Bank_Csp_Registration_Activity.this, 2);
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
        // Prints the request code, result code and Intent to standard output on every result.
        System.out.println("dfghdfgjkhdfgdfg-" + requestCode + "-" + resultCode + "-" + data);
        switch (requestCode) {
            case 1:
                // Photo picked from the gallery
                if (requestCode == 1 && data != null) {
                    try {
                        // Loads the full-size image from the URI. An IOException leaves every
                        // photo field as it was and shows "Failed!".
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        if (selectedImageType.equalsIgnoreCase("Aadhar")) {
                            aadharFrontImage.setImageBitmap(bitmap);
                            // The Base64 text stored here is what getParams sends as this photo's
                            // value.
                            aadharFrontPhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Aadhar_Back")) {
                            aadharBackImage.setImageBitmap(bitmap);
                            aadharBackPhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Profile")) {
                            profileImage.setImageBitmap(bitmap);
                            profilePhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Shop_Inner")) {
                            shopInnerImage.setImageBitmap(bitmap);
                            shopInnerPhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Shop_Outer")) {
                            shopOuterImage.setImageBitmap(bitmap);
                            shopOuterPhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Pancard")) {
                            panCardImage.setImageBitmap(bitmap);
                            panPhoto = AppUtils.bitmapToBase64(bitmap);
                        } else if (selectedImageType.equalsIgnoreCase("Passbook_Check")) {
                            passbookImage.setImageBitmap(bitmap);
                            passbookPhoto = AppUtils.bitmapToBase64(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // 0 is Activity.RESULT_CANCELED, so a cancelled capture leaves every photo field
                // as it was.
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes with default options, so the image keeps its full size. If the
                        // file cannot be decoded, bitmap is null, the next call throws, and the
                        // catch below shows "Failed!".
                        bitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // Always turns the image 90 degrees clockwise, whatever its orientation. A
                        // 4000x3000 capture becomes 3000x4000.
                        matrix.postRotate(90.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                matrix, true);

                        if (selectedImageType.equalsIgnoreCase("Aadhar")) {
                            aadharFrontImage.setImageBitmap(bitmap);
                            aadharFrontPhoto = AppUtils.bitmapToBase64(bitmap);
                            // The file is deleted only after it has been encoded, and only when
                            // the tag matched one of the slots.
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Aadhar_Back")) {
                            aadharBackImage.setImageBitmap(bitmap);
                            aadharBackPhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Profile")) {
                            profileImage.setImageBitmap(bitmap);
                            profilePhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Shop_Inner")) {
                            shopInnerImage.setImageBitmap(bitmap);
                            shopInnerPhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Shop_Outer")) {
                            shopOuterImage.setImageBitmap(bitmap);
                            shopOuterPhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Pancard")) {
                            panCardImage.setImageBitmap(bitmap);
                            panPhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        } else if (selectedImageType.equalsIgnoreCase("Passbook_Check")) {
                            passbookImage.setImageBitmap(bitmap);
                            passbookPhoto = AppUtils.bitmapToBase64(bitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        }

                    } catch (Exception e) {
                        // Catches any failure in decoding, rotating or encoding; the slot keeps
                        // its earlier value.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so connectivity changes are handled only while
        // the activity is in the foreground. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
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
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers and clears the field, so requests still waiting in
        // it are not run.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * The listener of the registration request; the buttons of its success dialog finish the
     * activity it holds.
     */
    public abstract class RegistrationActivityCallbacks implements Response.Listener<String> {
        /**
         * Captures the enclosing activity when a callback is created, so objects given the
         * callback rather than the activity, such as the dialog listeners in submitRegistration,
         * can still reach it.
         */
        public final Nsdl_Bank_Csp_Registration_Activity registrationActivity = Nsdl_Bank_Csp_Registration_Activity.this;
    }
}
