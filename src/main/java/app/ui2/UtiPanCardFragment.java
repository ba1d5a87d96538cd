/*
 * Presents a screen of seven tappable rows, each starting one PAN-card action against a remote
 * service: fetching details, adding tokens, checking status, checking a token, opening a web page,
 * resetting a password and checking password status. A single onClick switch picks the branch from
 * the tapped row's id. Most branches show a GIF loader inside a ProgressDialog, build a GET URL
 * from ApiConfig.BASE_URL plus AppUtils.memberId, and add a Volley request to one lazily created
 * queue; separate listener objects built with this fragment handle the reply. The shared dialog
 * field must hold a fresh Dialog before showAddTokenDialog or showRequestPanDialog fills it. Typed
 * form values are kept in fields, so they outlive a dialog and can prefill it next time.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

/**
 * One instance serves as the click listener for all seven rows registered in onCreateView, so
 * every row tap arrives in the single onClick below and is told apart only by view id.
 */
public class UtiPanCardFragment extends Fragment implements View.OnClickListener {

    /*
     * Fragment Context
     * */
    public Context context;

    /*
     * RelativeLayout For Handling Clicks
     * */
    public RelativeLayout utiDetailLayout,addTokenLayout,tokenStatusLayout,checkTokenLayout,utiWebsiteLayout,resetPasswordLayout,checkPasswordStatusLayout;

    /*
     * ProgressDialog For Loading
     * */
    public ProgressDialog progressDialog;

    /*
     * Generic Dialog For Popups
     * */
    public Dialog dialog;

    /*
     * Text Fields Layout for Validations
     * */
    public TextInputLayout tokenNumberLayout,customerNameLayout,locationLayout,contactPersonLayout,pincodeLayout,stateLayout,emailLayout,mobileLayout,
            panNumberLayout,tokenNumberCheckLayout;

    /*
     * Text Fields
     * */
    public TextInputEditText tokenNumberField,customerNameField,locationField,contactPersonField,pincodeField,stateField,emailField,mobileField,
            panNumberField,tokenNumberCheckField;

    /*
     * String For Value Handling
     * */
    public String customerName = "",location = "",contactPerson = "",pincode = "",state = "",email = "",mobile = "",
            panNumber = "",checkTokenNumber = "",tokenNumber = "",reserved2 = "",checkTokenFlag = "",reserved3 = "";
    public String status = "", responseStatus = "", responseMessage = "", resultStatus = "", resultMessage = "";

    /*
     * Button For Adding Tokens
     * */
    public Button addTokenButton;
    /**
     * Reassigned by each dialog setup, so it always points at the close icon of the dialog built
     * most recently, not at any earlier one.
     */
    public ImageView closeImage;

    /*
     * Button For Checking Tokens
     * */
    public Button checkTokenButton;

    /*
     * Button For Requesting Pan Card From UTI
     * */
    public Button submitButton;

    /*
     * Shared Request Queue For All Requests
     * */
    private RequestQueue sharedRequestQueue;

    /**
     * The framework recreates fragments through this no-argument constructor, so all setup lives
     * in onAttach and onCreateView rather than in constructor arguments.
     */
    public UtiPanCardFragment() {
        // Required empty public constructor
    }

    /**
     * Gives every request from this fragment the same queue: the first call creates it, and later
     * calls return the stored one. Repeated taps therefore never start a second queue with its own
     * worker threads.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            // Built from the application context so the queue does not keep the Activity alive.
            // Because context is read here, onAttach must already have run before the first
            // request.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the click handlers, dialogs and Glide calls. Several places cast it to
        // Activity for AppUtils.isNetworkAvailable, and onResume casts it to MainActivity, so the
        // host must be of those types.
        this.context = context;
    }

    //Show Add Token popup When User Click on Add Token
    public void showAddTokenDialog() {
        // Reuses the shared dialog field, which must already hold a Dialog; the add-token branch
        // of onClick creates one just before calling this. Setting the content replaces any layout
        // the dialog had before.
        dialog.setContentView(R.layout.addtokens_dialog);
        // Non-cancelable, so Back presses and touches outside do not close it; in this method only
        // the close icon dismisses it.
        dialog.setCancelable(false);
        tokenNumberLayout = dialog.findViewById(R.id.til_token_number);
        tokenNumberField = dialog.findViewById(R.id.edt_token_number);
        addTokenButton = dialog.findViewById(R.id.btn_add_token);
        closeImage = dialog.findViewById(R.id.img_close);

        // Closing only dismisses the dialog; the tokenNumber field keeps whatever was last typed.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty: "  " becomes "" and
                // takes the error branch.
                tokenNumber = tokenNumberField.getText().toString().trim();

                // Comparing to "" with equalsIgnoreCase is just an emptiness test, since case
                // cannot matter for an empty string.
                if(tokenNumber.equalsIgnoreCase("")){
                    tokenNumberLayout.setError("Enter Token Number");
                    tokenNumberField.requestFocus();
                }else {
                    // Clears any earlier error, so a corrected entry no longer shows the red
                    // message under the field.
                    tokenNumberLayout.setErrorEnabled(false);

                    // This first check decides whether the confirmation appears at all; when
                    // offline, only the offline toast is shown and nothing is sent.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // Nothing is sent until the user taps Yes. No just closes this alert and
                        // leaves the token dialog open for editing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The token and the current dialog are copied into final locals
                                // when Yes is tapped. If another row tap later replaces the dialog
                                // field before the reply arrives, the listener still gets the
                                // dialog that was open here.
                                final String tokenPassword = tokenNumber;
                                final Dialog pinDialog = UtiPanCardFragment.this.dialog;

                                //Check Internet Connection
                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    // ProgressDialog.show with indeterminate true shows at once.
                                    // The default look is then swapped for the custom loader
                                    // layout, and a ColorDrawable of 0 (fully transparent ARGB)
                                    // removes the window background so only the loader is visible.
                                    progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    //Load GIF Into ImageView
                                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                                    // The resource id is boxed as an Integer so Glide's load
                                    // treats it as a drawable resource and plays the animated
                                    // image in the loader.
                                    Integer loaderDrawable = R.drawable.asclate_mini;
                                    Glide.with(context)
                                            .load(loaderDrawable)
                                            .into(gifImageView);

                                    //Encode Value For Use in URL
                                    final String token_password = Uri.encode(tokenPassword);

                                    //Build URL
                                    StringBuilder urlBuilder = new StringBuilder();
                                    // Example: token "1 2" encodes to "1%202", giving BASE_URL +
                                    // "addtokenapi.aspx?member_id=" + memberId +
                                    // "&no_of_token=1%202". The member id is appended as is,
                                    // without encoding.
                                    String url = urlBuilder.append(ApiConfig.BASE_URL)
                                            .append("addtokenapi.aspx?")
                                            .append("member_id=")
                                            .append(AppUtils.memberId)
                                            .append("&no_of_token=")
                                            .append(token_password)
                                            .toString();

                                    //Send Request & Handle Response
                                    Request jsonArrayRequest = new FormStringRequest(url,
                                            new ResponseStatusListener(UtiPanCardFragment.this, pinDialog),
                                            new AddTokenErrorListener(UtiPanCardFragment.this), "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
                                    // The request also carries two named values after the
                                    // listeners, "tpass" and "cpass", taken from AppUtils; the
                                    // add-token call is the only one here built with
                                    // FormStringRequest.
                                    RequestQueue requestQueue = getRequestQueue();
                                    // Timeout 60000 ms with 0 retries, so this call is tried
                                    // exactly once and reports an error after a minute; the other
                                    // calls in this class allow one retry.
                                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonArrayRequest);

                                } else {
                                    // A second check, needed because the connection may drop while
                                    // the confirmation is on screen.
                                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Do Nothing
                            }
                        });
                        // This local named dialog shadows the field; the alert is a separate
                        // window, and the token dialog stays visible behind it.
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else {
                        Context cont = context.getApplicationContext();
                        Toast.makeText(cont, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Shown only after both listeners are attached, so the first tap is already handled.
        dialog.show();
    }

    //Show Request Pan Card popup
    public void showRequestPanDialog() {
        // As in showAddTokenDialog, the dialog field must already hold a Dialog, and its previous
        // layout is replaced.
        dialog.setContentView(R.layout.request_uti_pan_dialog);
        dialog.setCancelable(false);
        customerNameLayout = dialog.findViewById(R.id.til_customer_name);
        locationLayout = dialog.findViewById(R.id.til_location);
        contactPersonLayout = dialog.findViewById(R.id.til_contact_person);
        pincodeLayout = dialog.findViewById(R.id.til_pincode);
        stateLayout = dialog.findViewById(R.id.til_state);
        emailLayout = dialog.findViewById(R.id.til_email);
        mobileLayout = dialog.findViewById(R.id.til_mobile);
        panNumberLayout = dialog.findViewById(R.id.til_pan_number);
        customerNameField = dialog.findViewById(R.id.edt_customer_name);
        locationField = dialog.findViewById(R.id.edt_location);
        contactPersonField = dialog.findViewById(R.id.edt_contact_person);
        pincodeField = dialog.findViewById(R.id.edt_pincode);
        stateField = dialog.findViewById(R.id.edt_state);
        emailField = dialog.findViewById(R.id.edt_email);
        mobileField = dialog.findViewById(R.id.edt_mobile);
        panNumberField = dialog.findViewById(R.id.edt_pan_number);
        submitButton = dialog.findViewById(R.id.btn_submit);
        closeImage = dialog.findViewById(R.id.img_close);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Prefills from values saved by the last submit tap, so reopening after a validation error
        // or failed request keeps the input. Each field is set only when its saved value is
        // non-empty. panNumber is not restored, so it must be typed every time.
        if(!customerName.equalsIgnoreCase("")){
            customerNameField.setText(customerName);
        }
        if(!location.equalsIgnoreCase("")){
            locationField.setText(location);
        }
        if(!contactPerson.equalsIgnoreCase("")){
            contactPersonField.setText(contactPerson);
        }
        if(!pincode.equalsIgnoreCase("")){
            pincodeField.setText(pincode);
        }
        if(!state.equalsIgnoreCase("")){
            stateField.setText(state);
        }
        if(!email.equalsIgnoreCase("")){
            emailField.setText(email);
        }
        if(!mobile.equalsIgnoreCase("")){
            mobileField.setText(mobile);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All eight values are saved to member fields before validation, so even invalid
                // input is remembered for the next prefill.
                customerName = customerNameField.getText().toString().trim();
                location = locationField.getText().toString().trim();
                contactPerson = contactPersonField.getText().toString().trim();
                pincode = pincodeField.getText().toString().trim();
                state = stateField.getText().toString().trim();
                email = emailField.getText().toString().trim();
                mobile = mobileField.getText().toString().trim();
                panNumber = panNumberField.getText().toString().trim();

                // The checks run in screen order and stop at the first failure. That branch sets
                // the failing field's error, turns error display off on the other seven layouts,
                // and moves focus to the failing field, so at most one error shows at a time.
                if(customerName.equalsIgnoreCase("")){
                    customerNameLayout.setError("Enter Customer Name");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    customerNameField.requestFocus();
                }else if(location.equalsIgnoreCase("")){
                    locationLayout.setError("Enter Location");
                    customerNameLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    locationField.requestFocus();
                }else if(contactPerson.equalsIgnoreCase("")){
                    contactPersonLayout.setError("Enter Contact Person Name");
                    locationLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    contactPersonField.requestFocus();
                }else if(pincode.equalsIgnoreCase("")){
                    pincodeLayout.setError("Enter PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    pincodeField.requestFocus();
                }else if(pincode.length()<6){
                    pincodeLayout.setError("Enter 6-Digit PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    pincodeField.requestFocus();
                }else if(state.equalsIgnoreCase("")){
                    stateLayout.setError("Enter State");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    stateField.requestFocus();
                }else if(email.equalsIgnoreCase("")){
                    emailLayout.setError("Enter Email ID");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    emailField.requestFocus();
                }else if(mobile.equalsIgnoreCase("")){
                    mobileLayout.setError("Enter Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    mobileField.requestFocus();
                }else if(mobile.length()<10){
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);
                    mobileField.requestFocus();
                }else if(panNumber.equalsIgnoreCase("")){
                    panNumberLayout.setError("Enter PAN Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberField.requestFocus();
                }else if(panNumber.length()<10){
                    panNumberLayout.setError("Enter 10-Digit PAN Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberField.requestFocus();
                }
                else{
                    // Every check passed, so error display is turned off on all eight layouts
                    // before the confirmation appears.
                    customerNameLayout.setErrorEnabled(false);
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    panNumberLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Member values are copied when Yes is tapped. These locals shadow
                                // fields of the same names, so inside this block customerName and
                                // the others mean the copies.
                                final String customerName = UtiPanCardFragment.this.customerName;
                                final String address = UtiPanCardFragment.this.location;
                                final String contactPerson = UtiPanCardFragment.this.contactPerson;
                                final String pinCode = UtiPanCardFragment.this.pincode;
                                final String userState = UtiPanCardFragment.this.state;
                                final String emailId = UtiPanCardFragment.this.email;
                                final String mobileNo = UtiPanCardFragment.this.mobile;
                                final String panNumber = UtiPanCardFragment.this.panNumber;
                                // Keeps the dialog that was open when Yes was tapped, for the
                                // response listener, even if the field is replaced later.
                                final Dialog pinDialog = UtiPanCardFragment.this.dialog;

                                //Check Internet Connection
                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    //Load GIF Into ImageView
                                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                                    Integer loaderDrawable = R.drawable.asclate_mini;
                                    Glide.with(context)
                                            .load(loaderDrawable)
                                            .into(gifImageView);

                                    //Encode Values For Use in URL
                                    String customer_name = Uri.encode(customerName);

                                    // These locals shadow the fields again and hold the
                                    // URL-encoded forms. The member fields keep the raw text used
                                    // for prefilling.
                                    String location = Uri.encode(address);
                                    String contact_person = Uri.encode(contactPerson);
                                    String pincode = Uri.encode(pinCode);
                                    String state = Uri.encode(userState);
                                    String email_id = Uri.encode(emailId);
                                    String mobile = Uri.encode(mobileNo);
                                    String pan = Uri.encode(panNumber);

                                    //Build URL
                                    StringBuilder urlBuilder = new StringBuilder();
                                    // Query parameter names here start with capitals (Member_id,
                                    // Customer_Name) unlike the add-token call, and are sent
                                    // exactly as spelled. Example: customer "A B" appears as
                                    // Customer_Name=A%20B.
                                    String url = urlBuilder.append(ApiConfig.BASE_URL)
                                            .append("utiregiapi.aspx?")
                                            .append("Member_id=")
                                            .append(AppUtils.memberId)
                                            .append("&Customer_Name=")
                                            .append(customer_name)
                                            .append("&Address=")
                                            .append(location)
                                            .append("&Contact_Person_Name=")
                                            .append(contact_person)
                                            .append("&Pin_Code=")
                                            .append(pincode)
                                            .append("&State=")
                                            .append(state)
                                            .append("&Email_Id=")
                                            .append(email_id)
                                            .append("&Mobile_No=")
                                            .append(mobile)
                                            .append("&Pan_Number=")
                                            .append(pan)
                                            .toString();

                                    //Send Request & Handle Response
                                    Request jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                                            new PanRequestResponseListener(UtiPanCardFragment.this, pinDialog),
                                            new PanRequestErrorListener(UtiPanCardFragment.this));
                                    RequestQueue requestQueue = getRequestQueue();
                                    // 60000 ms timeout with one retry. With Volley's
                                    // DefaultRetryPolicy, a first attempt that times out is sent
                                    // once more, so this GET can reach the server twice.
                                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonArrayRequest);

                                } else {
                                    // Shown when the connection was lost between the first check
                                    // and the Yes tap; no request is queued.
                                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Do Nothing
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else {
                        Context cont = context.getApplicationContext();
                        Toast.makeText(cont, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Shown only after all listeners and prefilled values are in place.
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        // One boxed resource id used for the loader image in every branch below.
        Integer loaderDrawable = R.drawable.asclate_mini;

        // Each case matches a row id registered in onCreateView.
        switch (view.getId()){
            case R.id.view_ripple:
                //*****************************UTI DETAILS BUTTON CLICK LISTENER*********************************//

                //Initialize Generic Dialog
                dialog = new Dialog(context);

                //Check Internet Connection
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // Before this check, a new Dialog replaces any earlier one in the shared
                    // field. The request goes out only when both network checks pass; either one
                    // failing shows the same offline toast.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        //Load GIF Into ImageView
                        ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context)
                                .load(loaderDrawable)
                                .into(gifImageView);

                        //Build URL
                        StringBuilder urlBuilder = new StringBuilder();
                        // Example: BASE_URL + "utidetail.aspx?member_id=" + memberId. This request
                        // takes no user input, so nothing is encoded.
                        String url = urlBuilder.append(ApiConfig.BASE_URL).append("utidetail.aspx?").append("member_id=").append(AppUtils.memberId).toString();

                        //Send Request & Handle Response
                        Request jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                                new UtiDetailResponseListener(UtiPanCardFragment.this),
                                new UtiPanCardErrorListener(UtiPanCardFragment.this));
                        RequestQueue requestQueue = getRequestQueue();

                        //Set Retry Policy
                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // The reply goes to UtiDetailResponseListener and failures to
                        // UtiPanCardErrorListener, both built with this fragment.
                        requestQueue.add(jsonArrayRequest);


                    } else {
                        Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_ripple_2:
                //*****************************ADD TOKEN BUTTON CLICK LISTENER*********************************//

                checkTokenFlag = "True";

                // checkTokenFlag is set to "True" just before this; the status branch sets it to
                // "". A fresh Dialog is assigned here because showAddTokenDialog uses the field
                // straight away.
                dialog = new Dialog(context);

                // Network is checked here, then again on the add button, then once more after Yes,
                // so going offline at any step stops the flow before a request.
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    showAddTokenDialog();
                }else {
                    Context cont = context.getApplicationContext();
                    Toast.makeText(cont, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.view_ripple_3:
                //*****************************UTI STATUS BUTTON CLICK LISTENER*********************************//

                checkTokenFlag = "";
                // No dialog is created on this path. The status request goes straight out once
                // both checks pass.
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    //Check Internet Connection
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        //Load GIF Into ImageView
                        ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context)
                                .load(loaderDrawable)
                                .into(gifImageView);

                        //Build URL
                        StringBuilder urlBuilder = new StringBuilder();
                        // Example: BASE_URL + "checkutistatusapi.aspx?member_id=" + memberId.
                        String url = urlBuilder.append(ApiConfig.BASE_URL).append("checkutistatusapi.aspx?").append("member_id=").append(AppUtils.memberId).toString();

                        //Send Request & Handle Response
                        Request jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                                new TransactionStatusListener(UtiPanCardFragment.this),
                                new UtiStatusErrorListener(UtiPanCardFragment.this));
                        RequestQueue requestQueue = getRequestQueue();

                        //Set Retry Policy
                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonArrayRequest);


                    } else {
                        Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_ripple_4:
                //*****************************CHECK TOKEN STATUS BUTTON CLICK LISTENER*********************************//

                dialog = new Dialog(context);
                // Unlike the add-token path, this dialog is built inline and shown with no network
                // check; the click listeners are separate classes constructed with this fragment.
                dialog.setContentView(R.layout.checktokenstatus_dialog);
                dialog.setCancelable(false);
                tokenNumberCheckLayout = dialog.findViewById(R.id.til_token_number_check);
                tokenNumberCheckField = dialog.findViewById(R.id.edt_token_number_check);
                checkTokenButton = dialog.findViewById(R.id.btn_check_token);
                closeImage = dialog.findViewById(R.id.img_close);

                // Close and submit are handled by UtiPanCardDialogCloseListener and
                // TokenSubmitListener rather than by anonymous classes.
                closeImage.setOnClickListener(new UtiPanCardDialogCloseListener(this));
                checkTokenButton.setOnClickListener(new TokenSubmitListener(this));
                dialog.show();

                break;
            case R.id.view_ripple_5:

                //*****************************PSA WEBSITE BUTTON CLICK LISTENER*********************************//

                if (AppUtils.isNetworkAvailable((Activity) context)) {

                    //open Web Page
                    Intent intent = new Intent();
                    // ACTION_VIEW with the BROWSABLE category limits matches to activities that
                    // can open a web link. startActivity throws ActivityNotFoundException if no
                    // app matches.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("https://www.psaonline.utiitsl.com/psaonline/"));
                    startActivity(intent);

                }else {
                    Context cont = context.getApplicationContext();
                    Toast.makeText(cont, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.view_ripple_6:
                //*****************************RESET PASSWORD BUTTON CLICK LISTENER*********************************//

                //Check Internet Connection
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // The reset request goes out right away, with no form and no confirmation,
                    // carrying only the member id.
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    //Load GIF Into ImageView
                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context)
                            .load(loaderDrawable)
                            .into(gifImageView);

                    //Build URL
                    StringBuilder urlBuilder = new StringBuilder();
                    // Example: BASE_URL + "utiresetpass.aspx?Member_id=" + memberId; note the
                    // capital M, as in the PAN request.
                    String url = urlBuilder.append(ApiConfig.BASE_URL).append("utiresetpass.aspx?").append("Member_id=").append(AppUtils.memberId).toString();

                    //Send Request & Handle Response
                    Request jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                            new JsonStatusResponseListener(UtiPanCardFragment.this),
                            new ErrorDismissListener12(UtiPanCardFragment.this));
                    RequestQueue requestQueue = getRequestQueue();

                    //Set Retry Policy
                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonArrayRequest);


                } else {
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.view_ripple_7:
                //*****************************CHECK PASSWORD STATUS BUTTON CLICK LISTENER*********************************//

                //Check Internet Connection
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // Same pattern as reset: loader, then a single GET with the member id and one
                    // retry.
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    //Load GIF Into ImageView
                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context)
                            .load(loaderDrawable)
                            .into(gifImageView);

                    //Build URL
                    StringBuilder urlBuilder = new StringBuilder();
                    // Example: BASE_URL + "uticheckpassstatus.aspx?Member_id=" + memberId.
                    String url = urlBuilder.append(ApiConfig.BASE_URL).append("uticheckpassstatus.aspx?").append("Member_id=").append(AppUtils.memberId).toString();

                    //Send Request & Handle Response
                    Request jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                            new UtiPanCardPaymentResponseListener(UtiPanCardFragment.this),
                            new DismissAlertOnErrorListener(UtiPanCardFragment.this));
                    RequestQueue requestQueue = getRequestQueue();

                    //Set Retry Policy
                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonArrayRequest);


                } else {
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Only calls the superclass; all setup happens in onAttach and onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pan_card_uti,container,false);

        // Rows view_ripple through view_ripple_7 map in order to details, add token, status, check
        // token, website, reset password and password status; the same ids select the cases in
        // onClick.
        utiDetailLayout = view.findViewById(R.id.view_ripple);
        addTokenLayout = view.findViewById(R.id.view_ripple_2);
        tokenStatusLayout = view.findViewById(R.id.view_ripple_3);
        checkTokenLayout = view.findViewById(R.id.view_ripple_4);
        utiWebsiteLayout = view.findViewById(R.id.view_ripple_5);
        resetPasswordLayout = view.findViewById(R.id.view_ripple_6);
        checkPasswordStatusLayout = view.findViewById(R.id.view_ripple_7);

        // Every row uses this fragment as its listener, so taps are handled only in onClick.
        utiDetailLayout.setOnClickListener(this);
        addTokenLayout.setOnClickListener(this);
        tokenStatusLayout.setOnClickListener(this);
        checkTokenLayout.setOnClickListener(this);
        utiWebsiteLayout.setOnClickListener(this);
        resetPasswordLayout.setOnClickListener(this);
        checkPasswordStatusLayout.setOnClickListener(this);

        // The inflated view is returned unattached (attachToRoot false), and the container adds
        // it.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The toolbar title is set only when the role equals "Retailer",
        // ignoring case. userRole must not be null here, and in that case the host must be a
        // MainActivity for the cast.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")){
            ((MainActivity) context).toolbarTitle.setText("Pan Card (UTI)");
        }
    }
    //*****************************ON DETACH*******************************//
    @Override
    public void onDetach() {
        // Only calls the superclass; the stored context field is not cleared here.
        super.onDetach();
    }
}
