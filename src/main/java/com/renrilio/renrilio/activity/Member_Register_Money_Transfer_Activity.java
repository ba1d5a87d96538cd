/*
 * Collects a new member's first name, last name, city, pin code and address for a mobile number
 * handed over by the launching screen, and sends them with the stored member credentials as one
 * GET query to the registration endpoint. onCreate binds the views, starts the connectivity
 * service, and fills in and locks the mobile field. onClick validates the fields one at a time and
 * only then builds and queues the request, passing the loader dialog to both the success and the
 * error listener. A broadcast receiver, registered from onResume to onPause, toggles the shared
 * AppUtils.connectionState and shows the connection dialog only when that state changes. The
 * request queue is created on the first submit and stopped in onDestroy.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.ErrorDismissListenerTwo;
import app.util.SuccessResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.RequestQueue;

public class Member_Register_Money_Transfer_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backImage;
    public Button addMemberButton;
    public TextInputEditText mobileEdit, firstNameEdit, lastNameEdit, pinCodeEdit, cityEdit, addressEdit;
    public TextInputLayout mobileNumberLayout, firstNameLayout, lastNameLayout, pinCodeLayout, cityLayout, addressLayout;
    public IntentFilter intentFilter;
    /**
     * Names, pin, city and address are re-read from the edits on every tap of the add button, but
     * mobileNumber keeps whatever the previous submit stored in it, which is its URL-encoded form.
     */
    public String mobileNumber = "", firstName = "", lastName = "", pinCode = "", city = "", address = "";
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member__register__money__transfer_);

        //Widgets
        backImage = findViewById(R.id.img_back);
        mobileNumberLayout = findViewById(R.id.til_mobile_number);
        firstNameLayout = findViewById(R.id.til_f_name);
        lastNameLayout = findViewById(R.id.til_l_name);
        pinCodeLayout = findViewById(R.id.til_pin_code);
        cityLayout = findViewById(R.id.til_city);
        addressLayout = findViewById(R.id.til_address);
        mobileEdit = findViewById(R.id.edt_mobile);
        firstNameEdit = findViewById(R.id.edt_f_name);
        lastNameEdit = findViewById(R.id.edt_l_name);
        pinCodeEdit = findViewById(R.id.edt_pin_code);
        cityEdit = findViewById(R.id.edt_city);
        addressEdit = findViewById(R.id.edt_address);
        addMemberButton = findViewById(R.id.btn_add_member);

        //Intent Filter
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");

        //Check Internet Service
        startService(new Intent(this, CheckInternetConnection.class));

        //Receiving values
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the launching intent has no "mobile_number" extra, so
            // the field then holds null instead of "".
            mobileNumber = extras.getString("mobile_number");
        }

        //Setting Mobile Number value to mobileEdit
        mobileEdit.setText(mobileNumber);
        // Disabling the layout leaves the number that came from the previous screen visible but
        // not editable.
        mobileNumberLayout.setEnabled(false);

        //Adding Listeners to UI Components
        backImage.setOnClickListener(this);
        addMemberButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_add_member:

                // Values are trimmed, so an entry of only spaces counts as empty in the checks
                // below.
                firstName = firstNameEdit.getText().toString().trim();
                lastName = lastNameEdit.getText().toString().trim();
                pinCode = pinCodeEdit.getText().toString().trim();
                city = cityEdit.getText().toString().trim();
                address = addressEdit.getText().toString().trim();

                // Checks run in a fixed order (first name, last name, city, pin empty, pin length,
                // address) and only the first failure is reported, with the other four layouts'
                // errors switched off; for example, empty last name and empty city shows only
                // "Enter Last Name". The mobile layout is never touched.
                if (firstName.equalsIgnoreCase("")) {
                    firstNameLayout.setError("Enter First Name");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    firstNameEdit.setFocusable(true);
                } else if (lastName.equalsIgnoreCase("")) {
                    lastNameLayout.setError("Enter Last Name");
                    firstNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    lastNameEdit.setFocusable(true);
                } else if (city.equalsIgnoreCase("")) {
                    cityLayout.setError("Enter City Name");
                    lastNameLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    cityEdit.setFocusable(true);
                } else if (pinCode.equalsIgnoreCase("")) {
                    pinCodeLayout.setError("Enter Pin Code");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    pinCodeEdit.setFocusable(true);
                } else if (pinCode.length() < 6) {
                    pinCodeLayout.setError("Enter 6-Digit Pin Code");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    pinCodeEdit.setFocusable(true);
                } else if (address.equalsIgnoreCase("")) {
                    addressLayout.setError("Enter Address");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressEdit.setFocusable(true);
                } else {
                    // Every check passed, so any error left from an earlier tap is cleared before
                    // the request goes out.
                    firstNameLayout.setErrorEnabled(false);
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable(this)) {
                        if (AppUtils.isNetworkAvailable(this)) {
                            // The fourth argument makes the dialog indeterminate; its content is
                            // then replaced by the custom loader layout, and the same dialog is
                            // handed to both listeners below.
                            final ProgressDialog progressBar = ProgressDialog.show(this, null, null, true);
                            progressBar.setContentView(R.layout.custom_loader);
                            final Window window = progressBar.getWindow();
                            //Transparent dialog background
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            final ImageView imageView = progressBar.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

                            // Each value is escaped before concatenation so that spaces and
                            // reserved characters cannot break the query string; the fields are
                            // overwritten with their encoded forms.
                            mobileNumber = encodeParam(mobileNumber);
                            firstName = encodeParam(firstName);
                            lastName = encodeParam(lastName);
                            address = encodeParam(address);
                            city = encodeParam(city);
                            pinCode = encodeParam(pinCode);

                            // The query carries the member id and transaction password from
                            // AppUtils together with a fixed State_code and State_name, so only
                            // city and pin code vary with the user's input.
                            String actionUrl = new StringBuilder().append(ApiConfig.BASE_URL)
                                    .append("moneyregistration.aspx?").append("memberid=").append(AppUtils.memberId).append("&tpass=")
                                    .append(AppUtils.transactionPassword).append("&Mobile_no=").append(mobileNumber).append("&firstname=")
                                    .append(firstName).append("&lastname=").append(lastName).append("&Address=").append(address)
                                    .append("&City=").append(city).append("&State_code=19&State_name=Rajasthan&Pin_code=")
                                    .append(pinCode).toString();
                            final SuccessResponseListener successListener = new SuccessResponseListener(progressBar, this);
                            final ErrorDismissListenerTwo errorListener = new ErrorDismissListenerTwo(progressBar);
                            final Request jsonRequest = new StringRequest(Request.Method.GET, actionUrl, successListener, errorListener);
                            // The queue is created once per activity and reused by any later
                            // submit.
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(this);
                            }
                            //Retry policy: 60 s timeout, 1 retry
                            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(jsonRequest);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    //Encodes a query parameter value, spaces as %20
    private static String encodeParam(String value) {
        try {
            // URLEncoder uses form encoding, which turns a space into "+", and a literal "+" in
            // the input into "%2B" first, so the replace only affects spaces. Example: "New Delhi"
            // becomes "New+Delhi" and then "New%20Delhi".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // The fallback escapes spaces only and leaves every other character unchanged.
            return value.replaceAll(" ", "%20");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so connection broadcasts are handled only
        // while the screen is in the foreground.
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue and dropping the reference means a reopened instance builds a new
        // queue on its next submit.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    //Broadcast to listen Internet connection changes
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AppUtils.connectionState is static and shared with the other screens: an offline
            // broadcast sets it to "Open_Page" and shows the dialog, repeated offline broadcasts
            // do nothing, and the next online broadcast resets it to "" and shows the dialog once
            // more. A missing "online_status" extra would make status null.
            if (intent.getAction().equals("checkinternet")) {
                String status = intent.getStringExtra("online_status");
                if (status.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(Member_Register_Money_Transfer_Activity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(Member_Register_Money_Transfer_Activity.this);
                    }
                }
            }
        }
    };
}
